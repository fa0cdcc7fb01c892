package com.ca.intertest.tools;

import java.nio.ByteBuffer;

/**
 * Request message to initialize the debugging task and establish a
 * debug session.
 * 
 * 
 */
public class InitMessage extends DebugMessage implements IDebugMessage {
	static String cacopyright = "Copyright (c) 2016 Example Corp";
	/**
	 * The project type is stored as the sub-message ID. setSubmessageID rejects any value other
	 * than these two.
	 */
	public static final short INIT_CICS = 1, INIT_BATCH = 2;
	protected int sessionID;
	protected int port;
	/**
	 * Always 16 bytes long. An IPV4 address occupies the first 4 bytes, and setIPAddress zeroes
	 * the rest.
	 */
	protected byte[] IPAddress = new byte[16];
	protected byte iptype = 0x02; // 0x13 for IPV6 & 0x02 for IPV4
	/**
	 * The userid value can be a fully qualified userid or a part userid that
	 * places a filter on the userids allowed to request debug session from this
	 * client. .ANY is used as an indicator to allow any value.
	 */
	protected String userid;
	/**
	 * The termid value can be a fully qualified termid or a part termid that
	 * places a filter on the termids allowed to request debug session from this
	 * client. .ANY is used as an indicator to allow any value.
	 */
	protected String termid;
	protected boolean pli = false;
	protected FileName JCLFile = null;
	protected boolean forceASM = false; // for Endevor setups
	protected String EndevorFile = null; // for Endevor setups

	/**
	 * Set the object fields from a Byte Buffer.
	 * 
	 * @param newbuffer
	 * @throws Exception
	 */
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception {
		// If the message is too short an error should occur
		setProjecttype(submessageID);
		iptype = buffer.get();
		buffer.get(IPAddress);
		port = Numbers.getUShort(buffer.getShort());
		sessionID = buffer.getInt();
		// Two 8-byte fields are read into the same array and discarded. buildMessage writes them
		// as blanks.
		byte[] buf = new byte[8];
		buffer.get(buf);
		buffer.get(buf);
		if (submessageID == INIT_CICS) {
			buffer.get(buf);
			// Fixed-width EBCDIC (IBM1047) text, right-trimmed of its padding.
			userid = HexUtil.rightTrim(new String(buf, "IBM1047"));
			buf = new byte[4];
			// Only the 4-byte termid is read. The 4 filler bytes written after it by buildMessage
			// are not read.
			buffer.get(buf);
			termid = HexUtil.rightTrim(new String(buf, "IBM1047"));
		} else {
			JCLFile = new FileName(buffer);
			// The trailing fields are optional. The body may end after the FileName, or after the
			// pli byte. The forceASM byte, length and Endevor name appear only together.
			if (buffer.remaining() > 0) {
				pli = buffer.get() != 0;
				if (buffer.remaining() > 0) {
					forceASM = buffer.get() != 0;
					// The 2-byte length prefix gives the size of the Endevor name. A length of 0
					// yields an empty name.
					int size = Numbers.getUShort(buffer.getShort());
					buf = new byte[size];
					buffer.get(buf);
					EndevorFile = HexUtil.rightTrim(new String(buf,
							"IBM1047"));
				}
			}
		}
	}

	/**
	 * The port number that serves as a debug session termination point.
	 * 
	 * @return The port number
	 */
	public synchronized int getPort() {
		return port;
	}

	/**
	 * Quick access method to determine whether this request is a CICS or a Batch
	 * transaction.
	 * 
	 * @return codes INIT_CICS or INIT_BATCH
	 */
	public synchronized short getProjecttype() {
		return submessageID;
	}

	/**
	 * Each debugging session must have a unique session ID that can be uses with
	 * subsequent requests to identify the targeted address spaces. This value
	 * must be unique only for a single client's series of debug sessions.
	 * 
	 * @return ID of the debug session
	 */
	public synchronized Integer getSessionID() {
		return sessionID;
	}

	/**
	 * The userid value can be a fully qualified userid or a part userid that
	 * places a filter on the userids allowed to request debug session from this
	 * client. .ANY is used as an indicator to allow any value.
	 * 
	 * @return 8 character userid stored in String format
	 */
	public synchronized String getUserid() {
		return userid;
	}

	/**
	 * Writes the message body into the buffer.
	 */
	protected void buildMessage() throws Exception {
		buffer.put(iptype);
		buffer.put(IPAddress);
		// The cast keeps the low 16 bits. For example, port 50000 becomes short -15536, which is
		// still sent as bytes 0xC3 0x50.
		buffer.putShort((short) port);
		buffer.putInt(sessionID);
		// Two blank 8-byte fields, matching the two fields that _extractMessage skips.
		buffer.put(HexUtil.spaceFill("", 8).getBytes("IBM1047"));
		buffer.put(HexUtil.spaceFill("", 8).getBytes("IBM1047"));
		if (submessageID == INIT_CICS) {
			// CICS layout: userid in 8 bytes, termid in 4 bytes, then 4 filler bytes.
			buffer.put(HexUtil.spaceFill(userid, 8).getBytes("IBM1047"));
			buffer.put(HexUtil.spaceFill(termid, 4).getBytes("IBM1047"));
			buffer.put(HexUtil.spaceFill("", 4).getBytes("IBM1047"));
		} else {
			if (JCLFile == null) {
				// Without a JCL file, a zero byte and a zero short are written in place of the
				// FileName block.
				buffer.put((byte) 0);
				buffer.putShort((short) 0);
			} else
				buffer.put(JCLFile.getBuffer());
			buffer.put((byte) (pli ? 1 : 0));
			// The forceASM byte and the Endevor group are written only for a non-empty name.
			// Otherwise the message ends after the pli byte, and a reader leaves forceASM false.
			if (EndevorFile != null && EndevorFile.length() > 0) {
				buffer.put((byte) (forceASM ? 1 : 0));
				// IBM1047 is a single-byte code page, so the character count equals the number of
				// bytes that follow.
				buffer.putShort((short) EndevorFile.length());
				buffer.put(EndevorFile.getBytes("IBM1047"));
			}
		}
	}

	/**
	 * @return The default message ID for this class (implementation of abstract
	 *         method)
	 */
	protected short _defaultID() {
		return CVMI_INIT;
	}

	/**
	 * The method setProjectType is used to set the project type for the session,
	 * CICS or Batch. For CICS projects the JCL file is cleared, for Batch
	 * projects the user ID is cleared.
	 */
	public synchronized void setProjecttype(short projtype) throws ITException {
		// The ID is validated first, so an invalid type throws before either field is cleared.
		// Batch sets userid to "" directly, not to the ".ANY" that setUserid would store.
		setSubmessageID(projtype);
		if (submessageID == INIT_CICS)
			JCLFile = null;
		else
			userid = "";
	}

	/**
	 * Returns the stored IP address: all 16 bytes for an IPV6 address, the
	 * first 4 bytes otherwise.
	 * 
	 * @return Returns the byte array that stores the IP address.
	 */
	public byte[] getIPAddress() {
		// 0x13 marks IPV6. In that case the internal 16-byte array itself is returned, so changes
		// made by the caller alter this message. IPV4 returns a 4-byte copy.
		if (iptype == 0x13)
			return IPAddress;
		else {
			byte[] addr = new byte[4];
			System.arraycopy(IPAddress, 0, addr, 0, 4);
			return addr;
		}
	}

	/**
	 * Stores the IP address. A 4 byte array is taken as an IPV4 address, a 16
	 * byte array as an IPV6 address; arrays of any other length are ignored.
	 * 
	 * @param address
	 *            The IP address to set.
	 */
	public void setIPAddress(byte[] address) {
		// A 16-byte array selects IPV6. A 4-byte array selects IPV4 and zeroes bytes 4 to 15. Any
		// other length is ignored silently.
		if (address.length != IPAddress.length)
			if (address.length != 4)
				return;
			else {
				for (int i = address.length; i < IPAddress.length; i++) {
					IPAddress[i] = 0;
				}
				iptype = 0x02;
			}
		else
			iptype = 0x13;
		System.arraycopy(address, 0, IPAddress, 0, address.length);
	}

	/**
	 * @return Returns the iptype.
	 */
	public byte getIptype() {
		return iptype;
	}

	/**
	 * @return Returns the JCLFile.
	 */
	public FileName getJCLFile() {
		return JCLFile;
	}

	/**
	 * @param JCLFile
	 *            The JCLFile to set.
	 */
	public void setJCLFile(FileName JCLFile) {
		this.JCLFile = JCLFile;
	}

	/**
	 * @param port
	 *            The port to set.
	 */
	public void setPort(int port) {
		this.port = port;
	}

	/**
	 * @param sessionID
	 *            The sessionID to set.
	 */
	public void setSessionID(int sessionID) {
		this.sessionID = sessionID;
	}

	/**
	 * @param userid
	 *            The userid to set.
	 */
	public void setUserid(String userid) {
		// A null or blank userid becomes ".ANY". Any other value is stored untrimmed.
		if (userid == null || userid.trim().length() == 0)
			this.userid = ".ANY";
		else
			this.userid = userid;
	}

	public void setSubmessageID(short submessageID) throws ITException {
		if (submessageID == INIT_CICS || submessageID == INIT_BATCH)
			super.setSubmessageID(submessageID);
		else
			throw new ITException("Invalid session type");
	}

	protected int _getMessageSize() {
		return 500;
	}

	protected String _toString() {
		return null;
	}

	/**
	 * @return Returns the endevorFile.
	 */
	public String getEndevorFile() {
		return EndevorFile;
	}

	/**
	 * @param endevorFile
	 *            The endevorFile to set.
	 */
	public void setEndevorFile(String endevorFile) {
		// The name is trimmed, so an all-blank name becomes "" and buildMessage omits the Endevor
		// group. A null argument throws NullPointerException.
		EndevorFile = endevorFile.trim();
	}

	/**
	 * @return Returns the pli.
	 */
	public boolean isPLI() {
		return pli;
	}

	/**
	 * @param pli
	 *            The pli to set.
	 */
	public void setPLI(boolean pli) {
		this.pli = pli;
	}

	/**
	 * @return Returns the forceASM.
	 */
	public boolean isForceASM() {
		return forceASM;
	}

	/**
	 * @param forceASM
	 *            The forceASM to set.
	 */
	public void setForceASM(boolean forceASM) {
		this.forceASM = forceASM;
	}

	public String getTermid() {
		return termid;
	}

	public void setTermid(String termid) {
		// A null or blank termid becomes ".ANY". Any other value is stored untrimmed.
		if (termid == null || termid.trim().length() == 0)
			this.termid = ".ANY";
		else
			this.termid = termid;
	}
}
