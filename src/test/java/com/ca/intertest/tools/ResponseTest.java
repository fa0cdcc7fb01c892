/*
 * Round-trips response messages through CVMO packets and checks that they decode to the same types
 * and values. A sender CVMO collects messages and serialises them with getArray, and a second CVMO
 * built over those bytes decodes them again. Packets.viaCVMO wraps that round trip for arrays of
 * messages, and the results come back in sending order so they can be matched by index. The tests
 * also check the error summary a packet derives from its StatusMessages, a CallTraceListMessage
 * read from hand-built bytes, and a response that must fail to encode rather than go out
 * truncated.
 */
package com.ca.intertest.tools;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;

class ResponseTest {

	/**
	 * Narrows the int level to the short that StatusMessage takes, so tests can write plain
	 * literals such as 8.
	 */
	static StatusMessage status(int level, String text) {
		return new StatusMessage((short) level, text);
	}

	@Test
	void responsePacketDecodesTypedMessagesAndItsStatus() throws Exception {
		CVMO server = new CVMO();
		EndTaskMessage end = new EndTaskMessage();
		end.setReturncode(4);
		end.setSessionID(3);
		server.addMessage(end);
		server.addMessage(status(4, "Warning text"));
		server.addMessage(status(8, "Program PAYROLL not found"));
		server.addMessage(status(0, "fine"));
		server.addMessage(new MoreMessage());
		// The client decodes only the bytes the server produced, so every value asserted below has
		// gone through encoding and decoding.
		CVMO client = new CVMO(ByteBuffer.wrap(server.getArray()));

		assertEquals(5, client.size());
		// Index 1 yields the EndTaskMessage that was added first, so getMessage counts from 1 in
		// this packet.
		assertEquals(4, ((EndTaskMessage) client.getMessage(1)).getReturncode());
		assertInstanceOf(MoreMessage.class, client.getLastMessage());
		// Levels 4, 8 and 0 are sent. The expected level is the highest, 8, and the expected
		// message is the text that carries it. The count of 2 matches the two statuses with a
		// nonzero level.
		assertEquals(8, client.getErrorLevel());
		assertEquals(2, client.getErrorCount());
		assertEquals("Program PAYROLL not found", client.getErrorMessage());

		CVMO next = new CVMO();
		next.addMessage(new StringWrapperMessage("page two"));
		// Loading a one-message packet with the false flag is expected to leave size at 5 while
		// making the new string the last message, so any change to how setArray combines packets
		// shows up here.
		client.setArray(ByteBuffer.wrap(next.getArray()), false);
		assertEquals(5, client.size());
		assertEquals("page two", ((StringWrapperMessage) client.getLastMessage()).getString());
	}

	@Test
	void everyResponseIdDecodesToItsType() throws Exception {
		ChannelReturnMessage channel = new ChannelReturnMessage();
		channel.codepage = "1047";
		channel.segmentcount = 0;
		ConvertedJCLMessage converted = new ConvertedJCLMessage();
		converted.setTarget(new FileName(IDebugMessage.IBMPDS, "JCL.OUT", "RUN"));
		DataReturnMessage data = new DataReturnMessage();
		data.setHexdata(new byte[0]);
		BacktraceLogMessage backtrace = new BacktraceLogMessage();
		backtrace.setSubmessageID(BacktraceLogMessage.CVMO_BATCH);
		RMBRMessage member = new RMBRMessage();
		member.setMember(new MemberInfoExtended());
		FileName listing = new FileName(IDebugMessage.IBMPDS, "LIST.DSN", "P");
		member.setListing(listing);
		member.setLabels(listing);
		member.setVariables(listing);
		member.setVerbs(listing);
		// Holds one instance of each response type. The loop matches classes by position, so
		// decoding must keep the order and map each message ID back to the class that wrote it.
		DebugMessage[] sent = { new BreakMessage(), backtrace, new EndTaskMessage(), data,
				new SETBKPMessage(), new AutoKeepMessage(), converted, new StatusMessage(), new MoreMessage(),
				new FileReceiveMessage(new FileNameExtended(new FileName(IDebugMessage.IBMPDS, "A.B"))),
				new SysplexMessage(), new ProtsymMessage(), new StringWrapperMessage("x"), member, new PUEXIMessage(),
				new QueueListMessage(), new SynchUnconditionalBreakpointMessage(),
				new SynchConditionalBreakpointMessage(), new SynchVariableBreakpointMessage(),
				new SynchRequestBreakpointMessage(), new SynchMonitorMessage(), new GetCountsMessage(),
				new ServerResponseMessage(), channel, new CompositeListMessage("P"), new CompositeErrorMessage(),
				new StorageReturnMessage(), new SchedulingReturnMessage(), new SynchronizeMessage(),
				new CallTraceListMessage(), new INQSYSResponseMessage(), new BlsEnqMessage() };
		DebugMessage[] got = Packets.viaCVMO(sent);
		assertEquals(sent.length, got.length);
		for (int i = 0; i < sent.length; i++) {
			// The decoded message's toString is the failure text, which shows what came back when
			// a class differs.
			assertEquals(sent[i].getClass(), got[i].getClass(), got[i].toString());
		}
	}

	@Test
	void responsesBuiltThroughSettersDecodeToTheSameValues() throws Exception {
		DataReturnMessage data = new DataReturnMessage();
		// The test expects the number after the colon to come back from getAlet, as 5.
		data.setAddr(new MFAddress("1_2000:5"));
		data.setHexdata(new byte[] { 1, 2, 3 });
		data.setDataLength(3);
		SETBKPMessage setbkp = new SETBKPMessage();
		// This ID needs 40 bits, so it checks that breakpoint IDs beyond the int range survive the
		// round trip.
		setbkp.setBreakpointID(0x123456789AL);
		AutoKeepMessage keep = new AutoKeepMessage();
		keep.setVarName("WS-A");
		keep.setAddress("0_3000");
		keep.setStatement(7);
		StatusMessage status = status(8, "Oops");
		status.setReasonCode(StatusMessage.SECURITY_FAIL);
		SynchMonitorMessage monitor = new SynchMonitorMessage();
		monitor.setProgram("PAYROLL");
		monitor.setProtsym("USER1.PROTSYM");
		GetCountsMessage counts = new GetCountsMessage();
		counts.setProgram("PAYROLL");
		counts.setResultCode(2);
		HashMap<Integer, Integer> table = new HashMap<Integer, Integer>();
		table.put(10, 5);
		// Key 0xFFFFFF needs all 24 low bits. The values 5 and 7 let getMaxCount be checked
		// against the larger one, 7.
		table.put(0xFFFFFF, 7);
		counts.setCountsTable(table);
		CompositeErrorMessage error = new CompositeErrorMessage();
		error.setSubmessageID(CompositeErrorMessage.MISSING_SYMBOLIC);
		error.setProgramname("PAYROLL");
		error.setDate(24001);
		StorageReturnMessage storage = new StorageReturnMessage();
		storage.setCics24(1);
		storage.setUser31(4);
		// Only the last of the 16 bytes is nonzero, so the equality check on the second entry
		// fails if trailing bytes are lost.
		byte[] stored = new byte[16];
		stored[15] = 9;
		storage.setType(new byte[] { 1, 3 });
		storage.setFlg2(new byte[] { 2, 4 });
		// The addresses differ in form, one with a part before the underscore and one without, and
		// both are paired with a length of 16 and the same data buffer.
		storage.setAddr(new ArrayList<MFAddress>(List.of(new MFAddress("1_80001000"), new MFAddress("2000"))));
		storage.setLength(new ArrayList<Integer>(List.of(16, 16)));
		storage.setHexdata(new ArrayList<ByteBuffer>(List.of(ByteBuffer.wrap(stored), ByteBuffer.wrap(stored))));
		storage.getBuffer();
		SynchronizeMessage sync = new SynchronizeMessage();
		sync.setProgram("PAYROLL");
		sync.setSessionID(4);
		// SynchProtsym is an inner class, so each entry is created through the owning message. The
		// second entry is left with an empty 60-byte buffer and must still be counted.
		SynchronizeMessage.SynchProtsym entry = sync.new SynchProtsym(ByteBuffer.allocate(60));
		entry.setDSN("USER1.PROTSYM");
		sync.getProtsyms().add(entry);
		sync.getProtsyms().add(sync.new SynchProtsym(ByteBuffer.allocate(60)));
		SchedulingReturnMessage schedule = new SchedulingReturnMessage();
		schedule.setCount((short) 2);
		ArrayList<String> two = new ArrayList<String>(List.of("A", "B"));
		schedule.setDatabase(two);
		schedule.setOnetime(two);
		schedule.setJobname(two);
		schedule.setPrograms(new ArrayList<String>(List.of("PROG1", "PROG2")));
		schedule.setUserId(two);
		schedule.setTransaction(two);
		schedule.setCharslot(two);
		BacktraceLogMessage backtrace = new BacktraceLogMessage();
		backtrace.setSubmessageID(BacktraceLogMessage.CVMO_BATCH);
		// The log list is assigned directly rather than through a setter, and three records are
		// added so that both the first and the last can be checked after decoding.
		backtrace.log = new ArrayList<BacktraceLogMessage.TraceLogRecord>();
		for (int i = 1; i <= 3; i++) {
			BacktraceLogMessage.TraceLogRecord record = backtrace.new TraceLogRecord();
			record.firstStatement = 100 * i;
			record.number = (byte) i;
			record.program = "PROG" + i;
			backtrace.log.add(record);
		}
		INQSYSResponseMessage inqsys = new INQSYSResponseMessage();
		inqsys.setCICS(true);
		inqsys.setWideRegs(true);
		inqsys.setSystemVersion("12");
		CSect csect = new CSect();
		csect.setCSECTName("SUB1");
		CompositeListMessage composite = new CompositeListMessage("PAYROLL");
		composite.getCSects().add(csect);

		DebugMessage[] got = Packets.viaCVMO(data, setbkp, keep, status, monitor, counts, error, storage, sync,
				backtrace, inqsys, composite, schedule);

		DataReturnMessage gotData = (DataReturnMessage) got[0];
		assertArrayEquals(new byte[] { 1, 2, 3 }, gotData.getHexdata());
		// The alet is not set on this message before sending; it comes only from the ":5" in the
		// address string.
		assertEquals(5, gotData.getAlet());
		assertEquals(0x123456789AL, ((SETBKPMessage) got[1]).getBreakpointID());
		assertEquals("WS-A", ((AutoKeepMessage) got[2]).getVarName());
		assertEquals(7, ((AutoKeepMessage) got[2]).getStatement());
		assertEquals(8, ((StatusMessage) got[3]).getStatus());
		assertEquals(StatusMessage.SECURITY_FAIL, ((StatusMessage) got[3]).getReasonCode());
		assertEquals("Oops", ((StatusMessage) got[3]).getMessage());
		assertEquals("USER1.PROTSYM", ((SynchMonitorMessage) got[4]).getProtsym());
		GetCountsMessage gotCounts = (GetCountsMessage) got[5];
		assertEquals(2, gotCounts.getResultCode());
		assertEquals("PAYROLL", gotCounts.getProgram());
		assertEquals(table, gotCounts.getCountsTable());
		assertEquals(7, gotCounts.getMaxCount());
		assertEquals(24001, ((CompositeErrorMessage) got[6]).getDate());
		StorageReturnMessage gotStorage = (StorageReturnMessage) got[7];
		assertEquals(1, gotStorage.getCics24());
		assertEquals(4, gotStorage.getUser31());
		// Both halves are expected to be padded to eight hex digits, so "1_80001000" reads back as
		// "00000001_80001000".
		assertEquals("00000001_80001000", gotStorage.getAddress().get(0).toString());
		assertEquals(16, gotStorage.getLength().get(0));
		assertEquals(2, gotStorage.getNumEntries());
		assertEquals(ByteBuffer.wrap(stored), gotStorage.getHexdata().get(1));
		assertEquals(4, ((SynchronizeMessage) got[8]).getSessionID());
		assertEquals("USER1.PROTSYM", ((SynchronizeMessage) got[8]).getProtsyms().get(0).getDSN());
		assertEquals(2, ((SynchronizeMessage) got[8]).getProtsyms().size());
		BacktraceLogMessage.TraceLogRecord[] records = ((BacktraceLogMessage) got[9]).getLogRecords();
		assertEquals(3, records.length);
		assertEquals(100, records[0].firstStatement);
		assertEquals("PROG3", records[2].program);
		INQSYSResponseMessage gotInqsys = (INQSYSResponseMessage) got[10];
		assertTrue(gotInqsys.isCICS());
		assertTrue(gotInqsys.isWideRegs());
		assertEquals("12", gotInqsys.getSystemVersion());
		assertEquals("SUB1", ((CompositeListMessage) got[11]).getCSects().get(0).getCSECTName());
		assertEquals(List.of("PROG1", "PROG2"), ((SchedulingReturnMessage) got[12]).getPrograms());
	}

	@Test
	void callTraceListRebuildsWhatItRead() throws Exception {
		// Ten header bytes come first, then a two-byte record count, then a 43-byte record. The
		// fields written below fill 23 bytes of the record (8 + 8 + 1 + 4 + 1 + 1), and the rest
		// stays zero.
		ByteBuffer body = ByteBuffer.allocate(10 + 2 + 43);
		body.position(10);
		body.putShort((short) 1);
		// Program and CSECT names are space-padded to 8 bytes and encoded in IBM1047 to match what
		// the reader decodes.
		body.put(HexUtil.spaceFill("PAYROLL", 8).getBytes("IBM1047"));
		body.put(HexUtil.spaceFill("SUB1", 8).getBytes("IBM1047"));
		body.put((byte) 0);
		// ByteBuffer writes big-endian by default, so 0x1A2 becomes the bytes 0, 0, 1, 0xA2 that
		// the offset check expects.
		body.putInt(0x1A2);
		body.put("C".getBytes("IBM1047"));
		body.put((byte) 2);
		// These absolute puts fill the header, with the total length of 55 at offset 0 and the
		// message ID at offset 6, without moving the buffer's position.
		body.putInt(0, body.capacity());
		body.putShort(6, IDebugMessage.CVMO_CALLTRACE_LIST);
		CallTraceListMessage read = new CallTraceListMessage();
		read.extractMessage(body);

		// Sends the message read from raw bytes back through the packet path, so the checks cover
		// both the hand-built reading and the message's own encoding.
		CallTraceListMessage.CallLogRecord record = Packets.responseBack(read).getLogRecords()[0];
		// The test expects the program and CSECT names to come back trimmed and joined by an
		// underscore.
		assertEquals("PAYROLL_SUB1", record.getProgram());
		assertEquals("COBOL", record.getLang());
		assertEquals("Dynamic Call", record.getType());
		assertArrayEquals(new byte[] { 0, 0, 1, (byte) 0xA2 }, record.getOffset());
	}

	@Test
	void aResponseThatCannotBeBuiltFailsInsteadOfGoingOutShort() throws Exception {
		CompositeErrorMessage error = new CompositeErrorMessage();
		// The test expects getBuffer to throw ITException for this date rather than produce a
		// short message.
		error.setDate(1234567);
		assertThrows(ITException.class, () -> error.getBuffer());
	}
}
