/*
 * Keeps a static registry of attribute prototypes keyed by name, each giving a title and a kind
 * that decides how a raw string value is parsed and shown. The static methods look a name up in
 * that registry: getInstance builds a fresh attribute of the prototype's kind, toString and
 * getValue hand the raw value to the shared prototype, and getTitle returns its title. Names with
 * no prototype fall back to the plain string value and to the name itself as title.
 */
package com.ca.intertest.tools;

import java.util.Hashtable;

import org.w3c.dom.Element;

public class Attribute {

	String cacopyright = "Copyright (c) 2016 Example Corp";

	/**
	 * Value given to every prototype below, so the registry holds only titles and kinds, not real
	 * values.
	 */
	public static final String EMPTY = "";

	/**
	 * Filled once by the static block and read by every static method; being public and mutable,
	 * any entry put later changes how that name is handled by all of them.
	 */
	public static final Hashtable<String, IAttribute> attributes = new Hashtable<String, IAttribute>();;

	static {
		// Each key equals the first constructor argument, the attribute's name; the second
		// argument is the title that getTitle and getInstance hand out.
		attributes.put("gt_m_lang", new LanguageAttribute("gt_m_lang",
				"Language", EMPTY));
		attributes.put("gt_m_nam", new StringAttribute("gt_m_nam", "Name",
				EMPTY));
		attributes.put("gt_m_flg", new HexAttribute("gt_m_flg", "Flag", EMPTY));
		attributes.put("gt_m_re_", new IntAttribute("gt_m_re_",
				"Internal Records", EMPTY));
		attributes.put("gt_evel", new IntAttribute("gt_evel", "Level", EMPTY));
		attributes.put("gt_datst", new IntAttribute("gt_datst",
				"Variable Statement", EMPTY));
		attributes.put("lablstmt", new IntAttribute("lablstmt", "Label", EMPTY));
		attributes.put("pl1estmt", new IntAttribute("pl1estmt",
				"PL/I Entry Label", EMPTY));
		attributes.put("gt_name", new StringAttribute("gt_name",
				"Variable Name", EMPTY));
		attributes.put("gt_abslv", new IntAttribute("gt_abslv",
				"Absolute Level", EMPTY));
		attributes.put("gt_disp", new IntAttribute("gt_disp",
				"COBOL/ASM Displacement", EMPTY));
		attributes.put("gt_cell", new IntAttribute("gt_cell",
				"COBOL/ASM BL Cell number", EMPTY));
		attributes.put("gt_dmax1", new IntAttribute("gt_dmax1",
				"Dimension Size 1", EMPTY));
		attributes.put("gt_dmax2", new IntAttribute("gt_dmax2",
				"Dimension Size 2", EMPTY));
		attributes.put("gt_dmax3", new IntAttribute("gt_dmax3",
				"Dimension Size 3", EMPTY));
		attributes.put("gt_dmax4", new IntAttribute("gt_dmax4",
				"Dimension Size 4", EMPTY));
		attributes.put("gt_dmax5", new IntAttribute("gt_dmax5",
				"Dimension Size 5", EMPTY));
		attributes.put("gt_dmax6", new IntAttribute("gt_dmax6",
				"Dimension Size 6", EMPTY));
		attributes.put("gt_dmax7", new IntAttribute("gt_dmax7",
				"Dimension Size 7", EMPTY));
		attributes.put("gt_incr1", new IntAttribute("gt_incr1",
				"Array Increment 1", EMPTY));
		attributes.put("gt_incr2", new IntAttribute("gt_incr2",
				"Array Increment 2", EMPTY));
		attributes.put("gt_incr3", new IntAttribute("gt_incr3",
				"Array Increment 3", EMPTY));
		attributes.put("gt_incr4", new IntAttribute("gt_incr4",
				"Array Increment 4", EMPTY));
		attributes.put("gt_incr5", new IntAttribute("gt_incr5",
				"Array Increment 5", EMPTY));
		attributes.put("gt_incr6", new IntAttribute("gt_incr6",
				"Array Increment 6", EMPTY));
		attributes.put("gt_incr7", new IntAttribute("gt_incr7",
				"Array Increment 7", EMPTY));
		attributes.put("gt_namel", new IntAttribute("gt_namel",
				"Name Length -1", EMPTY));
		attributes.put("gt_pic", new StringAttribute("gt_pic", "Picture", EMPTY));
		attributes.put("gt_scale", new HexAttribute("gt_scale",
				"Scaling Positions", EMPTY));
		attributes.put("gt_sigfl", new IntAttribute("gt_sigfl",
				"Left Significant Figures", EMPTY));
		attributes.put("gt_sigfr", new IntAttribute("gt_sigfr",
				"Right Significant Figures", EMPTY));
		attributes.put("gt_dmaps", new IntAttribute("gt_dmaps", "DMAP Value",
				EMPTY));
		attributes.put("gt_pvdcl", new IntAttribute("gt_pvdcl",
				"DCL Statement Number", EMPTY));
		attributes.put("gt_fsiz", new IntAttribute("gt_fsiz",
				"Datafield Size -1", EMPTY));
		attributes.put("gt_pvoff", new IntAttribute("gt_pvoff", "PLI Offset",
				EMPTY));
		attributes.put("gt_pvsof", new IntAttribute("gt_pvsof",
				"PLI Structure Offset", EMPTY));
		attributes.put("gt_pvsln", new IntAttribute("gt_pvsln",
				"PLI Structure Level", EMPTY));
		attributes.put("gt_m_xa",
				new HexBooleanAttribute("gt_m_xa", "XA", EMPTY));
		// This prototype reports type 2, which getInstance turns back into an AsmVerAttribute.
		attributes.put("gt_m_aty", new AsmVerAttribute("gt_m_aty", "Type",
				EMPTY));
		attributes.put("gt_m_plc", new DecimalAttribute("gt_m_plc",
				"PL/I Version", EMPTY));
		attributes.put("gt_m_cty", new CobVerAttribute("gt_m_cty",
				"COBOL Version", EMPTY));
		attributes.put("gt_m_opt", new OptVerAttribute("gt_m_opt",
				"Optimizer", EMPTY));
		attributes.put("gt_m_avr", new StringAttribute("gt_m_avr",
				"ASM Version", EMPTY));
		attributes.put("gt_pvdes", new IntAttribute("gt_pvdes",
				"PLI Structure Desc", EMPTY));
		attributes.put("gt_prec", new HexAttribute("gt_prec", "PLI Precision",
				EMPTY));
		// This second put of gt_pvdes replaces the earlier entry with one of the same kind and
		// title, so lookups see no difference.
		attributes.put("gt_pvdes", new IntAttribute("gt_pvdes",
				"PLI Structure Desc", EMPTY));
		attributes.put("gt_m_jul", new IntAttribute("gt_m_jul", "Julian Date",
				EMPTY));
		attributes.put("gt_m_tim", new IntAttribute("gt_m_tim", "Time of day",
				EMPTY));
		attributes.put("time", new CalendarAttribute("time", "Date/Time", EMPTY));
		attributes.put("records", new IntAttribute("records", "Records", EMPTY));
		attributes.put("version", new StringAttribute("version", "Version",
				EMPTY));
		attributes.put("statementnumber", new IntAttribute("statementnumber",
				"Statement", EMPTY));
		attributes.put("statement_sub_number", new IntAttribute(
				"statement_sub_number", "Statement sub number", EMPTY));
		attributes.put("laststatement", new IntAttribute("laststatement",
				"Statement", EMPTY));
		attributes.put("subindex", new IntAttribute("subindex",
				"Statement subindex", EMPTY));
		attributes.put("statement_type", new HexAttribute("statement_type",
				"Statement type", EMPTY));

		attributes.put("linenumber", new IntAttribute("linenumber", "Line",
				EMPTY));
		attributes.put("lastlinenumber", new IntAttribute("lastlinenumber",
				"Last Line", EMPTY));
		attributes.put("verb_data", new IntAttribute("verb_data", "Verb Data",
				EMPTY));
		attributes.put("offset", new IntAttribute("offset", "Offset", EMPTY));
		attributes.put("structureoffset", new IntAttribute("structureoffset",
				"StructureOffset", EMPTY));
		attributes
				.put("length", new IntAttribute("length", "Length", EMPTY));

		attributes.put("level", new IntAttribute("level", "Level", EMPTY));

		attributes.put("gt_sign", new SignAttribute("gt_sign",
				"Sign Indicator", EMPTY));
		attributes.put("gt_dptyp", new DptypAttribute("gt_dptyp",
				"Usage Data Type", EMPTY));
		attributes.put("gt_usag", new UsagAttribute("gt_usag",
				"COBOL Data Type", EMPTY));
		attributes.put("gt_pvdtp", new PvdtpAttribute("gt_pvdtp",
				"PL/I Data Type", EMPTY));
		attributes.put("gt_dstyp", new DstypAttribute("gt_dstyp",
				"Location Data Type", EMPTY));
		attributes.put("gt_fl",
				new FlAttribute("gt_fl", "Cell Flag", EMPTY));
		attributes.put("gt_fl2", new Fl2Attribute("gt_fl2", "Dependency Flag",
				EMPTY));
		attributes.put("gt_nflg", new NflgAttribute("gt_nflg",
				"Data Label Flag", EMPTY));
	}

	/**
	 * Returns a new attribute holding value, leaving the registry's prototype untouched; for
	 * example getInstance("gt_m_aty", "1") finds the AsmVerAttribute prototype, whose type 2
	 * yields a new AsmVerAttribute titled "Type" with value "1".
	 */
	public synchronized static IAttribute getInstance(String name, String value) {
		IAttribute attr = attributes.get(name);
		// An unregistered name becomes a plain string attribute that uses the name as its title,
		// matching getTitle's fallback.
		if (attr == null)
			return new StringAttribute(name, name, value);

		// create a new instance of the same kind as the registered prototype
		switch (attr.getType()) {
		// Each case number has to equal the getType value of the class it builds, as
		// AsmVerAttribute's getType of 2 pairs with case 2.
		case 1:
			return new StringAttribute(name, attr.getTitle(), value);
		case 8:
			return new IntAttribute(name, attr.getTitle(), value);
		case 6:
			return new HexAttribute(name, attr.getTitle(), value);
		case 9:
			return new LanguageAttribute(name, attr.getTitle(), value);
		case 2:
			return new AsmVerAttribute(name, attr.getTitle(), value);
		case 10:
			return new OptVerAttribute(name, attr.getTitle(), value);
		case 17:
			return new CobVerAttribute(name, attr.getTitle(), value);
		case 4:
			return new CalendarAttribute(name, attr.getTitle(), value);
		case 13:
			return new SignAttribute(name, attr.getTitle(), value);
		case 11:
			return new DptypAttribute(name, attr.getTitle(), value);
		case 19:
			return new UsagAttribute(name, attr.getTitle(), value);
		case 18:
			return new PvdtpAttribute(name, attr.getTitle(), value);
		case 12:
			return new DstypAttribute(name, attr.getTitle(), value);
		case 14:
			return new FlAttribute(name, attr.getTitle(), value);
		case 15:
			return new Fl2Attribute(name, attr.getTitle(), value);
		case 16:
			return new NflgAttribute(name, attr.getTitle(), value);
		case 7:
			return new HexBooleanAttribute(name, attr.getTitle(), value);
		case 5:
			return new DecimalAttribute(name, attr.getTitle(), value);
		case 3:
			return new BooleanAttribute(name, attr.getTitle(), value);
		// A type code not listed returns the shared prototype itself, so changes made to the
		// result also reach the registry entry.
		default:
			return attr;
		}
	}

	/**
	 * Formatting is left to the prototype's toString(value); an unknown name returns value
	 * unchanged, null included.
	 */
	public synchronized static String toString(String name, String value) {
		IAttribute attr = attributes.get(name);
		if (attr == null)
			return value;
		else
			return attr.toString(value);
	}

	/**
	 * Reads the DOM attribute whose name matches the registry key; under DOM a missing attribute
	 * yields the empty string, which is then formatted like any other value.
	 */
	public synchronized static String toString(String name, Element element) {
		return Attribute.toString(name, element.getAttribute(name));
	}

	/**
	 * Parses value by calling setValue on the shared prototype, which also overwrites that
	 * prototype's stored value; because these static methods all lock the class, only one of them
	 * runs at a time.
	 */
	public synchronized static Object getValue(String name, String value) {
		IAttribute attr = attributes.get(name);
		if (attr == null)
			return value;
		else
			return attr.setValue(value);
	}

	/**
	 * Same lookup as getValue(String, String), taking the value from the element's attribute of
	 * the same name.
	 */
	public synchronized static Object getValue(String name, Element element) {
		return getValue(name, element.getAttribute(name));
	}

	/**
	 * An unknown name serves as its own title, so getTitle("foo") returns "foo".
	 */
	public synchronized static String getTitle(String name) {
		IAttribute attr = attributes.get(name);
		if (attr == null)
			return name;
		else
			return attr.getTitle();

	}

}
