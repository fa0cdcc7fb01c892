/*
 * Checks that file names survive the byte buffer and the parameter map from getParms, for both
 * plain and extended names. It also checks that map values may be text as well as booleans and
 * numbers, and how type codes without a label print.
 */
package com.ca.intertest.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.ByteBuffer;
import java.util.Map;

import org.junit.jupiter.api.Test;

class FileNameTest {

	@Test
	void fileNamesRoundTripThroughBufferAndMap() {
		FileName name = new FileName(IDebugMessage.IBMPDS, "USER1.SRC", "PAYROLL");
		// The copy read from the buffer must give the same root and member, printed as
		// PDS:root(member).
		FileName read = new FileName(name.getBuffer());
		assertEquals("PDS:USER1.SRC(PAYROLL)", read.toString());
		assertEquals("USER1.SRC", read.getRootName());
		assertEquals("PAYROLL", read.getMemberName());
		assertEquals(name.toString(), new FileName(name.getParms()).toString());

		FileNameExtended extended = new FileNameExtended(new FileName(IDebugMessage.HFS, "/u/a.txt"));
		extended.setRecLength(133);
		extended.setASA(true);
		extended.setFilesize(4096);
		// Record length, ASA flag and file size must survive the buffer along with the name.
		FileNameExtended wire = new FileNameExtended(extended.getBuffer());
		assertEquals("HFS:/u/a.txt", wire.toString());
		assertEquals(133, wire.getRecLength());
		assertTrue(wire.isASA());
		assertEquals(4096, wire.getFilesize());
		Map<String, Object> parms = wire.getParms();
		FileNameExtended mapped = new FileNameExtended(parms);
		// Building from the map and taking its map again must give an equal map.
		assertEquals(parms, mapped.getParms());
		assertTrue(mapped.isASA());
	}

	@Test
	void mapFlagsMayBeTextOrBooleans() {
		Map<String, Object> parms = new FileName(IDebugMessage.IBMSEQ, "A.B").getParms();
		// The text values true and 80 are accepted and parsed.
		parms.put("trim", "true");
		parms.put("reclength", "80");
		FileNameExtended file = new FileNameExtended(parms);
		assertTrue(file.isTrim());
		assertEquals(80, file.getRecLength());
		assertEquals("Sequential:A.B", file.toString());
	}

	@Test
	void unknownFileTypesPrintTheirCode() {
		// A type code with no label prints as Type: followed by the number, and the same form
		// appears inside a full name.
		assertEquals("Type:9", FileName.fileTypeString((byte) 9));
		assertEquals("Type:0:X.Y", new FileName(ByteBuffer.wrap(new FileName((byte) 0, "X.Y").getBuffer().array()))
				.toString());
	}
}
