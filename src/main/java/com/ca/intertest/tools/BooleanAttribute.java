package com.ca.intertest.tools;

/**
 * A boolean attribute takes and shows "true" or "false".
 */
public class BooleanAttribute extends StringAttribute implements IAttribute {

	// No initialiser: StringAttribute's constructor sets it through setValue.
	protected Boolean value;

	public BooleanAttribute(String name, String title, String value) {
		super(name, title, value);
	}

	@Override
	public Object setValue(String value) {
		super.setValue(value);
		// Any text other than "true", in any case, gives false.
		this.value = Boolean.valueOf(value);
		string = this.value.toString();
		return this.value;
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public int getType() {
		return 3;
	}
}
