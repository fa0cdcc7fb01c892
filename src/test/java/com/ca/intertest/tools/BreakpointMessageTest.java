/*
 * Checks the breakpoint requests. Each kind is passed through Packets.viaCVMI or viaCVMO, and what
 * comes back must equal what was sent. The tests also check the stop-after form, CICS names and
 * offsets, literal right operands and the equality rules. Equality follows
 * BreakpointMessage.equals, which leaves out the breakpoint ID, so the ID is asserted on its own.
 * The helper unconditional fills in the program, ID, skip count and submessage ID that several
 * tests share.
 */
package com.ca.intertest.tools;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.ByteBuffer;

import org.junit.jupiter.api.Test;

class BreakpointMessageTest {

	/**
	 * Returns the object it is given, so a caller passing a SynchUnconditionalBreakpointMessage
	 * can cast the result back.
	 */
	static UnconditionalBreakpointMessage unconditional(UnconditionalBreakpointMessage bp, int sub) throws Exception {
		bp.setProgram("PAYROLL");
		bp.setBreakpointID(7L);
		bp.setSkipcount(3);
		bp.setSubmessageID((short) sub);
		return bp;
	}

	@Test
	void everyBreakpointKindRoundTripsThroughItsPacket() throws Exception {
		// Submessage 2 goes with a statement and 3 with a paragraph; with stop-after set, the test
		// expects them to read back as 12 and 13.
		UnconditionalBreakpointMessage statement = unconditional(new UnconditionalBreakpointMessage(), 2);
		statement.setStatement(120);
		UnconditionalBreakpointMessage paragraph = unconditional(new UnconditionalBreakpointMessage(), 3);
		paragraph.setParagraph("MAIN-LOGIC");
		UnconditionalBreakpointMessage after = unconditional(new UnconditionalBreakpointMessage(), 2);
		after.setStatement(55);
		after.setStopAfter(true);
		ConditionalBreakpointMessage conditional = new ConditionalBreakpointMessage();
		conditional.setProgram("PAYROLL");
		conditional.setStatement(40);
		conditional.setLeftVar("WS-COUNT");
		conditional.setLeftType(IDebugMessage.TYPE_SYMBOLIC);
		conditional.setLeftValueLen(4);
		conditional.setOperator(IDebugMessage.GREATER_THAN_FLAG);
		conditional.setRightVar("C'10'");
		conditional.setRightType(IDebugMessage.TYPE_CHAR_CONST);
		conditional.setRightValuelen(2);
		ConditionalBreakpointMessage dropping = new ConditionalBreakpointMessage();
		dropping.setIsCICS(true);
		dropping.setDropMonitor(true);
		dropping.setProgram("PAYROLL");
		dropping.setLeftVar("WS-A");
		dropping.setLeftType(IDebugMessage.TYPE_SYMBOLIC);
		dropping.setRightVar("WS-B");
		dropping.setRightType(IDebugMessage.TYPE_SYMBOLIC);
		VariableBreakpointMessage variable = new VariableBreakpointMessage();
		variable.setProgram("PAYROLL");
		variable.setLeftVar("WS-TOTAL");
		variable.setLeftValueLen(8);
		variable.setIsCICS(true);
		variable.setDropMonitor(true);
		RequestBreakpointMessage request = new RequestBreakpointMessage();
		request.setProgram("TRN1");
		request.setRbp_type(RequestBreakpointMessage.TRAN);
		request.setRbp_codes(new short[] { 1, 2 });
		RequestBreakpointMessage uexit = new RequestBreakpointMessage();
		uexit.setProgram("EXIT1");
		uexit.setRbp_type(RequestBreakpointMessage.UEXIT);
		uexit.setRbp_codes(new short[] { RequestBreakpointMessage.ENTRY });
		uexit.setEnabled(false);
		UnsetBreakpointMessage unset = new UnsetBreakpointMessage();
		unset.setProgram("PAYROLL");
		unset.setBreakpointID(7L);

		// The indexes asserted below depend on this order; dropping is last, so back[8] is the
		// CICS drop-monitoring conditional.
		DebugMessage[] sent = { statement, paragraph, after, conditional, variable, request, uexit, unset, dropping };
		DebugMessage[] back = Packets.viaCVMI(sent);
		// assertArrayEquals uses each message's equals, which ignores the breakpoint ID, so the ID
		// of unset is checked separately at the end.
		assertArrayEquals(sent, back);
		assertEquals(120, ((IBreakpointMessage) back[0]).getStatement());
		assertEquals("MAIN-LOGIC", ((UnconditionalBreakpointMessage) back[1]).getParagraph());
		assertEquals(12, back[2].getSubmessageID());
		assertTrue(((IBreakpointMessage) back[2]).getStopAfter());
		assertEquals(55, ((IBreakpointMessage) back[2]).getStatement());
		// The C'10' literal comes back without its C and quotes.
		assertEquals("10", ((ConditionalBreakpointMessage) back[3]).getRightVar());
		assertTrue(((ConditionalBreakpointMessage) back[8]).getDropMonitor());
		assertTrue(((VariableBreakpointMessage) back[4]).getDropMonitor());
		assertFalse(((RequestBreakpointMessage) back[5]).isProgramID());
		assertEquals(RequestBreakpointMessage.UEXIT, ((RequestBreakpointMessage) back[6]).getRbp_type());
		assertFalse(((IBreakpointMessage) back[6]).isEnabled());
		// The unset message reads back disabled, although setEnabled was never called on it and
		// enabled starts true.
		assertFalse(((IBreakpointMessage) back[7]).isEnabled());
		assertEquals(7L, ((IBreakpointMessage) back[7]).getBreakpointID());
	}

	@Test
	void synchronousBreakpointsRoundTripThroughCVMO() throws Exception {
		SynchUnconditionalBreakpointMessage paragraph = (SynchUnconditionalBreakpointMessage) unconditional(
				new SynchUnconditionalBreakpointMessage(), 3);
		paragraph.setParagraph("INIT");
		paragraph.setStopAfter(true);
		SynchConditionalBreakpointMessage conditional = new SynchConditionalBreakpointMessage();
		conditional.setProgram("PAYROLL");
		conditional.setLeftVar("A");
		conditional.setLeftType(IDebugMessage.TYPE_SYMBOLIC);
		conditional.setRightVar("B");
		conditional.setRightType(IDebugMessage.TYPE_SYMBOLIC);
		SynchVariableBreakpointMessage variable = new SynchVariableBreakpointMessage();
		variable.setLeftVar("WS-X");
		SynchRequestBreakpointMessage request = new SynchRequestBreakpointMessage();
		request.setProgram("TRN1");
		request.setRbp_type(RequestBreakpointMessage.TRAN);

		DebugMessage[] sent = { paragraph, conditional, variable, request };
		// The synchronous kinds are passed through a CVMO rather than a CVMI.
		DebugMessage[] back = Packets.viaCVMO(sent);
		assertArrayEquals(sent, back);
		// Stop-after on the paragraph form turns submessage 3 into 13.
		assertEquals(13, back[0].getSubmessageID());
		assertEquals(33, back[0].getMessageID());
		assertEquals(36, back[3].getMessageID());
	}

	@Test
	void stopAfterFormIsStableAndReversible() throws Exception {
		UnconditionalBreakpointMessage bp = unconditional(new UnconditionalBreakpointMessage(), 3);
		bp.setParagraph("P1");
		bp.setStopAfter(true);
		// Building twice must give the same bytes. The short at offset 8 holds 13 with stop-after
		// and 3 once it is turned off, so the change is undone rather than kept.
		byte[] first = bp.getBuffer().array();
		assertArrayEquals(first, bp.getBuffer().array());
		assertEquals(13, ByteBuffer.wrap(first).getShort(8));
		bp.setStopAfter(false);
		assertEquals(3, bp.getBuffer().getShort(8));
	}

	@Test
	void equalityIgnoresBreakpointIdButNotStopPoint() {
		UnconditionalBreakpointMessage a = new UnconditionalBreakpointMessage();
		UnconditionalBreakpointMessage b = new UnconditionalBreakpointMessage();
		a.setBreakpointID(1L);
		b.setBreakpointID(2L);
		// Only the breakpoint ID differs, and both equals and hashCode leave it out.
		assertEquals(a, b);
		assertEquals(a.hashCode(), b.hashCode());
		b.setStopAfter(true);
		// getStopAfter takes part in equals, so the stop point alone is enough to make the two
		// differ.
		assertFalse(a.equals(b));
	}

	@Test
	void objectSettersIgnoreNullAndBadText() {
		UnconditionalBreakpointMessage bp = new UnconditionalBreakpointMessage();
		bp.setStatement((Object) "17");
		// Unparsable text is logged and dropped, so 17 stays; a null argument returns at once.
		bp.setStatement((Object) "x");
		bp.setStatement((Object) null);
		// A Long goes through Number.intValue, giving 4.
		bp.setSkipcount((Object) 4L);
		bp.setStopAfter((Object) "true");
		assertEquals(17, bp.getStatement());
		assertEquals(4, bp.getSkipcount());
		assertTrue(bp.getStopAfter());
	}

	@Test
	void cicsNamesAndOffsetsFitTheBuffer() throws Exception {
		ConditionalBreakpointMessage bp = new ConditionalBreakpointMessage();
		bp.setIsCICS(true);
		bp.setLeftVar("A-VERY-LONG-VARIABLE-NAME-FOR-THE-LEFT-SIDE");
		bp.setLeftType(IDebugMessage.TYPE_SYMBOLIC);
		bp.setLeftOffset("+0000000004");
		bp.setRightVar("ANOTHER-VERY-LONG-VARIABLE-NAME-ON-THE-RIGHT");
		bp.setRightType(IDebugMessage.TYPE_SYMBOLIC);
		bp.setRightOffset("+0000000008");
		// Passes only if building the long CICS names with their offsets does not throw.
		bp.getBuffer();
		RequestBreakpointMessage request = new RequestBreakpointMessage();
		request.setRbp_codes(new short[40]);
		// Forty short codes take 80 bytes; 16, 20 and 8 are the program and load module, the
		// available field and the breakpoint ID counted in _getMessageSize.
		assertEquals(10 + 16 + 20 + 8 + 5 + 80, request.getBuffer().limit());
	}

	@Test
	void cicsBreakpointsSendTheSameNamesWhenBuiltAgain() throws Exception {
		VariableBreakpointMessage variable = new VariableBreakpointMessage();
		variable.setIsCICS(true);
		variable.setLeftVar("WS-A");
		variable.setLeftType(IDebugMessage.TYPE_SYMBOLIC);
		variable.setLeftOffset("+4");
		// Building twice must not quote the name or append the offset again; the message read back
		// carries them once, as 'WS-A'+4.
		byte[] first = variable.getBuffer().array();
		assertArrayEquals(first, variable.getBuffer().array());
		assertEquals("'WS-A'+4", Packets.requestBack(variable).getLeftVar());
		ConditionalBreakpointMessage conditional = new ConditionalBreakpointMessage();
		conditional.setIsCICS(true);
		conditional.setLeftVar("WS-A");
		conditional.setLeftType(IDebugMessage.TYPE_SYMBOLIC);
		conditional.setRightVar("WS-B");
		conditional.setRightType(IDebugMessage.TYPE_SYMBOLIC);
		conditional.setRightOffset("+8");
		first = conditional.getBuffer().array();
		assertArrayEquals(first, conditional.getBuffer().array());
	}

	@Test
	void literalRightOperandsOfAnyLengthBuildAndCompareBothWays() throws Exception {
		ConditionalBreakpointMessage empty = new ConditionalBreakpointMessage();
		// An empty C'' literal and a lone quote must both build; after the build the first gives
		// an empty string and the second is kept unchanged.
		empty.setRightVar("C''");
		empty.getBuffer();
		assertEquals("", empty.getRightVar());
		ConditionalBreakpointMessage quote = new ConditionalBreakpointMessage();
		quote.setRightVar("'");
		quote.getBuffer();
		assertEquals("'", quote.getRightVar());
		ConditionalBreakpointMessage blank = new ConditionalBreakpointMessage();
		blank.setRightVar("C'AB '");
		// A literal with a trailing blank must compare equal both ways with its decoded copy and
		// hash the same.
		ConditionalBreakpointMessage back = Packets.requestBack(blank);
		assertEquals(blank, back);
		assertEquals(back, blank);
		assertEquals(blank.hashCode(), back.hashCode());
	}
}
