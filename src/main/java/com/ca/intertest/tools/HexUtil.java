package com.ca.intertest.tools;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class HexUtil
{
	static String cacopyright = "Copyright (c) 2016 Example Vendor";
	private static final DateFormat df = new SimpleDateFormat("yyyy'/'MM'/'dd HH:mm:ss");
	private static final DateFormat dflocaltime = new SimpleDateFormat("yyyy'/'MM'/'dd HH:mm:ss");
	
	public static final String EMPTY = "";
	public static final String LF = System.getProperty("line.separator");
	
	public static final char PLAINDOT = '.';
	public static final char FANCYDOT = (char)0x25aa;	//  small square
	
	public static char dot = FANCYDOT;
	
	private static final String matchescharacters;
	private static final String matchesallcharacters;
	private static final Pattern patternAllCharacters;
	
	static
	{
		df.setTimeZone(TimeZone.getTimeZone("GMT"));
		
		StringBuilder	string = new StringBuilder(192 * 6);
		byte[]			ebcdiccharacters = new byte[192];
		
		for (int i=0; i < 192; i++)
		{
			ebcdiccharacters[i] = (byte)(64 + i);
		}
		
		char[]			displaycharacters;
		
		try
		{
			String tempstring = new String(ebcdiccharacters, "IBM1047");
			displaycharacters = tempstring.toCharArray();
		}
		catch (UnsupportedEncodingException e)
		{
			displaycharacters = new char[0];
		}
		for (int i = 0; i < displaycharacters.length; i++)
		{
			string.append(String.format("\\u%04X", (int) displaycharacters[i]));
		}
		String displayString = string.toString();
		matchescharacters = String.format("[%s]+", displayString);
		matchesallcharacters = String.format("[%s%c]+", displayString, dot);
		patternAllCharacters = Pattern.compile(matchescharacters);
		nulls = new StringBuilder(8);
	}  //  static
	
	
	private static final String timeformat = "%s:%s";
	
	/**
	 * Prefix a message text with the current local time
	 * @param string
	 * String containing the message, may be null
	 * @return
	 * The time and message in a display String, or only the time if the message is null
	 */
	public static String addTime(String string)
	{
//		Get now and get the date as yyyy/mm/dd hh:mm:ss
		if (string != null)
		{
			return String.format(timeformat, dflocaltime.format(new Date()), string);
		}
		else
		{
			return dflocaltime.format(new Date());
		}
	}
	
	//  private cosntructor to prevent new
	private HexUtil()
	{
		
	}
	
	//  ============================================================================================
	//  decryptPassword
	//    Decrypt a password from the password store.
	//    encrytion is password + userid
	//
	//  Input:
	//    String userID: the key of the password record
	//    string password: hex encoded encrypted password
	//  Processing:
	//    convert password from hex to BigInteger
	//    convert userID to IBM1047 bytes and to BigInteger
	//    subtract the userID from the password
	//    convert the difference to a byte array and to an IBM1047 String
	//  Output:
	//    returns decrypted String, or the password as is if it can not be decrypted
	//
	// ============================================================================================
	public static String decryptPassword(String userid, String password)
	{
		try
		{
			BigInteger clearpassword = new BigInteger(password, 16);
			BigInteger user          = new BigInteger(userid.getBytes("IBM1047"));
			
			clearpassword = clearpassword.subtract(user);

			return new String(clearpassword.toByteArray(), "IBM1047");
		}
		catch (NumberFormatException e)
		{
//		leave the password as is
			return password;
		}
		catch (UnsupportedEncodingException e)
		{
//		leave the password as is
			return password;
		}
	}
	
	// ============================================================================================
	// encryptPassword
	//     Encrypt the password, using the userid as a key.
	//
	//  Input:
	//     String userid: key
	//     String clearpassword: passord to encrypt
	//  Processing:
	//     convert passord and userid to ibm1047 byte arrays
	//     convert to BigIntegers
	//     add BigIntegers
	//     encode password as hex (radix 16) string
	//  Output:
	//     Encryted password as hex String, or the password as is on failure
	//
	//	  This method is the inverse function of decryptPassword
	// ============================================================================================
	public static String encryptPassword(String userid, String clearpassword)
	{
		try
		{
			BigInteger password = new BigInteger(clearpassword.getBytes("IBM1047"));
			BigInteger user     = new BigInteger(userid.getBytes("IBM1047"));
			
			password = password.add(user);
			
			return password.toString(16);
		}
		catch (Exception e)
		{
			//  leave the password as is
			return clearpassword;
		}
	}
	
	
	public static void FloatingtoBytes(String number, byte[] bytes) throws ITHexUtilException
	{
		ByteBuffer		buf = ByteBuffer.wrap(bytes);
		
		try
		{
//			float and double arrive as string format
			if (bytes.length > 4)
			{
				Double	value = new Double(number);
			
				buf.putDouble(value.doubleValue());
			}
			else
			{
				Float	value = new Float(number);
				
				buf.putFloat(value.floatValue());
			}
		}
		catch (Exception e)
		{
			Logger.loggit(e);
			throw new ITHexUtilException("Invalid floating point conversion", e);
		}
	}
	public static String getErrorText(Throwable e)
	{
		if (e == null)
		{
			return "Unknown Event";
		}
		String text = e.getMessage();
		
		if ((text == null) || (text.length() == 0))
		{
			Throwable cause = e.getCause();
			
			if (cause != null)
			{
				text = cause.getMessage();
			}
			if ((text == null) || (text.length() == 0))
			{
				text = e.getClass().getSimpleName();
			}
		}
		
		return text;
	}
	
	public static byte[] getPasswordKey(String userid, String clearpassword)
	{
		try
		{
			String fullsize = spaceFill(clearpassword, 8);
			BigInteger password = new BigInteger(fullsize.getBytes("IBM1047"));

			fullsize = spaceFill(userid, 8);
			BigInteger user = new BigInteger(fullsize.getBytes("IBM1047"));
			
			password = password.add(user);
			
			byte[]		bytes = password.toByteArray();
			
			if (bytes.length > 8)
			{
				//  keep the low 8 bytes of the sum, as 64-bit arithmetic does
				bytes = sizeBytes(bytes, 8);
			}
			if (bytes.length < 8)
			{
				byte[] newbytes = new byte[8];
				int ix = bytes.length;
				
				System.arraycopy(bytes, 0, newbytes, 8 - ix, ix);
				bytes = newbytes;
			}
			return bytes;
		}
		catch (Exception e)
		{
			return new byte[8];
		}
	}
	
	
	public static byte[] HextoBytes(String string)
	{
//		Convert a hex display string into binary data.
//		once spaces are stripped there should be two characters per byte
		string = stripSpaces(string.replace('_', ' '));
		
		int length = string.length();
		
		if ((length % 2 != 0) || ! string.matches("[0-9A-Fa-f]+"))
		{
			return null;
		}
		else
		{
			byte[] bytes = new byte[length / 2];
			
			for (int i = 0, j = 0; i < length; i += 2, j++)
			{
				bytes[j] = (byte)Integer.parseInt(string.substring(i, i + 2), 16);
			}
			return bytes;
		}
	}
	
	
	public static boolean HextoBytes(String string, byte[] bytes)
	{
//		Convert a hex display string into binary data.
//		once spaces are stripped there should be two characters per byte
		boolean result = false;
		
		
		string = stripSpaces(string.replace('_', ' '));
		
		int length = string.length();
		
		if (((length / 2) != bytes.length) || (length % 2 != 0))
		{
			return result;
		}
		if (!string.matches("[0-9A-Fa-f]+"))
		{
			return result;
		}
		else
		{
			int i = 0;
			int j = 0;
			
			while (i < length)
			{
				byte item = (byte)Integer.parseInt(string.substring(i, i + 2), 16);
				
				if (item != bytes[j])
				{
					result = true;
					bytes[j] = item;
				}
				j++;
				i += 2;
			}
			return result;
		}
	}
	
	private static final StringBuilder nulls;
	
	public static String null2hex(int length)
	{
		int ix = length * 2;

		while (HexUtil.nulls.length() < ix)
		{
			HexUtil.nulls.append("00");
		}
		return HexUtil.nulls.substring(0, ix);
	}
	
	
	public static void NumbertoByte(String number, byte[] bytes) throws ITHexUtilException
	{
		try
		{
			BigInteger	value = new BigInteger(number);
			ByteBuffer	buf = ByteBuffer.wrap(bytes);
			
			
			switch (bytes.length)
			{
				case 1:
					buf.put(value.byteValue());
					break;
				case 2:
					buf.putShort(value.shortValue());
					break;
				case 4:
					buf.putInt(value.intValue());
					break;
				case 8:
					buf.putLong(value.longValue());
					break;
				default:
					//  right-aligned like the sizes above: sign bytes fill the left, and a value
					//  too long keeps its low bytes
					byte[] result = value.toByteArray();
					int i = 0;
					int fill = bytes.length - result.length;
					
					while (i < fill)
					{
						bytes[i++] = (byte) (value.signum() < 0 ? 0xFF : 0);
					}
					for (; i < bytes.length; i++)
					{
						bytes[i] = result[i - fill];
					}
					break;
			}
		}
		catch (Exception e)
		{
			Logger.loggit(e);
			throw new ITHexUtilException("Invalid conversion of number", e);
		}
	}
	
	
	public static String rightTrim(String string)
	{
		if (string == null)
		{
			return "";
		}
		int i = 0;
		
		for (i = string.length() - 1; i >= 0; i--)
		{
			if (string.charAt(i) != ' ')
			{
				break;
			}
		}
		i++;
		return (i == string.length() ? string : string.substring(0, i));
	}
	
	
	public static byte[] sizeBytes(byte[] bytes, int size)
	{
//		Ensure the passed data is padded or truncated to the desired size
		if (bytes == null)
		{
			return new byte[size];
		}
		if (bytes.length == size)
		{
			return bytes;
		}
		byte[] result = new byte[size];
		
		if (bytes.length == 0)
		{
			return result;
		}
		else
		{
			if (bytes.length < size)
			{
				System.arraycopy(bytes, 0, result, size - bytes.length, bytes.length);
			}
			else
			{    //  retain the last data
				System.arraycopy(bytes, bytes.length - size, result, 0, size);
			}
		}
		return result;
	}
	
	
	public static String spaceFill(String string, int length)
	{
		if (string == null)
		{
			string = "";
		}
		else
		{
			if (string.length() == length)
			{
				return string;
			}
			else
			{
				if (string.length() > length)
				{
					return string.substring(0, length);
				}
			}
		}
		String formatstr = String.format("%%-%ds", length);
		
		return String.format(formatstr, string).substring(0, length);
	}
	
	
	public static String Squeeze(String string)
	{
		if ((string == null) || (string.length() == 0))
		{
			return "";
		}
		StringTokenizer tokens = new StringTokenizer(string);
		
		if (tokens.countTokens() == 1)
		{
			return tokens.nextToken();
		}
		
		StringBuilder buffer = new StringBuilder(string.length());
		
		while (tokens.hasMoreTokens())
		{
			buffer.append(tokens.nextToken());
			buffer.append(' ');
		}
		buffer.setLength(buffer.length() - 1);
		
		return buffer.toString();
	}
	
	
	public static boolean StringtoBytes(String string, byte[] bytes) throws ITHexUtilException
	{
		boolean changed = false;
		
		try
		{
			byte[] ebcdic = string.getBytes("IBM1047");
			
			for (int i = 0; (i < ebcdic.length) && (i < bytes.length); i++)
			{
//				restore any unset (.\u25AA) characters
				boolean chkdot = (string.charAt(i) == dot ? true : false);
				
				if (chkdot)
				{
					ebcdic[i] = bytes[i];
				}
				else
				{
					if (ebcdic[i] != bytes[i])
					{
						changed = true;
						bytes[i] = ebcdic[i];
					}
				}
			}
			return changed;
		}
		catch (UnsupportedEncodingException e)
		{
			Logger.loggit(e);
			throw new ITHexUtilException(e);
		}
	}
	
	
	public static String stripSpaces(String string)
	{
		if (string == null)
		{
			return "";
		}
		StringTokenizer tokens = new StringTokenizer(string);
		
		if (tokens.countTokens() == 1)
		{
			return tokens.nextToken();
		}
		
		StringBuilder buffer = new StringBuilder(string.length());
		
		while (tokens.hasMoreTokens())
		{
			buffer.append(tokens.nextToken());
		}
		
		return buffer.toString();
	}
	
	
	public static Calendar TimeStamp(int date, int time)
	{
		if (date == 0)
		{
			return null;
		}
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		int year = date / 1000;
		int thisyear = calendar.get(Calendar.YEAR) - 2000;
		
		year += (year > thisyear && year > 60 ? 1900 : 2000);
		
		int day = date % 1000;
		int hour = time / 10000;
		int minute = (time % 10000) / 100;
		int sec = (int)(time % 100);
		
		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.DAY_OF_YEAR, day);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, sec);
		calendar.set(Calendar.MILLISECOND, 0);
		
		return calendar;
	}
	public static Calendar TimeStamp(String timestr)
	{
		Calendar time = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		SimpleDateFormat df = new SimpleDateFormat("yyyy'/'MM'/'dd HH:mm:ss");
		
		df.setTimeZone(TimeZone.getTimeZone("GMT"));
		try
		{
			time.setTime(df.parse(timestr));
		}
		catch (ParseException e)
		{
			time = null;
		}
		return time;
	}
	
	public static String TimeStampString(Calendar timestamp)
	{
		return (timestamp == null ? "Unknown Date" : df.format(timestamp.getTime()));
	}
	
	
	public static String TimeStampString(int date, int time)
	{
		return TimeStampString(TimeStamp(date, time));
	}
	
	
	
	
	public static String toFloating(byte[] bytes) throws ITHexUtilException
	{
		ByteBuffer	buf = ByteBuffer.wrap(bytes);
	
		if (bytes.length == 8)
		{
			return Double.toString(buf.getDouble());
		}
		else
		{
			if (bytes.length == 4)
			{
				return Float.toString(buf.getFloat());
			}
			else
			{
				throw new ITHexUtilException("<<No Data>>");
			}
		}
	}
	
	public static String toHex(byte value)
	{
		return toHex(new Byte(value), 1);
	}
	
	public static String toHex(byte[] bytes)
	{
		return toHex(bytes, 4, ' ');
	}
	
	public static String toHex(byte[] bytes, int span)
	{
		return toHex(bytes, span, ' ');
	}

		
	
	
	public static String toHex(byte[] bytes, int span, char delim)
	{
//		toHex(bytes, span, delim)
//		Convert an array of bytes to hexadecimal format with an intervening delimiter
//		
//		bytes		the byte[] to represent in hexadecimal
//		span		number of bytes in a group
//		delim		delimiter character to insert between groups.
//		no delimiter is applied at the end
//		
//		Returns	the bytes in hexadecimal, 2 characters per byte, 
//		with the delimiter between groups of span bytes.  
//		If 0 is passed as span, the array is treated as one group.
		
		if ((bytes == null) || (bytes.length == 0))
		{
			return "";
		}
		
		if (span == 0)
		{
			span = bytes.length;
		}
		
		Formatter fmt = new Formatter();
		int offset = 0;
		int size = bytes.length;
		
		if (span < size)
		{
			while (offset < size)
			{
				formatHex(fmt, bytes, offset, span);
				offset += span;
				if (offset < size)
				{
					try
					{
						fmt.out().append(delim);
					}
					catch (IOException e)
					{
						Logger.loggit(e);
					}
				}
			}
		}
		formatHex(fmt, bytes, offset, span);
		return fmt.toString();
	}
	public static String toHex(int value)
	{
		return toHex(new Integer(value), 4);
	}
	public static String toHex(long value)
	{
		return toHex(new Long(value), 8);
	}
	public static String toHex(Number value, int length)
	{
		String formatstr = String.format("%%0%dX", (length * 2));

		return String.format(formatstr, value);
	}
	public static String toHex(short value)
	{
		return toHex(new Short(value), 2);
	}
	
	
	
	public static String toRegisterHex(byte[] register)
	{
		register = HexUtil.sizeBytes(register, 8);
		return toHex(register, 4, '_');
	}
	
	
	public static String toSigned(byte[] bytes) throws ITHexUtilException
	{
		try
		{
			BigInteger value = new BigInteger(bytes);
			
			return value.toString();
		}
		catch (NumberFormatException e)
		{
			Logger.loggit(e);
			throw new ITHexUtilException("Invalid conversion to signed integer");
		}
	}
	
	
	public static String toString(byte[] bytes)
	{
		return toString(bytes, false);
	}
	
	
	public static String toString(byte[] bytes, boolean fill)
	{
//		convert an array of bytes to displayable text.  
//		Printable characters from an EBCDIC set are displayed as is (using IBM1047 charset)  
//		Non-printing characters (below 0x40) are represented by the current dot character
		try
		{
			String ascii = new String(bytes, "IBM1047");
			
			if (!fill)
			{
				ascii = rightTrim(ascii);
			}
			boolean hasDots = !patternAllCharacters.matcher(ascii).matches();
			
			if (hasDots)
			{
				StringBuilder array = new StringBuilder(ascii);
				
				for (int i = 0; i < array.length(); i++)
				{
					if (bytes[i] > -1)
					{
						if (bytes[i] < 0x40)
						{
							array.setCharAt(i, dot);
						}
					}
				}
				return array.toString();
			}
			return ascii;
		}
		catch (UnsupportedEncodingException e)
		{
			Logger.loggit(e);
			return getErrorText(e);
		}
	}
	public static String toUnSigned(byte[] bytes) throws ITHexUtilException
	{
//		special configure bigInteger for UNSIGNED
		try
		{
			BigInteger value = new BigInteger(1, bytes);
			
			return value.toString();
		}
		catch (NumberFormatException e)
		{
			Logger.loggit(e);
			throw new ITHexUtilException("Invalid conversion to unsigned integer");
		}
	}

	private static void formatHex(Formatter fmt, byte[] bytes, int offset, int length)
	{
		int end = offset + length;
		
		if (end > bytes.length) end = bytes.length;
		for (int i = offset; i < end; i++)
		{
			fmt.format("%02X", bytes[i]);
		}
	}
	
	public static String getMatchesCharacters()
	{
		return matchescharacters;
	}
	public static String getMatchesAllCharacters()
	{
		return matchesallcharacters;
	}
	
	public static char setDot(boolean fancy)
	{
		dot = (fancy ? FANCYDOT : PLAINDOT);
		return dot;
	}
	
	public static char getDot()
	{
		return dot;
	}
	public static String toHexDump(byte[] bytes, String title)
	{
//		toHexdump
//		Convert a byte array to a formatted hex representation with the characters alongside
			
		return toHexDump(bytes, title, 32, 0);
	}
	public static String toHexDump(byte[] bytes, String title, int span, int maxmsg)
	{
		int header = (title == null ? 0 : title.length() + LF.length());
		int length = bytes.length;
		boolean truncated = false;

		span = ((span + 3) / 4) * 4;
		
		String format = String.format("+%%04X %%-%ds|%%-%ds|", ((span / 4) * 9), span);
		StringBuilder chars;
		
		try
		{
			chars = new StringBuilder(new String(bytes,0,length,"IBM1047"));
			
			for (int i = 0; i < chars.length(); i++)
			{
				char charAt = chars.charAt(i);
				
				if (charAt < ' ' || charAt > 0x7e)
				{
					chars.setCharAt(i, '.');
				}
			}
		}
		catch (UnsupportedEncodingException e)
		{
			return "Bad EBCDIC Translation";
		}
		StringBuilder string = new StringBuilder(header + (60+LF.length()) * ((bytes.length / span) + 1));
		
		if (header > LF.length())
		{
			string.append(title);
			string.append(LF);
		}
		
		for (int i=0; i < length; i += span)
		{
			byte[] set = new byte[Math.min(span, length - i)];
			
			for (int ix = 0, offset = i; ix < set.length; ix++)
			{
				set[ix] = bytes[offset++];
			}
			String hex = toHex(set,4,' ');
			String line = String.format( format,
			                             i,
			                             hex,
			                             chars.substring(i, i + set.length));
			string.append(line);
			string.append(LF);
		}
		if (truncated)
		{
			string.append(String.format("Text truncated to %d characters%s", maxmsg, LF));
		}
//		remove the last line feed
		if (string.length() >= LF.length())  string.setLength(string.length() - LF.length());
		return string.toString();
	}
	
	
}
