package com.ca.intertest.tools;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/** Wrapper for a queue list message.
 * 
 *  The list is a count followed by fixed length entries. The entry
 *  length is the submessage ID, or SELECTION_SIZE when that is zero.
 *  
 */
public class QueueListMessage extends DebugMessage
{
    static String cacopyright = "Copyright \u00A9 2016 CA";

    public static final int SELECTION_SIZE = 56;
    private ArrayList<String> entries = new ArrayList<>();

    public static final short OK        = 0;
    /**
     * The submessage ID doubles as the result; OK (0) also selects the fixed entry size.
     */
    public short getResult() { return submessageID; }
    
    @Override
    protected short _defaultID() { return CVMO_QUEUE; }

    @Override
    protected void buildMessage() throws Exception
    {
        // Entries are written as given, so each must encode to exactly the stride bytes for the
        // count to match the sizing.
        buffer.putShort((short)entries.size());

        for (String item: entries)
        {
            buffer.put(item.getBytes("IBM1047"));
        }
    }

    /** Extracts the list entries.
     *
     * @param newbuffer Buffer containing the message - optional
     */
    @Override
    protected void _extractMessage(ByteBuffer newbuffer) throws Exception 
    {
        entries.clear();

        int size = Numbers.getUShort(buffer.getShort());

        // Entries are either the fixed SELECTION_SIZE
        // or the length given by the submessage ID.
        int stride = getSubmessageID() == OK ? SELECTION_SIZE : submessageID;
        for (int i=0; i<size; i++)
        {
            byte[] bytes = new byte[stride];
            buffer.get(bytes);
            entries.add(new String(bytes, "IBM1047"));
        }
    }
    
    /** Returns a copy of the maintained list.
     * 
     * @return 
     */
    public String[] getEntries() { return entries.toArray(new String[entries.size()]); }
    
    /** Returns an individual entry or null.
     * 
     * @param ix
     * @return 
     */
    public String getEntry(int ix) { return (ix < entries.size() && ix >= 0) ? entries.get(ix) : null; }

    @Override
    protected int _getMessageSize()
    {
        // 2 bytes for the entry count.
        int capacity = 2;
        
        // Space for every entry at the entry length
        int stride = submessageID != OK ? submessageID : SELECTION_SIZE;
        // For example, 3 entries with an ID of 0 give 2 + 3 * 56 = 170 bytes.
        capacity += (entries.size() * stride);
        
        return capacity;
    }

    @Override 
    protected String _toString() { return null; }
}
