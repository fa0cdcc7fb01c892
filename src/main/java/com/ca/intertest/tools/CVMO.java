/*
 * Decodes debug messages from a ByteBuffer by message ID. Before decoding, ID 2 is rewritten in
 * the buffer so it is handled as ID 33. addMessage tallies status messages into an error count,
 * the highest error level and that level's text before storing each message through DSECT.
 * getArray applies reSequence(false) before DSECT serializes, and deleteLastMessage drops the
 * entry at the end of the stored list.
 */
package com.ca.intertest.tools;

import java.nio.ByteBuffer;

/**
 * The IntrTest Server (Output) Implementation of DSECT CVMO
 * 
 */
public class CVMO extends DSECT
{
	static String cacopyright = "Copyright © 2016 Example Corp"; //$NON-NLS-1$

	/**
	 * Default CVMO constructor
	 */
	public CVMO()
	{
	}

	/**
	 * CVMO Contructor from ByteBuffer
	 * 
	 * @param buffer
	 */
	public CVMO(ByteBuffer buffer)
	{
		super(buffer);
	}

	/**
	 * delete the last message
	 */
	public void deleteLastMessage()
	{
		// Does nothing while no message list exists. Otherwise it removes the entry at index
		// size() - 1.
		if (this.debugmessages != null) this.debugmessages.remove(debugmessages.size() - 1);
	}

	/**
	 * Build a typed CVMO out of an input ByteBuffer
	 * 
	 * @param message
	 *            the ByteBuffer to convert
	 * @return a CVMO representaion as a DebugMessage
	 * @throws ITException
	 *             if we don't understand the object
	 * @throws Exception
	 *             if construction fails
	 */
	protected DebugMessage buildMessage(ByteBuffer message) throws ITException, Exception
	{
		short messageID = DebugMessage.getMessageID(message);
		switch (messageID)
		{
			case 1:
				return new BreakMessage().extractMessage(message);
			// There is no break here. After the rewrite below, execution falls into case 33, so a
			// buffer arriving with ID 2 is decoded as SynchUnconditionalBreakpointMessage, and the
			// buffer itself now holds the new ID.
			case 2:
				// rewrite the message ID to 33
				message.putShort(IDebugMessage.messageIDPosition, IDebugMessage.CVMO_SYNCUBP);
				// continue down
			case 33:
				return new SynchUnconditionalBreakpointMessage().extractMessage(message);
			case 3:
				return new BacktraceLogMessage().extractMessage(message);
			case 4:
				return new EndTaskMessage().extractMessage(message);
			case 5:
				return new DataReturnMessage().extractMessage(message);
			case 6:
				return new SETBKPMessage().extractMessage(message);
			case 7:
				return new AutoKeepMessage().extractMessage(message);
			case 8:
				return new ConvertedJCLMessage().extractMessage(message);
			case 18:
				return new StatusMessage().extractMessage(message);
			case 19:
				return new MoreMessage().extractMessage(message);
			case 20:
				return new FileReceiveMessage().extractMessage(message);
			case 27:
				return new SysplexMessage().extractMessage(message);
			case 28:
				return new ProtsymMessage().extractMessage(message);
			case 29:
				return new StringWrapperMessage().extractMessage(message);
			case 30:
				return new RMBRMessage().extractMessage(message);
			case 31:
				return new PUEXIMessage().extractMessage(message);
			case 32:
				return new QueueListMessage().extractMessage(message);
			case 34:
				return new SynchConditionalBreakpointMessage().extractMessage(message);
			case 35:
				return new SynchVariableBreakpointMessage().extractMessage(message);
			case 36:
				return new SynchRequestBreakpointMessage().extractMessage(message);
			case 37:
				return new SynchMonitorMessage().extractMessage(message);
			case 38:
				return new GetCountsMessage().extractMessage(message);
			case 39:
				return new ServerResponseMessage().extractMessage(message);
			case 40:
				return new ChannelReturnMessage().extractMessage(message);
			case 41:
				return new CompositeListMessage().extractMessage(message);
			case 42:
				return new CompositeErrorMessage().extractMessage(message);
			case 43:
				return new StorageReturnMessage().extractMessage(message);
			case 46:
				return new SchedulingReturnMessage().extractMessage(message);
			case 45:
				return new SynchronizeMessage().extractMessage(message);
			case 47:
				return new CallTraceListMessage().extractMessage(message);
			case 48:
				return new INQSYSResponseMessage().extractMessage(message);
			case 51:
				return new BlsEnqMessage().extractMessage(message);
			// Unknown IDs, such as 9 to 17, 21 to 26 or 44, throw ITException naming the ID
			// instead of returning a message.
			default:
				String errstr = "Unsupported message:" + messageID; //$NON-NLS-1$
				throw new ITException(errstr);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ca.intertest.tools.DSECT#getArray()
	 */
	public byte[] getArray() throws Exception
	{
		// The false argument is what distinguishes this from CVMI, which passes true before the
		// same parent call.
		reSequence(false);
		return super.getArray();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ca.intertest.tools.DSECT#addMessage(com.ca.intertest.tools.
	 * DebugMessage)
	 */
	public void addMessage(DebugMessage message)
	{
		// Only status messages touch the error tracking; every other type goes straight to the
		// parent.
		if (message.getMessageID() == IDebugMessage.CVMO_STATUS)
		{
			StatusMessage msg = (StatusMessage) message;
			short status = msg.getStatus();
			// A status of 0 counts as success. Each nonzero status is counted, but only a strictly
			// higher one replaces the stored level and text. For statuses 4, 8, 8 the result is
			// errorCount 3, level 8, and the message from the first 8.
			if (status != 0)
			{
				this.errorCount++;
				if (status > this.getErrorLevel())
				{
					this.setErrorLevel(msg.getStatus());
					this.setErrorMessage(msg.getMessage());
				}
			}
		}
		// Status messages are still stored after being tallied, so counting never removes them
		// from the list.
		super.addMessage(message);
	}
}
