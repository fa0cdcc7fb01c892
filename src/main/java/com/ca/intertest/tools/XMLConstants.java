/*
 * Gathers shared string constants: lowercase keys, labels for environments and languages, the
 * plugin ID, a MIME content type, charset names and date format patterns. As interface fields they
 * are implicitly public, static and final, so every class that implements or names the interface
 * reads the same values.
 */
package com.ca.intertest.tools;

public interface XMLConstants {
	static String cacopyright="Copyright (c) 2016 Example Co"; //$NON-NLS-1$

	String PLUGIN_ID ="com.ca.intertest"; //$NON-NLS-1$
	String ZIP_METADATA = "metadata"; //$NON-NLS-1$
	String ZIP_LISTING = "listing"; //$NON-NLS-1$
	
	// Other
	String TERMID_PREFIX = "$TERM_"; //$NON-NLS-1$
	String TRANID_PREFIX = "$TRAN_"; //$NON-NLS-1$

	String ACTION = "action"; //$NON-NLS-1$
	String ADDRESS = "address";
	String ALET = "alet";
	String ALTVARNAMES = "altvarnames";
	String ALTVAR = "altvar";
	String BATCH = "Batch";
	String BREAKPOINT = "breakpoint";
	String CICS = "CICS";
	String CLIENT = "client";
	String CLOSE = "close";
	String CMD = "cmd";
	String PL1 = "PL/I";
	String COBOL = "COBOL";
	String ASM = "ASM";
	String CONNECT = "connect";
	String COMMENT = "comment";
	String CORE = "core";
	String CUREXSTMTS = "curexstmts";
	/**
	 * Here, and at LANGUAGE and TOD, the value does not echo the constant name, so a search by
	 * value needs gt_m_jul, gt_m_lang or gt_m_tim.
	 */
	String DAY = "gt_m_jul";
	String DSN = "dsn";
	String ENCRYPTED = "encrypted";
	String ERRORLEVEL ="errorlevel";
	String EXPRESSION = "expression";
	String FILE = "File";
	String FIRST_STATEMENT = "firststatement";
	String GET ="get";
	String GETFILE ="getfile";
	String GO = "go";
	String HIGHHALF = "highhalf";
	String INCLUDEDJCL = "includedJCL";
	String INFO = "info";
	String JOBSTREAM	 ="jobstream";
	/**
	 * LABELS and LABEL_NAME also differ from their names; their values are pgmlabel and file_name.
	 */
	String LABELS = "pgmlabel";
	String LABEL_NAME = "file_name";
	String LABEL_FILE_NAME = "label_file_name";
	String VERBS_FILE_NAME = "verbs_file_name";
	String LANG = "lang";
	String LANGUAGE = "gt_m_lang";
	String LENGTH = "length";
	String LEVEL = "level";
	String LINENUMBER = "linenumber";
	String LINENUMBER_LAST = "lastlinenumber";
	String LINENUMBERS = "linenumbers";
	String LISTING_FILE_NAME = "listing_file_name";
	String MEMBER = "member";
	String MEMBERLIST = "memberlist";
	String MSG = "msg";
	String NAME = "name";
	String OFFSET = "offset";
	String PASSWORD = "password";
	String PROGID = "progid";
	
	String RECORD_COUNT ="records";
	String REQUEST = "request";
	String SERVER_NAME = "server";
	String SERVICE = "service";
	String SESSION = "session";
	String SET = "set";
	String SCANTYPE = "scantype";
	String SHUTDOWN = "shutdown";
	
	String STARTBATCH = "startbatch";

	String STARTCICS = "startcics";
	String STATEMENT = "statement";
	String STATEMENT_LAST = "laststatement";
	String STATEMENT_SUBINDEX = "subindex";
	String STATEMENT_OFFSET = "statementoffset";
	String STATEMENT_OFFSET_LAST = "statementoffsetlast";
	String STATEMENT_NUMBER = "statementnumber";
	/**
	 * A vendor MIME type string, not a key like the lowercase entries around it.
	 */
	String HTTP_CONTENT_DSECT = "application/vnd.ca.intertest.dsect";
	String STATEMENT_SUB_NUMBER ="statement_sub_number";
	String STATEMENT_TYPE = "statement_type";

	
	String STEP = "step";
	String STRUCTURE = "pgmstructure";
	String STRUCTUREOFFSET = "structureoffset";
	String SYMBOLS = "symbols";
	String TERMID = "termid";
	/**
	 * TIMESTAMP's value is time, not timestamp.
	 */
	String TIMESTAMP = "time";
	String TOD = "gt_m_tim";
	String TOTEXSTMTS = "totexstmts";
	String TRANSID = "transid";
	String USERID = "userid";
	String VALUE = "value";
	String VARIABLE = "variable";
	String VARIABLES ="variables";
	String VARIABLE_FILE_NAME = "variable_file_name";
	String VERSION = "version";
	String VERB = "verb";
	String VERBTABLE = "verbtable";
	String VERB_DATA = "verb_data";
	String XTRANID="xtranid";
	
	String XREF = "xref";
	String UNKNOWN = "unknown";
	
	// Encoding strings
	String UTF_8 = "UTF-8";
	/**
	 * Java charset names for String.getBytes and new String; IBM1047 is the single-byte EBCDIC
	 * code page 1047.
	 */
	String IBM_1047 = "IBM1047";
	
    /**
     * A java.text.SimpleDateFormat pattern: the quoted slashes are literal and HH is the 24-hour
     * clock, so the output is digits in the shape yyyy/MM/dd HH:mm:ss.
     */
    String FULL_TIME_FORMAT = "yyyy'/'MM'/'dd HH:mm:ss";
    /**
     * The same pattern followed by a space and z, which appends the time zone name.
     */
    String FULL_TIME_FORMAT_ZONE = FULL_TIME_FORMAT + " z";
}
