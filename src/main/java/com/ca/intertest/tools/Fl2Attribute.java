/*
 * An attribute whose hex value is labelled with one of five flag descriptions when it equals that
 * single bit; its type code is 15.
 */
package com.ca.intertest.tools;

public class Fl2Attribute extends HexAttribute implements IAttribute
{
    static String cacopyright = "Copyright (c) 2016 Example Co";
    public Fl2Attribute(String name, String title, String value)
    {
        super(name, title, value);
        
    }

    public Object setValue(String value)
    {
        super.setValue(value);
        // Combined bits or zero match no case and keep whatever string super.setValue left.
        switch (this.value)
        {
        case 0x80: string = "RENAMES NAME1"; break;
        case 0x40: string = "RENAMES NAME2"; break;
        case 0x20: string = "INDEXED BY FLAG"; break;
        case 0x10: string = "DEPENDING ON FLAG"; break;
        case 0x08: string = "REDEFINE"; break;
        }
        return this.value;
    }

	public int getType() {
		return 15;
	}

}
