package com.ca.intertest.tools;

/**
 * This class manages the storage type of a data variable
 */
public class DstypAttribute extends HexAttribute implements IAttribute {

	static String cacopyright = "Copyright (c) 2016 Example Vendor";

	/**
	 * @param name the raw name of the attribute
	 * @param title the friendly name for this attribute
	 * @param value the value for the attribute
	 */
	public DstypAttribute(String name, String title, String value) {
		super(name, title, value);
	}

	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.HexAttribute#setValue(java.lang.String)
	 */
	@Override
	public Object setValue(String value) {
	    super.setValue (value);
	    // this.value is the number parsed by HexAttribute.setValue.
	    switch (this.value) {
	    case 0x01:
		string = "LEVEL UNDER LOCAL STORAGE";
		break;
	    case 0x02:
		string = "LEVEL UNDER FILE DEFINITION";
		break;
	    case 0x03:
		string = "LEVEL 88";
		break;
	    case 0x04:
		string = "PL/I STATIC";
		break;
	    case 0x05:
		string = "PL/I AUTOMATIC";
		break;
	    case 0x06:
		string = "PL/I BASED";
		break;
	    case 0x07:
		string = "PL/I CONTROL";
		break;
	    case 0x08:
		string = "ASSEMBLER";
		break;
	    case 0x10:
		string = "LEVEL UNDER SORT DEFINITION";
		break;
	    case 0x20:
		string = "LEVEL UNDER COMM DEF";
		break;
	    case 0x40:
		string = "LEVEL IN WORKING STORAGE";
		break;
	    case 0x50:
		string = "LEVEL IN LINKAGE SECTION";
		break;
	    case 0x60:
		string = "LEVEL IN RECORD DEFN.";
		break;
	    case 0x80:
		string = "FILE DEFINITION ENTRY";
		break;
	    case 0x90:
		string = "SORT DEFINITION ENTRY";
		break;
	    case 0xa0:
		string = "COMMUNICATION DEFINITION ENTRY";
		break;
	    case 0xc0:
		string = "SPECIAL-REGISTER";
		break;
	    case 0xe0:
		string = "RECORD DEFINITION";
		break;
	    case 0xf0:
		string = "INDEX NAME";
		break;
	    // Unlisted codes keep the text set by the parent.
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
		// Distinct from DptypAttribute's 11.
		return 12;
	}
}
