/*
 * Abstract base for debug messages that carry one FileNameExtended. buildMessage writes the file's
 * serialized bytes into the inherited message buffer, and _extractMessage rebuilds the file from
 * that buffer. _getMessageSize reports the same byte count the file serializes to. Almost every
 * accessor forwards straight to the wrapped file, so the file must be supplied through the
 * constructor, setFile or extraction before any of them is called. Only _toString checks for a
 * null file.
 */
package com.ca.intertest.tools;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public abstract class FileAccessMessage extends DebugMessage
{
	static String	cacopyright	= "Copyright © 2016 Example Co";
	/**
	 * Runs the no-argument constructor first so the superclass setup happens, then stores the
	 * given file reference.
	 */
	public FileAccessMessage(FileNameExtended file) {
		this ();
		this.file = file;
	}
	/**
	 * Leaves file null; setFile or _extractMessage must set it before the forwarding accessors
	 * work.
	 */
	public  FileAccessMessage () {
        super ();
    }
	protected FileNameExtended file;
	public int getRecLength() {
		return file.getRecLength();
	}

	public byte getTrimAction() {
		return file.getTrimAction();
	}

	/**
	 * Passes the int to FileNameExtended.setRecLength(int), which narrows it to a short, so 40000
	 * is stored as -25536.
	 */
	public void setRecLength(int recLength) {
		file.setRecLength(recLength);
	}

	public void setTrimAction(byte trimAction) {
		file.setTrimAction(trimAction);
	}


	public String getDSN() {
		return file.getDSN();
	}

	public void setDSN(String dSN) {
		file.setDSN(dSN);
	}


	public void setFiletype(byte filetype) {
		file.setFiletype(filetype);
	}

	protected void buildMessage() throws Exception
	{
		this.buffer.put(file.getBuffer());
	}

	protected void _extractMessage(ByteBuffer newbuffer) throws Exception
	{
		file = new FileNameExtended(buffer);
	}


	public InputStream getInputstream() {
		return file.getInputstream();
	}


	public String getMemberName() {
		return file.getMemberName();
	}
	public Object getObject() {
		return file.getObject();
	}

	public OutputStream getOutputstream() {
		return file.getOutputstream();
	}

	public String getRootName() {
		return file.getRootName();
	}

	public int getSize() {
		return file.getSize();
	}

	public boolean isInVariable() {
		return file.isInVariable();
	}

	public boolean isOutVariable() {
		return file.isOutVariable();
	}

	public void setInputstream(InputStream inputstream) {
		file.setInputstream(inputstream);
	}

	public void setInVariable(boolean inVariable) {
		file.setInVariable(inVariable);
	}

	public void setObject(Object object) {
		file.setObject(object);
	}

	public void setOutputstream(OutputStream outputstream) {
		file.setOutputstream(outputstream);
	}

	public void setOutVariable(boolean outVariable) {
		file.setOutVariable(outVariable);
	}

	public FileNameExtended getFile() {
		return file;
	}
	public void setFile(FileNameExtended file) {
		this.file = file;
	}
	public boolean isASA() {
		return file.isASA();
	}

	public boolean isDelete() {
		return file.isDelete();
	}
	public boolean isTrim() {
		return file.isTrim();
	}
	public void setASA(boolean asa) {
		file.setASA(asa);
	}

	public void setDelete(boolean delete) {
		file.setDelete(delete);
	}

	public void setTrim(boolean trim) {
		file.setTrim(trim);
	}
	
	public long getFilesize() {
		return file.getFilesize();
	}
	public boolean isCR() {
		return file.isCR();
	}
	public boolean isStream() {
		return file.isStream();
	}
	public void setCR(boolean cr) {
		file.setCR(cr);
	}

	public void setFilesize(long filesize) {
		file.setFilesize(filesize);
	}
	public void setStream(boolean stream) {
		file.setStream(stream);
	}
	/**
	 * Equals the length of file.getBuffer(), the base name block plus the 12-byte trailer, so
	 * buildMessage writes exactly this many bytes.
	 */
	@Override
	protected int _getMessageSize() {
		return file.getSize();
	}
	@Override
	protected String _toString() {
		return file == null ? null : file.toString();
	}

	
}
