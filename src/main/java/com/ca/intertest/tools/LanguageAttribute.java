/*
 * Parses the value through HexAttribute and keeps only bits 0xB0. It then shows ASM, COBOL or PL/I
 * for matching values, or hex text otherwise.
 */
package com.ca.intertest.tools;

public class LanguageAttribute extends HexAttribute implements IAttribute
{
	static String cacopyright = "Copyright (c) 2016 Northwind";	
	
	public LanguageAttribute(String name, String title, String value)
	{
		super( name, title, value );
	}

	@Override
	public Object setValue( String value ) 
	{
		super.setValue( value );
		int mask = 0xB0;
		// e.g. 0xB5 and 0xFF both become 0xB0, because the low nibble and bit 0x40 are dropped.
		this.value = this.value & mask;		// Mask off the reserved bits		
		switch( this.value )
		{
		case ASM:
			string = "ASM";
			break;
		case COBOL:
			string = "COBOL";
			break;
		case PL1:
			string = "PL/I";
			break;
		default:
			// Lower-case hex without leading zeros, e.g. 0x30 gives "30".
			string = Integer.toHexString(this.value);
		}
		
		return this.value;
	}


	@Override
	public int getType() {
		return 9;
	}	
}
