/*
 * Drives the language parsers parseCOBOL, parsePLI and parseASM with a listing, variable text,
 * label text and binary verb records, then checks the member XML that populateXML builds. text
 * joins lines with newlines. verbs packs nine-byte verb records. listing feeds a parser either
 * newline text or fixed-length records handed out in small pieces, into a zip entry. cobolMember
 * runs setVersion, parseListing, parseVariables, parseLabels, parseVerbs and populateXML in that
 * order. Line numbers in the XML count every listing line, so the two heading lines of COBOL shift
 * each source statement down by two.
 */
package com.ca.intertest.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class ParserTest {

	static final String[] COBOL = { "1PP 5655-EC6 IBM Enterprise COBOL for z/OS  4.2.0    PAYROLL  Date 01/31/2024",
			"  LineID  PL SL  ----+-*A-1-B--+----2----+----3----+----4----+----5----+----6",
			ScannerTest.cobol(1, "       IDENTIFICATION DIVISION."),
			ScannerTest.cobol(2, "       PROGRAM-ID. PAYROLL."),
			ScannerTest.cobol(3, "000300 DATA DIVISION."),
			ScannerTest.cobol(4, "000400 WORKING-STORAGE SECTION."),
			ScannerTest.cobol(5, "       01  WS-REC."),
			ScannerTest.cobol(6, "           05  WS-A   PIC X(4)."),
			ScannerTest.cobol(7, "      * a comment"),
			ScannerTest.cobol(8, "       PROCEDURE DIVISION."),
			ScannerTest.cobol(9, "       MAIN-LOGIC SECTION."),
			ScannerTest.cobol(10, "           MOVE 'A' TO WS-A."),
			ScannerTest.cobol(11, "           GOBACK.") };

	static InputStreamReader text(String... lines) {
		// getBytes and InputStreamReader both use the platform default charset, so the text reads
		// back unchanged.
		return new InputStreamReader(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
	}

	/** Verb records of version 1: type, statement * 10 + subindex, offset. */
	static ByteArrayInputStream verbs(int... fields) {
		// Each record is nine bytes: a type byte and two big-endian ints. For example, verbs(5,
		// 100, 0x10) gives 05 00000064 00000010.
		ByteBuffer buffer = ByteBuffer.allocate(fields.length / 3 * 9);
		for (int i = 0; i < fields.length; i += 3) {
			buffer.put((byte) fields[i]).putInt(fields[i + 1]).putInt(fields[i + 2]);
		}
		return new ByteArrayInputStream(buffer.array());
	}

	static void listing(IParseSource parser, String[] lines, int recl) throws Exception {
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(zipped);
		zip.putNextEntry(new ZipEntry("listing"));
		// A recl of 0 means newline-separated text. Otherwise each line becomes a record of one
		// blank plus the line left-justified in recl - 1 columns, with no separators.
		if (recl == 0) {
			parser.parseListing(lines.length, text(lines), zip, 0);
		} else {
			StringBuilder records = new StringBuilder();
			for (String line : lines) {
				// The format pads but does not cut, so each line must fit in recl - 1 characters
				// for every record to stay recl long.
				records.append(String.format(" %-" + (recl - 1) + "s", line));
			}
			parser.parseListing(lines.length, new InputStreamReader(new ByteArrayInputStream(records.toString()
					.getBytes())) {
				// Hands out a record a few characters at a time, as a slow stream does.
				@Override
				public int read(char[] buffer, int offset, int length) throws IOException {
					// At most seven characters per read, so records of 100 characters arrive split
					// across many reads.
					return super.read(buffer, offset, Math.min(length, 7));
				}

				@Override
				public boolean ready() {
					// Always reports not ready, so the parser never sees buffered input announced
					// ahead of a read.
					return false;
				}
			}, zip, recl);
		}
		// Closing completes the zip stream. The zipped bytes are not inspected by any test.
		zip.close();
	}

	/** A member of a new document, with the compiler attribute its parser reads. */
	static Element member(XMLFile xml, String name, String compiler, String version) {
		xml.setCommand("get");
		Element member = xml.newMember(name);
		member.setAttribute(compiler, version);
		return member;
	}

	static Element cobolMember(XMLFile xml, int recl) throws Exception {
		Element member = member(xml, "PAYROLL", "gt_m_cty", "31");
		parseCOBOL parser = new parseCOBOL(xml, member);
		// Version 1 makes the parser read nine-byte verb records with an offset. Without it, as in
		// the last test, records are five bytes with no offset.
		parser.setVersion(1);
		listing(parser, COBOL, recl);
		parser.parseVariables(text("gt_name=WS-REC;gt_evel=1;gt_datst=5;gt_disp=0;gt_cell=2;gt_fsiz=3",
				"gt_name=WS-A;gt_evel=5;gt_datst=6;gt_disp=0;gt_cell=2;gt_fsiz=3",
				"gt_name=WS-A-OK;gt_evel=88;gt_datst=0"));
		parser.parseLabels(text("lablname=MAIN-LOGIC;lablstmt=9"));
		// Three records of types 5, 7 and 0. Only the nonzero types appear as verb_data below.
		parser.parseVerbs(verbs(5, 100, 0x10, 7, 110, 0x20, 0, 90, 0));
		parser.populateXML();
		return member;
	}

	static List<String> attributes(Element parent, String tag, String attribute) {
		List<String> values = new ArrayList<String>();
		NodeList nodes = parent.getElementsByTagName(tag);
		for (int i = 0; i < nodes.getLength(); i++) {
			if (((Element) nodes.item(i)).hasAttribute(attribute)) {
				values.add(((Element) nodes.item(i)).getAttribute(attribute));
			}
		}
		return values;
	}

	@Test
	void cobolListingBecomesMemberXml() throws Exception {
		Element member = cobolMember(new XMLFile(), 0);
		// These are the listing positions of the first and last source lines, 1 + 2 and 11 + 2.
		assertEquals("3", member.getAttribute("firststatement"));
		assertEquals("13", member.getAttribute("laststatement"));
		// MAIN-LOGIC SECTION and the comment line are absent from the structure list, and
		// MAIN-LOGIC appears as a label instead.
		assertEquals(List.of("IDENTIFICATION DIVISION", "DATA DIVISION", "WORKING-STORAGE SECTION",
				"PROCEDURE DIVISION"), attributes(member, "pgmstructure", "name"));
		assertEquals(List.of("MAIN-LOGIC"), attributes(member, "pgmlabel", "name"));
		assertEquals(List.of("11"), attributes(member, "pgmlabel", "linenumber"));
		List<String> variables = attributes(member, "variables", "name");
		assertTrue(variables.containsAll(List.of("RETURN-CODE", "TALLY", "SHIFT-IN", "WS-REC", "WS-A")));
		// The count includes registers the parser adds itself, such as RETURN-CODE, TALLY and
		// SHIFT-IN, besides the records from parseVariables.
		assertEquals(12, variables.size());
		// The last variables element in document order is WS-A, nested inside WS-REC's element.
		Element wsA = (Element) member.getElementsByTagName("variables").item(11);
		assertEquals("WS-REC", ((Element) wsA.getParentNode()).getAttribute("name"));
		assertEquals("8", wsA.getAttribute("linenumber"));
		assertEquals(11, member.getElementsByTagName("xref").getLength());
		// getElementsByTagName searches all descendants, so the first statement element is the
		// table and the elements inside it are its rows.
		Element table = (Element) member.getElementsByTagName("statement").item(0);
		assertEquals(List.of("5", "7"), attributes(table, "statement", "verb_data"));
		assertEquals(List.of("12", "13"), attributes(table, "statement", "linenumber").subList(7, 9));
	}

	@Test
	void fixedRecordListingsKeepTheirLineNumbers() throws Exception {
		Element newline = cobolMember(new XMLFile(), 0);
		// The same listing as 100-character records read in seven-character pieces must give the
		// same statement, variable, cross-reference and verb line numbers as newline text.
		Element fixed = cobolMember(new XMLFile(), 100);
		assertEquals("13", fixed.getAttribute("laststatement"));
		assertEquals(attributes(newline, "xref", "linenumber"), attributes(fixed, "xref", "linenumber"));
		assertEquals(attributes(newline, "statement", "verb_data"), attributes(fixed, "statement", "verb_data"));
		assertEquals(attributes(newline, "variables", "linenumber"), attributes(fixed, "variables", "linenumber"));
	}

	@Test
	void cobolOldLayoutSkipsTitlesAndComments() throws Exception {
		XMLFile xml = new XMLFile();
		Element member = member(xml, "OLDPROG", "gt_m_cty", "1");
		parseCOBOL parser = new parseCOBOL(xml, member);
		// Each source line here is a five-digit number, two blanks and the text. The title line
		// and the comment line are left out of the structure.
		listing(parser, new String[] { "1 5740-CB1  OS/VS COBOL", String.format("%05d  %s", 1, "       DATA DIVISION."),
				String.format("%05d  %s", 2, "      * NOTE."), String.format("%05d  %s", 3,
						"       PROCEDURE DIVISION.") }, 0);
		// Without setVersion, the records are five bytes: a type byte and an int. Here statement
		// 30 comes before statement 20.
		parser.parseVerbs(new ByteArrayInputStream(ByteBuffer.allocate(10).put((byte) 4).putInt(30).put((byte) 4)
				.putInt(20).array()));
		parser.populateXML();
		assertEquals(List.of("DATA DIVISION", "PROCEDURE DIVISION"), attributes(member, "pgmstructure", "name"));
		assertEquals("2", member.getAttribute("firststatement"));
		Element table = (Element) member.getElementsByTagName("statement").item(0);
		assertEquals(List.of("NOOP", "VERB", "NOOP", "VERB"), attributes(table, "statement", "statement_type"));
	}

	@Test
	void blankCobolStatementLinesGiveNoTokens() throws Exception {
		XMLFile xml = new XMLFile();
		Element member = member(xml, "PAYROLL", "gt_m_cty", "31");
		parseCOBOL parser = new parseCOBOL(xml, member);
		listing(parser, new String[] { ScannerTest.cobol(1, ""), ScannerTest.cobol(2, "       PROCEDURE DIVISION.") }, 0);
		// populateXML runs here with no variable, label or verb input, and the blank first line
		// adds nothing.
		parser.populateXML();
		assertEquals(List.of("PROCEDURE DIVISION"), attributes(member, "pgmstructure", "name"));
	}

	@Test
	void pliListingBecomesMemberXml() throws Exception {
		XMLFile xml = new XMLFile();
		Element member = member(xml, "PLIPROG", "gt_m_plc", "3.3");
		parsePLI parser = new parsePLI(xml, member);
		// The repeated number 2 marks a comment line. It gets no xref, so the numbered lines at
		// listing positions 2, 3, 4 and 6 are the only cross-references.
		listing(parser, new String[] { "  5655-H31 IBM(R) Enterprise PL/I", ScannerTest.pli("    1", "PLIPROG: PROC;"),
				ScannerTest.pli("    2", "DCL 1 REC, 2 A CHAR(4), 2 B CHAR(8);"), ScannerTest.pli("    3", "A = 'X';"),
				ScannerTest.pli("    2", "/* repeated number */"), ScannerTest.pli("    4", "END;") }, 0);
		parser.parseVariables(text("gt_name=REC;gt_pvsln=1;gt_pvdcl=2;gt_pvoff=0;gt_pvsof=0",
				"gt_name=A;gt_pvsln=2;gt_pvdcl=2;gt_pvoff=0;gt_pvsof=0;gt_fsiz=3",
				"gt_name=B;gt_pvsln=2;gt_pvdcl=2;gt_pvoff=4;gt_pvsof=4;gt_fsiz=7"));
		parser.parseLabels(text("pl1ename=PLIPROG;pl1estmt=1;pl1ebtyp=4"));
		parser.parseVerbs(verbs(3, 30, 8));
		parser.populateXML();
		assertEquals("3", member.getAttribute("scantype"));
		assertEquals(List.of("PLIPROG"), attributes(member, "pgmlabel", "name"));
		assertEquals(List.of("REC", "A", "B"), attributes(member, "variables", "name"));
		// REC's own record has no gt_fsiz, yet it gets length 12 once A and B are read.
		assertEquals("12", ((Element) member.getElementsByTagName("variables").item(0)).getAttribute("length"));
		assertEquals(List.of("2", "3", "4", "6"), attributes(member, "xref", "linenumber"));
		Element table = (Element) member.getElementsByTagName("statement").item(0);
		assertEquals(List.of("3"), attributes(table, "statement", "verb_data"));
	}

	@Test
	void asmListingBecomesMemberXmlWithAlternateNames() throws Exception {
		XMLFile xml = new XMLFile();
		Element member = member(xml, "ASMPROG", "gt_m_aty", "1");
		parseASM parser = new parseASM(xml, member);
		// After the source lines, a cross-reference section begins. A symbol name too long for its
		// column stands on its own line, and its details follow on a row with a blank name. The
		// macro summary heading ends the section.
		listing(parser, new String[] { ScannerTest.asm(1, "ASMPROG  CSECT"), ScannerTest.asm(2, "         LR    1,2"),
				ScannerTest.asm(3, "WORK     DSECT"), ScannerTest.asm(4, "FIELD    DS    CL8"),
				ScannerTest.asm(5, "ASMPROG  CSECT"), ScannerTest.asm(6, "         BR    14"),
				"  Ordinary Symbol and Literal Cross Reference", "LONG-SYMBOL-NAME-HERE",
				String.format("%-12s %5s %8s %5s %s", "", "00008", "0000001A", "00001", "C"),
				String.format("%-12s %5s %8s %5s %s", "FIELD", "00008", "00000000", "00004", "C"),
				"  Macro and Copy Code Source Summary" }, 0);
		parser.parseVariables(text("gt_name=FIELD;gt_evel=1;gt_datst=4;gt_disp=0;gt_alng=8;gt_fl=0"));
		parser.parseLabels(text("lablname=ASMPROG;lablstmt=1;labldisp=0"));
		// setVersion is called after the listing and labels but before parseVerbs, and the
		// nine-byte records are still read.
		parser.setVersion(1);
		parser.parseVerbs(verbs(1, 20, 0, 1, 60, 2));
		parser.populateXML();
		assertEquals(List.of("ASMPROG"), attributes(member, "pgmstructure", "name"));
		assertEquals(List.of("FIELD"), attributes(member, "variables", "name"));
		Element table = (Element) member.getElementsByTagName("statement").item(0);
		assertEquals(List.of("NOOP", "LABEL", "VERB", "VARIABLE", "VERB"), attributes(table, "statement",
				"statement_type"));
		Element alternate = (Element) member.getElementsByTagName("altvar").item(0);
		assertEquals("LONG-SYMBOL-NAME-HERE", alternate.getAttribute("name"));
		// 26 is the hex offset 0000001A from the row that follows the long name.
		assertEquals("26", alternate.getAttribute("structureoffset"));
		assertEquals("c3", alternate.getAttribute("gt_dptyp"));
		// FIELD's own row, with a name that fits its column, adds no alternate name.
		assertEquals(1, member.getElementsByTagName("altvar").getLength());
	}

	@Test
	void verbRecordsReadInPiecesStayWhole() throws Exception {
		XMLFile xml = new XMLFile();
		Element member = member(xml, "PAYROLL", "gt_m_cty", "31");
		parseCOBOL parser = new parseCOBOL(xml, member);
		parser.setVersion(1);
		listing(parser, COBOL, 0);
		// At most four bytes per read, so each nine-byte record arrives in pieces and must be
		// reassembled.
		parser.parseVerbs(new FilterInputStream(verbs(5, 100, 0x10, 7, 110, 0x20)) {
			@Override
			public int read(byte[] buffer, int offset, int length) throws IOException {
				return super.read(buffer, offset, Math.min(length, 4));
			}
		});
		parser.populateXML();
		Element table = (Element) member.getElementsByTagName("statement").item(0);
		assertEquals(List.of("5", "7"), attributes(table, "statement", "verb_data"));
		// The offsets 0x10 and 0x20 from the records are written in decimal.
		assertEquals(List.of("16", "32"), attributes(table, "statement", "statementoffset"));
	}

	@Test
	void verbRecordsOfVersionZeroHaveNoOffset() throws Exception {
		XMLFile xml = new XMLFile();
		Element member = member(xml, "PAYROLL", "gt_m_cty", "31");
		parseCOBOL parser = new parseCOBOL(xml, member);
		listing(parser, COBOL, 0);
		// Two five-byte records. The second names encoded statement 999, which matches no line of
		// the listing, and its type 6 appears in no row.
		parser.parseVerbs(new ByteArrayInputStream(ByteBuffer.allocate(10).put((byte) 5).putInt(100).put((byte) 6)
				.putInt(999).array()));
		parser.populateXML();
		Element table = (Element) member.getElementsByTagName("statement").item(0);
		assertEquals(List.of("5"), attributes(table, "statement", "verb_data"));
		// Version 0 records carry no offset, so no row gets a statementoffset.
		assertEquals(List.of(), attributes(table, "statement", "statementoffset"));
	}
}
