/*
 * Builds a CVMI request holding an unconditional breakpoint at statement 42 of PAYROLL followed by
 * an execute message for the same program. It prints the request's bytes as a hex dump, decodes
 * those bytes into messages and prints each one. It then builds a CVMO holding an error
 * StatusMessage and prints the error level, count and text decoded from that CVMO's bytes.
 */
import java.nio.ByteBuffer;

import com.ca.intertest.tools.CVMI;
import com.ca.intertest.tools.CVMO;
import com.ca.intertest.tools.DebugMessage;
import com.ca.intertest.tools.ExecuteMessage;
import com.ca.intertest.tools.HexUtil;
import com.ca.intertest.tools.StatusMessage;
import com.ca.intertest.tools.UnconditionalBreakpointMessage;

/**
 * Builds a request packet, dumps it and decodes it back, then decodes a response packet's status.
 */
public class Example {
	public static void main(String[] args) throws Exception {
		UnconditionalBreakpointMessage breakpoint = new UnconditionalBreakpointMessage();
		breakpoint.setProgram("PAYROLL");
		breakpoint.setBreakpointID(1);
		breakpoint.setStatement(42);
		ExecuteMessage go = new ExecuteMessage();
		go.setProgram("PAYROLL");

		CVMI request = new CVMI();
		request.addMessage(breakpoint);
		request.addMessage(go);
		byte[] bytes = request.getArray();
		System.out.println(HexUtil.toHexDump(bytes, "CVMI"));
		// A new CVMI over the wrapped bytes decodes them, so what is printed is the messages read
		// back, not the objects built above.
		for (DebugMessage message : new CVMI(ByteBuffer.wrap(bytes)).getMessages()) {
			System.out.println(message);
		}

		CVMO response = new CVMO();
		response.addMessage(new StatusMessage((short) StatusMessage.CVMO_STA_ERROR, "Program not found"));
		// Level, count and message come from the decoded copy, so they show what a receiver of
		// these bytes would see.
		CVMO decoded = new CVMO(ByteBuffer.wrap(response.getArray()));
		System.out.println("error level " + decoded.getErrorLevel() + ", count " + decoded.getErrorCount()
				+ ", message " + decoded.getErrorMessage());
	}
}
