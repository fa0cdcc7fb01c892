package com.ca.intertest.tools;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * This class encapsulates and contains methods for manipulating citElements and
 * citRequests
 * 
 * 
 */
public abstract class XMLRequest implements Serializable, IXMLRequest {

	/**
	 * Holds one DOM document whose "request" element is the root. The root's first child is the
	 * service element, and the service's first child is the command element.
	 */
	static String cacopyright = "Copyright \u00a9 2016 Example Vendor"; //$NON-NLS-1$

	private static final String version = Messages.getString("XMLRequest.version"); //$NON-NLS-1$

	private Document document;

	private Element root;

	private Transformer xformer;

	/**
	 * creates a XMLRequest. This constructor creates a new empty xml document
	 * with a request node and the documents's root set to that node.
	 * 
	 * @param service
	 *            name to give configService node.
	 */
	protected XMLRequest(String service) {
		this.document = null;
		this.root = null;
		this.xformer = null;
		this.newDocument(service);
	}

	/**
	 * Create a XMLRequest from a XMLRequest
	 * 
	 * @param xml
	 * @throws ITException
	 */
	protected XMLRequest(IXMLRequest xml) throws ITException {
		// The empty document is built first because that step creates the transformer, which
		// buildXML does not. The copy then replaces the document by parsing the source's
		// serialised text.
		this("unknown"); //$NON-NLS-1$
		this.fromString(xml.toString());
	}

	/**
	 * create a XMLRequest from a file on disk.
	 * 
	 * @param file
	 *            the xml file
	 * @throws ITException
	 */
	public XMLRequest(File file) throws ITException {
		// Same order as the copy constructor: the transformer comes from the empty document, and
		// the file's content then replaces that document.
		this("unknown"); //$NON-NLS-1$
		try (FileReader inReader = new FileReader(file)) {
			InputSource input = new InputSource(inReader);
			this.buildXML(input, file.getName());
		} catch (IOException e) {
			throw new ITException(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ca.intertest.tools.IXMLRequest#toFile(java.lang.String)
	 */
	@Override
	public void toFile(String filename) throws ITException {
		// Overwrites any existing file. IO failures are logged and passed on.
		try (FileWriter writer = new FileWriter(filename, false)) {
			this.toFile(writer);
		} catch (IOException e1) {
			Logger.loggit(e1);
			throw new ITException(e1);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ca.intertest.tools.IXMLRequest#toFile(java.io.Writer)
	 */
	@Override
	public void toFile(Writer writer) {

		// Adjacent text nodes are merged before serialising. Transform failures are logged and
		// leave the writer holding whatever was already written.
		this.document.normalizeDocument();
		Source source = new DOMSource(this.document);
		Result result = new StreamResult(writer);
		try {
			this.xformer.transform(source, result);
		} catch (TransformerException e) {
			Logger.loggit(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ca.intertest.tools.IXMLRequest#fromString(java.lang.String)
	 * (String version of this XMLRequest
	 */
	@Override
	public void fromString(String xmlsource) throws ITException {

		StringReader xmlin = new StringReader(xmlsource);
		InputSource input = new InputSource(xmlin);
		this.buildXML(input, "String"); //$NON-NLS-1$

	}

	/**
	 * @param input
	 * @param string
	 * @throws ITException
	 */
	protected void buildXML(InputSource input, String string) throws ITException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setValidating(false);
		factory.setNamespaceAware(true);

		DocumentBuilder builder;
		// setFeature throws ParserConfigurationException for a feature the parser does not
		// recognise. That surfaces as ITException before any input is read.
		try {
			// Do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
			factory.setXIncludeAware(false);
			builder = factory.newDocumentBuilder();
			// On any failure the field is not assigned, so the previous document and root stay in
			// place.
			this.document = builder.parse(input);
		} catch (SAXParseException spe) {
			// Error generated by the parser
			Logger.loggit(Messages.getString("XMLRequest.parsingerror") + spe.getLineNumber() //$NON-NLS-1$
					+ ", source:" + string); //$NON-NLS-1$
			Logger.loggit(" " + spe.getMessage()); //$NON-NLS-1$

			// Log the contained exception, if any
			if (spe.getException() != null)
				Logger.loggit(spe.getException());
			throw new ITException(spe);
		} catch (SAXException sxe) {
			// Error generated during parsing
			if (sxe.getException() != null)
				Logger.loggit(sxe.getException());
			throw new ITException(sxe);

		} catch (ParserConfigurationException pce) {
			// Parser with specified options can't be built
			Logger.loggit(pce);
			throw new ITException(pce);

		} catch (IOException ioe) {
			// I/O error
			Logger.loggit(ioe);
			throw new ITException(ioe);
		}
		if (this.document != null) {
			// The root is looked up again in the new document; otherwise it would still point into
			// the discarded one.
			this.setRoot();
		} else {
			throw new ITException("Missing document"); //$NON-NLS-1$
		}
	}

	/**
	 * creates a new xml document. This method will create an empty xml document
	 * with a request node and the documents's root set to that node.
	 * 
	 * @param service
	 *            name to give the configService node.
	 */
	private void newDocument(String service) {
		DocumentBuilder builder;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			builder = factory.newDocumentBuilder();
			this.document = builder.newDocument();
		} catch (ParserConfigurationException e) {
			Logger.loggit(e);
		}
		// The processing instruction is appended first so it precedes the request element in
		// serialised output.
		ProcessingInstruction inst = this.document.createProcessingInstruction("InterTest", //$NON-NLS-1$
				"Version=" + version); //$NON-NLS-1$
		this.document.appendChild(inst);
		this.setRoot();
		if (service != null) {
			this.setService(service);
		}
		// Must follow setRoot, since setStatus writes onto the root.
		this.setStatus(0, ""); // set errorlevel attr. //$NON-NLS-1$
		this.document.getDocumentElement().normalize();

		// The transformer is created once and reused by every later document.
		if (this.xformer == null) {

			try {
				this.xformer = TransformerFactory.newInstance().newTransformer();

			} catch (TransformerConfigurationException e) {
				Logger.loggit(Messages.getString("XMLRequest.tranformationconfigurationerror") //$NON-NLS-1$
						+ e);
			}
		}
	}

	/**
	 * set a status inside this citRequest: error level, message and the
	 * current GMT time.
	 * 
	 * @param errorLevel
	 *            the status int that indicates the success or failure of the
	 *            request
	 * @param errorMsg
	 *            a message describing the outcome of this request, usually
	 *            empty for a successful command.
	 */
	@Override
	public void setStatus(int errorLevel, String errorMsg) {
		this.root.setAttribute("errorlevel", Integer.toString(errorLevel)); //$NON-NLS-1$
		this.root.setAttribute("msg", errorMsg); //$NON-NLS-1$
		// Stamped in GMT, so the time attribute matches time2String's zone.
		Calendar ts = Calendar.getInstance(TimeZone.getTimeZone("GMT")); //$NON-NLS-1$
		ts.getTime();
		this.root.setAttribute("time", this.time2String(ts)); //$NON-NLS-1$
	}

	/**
	 * get the error level stored inside this citRequest.
	 * 
	 * @return the error level as an int value.
	 */
	@Override
	public int getErrorLevel() {
		// Throws NumberFormatException when the attribute is absent, because getAttribute then
		// returns an empty string.
		return Integer.parseInt(this.root.getAttribute("errorlevel")); //$NON-NLS-1$
	}

	/**
	 * get the error message stored inside this citRequest.
	 * 
	 * @return the error message
	 */
	@Override
	public String getErrorMessage() {
		return this.root.getAttribute("msg"); //$NON-NLS-1$
	}

	/**
	 * get time stored inside this citRequest.
	 * 
	 * @return the time when stamped as a Calendar object
	 */
	@Override
	public Calendar getTimeStamp() {
		return HexUtil.TimeStamp(this.root.getAttribute("time")); //$NON-NLS-1$
	}

	/**
	 * Retrieve the unique session ID
	 * 
	 * @return Session as a String
	 */
	@Override
	public String getSession() {
		return this.root.getAttribute("session"); //$NON-NLS-1$
	}

	/**
	 * Set the unique session ID
	 * 
	 * @param session
	 */
	@Override
	public void SetSession(String session) {
		root.setAttribute("session", session); //$NON-NLS-1$
	}

	/**
	 * get the xml DOM Document associated with this citRequest.
	 * 
	 * @return the DOM xml document stored in this request.
	 */
	protected Document getDocument() {
		return this.document;
	}

	/**
	 * A helper method that creates an Element node.
	 * 
	 * @param name
	 *            the element name
	 * @return the actual Element node if successfully created, otherwise null
	 * @see org.w3c.dom.Element
	 */
	@Override
	public Element createElement(String name) {
		Element elem = null;
		try {
			// A DOM exception, such as one raised for an illegal name, is swallowed and null is
			// returned.
			elem = this.document.createElement(name);
		} catch (Exception e) {
		}
		return elem;
	}

	/**
	 * A helper method that creates an CDATASection node. CDATA Sections are
	 * primarily used for escaping/encoding blocks of text in xml You do not
	 * need to add/strip CDATA tags from strings when using this method to set
	 * CDATA in xml.
	 * 
	 * @param value
	 *            the text
	 * @return the actual CDATASection node if successfully created, otherwise
	 *         null
	 * @see org.w3c.dom.CDATASection
	 */
	public CDATASection createCDATASection(String value) {
		CDATASection cdata = null;
		try {
			cdata = this.document.createCDATASection(value);
		} catch (Exception e) {
		}
		return cdata;
	}

	/**
	 * Return the Node for the specified tag name stored within the parent
	 * Node.
	 * 
	 * @param parent
	 *            od properties
	 * @param name
	 *            the tag name
	 * @return the Node found, null if not found
	 * @see org.w3c.dom.Node
	 */
	@Override
	public Node getTag(Node parent, String name) {
		// Checks direct children only, ignores case, and returns the first match.
		Node node = parent.getFirstChild();
		for (; node != null; node = node.getNextSibling()) {
			if (node.getNodeName().equalsIgnoreCase(name)) {
				return node;
			}
		}
		return null;
	}

	/**
	 * get the request command for this request. If none set, it returns
	 * null.
	 * 
	 * @return the commmand as a String.
	 */
	@Override
	public String getCommandName() {
		Element command = this.getCommand();
		if (command == null)
			return null;
		return command.getNodeName();
	}

	/**
	 * get command node stored inside the service node.
	 * 
	 * @return the Command node
	 */
	@Override
	public Element getCommand() {
		Element service = this.getService();
		Element command = null;
		if (service != null) {
			// The service's first element child; text such as indentation in parsed input is passed
			// over.
			command = firstElement(service);
		}
		return command;
	}

	/**
	 * Get a string representation of this request(request + command).
	 * 
	 * @return this request as a String
	 */
	@Override
	public String toString() {
		StringWriter xmlout = new StringWriter();
		this.toFile(xmlout);
		return xmlout.toString();
	}

	/**
	 * Helper method that checks to see if this request has already been
	 * assigned a service.
	 * 
	 * @param service
	 *            name.
	 * @return the service node created in or found in this request, or null
	 *         if a different service is already set.
	 * @see org.w3c.dom.Node
	 */
	protected Element setService(String service) {
		Element servicenode = null;
		// An existing service with a different name is left untouched and null is returned. Names
		// compare case-sensitively, unlike getTag.
		servicenode = firstElement(this.root);
		if (servicenode == null) {
			servicenode = (Element) this.root.appendChild(this.document.createElement(service));
		} else {
			String oldservice = servicenode.getNodeName();
			if (!oldservice.equals(service)) {
				return null;
			}
		}
		return servicenode;
	}

	/**
	 * get the service name associated with this request.
	 * 
	 * @return the service name as a String or null if not found
	 */
	@Override
	public String getServiceName() {
		Element service = this.getService();
		if (service == null) {
			return null;
		}
		return service.getNodeName();
	}

	/**
	 * get top service node from this request.
	 * 
	 * @return the "service" node
	 */
	@Override
	public Element getService() {
		return firstElement(this.root);
	}

	/**
	 * The first child of parent that is an element, passing over text such as indentation.
	 */
	private static Element firstElement(Node parent) {
		Node node = parent.getFirstChild();
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}

	/**
	 * get the root request node.
	 * 
	 * @return the root node of this request
	 */
	@Override
	public Element getRoot() {
		// Rebuilds lazily when either the document or the root is missing.
		if (this.document == null) {
			this.newDocument("unknown"); //$NON-NLS-1$
		}
		if (this.root == null) {
			this.setRoot();
		}
		return this.root;
	}

	/**
	 * helper method to set the document root to the first request node,
	 * creating one if none exists.
	 */
	private void setRoot() {
		// Takes the first request element in document order anywhere in the tree, and appends a
		// new one only if none exists.
		NodeList list = this.document.getElementsByTagName("request"); //$NON-NLS-1$
		if (list.getLength() < 1) {
			this.root = (Element) this.document.appendChild(
					this.document.createElement("request")); //$NON-NLS-1$
		} else {
			this.root = (Element) list.item(0);
		}
	}

	/**
	 * set a command node into the request.
	 * 
	 * @param command
	 *            the command name
	 * @return the command node set
	 * @see org.w3c.dom.Node
	 */
	@Override
	public Element setCommand(String command) {
		// Requires a service element. Any existing command is replaced, and the service's "cmd"
		// attribute records the new name.
		Element service = this.getService();
		Element cmd = this.getCommand();
		if (cmd != null) {
			service.removeChild(this.getCommand());
		}
		service.setAttribute("cmd", command); //$NON-NLS-1$
		cmd = this.document.createElement(command);
		return (Element) service.appendChild(cmd);
	}

	/**
	 * Translate a time structure to a string suitable for the xml document
	 * 
	 * @param time
	 * @return string form of time
	 */
	public String time2String(Calendar time) {
		String timestr = null;

		if (time != null) {
			try {
				// A new formatter per call, since SimpleDateFormat is not thread-safe. Output is a
				// four-digit year, month and day separated by slashes, then a 24-hour time, always
				// in GMT. A null time yields null.
				DateFormat df = new SimpleDateFormat("yyyy'/'MM'/'dd HH:mm:ss"); //$NON-NLS-1$
				df.setTimeZone(TimeZone.getTimeZone("GMT")); //$NON-NLS-1$
				Date dte = time.getTime();
				timestr = df.format(dte);
			} catch (Exception e) {
			}
		}
		return timestr;
	}

	/**
	 * Translate zOS times to a time structure
	 * 
	 * @param date
	 *            in YYDDD format
	 * @param tod
	 *            in HHMMSS format
	 * @return time structure, the current time if the input can't be parsed
	 */
	public Calendar strings2TimeStamp(String date, String tod) {

		// All parsing finishes before clear(). Malformed or short input therefore leaves the
		// current GMT time rather than a half-set value.
		Calendar time = Calendar.getInstance(TimeZone.getTimeZone("GMT")); //$NON-NLS-1$
		try {

			int year = Integer.parseInt(date.substring(0, 2));
			int year1 = time.get(Calendar.YEAR) - 2000;
			// Two-digit years above the current one fall in the 1900s. With year1 at 24, "24" maps
			// to the 2000s and "25" to the 1900s.
			year += (year > year1) ? 1900 : 2000;

			int day = Integer.parseInt(date.substring(2, 5));

			// Only the first six characters of tod are read; anything after the seconds is
			// ignored.
			int hour = Integer.parseInt(tod.substring(0, 2)); // ignore CS
			int minute = Integer.parseInt(tod.substring(2, 4));
			int sec = Integer.parseInt(tod.substring(4, 6));

			time.clear();
			time.set(Calendar.YEAR, year);
			time.set(Calendar.DAY_OF_YEAR, day);
			time.set(Calendar.HOUR_OF_DAY, hour);
			time.set(Calendar.MINUTE, minute);
			time.set(Calendar.SECOND, sec);
			time.set(Calendar.MILLISECOND, 0);

		} catch (NumberFormatException nfe) {
		} catch (IndexOutOfBoundsException ioe) {
		}

		return time;
	}

	/**
	 * Get an Integer value from an XML attribute with a 0 default value
	 * 
	 * @param name
	 *            of the attribute to be extracted
	 * @param element
	 *            - the element to obtain the attribute from
	 * @return value of the attribute or 0 if not found or value not parseable
	 */
	public static Integer getInt(String name, Element element) {
		return getInt(name, element, 0);
	}

	/**
	 * Get an Integer value from an XML attribute with a supplied default value
	 * 
	 * @param name
	 *            of the attribute to be extracted
	 * @param element
	 *            - the element to obtain the attribute from
	 * @param value
	 *            default value if the attribute isn't found or can't be parsed
	 * @return the value of the attribute or the passed default value.
	 */
	public static Integer getInt(String name, Element element, Integer value) {
		// A missing attribute reads as an empty string, which decode rejects, so the default is
		// returned.
		String result = element.getAttribute(name);
		if (result == null) {
			return value;
		}
		try {
			// decode also accepts hex and octal forms: "0x10" gives 16 and "010" gives 8.
			return Integer.decode(result);
		} catch (NumberFormatException e) {
		}
		return value;
	}

}
