/*
 * Decodes debug messages from a ByteBuffer by reading the message ID and handing the buffer to the
 * extractMessage of the class chosen for that ID. Serialization goes through DSECT's getArray,
 * with reSequence(true) applied first. Message construction and the array layout come from
 * DebugMessage and DSECT.
 */
package com.ca.intertest.tools;

import java.nio.ByteBuffer;

/**
 * InterTest Server (INPUT) implementation of DSECT CVMI
 * 
 */
public class CVMI extends DSECT
{
	final static String cacopyright = "Copyright (c) 2016 Example Corp"; //$NON-NLS-1$

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ca.intertest.tools.DSECT#getArray()
	 */
	public byte[] getArray() throws Exception
	{
		// reSequence runs before the parent builds the byte array. CVMO passes false at the same
		// point, so this argument is the only difference between the two getArray overrides.
		reSequence(true);
		return super.getArray();
	}

	public CVMI()
	{
	}

	public CVMI(ByteBuffer bytebuffer)
	{
		super(bytebuffer);
	}

	protected DebugMessage buildMessage(ByteBuffer message) throws ITException, Exception
	{
		// The ID only selects the concrete class. The same buffer is passed on unchanged, so
		// extractMessage reads it from wherever its own logic starts.
		short messageID = DebugMessage.getMessageID(message); 
		switch(messageID)
		{
			case 1:
				return new UnconditionalBreakpointMessage().extractMessage(message);
			case 2:
				return new ConditionalBreakpointMessage().extractMessage(message);
			case 3:
				return new VariableBreakpointMessage().extractMessage(message);
			case 4:
				return new RequestBreakpointMessage().extractMessage(message);
			case 5:
				return new UnsetBreakpointMessage().extractMessage(message);
			case 6:
				return new DataRequestMessage().extractMessage(message);
			case 7:
				return new DataUpdateMessage().extractMessage(message);
			case 8:
				return new ConvertJCLMessage().extractMessage(message);
			case 9:
				return new SuspendDebugMessage().extractMessage(message);
			// Three IDs share one class here, so ExecuteMessage is the only decoder that must cope
			// with more than one incoming ID.
			case 10:
			case 11:
			case 12:
				return new ExecuteMessage().extractMessage(message);
			case 13:
				return new SetBacktraceMessage().extractMessage(message);
			case 14:
				return new GetTracelogMessage().extractMessage(message);
			case 15:
				return new BackStepMessage().extractMessage(message);				
			case 17:
				return new TerminateProgramMessage().extractMessage(message);
			case 18:
				return new MonitorMessage().extractMessage(message);
			case 19:
				return new FilePutMessage().extractMessage(message);
			case 20:
				return new FileGetMessage().extractMessage(message);
			case 21:
				return new FileDeleteMessage().extractMessage(message);
			case 22:
				return new TerminateSessionMessage().extractMessage(message);
			case 26:
				return new InitMessage().extractMessage(message);
			case 27:
				return new SysplexMessage().extractMessage(message);
			case 28:
				return new GDSNMessage().extractMessage(message);
			case 30:
				return new GMBRMessage().extractMessage(message);
			case 31:
				return new GUEXIMessage().extractMessage(message);
			case 32:
				return new ListQueueMessage().extractMessage(message);
			case 33:
				return new LoadProtsymMessage().extractMessage(message);
			case 35:
				return new SignonMessage().extractMessage(message);
			case 36:
				return new ExecutionCountsMessage().extractMessage(message);
			case 37:
				return new ServerRequestMessage().extractMessage(message);
			case 38:
				return new ATTNMessage().extractMessage(message);
			case 40:
				return new GetCompositeMessage().extractMessage(message);
			case 41:
				return new NewcopyRequestMessage().extractMessage(message);
			case 42:
				return new SynchSymbolicMessage().extractMessage(message);
	
			case 43:
				return new StorageRequestMessage().extractMessage(message);
	
			case 44:
				return new SchedulingRequestMessage().extractMessage(message);
			case 45:
				return new SchedulingTransferMessage().extractMessage(message);
			case 46:
				return new SchedulingUpdateMessage().extractMessage(message);
			case 47:
				return new CallTraceMessage().extractMessage(message);
			case 48:
				return new MonitorOptionsMessage().extractMessage(message);
			case 49:
				return new INQSYSMessage().extractMessage(message);
			case 50:
				return new StepSetMessage().extractMessage(message);
			case 51:
				return new BlsEnqMessage().extractMessage(message);
			// Any ID without a case reaches this point and throws ITException carrying the numeric
			// ID. Examples are 16, 23 to 25, 29, 34, 39, or anything above 51. A new message type
			// therefore needs its own case before it can be decoded.
			default:
				throw new ITException("Unimplemented message:" + messageID); //$NON-NLS-1$
		} 

	}

}
