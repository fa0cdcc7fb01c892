/*
 * Checks how Attribute turns raw text into typed values and display strings by attribute name.
 * Names registered in the shared static attributes map decode by their registered kind. Names not
 * in the map keep their text as the value and their name as the title. One test adds a
 * BooleanAttribute prototype to that map and removes it again.
 */
package com.ca.intertest.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class AttributeTest {

	@Test
	void attributesDecodeByTheirRegisteredKind() {
		assertEquals("PAYROLL", Attribute.getInstance("gt_m_nam", "PAYROLL").toString());
		assertEquals("Name", Attribute.getTitle("gt_m_nam"));
		assertEquals(42, Attribute.getInstance("gt_disp", "42").getValue());
		// The text 1A is read as hex, giving 26.
		assertEquals(0x1A, Attribute.getInstance("gt_m_flg", "1A").getValue());
		// For gt_m_xa the code 40 decodes to a boolean, shown as true.
		assertEquals("true", Attribute.getInstance("gt_m_xa", "40").toString());
		assertEquals(Boolean.TRUE, Attribute.getInstance("gt_m_xa", "40").getValue());
		assertEquals("COBOL", Attribute.getInstance("gt_m_lang", "60").toString());
		assertEquals(new BigDecimal("1.23"), Attribute.getInstance("gt_m_plc", "1.23").getValue());
		assertEquals("Enterprise COBOL 3.1", Attribute.getInstance("gt_m_cty", "31").toString());
		// The static toString gives the display text directly from name and raw text.
		assertEquals("VS COBOL II 1.0", Attribute.toString("gt_m_cty", "10"));
		assertEquals("LEADING", Attribute.toString("gt_sign", "1"));
		assertEquals("2024/01/31 10:20:30", Attribute.toString("time", "2024/01/31 10:20:30"));
		assertEquals(7, Attribute.getValue("gt_cell", "7"));
		// An unknown name serves as its own title, and its value is the raw text.
		assertEquals("unregistered", Attribute.getTitle("unregistered"));
		assertEquals("raw", Attribute.getInstance("unregistered", "raw").getValue());
	}

	@Test
	void booleanAttributeTakesTrueOrFalse() {
		// The prototype goes into the shared static map, so the finally block removes it even when
		// an assertion fails.
		Attribute.attributes.put("test_flag", new BooleanAttribute("test_flag", "Test Flag", ""));
		try {
			// Boolean.valueOf ignores case, so TRUE gives true.
			IAttribute flag = Attribute.getInstance("test_flag", "TRUE");
			assertEquals(BooleanAttribute.class, flag.getClass());
			assertEquals(Boolean.TRUE, flag.getValue());
			assertEquals("true", flag.toString());
			assertEquals(3, flag.getType());
			// Any other text, such as yes, gives false.
			assertEquals("false", Attribute.getInstance("test_flag", "yes").toString());
		} finally {
			Attribute.attributes.remove("test_flag");
		}
	}

	@Test
	void codesWithoutALabelKeepTheirText() {
		// Codes with no label keep their text, and unparsable numbers give 0.
		assertEquals("99", Attribute.toString("gt_m_cty", "99"));
		assertEquals("30", Attribute.toString("gt_m_lang", "30"));
		assertEquals(0, Attribute.getValue("gt_disp", "not a number"));
		IAttribute prototype = Attribute.attributes.get("gt_nflg");
		// getInstance must build an object of the same class as the registered prototype.
		assertSame(prototype.getClass(), Attribute.getInstance("gt_nflg", "0").getClass());
	}
}
