package com.ca.intertest.tools;

/**
 * An implementation of a COBOL version attribute
 * 
 */
public class CobVerAttribute extends IntAttribute implements IAttribute
{

	static String cacopyright = "Copyright (c) 2016 Example Corp"; //$NON-NLS-1$

	/**
	 * COBVER property constructor
	 * 
	 * @param name
	 *            the name of the property
	 * @param title
	 *            the title of the property
	 * @param value
	 *            the String value of the property
	 */
	public CobVerAttribute(String name, String title, String value)
	{
		super(name, title, value);
	}

	/**
	 * set the value of a COBVER property
	 * 
	 * @param value
	 *            the value as a String
	 * @return the property value
	 */
	public Object setValue(String value)
	{
		super.setValue(value);
		// Switches on the integer parsed by IntAttribute. Listed codes replace the display text
		// with a localized string; other codes keep the text set by super.setValue.
		switch (this.value)
		{
			case 1:
				string = Messages.getString("CobVerAttribute.1"); //$NON-NLS-1$
				break;
			case 10:
				string = Messages.getString("CobVerAttribute.2"); //$NON-NLS-1$
				break;
			case 11:
				string = Messages.getString("CobVerAttribute.3"); //$NON-NLS-1$
				break;
			case 12:
				string = Messages.getString("CobVerAttribute.4"); //$NON-NLS-1$
				break;
			case 13:
				string = Messages.getString("CobVerAttribute.5"); //$NON-NLS-1$
				break;
			case 20:
				string = Messages.getString("CobVerAttribute.6"); //$NON-NLS-1$
				break;
			case 21:
				string = Messages.getString("CobVerAttribute.7"); //$NON-NLS-1$
				break;
			case 22:
				string = Messages.getString("CobVerAttribute.8"); //$NON-NLS-1$
				break;
			case 23:
				string = Messages.getString("CobVerAttribute.9"); //$NON-NLS-1$
				break;
			case 31:
				string = Messages.getString("CobVerAttribute.10"); //$NON-NLS-1$
				break;
			case 32:
				string = Messages.getString("CobVerAttribute.11"); //$NON-NLS-1$
				break;
			case 33:
				string = Messages.getString("CobVerAttribute.12"); //$NON-NLS-1$
				break;
			case 34:
				string = Messages.getString("CobVerAttribute.13"); //$NON-NLS-1$
				break;
			default:
				break;
		}
		// Returns the parsed integer, whether or not the code was listed.
		return this.value;
	}

	/**
	 * return the type of the attribute
	 * 
	 * @return type as an int
	 */
	public int getType()
	{
		// Type code for this attribute kind; CalendarAttribute reports 4.
		return 17;
	}
}
