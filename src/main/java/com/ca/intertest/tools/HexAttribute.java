/*
 * Parses attribute text as hexadecimal into an Integer and falls back to 0 on bad input.
 */
package com.ca.intertest.tools;

public class HexAttribute extends StringAttribute implements IAttribute {
	
	protected Integer value;

	@Override
	public Object getValue() {
		return value;
	}

	public HexAttribute(String name, String title, String value) {
		super(name, title, value);
	}

	@Override
	public Object setValue(String value) {
		super.setValue(value);
		try {
			this.value = Integer.valueOf(value,16);
		}
		catch (NumberFormatException e) {
			this.value=0;
		}
		rawvalue = value;
		// For example, "00FF" gives 255 and is displayed as "ff", while "zz" gives 0 and is
		// displayed as "0".
		string = Integer.toHexString(this.value);
		return this.value;
	}

	@Override
	public int getType() {
		return 6;
	}

}
