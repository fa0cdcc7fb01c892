/*
 * Round-trips request messages through CVMI packets and checks the decoded fields. Each request is
 * built through its setters, Packets.viaCVMI sends them together, and the results are read back by
 * position in sending order. A second test uses Packets.requestBack on a single batch InitMessage
 * to check its language and file settings.
 */
package com.ca.intertest.tools;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SessionRequestTest {

	@Test
	void sessionFileAndSchedulingRequestsRoundTripThroughCVMI() throws Exception {
		InitMessage init = new InitMessage();
		init.setProjecttype(InitMessage.INIT_CICS);
		init.setPort(50000);
		init.setSessionID(9);
		init.setUserid("USER1");
		init.setTermid("T001");
		// The same array is checked on the original message after sending, to show that encoding
		// leaves the caller's address bytes as they were.
		init.setIPAddress(new byte[] { 127, 0, 0, 1 });
		// This SignonMessage keeps its default security type, while the next one is switched to
		// CLEAR; the password of each is checked after decoding.
		SignonMessage obfuscated = new SignonMessage();
		obfuscated.setUserid("#PAYOPR");
		obfuscated.setPassword("$ECRET9");
		SignonMessage clear = new SignonMessage();
		clear.setSecurityType(SignonMessage.CLEAR);
		clear.setUserid("USER2");
		clear.setPassword("PASSWD");
		// Only the first and last bytes of the full-length token are set, so a round trip that
		// drops or shifts bytes at either end fails the array check.
		byte[] sysplex = new byte[SysplexMessage.SYSPLEX_LEN];
		sysplex[0] = 7;
		sysplex[SysplexMessage.SYSPLEX_LEN - 1] = 9;
		SysplexMessage plex = new SysplexMessage();
		plex.sysplex = sysplex;
		FileNameExtended file = new FileNameExtended(new FileName(IDebugMessage.IBMPDS, "SRC.COBOL", "PAYROLL"));
		file.setRecLength(80);
		FileDeleteMessage delete = new FileDeleteMessage();
		delete.setFile(new FileNameExtended(new FileName(IDebugMessage.HFS, "/u/user1/a.txt")));
		GDSNMessage gdsn = new GDSNMessage();
		gdsn.setDSName("USER1.LOAD");
		GMBRMessage gmbr = new GMBRMessage();
		gmbr.setDSN("USER1.SRC");
		gmbr.setSelectedDate(24001);
		gmbr.setSelectedTime(1234567);
		ListQueueMessage queue = new ListQueueMessage();
		queue.setIpaddr("localhost");
		queue.setPort(1234);
		// 255 is the largest unsigned byte value, and the test expects it back unchanged.
		queue.setUID(255);
		queue.setUserid("USER1");
		LoadProtsymMessage load = new LoadProtsymMessage();
		load.setFromMember("A");
		load.setToMember("B");
		load.setProtsymDSN("USER1.PROTSYM");
		load.setSourcefile(new FileName(IDebugMessage.IBMPDS, "SRC.LIST", "A"));
		NewcopyRequestMessage newcopy = new NewcopyRequestMessage((short) 1);
		newcopy.setProgram("PAYROLL");
		ConvertJCLMessage jcl = new ConvertJCLMessage();
		jcl.setDSN("USER1.JCL");
		jcl.setMember("RUN");
		jcl.setStepname("STEP1");
		jcl.setProclibs(new String[] { "SYS1.PROCLIB" });
		ServerRequestMessage command = new ServerRequestMessage(ServerRequestMessage.COMMAND);
		command.setCommand("D A,L");
		SynchSymbolicMessage symbolic = new SynchSymbolicMessage();
		symbolic.setSubmessageID(SynchSymbolicMessage.SELECT);
		symbolic.setDSN("USER1.PROTSYM");
		SchedulingRequestMessage schedule = new SchedulingRequestMessage((short) 1);
		schedule.setDatabase("A");
		SchedulingTransferMessage transfer = new SchedulingTransferMessage((short) 1);
		transfer.setDSName("USER1.JCL");
		transfer.setMember("JOB1");
		SchedulingUpdateMessage update = new SchedulingUpdateMessage();
		update.setJobname("JOB1");
		update.setHexslot((short) 3);

		// The messages go out in one packet and come back in this order, which the indexes below
		// depend on.
		DebugMessage[] got = Packets.viaCVMI(init, obfuscated, clear, plex, new FilePutMessage(file),
				new FileGetMessage(file), delete, gdsn, gmbr, new GUEXIMessage(), queue, load, newcopy, jcl, command,
				symbolic, schedule, transfer, update);

		InitMessage gotInit = (InitMessage) got[0];
		assertEquals(50000, gotInit.getPort());
		assertEquals(9, gotInit.getSessionID());
		assertEquals("T001", gotInit.getTermid());
		assertArrayEquals(new byte[] { 127, 0, 0, 1 }, gotInit.getIPAddress());
		assertArrayEquals(new byte[] { 127, 0, 0, 1 }, init.getIPAddress());
		assertEquals("$ECRET9", ((SignonMessage) got[1]).getPassword());
		assertEquals("USER2", ((SignonMessage) got[2]).getUserid());
		assertEquals("PASSWD", ((SignonMessage) got[2]).getPassword());
		assertArrayEquals(sysplex, ((SysplexMessage) got[3]).getSToken());
		// The getters report the dataset and member joined as "DSN(MEMBER)", although they were
		// given separately.
		assertEquals("SRC.COBOL(PAYROLL)", ((FilePutMessage) got[4]).getDSN());
		assertEquals(80, ((FilePutMessage) got[4]).getRecLength());
		assertEquals("PAYROLL", ((FileGetMessage) got[5]).getMemberName());
		assertEquals("/u/user1/a.txt", ((FileDeleteMessage) got[6]).getDSN());
		assertEquals("USER1.LOAD", ((GDSNMessage) got[7]).getDSName());
		assertEquals(1234567, ((GMBRMessage) got[8]).getSelectedTime());
		assertInstanceOf(GUEXIMessage.class, got[9]);
		assertEquals(255, ((ListQueueMessage) got[10]).getUID());
		assertEquals("SRC.LIST(A)", ((LoadProtsymMessage) got[11]).getSourcetDSN());
		assertEquals("PAYROLL", ((NewcopyRequestMessage) got[12]).getProgram());
		assertEquals("STEP1", ((ConvertJCLMessage) got[13]).getStepname());
		assertEquals("SYS1.PROCLIB", ((ConvertJCLMessage) got[13]).getProclibs().get(0));
		assertEquals("D A,L", ((ServerRequestMessage) got[14]).getCommand());
		assertEquals("USER1.PROTSYM", ((SynchSymbolicMessage) got[15]).getDSN());
		assertEquals("A", ((SchedulingRequestMessage) got[16]).getDatabase());
		// trim lets the check pass whether or not the member comes back padded.
		assertEquals("JOB1", ((SchedulingTransferMessage) got[17]).getMember().trim());
		assertEquals(3, ((SchedulingUpdateMessage) got[18]).getHexslot());
	}

	@Test
	void batchInitCarriesEndevorSettings() throws Exception {
		InitMessage init = new InitMessage();
		init.setProjecttype(InitMessage.INIT_BATCH);
		init.setPLI(true);
		init.setForceASM(true);
		init.setEndevorFile("NDVR.FILE");
		// requestBack returns the decoded copy of one request, typed as the class that was sent.
		InitMessage got = Packets.requestBack(init);
		assertTrue(got.isPLI());
		assertTrue(got.isForceASM());
		assertEquals("NDVR.FILE", got.getEndevorFile());
	}
}
