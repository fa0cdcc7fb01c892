package com.ca.intertest.tools;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

/**
 * RequestBreakpointMessage is used to Set or Remove Breakpoints
 * 
 */
public class RequestBreakpointMessage extends BreakpointMessage {
	static String cacopyright = "Copyright © 2016 Example Corp";
	protected short[] rbp_codes = new short[0];
	protected int rbp_type = 0;

	/**
	 * Indicates that the breakpoint codes are Batch Page Error Codes
	 */
	public static final int BATCH = 0x08 ;
	/**
	 * Indicates that the breakpoint codes are Codes used to Break on UEXIT Return Code
	 */
	public static final int UEXIT = 0x80;
	/**
	 * Indicates that the breakpoint codes are Terminal Ids
	 */
	public static final int TERM = 0x40 ;
	/**
	 * Indicates that the breakpoint codes are Transaction Ids
	 */
	public static final int TRAN = 0x20;
	/**
	 * Indicates that the breakpoint is to be removed
	 */
	public static final int REMOVE_RBP = 0x10;
	/**
	 * Indicates that the code refers to a UEXIT NOT ON UEXIT 
	 */
	public static final short DBCALL = 0x01;
	/**
	 * Indicates that the code refers to a UEXIT ENTRY
	 */
	public static final short ENTRY = 0x80;
	/**
	 * Indicates that the code refers to a UEXIT EXIT
	 */
	public static final short EXIT = 0x40;
	/**
	 * Indicates that the code refers to Batch LABEL
	 */
	public static final short LABEL = 0x04;
	
	public static final short[] BATCH_FLAG_BITS = {DBCALL,ENTRY,EXIT,LABEL} ;

	/**
	 * Sets the Breakpoint Type
	 * @param rbp_type an ORed mask from one or more of the following TERM, TRAN, BATCH<br>
	 * If  TERM, TRAN are no specified then the Breakpoint will be interpreted as a Program ID
	 */
	public void setRbp_type(int rbp_type) {
		if( (rbp_type & TERM) != 0 )
			this.setFiletype(FileType.TERMID );
		else if( (rbp_type & TRAN) != 0 )
			this.setFiletype(FileType.TRANID );
		else
			this.setFiletype(FileType.PROGID );
		this.rbp_type = rbp_type ;
	}

	/**
	 * Instantiate RequestBreakpointMessage without a message body
	 */
	public RequestBreakpointMessage() {
		super(true);
	}
	
	/**
	 * Splits an ID laid out as getBreakpointID builds it: byte 0 of the three-byte form is the
	 * type, and the remaining bytes become the single code.
	 */
	public RequestBreakpointMessage(long ID) {
		this() ;
		BigInteger big = BigInteger.valueOf(ID) ;
		byte[] buff = big.toByteArray();
		buff = HexUtil.sizeBytes(buff, 3) ;
		// Taken unsigned, so a UEXIT type is stored as 0x80 like the constant.
		rbp_type = buff[0] & 0xFF ;
		buff = HexUtil.sizeBytes(buff, 2) ;
		big = new BigInteger(buff) ;
		rbp_codes = new short[]{big.shortValue()} ;
	}

	@Override
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception {

		// Fields are read in wire order: program, availability, 8-byte breakpoint ID, skip count,
		// type byte, code count, then the codes.
		try {
			// program ID
			getProgram(buffer);
			getAvailable(buffer) ;
			breakpointID = this.buffer.getLong();
			skipcount = Numbers.getUShort(this.buffer.getShort());
			// The type byte is taken unsigned here as well.
			setRbp_type(buffer.get() & 0xFF);
			// REMOVE_RBP is moved into enabled and cleared, so rbp_type never holds it after
			// extraction. buildSubBPMessage adds it back from enabled.
			if ((rbp_type & REMOVE_RBP) == REMOVE_RBP) {
				enabled = false;
				rbp_type &= ~REMOVE_RBP;
			}
			// A count of zero means every remaining two bytes is a code. For example, 6 bytes left
			// gives 3 codes.
			int count = Numbers.getUShort(this.buffer.getShort());
			if (count == 0)
				count =(short)( this.buffer.remaining() / 2);
			rbp_codes = new short[count];
			for (int i = 0; i < count; i++)
				rbp_codes[i] =  buffer.getShort();
		} catch (BufferUnderflowException e) {
			Logger.loggit(e);
			throw new ITException("Invalid message for BreakPoint message",
					e.getCause());
		} catch (UnsupportedEncodingException e) {
			Logger.loggit(e);
			throw new ITException(e.getCause());
		}
	}

	/**
	 * Tests if the DebugMessage conveys a ProgramID
	 * <p>
	 * Determines if the Message conveys a Terminal ID, Transaction ID or Program ID
	 * @return true if the Breakpoint is defined against a Program, or false if it is defined 
	 *         against a TranID or TermID
	 */
	public boolean isProgramID() {
		// A Program breakpoint with an empty program name still counts as not a program ID.
		if( super.isProgram() ) {
			if( getProgram().length() != 0 )
				return true ;
			else
				return false;
		} else
			return false ;
	}

	/**
	 * Derives the TERM or TRAN bit from filetype. UEXIT and BATCH are dropped for those types, and
	 * any TERM or TRAN bit already set is kept. Other file types leave rbp_type unchanged.
	 */
	protected void setRBP_Type() {
		switch( filetype ) {
		case TERMID:
			rbp_type = stripType() | TERM ;
			break;
		case TRANID:
			rbp_type = stripType() | TRAN ;
		default:
			break;
		}
	}
	
	// clears the UEXIT and BATCH bits
	private int stripType() {
		return rbp_type & ~(UEXIT|BATCH) ;
	}
	
	/**
	 * Returns the breakpoint codes 
	 * <p>
	 * The flags in these codes define the type of breakpoint.
	 * @return short[] of the breakpoint codes
	 */
	public short[] getRbp_codes() {
		return rbp_codes;
	}

	public void setRbp_codes(short[] rbp_codes) {
		this.rbp_codes = rbp_codes;
	}

	/**
	 * Returns the breakpoint type code.
	 * <p>
	 * This is the ORed type code and bits BATCH, UEXIT TERM, TRAN or REMOVE
	 * @return int code
	 */
	public int getRbp_type() {
		return rbp_type;
	}

	@Override
	protected short _defaultID() {
		return CVMI_SETRBP;
	}

	@Override
	protected int _getMessageSize() {
		return super._getMessageSize() + 2 * rbp_codes.length;
	}

	@Override
	protected void buildSubBPMessage() throws ITException,
			UnsupportedEncodingException {
		// Runs first so that the type byte written below agrees with filetype.
		setRBP_Type() ;
		this.buffer.putShort(Numbers.putUShort(skipcount));
		// A disabled breakpoint is sent as a removal by ORing REMOVE_RBP into the type byte.
		this.buffer.put((byte) (rbp_type | ((enabled) ? 0
				: RequestBreakpointMessage.REMOVE_RBP)));
		this.buffer.putShort((short) rbp_codes.length);
		for (short item : rbp_codes)
			this.buffer.putShort(item);
	}

	@Override
	protected String _toString() {
		return super._toString();
	}

	/**
	 * The codes are not part of equality. Only enabled, program, skip count, type and the
	 * superclass fields are compared.
	 */
	@Override
	public boolean equals(Object obj ) {
		if (this == obj)
			return true;
		if ( !(obj instanceof RequestBreakpointMessage))
			return false;
		RequestBreakpointMessage other = (RequestBreakpointMessage) obj ;
		if (enabled != other.enabled)
			return false;
		if (!getProgram().equals(other.getProgram()))
			return false;
		if( skipcount != other.getSkipcount() )
			return false ;
		if( rbp_type != other.rbp_type )
			return false ;
		return super.equals(obj) ;
	}
	
	@Override
	public long getBreakpointID() {
		// Packs the type into byte 0 of a three-byte value, with the first code (0 when there are
		// none) in the remaining bytes. The constructor taking a long reverses this.
		int code = (rbp_codes.length > 0 ) ? rbp_codes[0] : 0 ;
		BigInteger big = BigInteger.valueOf(code) ;
		byte[] buff = big.toByteArray();
		buff = HexUtil.sizeBytes(buff, 3) ;
		buff[0] = (byte) rbp_type ;
		big = new BigInteger(buff) ;
		return big.longValue() ;
	}
}
