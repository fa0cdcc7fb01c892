/*
 * An attribute whose hex value gets one of eight flag descriptions, one per bit from 0x80 down to
 * 0x01; its type code is 14.
 */
package com.ca.intertest.tools;

public class FlAttribute extends HexAttribute implements IAttribute
{
    static String cacopyright = "Copyright (c) 2016 Example Co";
    public FlAttribute(String name, String title, String value)
    {
        super(name, title, value);
        
    }

    public Object setValue(String value)
    {
        super.setValue(value);
        // Only a value with exactly one bit set gets a label; 0x81, for example, matches no case
        // and keeps the string super.setValue left.
        switch (this.value)
        {
        case 0x80: string = "1 = BL/BLW/BLX  0=BLL BLX"; break;
        case 0x40: string = "PARA NAME OR ASSM LABEL"; break;
        case 0x20: string = "DSECT BEGIN"; break;
        case 0x10: string = "CELL FOR VAR LEN"; break;
        case 0x08: string = "CELL HAS OCCURS"; break;
        case 0x04: string = "CELL FOR SBL ITEM"; break;
        case 0x02: string = "CELL FOR 88 LEVEL"; break;
        case 0x01: string = "CELL FOR EXTERNAL WKS BLX"; break;
        }
        return this.value;
    }

	public int getType() {
		return 14;
	}

}
