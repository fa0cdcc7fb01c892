/*
 * A file-access message with the CVMI_FILEPUT identifier; it can be built around a file and gives
 * no text form.
 */
package com.ca.intertest.tools;

public class FilePutMessage extends FileAccessMessage
{
	static String	cacopyright	= "Copyright © 2016 Example Co";

	public FilePutMessage() {
		super();
	}
	public FilePutMessage(FileNameExtended file) {
		super(file);
	}
	@Override
	protected short _defaultID() {
		return CVMI_FILEPUT;
	}

	@Override
	protected String _toString() {
		return null;
	}

}
