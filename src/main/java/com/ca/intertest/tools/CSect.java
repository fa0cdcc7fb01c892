package com.ca.intertest.tools;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * InterTest client side representation of CSECT DSECT structure
 * 
 */
public class CSect
{

	static String cacopyright = "Copyright \u00a9 2016 Example Corp"; //$NON-NLS-1$

	/**
	 * Wire size of one entry: flag 1 + CSECT 8 + monitor 8 + offset 6 + length 6 + language 1 + DD
	 * name 8 + DSN 44 = 82 bytes.
	 */
	public static final int CSECT_SIZE = 82;

	public static final char ASM = 'A';

	public static final char COBOL = 'C';

	public static final char PLI = 'P';

	public static final char UNKNOWN = '?';

	private boolean edit = true;

	private boolean mustEdit = false;

	private String CSECTName;

	private String monitorName;

	private String offset;

	private String length;

	private char language = UNKNOWN;

	private String DDName;

	private String DSN;

	private String Comment;

	private int date;

	private int time;

	private boolean symbolSynched = false;
	
	private boolean isMainProgram = false;

	/**
	 * Public constructor
	 */
	public CSect()
	{
	}

	/**
	 * Construct from incoming byte buffer
	 * 
	 * @param buffer
	 *            the incoming message representation in byte form
	 */
	public CSect(ByteBuffer buffer)
	{
		// Reads the fields in wire order and advances the buffer by 82 bytes. Fewer remaining
		// bytes throw BufferUnderflowException. Comment, date, time and the other local flags are
		// not on the wire.
		byte[] buff;
		try
		{
			// get the flag
			byte flag = buffer.get();
			this.edit = false;
			// Only a zero flag byte means edit; every other value means ignore. getBuffer writes
			// back 0 or 1.
			if (flag == 0) this.edit = true;

			// symbols not synched by default
			symbolSynched = false;

			// get the CSECT
			buff = new byte[8];
			buffer.get(buff);
			// Text fields are EBCDIC code page 1047 and right-trimmed, so blanks filling the fixed
			// width are dropped.
			CSECTName = HexUtil.rightTrim(new String(buff, "IBM1047")); //$NON-NLS-1$

			// get the monitor name
			buff = new byte[8];
			buffer.get(buff);
			monitorName = HexUtil.rightTrim(new String(buff, "IBM1047")); //$NON-NLS-1$

			// get the execution offset
			buff = new byte[6];
			buffer.get(buff);
			offset = HexUtil.rightTrim(new String(buff, "IBM1047")); //$NON-NLS-1$

			// get the length
			buff = new byte[6];
			buffer.get(buff);
			length = HexUtil.rightTrim(new String(buff, "IBM1047")); //$NON-NLS-1$

			// get the language
			buff = new byte[1];
			buffer.get(buff);
			String lang = new String(buff, "IBM1047"); //$NON-NLS-1$
			language = lang.charAt(0);
			// No case folding here: a lowercase code byte becomes UNKNOWN, whereas setLanguage
			// uppercases first.
			switch (language)
			{
				case ASM:
				case COBOL:
				case PLI:
					break;
				default:
					language = UNKNOWN;
					break;
			}

			// get the DD name
			buff = new byte[8];
			buffer.get(buff);
			DDName = HexUtil.rightTrim(new String(buff, "IBM1047")); //$NON-NLS-1$

			// get the data set name of the containing load module
			buff = new byte[44];
			buffer.get(buff);
			DSN = HexUtil.rightTrim(new String(buff, "IBM1047")); //$NON-NLS-1$
		}
		catch (UnsupportedEncodingException ex)
		{
			// A missing code page is logged, not thrown; fields not yet read stay null.
			Logger.loggit(ex);
		}
	}

	public ByteBuffer getBuffer()
	{
		// Writes the same fields in the same order and widths that the constructor reads. If the
		// encoded fields total more than 82 bytes, put throws BufferOverflowException.
		ByteBuffer buffer = ByteBuffer.allocate(getSize());
		try
		{
			buffer.put((byte) (edit ? 0 : 1));
			buffer.put(HexUtil.spaceFill(CSECTName, 8).getBytes("IBM1047")); //$NON-NLS-1$
			buffer.put(HexUtil.spaceFill(monitorName, 8).getBytes("IBM1047")); //$NON-NLS-1$
			buffer.put(HexUtil.spaceFill(offset, 6).getBytes("IBM1047")); //$NON-NLS-1$
			buffer.put(HexUtil.spaceFill(length, 6).getBytes("IBM1047")); //$NON-NLS-1$
			buffer.put(Character.toString(language).getBytes("IBM1047")); //$NON-NLS-1$
			buffer.put(HexUtil.spaceFill(DDName, 8).getBytes("IBM1047")); //$NON-NLS-1$
			buffer.put(HexUtil.spaceFill(DSN, 44).getBytes("IBM1047")); //$NON-NLS-1$
		}
		catch (UnsupportedEncodingException ex)
		{
			Logger.loggit(ex);
		}
		// Rewinds to position 0 so the caller reads from the start; the limit stays at 82.
		return buffer.position(0);
	}

	/**
	 * @return the comment
	 */
	public String getComment()
	{
		// Never returns null; a cleared comment reads as empty.
		return Comment == null ? "" : Comment; //$NON-NLS-1$
	}

	/**
	 * @return the CSECTName
	 */
	public String getCSECTName()
	{
		return CSECTName;
	}

	/**
	 * @return the DSN
	 */
	public String getDSN()
	{
		return DSN;
	}

	/**
	 * @return the language symbol as text
	 */
	public String getLanguageText()
	{
		switch (language)
		{
			case ASM:
				return "ASM"; //$NON-NLS-1$
			case COBOL:
				return "COBOL"; //$NON-NLS-1$
			case PLI:
				return "PL/I"; //$NON-NLS-1$
			default:
				return Character.toString(language);
		}
	}

	/**
	 * @return the language symbol A, C, P or ?
	 */
	public char getLanguage()
	{
		return language;
	}

	/**
	 * @return the length
	 */
	public String getLength()
	{
		return length;
	}

	/**
	 * @return the monitorName
	 */
	public String getMonitorName()
	{
		return monitorName;
	}

	/**
	 * @return the offset
	 */
	public String getOffset()
	{
		return offset;
	}

	/**
	 * get the size of the CSECT message
	 * 
	 * @return size as int
	 */
	public int getSize()
    {
    	return CSECT_SIZE;
    }

	/**
	 * @param comment
	 *            the comment to set
	 */
	public void setComment(String comment)
	{
		this.Comment = comment;
	}

	/**
	 * @param CSECTName
	 *            the CSECTName to set
	 */
	public void setCSECTName(String CSECTName)
	{
		// A null argument throws NullPointerException. A changed name clears the comment but
		// leaves the edit flag as it is, unlike the DSN, DD name, monitor and language setters.
		if (!CSECTName.equals(this.CSECTName))
		{
			this.CSECTName = CSECTName;
			setComment(null);
		}
	}

	/**
	 * @param DSN
	 *            the DSN to set
	 */
	public void setDSN(String DSN)
	{
		// An equal value is a no-op; a new DSN marks the entry for edit and clears the comment.
		if (!DSN.equals(this.DSN))
		{
			this.DSN = DSN;
			setEdit(true);
			setComment(null);
		}
	}

	/**
	 * 
	 * @param language
	 *            the language to set
	 */
	public void setLanguage(char language)
	{
		// The comparison runs before uppercasing, so 'c' against a stored 'C' still counts as a
		// change, marks edit and clears the comment.
		if (language != this.language)
		{
			setEdit(true);
			this.language = Character.toUpperCase(language);
			setComment(""); //$NON-NLS-1$
			switch (this.language)
			{
				case ASM:
				case COBOL:
				case PLI:
					break;

				default:
					this.language = UNKNOWN;
					break;
			}
		}
	}

	/**
	 * @param language
	 *            the language to set
	 */
	public void setLanguage(String language)
	{
		// An empty string sets UNKNOWN directly, without marking edit or touching the comment. A
		// null string throws NullPointerException.
		if (language.length() < 1)
		{
			this.language = UNKNOWN;
		}
		else
		{
			this.setLanguage(language.charAt(0));
		}
	}

	/**
	 * @param length
	 *            the length to set
	 */
	public void setLength(String length)
	{
		this.length = length;
	}

	/**
	 * @param monitorName
	 *            the monitorName to set
	 */
	public void setMonitorName(String monitorName)
	{
		if (!monitorName.equals(this.monitorName))
		{
			setEdit(true);
			this.monitorName = monitorName;
			setComment(null);
		}
		else return;
	}

	/**
	 * @param offset
	 *            the offset to set
	 */
	public void setOffset(String offset)
	{
		this.offset = offset;
	}

	/**
	 * @param dDName
	 *            the dDName to set
	 */
	public void setDDName(String dDName)
	{
		if (!dDName.equals(this.DDName))
		{
			DDName = dDName;
			setEdit(true);
			setComment(null);
		}
	}

	/**
	 * @return the CSECT fields as a colon separated String
	 */
	public String toString()
	{
		// The CSECT name is not included. %8s and %6s pad on the left and never truncate.
		String result = String.format("%s:%8s:%6s:%6s:%1s:%8s:%s", edit, monitorName, offset, length, language, //$NON-NLS-1$
				DDName, DSN);
		return result;
	}

	/**
	 * Returns the edit flag: true to edit address, false to ignore address when monitoring
	 * 
	 * @return edit flag as boolean
	 */
	public boolean isEdit()
	{
		return edit;
	}

	/**
	 * Sets the edit flag: true to edit address, false to ignore address when monitoring
	 * 
	 * @param edit
	 *            flag o set as boolean
	 */
	public void setEdit(boolean edit)
	{
		this.edit = edit;
	}

	/**
	 * @return the dDName
	 */
	public String getDDName()
	{
		return DDName;
	}

	/**
	 * @return the date
	 */
	public int getDate()
	{
		return date;
	}

	/**
	 * @param date
	 *            the date to set
	 */
	public void setDate(int date)
	{
		this.date = date;
	}

	/**
	 * @return the time
	 */
	public int getTime()
	{
		return time;
	}

	/**
	 * @param time
	 *            the time to set
	 */
	public void setTime(int time)
	{
		this.time = time;
	}

	/**
	 * @return the mustEdit
	 */
	public boolean mustEdit()
	{
		return mustEdit;
	}

	/**
	 * @param mustEdit
	 *            the mustEdit to set
	 */
	public void setMustEdit(boolean mustEdit)
	{
		this.mustEdit = mustEdit;
	}

	/**
	 * @return the symbolSynched
	 */
	public boolean isSymbolSynched()
	{
		return symbolSynched;
	}

	/**
	 * @param symbolSynched
	 *            the symbolSynched to set
	 */
	public void setSymbolSynched(boolean symbolSynched)
	{
		this.symbolSynched = symbolSynched;
	}

	/**
	 * @return the isMainProgram
	 */
	public boolean isMainProgram()
	{
		return isMainProgram;
	}

	/**
	 * @param isMainProgram the isMainProgram to set
	 */
	public void setMainProgram(boolean isMainProgram)
	{
		this.isMainProgram = isMainProgram;
	}

}
