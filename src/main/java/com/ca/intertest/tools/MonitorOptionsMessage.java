package com.ca.intertest.tools;

import java.nio.ByteBuffer;

/**
 * This class defines the message structure which is passed between toolkit and debug adapter 
 * The structure describes the options of the product Application monitor
 * 
 * 
 */
public class MonitorOptionsMessage extends DebugMessage {
	static String cacopyright = "Copyright © 2016 CA";
	private static final String FORMAT_1 = "%1$s %2$s";
	private static final String FORMAT_2 = "%1$s %2$s::%3$s";
	/**
	 * EMPTY is a compile-time constant, so using it before its declaration is legal.
	 */
	protected String parameter1 = EMPTY;
	protected String parameter2 = EMPTY;
	private static final String EMPTY = "";

	/** Length of data available in reply block */
	protected static final int AVAILABLE = 19;
	
	/** 0 if the option is enabled, 1 if it is disabled */
	protected byte enabled = 0;
	
	/** sub-command- turn SETPC_ON */
	public static final byte SETPC_ON = 0;

	/**sub-command-turn SETPC_OFF */
	public static final byte SETPC_OFF = 1;
	
	/**sub-command-turn SETSPC_BYP */
	public static final short SETSPC_BYP = 1;
	
	/**sub-command-turn SETSPC_CSA*/
	public static final short SETSPC_CSA = 2;
	
	/**sub-command-turn SETSPC_CWA */
	public static final short SETSPC_CWA = 3;
	
	/**sub-command-turn SETSPC_LETADDR*/
	public static final short SETSPC_LETADDR = 4;
	
	/**sub-command-turn SETSPC_LETPROG*/
	public static final short SETSPC_LETPROG = 5;
	
	/**sub-command-turn SETSPC_PRO*/
	public static final short SETSPC_PRO = 6;
	
	/**sub-command-turn SETSPC_TON*/
	public static final short SETSPC_TON = 7;
	
	/**sub-command-turn SETSPC_RPC  */
	public static final short SETSPC_RPC = 8;
	
	/**sub-command-turn SETSPC_RFC  */
	public static final short SETSPC_RFC = 9;
	
	/**sub-command-turn SETSPC_RTD  */
	public static final short SETSPC_RTD = 10;
	
	/**sub-command-turn SETSPC_RTS  */
	public static final short SETSPC_RTS = 11;
	
	/**sub-command-turn SETSPC_NUP  */
	public static final short SETSPC_NUP = 12;
	
	/**sub-command-turn SETSPC_RENT  */
	public static final short SETSPC_RENT = 13;
	
	/**sub-command-turn SETSPC_FOL  */
	public static final short SETSPC_FOL = 14;
	
	/**sub-command-turn SETSPC_MUS  */
	public static final short SETSPC_MUS = 15;
	
	/**sub-command-turn SETSPC_MXS  */
	public static final short SETSPC_MXS = 16;
	
	/**sub-command-turn SETSPC_MXR  */
	public static final short SETSPC_MXR = 17;
	
	/**sub-command-turn SETSPC_USH  */
	public static final short SETSPC_USH = 18;

	/**sub-command-turn SETSPC_ICT */
	public static final short SETSPC_ICT = 19;
	
	/** Reference table of converting sub-command IDs to corresponding strings */
	public final static String[] names = { "Unknown Command", "BYP", "CSA", "CWA",
											"LETADDR", "LETPROG", "PRO", "TON",
											"RPC", "RFC", "RTD", "RTS", "NUP",
											"RENT", "FOL", "MUS", "MXS", "MXR",
											"USH", "ICT"};

	/** File type code for a program */
	public final static byte SETSPC_PROG = (byte)0;

	/** File type code for a terminal */
	public final static byte SETSPC_TERM = (byte)64;
	
	/** File type code for a transaction */
	public final static byte SETSPC_TRAN = (byte)32;	
	
	/**
	 * Constructor
	 */
	public MonitorOptionsMessage() {
		this(true);
	}

	/**
	 * Constructor - used from subclasses.
	 * @param useloadmodule inform buffer allocate about loadModule type.
	 */
	protected MonitorOptionsMessage(boolean useloadmodule) {
		super(useloadmodule);
	}	

	@Override
	protected short _defaultID() {
		return CVMI_SETSPC;
	}
	
	@Override
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception {
		// The layout buildMessage writes.
		switch (buffer.get()) {
			case SETSPC_TERM: filetype = FileType.TERMID; break;
			case SETSPC_TRAN: filetype = FileType.TRANID; break;
			default: filetype = FileType.PROGID;
		}
		getProgram(buffer);
		enabled = buffer.get();
		getAvailable(buffer, AVAILABLE + 7);
		int[] lengths = parameterLengths();
		parameter1 = HexUtil.rightTrim(new String(getAvailable(buffer, lengths[0]), "IBM1047"));
		parameter2 = HexUtil.rightTrim(new String(getAvailable(buffer, lengths[1]), "IBM1047"));
	}

	@Override
	protected int _getMessageSize() {
		return 200;
	}

	@Override
	public void setSubmessageID(short submessageID) throws ITException {
		// Only ids 1 through 19 are accepted, so names lookups by a stored id stay in range.
		switch(submessageID) {
			case SETSPC_BYP: 
			case SETSPC_CSA: 
			case SETSPC_CWA: 
			case SETSPC_LETADDR:
			case SETSPC_LETPROG:
			case SETSPC_PRO:
			case SETSPC_TON:
			case SETSPC_RPC:
			case SETSPC_RFC:
			case SETSPC_RTD:
			case SETSPC_RTS:
			case SETSPC_NUP:
			case SETSPC_RENT:
			case SETSPC_FOL:
			case SETSPC_MUS:
			case SETSPC_MXS:
			case SETSPC_MXR:
			case SETSPC_USH:
			case SETSPC_ICT:
				super.setSubmessageID(submessageID);
				break;
			default:
				throw new ITException("Invalid Monitor Option");
		}
	}

	@Override
	protected String _toString() {
		String name;
		try {
			// An id outside the table falls back to "Unknown Command".
			name = names[submessageID];
		} catch (Exception e) {
			name = names[0];
		}
		if (parameter2 == null || parameter2.length() == 0) { 
			// FORMAT_1 has no third placeholder, so an empty parameter2 is not shown.
			return String.format(FORMAT_1, name, parameter1, parameter2);
		}
		return String.format(FORMAT_2, name, parameter1, parameter2);
	}

	@Override
	protected void buildMessage() throws Exception {
		int[] lengths = parameterLengths();
		int parm1length = lengths[0];
		int parm2length = lengths[1];
		// Layout: file type byte, program, enabled byte, available block, 7 reserved bytes, then
		// the option parameters.
		switch (filetype) {
			case TERMID: {
				buffer.put(SETSPC_TERM);
				break;
			}
			case TRANID: {
				buffer.put(SETSPC_TRAN);
				break;
			}
			default: {
				buffer.put(SETSPC_PROG);
			}
		}
		buffer.put(putProgram());
		buffer.put(enabled);
		buffer.put(putAvailable(AVAILABLE));
		buffer.put(new byte[7]); //reserved bytes
		if (parm1length > 0) {
			// Each parameter is space-filled to its fixed width and sent as single-byte EBCDIC.
			buffer.put(HexUtil.spaceFill(parameter1, parm1length).getBytes("IBM1047"));
		}
		if (parm2length > 0) {
			buffer.put(HexUtil.spaceFill(parameter2, parm2length).getBytes("IBM1047"));
		}
	}

	/**
	 * The widths of the two option parameters, which buildMessage writes and _extractMessage reads.
	 */
	protected int[] parameterLengths() {
		int parm1length = 0;
		int parm2length = 0;
		// Fixed field widths per option, e.g. CSA sends 4 then 3 bytes. NUP, RENT and USH set no
		// width and send no parameters.
		switch (getSubmessageID()) {
			case SETSPC_BYP:
			case SETSPC_RFC: {
				parm1length = 8;
				parm2length = 8;
				break;
			}
			case SETSPC_CSA:
			case SETSPC_CWA: {
				parm1length = 4;
				parm2length = 3;
				break;
			}
			case SETSPC_LETADDR: {
				parm1length = 8;
				parm2length = 5;
				break;
			}
			case SETSPC_LETPROG: {
				parm1length = 8;
				parm2length = 0;
				break;
			}
			case SETSPC_MUS: {
				parm1length = 5;
				parm2length = 0;
				break;
			}
			case SETSPC_MXS: 
			case SETSPC_MXR: 
			case SETSPC_ICT: 
				parm1length = 7;
				parm2length = 0;
				break;
			case SETSPC_PRO: {
				parm1length = 8;
				parm2length = 5;
				break;
			}
			case SETSPC_TON: {
				parm1length = 8;
				parm2length = 0;
				break;
			}
			case SETSPC_RPC: {
				parm1length = 8;
				parm2length = 8;
				break;
			}
			case SETSPC_RTD: {
				parm1length = 4;
				parm2length = 4;
				break;
			}
			case SETSPC_RTS: {
				parm1length = 36;
				parm2length = 36;
				break;
			}
			case SETSPC_FOL: {
				parm1length = 8;
				parm2length = 0;
				break;
			}
		}
		return new int[] { parm1length, parm2length };
	}

	/**
	 * @return the parameter1
	 */
	public String getParameter1() {
		return parameter1;
	}

	/**
	 * @param parameter1 the parameter1 to set
	 */
	public void setParameter1(String parameter1) {
		this.parameter1 = parameter1;
	}

	/**
	 * @return the parameter2
	 */
	public String getParameter2() {
		return parameter2;
	}

	/**
	 * @param parameter2 the parameter2 to set
	 */
	public void setParameter2(String parameter2) {
		this.parameter2 = parameter2;
	}

	/**
	 * Returns if monitoring is enabled or disabled for the program - transaction.
	 * @return True if monitoring is activeted else false.
	 */
	public boolean isEnabled() {
		if (enabled == (byte)0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Sets the monitoring for the given application.
	 * @param enabled True to activate monitoring else false to stop it. 
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled ? (byte)0 : (byte)1; 
	}

	/**
	 * Tells whether the option needs an OID; the ids listed below never do.
	 */
	public boolean hasOID() {
		switch (submessageID) {
			case SETSPC_TON:
			case SETSPC_NUP:
			case SETSPC_RENT:
			case SETSPC_MUS:
			case SETSPC_MXS:
			case SETSPC_MXR:
			case SETSPC_USH:
			case SETSPC_ICT:
				return false; /* do not need OID  */
			case SETSPC_FOL:
				// FOL needs none only when parameter1 is "ON" in any case; a null parameter1 still
				// needs one.
				return !("ON".equalsIgnoreCase(parameter1)); //does not need OID for ON
			default:
				return true;
		}
	}
}
