package com.ca.intertest.tools;

import java.io.Writer;
import java.util.Calendar;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A wrapper object that encapsulates an XML Document and provides basic
 * services to manipulate the DOM tree behind the document.
 * 
 * The toString methods provided by implementing objects should supply the xml
 * text of the request.
 * 
 * @see javax.xml.parsers
 * @see org.w3c
 * 
 * 
 */
public interface IXMLRequest {

	/**
	 * Only ITException is declared, so implementations must wrap any checked I/O or XML exception
	 * inside it.
	 */
	public abstract void toFile(String fileName) throws ITException;

	/**
	 * Write the request as XML text to the given writer.
	 */
	public abstract void toFile(Writer reqFile);

	/**
	 * Only ITException is declared, so any checked parser exception must be wrapped inside it.
	 */
	public abstract void fromString(String source) throws ITException;

	/**
	 * Sets the status of the request.
	 */
	public abstract void setStatus(int error, String errorString);

	/**
	 * @return the error condition
	 */
	public abstract int getErrorLevel();

	/**
	 * @return the error message
	 */
	public abstract String getErrorMessage();

	public abstract Calendar getTimeStamp();

	public abstract String getSession();

	public abstract Element createElement(String name);

	/**
	 * Capital S: callers must use SetSession, not setSession.
	 */
	public abstract void SetSession(String sessionID);

	public abstract Node getTag(Node parent, String tagName);

	/**
	 * @return the name of the command this XMLRequest carries
	 */
	public abstract String getCommandName();

	/**
	 * @return the command element in this XMLRequest.
	 */
	public abstract Element getCommand();

	/**
	 * Redeclared to require that implementations return the XML text of the request.
	 */
	public abstract String toString();

	/**
	 * @return the name of the Service this XMLRequest carries
	 */
	public abstract String getServiceName();

	/**
	 * @return the Service element this XMLRequest carries
	 */
	public abstract Element getService();

	/**
	 * @return the root element of the request.
	 */
	public abstract Element getRoot();

	/**
	 * Sets the command of this request.
	 * 
	 * @param commandName
	 *            of command
	 */
	public abstract Element setCommand(String commandName);

}
