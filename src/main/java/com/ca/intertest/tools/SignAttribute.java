/*
 * Turns a sign attribute value into a readable label after the parent has set it; only the six
 * single codes shown get a label, so other values, such as the combined 0x03, leave the previous
 * string unchanged.
 */
package com.ca.intertest.tools;

public class SignAttribute extends HexAttribute implements IAttribute {
	static String cacopyright = "Copyright (c) 2016 Example Corp";

	public SignAttribute(String name, String title, String value) {
		super(name, title, value);
	}
	
	public Object setValue(String value) {
		super.setValue(value);
		switch (this.value) {
		case 0x00 : string = "NO INDICATOR"; break;
		case 0x01 : string = "LEADING"; break;
		case 0x02 : string = "TRAILING"; break;
		case 0x04 : string = "SEPARATE"; break;
		case 0x08 : string = "SIGN PRESENT IN PICTURE"; break;
		case 0x80 : string = "ASSUMED DECIMAL IN PICTURE"; break;
		default : break;
		}
		
		return this.value;
	}
	
	public int getType() {
		return 0x0d;
	}
}
