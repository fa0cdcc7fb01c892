package com.ca.intertest.tools;

import java.nio.ByteBuffer;

/**
 * <p>Set a monitor point to break on variable value change</p>
 * <br />
 * <p>The message carries a protection symbol in addition to the monitor data</p>
 * 
 *
 */
public class SynchMonitorMessage extends MonitorMessage {


	static String cacopyright = "Copyright \u00a9 2016 Example Corp";
	
	private String Protsym = "";
	
	public SynchMonitorMessage() {
		super(true);
	}
	
	@Override
	protected void buildMessage() throws Exception {

		super.buildMessage();
		// The protection symbol follows the parent payload, space-filled to exactly 44 bytes.
		this.buffer.put(HexUtil.spaceFill(this.Protsym, 44).getBytes("IBM1047"));
	}
	
	@Override
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception {
		super._extractMessage(newbuffer);

		byte[]buf = new byte[44];

		this.buffer.get(buf);
		// Reads the same 44 bytes back. Trailing blanks are trimmed, so trailing spaces do not
		// survive a round trip.
		this.Protsym = HexUtil.rightTrim(new String(buf, "IBM1047"));
	}
	
	@Override
	protected short _defaultID() {
		return CVMO_SYNCMON;
	}
	/**
	* Get Protsym.
	* @return 	The value of the Protsym
	*/
	public String getProtsym() {
		return Protsym;
	}

	/**
	 * set the protection symbol.
	 *
	 *@param		protsym	protection symbol
	 */
	public void setProtsym(String protsym) {
		Protsym = protsym;
	}


	protected int _getMessageSize() {
		// The monitor payload, then the 44-byte protection symbol
		return super._getMessageSize() + 44;
	} 
}
