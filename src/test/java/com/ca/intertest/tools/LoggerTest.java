/*
 * Checks the static Logger. Each record reaches every added handler. While trace is off, level 0
 * and trace records are dropped. Kept records carry a level name such as Warning or Error followed
 * by their number. StdoutHandler prints a message as one line, and a handler added late still
 * receives earlier records. Tests put the trace flag back and remove their handler in finally,
 * because Logger state outlives each test.
 */
package com.ca.intertest.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.logging.LogRecord;
import java.util.logging.Level;

import org.junit.jupiter.api.Test;

class LoggerTest {

	@Test
	void loggerPublishesToItsHandlersAndFiltersTraceByLevel() {
		PrintTest.Collector collector = new PrintTest.Collector();
		// Saved so the finally block can restore whatever trace setting was in force before this
		// test.
		boolean trace = Logger.isTrace();
		Logger.addHandler(collector);
		// Cleared because adding a handler hands it records logged earlier, as the last test in
		// this class shows.
		collector.lines.clear();
		try {
			Logger.setTrace(false);
			collector.lines.clear();
			Logger.loggit(0, "dropped");
			Logger.trace("dropped too");
			Logger.loggit(4, "kept warning");
			Logger.loggit(8, new String[] { "first  ", "second" });
			assertEquals(2, collector.lines.size());
			assertTrue(collector.lines.get(0).endsWith(":Warning:4 kept warning"), collector.lines.get(0));
			// The array elements are joined with LINEFEED, and the first element's trailing blanks
			// are dropped, so "first  " prints as "first".
			assertTrue(collector.lines.get(1).endsWith(":Error:8 first" + Logger.LINEFEED + "second"));
			Logger.setTrace(true);
			Logger.loggit(0, "traced");
			// With trace on, a level 0 record is published, and its text ends with the message
			// directly after the colon, with no level name.
			assertTrue(collector.lines.get(collector.lines.size() - 1).endsWith(":traced"));
		} finally {
			Logger.setTrace(trace);
			Logger.removeHandler(collector);
		}
		assertNotNull(Logger.getLogger("any"));
	}

	@Test
	void standardOutputHandlerPrintsEachRecordAsALine() {
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setOut(new PrintStream(captured, true));
		try {
			StdoutHandler handler = new StdoutHandler();
			handler.publish(new LogRecord(Level.ALL, "2024/01/01 00:00:00 GMT:hello"));
			handler.close();
		} finally {
			System.setOut(out);
		}
		// The handler appends the platform line separator, so one record gives exactly one line.
		assertEquals("2024/01/01 00:00:00 GMT:hello" + System.lineSeparator(), captured.toString());
	}

	@Test
	void addedHandlerReceivesEarlierRecords() {
		Logger.loggit("before the handler");
		PrintTest.Collector collector = new PrintTest.Collector();
		Logger.addHandler(collector);
		Logger.removeHandler(collector);
		// The collector was removed right after being added, yet it holds the earlier record, so
		// replay happens during addHandler.
		assertTrue(collector.lines.get(collector.lines.size() - 1).endsWith(":before the handler"));
	}
}
