/*
 * Carries one of four execute commands, chosen by the message ID. CVMI_EXECNEXT carries only the
 * 8-byte program field, while the other three add a 4-byte statement number after it. buildMessage
 * and _extractMessage share one switch so the written and read layouts match, and setMessageID and
 * _checkID accept the same four IDs.
 */
package com.ca.intertest.tools;

import java.nio.ByteBuffer;

/**
 * This class handles formatting of the BackEnd go command
 * 
 * 
 */
public class ExecuteMessage extends DebugMessage {
    static String cacopyright = "Copyright (c) 2016 Example Vendor";

    /** The statement number */ 
    protected int statement = 0;

    /**
     * Default Constructor
     */
    public ExecuteMessage() {
	super();
    }

    @Override
    public void setMessageID(short messageID) throws ITException {
	// The base class accepts only the default ID, but here any of the four execute IDs is allowed.
	// Any other ID throws before messageID changes.
	switch(messageID){
	    case CVMI_EXECNEXT:
	    case CVMI_EXECLOC:
	    case CVMI_EXECSTEP:
	    case CVMI_EXEC_CS:
		super.setMessageID(messageID);
		break;
	    default :
		throw new ITException(String.format
						("Invalid MessageID for %s"
						, getClass().getSimpleName()));
	}
    }
    
    @Override
    protected void buildMessage() throws Exception {
	// getBuffer reserves 500 bytes plus the 10-byte header, then trims to what was written. So a
	// step command writes 8 plus 4 bytes and becomes a 22-byte message.
	switch(getMessageID()){
	case CVMI_EXECNEXT:
	    buffer.put(putProgram());
	    break;
	case CVMI_EXECLOC:
	case CVMI_EXECSTEP:
	case CVMI_EXEC_CS:
	    buffer.put(putProgram());
	    buffer.putInt(statement);
	    break;
	}
    }
    
    @Override
    protected void _extractMessage(ByteBuffer newbuffer) throws Exception {
	// extractMessage has already checked the ID through the overridden setMessageID, so only these
	// four cases can be reached.
	switch(getMessageID()){
	case CVMI_EXECNEXT:
	    getProgram(buffer);
	    break;
	case CVMI_EXECLOC:
	case CVMI_EXECSTEP:
	case CVMI_EXEC_CS:
	    getProgram(buffer);
	    statement = buffer.getInt();
	    break;
	}
    }
    
    /**
     * @return the statement
     */
    public int getStatement() {
        return statement;
    }

    /**
     * @param statement the statement to set
     */
    public void setStatement(int statement) {
        this.statement = statement;
    }

    
    @Override
    protected boolean _checkID(short messageID) {
	switch(messageID){
	case CVMI_EXECNEXT:
	case CVMI_EXECLOC:
	case CVMI_EXECSTEP:
	case CVMI_EXEC_CS:
	    return true;
	default:
	    return false;
	}
 
    }

    @Override
    protected short _defaultID() {
	return CVMI_EXECNEXT;
    }

    @Override
    protected int _getMessageSize() {
	return 500;
    }

    @Override
    protected String _toString() {
	return null;
    }

}
