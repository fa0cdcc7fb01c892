/*
 * Checks text output. CVMI.toString gives the message count and a description of each message.
 * HexUtil.toHexDump writes a title line and then 32 bytes per line with offset, hex words and a
 * character column. Logger.logPacket writes a dump only after setLogpackets(true) and names any
 * class it cannot print. Collector keeps each published message's text and is also used by
 * LoggerTest.
 */
package com.ca.intertest.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.junit.jupiter.api.Test;

class PrintTest {

	/** Collects what Logger publishes. */
	static class Collector extends Handler {
		/**
		 * Message text in publish order. Tests clear it after adding the handler, because earlier
		 * records are replayed into it.
		 */
		final List<String> lines = new ArrayList<String>();

		@Override
		public void publish(LogRecord record) {
			lines.add(record.getMessage());
		}

		@Override
		public void flush() {
		}

		@Override
		public void close() {
		}
	}

	@Test
	void packetsMessagesAndDumpsPrint() throws Exception {
		UnconditionalBreakpointMessage breakpoint = new UnconditionalBreakpointMessage();
		breakpoint.setProgram("PAYROLL");
		breakpoint.setBreakpointID(7L);
		breakpoint.setStatement(42);
		CVMI packet = new CVMI();
		packet.addMessage(breakpoint);
		packet.addMessage(new SuspendDebugMessage());
		byte[] bytes = packet.getArray();

		String text = new CVMI(ByteBuffer.wrap(bytes)).toString();
		assertTrue(text.startsWith(" Messages:2 [UnconditionalBreakpointMessage[1:2] PAYROLL ID:7 statement:42 skip:0]"),
				text);
		// A message with no fields of its own prints as its ten raw bytes, which include its ID 9
		// at offset 6.
		assertTrue(text.endsWith("[SuspendDebugMessage[9:0]  00 00 00 0A 00 02 00 09 00 00]"), text);

		String dump = HexUtil.toHexDump(bytes, "CVMI");
		String[] lines = dump.split(HexUtil.LF);
		assertEquals("CVMI", lines[0]);
		// 0x5D is 93: 8 header bytes, 0x43 = 67 for the breakpoint message, 8 bytes of slack, and
		// 10 for the suspend message.
		assertTrue(lines[1].startsWith("+0000 0000005D 00000002 00000043 00010001 0002D7C1 E8D9D6D3"), lines[1]);
		// The character column shows the program name and prints other bytes as dots.
		assertTrue(lines[1].endsWith("|...)..............PAYROLL       |"), lines[1]);
		// One title line plus 93 bytes at 32 per line, which rounds up to 3, gives 4 lines.
		assertEquals(1 + (bytes.length + 31) / 32, lines.length);

		Collector collector = new Collector();
		Logger.addHandler(collector);
		collector.lines.clear();
		try {
			Logger.logPacket(bytes, CVMI.class, "OUT");
			// Nothing is published while packet logging is off.
			assertTrue(collector.lines.isEmpty());
			Logger.setLogpackets(true);
			collector.lines.clear();
			Logger.logPacket(bytes, CVMI.class, "OUT");
			Logger.logPacket(bytes, String.class, "OUT");
			assertTrue(collector.lines.get(0).contains("OUT" + HexUtil.LF + "+0000 0000005D"), collector.lines.get(0));
			assertTrue(collector.lines.get(1).endsWith("Unhandled class:String"));
		} finally {
			// Packet logging is switched off again so later tests are not flooded with dumps.
			Logger.setLogpackets(false);
			Logger.removeHandler(collector);
		}
	}
}
