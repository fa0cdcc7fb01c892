package com.ca.intertest.tools;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.zip.ZipOutputStream;

import org.w3c.dom.Element;

/**
 * Interface used to access parsing features at the client end and populate an
 * XML representation of a source member.
 * 
 * 
 */
public interface IParseSource {
	public static final String cacopyright = "Copyright (c) 2016 Example Corp";

	public abstract void parseListing(int language, InputStreamReader reader,
			ZipOutputStream zipOut, int ver);

	public abstract void parseVariables(InputStreamReader reader);

	public abstract void parseLabels(InputStreamReader reader);

	public abstract void parseVerbs(InputStream input);

	/**
	 * Builds the XML representation of the source member from what the parse methods have
	 * gathered, so call it after them. getMember returns that element.
	 */
	public abstract void populateXML();

	public abstract void dispose();

	public abstract Element getMember();

	public abstract int getVersion();

	public abstract void setVersion(int version);

	public abstract HashMap<Integer, Integer> getStatementXref();

}
