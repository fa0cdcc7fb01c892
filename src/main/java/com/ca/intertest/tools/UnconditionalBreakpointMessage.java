/*
 * Sets an unconditional breakpoint at one statement number or at one named paragraph;
 * ALL_PARAGRAPHS is also accepted as a submessage. The submessage ID chooses the payload form and
 * also records stop-before or stop-after. setSubmessageID takes only the base forms, and
 * buildSubBPMessage derives the stop-after form again from getStopAfter() on every build.
 */
package com.ca.intertest.tools;

import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class UnconditionalBreakpointMessage extends BreakpointMessage implements
		IBreakpointMessage, IUnconditionalBreakpointMessage {
	static String cacopyright="Copyright © 2016 Example Co"; //$NON-NLS-1$

	protected String paragraph = ""; //$NON-NLS-1$

	public UnconditionalBreakpointMessage() {
		super(true);
		// New breakpoints use the statement form until setSubmessageID chooses another.
		submessageID = SINGLE_STATEMENT;
	}

	@Override
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception {
		// A buffer too short for the payload is logged and rethrown as ITException.
		try {
			getProgram(buffer);
			getAvailable(buffer);
			breakpointID = buffer.getLong();
			skipcount = Numbers.getUShort(buffer.getShort());
			// Submessages 12 and 13 are the stop-after forms of 2 and 3.
			flag1 = getSubmessageID() > STOP_AFTER ? STOP_AFTER : STOP_BEFORE;
			switch (getSubmessageID()) {
			case SINGLE_STATEMENT:
			case SINGLE_STATEMENT + STOP_AFTER:
				statement = buffer.getInt();
				break;
			case SINGLE_PARAGRAPH:
			case SINGLE_PARAGRAPH + STOP_AFTER:
				int len = Numbers.getUShort(buffer.getShort());
				byte[] buf = new byte[len];
				buffer.get(buf);
				// Right-trimmed, so padding in the name does not reach equals or hashCode.
				paragraph = HexUtil.rightTrim(new String(buf, IBM_1047));
				break;
			default:
				break;
			}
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
		return CVMI_SETUBP;
	}

	@Override
	protected int _getMessageSize() {
		return super._getMessageSize() + length(paragraph);
	}

	@Override
	protected void buildSubBPMessage() throws ITException, UnsupportedEncodingException {
		buffer.putShort(Numbers.putUShort(skipcount));
		// The statement and paragraph forms 2 and 3 go out as 12 and 13 when stopping after.
		int form = submessageID % STOP_AFTER;
		// Example: a stored 13 gives form 3, and with getStopAfter() false it goes out as 3 +
		// STOP_BEFORE, so the flag, not the stored ID, decides. IDs whose form is neither 2 nor 3
		// are left unchanged.
		if (form == SINGLE_STATEMENT || form == SINGLE_PARAGRAPH) {
			submessageID = (short) (form + (getStopAfter() ? STOP_AFTER : STOP_BEFORE));
		}

		switch (submessageID) {
		case SINGLE_STATEMENT:
		case SINGLE_STATEMENT + STOP_AFTER:
			buffer.putInt(statement);
			// Seven zero bytes pad the statement form after the 4-byte number.
			buffer.put(new byte[7]);
			break;
		case SINGLE_PARAGRAPH:
		case SINGLE_PARAGRAPH + STOP_AFTER:
			// The length counts characters, which equals the byte count because IBM-1047 is a
			// single-byte code page.
			buffer.putShort((short) paragraph.length());
			buffer.put(paragraph.getBytes(IBM_1047));
			break;
		default:
			break;
		}

	}

	@Override
	public String getParagraph() {
		return paragraph;
	}

	@Override
	public void setParagraph(String paragraph) {
		this.paragraph = paragraph;

	}

	@Override
	public void setParagraph(Object paragraph) {
		// A null leaves the current paragraph unchanged.
		if (paragraph == null) {
			return;
		}
		setParagraph(paragraph.toString());

	}

	@Override
	public void setSubmessageID(short submessageID) throws ITException {
		// The stop-after IDs are rejected here; they only arise inside buildSubBPMessage.
		switch (submessageID) {
		case ALL_PARAGRAPHS:
		case SINGLE_STATEMENT:
		case SINGLE_PARAGRAPH:
			super.setSubmessageID(submessageID);
			break;
		default:
			throw new ITException("Invalid Unconditional Breakpoint");
		}

	}

	@Override
	protected String _toString() {
		return super._toString();
	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		result = 31 * result + ((paragraph == null) ? 0 : paragraph.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Any IUnconditionalBreakpointMessage can compare equal, through its getParagraph, before
		// the parent's checks run.
		if (!(obj instanceof IUnconditionalBreakpointMessage))
			return false;
		IUnconditionalBreakpointMessage other = (IUnconditionalBreakpointMessage)obj;
		if (paragraph == null) {
			if (other.getParagraph() != null)
				return false;
		} else if (!paragraph.equals(other.getParagraph()))
			return false;
		return super.equals(obj);
	}

}
