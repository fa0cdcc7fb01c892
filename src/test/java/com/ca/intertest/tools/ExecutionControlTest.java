/*
 * Checks the execution-control requests by passing them through Packets.viaCVMI and reading their
 * fields back. These are execute, location and step, back-step, step set, suspend, terminate
 * program, terminate session and attention. It also checks the defaults a terminate and a
 * back-step take when left unset.
 */
package com.ca.intertest.tools;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ExecutionControlTest {

	@Test
	void executionControlRequestsRoundTripThroughCVMI() throws Exception {
		ExecuteMessage next = new ExecuteMessage();
		next.setProgram("PAYROLL");
		ExecuteMessage location = new ExecuteMessage();
		// Setting the message ID picks the location or step form of ExecuteMessage, and that ID
		// survives the round trip.
		location.setMessageID(IDebugMessage.CVMI_EXECLOC);
		location.setProgram("PAYROLL");
		location.setStatement(210);
		ExecuteMessage step = new ExecuteMessage();
		step.setMessageID(IDebugMessage.CVMI_EXECSTEP);
		step.setStatement(211);
		BackStepMessage back = new BackStepMessage();
		back.setSubmessageID(BackStepMessage.CVMI_PREV);
		back.setCount(3);
		BackStepMessage toParagraph = new BackStepMessage();
		toParagraph.setSubmessageID(BackStepMessage.CVMI_POINTPARA);
		// The paragraph name set in lower case reads back upper-cased.
		toParagraph.setName("main-logic");
		StepSetMessage stepSet = new StepSetMessage();
		stepSet.setProgram("PAYROLL");
		stepSet.setAfter(true);
		TerminateProgramMessage terminate = new TerminateProgramMessage();
		terminate.setProgram("PAYROLL");
		terminate.setABENDCode(TerminateProgramMessage.NODUMP);
		// The 12-byte token must come back byte for byte.
		byte[] token = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 };

		DebugMessage[] got = Packets.viaCVMI(next, location, step, back, toParagraph, stepSet,
				new SuspendDebugMessage(), terminate, new TerminateSessionMessage(), new ATTNMessage(token));

		assertEquals("PAYROLL", ((ExecuteMessage) got[0]).getProgram());
		assertEquals(IDebugMessage.CVMI_EXECLOC, got[1].getMessageID());
		assertEquals(210, ((ExecuteMessage) got[1]).getStatement());
		assertEquals(IDebugMessage.CVMI_EXECSTEP, got[2].getMessageID());
		assertEquals(211, ((ExecuteMessage) got[2]).getStatement());
		assertEquals(3, ((BackStepMessage) got[3]).getCount());
		assertEquals("MAIN-LOGIC", ((BackStepMessage) got[4]).getName());
		assertTrue(((StepSetMessage) got[5]).isAfter());
		assertEquals("PAYROLL", ((StepSetMessage) got[5]).getProgram());
		assertInstanceOf(SuspendDebugMessage.class, got[6]);
		assertEquals("PAYROLL", ((TerminateProgramMessage) got[7]).getProgram());
		assertEquals(TerminateProgramMessage.NODUMP, ((TerminateProgramMessage) got[7]).getABENDCode());
		assertInstanceOf(TerminateSessionMessage.class, got[8]);
		assertArrayEquals(token, ((ATTNMessage) got[9]).getSToken());
	}

	@Test
	void terminateProgramDefaultsToDump() throws Exception {
		TerminateProgramMessage terminate = new TerminateProgramMessage();
		// A terminate with no ABEND code set reads back as DUMP.
		assertEquals(TerminateProgramMessage.DUMP, Packets.requestBack(terminate).getABENDCode());
	}

	@Test
	void backStepWithoutCountStepsOnce() throws Exception {
		BackStepMessage back = new BackStepMessage();
		back.setSubmessageID(BackStepMessage.CVMI_ADV);
		// A back-step with no count reads back a count of 1.
		assertEquals(1, Packets.requestBack(back).getCount());
	}
}
