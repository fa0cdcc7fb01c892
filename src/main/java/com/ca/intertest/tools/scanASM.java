/*
 * Recognizes numbered statement lines in an assembler listing and extracts their statement
 * numbers. The superclass constructor calls setValues to fix the column layout. isCandidate
 * filters lines by that layout. getStatement repeats the same trimming on the sequence field to
 * parse the number, returning -1 for any rejected line.
 */
package com.ca.intertest.tools;

public class scanASM extends scanSource implements IScanSource {
	static String cacopyright = "Copyright (c) 2016 Example Corp";

	protected Integer version;

	protected String regex = "[0-9]+";

	public scanASM(String version) {
		this.version = (Integer) Attribute.getValue(
				"gt_m_aty", version);
	}


	@Override
	public int getType() {
		return MemberInfo.ASM;
	}
	@Override
	protected void setValues() {
		seqStart = 34;
		// The sequence field covers columns 34 to 38, so substring(34, 39) yields five characters.
		seqEnd = seqStart + 5;
		stmtStart = 40;
		stmtComment = 40;
		stripblanks = true;
		lineRegex = "[\\w\\+\\-*=().]+|('[\\w\\+\\s-*=,]+')";
	}

	@Override
	public boolean isCandidate(String line) {

		//	line can't be blank or a title line

		if (line.length() < stmtStart || line.startsWith("** ASMA"))
			return false;

		if (line.trim().startsWith("General Purpose Register Cross Reference "))
			return false;

		// This substring cannot fail, because lines shorter than 40 characters were already
		// rejected.
		String stmnt = line.substring(seqStart, seqEnd);
		while (stmnt.startsWith(" ")) {
			stmnt = stmnt.substring(1);
		}
		if (stmnt.endsWith(" ")) {
			stmnt = stmnt.substring(0, stmnt.length() - 1);
		}
		if (stmnt.length() == 0)
			return false;

		boolean rc = stmnt.matches(regex);
		if (!rc)
			return false;

		// Text left of the sequence field must be empty or only hex digits and blanks, such as
		// "000010 47F0"; any other text rejects the line.
		String frontend = line.substring(0, seqStart).trim();

		if (frontend.length() == 0)
			return true;

		rc = frontend.matches("[0-9A-F\\s]+");

		return rc;
	}

	@Override
	public int getStatement(String line) {
		int statement = -1;

		if (isCandidate(line)) {
			String number = line.substring(seqStart, seqEnd);

			while (number.startsWith(" ")) {
				number = number.substring(1);
			}
			if (number.endsWith(" ")) {
				number = number.substring(0, number.length() - 1);
			}
			if (number.length() == 0)
				return -1;

			try {
				statement = Integer.parseInt(number);
			} catch (NumberFormatException e) {
				statement = -1;
			}

			if (statement != -1 ) {
				if ( ! line.startsWith("      ")) {
					int hex = -1;
					try {
						hex = Integer.parseInt(number,16);
					} catch (NumberFormatException e) {
						hex = -1;
					}
					if (hex == -1)
						return -1;
				}

				return statement;
			}
		}

		return -1;
	}


}
