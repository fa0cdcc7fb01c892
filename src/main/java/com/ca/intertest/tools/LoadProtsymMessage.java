/*
 * Builds and parses a load request in IBM1047. The body holds a one-byte report type, two
 * 10-character member names, an 8-character DD name and a 44-character data set name, then a
 * source file entry. That fixed part is 73 bytes. buildMessage then appends the FileName's own
 * buffer or a 3-byte empty entry, while _getMessageSize reports 500 whatever the content.
 */
package com.ca.intertest.tools;

import java.nio.ByteBuffer;

public class LoadProtsymMessage extends DebugMessage
{
	static String cacopyright = "Copyright © 2016 Northwind";

	private String fromMember = "";
	private String toMember = "";
	private String DDName = "";
	private FileName sourcefile = null;
	private byte reportType = 0;
	/**
	 * Values for reportType, which is written and read as a single raw byte.
	 */
	public static final byte REPORT_NONE = 0;
	public static final byte REPORT_ALL = 1;
	public static final byte REPORT_RC = 2;	
	private String ProtsymDSN = "";
	
	@Override
	protected short _defaultID() {
		return CVMI_LOAD_PROTSYM;
	}

	@Override
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception {
		reportType = this.buffer.get();
		byte[] bytes = new byte[10];
		this.buffer.get(bytes);
		fromMember = HexUtil.rightTrim(new String(bytes,"IBM1047"));
		// The 10-byte array is reused, so this second read replaces the from-member bytes with the
		// to-member name.
		this.buffer.get(bytes);
		toMember = HexUtil.rightTrim(new String(bytes,"IBM1047"));
		bytes = new byte[8];
		this.buffer.get(bytes);
		DDName = HexUtil.rightTrim(new String(bytes,"IBM1047"));
		bytes = new byte[44];					
		this.buffer.get(bytes);
		ProtsymDSN = HexUtil.rightTrim(new String(bytes,"IBM1047"));	// ProtSym Output DSN (bytes)		
		// The buffer now sits just past the 73-byte fixed part and is handed to FileName to read
		// the file entry.
		sourcefile = new FileName(this.buffer);

	}

	@Override
	protected int _getMessageSize() {
		return 500;
	}

	@Override
	protected void buildMessage() throws Exception {
		buffer.put(reportType);
		buffer.put(HexUtil.spaceFill(fromMember,10).getBytes("IBM1047"));

		buffer.put(HexUtil.spaceFill(toMember, 10).getBytes("IBM1047"));
		buffer.put(HexUtil.spaceFill(DDName, 8).getBytes("IBM1047"));	
		buffer.put(HexUtil.spaceFill(ProtsymDSN,44).getBytes("IBM1047"));
		// Without a source file, a zero byte and a zero short form a 3-byte empty entry, making
		// the body 76 bytes.
		if (sourcefile != null)
		{
			buffer.put(sourcefile.getBuffer());	
		}
		else
		{
			// Put a null file entry 
			buffer.put((byte) 0x00);
			buffer.putShort((short) 0);
		}
	}

	@Override
	protected String _toString() {
		return null;
	}

	public String getDDName() {
		return DDName;
	}

	public void setDDName(String name) {
		this.DDName = name;
	}

	public FileName getSourcefile() {
		return sourcefile;
	}

	public void setSourcefile(FileName filename) {
		this.sourcefile = filename;
	}

	public String getFromMember() {
		return fromMember;
	}

	public void setFromMember(String fromMember) {
		this.fromMember = fromMember;
	}

	public byte getReportType() {
		return reportType;
	}

	public void setReportType(byte reportType) {
		this.reportType = reportType;
	}

	public String getToMember() {
		return toMember;
	}

	public void setToMember(String toMember) {
		this.toMember = toMember;
	}

	/**
	 * This getter and getSourceFiletype need a source file; while sourcefile is null they throw
	 * NullPointerException.
	 */
	public String getSourcetDSN() {
		return sourcefile.getDSN();
	}
	
	public byte getSourceFiletype() {
		return sourcefile.getFiletype();
	}

	public String getProtsymDSN() {
		return ProtsymDSN;
	}

	public void setProtsymDSN(String protsymDSN) {
		ProtsymDSN = protsymDSN;
	}

}
