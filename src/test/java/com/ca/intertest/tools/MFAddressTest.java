/*
 * Checks MFAddress text parsing. The text is hex, with an optional high word before "_", an ALET
 * after ":" and an amode after "-". It also checks addition and subtraction that carry between the
 * low and high words, ordering, byte round trips, and which exception type each malformed text
 * raises.
 */
package com.ca.intertest.tools;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.ByteBuffer;

import org.junit.jupiter.api.Test;

class MFAddressTest {

	@Test
	void addressesParseFormatAddSubtractCompareAndRoundTrip() throws Exception {
		MFAddress address = new MFAddress("1A2B");
		assertEquals(0x1A2B, address.getLow());
		assertEquals("00001A2B", address.getLowString());
		MFAddress high = new MFAddress("1_FFFFFFF0:5-AMODE64");
		assertEquals(1, high.getHigh());
		assertEquals(5, high.getAlet());
		assertEquals(MFAddress.Amode.AMODE64, high.getAmode());
		// 1_FFFFFFF0 plus 0x20 overflows the low word to 0x10 and carries one into the high word,
		// giving 2_00000010.
		MFAddress next = high.add(0x20);
		assertEquals(2, next.getHigh());
		assertEquals(0x10, next.getLow());
		assertEquals(0x20, next.subtract(high));
		assertEquals(high.getLow(), next.subtract(0x20).getLow());
		assertTrue(address.compareTo(high) < 0);
		MFAddress back = new MFAddress(ByteBuffer.wrap(next.toByteArray()));
		assertEquals(next.getHigh(), back.getHigh());
		assertEquals(next.getLow(), back.getLow());
		assertArrayEquals(next.toByteArray(), back.toByteArray());
		// The low word is handled as unsigned, so int -1 reads back as 0xFFFFFFFF.
		assertEquals(new MFAddress(0, -1).getLow(), 0xFFFFFFFFL);
		MFAddress top = new MFAddress("FFFFFFFF_FFFFF000-AMODE64");
		// Round trip at the top of the 64-bit range must keep the printed form, amode included.
		assertEquals(top.toString(), new MFAddress(ByteBuffer.wrap(top.toByteArray())).toString());
		// An address built from four bytes with the top bit set equals the one parsed from text,
		// so the byte form is not read as negative.
		assertEquals(new MFAddress("80001000"), new MFAddress(new byte[] { (byte) 0x80, 0, 0x10, 0 }));
	}

	@Test
	void malformedAddressesAreRejected() {
		// An empty part after "_" or ":" raises ITException. Non-hex text raises
		// NumberFormatException, and an unknown amode name raises IllegalArgumentException.
		assertThrows(ITException.class, () -> new MFAddress("1_"));
		assertThrows(ITException.class, () -> new MFAddress("1A2B:"));
		assertThrows(NumberFormatException.class, () -> new MFAddress("XYZ"));
		assertThrows(IllegalArgumentException.class, () -> new MFAddress("1:2-AMODE99"));
	}
}
