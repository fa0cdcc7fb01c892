/*
 * Turns the numeric value parsed by the parent into a usage name for display, and reports type 19.
 */
package com.ca.intertest.tools;

public class UsagAttribute extends HexAttribute implements IAttribute {
	static String cacopyright = "Copyright (c) 2016 Example Co"; //$NON-NLS-1$
	public UsagAttribute(String name, String title, String value) {
		super(name, title, value);
	
	}

	@Override
	public Object setValue(String value) {
		super.setValue(value);
		// Example: 3 gives COMP-3, and any value outside 0 to 6 gives UNKNOWN; the numeric value,
		// not the name, is returned.
		switch (this.value) {
		case 0: string = "GROUP"; break; //$NON-NLS-1$
		case 1: string = "DISPLAY NUMERIC"; break; //$NON-NLS-1$
		case 2: string = "DISPLAY"; break; //$NON-NLS-1$
		case 3: string = "COMP-3"; break; //$NON-NLS-1$
		case 4: string = "NUMERIC-EDITED"; break; //$NON-NLS-1$
		case 5: string = "COMP"; break; //$NON-NLS-1$
		case 6: string = "GRAPHIC"; break; //$NON-NLS-1$
		default: string = "UNKNOWN"; break; //$NON-NLS-1$

		}
		return this.value;
	}

	@Override
	public int getType() {
		return 19;
	}
}
