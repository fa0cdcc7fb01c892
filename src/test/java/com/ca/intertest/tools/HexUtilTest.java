/*
 * Checks HexUtil's helpers: hex conversion, the EBCDIC dump, padding and trimming, and time stamps
 * built from two numbers. It also covers signed number packing, password keys and password
 * scrambling. The key helper computes an expected password key here by hand, for comparison with
 * getPasswordKey.
 */
package com.ca.intertest.tools;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.ByteBuffer;
import java.util.Calendar;

import org.junit.jupiter.api.Test;

class HexUtilTest {

	@Test
	void hexTextBytesFillsTrimsAndTimeStamps() throws Exception {
		byte[] bytes = HexUtil.HextoBytes("C1C2F0");
		assertArrayEquals(new byte[] { (byte) 0xC1, (byte) 0xC2, (byte) 0xF0 }, bytes);
		assertEquals("C1C2F0", HexUtil.toHex(bytes));
		// Read as code page IBM1047, the bytes give the letters shown in the dump's text column.
		assertEquals("AB0", new String(bytes, "IBM1047"));
		// The expected dump pads both the hex and the text column out to the width of four bytes.
		assertEquals("+0000 C1C2F0   |AB0 |", HexUtil.toHexDump(bytes, null, 4, 0));
		assertEquals("AB   ", HexUtil.spaceFill("AB", 5));
		// Only trailing blanks are removed.
		assertEquals("  AB", HexUtil.rightTrim("  AB  "));
		// The bytes are right-aligned in the wanted length, with zeros filling the front.
		assertArrayEquals(new byte[] { 0, 0, 1, 2 }, HexUtil.sizeBytes(new byte[] { 1, 2 }, 4));

		// The assertions fix how the two numbers split into year, month, day and hour.
		Calendar stamp = HexUtil.TimeStamp(24032, 134502);
		assertEquals(2024, stamp.get(Calendar.YEAR));
		assertEquals(Calendar.FEBRUARY, stamp.get(Calendar.MONTH));
		assertEquals(1, stamp.get(Calendar.DAY_OF_MONTH));
		assertEquals(13, stamp.get(Calendar.HOUR_OF_DAY));
		// The first 19 characters of TimeStampString must parse back to an equal Calendar.
		assertEquals(stamp, HexUtil.TimeStamp(HexUtil.TimeStampString(24032, 134502).substring(0, 19)));
		// A zero date and time give null, and the text Unknown Date.
		assertNull(HexUtil.TimeStamp(0, 0));
		assertEquals("Unknown Date", HexUtil.TimeStampString(0, 0));

		byte[] three = new byte[3];
		// The value is written big-endian in two's complement across the whole array: 5 is 00 00
		// 05 and -2 is FF FF FE.
		HexUtil.NumbertoByte("5", three);
		assertArrayEquals(new byte[] { 0, 0, 5 }, three);
		HexUtil.NumbertoByte("-2", three);
		assertArrayEquals(new byte[] { -1, -1, -2 }, three);
	}

	/** For these inputs the key is the 64-bit sum of the blank-padded EBCDIC password and user ID. */
	static byte[] key(String userid, String password) throws Exception {
		// Both values are blank-padded to 8 characters, encoded in IBM1047 and read as big-endian
		// longs; the sum wraps on overflow and putLong keeps its 8 bytes.
		long sum = ByteBuffer.wrap(HexUtil.spaceFill(password, 8).getBytes("IBM1047")).getLong()
				+ ByteBuffer.wrap(HexUtil.spaceFill(userid, 8).getBytes("IBM1047")).getLong();
		return ByteBuffer.allocate(8).putLong(sum).array();
	}

	@Test
	void passwordKeysKeepEightBytesOfTheSum() throws Exception {
		assertArrayEquals(key("USER1", "SECRET"), HexUtil.getPasswordKey("USER1", "SECRET"));
		// Lower-case input must give the key of its own lower-case bytes, so no case folding is
		// expected.
		assertArrayEquals(key("user1", "secret"), HexUtil.getPasswordKey("user1", "secret"));
	}

	@Test
	void passwordScramblingReversesForItsUser() throws Exception {
		String scrambled = HexUtil.encryptPassword("USER1", "SECRET");
		// The scrambled text must differ from the plain one and decrypt back with the same user
		// ID.
		assertNotEquals("SECRET", scrambled);
		assertEquals("SECRET", HexUtil.decryptPassword("USER1", scrambled));
	}
}
