/*
 * Turns assembler member data into the shared parse format: variable and label elements get common
 * name, level, offset and statement attributes, and source lines are scanned for CSECT headers
 * that become level-0 program structure entries. The lastCSECT field carries state between
 * parseLine calls, so lines must be given in source order. getParent rebuilds nesting by climbing
 * ancestors by level.
 */
package com.ca.intertest.tools;

import java.util.Comparator;

import org.w3c.dom.Element;

public class parseASM extends parseSource implements IParseSource {

	static String cacopyright = "Copyright (c) 2016 Example Vendor"; //$NON-NLS-1$

	/**
	 * Operation plus name of the last recorded CSECT, such as "CSECTMAIN"; empty until the first
	 * one is seen.
	 */
	protected String lastCSECT = ""; //$NON-NLS-1$

	/**
	 * Attributes removed once copied; gt_disp and gt_evel are not listed, so they remain on
	 * variables.
	 */
	private static final String[] unusedAttrs = new String[] { "gt_picl", "gt_name", "gt_datst", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			"lablstmt", "lablname" }; //$NON-NLS-1$ //$NON-NLS-2$

	public parseASM(XMLFile xml, Element member) {
		super(xml, member);
		// The scanner is set up from the member's gt_m_aty attribute.
		this.scansource = new scanASM(member.getAttribute("gt_m_aty")); //$NON-NLS-1$
		this.lang = MemberInfo.ASM;
	}

	@Override
	void parseVariableElement(Element variable) {
		String name = variable.getAttribute("gt_name"); //$NON-NLS-1$
		String stmt = variable.getAttribute("gt_datst"); //$NON-NLS-1$
		String structureoffset = variable.getAttribute("gt_disp"); //$NON-NLS-1$
		String level = variable.getAttribute("gt_evel"); //$NON-NLS-1$

		variable.setAttribute("name", name); //$NON-NLS-1$
		variable.setAttribute("level", level); //$NON-NLS-1$
		variable.setAttribute("offset", "0"); //$NON-NLS-1$ //$NON-NLS-2$
		variable.setAttribute("structureoffset", structureoffset); //$NON-NLS-1$
		variable.setAttribute("statementnumber", stmt); //$NON-NLS-1$
		this.removeUnusedAttrs(variable, unusedAttrs);
		// A name found as a real variable is dropped from altVarnames.
		if (!this.altVarnames.isEmpty() && this.altVarnames.containsKey(name)) {
			this.altVarnames.remove(name);
		}
	}

	@Override
	void parseLabelElement(Element label) {
		String stmt = label.getAttribute("lablstmt"); //$NON-NLS-1$
		String disp = label.getAttribute("labldisp"); //$NON-NLS-1$

		label.setAttribute("statementnumber", stmt); //$NON-NLS-1$
		label.setAttribute("level", "0"); //$NON-NLS-1$ //$NON-NLS-2$
		label.setAttribute("offset", disp); //$NON-NLS-1$
		label.setAttribute("name", label.getAttribute("lablname")); //$NON-NLS-1$ //$NON-NLS-2$

		this.removeUnusedAttrs(label, unusedAttrs);
	}

	@Override
	protected Element getParent(Element oldParent, Element item) {
		// Climbing stops at the symbols element, which takes any item not nested under something.
		if (oldParent.getTagName().equals("symbols")) { //$NON-NLS-1$
			return oldParent;
		}

		int parentLevel = XMLRequest.getInt("level", oldParent); //$NON-NLS-1$
		int itemLevel = XMLRequest.getInt("level", item); //$NON-NLS-1$

		// Example: parent level 2 and item level 2 climbs to the parent's parent; if that has
		// level 1, the item nests under it.
		if (itemLevel <= parentLevel) {
			return this.getParent((Element) oldParent.getParentNode(), item);
		} else {
			return oldParent;
		}
	}

	@Override
	Comparator getComparator() {
		return null;
	}

	@Override
	void parseLine(String line, int statementnumber, int linenumber) {

		String source = this.scansource.getSourceSegment(line);

		// Segments shorter than 7 characters are skipped.
		if (source.length() < 7) {
			return;
		}

		char first_char = source.charAt(0);
		// A blank first column means no name field, and '*' marks a comment line.
		if (first_char == ' ' || first_char == '*') {
			return;
		}

		// Not a comment, is there a CSECT?

		String[] tokens = source.split("[ ]+"); //$NON-NLS-1$

		if (tokens.length > 1
				&& (tokens[1].equals("CSECT") || tokens[1].equals("DSECT"))) { //$NON-NLS-1$ //$NON-NLS-2$

			// "MAIN CSECT" gives tokens MAIN and CSECT and the key "CSECTMAIN".
			String newCSECT = tokens[1] + tokens[0];

			// A CSECT line naming the same section as the last recorded one adds no duplicate
			// entry, and DSECT lines never add one.
			if (!newCSECT.equals(this.lastCSECT) && tokens[1].equals("CSECT")) { //$NON-NLS-1$
				this.lastCSECT = newCSECT;

				Element label = this.xml.createElement("pgmstructure"); //$NON-NLS-1$
				label.setAttribute("statementnumber", Integer.toString(statementnumber)); //$NON-NLS-1$
				label.setAttribute("level", "0"); //$NON-NLS-1$ //$NON-NLS-2$
				label.setAttribute("offset", "0"); //$NON-NLS-1$ //$NON-NLS-2$
				label.setAttribute("name", tokens[0]); //$NON-NLS-1$
				label.setAttribute("linenumber", Integer.toString(linenumber)); //$NON-NLS-1$
				this.elements.put(label, null);

				this.addVerb(StatementType.NOOP.name(), null,
						statementnumber, 0, linenumber, 0);
			}
		}
	}

	/**
	 * Not used by ASM always true.
	 */
	@Override
	protected boolean checkExcludeVariable(Element variable) {
		// Every variable is kept.
		return true;
	}

	@Override
	protected int checkLevel1() { // superfluous for ASM
		return 0;
	}

	@Override
	protected void loadLevel1(Element item, int structCnt) {
		// superfluous for ASM
	}
}
