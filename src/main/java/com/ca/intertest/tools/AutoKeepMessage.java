package com.ca.intertest.tools;

import java.nio.ByteBuffer;

/**
 * 
 * The AutoKeepMessage carries an address, a PL/I procedure name, a statement
 * and a variable name, used to have variables whose storage matches or
 * overlaps the given address displayed automatically.
 * 
 */
public class AutoKeepMessage extends DebugMessage {
	static String cacopyright = "Copyright (c) 2016 Example Corp";
	protected String varname = "";
	protected MFAddress address = MFAddress.ZERO_ADDR;

	protected String pliProcName; // Actual PL/I Procedure Name or blank
	protected int statement = 0; // PL/I - Statement Index or 0, COBOL -
	// Statement Number

	public AutoKeepMessage() {
	}

	@Override
	protected void buildMessage() throws Exception {
		buffer.put(address.toByteArray());	//0..7		8
		// The name must take exactly 31 bytes so that statement stays at offset 39, because
		// _extractMessage always reads 31 bytes for it.
		buffer.put(HexUtil.spaceFill(pliProcName, 31).getBytes("IBM1047")); //8..38	31
		buffer.putInt(statement);			//39..42	4
		// Trim before measuring so the length prefix matches the bytes written. IBM1047 is a
		// single-byte code page, so the character count equals the byte count.
		varname = varname.trim();
		buffer.putShort((short) (varname.length()));	//43..44	2
		buffer.put(varname.getBytes("IBM1047"));		//45..500
	}

	@Override
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception {
		address = new MFAddress(buffer);
		byte[] proc = new byte[31];
		buffer.get(proc);
		pliProcName = HexUtil.rightTrim(new String(proc, "IBM1047"));
		statement = buffer.getInt();
		// Read unsigned, so the length ranges from 0 to 65535.
		int lth = Numbers.getUShort(buffer.getShort());
		byte[] buf = new byte[lth];
		buffer.get(buf);
		varname = new String(buf, "IBM1047").trim();

	}

	public String getVarName() {
		return varname;
	}
	
	public void setVarName(String vname){
		varname = vname.trim();
	}

	/**
	 * @return - previously saved result
	 */
	public String getAddressAsString() {
		return address.toString();
	}

	/**
	 * @return - previously saved result
	 */
	public MFAddress getAddress() {
		return address;
	}

	/**
	 * Set the Address using a string acceptable to MFAddress.
	 * 
	 * 
	 * @param address
	 * @see MFAddress
	 * @throws Exception
	 *             for parsing error
	 */
	public void setAddress(String address) throws Exception {
		this.address = new MFAddress(address);
	}

	public void setAddress(MFAddress address) {
		this.address = address;
	}

	/**
	 * Create an MFAddress with a zero alet from the given base address. If
	 * the address cannot be created, it is set to MFAddress.ZERO_ADDR.
	 * 
	 * @param baseaddr
	 *            the base address
	 */
	public void setAddr(long baseaddr) {
		try {
			this.address = new MFAddress(0L, baseaddr);
		} catch (Exception e) {
			Logger.loggit(e);
			this.address = MFAddress.ZERO_ADDR;
		}
	}

	@Override
	protected boolean _checkID(short messageID) {
		// Only ID 7 is accepted, the same value _defaultID returns.
		if (messageID == CVMO_AUTOKEEP)
			return true;
		else
			return false;
	}

	@Override
	protected short _defaultID() {
		return CVMO_AUTOKEEP;
	}

	@Override
	protected int _getMessageSize() {
		// Fixed 500 bytes. The 45 header bytes leave 455 bytes for the variable name.
		return 500;
	}

	@Override
	protected String _toString() {
		return String.format("%s Addr:%s", varname, address.toString());
	}

	public long getAlet() {
		return address.getAlet();
	}

	public String getPliProcName() {
		return pliProcName;
	}

	public void setPliProcName(String name) {
		pliProcName = name;
	}

	public int getStatement() {
		return statement;
	}

	public void setStatement(int stmt) {
		statement = stmt;
	}

}
