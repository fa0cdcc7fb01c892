/*
 * Checks the COBOL, PL/I and assembler listing scanners against synthetic listing lines. Three
 * helpers format lines in fixed-column layouts, so statement numbers and source text sit at known
 * offsets. The tests cover statement numbers, source segments, comment detection and token
 * splitting, and how the version string passed to each scanner selects the column layout. The PL/I
 * scanner keeps state between calls, so the order of getStatement calls in its test matters.
 */
package com.ca.intertest.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class ScannerTest {

	/**
	 * Two spaces, a six-digit zero-padded statement and nine spaces put the source at index 17,
	 * which matches the getStmtStart of the current layout.
	 */
	static String cobol(int statement, String source) {
		return String.format("  %06d         %s", statement, source);
	}

	/**
	 * The number is left-justified in 19 columns and followed by one space, so the source starts
	 * at index 20.
	 */
	static String pli(String number, String source) {
		return String.format("%-19s %s", number, source);
	}

	/**
	 * Eight columns of location plus 26 blank columns fill 34, then a five-wide statement and a
	 * space put the source at index 40.
	 */
	static String asm(int statement, String source) {
		return String.format("%-8s%-26s%5d %s", "000000", "", statement, source);
	}

	@Test
	void scannersFindStatementsSourceCommentsAndTokens() {
		scanCOBOL cobol = new scanCOBOL("31");
		String move = cobol(12, "           MOVE WS-A TO WS-B.");
		assertEquals(12, cobol.getStatement(move));
		assertEquals("           MOVE WS-A TO WS-B.", cobol.getSourceSegment(move));
		assertTrue(cobol.isExecuteCode(move));
		assertTrue(cobol.isCommentLine(cobol(13, "      * note")));
		// The trailing period is dropped from the last token.
		assertEquals(Arrays.asList("MOVE", "WS-A", "TO", "WS-B"), cobol.getStringTokens("MOVE WS-A TO WS-B."));
		// A quoted literal stays one token with its quotes and the comma inside it.
		assertEquals(Arrays.asList("DISPLAY", "'HELLO, WORLD'"), cobol.getStringTokens("DISPLAY 'HELLO, WORLD'"));

		scanPLI pli = new scanPLI("3.3");
		String declare = pli("    7", "DCL NAME CHAR(8);");
		assertEquals(7, pli.getStatement(declare));
		assertEquals("DCL NAME CHAR(8);", pli.getSourceSegment(declare));
		assertEquals(Arrays.asList("DCL", "NAME", "CHAR(8)"), pli.getStringTokens("DCL NAME CHAR(8);"));
		// The comma splits tokens, and nothing after the semicolon is kept.
		assertEquals(Arrays.asList("A", "=", "B", "C"), pli.getStringTokens("A = B, C; /"));
		assertTrue(pli.isStatement(declare));
		assertFalse(pli.isStatement("    7"));

		scanASM asm = new scanASM("1");
		String csect = asm(3, "PAYROLL  CSECT");
		assertEquals(3, asm.getStatement(csect));
		assertEquals("PAYROLL  CSECT", asm.getSourceSegment(csect));
		assertTrue(asm.isCommentLine(asm(4, "* a comment")));
		// The comma separates operands, and the parenthesised base register stays attached to its
		// displacement.
		assertEquals(Arrays.asList("LA", "R1", "0(R2)"), asm.getStringTokens("LA R1,0(R2)"));
	}

	@Test
	void cobolLayoutsFollowTheCompilerVersion() {
		scanCOBOL old = new scanCOBOL("1");
		// Formats a five-digit statement and two spaces, so the source starts at 7. The "1" layout
		// accepts it and the "31" layout rejects it.
		String line = String.format("%05d  %s", 42, "       ADD 1 TO X.");
		assertEquals(42, old.getStatement(line));
		assertEquals(7, old.getStmtStart());
		assertEquals(-1, new scanCOBOL("31").getStatement(line));
		scanCOBOL current = new scanCOBOL("");
		assertEquals(17, current.getStmtStart());
		// A ruler line, a compiler banner and a line with a marker after the number are all
		// expected to give -1.
		assertEquals(-1, current.getStatement("  LineID  PL SL  ----+-*A-1-B--+----2"));
		assertEquals(-1, current.getStatement(" 5655-EC6 IBM Enterprise COBOL for z/OS  4.2.0"));
		assertEquals(-1, current.getStatement("  000012   X     MOVE A TO B."));
		assertFalse(current.isCommentLine(cobol(5, "       MOVE A TO B.")));
	}

	@Test
	void pliLayoutsAndDescendingStatementNumbers() {
		scanPLI pli = new scanPLI("3.3");
		// The scanner remembers the last accepted number. After 5, both 4 and a repeated 5 return
		// -1, and 6.1 is accepted as 6, dropping the fraction.
		assertEquals(5, pli.getStatement(pli("    5", "A = 1;")));
		assertEquals(-1, pli.getStatement(pli("    4", "B = 2;")));
		assertEquals(-1, pli.getStatement(pli("    5", "C = 3;")));
		assertEquals(6, pli.getStatement(pli("  6.1", "D = 4;")));
		assertEquals(-1, pli.getStatement(pli("  0", "E = 5;")));
		assertFalse(pli.isCandidate("SOURCE LISTING                    "));

		scanPLI free = new scanPLI("1.1");
		assertEquals(17, free.getStmtStart());
		// Sixteen columns and a space put the source at 17, matching the stmtStart of the "1.1"
		// layout.
		assertEquals(9, free.getStatement(String.format("%-16s %s", "     9", "X = Y;")));

		scanPLI detected = new scanPLI("2.0");
		// The number fills 16 columns, a dot follows at index 16, and 71 columns of source and a
		// closing dot follow it. Scantype and stmtStart are read only after getStatement has seen
		// this line, so the layout is detected from the input.
		String dotted = String.format("%-16s.%-71s.", "    12", "  Z = 1;");
		assertEquals(12, detected.getStatement(dotted));
		assertEquals(2, detected.getScantype());
		assertEquals(19, detected.getStmtStart());
	}

	@Test
	void asmSkipsTitlesAndNonHexFrontEnds() {
		scanASM asm = new scanASM("1");
		assertEquals(-1, asm.getStatement("** ASMA435I Record 1 in USER1.SRC on volume: VOL001"));
		// The statement field is in place, but the test expects -1 when the 34-column front end
		// holds "LOC XYZ", and 8 when it is blank.
		assertEquals(-1, asm.getStatement(String.format("%-34s%5d %s", "LOC XYZ", 7, "LR 1,2")));
		assertEquals(8, asm.getStatement(String.format("%-34s%5d %s", "", 8, "LR 1,2")));
		// Empty input yields null, not an empty list.
		assertNull(asm.getStringTokens(""));
	}
}
