/*
 * A file-access message with the CVMO_FILEREC identifier; it can be built around a file and gives
 * no text form.
 */
package com.ca.intertest.tools;

public class FileReceiveMessage extends FileAccessMessage
{
	static String	cacopyright	= "Copyright © 2016 Example Co";

	public FileReceiveMessage() {
		super();
	}
	public FileReceiveMessage(FileNameExtended file) {
		super(file);
	}
	@Override
	protected short _defaultID() {
		return CVMO_FILEREC;
	}

	@Override
	protected String _toString() {
		return null;
	}

}
