package com.ca.intertest.tools;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;

public class parseCOBOL extends parseSource implements IParseSource {

	static String cacopyright = "Copyright (c) 2016 Example Vendor"; //$NON-NLS-1$
	private static final String DATA = "DATA"; //$NON-NLS-1$
	private static final String PROCEDURE = "PROCEDURE"; //$NON-NLS-1$
	private static final String SECTION = "SECTION"; //$NON-NLS-1$
	private static final String DIVISION = "DIVISION"; //$NON-NLS-1$

	/**
	 * Level and statement number of the previous variable, and the sub number
	 * for variables sharing a statement.
	 */
	private int prevEvel = 0;
	private int prevDatst = 0;
	private int subStatement = 0;
	private String division = ""; //$NON-NLS-1$

	private static final String[] unusedAttrs = new String[] { "gt_picl", "gt_evel", "gt_name", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			"gt_datst", "lablstmt", "lablname" }; //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$

	/**
	 * Tokens are runs of letters, digits and hyphens.
	 */
	private final static Pattern pattern = Pattern.compile("[a-zA-Z0-9\\-]+"); //$NON-NLS-1$
	private Matcher matcher;

	private ArrayList<Token> tokens;

	private int curBaseOffset = 0;
	private int curCell = 0;

	public parseCOBOL(XMLFile xml, Element member) {
		super(xml, member);
		this.tokens = new ArrayList<Token>(10);
		this.scansource = new scanCOBOL(member.getAttribute("gt_m_cty")); //$NON-NLS-1$
		this.lang = MemberInfo.COBOL;
	}

	@Override
	void parseVariableElement(Element variable) {
		String name = variable.getAttribute("gt_name"); //$NON-NLS-1$
		int level = XMLRequest.getInt("gt_evel", variable); //$NON-NLS-1$
		int stmt = XMLRequest.getInt("gt_datst", variable); //$NON-NLS-1$
		int disp = XMLRequest.getInt("gt_disp", variable); //$NON-NLS-1$
		int cell = XMLRequest.getInt("gt_cell", variable); //$NON-NLS-1$

		// Statement number 0 means the variable shares the previous statement, and each such
		// variable gets the next sub number. Statement 120 followed by two zeros yields 120 sub 1
		// and 120 sub 2.
		if (stmt == 0) {
			stmt = this.prevDatst;
			this.subStatement++;
		} else {
			this.prevDatst = stmt;
			this.subStatement = 0;
		}

		switch (level) {
		// 66 and 88 items sit one level below the last ordinary item, so getParent nests them
		// under it. prevEvel is left unchanged for these items.
		case 66:
		case 88:
			level = this.prevEvel + 1;
			break;
		case 77:
			// No break here: 77 becomes level 1 and falls through, so prevEvel also records 1.
			level = 1;
		default:
			this.prevEvel = level;
			break;
		}
		int offset = 0;
		// Level 1 items set the base cell and displacement. Other levels, except 99, measure from
		// that base, and each cell step adds 4096. Base cell 2 at disp 100, item cell 3 at disp
		// 40: (3-2)*4096 + 40 - 100 = 4036.
		if (level == 1) {
			this.curBaseOffset = disp;
			this.curCell = cell;
		} else if (level != 99) {
			offset = (cell - this.curCell) * 4096 + disp - this.curBaseOffset;
		}

		variable.setAttribute("name", name); //$NON-NLS-1$
		variable.setAttribute("level", Integer.toString(level)); //$NON-NLS-1$
		variable.setAttribute("offset", "0"); //$NON-NLS-1$ //$NON-NLS-2$
		variable.setAttribute("structureoffset", Integer.toString(offset)); //$NON-NLS-1$
		variable.setAttribute("statementnumber", Integer.toString(stmt)); //$NON-NLS-1$
		if (this.subStatement > 0) {
			variable.setAttribute("statement_sub_number", Integer.toString(this.subStatement)); //$NON-NLS-1$
		}

		this.removeUnusedAttrs(variable, unusedAttrs);
	}

	@Override
	void parseLabelElement(Element label) {
		String stmt = label.getAttribute("lablstmt"); //$NON-NLS-1$

		label.setAttribute("statementnumber", stmt); //$NON-NLS-1$
		label.setAttribute("level", "1"); //$NON-NLS-1$ //$NON-NLS-2$
		label.setAttribute("offset", "0"); //$NON-NLS-1$ //$NON-NLS-2$
		label.setAttribute("name", label.getAttribute("lablname")); //$NON-NLS-1$ //$NON-NLS-2$

		this.removeUnusedAttrs(label, unusedAttrs);
	}

	@Override
	Comparator<Element> getComparator() {
		return null;
	}

	/**
	 * Splits the line into tokens and records DIVISION and SECTION headers
	 * (except PROCEDURE DIVISION sections) as program structure entries.
	 */
	@Override
	void parseLine(String line, int statementnumber, int linenumber) {
		this.tokens.clear();
		String source = this.scansource.getSourceSegment(line);

		this.matcher = pattern.matcher(source);
		// Matching starts at index 7, past the sequence numbers in columns 1-6 and the indicator;
		// a segment of 7 characters or fewer gives no tokens.
		this.matcher.region(Math.min(7, source.length()), this.matcher.regionEnd());
		while (this.matcher.find()) {
			this.tokens.add(new Token(this.matcher.start(), this.matcher.end(),
					this.matcher.group()));
		}

		// Only lines whose first token starts by position 10 can be headers.
		if (this.tokens.isEmpty() || this.tokens.get(0).getStart() > 10) {
			return; // No tokens or first token starting after position 10
		}

		if (this.tokens.size() > 1) {
			String tknvalue = this.tokens.get(1).getToken().toUpperCase();
			String level = ""; //$NON-NLS-1$
			if (tknvalue.equals(DIVISION) || tknvalue.equals(SECTION)) {
				if (tknvalue.equals(DIVISION)) {
					// The division persists across lines, so later SECTION lines know whether they
					// fall in the procedure division.
					this.division = this.tokens.get(0).getToken().toUpperCase();
					level = "-2"; //$NON-NLS-1$
				} else {
					if (this.division.equals(PROCEDURE)) {
						return; // Skip Procedure Sections
					}
					level = "-1"; //$NON-NLS-1$
				}
				Element label = this.xml.createElement("pgmstructure"); //$NON-NLS-1$
				label.setAttribute("statementnumber", Integer.toString(statementnumber)); //$NON-NLS-1$
				label.setAttribute("level", level); //$NON-NLS-1$
				label.setAttribute("offset", "0"); //$NON-NLS-1$ //$NON-NLS-2$
				label.setAttribute("name", this.tokens.get(0).getToken() //$NON-NLS-1$
						+ " " + this.tokens.get(1).getToken()); //$NON-NLS-1$
				label.setAttribute("linenumber", Integer.toString(linenumber)); //$NON-NLS-1$
				this.elements.put(label, null);

				if (this.tokens.get(0).getToken().toUpperCase().equals(DATA)
						&& this.tokens.get(1).getToken().toUpperCase()
								.equals(DIVISION)) {
					// Special registers are added after the DATA DIVISION entry and before its
					// NOOP verb.
					this.loadSpecialRegisters(statementnumber, linenumber);
				}

				this.addVerb(StatementType.NOOP.name(), null,
						statementnumber, 0, linenumber, 0);
			}
		}
	}

	/**
	 * Add special registers to the parse list.
	 * 
	 * @param statementnumber
	 * @param linenumber
	 */
	protected void loadSpecialRegisters(int statementnumber, int linenumber) {
		// Later variables with statement number 0 continue the sub numbering after the registers.
		// SPECIAL-REGISTERS takes sub number 1, and each register takes the next one.
		this.prevDatst = statementnumber;
		this.subStatement = 1;

		Element label = this.xml.createElement("variable"); //$NON-NLS-1$
		label.setAttribute("statementnumber", Integer.toString(statementnumber)); //$NON-NLS-1$
		label.setAttribute("level", "-1"); //$NON-NLS-1$ //$NON-NLS-2$
		label.setAttribute("offset", "1"); //$NON-NLS-1$ //$NON-NLS-2$
		label.setAttribute("name", "SPECIAL-REGISTERS"); //$NON-NLS-1$ //$NON-NLS-2$
		label.setAttribute("linenumber", Integer.toString(linenumber)); //$NON-NLS-1$
		label.setAttribute("statement_sub_number", Integer.toString(this.subStatement++)); //$NON-NLS-1$
		this.elements.put(label, null);

		for (Element specvar : CobolSpecialRegisters.getSpecVars(this.xml, statementnumber, linenumber)) {
			specvar.setAttribute("statement_sub_number", Integer.toString(this.subStatement++)); //$NON-NLS-1$
			this.elements.put(specvar, null);
		}

	}

	@Override
	protected Element getParent(Element oldParent, Element item) {
		if (oldParent.getTagName().equals("symbols")) { //$NON-NLS-1$
			return oldParent;
		}

		int parentLevel = XMLRequest.getInt("level", oldParent); //$NON-NLS-1$
		int itemLevel = XMLRequest.getInt("level", item); //$NON-NLS-1$

		if (itemLevel <= parentLevel) {
			return this.getParent((Element) oldParent.getParentNode(), item);
		} else {
			return oldParent;
		}
	}

	/**
	 * If level is 88 do not make part of list.
	 */
	@Override
	protected boolean checkExcludeVariable(Element variable) {
		int level = XMLRequest.getInt("gt_evel", variable); //$NON-NLS-1$
		if (level == 88) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	protected int checkLevel1() { // Superfluous for COBOL
		return 0;
	}

	@Override
	protected void loadLevel1(Element item, int structCnt) { // Superfluous
																// for COBOL
	}

}
