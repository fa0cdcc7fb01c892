/*
 * Holds the text from StringAttribute together with its parsed Integer, and reports type 8.
 */
package com.ca.intertest.tools;

public class IntAttribute extends StringAttribute implements IAttribute {
	
	static String cacopyright = "Copyright (c) 2016 Northwind";	
	protected Integer value ;

	public IntAttribute(String name, String title, String value)
	{
		super( name, title, value );
	}
	
	@Override
	public Object setValue(String value)
	{
		super.setValue( value );
		try
		{
			this.value = Integer.valueOf( value );
		}
		catch (NumberFormatException e) {
			// Text that is not a decimal int, including null or out-of-range input, becomes 0.
			this.value = 0;
		}
		this.rawvalue = value;
		// The display text is rebuilt from the number, e.g. "007" shows "7" and "abc" shows "0",
		// while rawvalue keeps the input.
		string = Integer.toString( this.value );
		return this.value;
	}

	@Override
	public Object getValue()
	{
		return value;
	}

	@Override
	public int getType() {
		return 8;
	}

}
