package com.ca.intertest.tools;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implementation of ND_CallTraceList
 * 
 */
public class CallTraceListMessage extends DebugMessage
{

	static String cacopyright = "Copyright © 2016 Example Corp"; //$NON-NLS-1$

	/**
	 * Trailing bytes skipped after the parsed fields of each entry.
	 */
	private static final int CALL_LOG_RECORD_SIZE = 20;

	/**
	 * The call types by their code.
	 */
	private static final List<String> CALL_TYPES = Arrays.asList("Current Program", "Static Call", //$NON-NLS-1$ //$NON-NLS-2$
			"Dynamic Call", "EXEC CICS Link"); //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * A representation of a single Call Trace Log record
	 * 
	 */
	public class CallLogRecord
	{

		private String program;

		private String csect;

		private byte[] offset;

		private int statement;

		private String lang;

		private String type;

		private int number;

		private int linenumber;

		private String text;

		/**
		 * @return the program
		 */
		public String getProgram()
		{
			return program;
		}

		/**
		 * @param type
		 *            the type to set
		 */
		public void setType(String type)
		{
			this.type = type;
		}

		/**
		 * @param statement
		 *            the statement to set
		 */
		public void setStatement(int statement)
		{
			this.statement = statement;
		}

		/**
		 * @param linenumber
		 *            the linenumber to set
		 */
		public void setLinenumber(int linenumber)
		{
			this.linenumber = linenumber;
		}

		/**
		 * @return the offset
		 */
		public byte[] getOffset()
		{
			return offset;
		}

		/**
		 * @return the statement
		 */
		public int getStatement()
		{
			return statement;
		}

		/**
		 * @return the language
		 */
		public String getLang()
		{
			return lang;
		}

		/**
		 * @return the type
		 */
		public String getType()
		{
			return type;
		}

		/**
		 * @return the number
		 */
		public int getNumber()
		{
			return number;
		}

		/**
		 * @return the linenumber
		 */
		public int getLinenumber()
		{
			return linenumber;
		}

		/**
		 * @return the text
		 */
		public String getText()
		{
			return text;
		}

		/**
		 * @param text
		 *            the text to set
		 */
		public void setText(String text)
		{
			this.text = text;
		}

	}

	/**
	 * the internal list of Call Trace recs
	 */
	protected ArrayList<CallLogRecord> log = null;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ca.intertest.tools.DebugMessage#_defaultID()
	 */
	protected short _defaultID()
    {
	    return CVMO_CALLTRACE_LIST;
    }

	/**
	 * the default constructor
	 */
	public CallTraceListMessage()
	{
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ca.intertest.tools.DebugMessage#buildMessage()
	 */
	protected void buildMessage() throws Exception
	{
		// The layout _extractMessage reads: the count, then for each record the program, the
		// CSECT, a spare byte, the offset, the language letter, the call type and the skipped bytes.
		CallLogRecord[] records = getLogRecords();
		buffer.putShort(Numbers.putUShort(records.length));
		for (CallLogRecord record : records)
		{
			String program = record.program;
			if (record.csect.length() != 0 && program.endsWith("_" + record.csect)) //$NON-NLS-1$
				program = program.substring(0, program.length() - record.csect.length() - 1);
			buffer.put(HexUtil.spaceFill(program, 8).getBytes("IBM1047")); //$NON-NLS-1$
			buffer.put(HexUtil.spaceFill(record.csect, 8).getBytes("IBM1047")); //$NON-NLS-1$
			buffer.put((byte) 0);
			buffer.put(record.offset);
			buffer.put(record.lang.substring(0, 1).getBytes("IBM1047")); //$NON-NLS-1$
			buffer.put((byte) CALL_TYPES.indexOf(record.type));
			buffer.put(new byte[CALL_LOG_RECORD_SIZE]);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ca.intertest.tools.DebugMessage#_extractMessage(java.nio.ByteBuffer)
	 */
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception
	{
		//get call trace count
		int count =  Numbers.getUShort(newbuffer.getShort()); 
		// create a call trace list
		this.log = new ArrayList<CallLogRecord>(count);
		//get list of call trace recs
		for (int i = 0; i < count; i++)
		{
			// The count is an unsigned short, 0 to 65535, and zero leaves an empty list. Each
			// entry takes 8+8+1+4+1+1 = 23 parsed bytes plus 20 skipped, 43 in all.
			byte[] buf = new byte[8];
			byte[] buf4 = new byte[4];
			// Statement, line number and text are not read from the buffer; they stay 0 or null
			// until set.
			CallLogRecord record = new CallLogRecord();
			
			//get the program name
			newbuffer.get(buf);
			// Later suffixed with "_" and the CSECT name when that is non-empty and differs, e.g.
			// PAYROLL and SUB1 give PAYROLL_SUB1.
			record.program = HexUtil.rightTrim(new String(buf, "IBM1047")); //$NON-NLS-1$
			
			//get the CSECT name
			newbuffer.get(buf);
			record.csect = HexUtil.rightTrim(new String(buf, "IBM1047")); //$NON-NLS-1$
			
			//skip a byte
			newbuffer.get();
			
			//get the offset
			newbuffer.get(buf4);
			// buf4 is allocated per entry, so each record keeps its own offset bytes.
			record.offset = buf4;
			
			//get the language of the csect
			buf[0] = newbuffer.get();
			// buf still holds CSECT bytes after byte 0; only the first decoded character is used.
			String lang = new String(buf, "IBM1047"); //$NON-NLS-1$
			char language = lang.charAt(0);
			switch (language)
			{
				case 'C':
					record.lang = "COBOL"; //$NON-NLS-1$
					break;
				case 'P':
					record.lang = "PL/I"; //$NON-NLS-1$
					break;
				case 'A':
					record.lang = "ASM"; //$NON-NLS-1$
					break;
				default:
					record.lang = "Unknown Language"; //$NON-NLS-1$
					break;
			}
			
			//get the CALL type
			buf[0] = newbuffer.get();
			// The byte is signed, so values from 0x80 up are negative and fall to the default.
			switch (buf[0])
			{
				case 0:
					record.type = "Current Program"; //$NON-NLS-1$
					break;
				case 1:
					record.type = "Static Call"; //$NON-NLS-1$
					break;
				case 2:
					record.type = "Dynamic Call"; //$NON-NLS-1$
					break;
				case 3:
					record.type = "EXEC CICS Link"; //$NON-NLS-1$
					break;
				default:
					record.type = "Unknown Call"; //$NON-NLS-1$
					break;
			}

			//set the record number
			record.number = i;
		
			// Add CSECT (When present) to the Program Name.
			if (record.csect.length() != 0 && !record.csect.equals(record.program))
				record.program = record.program + "_" + record.csect; //$NON-NLS-1$
			newbuffer.position(newbuffer.position()+CALL_LOG_RECORD_SIZE);
			this.log.add(record);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ca.intertest.tools.DebugMessage#_getMessageSize()
	 */
	protected int _getMessageSize()
	{
		// The count, then 8+8+1+4+1+1 = 23 bytes and the 20 skipped for each record.
		return 2 + (23 + CALL_LOG_RECORD_SIZE) * getLogRecords().length;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ca.intertest.tools.DebugMessage#_toString()
	 */
	protected String _toString()
	{
		return null;
	}

	/**
	 * Return an array of call trace recs
	 * 
	 * @return the records
	 */
	public CallLogRecord[] getLogRecords()
	{
		// Before extraction the list is null; callers get an empty array instead.
		if (this.log == null)
		{
			return new CallLogRecord[0];
		}
		return (CallLogRecord[]) this.log.toArray(new CallLogRecord[this.log.size()]);
	}

}
