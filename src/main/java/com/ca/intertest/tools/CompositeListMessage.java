/*
 * Composite-list request: a GetCompositeMessage whose default ID is CVMO_COMPOSITE_LIST and which
 * accepts only submessage 0, throwing ITException for any other value.
 */
package com.ca.intertest.tools;

public class CompositeListMessage extends GetCompositeMessage {

	static String cacopyright = "Copyright \u00A9 2016 Example Vendor";
	public CompositeListMessage(String programName) {
		super(programName);
	}
	public CompositeListMessage() {
		super();
	}

	@Override
	protected short _defaultID() {
		return CVMO_COMPOSITE_LIST;
	}

	@Override
	public void setSubmessageID(short submessageID) throws ITException {
		if (submessageID == 0) {
			super.setSubmessageID(submessageID);
		} else {
			throw new ITException( String.format("Invalid Message type for %s",getClass().getSimpleName()));
		}
	}

}
