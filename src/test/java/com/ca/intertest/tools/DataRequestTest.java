/*
 * Checks the data, storage, monitoring, tracing, counting and composite requests by passing them
 * through Packets.viaCVMI and reading fields of what comes back. It also checks that an address
 * setter on one message changes no other message's address and leaves MFAddress.ZERO_ADDR alone.
 * Monitor options without parameters are checked on their own.
 */
package com.ca.intertest.tools;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class DataRequestTest {

	@Test
	void dataStorageAndTracingRequestsRoundTripThroughCVMI() throws Exception {
		DataRequestMessage variable = new DataRequestMessage(DataRequestMessage.VARNAME);
		variable.setProgram("PAYROLL");
		variable.setStmt(42);
		variable.setVarName("WS-TOTAL");
		variable.setDataLength(16);
		DataRequestMessage storage = new DataRequestMessage(DataRequestMessage.BASEOFF);
		storage.setAddress(new MFAddress("1_2000"));
		storage.setAlet(5);
		storage.setOffset(8);
		DataUpdateMessage update = new DataUpdateMessage();
		update.setPassword("PW");
		update.setAddress(new MFAddress("0_7F00"));
		update.setHexdata(new byte[] { 1, 2, 3 });
		MonitorMessage monitor = new MonitorMessage();
		monitor.setProgram("$TRAN_ABCD");
		monitor.setEnabled(false);
		MonitorOptionsMessage options = new MonitorOptionsMessage();
		options.setSubmessageID(MonitorOptionsMessage.SETSPC_CSA);
		options.setProgram("PAYROLL");
		options.setParameter1("1024");
		options.setParameter2("ABC");
		options.setEnabled(false);
		SetBacktraceMessage backtrace = new SetBacktraceMessage();
		backtrace.setSubmessageID(SetBacktraceMessage.CVMI_TRACE_ON);
		backtrace.setProgram("PAYROLL");
		backtrace.setTermID("T001");
		backtrace.setUserID("user1");
		GetTracelogMessage tracelog = new GetTracelogMessage();
		tracelog.setOffset(50000);
		ExecutionCountsMessage counts = new ExecutionCountsMessage();
		counts.setSubmessageID((short) 2);
		counts.setProgram("PAYROLL");
		counts.setUserId("user1");
		counts.setTermId("T001");
		CSect csect = new CSect();
		csect.setCSECTName("SUB1");
		csect.setDSN("LOAD.LIB");
		csect.setLanguage('C');
		GetCompositeMessage composite = new GetCompositeMessage("PAYROLL");
		composite.setSubmessageID(GetCompositeMessage.CVMI_COMPOSITE_ON);
		composite.getCSects().add(csect);

		// The order of these arguments fixes the indexes into got used below.
		DebugMessage[] got = Packets.viaCVMI(variable, storage, update, new StorageRequestMessage((short) 1), monitor,
				options, backtrace, tracelog, new CallTraceMessage(), counts, composite, new INQSYSMessage(),
				new BlsEnqMessage());

		DataRequestMessage gotVariable = (DataRequestMessage) got[0];
		assertEquals("PAYROLL", gotVariable.getProgram());
		assertEquals(DataRequestMessage.VARNAME, gotVariable.getSubmessageID());
		// Base 1_2000 with ALET 5 prints as two eight-digit hex parts joined by an underscore,
		// then the ALET after a colon.
		assertEquals("00000001_00002000:00000005", ((DataRequestMessage) got[1]).getAddress().toString());
		assertEquals("PW", ((DataUpdateMessage) got[2]).getPassword());
		// The data length reads back as 3, the size of the hex data, although setDataLength was
		// never called on the update.
		assertEquals(3, ((DataUpdateMessage) got[2]).getDataLength());
		assertEquals(1, got[3].getSubmessageID());
		MonitorMessage gotMonitor = (MonitorMessage) got[4];
		// The program $TRAN_ABCD reads back with isTranID true.
		assertTrue(gotMonitor.isTranID());
		assertFalse(gotMonitor.isEnabled());
		MonitorOptionsMessage gotOptions = (MonitorOptionsMessage) got[5];
		assertEquals(MonitorOptionsMessage.SETSPC_CSA, gotOptions.getSubmessageID());
		assertEquals("PAYROLL", gotOptions.getProgram());
		assertEquals("1024", gotOptions.getParameter1());
		assertEquals("ABC", gotOptions.getParameter2());
		assertFalse(gotOptions.isEnabled());
		SetBacktraceMessage gotBacktrace = (SetBacktraceMessage) got[6];
		assertEquals("T001", gotBacktrace.getTermID());
		// The user ID set in lower case comes back upper-cased, while the terminal ID is
		// unchanged.
		assertEquals("USER1", gotBacktrace.getUserID());
		assertEquals(50000, ((GetTracelogMessage) got[7]).getOffset());
		assertInstanceOf(CallTraceMessage.class, got[8]);
		assertEquals("PAYROLL", ((ExecutionCountsMessage) got[9]).getProgram());
		// The decoded counts message must rebuild to exactly the bytes of the original.
		assertArrayEquals(counts.getBuffer().array(), got[9].getBuffer().array());
		ArrayList<CSect> csects = ((GetCompositeMessage) got[10]).getCSects();
		assertEquals(1, csects.size());
		assertEquals("SUB1", csects.get(0).getCSECTName());
		assertInstanceOf(INQSYSMessage.class, got[11]);
		assertInstanceOf(BlsEnqMessage.class, got[12]);
	}

	@Test
	void eachMessageKeepsItsOwnAddress() throws Exception {
		// The throwaway DataReturnMessage and FindRequestMessage calls are there to show that
		// setting an ALET changes nothing else. Each message, a fresh message and ZERO_ADDR must
		// keep their own ALET.
		DataRequestMessage request = new DataRequestMessage(DataRequestMessage.BASEOFF);
		request.setAlet(9);
		DataUpdateMessage update = new DataUpdateMessage();
		update.setAlet(7);
		new DataReturnMessage().setAlet(3);
		new FindRequestMessage().setAlet(4);
		assertEquals(9, request.getAddress().getAlet());
		assertEquals(7, update.getAddress().getAlet());
		assertEquals(0, new DataRequestMessage().getAddress().getAlet());
		assertEquals(0, new DataReturnMessage().getAlet());
		assertEquals(0, MFAddress.ZERO_ADDR.getAlet());
	}

	@Test
	void monitorOptionsWithoutParametersRoundTrip() throws Exception {
		MonitorOptionsMessage options = new MonitorOptionsMessage();
		options.setSubmessageID(MonitorOptionsMessage.SETSPC_NUP);
		// setTermID takes no argument; with no parameters set, parameter 1 reads back as an empty
		// string.
		options.setTermID();
		MonitorOptionsMessage got = Packets.requestBack(options);
		assertEquals(MonitorOptionsMessage.SETSPC_NUP, got.getSubmessageID());
		assertTrue(got.isTermID());
		assertEquals("", got.getParameter1());
	}
}
