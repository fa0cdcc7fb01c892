/*
 * A hex attribute whose setValue also gives codes 0, 1 and 2 a display name, and whose type code 2
 * makes Attribute.getInstance build another AsmVerAttribute.
 */
package com.ca.intertest.tools;

public class AsmVerAttribute extends HexAttribute implements IAttribute {
	String cacopyright = "Copyright (c) 2016 Example Corp";

	public AsmVerAttribute(String name, String title, String value) {
		super(name, title, value);
	}

	@Override
	public Object setValue(String value) {
		super.setValue(value);
		// For codes other than 0 to 2 no case matches, so string keeps whatever super.setValue
		// left in it.
		switch (this.value) {
		case 0:
			string = "IFOX";
			break;
		case 1:
			string = "ASMH";
			break;
		case 2:
			string = "HIGH LEVEL";
			break;
		}
		return this.value;
	}

	@Override
	public int getType() {
		return 2;
	}

}
