package com.ca.intertest.tools;

import java.nio.ByteBuffer;

/**
 * <p>Synchronous symbolic information request. The submessage ID selects
 * the operation: SELECT, CANCEL, NOMON, LIST or LIST_LOADED.</p>
 * 
 *
 */
public class SynchSymbolicMessage extends DebugMessage implements IDebugMessage {

	static String cacopyright = "Copyright \u00a9 2016 Example Corp";

	public static final short CANCEL = 2;
	public static final short NOMON = 3;
	public static final short SELECT = 1;
	public static final short LIST = 4;
	public static final short LIST_LOADED = 5;


	/**
	 * Covers the selection byte, the 8-byte DD name and the 44-byte DSN (53 bytes), plus the
	 * program block.
	 */
	private static int MESSAGE_SIZE = 61;
	private String DDName;
	private String DSN;
	private byte selection;
	private int date;
	private int time;

	public SynchSymbolicMessage (){
		super(false);
		// Set directly, so every new message starts as SELECT.
		this.submessageID = SELECT;
	}
	
	public String getDDName() {
		return (this.DDName ==null)? "": this.DDName.trim();
	}

	/**
	 * @return		DSN name
	 */
	public String getDSN() {
		return (this.DSN == null)? "": this.DSN.trim();
	}

	/**
	 * @return selection type
	 */
	public byte getSelection() {
		return selection;
	}

    /**
	 * @param		DD name
	 */
	public void setDDName(String name) {
		this.DDName = name;
	}

	

	/**
	 * @param		DSN
	 */
	public void setDSN(String dsn) {
		this.DSN = dsn;
	}

	/**
	 * @param		selection int
	 */
	public void setSelection(int selection) {
		// Keeps only the low 8 bits, so 256 becomes 0 and 255 becomes -1.
		this.selection = (byte)selection;
	}
	
    /**
     * set the submessageID and validate
     */
	public void setSubmessageID(short submessageID) throws ITException {

		// Only IDs 1 to 5 are accepted. Any other ID throws and leaves the current ID unchanged.
		switch(submessageID) {
		case SELECT:
		case CANCEL:
		case NOMON:
		case LIST:
		case LIST_LOADED:
			super.setSubmessageID(submessageID);
			break;
		default: throw new ITException("Invalid subtype for " + this.getClass().getSimpleName());

		}
	}
	
	
	@Override
	protected short _defaultID() {
		return CVMI_SYMSYNC;
	}

	@Override
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception {
		// Reads from the passed buffer. The DD name and DSN are optional trailers and stay null
		// when too few bytes remain.
		this.selection = newbuffer.get();

		getProgram(newbuffer);

		if(newbuffer.remaining() >= 8)
		{
			byte[]buf = new byte[8];

			newbuffer.get(buf);
			this.DDName = new String(buf, "IBM1047").trim();

			// The DSN is read only when a DD name was present.
			if(newbuffer.remaining() >= 44)
			{
				buf = new byte[44];

				newbuffer.get(buf);
				this.DSN = new String(buf, "IBM1047").trim();
			}
		}
	}
	
	@Override
	protected int _getMessageSize() {

		return MESSAGE_SIZE;
	}

	@Override
	protected String _toString() {
		return String.format("%1$s DDNAME:%2$s DSN:%3$s",getProgram(), getDDName(), getDSN());
	}

	@Override
	protected void buildMessage() throws Exception {
		this.buffer.put(this.selection);
		this.buffer.put(putProgram());
		// The getters trim, then the fields are padded to a fixed width, so null becomes all
		// blanks.
		this.buffer.put(HexUtil.spaceFill(this.getDDName(), 8).getBytes("IBM1047"));
		this.buffer.put(HexUtil.spaceFill(this.getDSN(), 44).getBytes("IBM1047"));
	}
	/**
	* Get time.
	* @return 	The value of the time
	*/
	public int getTime() {
		return time;
	}

	/**
	* set time.
	* @param time The value of the time
	*/
	public void setTime(int time) {
		this.time = time;
	}
	/**
	* Get date.
	* @return 	The value of the date
	*/
	public int getDate() {
		return date;
	}
	/**
	* set date.
	* @param date The value of the date
	*/
	public void setDate(int date) {
		this.date = date;
	}

}
