package com.ca.intertest.tools;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base class for language specific source file processors.
 */
public abstract class scanSource implements IScanSource {
	
	static String cacopyright = "Copyright (c) 2016 Example Corp";

	@Override
	public String getSourceSegment(String line) {
		// Returns at most sourceLength characters from stmtStart, clipped to the line end. With
		// stmtStart 17 and a 100-character line this is columns 17 to 87. A non-candidate line
		// gives "".
		if (isCandidate(line)) {
			int length = line.length();
			int startindex = getStmtStart();
			int endIndex = length <= (startindex + getSourceLength()) ? length
					: (startindex + getSourceLength());
			return line.substring(startindex, endIndex);
		}
		return "";
	}
	
	/**
	 * 0-based index of start of sequence number
	 */
	protected int seqStart = 0;

	/**
	 * 0-based index of end of sequence number
	 */
	protected int seqEnd = 0;

	/**
	 * 0-based index of start of statement
	 */
	protected int stmtStart = 0;

	/**
	 * 0-based index of start of comment in a statement
	 */
	protected int stmtComment = 0;

	/**
	 * Comment indicator character
	 */
	protected String commentChar = "*";

	/**
	 * regex to determine if the line is a comment line
	 */
	protected String commentRegex;

	/**
	 * length of the source segment
	 */
	protected int sourceLength = 71;

	/**
	 * Strip blanks off the sequence number before processing
	 */
	protected boolean stripblanks = false;

	/**
	 * regular expression to find tokens in source code.
	 */
	protected String lineRegex = "[\\w()+\\-=]+";

	public scanSource() {
		// This runs before subclass field initializers and constructor bodies, so subclasses see
		// their own fields unset. The clamps below only correct this first call.
		setValues();

		// this should not occur
		if (seqEnd < seqStart)
			seqEnd = seqStart;
		if (stmtStart < seqEnd)
			stmtStart = seqEnd;
		if (stmtComment < stmtStart)
			stmtComment = stmtStart;

		// With the default "*" this builds "[*]", which matches one literal asterisk.
		commentRegex = "[" + commentChar + "]";
	}

	@Override
	public int getSeqEnd() {
		return seqEnd;
	}

	@Override
	public int getSeqStart() {
		return seqStart;
	}

	@Override
	public int getStmtComment() {
		return stmtComment;
	}

	@Override
	public int getStmtStart() {
		return stmtStart;
	}

	@Override
	public boolean isStripblanks() {
		return stripblanks;
	}

	protected abstract void setValues();

	/**
	 * Get a statement number Use defaults for everything else.
	 * 
	 * @param s
	 *            line being scanned
	 * @return statement number or '-1' if not found.
	 */
	protected final int getSeqNumber(String s) {
		// Here seqEnd is treated as inclusive: seqStart 34 and seqEnd 39 read six characters.
		return getSeqNumber(s, stripblanks, seqStart, (seqEnd - seqStart + 1));
	}

	/**
	 * Get a statement number
	 * 
	 * @param s
	 *            line being scanned
	 * @param trim
	 *            true strips leading blanks
	 * @param start
	 * @param length
	 * @return statement number or '-1' if not found.
	 */
	protected final int getSeqNumber(String s, boolean trim, int start,
			int length) {
		// The line must reach start + length, or substring throws.
		String number = s.substring(start, start + length);

		// Only leading blanks are removed. A trailing blank makes parsing fail and gives -1.
		if (trim) {
			while (number.startsWith(" ")) {
				number = number.substring(1);
			}
		}
		int statement = -1;
		try {
			statement = Integer.parseInt(number);
		} catch (NumberFormatException e) {
			statement = -1;
		}
		return statement;
	}

	@Override
	public int getSourceLength() {
		return sourceLength;
	}

	@Override
	public int getSourceOffset() {
		return this.getStmtComment();
	}

	@Override
	public boolean isCommentLine(String line) {

		if (isCandidate(line)) {
			String cmt;
			try {
				// A candidate line that ends before stmtComment is not a comment line.
				cmt = line.substring(stmtComment, stmtComment + 1);
			} catch (IndexOutOfBoundsException e) {
				return false;
			}
			if (cmt.matches(commentRegex))
				return true;
			else
				return false;
		} else
			return false;
	}

	@Override
	public boolean isExecuteCode(String line) {
		if (isCandidate(line) ) {
			if  ( isCommentLine(line))
				return false;
			else
				return true;
		} else
			return false;
	}

	@Override
    public List<String> getStringTokens ( String input )
	{
		return getStringTokens(input,lineRegex);
	}

	@Override
    public List<String> getStringTokens ( String input , String regex )
	{
		// Callers get null rather than an empty list for empty input, an empty regex or no
		// matches.
		List<String> retList = null;
		if (input.length()> 0  && regex.length() > 0) {
			retList = new ArrayList<String> ();
			// Create the compiled regular expression pattern
			Pattern p =
		    Pattern.compile(regex);

			// 'input' is the string which will be searched
			Matcher m = p.matcher( input );

			// iterate over and store each match found in the 'input' string
			while ( m.find() )
	    	{
				// the found value is in the 0 group
				if (m.group().length() > 0)
					retList.add(m.group());
	    	}
			if (retList.isEmpty())
				retList = null;
		}
		return retList;
	}

	@Override
	public String getLineRegex() {
		return lineRegex;
	}

}
