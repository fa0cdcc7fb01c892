package com.ca.intertest.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * An implementation of a Calendar attribute
 * 
 */
public class CalendarAttribute extends StringAttribute implements IAttribute
{
	static String cacopyright = "Copyright (c) 2016 Example Corp"; //$NON-NLS-1$

	protected Calendar value;

	/**
	 * A fixed pattern read and written in GMT, so the text does not depend on the local time zone.
	 */
	private static final SimpleDateFormat df = new SimpleDateFormat("yyyy'/'MM'/'dd HH:mm:ss"); //$NON-NLS-1$
	
	static
	{
		df.setTimeZone(TimeZone.getTimeZone("GMT")); //$NON-NLS-1$
	}

	/**
	 * Calendar property contructor
	 * 
	 * @param name
	 *            the name of the property
	 * @param title
	 *            the title of the property
	 * @param value
	 *            the value of the property
	 */
	public CalendarAttribute(String name, String title, String value)
	{
		super(name,title,value);
	}

	/**
	 * set the Calendar from a String
	 * 
	 * @param value as as String
	 * @return the current set valued of the property as a Calendar
	 */
	public Object setValue(String value)
	{
		super.setValue(value);
		// On success the text is rewritten in canonical form. SimpleDateFormat is lenient by
		// default, so out-of-range fields roll over and the stored text shows the rolled value. On
		// a parse failure the value becomes the current time while the text keeps what
		// super.setValue stored.
		this.value = Calendar.getInstance(TimeZone.getTimeZone("GMT")); //$NON-NLS-1$
		try
		{
			// A null value makes parse throw NullPointerException; the second catch swallows it,
			// leaving the current time.
			Date date = df.parse(value);
			this.value.setTime(date);
			date = this.value.getTime();
			string = df.format(date);
		}
		catch (ParseException e)
		{
			this.value = Calendar.getInstance(TimeZone.getTimeZone("GMT")); //$NON-NLS-1$
		}
		catch (Exception e)
		{
			//do nothing
		}
		return this.value;
	}

	/**
	 * @return the type of the attribute
	 */
	public int getType()
	{
		return 4;
	}
}
