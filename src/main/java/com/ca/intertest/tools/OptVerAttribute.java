package com.ca.intertest.tools;

/**
 * The OptVerAttribute class encapsulates optimizer versions.
 * 
 * It allows for text descriptions of each version.
 */
public class OptVerAttribute extends IntAttribute implements IAttribute
{
    static String cacopyright = "Copyright (c) 2016 CA";

    /** Create a Attribute
     *
     * @param name Name of the attribute
     * @param title
     * @param value New value for this Attribute
     */
    public OptVerAttribute(String name, String title, String value)
    {
        super(name, title, value);
    }

    /** Sets a new value for the Attribute as an object.
     *
     * Also sets the text description for known versions.
     *
     * @param value New value for this Attribute
     * @return The new value of the Attribute
     */
    @Override
    public Object setValue(String value)
    {
        // The superclass parses the text into the integer value that is switched on below.
        super.setValue(value);
        // A code not listed here leaves the previous description unchanged.
        switch (this.value)
        {
            case 0: string = "NOT OPTIMIZED";   break;

            case 1: string = "VS";               break;
            case 2: string = "VS - Ver. 5.1";    break;
            case 3: string = "VS - Ver. 6.0";    break;
            case 4: string = "VS - Ver. 6.1";    break;
            case 5: string = "VS - Ver. 7.0";    break;

            case 10: string = "II Version 1.1";   break;
            case 11: string = "II - Version 1.2/1.3";  break;

            case 20: string = "OPTIMIZER 2.0";   break;

            case 21: string = "OPTIMIZER 2.1";   break;
            case 22: string = "OPTIMIZER 2.2";   break;
            case 23: string = "OPTIMIZER 3.0";   break;
            case 24: string = "OPTIMIZER 3.1";   break;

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
        // Type code 10 identifies this attribute kind.
        return 10;
    }
}
