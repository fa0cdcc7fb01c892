/*
 * Decodes and encodes the debugging task's reply to a system inquiry. The reply is a flag byte
 * (CICS, batch, wide registers, AFloat bits), followed by a version byte for CICS only.
 * _extractMessage and buildMessage read and write that same layout, and _getMessageSize allows two
 * bytes.
 */
package com.ca.intertest.tools;

import java.nio.ByteBuffer;

/**
 * Response message returning version and configuration information from the
 * debugging task.
 * 
 * 
 */
public class INQSYSResponseMessage extends DebugMessage {
	static String cacopyright = "Copyright \u00a9 2016 Example Corp";

	static final int CICSFLAG = 0x02, BATCHFLAG = 0x01, WIDE_REGSFLAG = 0x04,
			AFLOATFLAG = 0x08;

	boolean CICS = false, Batch = false, wideRegs = false, AFloat = false;

	String SystemVersion;

	protected short _defaultID() {
		return CVMO_INQSYS;
	}

	protected void _extractMessage(ByteBuffer newbuffer) throws Exception {
		int flag = newbuffer.get();
		CICS = (flag & CICSFLAG) == CICSFLAG;
		// CICS overrides the batch bit, so a flag of 0x03 gives CICS true and Batch false.
		Batch = (CICS) ? false : (flag & BATCHFLAG) == BATCHFLAG;
		wideRegs = (flag & WIDE_REGSFLAG) == WIDE_REGSFLAG;
		AFloat = (flag & AFLOATFLAG) == AFLOATFLAG;
		if (CICS) {
			byte version = newbuffer.get();
			// The version string is the hex form of the byte's absolute value: byte 0x12 gives
			// "12", byte -5 gives "5".
			SystemVersion = Integer
					.toHexString((version > 0) ? version : 0 - version);
		} else {
			// For non-CICS replies no second byte is read, and the version is fixed at "01".
			SystemVersion = "01";
		}
	}

	protected int _getMessageSize() {
		return 2;
	}

	protected String _toString() {
		return null;
	}

	protected void buildMessage() throws Exception {
		// The layout _extractMessage reads: the flag byte, then the hex version byte for CICS
		buffer.put((byte) ((CICS ? CICSFLAG : 0) | (Batch ? BATCHFLAG : 0)
				| (wideRegs ? WIDE_REGSFLAG : 0) | (AFloat ? AFLOATFLAG : 0)));
		if (CICS) {
			buffer.put((byte) Integer.parseInt(SystemVersion, 16));
		}
	}

	public boolean isCICS() {
		return CICS;
	}

	public void setCICS(boolean cics) {
		CICS = cics;
	}

	public boolean isBatch() {
		return Batch;
	}

	public void setBatch(boolean batch) {
		Batch = batch;
	}

	public boolean isWideRegs() {
		return wideRegs;
	}

	public void setWideRegs(boolean wideRegs) {
		this.wideRegs = wideRegs;
	}

	public String getSystemVersion() {
		return SystemVersion;
	}

	public void setSystemVersion(String version) {
		SystemVersion = version;
	}

	public boolean isAFloat() {
		return AFloat;
	}

	public void setAFloat(boolean aFloat) {
		AFloat = aFloat;
	}
}
