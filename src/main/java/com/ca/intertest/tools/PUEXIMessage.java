package com.ca.intertest.tools;

import java.nio.ByteBuffer;

/**
 * This message carries the list of UEXI tokens and their values.
 * 
 * This should be considered a set of text written to a BYTE field where
 * the final layout is an EIGHT Character Name [left> a space fill] followed
 * by a ONE BYTE VALUE.
 * 
 */
public class PUEXIMessage extends DebugMessage 
{
    static String cacopyright = "Copyright (c) 2016 CA";
    private StringBuilder UEXIList = new StringBuilder();

    @Override
    protected short _defaultID() { return CVMO_PUEXI; }

    @Override
    protected void _extractMessage(ByteBuffer newbuffer) throws Exception
    {
        // Cleared so that a repeated extraction does not append to earlier entries.
        UEXIList.setLength(0);
        // The entry count is an unsigned 16-bit value.
        int count = Numbers.getUShort(buffer.getShort());

        byte[] bytes = new byte[8];
        byte ix;
        String label;
        for (int i=0; i<count; i++)
        {
            // Each entry is 9 bytes: an 8-byte EBCDIC name, then one value byte.
            buffer.get(bytes);
            label = new String(bytes, "IBM1047").trim();
            // value byte is unsigned
            int index = (ix = buffer.get()) < 0 ? ix+256 : ix;

            UEXIList.append(String.format("%s=%d;", label, index));
        }
        // Drops the trailing ';'; an empty list stays empty.
        if (UEXIList.length() > 0)
            UEXIList.setLength(UEXIList.length()-1);
    }

    @Override
    protected void buildMessage() throws Exception
    {
        // A zero count is written first and patched at pos once the entries are counted. The
        // absolute putShort leaves the position after the entries.
        int pos = buffer.position();
        short count = 0;

        buffer.putShort(count);

        String[] itemlist = UEXIList.toString().split(";");
        for (String item: itemlist)
        {
            String[] args = item.split("=");
            // Items that are not exactly name=value are skipped and not counted.
            if (args.length == 2)
            {
                buffer.put(HexUtil.spaceFill(args[0], 8).getBytes("IBM1047"));
                // Only values 0 to 255 round-trip through the single byte.
                buffer.put((byte)Integer.parseInt(args[1]));
                count++;
            }
        }
        buffer.putShort(pos, count);
    }

    /** Gets the list of all UEXI tokens and their values.
     * 
     * @return 
     */
    public String getUEXIList()
    {
        return UEXIList.toString();
    }

    /**
     * A fixed 2000 bytes holds the 2-byte count plus up to 222 entries of 9 bytes.
     */
    @Override protected int _getMessageSize() { return 2000; }
    @Override protected String _toString() { return null; }
    
}
