/*
 * A message with no body: it builds and extracts nothing and reports size 0, so it carries only
 * its CVMI_GUEXI identifier.
 */
package com.ca.intertest.tools;

import java.nio.ByteBuffer;

public class GUEXIMessage extends DebugMessage
{
    static String cacopyright = "Copyright (c) 2016 Example Co";
    protected void buildMessage() throws Exception
    {
                
    }

    protected void _extractMessage(ByteBuffer newbuffer) throws Exception
    {
    }

    protected short _defaultID()
    {
        return CVMI_GUEXI;
    }

    @Override
    protected int _getMessageSize()
    {
        return 0;
    }
    @Override
    protected String _toString() {
        return null;
    }

}
