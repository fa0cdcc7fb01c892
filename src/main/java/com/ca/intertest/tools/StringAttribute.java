package com.ca.intertest.tools;

/**
 * <p>A String attribute object manages textual attributes. The attribute is
 * associated with an  name and and a title.</p>
 * <p>The value can be any string data, numeric, non-numeric and structured.</p>
 */
public class StringAttribute implements IAttribute {
	static String cacopyright = "Copyright (c) 2016 Example Corp";

	/**
	 * Empty string
	 */
	private static final String EMPTY = "";

	/** attribute name */
	protected String name;

	/** title of the attribute. */
	protected String title;

	/** string representation of value */
	protected String string;

	/** value */
	protected String value;

	/** raw value */
	protected String rawvalue;

	/**
	 * Create a StringAttribute object
	 * 
	 * @param name to assign
	 * @param title Title
	 * @param value Value
	 */
	public StringAttribute(String name, String title, String value)
	{
		super();

		this.title = title;
		this.name = name;
		this.setValue(value);
	}

	/**
	 * getValue
	 */
	public Object getValue()
	{
		// A null value is reported as an empty string.
		return (this.value == null? StringAttribute.EMPTY : this.value);
	}

	/**
	 * setValue
	 */
	public Object setValue(String value)
	{

		// Null becomes empty, so string, value and rawvalue are never null after construction.
		if(value == null)
		{
			value = StringAttribute.EMPTY;
		}

		// All three fields always hold the same text.
		this.string = value;
		this.value = value;
		this.rawvalue = value;
		return this.value;
	}

	/**
	 * getTitle
	 */
	public String getTitle() {
		return this.title;
	}

	/**
	 * getName
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * toString
	 */
	public String toString(String value) {
		// Replaces the stored value as a side effect before returning it.
		setValue(value);
		return this.toString();
	}
	/**
	 * toString
	 */
	@Override
	public String toString() {

		return this.string;
	}

	/**
	 * getType
	 */
	public int getType() {
		// Type code 1 identifies a string attribute.
		return 1;
	}
}
