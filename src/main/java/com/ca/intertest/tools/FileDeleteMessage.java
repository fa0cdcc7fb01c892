/*
 * A file-access message with the CVMI_FILEDEL identifier; with only the default constructor, its
 * file must come through setFile.
 */
package com.ca.intertest.tools;

public class FileDeleteMessage extends FileAccessMessage
{
	static String	cacopyright	= "Copyright © 2016 Example Co";

	@Override
	protected short _defaultID() {
		return CVMI_FILEDEL;
	}

	@Override
	protected String _toString() {
		return null;
	}

}
