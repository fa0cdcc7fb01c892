package com.ca.intertest.tools;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * The base of the breakpoint requests. Every breakpoint body starts with the program, the 20-byte
 * available field and the breakpoint ID; the subclass writes the rest, skip count included.
 */
public abstract class BreakpointMessage extends DebugMessage implements IBreakpointMessage {

	protected long breakpointID = 0;
	protected int skipcount = 0;
	protected int statement = 0;
	/** The stop point: STOP_BEFORE, STOP_AFTER or DROP_MONITORING */
	protected byte flag1 = STOP_BEFORE;
	protected boolean isCICS = false;
	/** True until the breakpoint is cleared */
	protected boolean enabled = true;

	public BreakpointMessage() {
		super();
	}

	public BreakpointMessage(boolean useloadmodule) {
		super(useloadmodule);
	}

	/**
	 * Writes what follows the breakpoint ID, in the order the subclass's _extractMessage reads it.
	 */
	protected abstract void buildSubBPMessage() throws ITException, UnsupportedEncodingException;

	@Override
	protected void buildMessage() throws Exception {
		buffer.put(putProgram());
		fillOffsets(buffer, EMPTY);
		buffer.putLong(breakpointID);
		buildSubBPMessage();
	}

	/**
	 * Writes the available field that follows the program.
	 */
	protected void fillOffsets(ByteBuffer buffer, String offset) {
		buffer.put(putAvailable());
	}

	/**
	 * An upper bound of the part every breakpoint builds: program and load module 16, available
	 * 20, breakpoint ID 8, and the largest fixed part of a body (the conditional one, 22).
	 * Subclasses add their names, with the quotes and offsets a CICS build adds to them, or their
	 * request codes.
	 */
	@Override
	protected int _getMessageSize() {
		return 16 + 20 + 8 + 22;
	}

	protected static int length(String text) {
		return text == null ? 0 : text.length();
	}

	@Override
	protected String _toString() {
		return String.format("%s ID:%d statement:%d skip:%d", getProgram(), breakpointID, statement, //$NON-NLS-1$
				skipcount);
	}

	@Override
	public long getBreakpointID() {
		return breakpointID;
	}

	@Override
	public void setBreakpointID(long id) {
		breakpointID = id;
	}

	@Override
	public void setBreakpointID(Object object) {
		if (object == null) {
			return;
		}
		if (object instanceof Number) {
			setBreakpointID(((Number) object).longValue());
		} else {
			try {
				setBreakpointID(Long.parseLong(object.toString()));
			} catch (NumberFormatException e) {
				Logger.loggit(e);
			}
		}
	}

	@Override
	public int getSkipcount() {
		return skipcount;
	}

	@Override
	public void setSkipcount(int count) {
		skipcount = count;
	}

	@Override
	public void setSkipcount(Object object) {
		if (object == null) {
			return;
		}
		if (object instanceof Number) {
			setSkipcount(((Number) object).intValue());
		} else {
			try {
				setSkipcount(Integer.parseInt(object.toString()));
			} catch (NumberFormatException e) {
				Logger.loggit(e);
			}
		}
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public void setEnabled(Object object) {
		if (object == null) {
			return;
		}
		if (object instanceof Boolean) {
			setEnabled(((Boolean) object).booleanValue());
		} else {
			setEnabled(Boolean.parseBoolean(object.toString()));
		}
	}

	@Override
	public int getStatement() {
		return statement;
	}

	@Override
	public void setStatement(int statement) {
		this.statement = statement;
	}

	@Override
	public void setStatement(Object object) {
		if (object == null) {
			return;
		}
		if (object instanceof Number) {
			setStatement(((Number) object).intValue());
		} else {
			try {
				setStatement(Integer.parseInt(object.toString()));
			} catch (NumberFormatException e) {
				Logger.loggit(e);
			}
		}
	}

	@Override
	public void setProgram(Object object) {
		if (object == null) {
			return;
		}
		setProgram(object.toString());
	}

	@Override
	public boolean getStopAfter() {
		return flag1 == STOP_AFTER;
	}

	@Override
	public void setStopAfter(boolean after) {
		flag1 = after ? STOP_AFTER : STOP_BEFORE;
	}

	@Override
	public void setStopAfter(Object object) {
		if (object == null) {
			return;
		}
		if (object instanceof Boolean) {
			setStopAfter(((Boolean) object).booleanValue());
		} else {
			setStopAfter(Boolean.parseBoolean(object.toString()));
		}
	}

	@Override
	public boolean isCICS() {
		return isCICS;
	}

	@Override
	public void setIsCICS(boolean isCICS) {
		this.isCICS = isCICS;
	}

	@Override
	public void setIsCICS(Object object) {
		if (object == null) {
			return;
		}
		if (object instanceof Boolean) {
			setIsCICS(((Boolean) object).booleanValue());
		} else {
			setIsCICS(Boolean.parseBoolean(object.toString()));
		}
	}

	/**
	 * The breakpoint ID is no part of equality, and the statement is not hashed, since some
	 * subclasses leave it out of the compare (see ignoresStatement).
	 */
	@Override
	public int hashCode() {
		int result = super.hashCode();
		result = 31 * result + getProgram().hashCode();
		result = 31 * result + skipcount;
		result = 31 * result + (enabled ? 1 : 0);
		result = 31 * result + (getStopAfter() ? 1 : 0);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof IBreakpointMessage))
			return false;
		IBreakpointMessage other = (IBreakpointMessage) obj;
		if (!getProgram().equals(other.getProgram()))
			return false;
		if (statement != other.getStatement() && !ignoresStatement(other))
			return false;
		if (skipcount != other.getSkipcount())
			return false;
		if (enabled != other.isEnabled())
			return false;
		if (getStopAfter() != other.getStopAfter())
			return false;
		return super.equals(obj);
	}

	/** Whether equals leaves out the statement when it compares with other; subclasses may. */
	protected boolean ignoresStatement(IBreakpointMessage other) {
		return false;
	}
}
