package com.ca.intertest.tools;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/** Wrapper for the PROTSYM message.
 * 
 * The
 * default state provides no name and no members. The
 * name maps to a 44 byte field.
 */
public class ProtsymMessage extends DebugMessage
{
    static String cacopyright = "Copyright (c) 2016 CA";

    private String DSName = null;
    private ArrayList<MemberInfo> members = new ArrayList<>();

    /** Builds a message buffer for transmission.
     * 
     * @throws Exception
     */
    @Override
    protected void buildMessage() throws Exception
    {
        // Without a name, nothing is written and the member count is omitted too.
        if (DSName != null && DSName.length() > 0)
        {
            buffer.put(HexUtil.spaceFill(DSName, 44).getBytes("IBM1047"));
            // The member count is written as 16 bits and read back as unsigned.
            buffer.putShort((short)members.size());

            for (MemberInfo member: members)
            {
                buffer.put(member.getBuffer().array());
            }
        }
    }

    /** Adds a member read from the buffer to the message block.
     *
     * @param buffer
     */
    public void addMember(ByteBuffer buffer)
    {
        MemberInfo info = new MemberInfo(buffer);
        members.add(info);
    }

    /** Returns the Dataset Name for this Message
     *
     * @return The dataset name
     */
    public String getDSName() { return HexUtil.rightTrim(DSName); }
    /**
     * Stored padded to the 44-byte field; getDSName trims the padding again.
     */
    public void setDSName(String name) { DSName = HexUtil.spaceFill(name, 44); }

    public ArrayList<MemberInfo> getMembers() { return this.members; }

    @Override
    protected void _extractMessage(ByteBuffer newbuffer) throws Exception 
    {
        // The body is read only when the buffer extends past vardata.
        if (vardata < buffer.limit())
        {
            byte[] dsn = new byte[44];
            buffer.get(dsn);
            DSName = HexUtil.rightTrim(new String(dsn, "IBM1047"));

            // The member count is unsigned 16-bit.
            int count = Numbers.getUShort(buffer.getShort());

            // Replaces any earlier list.
            members = new ArrayList<>(count);
            for (int i=0; i<count; i++)
                addMember(this.buffer);
        }
    }

    /**
     * Empties the members but keeps the dataset name.
     */
    public void resetMessages()
    {
        if (members != null)
            members.clear();
        else
            members = new ArrayList<>();
    }

    @Override
    protected short _defaultID()
    {
        return CVMO_PRTSM;
    }

    @Override
    protected int _getMessageSize()
    {
        int size = 50;
        for (MemberInfo member: members)
            size += member.getSize();

        return size;
    }

    @Override
    protected String _toString() { return null; }
}
