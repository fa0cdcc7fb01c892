package com.ca.intertest.tools;

import java.nio.ByteBuffer;

/**
 * This class defines the message structure which is passed between toolkit and debug adapter 
 * The structure describes the product Application monitor
 * 
 * 
 */
public class MonitorMessage extends DebugMessage {
	static String cacopyright = "Copyright © 2016 CA";
	
	/** sub-command- turn ON the monitoring of application */
	public static final short CVMI_MON_ON = 0;

	/**sub-command-turn OFF the monitoring of application */
	public static final short CVMI_MON_OFF = 1;
	
	/**sub-command-temporarily stop the delay of monitoring until it is activated again */
	public static final short CVMI_MON_SUSPEND = 2;
	
	/** Length of data available in reply block */
	protected static final int AVAILABLE = 19;
	
	/** If monitoring is requested (true) or stopped (false) for given application */
	protected boolean enabled = true;

	/**
	 * Constructor
	 */
	public MonitorMessage() {
		this(true);
	}

	/**
	 * Constructor - used from subclasses.
	 * @param useloadmodule inform buffer allocate about loadModule type.
	 */
	public MonitorMessage(boolean useloadmodule) {
		super(useloadmodule);
	}	
	
	/**
	 * Returns if monitoring is enabled or disabled for the program - transaction.
	 * @return True if monitoring is activeted else false.
	 */
	public boolean isEnabled() {
		return enabled;
	}
	
	/**
	 * Sets the monitoring for the given application.
	 * @param enabled True to activate monitoring else false to stop it. 
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		// Keeps submessageID in step with the flag.
		submessageID = (short) (enabled ? CVMI_MON_ON : CVMI_MON_OFF); 
	}		

	@Override
	/**
	 * Sets sub message id - possible values are ON or OFF 
	 */
	public void setSubmessageID(short submessageID) throws ITException {
		// Only ON and OFF are accepted; SUSPEND and any other id throw.
		switch (submessageID) {
			case CVMI_MON_ON: enabled = true; break;
			case CVMI_MON_OFF: enabled = false; break;
			default: throw new ITException("Invalid subtype for message");
		}
		super.setSubmessageID(submessageID);
	}

	@Override
	protected short _defaultID() {
		return CVMI_MON;
	}
	
	@Override
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception {
		// Re-applying the id syncs enabled with it and rejects an unexpected id.
		setSubmessageID(this.submessageID);
		getProgram(buffer);
		// File type byte: 1 transaction, 2 terminal, anything else program.
		switch (buffer.get()) {//filetype
			case CVMI_TRANID: filetype = FileType.TRANID; break;
			case CVMI_TERMID: filetype = FileType.TERMID; break;
			default : filetype = FileType.PROGID;
		}
		getAvailable(buffer, AVAILABLE);
	}

	@Override
	protected int _getMessageSize() {
		return 36;
	}

	@Override
	protected String _toString() {
		String format = "%s %s %s";
		return String.format(format, filetype.toString(), getProgram(), enabled? "enabled": "disabled");
	}

	@Override
	protected void buildMessage() throws Exception {
		//interactions
		if (enabled) {
			// The id is derived from enabled so the request sent matches the flag.
			submessageID = CVMI_MON_ON;
		} else {
			submessageID = CVMI_MON_OFF;			
		}
		// Order is program, file type byte, available block; _extractMessage reads the same order.
		buffer.put(putProgram());
		switch (filetype) {
			case TERMID: {
				buffer.put(CVMI_TERMID);
				break;
			}
			case TRANID: {
				buffer.put(CVMI_TRANID);
				break;
			}
			default: {
				buffer.put(CVMI_PROGID);
			}
		}
		buffer.put(putAvailable(AVAILABLE));
	}
}
