package com.ca.intertest.tools;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Description of class XMLFile
 * 
 */
public class XMLFile extends XMLRequest {

	/**
	 * Member entries are "member" elements under the command element. The accessors below read and
	 * write attributes on whatever member element they are given.
	 */
	static String cacopyright = "Copyright (c) 2016 Example Vendor"; //$NON-NLS-1$

	/**
	 * SerialVersion
	 */
	private static final long serialVersionUID = -4150893290700971194L;

	/**
	 * 
	 */
	public XMLFile() {
		super("File"); //$NON-NLS-1$
	}

	/**
	 * 
	 * @param reader
	 * @throws ITException
	 */
	public XMLFile(InputStream reader) throws ITException {
		// The parsed stream replaces the document built by the base constructor. The transformer
		// that constructor created is kept, and serialising needs it.
		super("File"); //$NON-NLS-1$
		InputSource input = new InputSource(reader);
		this.buildXML(input, "Input Stream"); //$NON-NLS-1$
	}

	/**
	 * Create new member entry
	 * 
	 * @param name
	 *            of member
	 * 
	 * @return Element
	 */
	public Element newMember(String name) {
		// Requires a command element; the new member is appended as its last child.
		Element member = createElement("member"); //$NON-NLS-1$
		this.setName(member, name);
		return (Element) getCommand().appendChild(member);
	}

	/**
	 * return XMLNode for specified FILE member
	 * 
	 * @param name
	 *            of member
	 * @return Element or null
	 */
	public Element getMember(String name) {
		NodeList members = this.getMembers();
		for (int i = 0; i < members.getLength(); i++) {
			Element member = (Element) members.item(i);
			String membername = this.getName(member);
			// Matching ignores case. A member with no name attribute reads as an empty string, so
			// it never matches a non-empty name.
			if (membername != null && membername.equalsIgnoreCase(name)) {
				return member;
			}
		}
		return null;
	}

	/**
	 * Get first member from File service
	 * 
	 * @return Element or null if none found
	 */
	public Element getFirstMember() {
		Element member = null;
		NodeList members = this.getMembers();
		if (members != null && members.getLength() > 0) {
			member = (Element) members.item(0);
		}
		return member;
	}

	/**
	 * Get member List
	 * 
	 * @return NodeList of members
	 */
	public NodeList getMembers() {
		// Searches every descendant of the command, not only its direct children, and the returned
		// list is live.
		return this.getCommand().getElementsByTagName("member"); //$NON-NLS-1$
	}

	/**
	 * get record count for a member
	 * 
	 * @param element
	 *            member
	 * @return record count
	 */
	public int getRecordCount(Element element) {
		String count = element.getAttribute("records"); //$NON-NLS-1$
		int icount = 0;
		// A missing or non-numeric attribute yields 0.
		try {
			icount = Integer.parseInt(count);
		} catch (Exception e) {
		}
		return icount;
	}

	/**
	 * @param element
	 * @return DSN
	 */
	public String getDsn(Element element) {
		return element.getAttribute("dsn"); //$NON-NLS-1$
	}

	/**
	 * @param element
	 * @return member name
	 */
	public String getName(Element element) {
		return element.getAttribute("name"); //$NON-NLS-1$
	}

	/**
	 * @param element
	 * @return Sorce File name
	 */
	public String getSourceFileName(Element element) {
		return element.getAttribute("listing_file_name"); //$NON-NLS-1$
	}

	/**
	 * @param element
	 * @return Variable File name
	 */
	public String getVarialbeFileName(Element element) {
		return element.getAttribute("variable_file_name"); //$NON-NLS-1$
	}

	/**
	 * @param element
	 * @return Label File name
	 */
	public String getLabelFileName(Element element) {
		return element.getAttribute("label_file_name"); //$NON-NLS-1$
	}

	/**
	 * @param element
	 * @return memebr Timestamp
	 */
	public Calendar getTimeStamp(Element element) {
		return HexUtil.TimeStamp(element.getAttribute("time")); //$NON-NLS-1$
	}

	/**
	 * @param element
	 * @return member time stamp as a string
	 */
	public String getTimeString(Element element) {
		return element.getAttribute("time"); //$NON-NLS-1$
	}

	/**
	 * @param element
	 * @return time of day
	 */
	public int getTime(Element element) {
		String tod = element.getAttribute("gt_m_tim"); //$NON-NLS-1$
		int itod = 0;
		// Uses parseInt rather than getInt's decode, so "010" reads as ten. Missing or non-numeric
		// values yield 0.
		if (tod != null && tod.length() > 0) {
			try {
				itod = Integer.parseInt(tod);
			} catch (NumberFormatException e) {
			}
		}
		return itod;
	}

	/**
	 * @param element
	 * @return day
	 */
	public int getDay(Element element) {
		String day = element.getAttribute("gt_m_jul"); //$NON-NLS-1$
		int iday = 0;
		// Same rule as getTime: 0 when missing or not a plain decimal integer.
		if (day != null && day.length() > 0) {
			try {
				iday = Integer.parseInt(day);
			} catch (NumberFormatException e) {
			}
		}
		return iday;
	}

	/**
	 * @param element
	 * @param count
	 */
	public void setRecordCount(Element element, int count) {
		element.setAttribute("records", Integer.toString(count)); //$NON-NLS-1$
	}

	/**
	 * @param element
	 * @param dsn
	 */
	public void setDsn(Element element, String dsn) {
		// dsn must not be null; surrounding blanks are dropped before storing.
		element.setAttribute("dsn", dsn.trim()); //$NON-NLS-1$
	}

	/**
	 * @param element
	 * @param name
	 *            or null to remove
	 */
	public void setSourceFileName(Element element, String name) {
		// Null or empty removes the attribute, so the getter then returns an empty string rather
		// than a stale name.
		if (name == null || name.length() < 1) {
			element.removeAttribute("listing_file_name"); //$NON-NLS-1$
		} else {
			element.setAttribute("listing_file_name", name); //$NON-NLS-1$
		}
	}

	/**
	 * @param element
	 * @param name
	 *            or null to remove
	 */
	public void setVariableFileName(Element element, String name) {
		if (name == null || name.length() < 1) {
			element.removeAttribute("variable_file_name"); //$NON-NLS-1$
		} else {
			element.setAttribute("variable_file_name", name); //$NON-NLS-1$
		}
	}

	/**
	 * @param element
	 * @param name
	 *            or null to remove
	 */
	public void setLabelFileName(Element element, String name) {
		if (name == null || name.length() < 1) {
			element.removeAttribute("label_file_name"); //$NON-NLS-1$
		} else {
			element.setAttribute("label_file_name", name); //$NON-NLS-1$
		}
	}

	/**
	 * @param element
	 * @param name
	 */
	public void setName(Element element, String name) {
		element.setAttribute("name", name); //$NON-NLS-1$
	}

	/**
	 * @param element
	 * @param time
	 */
	public void setTimeStamp(Element element, Calendar time) {
		// A null time leaves any existing attribute unchanged. The pattern and GMT zone match
		// time2String, so member and request times share one format.
		if (time != null) {
			SimpleDateFormat df = new SimpleDateFormat("yyyy'/'MM'/'dd HH:mm:ss"); //$NON-NLS-1$
			df.setTimeZone(TimeZone.getTimeZone("GMT")); //$NON-NLS-1$
			element.setAttribute("time", df.format(time.getTime())); //$NON-NLS-1$
		}
	}

	/**
	 * @param element
	 * @param day
	 */
	public void setDay(Element element, int day) {
		element.setAttribute("gt_m_jul", Integer.toString(day)); //$NON-NLS-1$
	}

	/**
	 * @param element
	 * @param time
	 */
	public void settime(Element element, int time) {
		element.setAttribute("gt_m_tim", Integer.toString(time)); //$NON-NLS-1$
	}
}
