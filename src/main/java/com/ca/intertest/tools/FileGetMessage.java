/*
 * A file-access message with the CVMI_FILEGET identifier; its text form is the wrapped file's type
 * and name, or null when no file is set.
 */
package com.ca.intertest.tools;

public class FileGetMessage extends FileAccessMessage
{
	static String	cacopyright	= "Copyright © 2016 Example Co";

	public FileGetMessage() {
		super();
	}
	public FileGetMessage(FileNameExtended file) {
		super(file);
	}
	@Override
	protected short _defaultID() {
		return CVMI_FILEGET;
	}

	@Override
	protected String _toString() {
		return file == null ? null : file.toString();
	}


}
