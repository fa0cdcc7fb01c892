package com.ca.intertest.tools;

/**
 * The PvdtpAttribute is attached to a variable item and
 * describes its data type.
 */
public class PvdtpAttribute extends HexAttribute implements IAttribute
{
    static String cacopyright = "Copyright (c) 2016 CA";

    /** Create a Attribute
     *
     * @param name Name of the attribute
     * @param title
     * @param value New value for this Attribute
     */
    public PvdtpAttribute(String name, String title, String value)
    {
        super(name, title, value);
    }

    /** Sets a new value for the Attribute as an object.
     *
     * Also sets the text description for known data types.
     *
     * @param value New value for this Attribute
     * @return The new value of the Attribute
     */
    @Override
    public Object setValue(String value)
    {
        super.setValue(value);
        // The known codes are single bits; a combination or any other value keeps the earlier
        // description.
        switch (this.value)
        {
            case 4: string = "BINARY";          break;
            case 8: string = "DECIMAL";         break;
            case 16: string = "CHARACTER";      break;
            case 32: string = "BIT";            break;
            case 64: string = "PICTURE";        break;
            case 128: string = "GRAPHIC";       break;

            default: break;
        }
        return this.value;
    }

    /** Return the type of the Attribute
     *
     * @return One of the implemented types or 0.
     */
    @Override
    public int getType()
    {
        // Type code 18 identifies this attribute kind.
        return 18;
    }
}
