/*
 * Carries one dataset name in a fixed 44-byte IBM1047 field, space-filled when built and
 * right-trimmed when read.
 */
package com.ca.intertest.tools;

import java.nio.ByteBuffer;

public class GDSNMessage extends DebugMessage
{
    static String cacopyright = "Copyright (c) 2016 Example Co";
    public GDSNMessage() {}
    
    public static final short GET_MEMBERS = 0;
    public static final short USE_NDVR = 1;
    public static final short USE_ASM = 0x101;
    protected String DSName;

    protected void buildMessage() throws Exception
    {
        // The field is always 44 bytes, matching _getMessageSize.
        buffer.put(HexUtil.spaceFill(this.DSName, 44).getBytes("IBM1047"));
    }

    public String getDSName()
    {
        // DSName starts null, so reading it before any set or extraction returns an empty string.
        return this.DSName == null ? "" : DSName.trim();
    }

    public void setDSName(String name)
    {
        DSName = name == null ? "" : name.trim();
    }

    protected void _extractMessage(ByteBuffer buffer) throws Exception
    {
        byte[] dsn = new byte[44];
        buffer.get(dsn);
        DSName = HexUtil.rightTrim(new String(dsn, "IBM1047"));
        
    }

    protected short _defaultID()
    {
        return CVMI_GDSN;
    }

    @Override
    protected int _getMessageSize()
    {
        return 44;
    }
    @Override
    protected String _toString() {
        // A null or empty name gives null, so no text is shown.
        return this.DSName == null || DSName.length() == 0 ? null : DSName;
    }

}
