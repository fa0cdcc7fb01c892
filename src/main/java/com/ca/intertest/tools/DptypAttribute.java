/*
 * Turns a hex-coded data-type value into a readable label. The inherited setValue parses the text
 * into value, and this override then swaps the display string for the label matching that code.
 * Codes 0x01 to 0x11 and 0x20 to 0x60 in steps of 0x10 map to type names, and the listed codes
 * between 0xc1 and 0xe9 map to single capital letters.
 */
package com.ca.intertest.tools;

/**
 * Class to manage the handling of data types
 */
public class DptypAttribute extends HexAttribute implements IAttribute {

	static String cacopyright = "Copyright (c) 2016 Example Vendor";

	/**
	 * @param name the raw name of the attribute
	 * @param title the friendly name for this attribute
	 * @param value the value for the attribute
	 */
	public DptypAttribute(String name, String title, String value) {
		super(name, title, value);
	}

	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.HexAttribute#setValue(java.lang.String)
	 */
	@Override
	public Object setValue(String value) {
	    // The parent parses the text first. The switch reads this.value, so it must run after this
	    // call, or it would label the previous value.
	    super.setValue (value);
	    // Only string, the text shown for the attribute, changes here. The parsed value itself is
	    // left as it is and returned to the caller.
	    switch (this.value) {
	    case 0x01:
		string = "FIXED LENGTH GROUP";
		break;
	    case 0x02:
		string = "ALPHABETIC";
		break;
	    case 0x03:
		string = "ALPHA NUMERIC";
		break;
	    case 0x04:
		string = "VARIABLE LENGTH GROUP";
		break;
	    case 0x05:
		string = "NUMERIC EDITED";
		break;
	    case 0x06:
		string = "COB II POINTERT";
		break;
	    case 0x07:
		string = "INDEX, E.G., EXPLICIT";
		break;
	    case 0x08:
		string = "DISPLAY";
		break;
	    case 0x09:
		string = "EXTERNAL FLOATING POINT";
		break;
	    case 0x0a:
		string = "COMP-1/COMP-2";
		break;
	    case 0x0b:
		string = "BINARY/COMP/COMP-4/COMP-5";
		break;
	    case 0x0c:
		string = "PACKED-DECIMAL/COMP-3";
		break;
	    case 0x0d:
		string = "STERLING NON-REPORT";
		break;
	    case 0x0e:
		string = "ALPHANUMERIC EDITED";
		break;
	    case 0x0f:
		string = "RENAMES (LEVEL 66)";
		break;
	    case 0x10:
		string = "DISPLAY-1 (DCBS)";
		break;
	    case 0x11:
		string = "COBOL REDEFINES";
		break;
	    case 0x20:
		string = "NATIVE";
		break;
	    case 0x30:
		string = "PROCEDURE-POINTER";
		break;
	    case 0x40:
		string = "ASM";
		break;
	    case 0x50:
		string = "BIT FIELD";
		break;
	    case 0x60:
		string = "BINARY FLOATING POINT";
		break;
	    case 0xc1:
		string = "A";
		break;
	    case 0xc2:
		string = "B";
		break;
	    case 0xc3:
		string = "C";
		break;
	    case 0xc4:
		string = "D";
		break;
	    case 0xc5:
		string = "E";
		break;
	    case 0xc6:
		string = "F";
		break;
	    case 0xc7:
		string = "G";
		break;
	    case 0xc8:
		string = "H";
		break;
	    case 0xc9:
		string = "I";
		break;
	    case 0xd1:
		string = "J";
		break;
	    case 0xd2:
		string = "K";
		break;
	    case 0xd3:
		string = "L";
		break;
	    case 0xd4:
		string = "M";
		break;
	    case 0xd5:
		string = "N";
		break;
	    case 0xd6:
		string = "O";
		break;
	    case 0xd7:
		string = "P";
		break;
	    case 0xd8:
		string = "Q";
		break;
	    case 0xd9:
		string = "R";
		break;
	    case 0xe2:
		string = "S";
		break;
	    case 0xe3:
		string = "T";
		break;
	    case 0xe4:
		string = "U";
		break;
	    case 0xe5:
		string = "V";
		break;
	    case 0xe6:
		string = "W";
		break;
	    case 0xe7:
		string = "X";
		break;
	    case 0xe8:
		string = "Y";
		break;
	    case 0xe9:
		string = "Z";
		break;
	    // An unlisted code, for example 0x12 or 0xca, matches no case, so string keeps whatever
	    // the parent's setValue left in it.
	    default:
		break;
	    }
	    return this.value;
	}

	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.HexAttribute#getType()
	 */
	@Override
	public int getType() {
		// This is the type code the class reports: 11, as against 12 for the storage-type
		// attribute and 5 for the decimal one.
		return 11;
	}
}
