package com.ca.intertest.tools;

import java.math.BigDecimal;

/**
 * A class to deal with packed or binary numeric values
 */
public class DecimalAttribute extends StringAttribute implements IAttribute {

    static String     cacopyright = "Copyright (c) 2016 Example Vendor";
    
    protected BigDecimal value;
    
    /**
     * Normal constructor
     * 
     * @param name the raw name of the attribute
     * @param title the friendly name for this attribute
     * @param value the value for the attribute 
     */
    public DecimalAttribute (String name, String title, String value) {
	super (name, title, value);
    }

    /* (non-Javadoc)
     * @see com.ca.intertest.tools.StringAttribute#setValue(java.lang.String)
     */
    @Override
    public Object setValue(String value) {
	// The parent runs first so that rawvalue and string set here win.
	super.setValue(value);
	try {
	    this.value = new BigDecimal (value);
	} catch (NumberFormatException e) {
	    // Unparsable text becomes zero instead of failing.
	    this.value = new BigDecimal (0);
	}
	rawvalue = value;
	// toPlainString avoids exponent notation: "1E+3" is shown as "1000".
	string = this.value.toPlainString ();
	return this.value;
    }
    
    /* (non-Javadoc)
     * @see com.ca.intertest.tools.IAttribute#getValue()
     */
    public Object getValue() {
	return value;
    }

    /* (non-Javadoc)
     * @see com.ca.intertest.tools.StringAttribute#getType()
     */
    @Override
    public int getType () {
	return 5;
    }
    


}
