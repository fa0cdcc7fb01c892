package com.ca.intertest.tools;

import java.nio.ByteBuffer;

/**
 * <p>Set the Step type to either Before or After.</p>
 * <p>The request payload is essentially the same as the server returns.</p>
 *
 */

public class StepSetMessage extends DebugMessage {

	static String cacopyright = "Copyright \u00a9 2016 Example Corp";
	
	/**
	 * The step type travels as the submessage ID rather than in the payload: 1 marks after, 0
	 * marks before.
	 */
	static final short CVMI_STEP_AFTER = 1;
	static final short CVMI_STEP_BEFORE = 0;
		
	/**
	 * Constructor
	 */
	public StepSetMessage() {
		super(false);
	}



	@Override
	protected short _defaultID() {
		return CVMI_STEP_SET;
	}

	@Override
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception {
		getProgram(this.buffer);
	}

	@Override
	protected int _getMessageSize() {

		// The payload is 16 bytes when a load module is in use and 8 bytes otherwise.
		return (this.isUseloadmodule())? 16: 8;
	}


	@Override
	protected void buildMessage() throws Exception {
		this.buffer.put(putProgram());	
	}


	/**
	 * @param set to true for after step, false for before
	 */
	public void setAfter(boolean after) {
		// Writes the field directly, so true always yields 1 and false always yields 0.
		submessageID = (after)? CVMI_STEP_AFTER: CVMI_STEP_BEFORE;
	}


	/**
	 * @return true if the step type is after
	 */
	public boolean isAfter() {

		// Any ID other than 1 reads as a before step.
		if(this.submessageID == StepSetMessage.CVMI_STEP_AFTER) {
			return true;
		}
		return false;
	}


	@Override
	protected String _toString() {
		return null;
	}

}
