/*
 * Declares the fields of a breakpoint message that fires on a comparison. It has a left and a
 * right operand joined by an operator byte, plus a drop-monitor flag. Each operand has an offset
 * string, a type byte, a value length, a length override and a variable string. Each setter has a
 * typed overload and an Object overload, so callers holding plain objects can set fields without
 * converting them first. The interface sets no order in which these calls must be made.
 */
package com.ca.intertest.tools;

public interface IConditionalBreakpointMessage extends IBreakpointMessage {
	public static final String cacopyright = "Copyright \u00a9 2016 Example Corp";

	public abstract String getLeftOffset();

	public abstract byte getLeftType();

	public abstract int getLeftValueLen();

	public abstract int getLeftLenOvrd();

	public abstract String getLeftVar();

	public abstract byte getOperator();

	public abstract String getRightOffset();

	public abstract int getRightLenOvrd();

	public abstract byte getRightType();

	/**
	 * The right-side value length is spelled getRightValuelen/setRightValuelen, with a lower-case
	 * l unlike getLeftValueLen, so implementations must match that spelling.
	 */
	public abstract int getRightValuelen();

	public abstract String getRightVar();

	public abstract void setLeftOffset(String leftOffset);

	public abstract void setLeftOffset(Object leftOffset);

	public abstract void setLeftLenOvrd(int leftLenOvrd);

	public abstract void setLeftLenOvrd(Object leftLenOvrd);

	public abstract void setRightLenOvrd(int rightLenOvrd);

	public abstract void setRightLenOvrd(Object rightLenOvrd);

	public abstract void setLeftType(byte leftType);

	public abstract void setLeftType(Object leftType);

	public abstract void setLeftValueLen(int leftValueLen);

	public abstract void setLeftValueLen(Object leftValueLen);

	public abstract void setLeftVar(Object leftVar);

	public abstract void setLeftVar(String leftVar);

	public abstract void setOperator(byte operator);

	public abstract void setOperator(Object operator);

	public abstract void setRightOffset(Object rightOffset);

	public abstract void setRightOffset(String rightOffset);

	public abstract void setRightType(byte rightType);

	public abstract void setRightType(Object rightType);

	public abstract void setRightValuelen(int rightValuelen);

	public abstract void setRightValuelen(Object rightValuelen);

	public abstract void setRightVar(Object rightVar);

	public abstract void setRightVar(String rightVar);

	/**
	 * The throws clause lets an implementation refuse a sub-message ID, as InitMessage does for
	 * values other than its two session types.
	 */
	public abstract void setSubmessageID(short submessageID) throws ITException;

	public abstract boolean getDropMonitor();

	public abstract void setDropMonitor(boolean dropMonitor);

	public abstract void setDropMonitor(Object dropMonitor);

}
