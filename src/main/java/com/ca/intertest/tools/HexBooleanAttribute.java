package com.ca.intertest.tools;

/**
 * A hexadecimal attribute will be treated as false for value zero, and true for any non-zero,
 * but they will be represented or input as hex values
 *
 */
public class HexBooleanAttribute extends HexAttribute implements IAttribute {

	private Boolean value;

	public HexBooleanAttribute(String name, String title, String value) {
		super(name, title, value);
	}

	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.HexAttribute#setValue(java.lang.String)
	 */
	@Override
	public Object setValue(String value) {
		// Relies on HexAttribute returning the parsed Integer. Unparseable input becomes 0 and
		// therefore false, while "1A" gives true. The display string becomes "true" or "false".
		Integer i = (Integer)super.setValue(value);
		this.value = ( i != 0 );
		string = this.value.toString();
		return this.value;
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public int getType() {
		return 7;
	}

}
