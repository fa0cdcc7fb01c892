/*
 * Declares a breakpoint message on a single variable. It has the same left-operand fields as the
 * conditional form (offset, type, value length, length override, variable) but no operator or
 * right operand, plus the drop-monitor flag. Each setter comes in a typed form and an Object form,
 * so callers need not convert values first.
 */
package com.ca.intertest.tools;

public interface IVariableBreakpointMessage extends IBreakpointMessage {
	public static final String cacopyright = "Copyright \u00a9 2016 Example Corp";

	public abstract byte getLeftType();

	public abstract int getLeftValueLen();

	public abstract String getLeftVar();

	public abstract String getLeftOffset();

	public abstract int getLeftLenOvrd();

	public abstract void setLeftOffset(Object leftOffset);

	public abstract void setLeftOffset(String leftOffset);

	public abstract void setLeftType(byte leftType);

	public abstract void setLeftType(Object leftType);

	public abstract void setLeftValueLen(int leftValueLen);

	public abstract void setLeftValueLen(Object leftValueLen);

	public abstract void setLeftVar(Object leftVar);

	public abstract void setLeftVar(String leftVar);

	public abstract void setLeftLenOvrd(int leftLenOvrd);

	public abstract void setLeftLenOvrd(Object leftLenOvrd);

	public abstract boolean getDropMonitor();

	public abstract void setDropMonitor(boolean dropMonitor);

	public abstract void setDropMonitor(Object dropMonitor);
}
