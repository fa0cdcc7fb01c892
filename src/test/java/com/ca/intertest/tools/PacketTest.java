/*
 * Checks how CVMI request packets and CVMO response packets encode and decode their messages. A
 * packet starts with an int total length and an int message count. Each message begins with its
 * own int length and holds its ID two bytes in, at message offset 6. Eight zero bytes separate
 * consecutive messages. Decoding survives truncation, unknown IDs and bad bodies. It keeps the
 * highest status level, pages with MoreMessage, and renumbers only requests. Offsets written into
 * the byte buffers below follow that layout.
 */
package com.ca.intertest.tools;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class PacketTest {

	static GetTracelogMessage tracelog(int offset) {
		GetTracelogMessage message = new GetTracelogMessage();
		message.setOffset(offset);
		return message;
	}

	@Test
	void packetHasLengthCountAndSlackBetweenMessages() throws Exception {
		CVMI packet = new CVMI();
		packet.addMessage(tracelog(1));
		packet.addMessage(tracelog(2));
		ByteBuffer bytes = ByteBuffer.wrap(packet.getArray());
		// Eight header bytes, then message one (12 bytes), eight bytes of slack, then message two
		// (12 bytes), for 40 in all. No slack follows the last message.
		assertEquals(8 + 12 + 8 + 12, bytes.capacity());
		assertEquals(bytes.capacity(), bytes.getInt(0));
		assertEquals(2, bytes.getInt(4));
		assertEquals(12, bytes.getInt(8));
		// Bytes 20 to 27 are the slack after the first message, which ends at 8 + 12.
		assertArrayEquals(new byte[8], Arrays.copyOfRange(bytes.array(), 20, 28));
		assertEquals(12, bytes.getInt(28));
	}

	@Test
	void truncatedPacketKeepsTheMessagesBeforeTheCut() throws Exception {
		CVMI packet = new CVMI();
		packet.addMessages(new DebugMessage[] { tracelog(1), tracelog(2), tracelog(3) });
		byte[] bytes = packet.getArray();
		// Cutting four bytes leaves the third message incomplete. The length field is rewritten so
		// only the cut message is lost.
		byte[] cut = Arrays.copyOf(bytes, bytes.length - 4);
		ByteBuffer.wrap(cut).putInt(0, cut.length);
		CVMI read = new CVMI(ByteBuffer.wrap(cut));
		assertEquals(2, read.size());
		assertEquals(2, ((GetTracelogMessage) read.getLastMessage()).getOffset());
		// A length field larger than the buffer makes the reader keep no messages at all.
		ByteBuffer.wrap(bytes).putInt(0, bytes.length + 1);
		assertEquals(0, new CVMI(ByteBuffer.wrap(bytes)).size());
	}

	@Test
	void badOrUnknownMessagesBecomeStatusMessages() throws Exception {
		BackStepMessage noSubmessage = new BackStepMessage();
		noSubmessage.setSubmessageID(BackStepMessage.CVMI_PREV);
		CVMI packet = new CVMI();
		packet.addMessages(new DebugMessage[] { noSubmessage, tracelog(5), new SuspendDebugMessage() });
		ByteBuffer bytes = ByteBuffer.wrap(packet.getArray());
		// Offset 16 lies eight bytes into the first message. Overwriting it makes that message
		// fail to decode.
		bytes.putShort(8 + 8, (short) 0x7F);
		// The third message starts at 8 + 12 + 8 + 12 + 8 = 48. Adding its ID offset of 6 lets
		// this write set an unknown ID, 99, which the resulting StatusMessage text reports.
		bytes.putShort(8 + 12 + 8 + 12 + 8 + 6, (short) 99);
		DebugMessage[] got = new CVMI(bytes).getMessages();
		assertInstanceOf(StatusMessage.class, got[0]);
		assertEquals(5, ((GetTracelogMessage) got[1]).getOffset());
		assertInstanceOf(StatusMessage.class, got[2]);
		assertTrue(((StatusMessage) got[2]).getMessage().contains("99"));
	}

	@Test
	void errorLevelIsTheHighestAndTextStopsAtTheStackTrace() throws Exception {
		CVMO packet = new CVMO();
		packet.addMessage(new StatusMessage((short) 4, "first warning"));
		packet.addMessage(new StatusMessage(new ITException("broken")));
		packet.addMessage(new StatusMessage((short) 8, "second error"));
		packet.addMessage(new StatusMessage((short) 0, "ok"));
		CVMO read = new CVMO(ByteBuffer.wrap(packet.getArray()));
		// Three of the four statuses have a nonzero level, so the one with level 0 is not counted.
		assertEquals(3, read.getErrorCount());
		// The status built from an exception has level 32, which is higher than 4 and 8, so it
		// becomes the packet's level.
		assertEquals(32, read.getErrorLevel());
		assertFalse(read.getErrorMessage().contains(StatusMessage.DELIMIT_STACK_TRACE));
		assertTrue(read.getErrorMessage().contains("broken"));
		CVMO fresh = new CVMO();
		assertEquals(0, fresh.getErrorLevel());
		// An empty response reports level 0 and the text OK.
		assertEquals("OK", fresh.getErrorMessage());
	}

	@Test
	void pagingAppendsOnlyAfterDroppingTheMoreMessage() throws Exception {
		CVMO first = new CVMO();
		first.addMessage(new StringWrapperMessage("one"));
		first.addMessage(new MoreMessage());
		CVMO second = new CVMO();
		second.addMessage(new StringWrapperMessage("two"));
		byte[] page = second.getArray();
		CVMO read = new CVMO(ByteBuffer.wrap(first.getArray()));
		// The trailing MoreMessage is dropped before the page is appended, giving "one" and "two".
		read.setArray(ByteBuffer.wrap(page), false);
		assertEquals(2, read.size());
		// With no MoreMessage at the end, the next page is simply appended, giving three messages.
		read.setArray(ByteBuffer.wrap(page), false);
		assertEquals(3, read.size());
		// The one-argument setArray replaces the contents with the page alone.
		read.setArray(ByteBuffer.wrap(page));
		assertEquals(1, read.size());
	}

	@Test
	void requestsAreRenumberedAndRepliesKeepTheirNumbers() throws Exception {
		GetTracelogMessage first = tracelog(1);
		first.setSequencenumber(40);
		CVMI request = new CVMI();
		request.addMessages(new DebugMessage[] { first, tracelog(2) });
		DebugMessage[] sent = new CVMI(ByteBuffer.wrap(request.getArray())).getMessages();
		// The request's number 40 is replaced by its position, so the two messages become 1 and 2.
		assertEquals(1, sent[0].getSequencenumber());
		assertEquals(2, sent[1].getSequencenumber());

		StatusMessage reply = new StatusMessage((short) 0, "done");
		reply.setSequencenumber(40);
		CVMO response = new CVMO();
		response.addMessages(new DebugMessage[] { reply, new StatusMessage((short) 0, "new") });
		DebugMessage[] got = new CVMO(ByteBuffer.wrap(response.getArray())).getMessages();
		// The reply keeps its number 40, while the second status, whose number was never set, gets
		// its position 2.
		assertEquals(40, got[0].getSequencenumber());
		assertEquals(2, got[1].getSequencenumber());
	}

	@Test
	void responseIdTwoIsReadAsSynchronousUnconditionalBreakpoint() throws Exception {
		UnconditionalBreakpointMessage breakpoint = new UnconditionalBreakpointMessage();
		breakpoint.setStatement(77);
		CVMO packet = new CVMO();
		packet.addMessage(breakpoint);
		ByteBuffer bytes = ByteBuffer.wrap(packet.getArray());
		// Rewrites the first message's ID at message offset 6 to 2, which the response decoder
		// reads as the synchronous form of the breakpoint while keeping its statement.
		bytes.putShort(8 + 6, (short) 2);
		DebugMessage got = new CVMO(bytes).getMessages()[0];
		assertInstanceOf(SynchUnconditionalBreakpointMessage.class, got);
		assertEquals(IDebugMessage.CVMO_SYNCUBP, got.getMessageID());
		assertEquals(77, ((IBreakpointMessage) got).getStatement());
	}

	@Test
	void equalMessagesHashAlikeWhateverTheirSequence() throws Exception {
		GetTracelogMessage one = tracelog(1);
		GetTracelogMessage two = tracelog(1);
		one.setSequencenumber(5);
		// The sequence number is left out of equality and hashing, so messages that differ only in
		// it compare equal.
		assertEquals(one, two);
		assertEquals(one.hashCode(), two.hashCode());
	}
}
