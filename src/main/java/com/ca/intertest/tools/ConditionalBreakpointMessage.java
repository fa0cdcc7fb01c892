/*
 * Carries a conditional breakpoint: a left operand, a comparison operator and a right operand,
 * each operand described by a name, value length, type, offset and length override. Callers fill
 * the fields through the typed or Object setters. buildSubBPMessage then writes the skip count,
 * statement, flag and both operand headers, followed by the two names in IBM1047, and
 * _extractMessage reads the same layout back. When isCICS is set, the build first rewrites the
 * fields themselves into wire form, so getters can return different values before and after
 * building.
 */
package com.ca.intertest.tools;

import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class ConditionalBreakpointMessage extends BreakpointMessage implements IConditionalBreakpointMessage {


	static String cacopyright = "Copyright \u00A9 2016 Example Vendor";
	protected short ID= 0;
	/**
	 * Offsets are never sent as fields of their own: buildCICSSubBPMessage appends them to the
	 * names, and _extractMessage resets them to empty.
	 */
	protected String leftOffset= "";
	/**
	 * On an isCICS build a positive override replaces leftValueLen; a value of 0 or less leaves
	 * leftValueLen alone.
	 */
	protected int leftLenOvrd = 0;
	protected byte leftType = 0;
	protected int leftValueLen =0;  
	protected String leftVar= "";
	protected byte operator = 0;
	protected String rightOffset = "";
	protected int rightLenOvrd = 0;
	protected byte rightType = 0;
	protected int rightValueLen = 0;
	protected String rightVar = "";
	/**
	 * Mirrors flag1: it is set from flag1 on extract, and on an isCICS build a true value is
	 * copied into flag1 as DROP_MONITORING.
	 */
	protected boolean dropMonitor = false;

	public ConditionalBreakpointMessage() {
		super(true);
	}

	@Override
	public String getLeftOffset() {
		return leftOffset;
	}

	@Override
	public int getLeftLenOvrd() {
		return leftLenOvrd;
	}

	@Override
	public byte getLeftType() {
		return leftType;
	}

	@Override
	public int getLeftValueLen() {
		return leftValueLen;
	}
	
	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.IConditionalBreakpointMessage#getLeftVar()
	 */
	@Override
	public String getLeftVar() {
		return leftVar;
	}
	
	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.IConditionalBreakpointMessage#getOperator()
	 */
	@Override
	public byte getOperator() {
		return operator;
	}
	
	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.IConditionalBreakpointMessage#getRightOffset()
	 */
	@Override
	public String getRightOffset() {
		return rightOffset;
	}
	
	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.IConditionalBreakpointMessage#getRightLenOvrd()
	 */
	@Override
	public int getRightLenOvrd() {
		return rightLenOvrd;
	}
	
	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.IConditionalBreakpointMessage#getRightType()
	 */
	@Override
	public byte getRightType() {
		return rightType;
	}
	
	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.IConditionalBreakpointMessage#getRightValuelen()
	 */
	@Override
	public int getRightValuelen() {
		return rightValueLen;
	}
	
	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.IConditionalBreakpointMessage#getRightVar()
	 */
	@Override
	public String getRightVar() {
		// Trimmed on return, while _extractMessage stores the untrimmed decoded text. equals and
		// hashCode use this trimmed form on both sides.
		return rightVar.trim();
	}

	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.IConditionalBreakpointMessage#setLeftOffset(java.lang.Object)
	 */
	@Override
	public void setLeftOffset(Object leftOffset) {
		if (leftOffset == null) return;
		// Offset objects are stored as their toString; null keeps the current offset.
		setLeftOffset(leftOffset.toString());
	}

	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.IConditionalBreakpointMessage#setLeftOffset(java.lang.String)
	 */
	@Override
	public void setLeftOffset(String leftOffset) {
		this.leftOffset = leftOffset;
	}

	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.IConditionalBreakpointMessage#setLeftLenOvrd(int)
	 */
	@Override
	public void setLeftLenOvrd(int leftLenOvrd) {
		this.leftLenOvrd = leftLenOvrd;
	}

	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.IConditionalBreakpointMessage#setLeftLenOvrd(java.lang.Object)
	 */
	@Override
	public void setLeftLenOvrd(Object leftLenOvrd) {
		// The Object setters share one pattern: null is ignored, a Number is narrowed with
		// intValue, anything else is parsed from its toString, and a parse failure is only logged,
		// leaving the field as it was.
		if (leftLenOvrd == null) return;
		if ( leftLenOvrd instanceof Number ) {
			setLeftLenOvrd( ((Number)leftLenOvrd).intValue() );
		} else {
			try {
				setLeftLenOvrd(Integer.parseInt(leftLenOvrd.toString()));
			} catch (NumberFormatException e) {
				Logger.loggit(e);
			}
		}

	}

	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.IConditionalBreakpointMessage#setLeftType(byte)
	 */
	@Override
	public void setLeftType(byte leftType) {
		this.leftType = leftType;
	}
	
	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.IConditionalBreakpointMessage#setLeftType(java.lang.Object)
	 */
	@Override
	public void setLeftType(Object leftType) {
		if (leftType == null) return;
		if ( leftType instanceof Number ) {
			// byteValue narrows silently, so Integer 300 stores 44; the string "300" instead fails
			// Byte.parseByte and is logged, leaving leftType unchanged.
			setLeftType( ((Number)leftType).byteValue() );
		} else {
			try {
				setLeftType(Byte.parseByte(leftType.toString()));
			} catch (NumberFormatException e) {
				Logger.loggit(e);
			}
		}

	}

	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.IConditionalBreakpointMessage#setLeftValueLen(int)
	 */
	@Override
	public void setLeftValueLen(int leftValueLen) {
		this.leftValueLen = leftValueLen;
	}

	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.IConditionalBreakpointMessage#setLeftValueLen(java.lang.Object)
	 */
	@Override
	public void setLeftValueLen(Object leftValueLen) {
		if (leftValueLen == null) return;
		if ( leftValueLen instanceof Number ) {
			setLeftValueLen(((Number)leftValueLen).intValue());
		} else {
			try {
				setLeftValueLen(Integer.parseInt(leftValueLen.toString()));
			} catch (NumberFormatException e) {
				Logger.loggit(e);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.IConditionalBreakpointMessage#setLeftVar(java.lang.Object)
	 */
	@Override
	public void setLeftVar(Object leftVar) {
		if (leftVar == null) return;
		setLeftVar( leftVar.toString());
	}

	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.IConditionalBreakpointMessage#setLeftVar(java.lang.String)
	 */
	@Override
	public void setLeftVar(String leftVar) {
		// The name is trimmed on entry; a null String throws NullPointerException here, so only
		// the Object overload accepts null.
		this.leftVar = leftVar.trim();
	}

	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.IConditionalBreakpointMessage#setOperator(byte)
	 */
	@Override
	public void setOperator(byte operator) {
		this.operator = operator;
	}

	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.IConditionalBreakpointMessage#setOperator(java.lang.Object)
	 */
	@Override
	public void setOperator(Object operator) {
		if (operator == null) return;
		if ( operator instanceof Number ) {
			setOperator(((Number)operator).byteValue());
		} else {
			try {
				setOperator(Byte.parseByte(operator.toString()));
			} catch (NumberFormatException e) {
				Logger.loggit(e);
			}
		}		

	}

	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.IConditionalBreakpointMessage#setRightOffset(java.lang.Object)
	 */
	@Override
	public void setRightOffset(Object rightOffset) {
		if (rightOffset == null) return;
		setRightOffset( rightOffset.toString());
	}

	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.IConditionalBreakpointMessage#setRightOffset(java.lang.String)
	 */
	@Override
	public void setRightOffset(String rightOffset) {
		this.rightOffset = rightOffset;
	}

	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.IConditionalBreakpointMessage#setRightLenOvrd(int)
	 */
	@Override
	public void setRightLenOvrd(int rightLenOvrd) {
		this.rightLenOvrd = rightLenOvrd;
	}

	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.IConditionalBreakpointMessage#setRightLenOvrd(java.lang.Object)
	 */
	@Override
	public void setRightLenOvrd(Object rightLenOvrd) {
		if (rightLenOvrd == null) return;
		if ( rightLenOvrd instanceof Number ) {
			setRightLenOvrd(((Number)rightLenOvrd).intValue());
		} else {
			try {
				setRightLenOvrd(Integer.parseInt(rightLenOvrd.toString()));
			} catch (NumberFormatException e) {
				Logger.loggit(e);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.IConditionalBreakpointMessage#setRightType(byte)
	 */
	@Override
	public void setRightType(byte rightType) {
		this.rightType = rightType;
	}

	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.IConditionalBreakpointMessage#setRightType(java.lang.Object)
	 */
	@Override
	public void setRightType(Object rightType) {
		if (rightType == null) return;
		if ( rightType instanceof Number ) {
			setRightType( ((Number)rightType).byteValue() );
		} else {
			try {
				setRightType(Byte.parseByte(rightType.toString()));
			} catch (NumberFormatException e) {
				Logger.loggit(e);
			}
		}

	}

	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.IConditionalBreakpointMessage#setRightValuelen(int)
	 */
	@Override
	public void setRightValuelen(int rightValueLen) {
		this.rightValueLen = rightValueLen;
	}

	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.IConditionalBreakpointMessage#setRightValuelen(java.lang.Object)
	 */
	@Override
	public void setRightValuelen(Object rightValueLen) {
		if (rightValueLen == null) return;
		if ( rightValueLen instanceof Number ) {
			setRightValuelen(((Number)rightValueLen).intValue());
		} else {
			try {
				setRightValuelen(Integer.parseInt(rightValueLen.toString()));
			} catch (NumberFormatException e) {
				Logger.loggit(e);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.IConditionalBreakpointMessage#setRightVar(java.lang.Object)
	 */
	@Override
	public void setRightVar(Object rightVar) {
		if ( rightVar == null ) return;
		setRightVar(rightVar.toString());
	}

	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.IConditionalBreakpointMessage#setRightVar(java.lang.String)
	 */
	@Override
	public void setRightVar(String rightVar) {
		this.rightVar = rightVar.trim();
	}
	
	@Override
	protected void buildSubBPMessage() throws ITException, UnsupportedEncodingException {
		
		// The isCICS rewrite comes first so that the lengths written below count the added quotes
		// and appended offsets.
		if ( isCICS ) {
			buildCICSSubBPMessage();
		}
		// setSkipcount does nothing in this class, so this is the count read by _extractMessage or
		// whatever the superclass already holds.
		buffer.putShort( Numbers.putUShort(skipcount));
		buffer.putInt(statement);
		buffer.put(flag1);
		// Lengths are character counts; IBM1047 is a single-byte code page, so they equal the byte
		// counts of the names written at the end. The cast keeps 16 bits and the reader takes them
		// as unsigned, so names up to 65535 characters round-trip.
		buffer.putShort( (short) leftVar.length());
		// A negative value length is clamped to 0 in the field itself before it is written.
		if (leftValueLen < 0) {
			leftValueLen = 0;
		}
		buffer.putInt(leftValueLen);  //left value length
		// A type below 1 is only logged; the value is still written.
		if (leftType < 1){
			Logger.loggit(new ITException("Invalid left side type"));
		}
		buffer.put(leftType);

		// Literal stripping must happen before the right length is written: "X'C1'" becomes "C1",
		// so the length written is 2 instead of 5.
		checkRightVar();
		// This length already reflects both the isCICS rewrite and the literal stripping.
		buffer.putShort( (short) rightVar.length() );

		if (rightValueLen < 0) {
			rightValueLen = 0;
		}
		buffer.putInt(rightValueLen);
		buffer.put(rightType);
		buffer.put(operator);
		// Names go last, left then right, with no separator; the reader splits them using the two
		// lengths in the header.
		buffer.put((leftVar + rightVar).getBytes("IBM1047"));
	}

	@Override
	protected short _defaultID() {
		return CVMI_SETCBP;
	}

	@Override
	protected int _getMessageSize() {
		// Size is the superclass size plus length() of both names and both offsets, plus 4.
		return super._getMessageSize() + length(leftVar) + length(leftOffset) + length(rightVar)
				+ length(rightOffset) + 4;
	}

	@Override
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception {
		int NlenLeft = 0;
		int NlenRight = 0;
		try {
			// Fields are read in the order buildSubBPMessage writes them, after whatever
			// getProgram and getAvailable consume and the 8-byte breakpoint ID.
			getProgram(buffer);
			getAvailable(buffer);
			breakpointID = buffer.getLong();
			skipcount = Numbers.getUShort(buffer.getShort());
			statement = buffer.getInt();
			flag1 = buffer.get();
			// dropMonitor is true only when flag1 equals DROP_MONITORING exactly.
			dropMonitor = flag1 == DROP_MONITORING;

			// Name lengths are read as unsigned 16-bit values, so they range from 0 to 65535.
			NlenLeft = Numbers.getUShort(buffer.getShort());
			leftValueLen = buffer.getInt();  //left value length
			leftType = buffer.get();
			leftOffset= "";
			NlenRight = Numbers.getUShort(buffer.getShort());
			rightValueLen = buffer.getInt();
			rightType = buffer.get();
			rightOffset= "";
			operator = buffer.get();

			byte bytes[] = new byte[NlenLeft];
			buffer.get(bytes);
			// Names are decoded as sent and not trimmed; on an isCICS message they may still hold
			// quotes and appended offsets.
			leftVar = new String(bytes, "IBM1047");

			bytes = new byte[NlenRight];
			buffer.get(bytes);
			rightVar = new String(bytes, "IBM1047");

		} catch (BufferUnderflowException e) {
			// A buffer too short for the lengths it declares is logged and rethrown as
			// ITException.
			Logger.loggit(e);
			throw new ITException("Invalid message for BreakPoint message ",e.getCause());
		} catch (UnsupportedEncodingException e) {
			Logger.loggit(e);
			throw new ITException(e.getCause());
		}
	}

	@Override
	public void setSubmessageID(short submessageID) throws ITException {
		// Only SINGLE_STATEMENT and ALL_STATEMENTS are accepted; any other ID throws and leaves
		// the current one in place.
		switch (submessageID) {
		case SINGLE_STATEMENT:
		case ALL_STATEMENTS:
			super.setSubmessageID(submessageID);
			return;
		}
		throw new ITException("Invalid Conditional breakpoint");
	}
	
	@Override
	protected String _toString() {
		return super._toString();
	}
	
	@Override
	public int hashCode() {
		// Combines the superclass hash with both operands' offsets, value lengths, length
		// overrides and names; the types, operator and dropMonitor are left out. rightVar is
		// hashed in its trimmed form, the same form equals compares.
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result
				+ ((leftOffset == null) ? 0 : leftOffset.hashCode());
		result = prime * result + leftValueLen;
		result = prime * result + leftLenOvrd;
		result = prime * result + ((leftVar == null) ? 0 : leftVar.hashCode());
		result = prime * result
				+ ((rightOffset == null) ? 0 : rightOffset.hashCode());
		result = prime * result + rightValueLen;
		result = prime * result + rightLenOvrd;
		result = prime * result
				+ ((rightVar == null) ? 0 : getRightVar().hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// Any IConditionalBreakpointMessage can match, since the other side is read only through
		// interface getters; the superclass check comes last.
		if (this == obj)
			return true;
		if (!(obj instanceof IConditionalBreakpointMessage))
			return false;
		IConditionalBreakpointMessage other = (IConditionalBreakpointMessage) obj;
		if (leftOffset == null) {
			if (other.getLeftOffset() != null)
				return false;
		} else if (!leftOffset.equals(other.getLeftOffset()))
			return false;
		if (leftType != other.getLeftType())
			return false;
		if (leftValueLen != other.getLeftValueLen())
			return false;
		if (leftLenOvrd != other.getLeftLenOvrd())
			return false;
		if (leftVar == null) {
			if (other.getLeftVar() != null)
				return false;
		} else if (!leftVar.equals(other.getLeftVar()))
			return false;
		if (operator != other.getOperator())
			return false;
		if (rightOffset == null) {
			if (other.getRightOffset() != null)
				return false;
		} else if (!rightOffset.equals(other.getRightOffset()))
			return false;
		if (rightType != other.getRightType())
			return false;
		if (rightValueLen != other.getRightValuelen())
			return false;
		if (rightLenOvrd != other.getRightLenOvrd())
			return false;
		if (rightVar == null) {
			if (other.getRightVar() != null)
				return false;
		} else if (!getRightVar().equals(other.getRightVar()))
			return false;
		
		if (dropMonitor != other.getDropMonitor()) {
			return false;
		}
		
		return super.equals(obj);
	}

	/** When both messages have submessage 4 their statements are ignored; neither is changed. */
	@Override
	protected boolean ignoresStatement(IBreakpointMessage other) {
		return getSubmessageID() == ALL_STATEMENTS && other.getSubmessageID() == ALL_STATEMENTS;
	}

	/**
	 * When rightVar contains a quote and starts with C', X', P', H' or F', it becomes the text
	 * between the first two quotes: "C'ABC'" gives "ABC", and "C''" gives "". The prefix match is
	 * case-sensitive.
	 */
	protected void checkRightVar(){
		boolean isLiteral = rightVar.contains("'");
		if (isLiteral) {
			// The loop returns at the first matching prefix; with no matching prefix, rightVar
			// stays as it is, quotes included.
			String types[] = {"C'","X'","P'","H'","F'"};
			for (int i=0;i<types.length;i++){
				if (rightVar.startsWith(types[i])) {
					// Limit -1 keeps trailing empty strings, so "C''" still splits into three
					// parts and split[1] exists as "".
					String split[] = rightVar.split("'", -1);
					rightVar =  split[1];
					return;
				}
			}
		}
	}

	@Override
	protected void fillOffsets(ByteBuffer buffer, String offset) {
		// Writes five zero ints, 20 bytes in all, whatever offset holds.
		int fill = Integer.decode("0x0");
		byte workarea[] = new byte[20];
		ByteBuffer buf = ByteBuffer.wrap(workarea);
		for (int count = 0; count < 5; count++){
			buf.putInt(fill);
		}
		buffer.put(workarea);
	}
	
	/**
	 * Changes the fields themselves, so getters afterwards return the wire form. Type 1 operands
	 * are quoted, and offset text is appended to the name. A name already in that form from an
	 * earlier build is left as it is, so building again sends the same names.
	 */
	protected void buildCICSSubBPMessage(){
		// With leftType 1, leftVar "ABC" and leftOffset "+4", leftVar becomes "'ABC'+4"; a second
		// build sees the leading quote and the trailing "+4" and changes nothing.
		if (leftType == 1 && !leftVar.startsWith("'")){
			leftVar = "'" + leftVar + "'";
		}
		if (rightType == 1 && !rightVar.startsWith("'")){
			rightVar = "'" + rightVar + "'";
		}
		// Overrides replace the value lengths only when positive, so an override of 0 keeps the
		// length set through the setters.
		if (leftLenOvrd > 0){
			leftValueLen = leftLenOvrd;
		}
		if (rightLenOvrd > 0){
			rightValueLen = rightLenOvrd;
		}
		if (leftOffset != null && leftOffset.length() > 0 && !leftVar.endsWith(leftOffset)){
			leftVar = leftVar + leftOffset;
		}
		if (rightOffset != null && rightOffset.length() > 0 && !rightVar.endsWith(rightOffset)){
			rightVar = rightVar + rightOffset;
		}
		// A false dropMonitor leaves flag1 as it was rather than clearing it.
		if (dropMonitor){
			flag1 = DROP_MONITORING;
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
		// Null is ignored; a non-Boolean goes through Boolean.parseBoolean, so "TRUE" gives true
		// and "yes" gives false.
		if (dropMonitor == null) return;
		if ( dropMonitor instanceof Boolean ) {
			setDropMonitor(((Boolean)dropMonitor).booleanValue());
		} else {
			setDropMonitor(Boolean.parseBoolean(dropMonitor.toString()));
		}
		
	}

	@Override
	public void setSkipcount(int skipcount) {
		// NOOP for conditional breakpoints
		
	}

}
