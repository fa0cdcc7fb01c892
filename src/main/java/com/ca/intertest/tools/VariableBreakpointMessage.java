/*
 * Sets a breakpoint that watches a variable. On the wire it is a skip count, a flag byte, the name
 * length, the value length, a type byte and the name in IBM-1047. For CICS, buildSubBPMessage
 * first rewrites the fields through buildCICSSubBPMessage, so the name length written already
 * counts any quotes and offset added. Extraction reads the same order but not the offset or the
 * length override, which keep their defaults. The Object setters accept loose input, ignore null,
 * and log values they cannot parse.
 */
package com.ca.intertest.tools;

import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class VariableBreakpointMessage extends BreakpointMessage implements
		IVariableBreakpointMessage {
	static String cacopyright="Copyright © 2016 Example Co"; //$NON-NLS-1$

	protected byte leftType = 0;
	protected int leftValueLen = 0;
	protected String leftVar = ""; //$NON-NLS-1$
	protected String leftOffset = ""; //$NON-NLS-1$
	/**
	 * When positive, replaces leftValueLen in CICS builds; 0 leaves leftValueLen as it was set.
	 */
	protected int leftLenOvrd = 0;
	/**
	 * Set from flag1 being DROP_MONITORING on read. On CICS builds, true sets that flag, and false
	 * leaves flag1 as it is.
	 */
	protected boolean dropMonitor = false;

	@Override
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception {
		try {
			getProgram(buffer);
			getAvailable(buffer);
			breakpointID = buffer.getLong();
			skipcount = Numbers.getUShort(buffer.getShort());
			flag1 = buffer.get();
			dropMonitor = flag1 == DROP_MONITORING;
			int leftVarLength = Numbers.getUShort(buffer.getShort());
			leftValueLen = buffer.getInt();
			leftType = buffer.get(); 
			byte[] buf = new byte[leftVarLength];
			buffer.get(buf);
			leftVar = new String(buf, IBM_1047);
		} catch (BufferUnderflowException e) {
			Logger.loggit(e);
			throw new ITException("Invalid message for BreakPoint message", e.getCause()); //$NON-NLS-1$
		} catch (UnsupportedEncodingException e) {
			Logger.loggit(e);
			throw new ITException(e.getCause());
		}

	}

	@Override
	protected short _defaultID() {
		return CVMI_SETVBP;
	}

	@Override
	protected int _getMessageSize() {
		return super._getMessageSize() + length(leftVar) + length(leftOffset) + 2;
	}

	@Override
	protected void buildSubBPMessage() throws ITException, UnsupportedEncodingException {
		// Must run before any field is written, because it changes leftVar, leftValueLen and
		// flag1. Example: type 1, name ABC and offset +4 become 'ABC'+4, written with length 7.
		if (isCICS) {
			buildCICSSubBPMessage();
		}
				
		buffer.putShort(Numbers.putUShort(skipcount));
		buffer.put(flag1);
		buffer.putShort((short)leftVar.length());
		// A negative length is sent as 0 and is also stored back into the field.
		if (leftValueLen < 0) {
			leftValueLen = 0;
		}
		buffer.putInt(leftValueLen);
		if (leftType < 0){
			leftType = 1; // Set valid leftType
		}
		
		// Outside CICS the type sent is always 1, whatever was set; inside CICS only a negative
		// type is replaced by 1.
		if (!isCICS) {
			leftType = 1;
		}
		buffer.put(leftType);
		buffer.put(leftVar.getBytes(IBM_1047));
	}

	@Override
	public byte getLeftType() {
		return leftType;
	}

	@Override
	public int getLeftValueLen() {
		return leftValueLen;
	}

	@Override
	public String getLeftVar() {
		return leftVar;
	}

	@Override
	public String getLeftOffset() {
		return leftOffset;
	}

	@Override
	public void setLeftOffset(Object leftOffset) {
		if (leftOffset == null) {
			return;
		}
		setLeftOffset(leftOffset.toString());

	}

	@Override
	public void setLeftOffset(String leftOffset) {
		this.leftOffset = leftOffset;
	}

	@Override
	public void setLeftType(byte leftType) {
		this.leftType = leftType;
	}

	/**
	 * A Number is narrowed with byteValue, so 300 becomes 44. Text goes through Byte.parseByte,
	 * and on a parse failure the error is logged and the old type is kept.
	 */
	@Override
	public void setLeftType(Object leftType) {
		if (leftType == null) {
			return;
		}
		if (leftType instanceof Number) {
			setLeftType(((Number) leftType).byteValue());
		} else {
			try {
				setLeftType(Byte.parseByte(leftType.toString()));
			} catch (NumberFormatException e) {
				Logger.loggit(e);
			}
		}

	}

	@Override
	public void setLeftValueLen(int leftValueLen) {
		this.leftValueLen = leftValueLen;
	}

	@Override
	public void setLeftValueLen(Object leftValueLen) {
		if (leftValueLen == null) {
			return;
		}
		if (leftValueLen instanceof Number) {
			setLeftValueLen(((Number) leftValueLen).intValue());
		} else {
			try {
				setLeftValueLen(Integer.parseInt(leftValueLen.toString()));
			} catch (NumberFormatException e) {
				Logger.loggit(e);
			}
		}

	}

	@Override
	public void setLeftVar(Object leftVar) {
		if (leftVar == null) {
			return;
		}
		setLeftVar(leftVar.toString());
	}

	@Override
	public void setLeftVar(String leftVar) {
		// Names are trimmed, so " X " and "X" compare equal.
		this.leftVar = leftVar.trim();
		
	}
	
	@Override
	public void setSubmessageID(short submessageID) throws ITException {
		// The given ID is discarded; variable breakpoints always store submessage 0.
		submessageID = 0;
		
		super.setSubmessageID(submessageID);
	}
	
	@Override
	protected String _toString() {
		return super._toString();
	}


	@Override
	public int hashCode() {
		int result = super.hashCode();
		result = 31 * result
				+ ((leftOffset == null) ? 0 : leftOffset.hashCode());

		// Hashes only the offset, value length and name, all of which equals also compares, so
		// equal objects still hash alike.
		result = 31 * result + leftValueLen;
		result = 31 * result + ((leftVar == null) ? 0 : leftVar.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof IVariableBreakpointMessage))
			return false;
		IVariableBreakpointMessage other = (IVariableBreakpointMessage)obj;
		if (leftOffset == null) {
			if (other.getLeftOffset() != null)
				return false;
		} else if (!leftOffset.equals(other.getLeftOffset()))
			return false;
		if (leftType != other.getLeftType())
			return false;
		if (leftValueLen != other.getLeftValueLen())
			return false;
		if (leftVar == null) {
			if (other.getLeftVar() != null)
				return false;
		} else if (!leftVar.equals(other.getLeftVar()))
			return false;
		// Compared through the interface getters, so any IVariableBreakpointMessage can match.
		if (leftLenOvrd != other.getLeftLenOvrd())
			return false;
		if (dropMonitor != other.getDropMonitor())
			return false;
		return super.equals(obj);
	}

	/** The statement never separates two variable breakpoints; neither is changed. */
	@Override
	protected boolean ignoresStatement(IBreakpointMessage other) {
		return true;
	}

	/**
	 * Changes are made to the fields themselves. A name already quoted, or already ending in its
	 * offset, from an earlier build is left as it is, so building again sends the same name.
	 */
	protected void buildCICSSubBPMessage() {
		// Only type 1 names are quoted, and a name that starts with a quote is treated as already
		// quoted.
		if (leftType == 1 && !leftVar.startsWith("'")) {
			leftVar = "'" + leftVar + "'"; //$NON-NLS-1$ //$NON-NLS-2$
		}
			if (leftLenOvrd > 0) {
			leftValueLen = leftLenOvrd;
		}
		if (leftOffset != null && leftOffset.length() > 0 && !leftVar.endsWith(leftOffset)) {
			leftVar = leftVar + leftOffset;				
		}		
		if (dropMonitor) {
			flag1 = DROP_MONITORING;
		}
	}

	@Override
	public int getLeftLenOvrd() {
		return leftLenOvrd;
	}

	@Override
	public void setLeftLenOvrd(int leftLenOvrd) {
		this.leftLenOvrd = leftLenOvrd;
	}

	@Override
	public void setLeftLenOvrd(Object leftLenOvrd) {
		if (leftLenOvrd == null) {
			return;
		}
		if (leftLenOvrd instanceof Number) {
			setLeftLenOvrd(((Number) leftLenOvrd).intValue());
		} else {
			try {
				setLeftLenOvrd(Integer.parseInt(leftLenOvrd.toString()));
			} catch (NumberFormatException e) {
				Logger.loggit(e);
			}
		}
		
	}

	@Override
	public boolean getDropMonitor() {
		return dropMonitor;
	}

	@Override
	public void setDropMonitor(boolean dropMonitor) {
		this.dropMonitor = dropMonitor;
	}

	@Override
	public void setDropMonitor(Object dropMonitor) {
		if (dropMonitor == null) {
			return;
		}
		if (dropMonitor instanceof Boolean) {
			setDropMonitor(((Boolean) dropMonitor).booleanValue());
		} else {
			// Any text other than true, in any letter case, sets false; yes gives false.
			setDropMonitor(Boolean.parseBoolean(dropMonitor.toString()));
		}
		
	}

}
