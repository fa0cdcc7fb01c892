package com.ca.intertest.tools;

import java.nio.ByteBuffer;

/**
 * The DebugMessage for an IT remote member operation.
 * 
 * This message carries the member information followed by
 * the listing, variables, labels and (optionally) verbs files.
 * 
 */
public class RMBRMessage extends DebugMessage
{
    static String cacopyright = "Copyright \u00A9 2016 CA";

    private FileName listing, variables, labels, verbs = null;
    private MemberInfoExtended memberinfo;

    /**
     * The member must be set before the DSN is read or written.
     */
    public String getDSN() { return memberinfo.getAttribute("dsn"); }
    public void setDSN(String dsn) { memberinfo.setAttribute("dsn", dsn); }
    public MemberInfoExtended getMember() { return memberinfo; }
    /**
     * A plain MemberInfo is wrapped in an extended one.
     */
    public void setMember(MemberInfo member) { memberinfo = new MemberInfoExtended(member); }

    @Override
    protected void buildMessage() throws Exception
    {
        // The write order must match _extractMessage: member, listing, variables, labels, then the
        // optional verbs. Listing, variables and labels must be set.
        buffer.put(memberinfo.getBuffer());
        buffer.put(listing.getBuffer());
        buffer.put(variables.getBuffer());
        buffer.put(labels.getBuffer());
        if (verbs != null)
            buffer.put(verbs.getBuffer());
    }

    @Override
    protected short _defaultID() { return CVMO_RMBR; }

    @Override
    protected void _extractMessage(ByteBuffer newbuffer) throws Exception 
    {
        // Each FileName reads its own bytes from the shared buffer, so this order must not change.
        memberinfo = new MemberInfoExtended(buffer);
        listing = new FileName(buffer);
        variables = new FileName(buffer);
        labels = new FileName(buffer);
        // VERBS won't necessarily be present.
        if (buffer.remaining() > 0)
            verbs = new FileName(buffer);
    }

    /** Returns the attached labels tag file.
     *
     * @return Labels file.
     */
    public FileName getLabels() { return labels; }

    /** Sets a tag file associated with this listing.
     *
     * @param labels File to be set.
     */
    public void setLabels(FileName labels) { this.labels = labels; }

    /** Returns the listing file member.
     *
     * @return Listing file
     */
    public FileName getListing() { return listing; }

    /** Sets a new listing file for this message.
     *
     * @param listing Listing file from compile.
     */
    public void setListing(FileName listing) { this.listing = listing; }

    /** Returns the attached variable tag file.
     *
     * @return Variables file.
     */
    public FileName getVariables() { return variables; }

    /** Sets a tag file associated with this listing.
     *
     * @param variables File to be set.
     */
    public void setVariables(FileName variables) { this.variables = variables; }

    /** Sets the member information for this message.
     * 
     * @param member
     */
    public void setMember(MemberInfoExtended member) { this.memberinfo = member; }
    /**
     * The size sums the same parts that buildMessage writes, counting verbs only when it is set.
     */
    @Override
    protected int _getMessageSize() { return listing.getSize() + labels.getSize() + variables.getSize() + (verbs != null ? verbs.getSize() : 0) + memberinfo.getSize(); }
    public FileName getVerbs() { return verbs; }
    public void setVerbs(FileName verbs) { this.verbs = verbs; }

    @Override protected String _toString() { return null; }
}
