/*
 * Represents a debug message whose body is an 8-byte program name in the IBM1047 code page,
 * optionally followed by a count-prefixed list of CSect entries. carriesCSects decides from the
 * submessage and message IDs whether the list is present. Extraction, sizing and building all
 * consult it, so those IDs must be set before sizing or building.
 */
package com.ca.intertest.tools;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Message with default ID 40 carrying an 8-byte program name and, for CVMI_COMPOSITE_ON and the
 * result message 41, a list of CSect entries.
 */
public class GetCompositeMessage extends DebugMessage {

	public static final short CVMI_COMPOSITE_GETMAP = 0;
	public static final short CVMI_COMPOSITE_ON = 1;
	
	protected ArrayList<CSect>	csects = new ArrayList<CSect>();
	protected String programName = "";


	@Override
	protected  short _defaultID() { return CVMI_COMPOSITE; }

	public GetCompositeMessage() {}

	public GetCompositeMessage(String program) {
		programName = program;
	}

	public int getCSectSize() { return csects.size(); }

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	@Override
	public void setSubmessageID(short newSubmessageID) throws ITException {
		// Only GETMAP and ON are accepted; any other value throws ITException and leaves the
		// current submessage ID unchanged.
		switch ( newSubmessageID ) {
		case CVMI_COMPOSITE_GETMAP:
		case CVMI_COMPOSITE_ON:
			super.setSubmessageID(newSubmessageID);
			break;
		default:
			throw new ITException(String.format("Invalid Message type for %s",this.getClass().getSimpleName()));
		}
	}

	/**
	 * The CSECT list goes with CVMI_COMPOSITE_ON requests and with result messages (id 41).
	 */
	protected boolean carriesCSects() {
		// _getMessageSize and buildMessage both call this, so changing either ID between sizing
		// and building would make the written bytes disagree with the reserved size.
		return submessageID == CVMI_COMPOSITE_ON || getMessageID() == CVMO_COMPOSITE_LIST;
	}

	@Override
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception {
		byte[] buff = new byte[8];
		buffer.get(buff);
		// Trailing blanks are trimmed after decoding, which reverses the space padding written by
		// buildMessage.
		programName = HexUtil.rightTrim(new String(buff,"IBM1047"));
		// the csect list follows only for CVMI_COMPOSITE_ON requests and result messages (id 41)
		if ( !carriesCSects() )
			return;
		// The count is read as unsigned, giving 0 to 65535 entries, and each CSect constructor
		// consumes its own bytes from the buffer.
		int size = Numbers.getUShort(buffer.getShort());
		// Clearing first keeps a repeated extraction from appending to an older list.
		csects.clear();
		while (size-->0) {
			CSect csect = new CSect(buffer);
			csects.add(csect);
		}
	}

	@Override
	protected int _getMessageSize() {
		int size = 8;
		if ( carriesCSects() )
			size += (2+CSect.CSECT_SIZE*csects.size());
		return size;
	}

	@Override
	protected String _toString() {
		// With no CSects only the name is shown; otherwise only the bracketed list is shown.
		if (csects.size() == 0) return programName;
        StringBuilder string = new StringBuilder(_getMessageSize()+csects.size()+2);
        string.append("[");
        for ( CSect item : csects ) {
        	string.append(item.toString());
        	string.append(",");
        }
        // The list is non-empty here, so the last character is always a trailing comma, which
        // becomes the closing bracket.
        string.setCharAt( string.length()-1, ']');
        return string.toString();
	}

	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.DebugMessage#buildMessage()
	 */
	@Override
	protected void buildMessage() throws Exception {
		buffer.put(HexUtil.spaceFill(programName, 8).getBytes("IBM1047"));
		if ( carriesCSects() ) {
			buffer.putShort((short)csects.size());
			for ( CSect item : csects ) {
				buffer.put(item.getBuffer());
			}
		}
	}

	public ArrayList<CSect> getCSects() {
		return csects;
	}

	public void setCSects(ArrayList<CSect> newcsects) {
		csects = newcsects;
	}

}
