package com.ca.intertest.tools;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Backtrace log. In batch form the log is a circular list of 25 byte records
 * (statement, number, 8 byte program name) preceded by the record count and
 * the offset of the most recent record.
 */
public class BacktraceLogMessage extends DebugMessage {
	static String cacopyright = "Copyright \u00A9 2016 Example Corp";

	public class TraceLogRecord {
		public int firstStatement;
		public int lastStatement;
		public byte number;
		public String program;
		public String text;
		public int linenumber;
	}

	/**
	 * Send LineNumber/Statment information, condensed
	 */
	public static final short CVMO_CICS = 0x00;

	/**
	 * Send LineNumber/Statement information, batch, non-condensed
	 */
	public static final short CVMO_BATCH = 0x01;

	protected static final int BATCH_REC_SIZE = 25;

	protected ArrayList<TraceLogRecord> log = null; // COBOL/PLI

	@Override
	protected short _defaultID() {
		return CVMO_BACKTRACELOG;
	}

	@Override
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception {
		// Batch layout: an int record count, then an int byte offset of the newest record, then
		// the records. Records after the newest are the oldest, so they are read first, and then
		// the records from the start up to the newest. Example: size 4 and offset 50 read record
		// 3, then records 0, 1 and 2.
		int size = 0;
		size = newbuffer.getInt();
		int offset = newbuffer.getInt();
		// Capacity is capped by what the buffer can hold and by zero, so a large or negative count
		// cannot over-allocate.
		log = new ArrayList<TraceLogRecord>(Math.max(0,
				Math.min(size, newbuffer.remaining() / BATCH_REC_SIZE)));
		if (size <= 0)// nothing there
			return;

		// A 26-byte array with each 25-byte record copied in at index 1. Byte 0 stays zero, so
		// getInt reads the 3-byte statement as a non-negative int.
		byte[] buf = new byte[26];
		ByteBuffer recordbuffer = ByteBuffer.wrap(buf);
		TraceLogRecord batchrecord;
		int baseoffset = newbuffer.position();
		try {
			// records after the wrap point are the oldest
			newbuffer.position(baseoffset + offset + BATCH_REC_SIZE);
			for (int loop = offset / BATCH_REC_SIZE + 1; loop < size; loop++) {
				batchrecord = buildBatchRecord(recordbuffer, newbuffer);
				// Records whose program name is blank are skipped.
				if (batchrecord.program.length() != 0)
					log.add(batchrecord);
			}
			newbuffer.position(baseoffset);
		} catch (IllegalArgumentException e) {
			// position beyond the buffer, continue with the remaining records
		}
		// Second pass: reads from the first record through the newest one, inclusive.
		int looplimit = offset / BATCH_REC_SIZE;
		try {
			for (int loop =0; loop <= looplimit; loop++) {
				batchrecord = buildBatchRecord(recordbuffer, newbuffer);
				if (batchrecord.program.length() != 0)
					log.add(batchrecord);
			}
		} catch (IllegalArgumentException e) {
			// ignore a truncated log
		}
	}

	/**
	 * @param recordbuffer
	 * @param newbuffer
	 * @return the record read from newbuffer
	 * @throws UnsupportedEncodingException
	 */
	private TraceLogRecord buildBatchRecord(ByteBuffer recordbuffer,
			ByteBuffer newbuffer) throws UnsupportedEncodingException {
		TraceLogRecord batchrecord = new TraceLogRecord();
		byte[] buf = recordbuffer.array();
		newbuffer.get(buf, 1, BATCH_REC_SIZE);
		recordbuffer.position(0);
		batchrecord.firstStatement = recordbuffer.getInt();
		batchrecord.number = recordbuffer.get();
		batchrecord.program = HexUtil.rightTrim(new String(buf, 5, 8, "IBM1047"));
		return batchrecord;
	}

	@Override
	protected int _getMessageSize() {
		// The CICS form's available field and count take 22 bytes, the batch form's count and
		// offset 8.
		return 22 + (log == null ? 0
				: (log.size() * BATCH_REC_SIZE));
	}

	@Override
	protected void buildMessage() throws Exception {
		if (log == null) {
			// An empty batch log is a count and an offset of 0.
			if (submessageID == CVMO_BATCH) {
				buffer.putLong(0L);
			} else {
				buffer.putShort((short) 0);
			}
			return;
		}
		switch (submessageID) {
		case CVMO_CICS:
			buffer.put(putAvailable());
			buffer.putShort((short) (log.size()));
			for (TraceLogRecord record : log.toArray(new TraceLogRecord[log
					.size()])) {
				if (record.program == null
						|| record.program.trim().length() == 0)
					continue;
				// CICS record layout: 8-byte program name, then 2-byte first statement, then
				// 2-byte last statement.
				buffer.put(HexUtil.spaceFill(record.program.toUpperCase(), 8)
						.getBytes("IBM1047"));
				buffer.putShort((short) record.firstStatement);
				buffer.putShort((short) record.lastStatement);
			}
			break;
		case CVMO_BATCH:
			buffer.putInt(log.size());
			// The offset of the newest record, the last one, so the records decode in order.
			buffer.putInt(Math.max(0, log.size() - 1) * BATCH_REC_SIZE);
			byte[] buf = new byte[26];
			ByteBuffer recordbuffer = ByteBuffer.wrap(buf);
			for (TraceLogRecord record : log.toArray(new TraceLogRecord[log
					.size()])) {
				recordbuffer.position(0);
				recordbuffer.putInt(record.firstStatement);
				recordbuffer.put(record.number);
				if (record.program == null)
					record.program = "";
				recordbuffer.put(HexUtil.spaceFill(record.program.toUpperCase(),
						8).getBytes("IBM1047"));
				// Byte 0 is dropped, so only the low 3 bytes of firstStatement are sent, which
				// matches how buildBatchRecord reads them.
				buffer.put(buf, 1, BATCH_REC_SIZE);
			}
			break;
		default:
			throw new ITException("Invalid submessage");
		}
	}

	@Override
	protected String _toString() {
		return null;
	}

	public TraceLogRecord[] getLogRecords() {
		if (log == null || log.size() == 0)
			return new TraceLogRecord[0];
		return log.toArray(new TraceLogRecord[log.size()]);
	}

	@Override
	public void setSubmessageID(short submessageID) throws ITException {
		// Only CVMO_BATCH and CVMO_CICS are accepted; any other value throws.
		if (submessageID == CVMO_BATCH) {
			super.setSubmessageID(submessageID);
		} else if (submessageID == CVMO_CICS) {
			super.setSubmessageID(submessageID);
		} else
			throw new ITException(String.format("Invalid type for %s",
					getClass().getSimpleName()));
	}
}
