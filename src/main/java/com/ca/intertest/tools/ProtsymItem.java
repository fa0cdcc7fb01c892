package com.ca.intertest.tools;

import java.nio.ByteBuffer;
import java.util.Comparator;
import java.util.Objects;

/**
 * A generic structure for comparing and managing 
 * the symbol table information.
 */
public class ProtsymItem implements Comparator<ProtsymItem>
{
    /**
     * 8 name bytes + 3 date bytes + 4 time bytes + 44 DSN bytes = 59.
     */
    public static final int PROTSYMITEM_SIZE = 59;

    private String DDName;
    private String DSN;
    private int date;
    private int time;

    public ProtsymItem(ByteBuffer buffer)
    {
        this();
        extractBuffer(buffer);
    }

    protected ProtsymItem() {}

    /** Will initialize this object from the received buffer content. 
     * 
     * This must be in the Mainframe PROTSYM COBOL listing order.
     * 
     */
    protected void extractBuffer(ByteBuffer buffer)
    {
        if (buffer != null)
        {
            try
            {
                // PROTSYM ordering
                // DD, date, time, DSN
                byte[] buf = new byte[8];
                // The fields must be read in PROTSYM order: DD name, date, time, DSN.
                buffer.get(buf);
                DDName = new String(buf, "IBM1047").trim();

                buf = new byte[3];
                buffer.get(buf);

                // A zero last byte has no sign nibble, so the date is treated as absent and stays
                // 0.
                if (buf[2] != 0)
                    date = Numbers.unpack(buf).intValue();

                buf = new byte[4];
                buffer.get(buf);
                // Same rule for the time: a zero last byte leaves it at 0.
                if (buf[3] != 0)
                    time = Numbers.unpack(buf).intValue();

                buf = new byte[44];
                buffer.get(buf);
                DSN = new String(buf, "IBM1047").trim();

            } catch (Exception x) {}
        }
    }

    /** Constructs a new buffer for sending.
     * 
     */
    public ByteBuffer getBuffer()
    {
        ByteBuffer buffer = ByteBuffer.allocate(PROTSYMITEM_SIZE);
        try 
        {
            // Create the associate data
            buffer.put(HexUtil.spaceFill(DDName, 8).getBytes("IBM1047"));
            // The fields are written in the same order they are read. Packed unsigned, 3 bytes
            // hold up to 5 digits and 4 bytes up to 7.
            buffer.put(Numbers.pack(date, 3));
            buffer.put(Numbers.pack(time, 4));
            buffer.put(HexUtil.spaceFill(DSN, 44).getBytes("IBM1047"));
        }
        catch (Exception x) {}
        // The position is reset so the receiver reads from the start.
        return buffer.position(0);
    }

    /** Returns the Date for the COBOL 
     * compile as an int. 
     *
     * @return Date as an int value.
     */
    public int getDate() { return date; }

    /** Returns the DSN of the listing that was associated
     * with the COBOL compile.
     *
     * @return DSN as a java string.
     */
    public String getDSN() { return DSN; }
    
    public String getDDName() { return DDName; }

    /** Returns the size in bytes of this entry
     *
     * Is actually the same in all cases and is a constant
     *
     * @return
     */
    public int getSize() { return PROTSYMITEM_SIZE; }

    /** Returns the Time for the COBOL 
     * compile as an int. 
     *
     * @return Time as an int value.
     */
    public int getTime() { return time; }

    public void setDate(int date) { this.date = date; }
    public void setDSN(String dsn) { DSN = dsn; }
    public void setDDName(String name) { DDName = name; }
    public void setTime(int time) { this.time = time; }

    @Override
    public String toString()
    {
        return String.format("%s:%s %s", DDName, HexUtil.TimeStampString(date, time), DSN);
    }

    /** Will compare two ProtsymItems.
     * 
     * The comparison will be based on DATE - then TIME - then DSN
     * with null falling out as being earlier than any item
     * 
     * @param o1
     * @param o2
     * @return 
     */
    @Override
    public int compare(ProtsymItem o1, ProtsymItem o2)
    {
        // Null sorts before any item, and two nulls are equal.
        if (o1 == null)
            return o2 == null ? 0 : -1;
        else if (o1 == o2) // ref equals
            return 0;
        else if (o2 == null)
            return 1;
        
        // Ordering is by date, then time, then DSN; DDName is not compared.
        if (o1.date == o2.date)
            if (o1.time == o2.time)
                return o1.DSN.compareTo(o2.DSN);
            else
                return o1.time < o2.time ? -1 : 1;
        else
            return o1.date < o2.date ? -1 : 1;
    }

    /** Will compare two ProtsymItems.
     * 
     * @param obj
     * @return 
     */
    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof ProtsymItem))
            return false;
        else if (this == obj)
            return true;
        // Equality follows compare, so items differing only in DDName are equal.
        return compare(this, (ProtsymItem)obj) == 0;
    }

    /** Hashes the fields that equals compares: date, time and DSN. */
    @Override
    public int hashCode()
    {
        return Objects.hash(date, time, DSN);
    }
}
