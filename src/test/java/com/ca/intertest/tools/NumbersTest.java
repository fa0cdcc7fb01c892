/*
 * Checks Numbers conversions. These cover packing and unpacking of packed decimal with a sign
 * nibble, and parsing of formatted numeric text into BigDecimal. They also check whether a value
 * with a given scale fits a target Java integer type or a digit count, and the unsigned short
 * round trip. Bad digits, bad signs and values too large for their field or type must raise the
 * exceptions asserted.
 */
package com.ca.intertest.tools;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.junit.jupiter.api.Test;

class NumbersTest {

	@Test
	void packedNumbersPackUnpackFormatAndValidate() throws Exception {
		byte[] packed = Numbers.pack(24031, 3);
		// 24031 has five digits, and with the F sign nibble they fill three bytes: 24 03 1F.
		assertArrayEquals(new byte[] { 0x24, 0x03, 0x1F }, packed);
		assertEquals(BigInteger.valueOf(24031), Numbers.unpack(packed));
		// "-123" needs only two bytes (12 3D, with D as the minus sign), so the three-byte result
		// is left-padded with a zero byte.
		assertArrayEquals(new byte[] { 0x00, 0x12, 0x3D }, Numbers.pack("-123", 3));
		assertEquals(BigInteger.valueOf(-123), Numbers.unpack(new byte[] { 0x12, 0x3D }));
		assertEquals(new BigDecimal("1234.5"), Numbers.formatNumber("1,234.5"));
		// Leading zeros and both plus signs are dropped, leaving 0.033.
		assertEquals(new BigDecimal("0.033"), Numbers.formatNumber("+00000.033+"));
		assertTrue(Numbers.validateNumber("123.45", 2, 5, true));
		assertTrue(Numbers.validateNumber(new BigDecimal("327.67"), 2, true, Integer.valueOf(0)));
		// 65535 survives the round trip, so the short is read back unsigned.
		assertEquals(65535, Numbers.getUShort(Numbers.putUShort(65535)));
	}

	@Test
	void invalidPackedDigitsAndSignsAreRejected() {
		// The final nibble 4 is not a sign, and in the second case the nibble A is not a digit.
		assertThrows(NumberFormatException.class, () -> Numbers.unpack(new byte[] { 0x12, 0x34 }));
		assertThrows(NumberFormatException.class, () -> Numbers.unpack(new byte[] { (byte) 0xA2, 0x3C }));
		// 123456 needs six digits plus a sign, but three bytes hold only five digits and a sign.
		assertThrows(ITException.class, () -> Numbers.pack(123456, 3));
	}

	@Test
	void validateNumberRejectsValuesBeyondEachTarget() {
		assertThrows(ArithmeticException.class,
				() -> Numbers.validateNumber(new BigDecimal("9223372036854775808"), 0, true, Long.valueOf(0)));
		assertThrows(ArithmeticException.class,
				() -> Numbers.validateNumber(new BigDecimal("2147483648"), 0, true, Integer.valueOf(0)));
		assertThrows(ArithmeticException.class,
				() -> Numbers.validateNumber(new BigDecimal("327.68"), 2, true, Short.valueOf((short) 0)));
		assertThrows(ArithmeticException.class,
				() -> Numbers.validateNumber(new BigDecimal("128"), 0, true, Byte.valueOf((byte) 0)));
		// A negative value with the signed flag false raises ITException rather than
		// ArithmeticException.
		assertThrows(ITException.class, () -> Numbers.validateNumber(new BigDecimal("-1"), 0, false, Long.valueOf(0)));
	}
}
