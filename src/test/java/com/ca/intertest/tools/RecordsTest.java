/*
 * Checks the member, CSECT and PROTSYM records used on the wire. Each is built through setters,
 * written with getBuffer, read back and compared field by field. Dates are read as a two-digit
 * year and a three-digit day of year, and times as hhmmss. The version is taken from the attribute
 * key that matches the language code, and a record whose bytes are all zero reads as having no
 * date, timestamp or version.
 */
package com.ca.intertest.tools;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

class RecordsTest {

	@Test
	void memberCsectAndProtsymRecordsRoundTripThroughBytes() throws Exception {
		MemberInfo member = new MemberInfo();
		// The part before the underscore is dropped, so the name reads back as PAYROLL.
		member.setMember("PKG_PAYROLL");
		// The combined flag byte reads back as two separate strings, one for the language and one
		// for the XA flag.
		member.setLangFlag((byte) (MemberInfo.COBOL | MemberInfo.GT_M_XA));
		member.setVersion(new byte[] { 31, 0, 0, 0 });
		member.setDate(24032);
		member.setTime(134502);
		MemberInfo read = new MemberInfo(member.getBuffer());
		assertEquals("PAYROLL", read.getMember());
		assertEquals("20", read.getLang());
		assertEquals("40", read.getXA());
		assertEquals("31", read.getVersionString());
		Calendar stamp = read.getTimeStamp();
		assertEquals(2024, stamp.get(Calendar.YEAR));
		assertEquals(32, stamp.get(Calendar.DAY_OF_YEAR));
		// 24032 gives day 32 of its year, and 134502 gives minute 45.
		assertEquals(45, stamp.get(Calendar.MINUTE));

		MemberInfoExtended extended = new MemberInfoExtended(read);
		extended.setAttribute("dsn", "USER1.LOAD");
		MemberInfoExtended wire = new MemberInfoExtended(extended.getBuffer());
		// The extended record keeps its attributes through the byte form and compares equal to the
		// original.
		assertEquals(extended, wire);
		assertEquals("USER1.LOAD", wire.getAttribute("dsn"));
		// toString prints the member name and then the attribute map.
		assertEquals("PAYROLL:{dsn=USER1.LOAD}", wire.toString());

		CSect csect = new CSect();
		csect.setCSECTName("SUB1");
		csect.setMonitorName("MON1");
		csect.setOffset("0001A0");
		csect.setLength("000200");
		csect.setLanguage('P');
		csect.setDDName("DD1");
		csect.setDSN("USER1.PROTSYM");
		csect.setEdit(false);
		CSect csectBack = new CSect(csect.getBuffer());
		assertEquals("SUB1", csectBack.getCSECTName());
		assertEquals("0001A0", csectBack.getOffset());
		assertEquals('P', csectBack.getLanguage());
		assertEquals("USER1.PROTSYM", csectBack.getDSN());
		assertFalse(csectBack.isEdit());

		ProtsymItem item = new ProtsymItem();
		item.setDDName("PROTSYM");
		item.setDSN("USER1.PROTSYM");
		item.setDate(24366);
		item.setTime(235959);
		ProtsymItem itemBack = new ProtsymItem(item.getBuffer());
		assertEquals("PROTSYM", itemBack.getDDName());
		assertEquals(24366, itemBack.getDate());
		assertEquals(235959, itemBack.getTime());
		assertEquals("USER1.PROTSYM", itemBack.getDSN());
		// The set holds a single item, so equals and hashCode agree for a record and its byte
		// round trip.
		assertEquals(1, new HashSet<ProtsymItem>(List.of(item, itemBack)).size());
	}

	@Test
	void versionsComeFromTheLanguagesOwnKey() throws Exception {
		HashMap<String, String> attributes = new HashMap<String, String>();
		attributes.put("gt_m_lang", "80");
		attributes.put("gt_m_plc", "12");
		attributes.put("gt_m_avr", "ASM1");
		// Language "80" takes its version from gt_m_plc: "12" becomes EBCDIC digits F1 F2,
		// right-aligned in four bytes with zeros in front.
		assertArrayEquals(new byte[] { 0, 0, (byte) 0xF1, (byte) 0xF2 }, new MemberInfo(attributes).getVersion());
		attributes.put("gt_m_lang", "10");
		MemberInfo asm = new MemberInfo(attributes);
		// Language "10" takes gt_m_avr instead, encoded in the code page named here, and reads
		// back as the same text.
		assertArrayEquals("ASM1".getBytes("IBM1047"), asm.getVersion());
		assertEquals("ASM1", asm.getVersionString());
	}

	@Test
	void recordsWithoutDatesReadAsUndated() {
		// A buffer of zeros has date 0, so it has no timestamp, and its version string is null.
		MemberInfo undated = new MemberInfo(ByteBuffer.wrap(new byte[20]));
		assertEquals(0, undated.getDate());
		assertNull(undated.getTimeStamp());
		assertNull(undated.getVersionString());
	}
}
