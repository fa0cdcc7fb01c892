/*
 * Holds a hex attribute whose setValue lets HexAttribute parse the text, then replaces the display
 * string for four single-flag values.
 */
package com.ca.intertest.tools;

public class NflgAttribute extends HexAttribute implements IAttribute {
	static String cacopyright = "Copyright (c) 2016 CA";
	
	public NflgAttribute(String name, String title, String value) {
		super(name, title, value);
	}

	@Override
	public Object setValue(String value) {
		super.setValue(value);
		// Only exact values 4, 8, 64 and 128 match, so a combined value such as 12 (4 plus 8)
		// leaves string unchanged here.
		switch(this.value) {
			case 4:
				string = "NAME has Duplicates";
				break;
			case 8:
				string = "LABEL has SYNONYM TABLE";
				break;
			case 64:
				string = "NAME is DATA NAME"; 
				break;
			case 128:
				string = "NAME is LABEL/PARAGRAPH";
				break;
			}
		return this.value;
	}

	@Override
	public int getType() {
		return 16;			
	}

}
