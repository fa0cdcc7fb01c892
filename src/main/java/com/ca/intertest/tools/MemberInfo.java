package com.ca.intertest.tools;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Instance of this class is holding informaion abaut the module ordered by debug session.
 * 
 * 
 */
public class MemberInfo {
	/**
	 * Constant string kept as shown; nothing in this class reads it.
	 */
	static String cacopyright = "Copyright © 2016 CA";
	
	/**
	 * Shared default for version. Its length fixes the version field at 4 bytes, and
	 * getVersionString compares against it to treat a version of all zero bytes as absent.
	 */
	private static final byte[] ALL_ZERO = new byte[4];

	/** code for language COBOL - used in langFlag */
	public static final int COBOL = 0x20;
	
	/** code for language ASM - used in langFlag */
	public static final int ASM = 0x10;
	
	/**code for language PL/1 - used in langFlag */
	public static final int PL1 = 0x80;
			  
	/**code for XA mode program- used in langFlag */
	public static final int GT_M_XA = 0x40;
			
	/**code for Don't know Program mode- used in langFlag */
	public static final int GT_M_DON = 0;
				  
	/**code for Program in updated mode- used in langFlag */
	public static final int GT_M_UPD = 1;
			
	/**code for Program in PURE mode- used in langFlag */
	public static final int GT_M_PUR = 2;
			
	/**code for Program in LNKOPTS mode- used in langFlag */
	public static final int GT_M_LNK = 4;
			
	/**code for the GT_M_254 mode flag - used in langFlag */
	public static final int GT_M_254 = 8;
  
	/**
	 * Wire size of the base record: 8 name + 1 flag + 4 version + 3 date + 4 time = 20 bytes.
	 */
	private static final int BUFFER_SIZE = 20;
	
	protected String member = null;
	/** Time stamp of member as number hhmmss */
	protected int time = 0;
	/** As number yyddd where yy is the year and ddd is the day of the year.
	 */
	protected int date = 0;
	/** Language and other flags in bit field */
	protected byte langFlag = 0;
	/** binary field - layout depends on the language */
	protected byte[] version = ALL_ZERO;			
	/**
	 * Constructor - empty
	 */
	public MemberInfo() {
	}				

	/**
	 * Constructor - reads data from buffer and builds structure.
	 * @param buffer Pointer where the structure data start in.
	 */
	public MemberInfo(ByteBuffer buffer) {
		// A null buffer leaves every field at its default.
		if (buffer != null) {
			// A buffer shorter than the record throws partway through; fields read before that
			// point keep their values and the rest stay at defaults.
			try {
				//member name
				byte[] buf = new byte[8];
				buffer.get(buf);
				// The name is 8 EBCDIC (IBM1047) bytes; trailing padding is trimmed.
				member = HexUtil.rightTrim(new String(buf, "IBM1047"));
				//program flag
				langFlag = buffer.get();
				//program version
				version = new byte[ALL_ZERO.length];
				buffer.get(version);
				//date
				buf = new byte[3];
				buffer.get(buf);
				// A zero last byte means no date, and date stays 0; getTimeStamp then returns
				// null.
				if (buf[2] != 0) {
					date = Numbers.unpack(buf).intValue();
				}
				//time
				buf = new byte[4];
				buffer.get(buf);
				// A zero last byte means no time, and time stays 0.
				if (buf[3] != 0) {
					time = Numbers.unpack(buf).intValue();
				}
			} catch(Exception e) {
				//do not handle any exeptions, only if any field is missing
			}
		}
	}
	
	/**
	 * Constructor - copy the data from a key/value list.
	 * @param attributes List of keys and values
	 */
	public MemberInfo(HashMap<String, String> attributes) {
			//time
			String value = attributes.get("gt_m_tim");
			if (value != null) {
				try {
					time = Integer.parseInt(value);
				} catch (NumberFormatException e) {
					Logger.loggit(e);
				}
			}
			//date
			value = attributes.get("gt_m_jul");
			if (value != null) {
				try {
					date = Integer.parseInt(value);
				} catch (NumberFormatException e) {
					Logger.loggit(e);
				}
			}
			//language
			value = attributes.get("gt_m_lang");
			if (value != null) {
				try {
					// The flag arrives as hex text, e.g. "60" becomes 0x60 (COBOL plus XA). The
					// cast keeps only the low 8 bits.
					langFlag = (byte)Integer.parseInt(value, 16);
				} catch (NumberFormatException e) {
					Logger.loggit(e);
				}
			}
			//version
			value = attributes.get("version");
			if (value != null) { 
				//a generic version tag takes precedence
				setVersion(value.getBytes(Charset.forName("IBM1047")));
			} else
			{
				//otherwise the version tag depends on the language
				value = null;
				// Mask 0xb0 keeps only the language bits (PL1 0x80, COBOL 0x20, ASM 0x10) and
				// drops XA and the mode bits. A flag with two language bits set matches no case
				// and reads no version.
				switch (langFlag & 0xb0) {
					case ASM:
						value = attributes.get("gt_m_avr");							
						break;
					case COBOL:
						value = attributes.get("gt_m_cty");
						break;
					case PL1:
						value = attributes.get("gt_m_plc");
						break;
					default: 
						break;
				}
				if (value != null) { 
					setVersion(value.getBytes(Charset.forName("IBM1047")));
				}				
			}			
	}

	public int getDate() {
		return date;
	}

	public void setDate(int date) {
		this.date = date;
	}

	public byte getLangFlag() {
		return langFlag;
	}

	public void setLangFlag(byte lang) {
		this.langFlag = lang;
	}

	public String getMember() {
		return HexUtil.rightTrim(this.member);
	}

	public void setMember(String member) {
		this.member = member;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}
	
	public byte[] getVersion() {
		return version;
	}

	public void setVersion(byte[] version) {
		// Version is always resized to 4 bytes; the field is replaced only when the content
		// differs.
		byte[] tmp = HexUtil.sizeBytes(version, 4);
		if (!Arrays.equals(tmp, this.version)) {
			this.version = tmp;
		}
	}	

	/**
	 * Builds the binary structure of the member information.
	 * @return buffer positioned at its start
	 */
	public ByteBuffer getBuffer() {
		ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
		if (version == null) {
			version = ALL_ZERO;
		}
		try {
			// A null member throws here; the exception is swallowed and a zero-filled 20-byte
			// buffer is returned.
			String[] items = member.split("_");
			// For a name like "A_B" only the text after the first underscore is sent, padded to 8;
			// any further parts are dropped.
			if (items.length > 1) { //removed package number
				buffer.put(HexUtil.spaceFill(items[1], 8).getBytes("IBM1047")); 
			} else {
				buffer.put(HexUtil.spaceFill(items[0], 8).getBytes("IBM1047"));
			}
			buffer.put(langFlag);			//lang code
			buffer.put(version);
			
			buffer.put(Numbers.pack(date, 3));
			 
			buffer.put(Numbers.pack(time, 4));
	
		} catch (Exception e) {
			//do nothing
		}
		
		// Rewound to 0 so callers read from the start; the limit stays at the 20-byte capacity.
		return buffer.position(0);
	}
	
	/**
	 * Returns the language flags as hexadecimal text.
	 * @return Language as string
	 */
	public String getLang() {
		// Language bits only, e.g. a flag of 0x60 gives "20".
		return Integer.toHexString(langFlag & 0xb0);
	}
	
	/**
	 * Return state on UPDATE mode of the program.
	 * @return true if update mode on
	 */
	public boolean isUpdateMode() {
		// Bit 0 is GT_M_UPD.
		if ((langFlag & 0x1) == 1) {
			return true;
		}
		return false;
	}

	/**
	 * Translate the version to legible text.
	 * @return version as String
	 */
	public String getVersionString() {
		switch (langFlag & 0xb0) {
			case ASM:
				try {
					if (Arrays.equals(version, ALL_ZERO)) {
						return null;
					}
					// ASM version is the 4 bytes read as EBCDIC text.
					return new String(version, "IBM1047");
				} catch (UnsupportedEncodingException e) {
					Logger.loggit(e);
				}
				break;
			case COBOL:
				// COBOL version is the first byte as an unsigned number, 0 to 255.
				return Integer.toString(version[0] & 0xFF);					
			case PL1: {
				if (Arrays.equals(version, ALL_ZERO)) {
					return null;
				}
				byte[] ver = new byte[2];
				System.arraycopy(version, 0, ver, 0, 2);
				try {
					long number = Numbers.unpack(ver).longValue();
					// e.g. 123 gives "1.23". The remainder is not zero-padded, so 105 gives "1.5".
					return Long.toString(number / 100) + "." + Long.toString(number % 100);
				} catch (Exception e) {
					Logger.loggit(e);
				}
				break;
			}
			default: 
				break;
		}
		return null;
	}
	
	/**
	 * Returns the XA mode flag as hexadecimal text.
	 * @return String containing XA flag state
	 */
	public String getXA() {
		return Integer.toHexString(langFlag & 0x40);
	}

	/**
	 * Uses member time and date to set the GMT calendar time of compile. 
	 * @return Calendar of compile time, or null if the date is zero
	 */
	public Calendar getTimeStamp() {
		if (date == 0)
			return null;
		
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		int year = date / 1000;
		int thisyear = calendar.get(Calendar.YEAR) - 2000;
		// A two-digit year above both the current two-digit year and 60 maps to 19yy; all others
		// map to 20yy.
		year += (year > thisyear) && (year > 60) ? 1900 : 2000;

		int day = date % 1000;
		
		// time is hhmmss, e.g. 134502 gives 13:45:02.
		int hour = time / 10000;
		int minute = (time % 10000) / 100;
		int sec = time % 100;

		// Clears the current-time values from getInstance so leftover month and day fields cannot
		// conflict with DAY_OF_YEAR.
		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.DAY_OF_YEAR, day);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, sec);
		calendar.set(Calendar.MILLISECOND, 0);
		
		return calendar;		
	}
	 
	/** 
	 * Overridden {@inheritDoc}
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Only date, member and time take part; langFlag and version are ignored, matching equals.
		final int prime = 31;
		int result = 1;
		result = prime * result + date;
		result = prime * result + ((member == null) ? 0 : member.hashCode());
		result = prime * result + time;
		return result;
	}

	/** 
	 * Overridden {@inheritDoc}
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MemberInfo other = (MemberInfo) obj;
		if (date != other.date)
			return false;
		if (member == null) {
			if (other.member != null)
				return false;
		} else if (!member.equals(other.member))
			return false;
		if (time != other.time)
			return false;
		return true;
	}	

	@Override
	public String toString() {
		if (member == null) {
			return super.toString();
		} else {
			return member;
		}
	}	

	/**
	 * Returns the size of the structure.
	 * @return Structure size in bytes
	 */
	public int getSize() {
		return BUFFER_SIZE;
	}
}
