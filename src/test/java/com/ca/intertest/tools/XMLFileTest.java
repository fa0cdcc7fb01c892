/*
 * Covers XMLFile building, writing and reading, and the XMLRequest number helpers. The first test
 * sets command, session, status and two members, writes the file to a temporary folder, parses the
 * bytes back and compares each field. The second test checks that attribute numbers accept hex and
 * fall back to 0 or a given default, that a day and time pair formats as a timestamp, that a
 * malformed document raises ITException, and that indented XML still gives the service and command
 * names.
 */
package com.ca.intertest.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

class XMLFileTest {

	@Test
	void xmlFileIsBuiltWrittenAndReadBack(@TempDir Path folder) throws Exception {
		XMLFile xml = new XMLFile();
		xml.setCommand("getfile");
		xml.SetSession("S0001");
		xml.setStatus(4, "partly");
		Element member = xml.newMember("PAYROLL");
		xml.setDsn(member, "USER1.LOAD");
		xml.setRecordCount(member, 120);
		// 24032 is day 32 of year 24, which the second test shows as 2024/02/01. The time 134502
		// gives hour 13.
		xml.setDay(member, 24032);
		xml.settime(member, 134502);
		xml.setTimeStamp(member, xml.strings2TimeStamp("24032", "134502"));
		xml.newMember("SUB1");

		File file = folder.resolve("members.xml").toFile();
		xml.toFile(file.getPath());
		XMLFile read = new XMLFile(new ByteArrayInputStream(Files.readAllBytes(file.toPath())));
		assertEquals(xml.toString(), read.toString());
		assertEquals("getfile", read.getCommandName());
		assertEquals("S0001", read.getSession());
		assertEquals(4, read.getErrorLevel());
		assertEquals("partly", read.getErrorMessage());
		assertEquals(2, read.getMembers().getLength());
		// The member was created as "PAYROLL", so the lowercase lookup is expected to find it
		// regardless of case.
		Element payroll = read.getMember("payroll");
		assertEquals("USER1.LOAD", read.getDsn(payroll));
		assertEquals(120, read.getRecordCount(payroll));
		assertEquals(24032, read.getDay(payroll));
		assertEquals(134502, read.getTime(payroll));
		Calendar stamp = read.getTimeStamp(payroll);
		assertEquals(2024, stamp.get(Calendar.YEAR));
		assertEquals(13, stamp.get(Calendar.HOUR_OF_DAY));
		assertEquals("SUB1", read.getName((Element) read.getMembers().item(1)));
	}

	@Test
	void requestHelpersReadNumbersAndTimeStamps() throws Exception {
		XMLFile xml = new XMLFile();
		xml.setCommand("get");
		Element element = xml.createElement("x");
		element.setAttribute("n", "42");
		element.setAttribute("bad", "4x");
		assertEquals(42, XMLRequest.getInt("n", element));
		element.setAttribute("hex", "0x10");
		assertEquals(16, XMLRequest.getInt("hex", element));
		// "4x" is not a number and yields 0, the same as an absent attribute, unless a default
		// such as 7 is passed.
		assertEquals(0, XMLRequest.getInt("bad", element));
		assertEquals(0, XMLRequest.getInt("missing", element));
		assertEquals(7, XMLRequest.getInt("missing", element, 7));
		Calendar time = xml.strings2TimeStamp("24032", "134502");
		assertEquals("2024/02/01 13:45:02", xml.time2String(time));
		assertNull(xml.getMember("none"));
		// An unclosed root element must raise ITException rather than produce an empty document.
		assertThrows(ITException.class, () -> new XMLFile(new ByteArrayInputStream("<request>".getBytes())));
		// The whitespace text between elements must not hide the File service element or its get
		// command.
		XMLFile indented = new XMLFile(new ByteArrayInputStream(
				"<request>\n  <File cmd=\"get\">\n    <get/>\n  </File>\n</request>".getBytes()));
		assertEquals("File", indented.getServiceName());
		assertEquals("get", indented.getCommandName());
	}
}
