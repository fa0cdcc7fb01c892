package com.ca.intertest.tools;

import java.math.BigDecimal;

public class scanPLI extends scanSource implements IScanSource {
	static String cacopyright = "Copyright (c) 2016 Example Corp";

	private static final BigDecimal VERSION_111 = new BigDecimal("1.11")
			.setScale(2);

	private static final BigDecimal VERSION_110 = new BigDecimal("1.1")
			.setScale(2);
	private static final BigDecimal VERSION_330 = new BigDecimal("3.3")
			.setScale(2);

	// Non-numeric items in source title lines
	private String[] titles = { "5668-", "5655-", "5688-" };

	// Character used as numbering indicator
	private char dot = '.';
	private char bar = '|';

	// target PL/I version
	private BigDecimal version;

	// Constants controlling functionality of the Scanner
	private static final int UNKNOWN = 0;

	// numbering indicators
	private static final int BARS = 1;
	private static final int DOTS = 2;
	private static final int ALL = 3;

	// layout used for version 1
	private static final int FREE = 4;

	// layout used for version 4
	private static final int ALLv4 = 5;

	// scantype selects the line layout used by this Scanner.
	// Starts as UNKNOWN and may be detected from the lines scanned.
	private int scantype = UNKNOWN;

	// regular expression that matches sequence number
	private String regexstd = "[0-9\\s]+";

	// regular expression that matches sequence number containing dots
	private String regexdotted = "[0-9\\.\\s]+";

	private String regex;

	private int left;
	private int right;
	private int previoustatement = -1;

	// constructor that sets the PL/I type and initial scantype

	public scanPLI(String version) {
		// setScale(2) with no rounding mode throws ArithmeticException for a value that needs more
		// than two decimals.
		this.version = ((BigDecimal) Attribute.getValue(
				"gt_m_plc", version)).setScale(2);

		regex = regexstd;
		// Only the integer part picks the layout, so 1.11 gives FREE. Versions other than 1, 3 and
		// 4 stay UNKNOWN and are detected from the lines scanned.
		switch (this.version.intValue()) {
		case 1:
			scantype = FREE;
			break;
		case 3:
			scantype = ALL;
			break;
		case 4:
			scantype = ALLv4;
			break;
		default:
			break;
		}
		setValues();
	}

	@Override
	public boolean isCandidate(String line) {

		//	line can't be blank or shorter than sequence number area
		if (line.length() >= stmtStart) {

			if (line.trim().equals("SOURCE LISTING"))
				return false;

			// title does not start with non-numeric
			for (int i = 0; i < titles.length; i++) {
				int index = line.indexOf(titles[i]);
				if (index >= 0 && index < 10)
					return false;
			}

			// left is one below stmtStart, so the length check above keeps this slice in range.
			String frontend = line.substring(0, left);

			// A front area whose first nonblank character is 0 is rejected.
			if (frontend.trim().startsWith("0"))
				return false;

			boolean rc = frontend.matches(regex);

			switch (scantype) {
			case ALL:
			case FREE:
			case ALLv4:
				return rc;
			case BARS:
				if (line.length() > right
						&& line.charAt(left) == line.charAt(right)
						&& line.charAt(left) == bar)
					return rc;
				else
					return false;
			case DOTS:
				if (line.length() > right
						&& line.charAt(left) == line.charAt(right)
						&& line.charAt(left) == dot)
					return rc;
				else
					return false;
			// The first line whose columns left and right hold the same dot or bar fixes the
			// layout for all later lines and moves stmtStart to 19. The rc for this line still
			// comes from the earlier layout.
			default:
				if (line.length() > right
						&& line.charAt(left) == line.charAt(right)) {
					if (line.charAt(left) == dot) {
						scantype = DOTS;
						setValues();
						return rc;
					}
					if (line.charAt(left) == bar) {
						scantype = BARS;
						setValues();
						return rc;
					}
				}
				if (rc)
					return rc;
				else
					return  frontend.trim().length() == 0;
			}
		} else
			return false;
	}

	@Override
	protected void setValues() {
		if (version != null) {
			seqStart = 0;
			seqEnd = seqStart + 10;
			stripblanks = true;
			regex = regexstd;

			switch (scantype) {
			case BARS:
			case DOTS:
				stmtStart = stmtComment = 19;
				break;
			case ALLv4:
				// This falls through on purpose: version 4 uses the ALL layout with a nine-column
				// sequence area.
				seqEnd -= 1;
			case ALL:
				regex = regexdotted;
				stmtComment = stmtStart = 20;
				break;
			case FREE:
				stmtComment = stmtStart = 17;
				seqEnd -= 2;
				break;
			default:
				if (version.intValue() == 2)
					stmtComment = stmtStart = 17;
				else
					stmtComment = stmtStart = 18;
				break;
			}
			// left is the column before the statement and right is 72 columns later. For ALL, 20
			// gives left 19 and right 91.
			left = stmtComment - 1;
			right = left + 72;
		}
	}

	@Override
	public int getType() {
		return MemberInfo.PL1;
	}

	@Override
	public int getStatement(String line) {
		int statement = -1;

		if (isCandidate(line)) {

			// The number is parsed through BigDecimal, so "12.5" gives 12, while "1.2.3" or a
			// blank field gives -1 and then 0. Zero skips testStatement and leaves
			// previoustatement unchanged.
			statement = getSeqNumberpli(line, true, seqStart, seqEnd
					- seqStart);
			if (statement == -1)
				statement = 0;
			if (statement < 1) // if zero or negative don't bother with test for
								// ascending
				return statement;
			return testStatement(statement);
		} else
			return statement;
	}

	private final int getSeqNumberpli(String s, boolean trim, int start,
			int length) {
		String number = s.substring(start, start + length).trim();

		try {
			return new BigDecimal(number).intValue();
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * Accepts the line number value only if it is increasing when
	 * compared to the previous accepted line.  First line is always
	 * accepted.
	 * 
	 * @param statement
	 * @return	the statement number or -1 if the new statement
	 * 			number is not larger than the statement number
	 * 			from the previous line
	 */
	private int testStatement(int statement) {
		// State carries across calls on the same instance, so inputs 5, 7, 7, 6 return 5, 7, -1,
		// -1.
		if (statement > previoustatement) {
			previoustatement = statement;
			return statement;
		}
		return -1;
	}

	public boolean isStatement(String line) {
		// With the sequence area at column 0 there is no column before it to test.
		if ((seqStart == 0 || Character.isSpaceChar(line.charAt(seqStart - 1)))
				&& line.length() >= stmtComment)
			return true;
		else
			return false;
	}

	public int getScantype() {
		return scantype;
	}

	/**
	 * Changing the layout recomputes every column position and the regex at once.
	 */
	public void setScantype(int scantype) {
		this.scantype = scantype;
		setValues();
	}

}
