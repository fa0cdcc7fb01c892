package com.ca.intertest.tools;

/**
 * An interface describing the structure of debug messages.
 * 
 */
public interface IDebugMessage {
	public static final String cacopyright = "Copyright (c) 2016 Example Corp";
	/**
	 * Request message IDs.
	 */
	public static final short CVMI_SETUBP = 1, CVMI_SETCBP = 2, CVMI_SETVBP = 3,
			CVMI_SETRBP = 4, CVMI_UNSBRK = 5, CVMI_MEMREAD = 6,
			CVMI_MEMALTER = 7, CVMI_CONVJCL = 8, CVMI_SUBJCL = 9,
			CVMI_SUSPEND = 9, CVMI_EXECNEXT = 10, CVMI_EXECLOC = 11,
			CVMI_EXECSTEP = 12, CVMI_SETBACKTRACE = 13, CVMI_GETTRACELOG = 14,
			CVMI_BACKSTEP = 15, CVMI_ENDFORWD = 16, CVMI_TERMINATE = 17,
			CVMI_MON = 18, CVMI_FILEPUT = 19, CVMI_FILEGET = 20,
			CVMI_FILEDEL = 21, CVMI_TERMSESS = 22, CVMI_PGMNTR = 23,
			CVMI_ALLOC = 24, CVMI_DOWNLD = 25, CVMI_INIT = 26,
			CVMI_SYSPLEX = 27, CVMI_GDSN = 28, CVMI_STRING = 29,
			CVMI_GMBR = 30, CVMI_GUEXI = 31, CVMI_QUEUE = 32,
			CVMI_LOAD_PROTSYM = 33, CVMI_EXEC_CS = 34, CVMI_SIGNON = 35,
			CVMI_EXEC_COUNTS = 36, CVMI_SERVER_REQUEST = 37, CVMI_ATTN = 38,
			CVMI_FIND = 39, CVMI_COMPOSITE = 40, CVMI_NEWCOPY = 41,
			CVMI_SYMSYNC = 42, CVMI_STORAGE = 43, CVMI_SCHREQ = 44,
			CVMI_SCHTRN = 45, CVMI_SCHUPD = 46, CVMI_GET_CALLTRACE = 47,
			CVMI_SETSPC = 48, CVMI_INQSYS = 49, CVMI_STEP_SET = 50,
			CVMI_BLS_ENQ = 51, CVMI_LAST_MSG = 52;

	/**
	 * Response message IDs.
	 */
	public static final short CVMO_BKPOINT = 1, CVMO_STORGMAP = 2,
			CVMO_BACKTRACELOG = 3, CVMO_ENDTASK = 4, CVMO_MEMORY = 5,
			CVMO_SETBKP = 6, CVMO_AUTOKEEP = 7, CVMO_CONVJCL = 8,
			CVMO_SUBJCL = 9, CVMO_STATUS = 18, CVMO_MOREMSGS = 19,
			CVMO_FILEREC = 20, CVMO_ALLERR = 23, CVMO_DOWNLD = 25,
			CVMO_SYSPLEX = 27, CVMO_PRTSM = 28, CVMO_STRING = 29,
			CVMO_RMBR = 30, CVMO_PUEXI = 31, CVMO_QUEUE = 32,
			CVMO_SYNCUBP = 33, CVMO_SYNCCBP = 34, CVMO_SYNCVBP = 35,
			CVMO_SYNCRBP = 36, CVMO_SYNCMON = 37, CVMO_EXEC_COUNTS = 38,
			CVMO_FOCUS = 39, CVMO_SERVER_RESP = 39, CVMO_CHANNEL_MEMORY = 40,
			CVMO_COMPOSITE_LIST = 41, CVMO_COMPOSERR = 42,
			CVMO_STORAGE_MEMORY = 43, CVMO_NEWCOPY_RETURN = 44,
			CVMO_SYMSYNC = 45, CVMO_SCHRTN = 46, CVMO_CALLTRACE_LIST = 47,
			CVMO_INQSYS = 48, CVMO_BLSRTN = 51, CVMO_LAST_MSG = 52;
	/**
	 * Message Space position definitions for the various message variables.
	 */
	public static final byte CVMI_PROGID = 0, CVMI_TRANID = 1, CVMI_TERMID = 2;
	/**
	 * Header byte offsets: size at 0 (4 bytes), sequence at 4 (2 bytes), message ID at 6 (2
	 * bytes), sub-message ID at 8 (2 bytes). Variable data begins at byte 10, so the header is 10
	 * bytes long.
	 */
	public static final int messageSizePosition = 0, messageSequencePosition = 4, messageIDPosition = 6,
			messageSubIDPosition = 8, messageVardataPosition = 10;
	/**
	 * Source types.
	 */
	public static final byte IBMPDS = 1, PANVALET = 2, LIBRARIAN = 3, HFS = 4,
			DDNAME = 5, ENDEVOR = 6, IBMSEQ = 7;
	/**
	 * Type of breakpoint to be set.
	 */
	public static final short ALL_PARAGRAPHS = 1, SINGLE_STATEMENT = 2,
			SINGLE_PARAGRAPH = 3, ALL_STATEMENTS = 4;
	/**
	 * Stop Points
	 */
	public static final byte STOP_BEFORE = 0, STOP_AFTER = 10,
			DROP_MONITORING = 2;
	public static final short CVMI_UNSBRK_ALL_BP = 1, CVMI_UNSBRK_SINGLE_BP = 2,
			CVMI_UNSBRK_CBP = 4, CVMI_UNSBRK_SINGLE_CBP = 6,
			CVMI_UNSBRK_ALL_CBP = 5, CVMI_UNSBRK_ALL_MIXED = 7;
	/**
	 * Value & variable definitions for the breakpoints.
	 */
	public static final byte UNKNOWN_FLAG = 0x0, TYPE_SYMBOLIC = 0x1,
			TYPE_KEYWORD = 0x2, TYPE_CHAR_CONST = 0x3, TYPE_HEX_CONST = 0x4,
			TYPE_PACKED_CONST = 0x5, TYPE_HALFWORD = 0x6, TYPE_FULLWORD = 0x7,
			TYPE_FIGURATIVE = 0x08;
	/** Array of internal representation of data types. */
	public static final byte[] TYPES = initTypes();

	/**
	 * The array has 9 entries so that every TYPE_ constant from 0x1 to 0x08 can be used as an
	 * index. Each entry equals its index, for example TYPES[TYPE_HEX_CONST] is 0x04. Index 0
	 * (UNKNOWN_FLAG) stays 0. A new type above 0x08 needs a larger array.
	 */
	static byte[] initTypes() {
		byte[] types = new byte[9];
		types[TYPE_SYMBOLIC] = 0x01; // Symbolic name for variable
		types[TYPE_KEYWORD] = 0x02;
		types[TYPE_CHAR_CONST] = 0x03; // Comparison value
		types[TYPE_HEX_CONST] = 0x04;
		types[TYPE_PACKED_CONST] = 0x05; // Comparison value, packed format
		types[TYPE_HALFWORD] = 0x06;
		types[TYPE_FULLWORD] = 0x07;
		types[TYPE_FIGURATIVE] = 0x08;
		return types;
	}

	public static final byte POINTER24_FLAG = 0x01, POINTER31_FLAG = 0x02,
			FORWARD_FLAG = 0x03, BACKWARD_FLAG = 0x04;
	public static final byte EQUAL_FLAG = 0x01, NOT_EQUAL_FLAG = 0x02,
			GREATER_THAN_FLAG = 0x03, GT_OR_EQUAL_FLAG = 0x04,
			LESS_THAN_FLAG = 0x05, LT_OR_EQUAL_FLAG = 0x06;

	public static final String POINTER24_SYMBOL = "@";
	public static final String POINTER31_SYMBOL = "%";
	public static final String FORWARD_SYMBOL = "+";
	public static final String BACKWARD_SYMBOL = "-";
	/**
	 * OFFSET_SYMBOLS and OFFSET_FLAGS are parallel arrays: the symbol at index i maps to the flag
	 * at index i, so "%" maps to POINTER31_FLAG (0x02). Keep both arrays in the same order.
	 */
	public static final String[] OFFSET_SYMBOLS = new String[] {
			POINTER24_SYMBOL, POINTER31_SYMBOL, FORWARD_SYMBOL,
			BACKWARD_SYMBOL };
	public static final byte[] OFFSET_FLAGS = new byte[] { POINTER24_FLAG,
			POINTER31_FLAG, FORWARD_FLAG, BACKWARD_FLAG };
	public static final String OFFSET_REGEX = "[\\+\\-@%][\\w]+";
	public static final int OFFSET_LIMIT = 4;
	public static final short CVMI_GCOUNT_ON = 0x01, CVMI_GCOUNT_OFF = 0x02,
			CVMI_GCOUNT_GET = 0x03, CVMI_GCOUNT_RESET = 0x04,
			CVMI_GCOUNT_QUERY = 0x05;
	public static final int CVMO_GCOUNT_OK = 0x00,
			CVMO_GCOUNT_ALREADY_ON = 0x04, CVMO_GCOUNT_TABNOTFOUND = 0x08,
			CVMO_GCOUNT_UNEXPERR = 0x14;

	public static final String ASM = "ASM";
	public static final String COBOL = "COBOL";
	public static final String PL_I = "PL/I";

	/**
	 * A method to return the object representation of the message based on its
	 * message layout.
	 * 
	 * @return The object representation of the Debug message.
	 */
	public abstract Object getObject();

	public abstract short getMessageID();

	public abstract short getSubmessageID();

	public abstract int getSequencenumber();

	/**
	 * This method sets the sequence number of the session message. It takes a
	 * boolean parameter as well as the int value. The parameter is used to
	 * decide if the method should increment the session sequence number.
	 * 
	 * @param seq
	 *            The sequence number
	 * @param increment
	 *            a boolean value
	 */
	public abstract void setSequencenumber(int seq, boolean increment);

	/**
	 * Assigns a sequence number to this debug message. The sequence number is
	 * used to associate request/response messages.
	 * 
	 * @param seq
	 *            The sequence number
	 */
	public abstract void setSequencenumber(int seq);

	/**
	 * Assigns a sequence number to this debug message. The sequence number is
	 * used to associate request/response messages.
	 * 
	 * @param obj
	 *            An Object containing the sequence number
	 */
	public abstract void setSequencenumber(Object obj);

	/**
	 * Implementations may refuse an ID with ITException. InitMessage, for example, accepts only
	 * INIT_CICS and INIT_BATCH.
	 */
	public abstract void setSubmessageID(short id) throws ITException;

	public abstract void setSubmessageID(Object obj) throws ITException;

	/**
	 * Stores an object with the message.
	 * 
	 * @param obj
	 *            The object to store
	 */
	public abstract void setObject(Object obj);

	public abstract StatusMessage statusMessage(short status, String message);

	public abstract StatusMessage statusMessage(short status,
			String[] messageList);

	public abstract int getSize();
}
