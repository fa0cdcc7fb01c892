package com.ca.intertest.tools;

import java.util.logging.Handler;
import java.util.logging.LogRecord;

/**
 * Writes each log record's message, already time-stamped by Logger, as a line on standard output.
 */
public class StdoutHandler extends Handler {

	@Override
	public void publish(LogRecord record) {
		System.out.println(record.getMessage());
	}

	@Override
	public void flush() {
		System.out.flush();
	}

	/**
	 * Flushes and leaves standard output open.
	 */
	@Override
	public void close() {
		flush();
	}
}
