package com.ca.intertest.tools;

public class scanCOBOL extends scanSource implements IScanSource {
	static String cacopyright = "Copyright (c) 2016 Example Corp";

	// Non-numeric items in source title lines
	private String[] titles = { "5648-", "5668-", "5740-", "5688-", "5655-",
			"LineID" };

	// target COBOL type
	private Integer version;

	// regular expression for valid tags
	private String regex5 = "[0-9]{5}";
	private String regex6 = "[0-9]{6}";
	private String regex;


	public scanCOBOL(String version) {
		this.version = (Integer) Attribute.getValue(
				"gt_m_cty", version);
		// The base constructor called setValues while version was still null, so it set nothing.
		// The layout is only applied here.
		setValues();
	}

	/**
	 * Determine if this is potentially a valid source line for the COBOL Scanner to
	 * process
	 * 
	 * @param line text string being processed
	 * @return true if it is a valid source line
	 */
	@Override
	public boolean isCandidate(String line) {
		//	line can't be blank or shorter than sequence number area
		if (line.length() < stmtStart)
			return false;

		//	not a title line
		for (int i = 0; i < titles.length; i++) {
			int index = line.indexOf(titles[i]);
			// A title marker counts only when it starts within the first ten columns.
			if (index >= 0 && index < 10)
				return false;
		}

		String token = line.substring(seqStart, seqEnd);
		boolean rc = token.matches(regex);

		if (rc ) {
			//   if there is anything between sequence number area and statement area
			//	 then it's not a candidate
			String token2 = line.substring(seqEnd, stmtStart).trim();
			if ( token2.length() > 0 )
				return false;
			else
				return true;
		} else
			return false;
	}


	@Override
	public int getType() {
		return MemberInfo.COBOL;
	}

	@Override
	protected void setValues() {
		if (version != null) {
			switch (version) {
			case 1:
				// Version 1 uses a five-digit number in columns 0 to 4, statements from column 7
				// and the comment indicator at column 13.
				seqStart = 0;
				seqEnd = seqStart + 5;
				stmtStart = 7;
				stmtComment = stmtStart  + 6;
				regex = regex5;
				lineRegex = "[\\w\\+\\-*=()]+|('[\\w\\s,.+-=()#@;:?%!&<>\"*!/$]+')";
				break;
			case 2:
			default:

				// Other versions use a six-digit number in columns 2 to 7, statements from column
				// 17 and the comment indicator at column 23.
				seqStart = 2;
				seqEnd = seqStart + 6;
				stmtStart = 17;
				stmtComment = stmtStart  + 6;
				regex = regex6;
				lineRegex = "[\\w\\+\\-*=()]+|('[\\w\\s,.+-=()#@;:?%!&<>\"*!/$]+')";
				break;
			}
		}
	}

	@Override
	public int getStatement(String line) {
		int statement = -1;

		if (isCandidate(line)) {
			// The length here is the exclusive width (5 or 6), the same slice isCandidate matched.
			// A candidate line never yields -1, because an unparsable number becomes 0.
			statement = getSeqNumber(line,false,seqStart,seqEnd - seqStart);
			if (statement == -1)
				statement = 0;
		}

		return statement;
	}
}
