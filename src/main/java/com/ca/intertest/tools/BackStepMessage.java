package com.ca.intertest.tools;

import java.nio.ByteBuffer;

/**
 * Converse SubLevel<BR>
 * <p>
 * <code>The BackStepMessage</code> will be used to send a single backstep
 * or a &quot;backall&quot; backstep, and to receive status information about
 * the result from it.
 * </p>
 * 
 * <p>
 * For normal back step operation the BackStepMessage count is
 * essentially a two byte substructure and can be written as :<br>
 * <br>
 * </p>
 * <ul>
 * <li>2 Bytes: (USINT16) The back step count</li>
 * </ul>
 * 
 * <p>
 * For goto paragraph operations (that is, submessageID = CVMI_POINTPARA),
 * the content will be different and can be written as follows:
 * <br>
 * <br>
 * </p>
 * <ul>
 * <li>2 Bytes: Length of following text, byte count n</li>
 * <li>n Bytes: The procedure/paragraph name to go to</li>
 * </ul>
 * 
 */
public class BackStepMessage extends DebugMessage {
	static String cacopyright = "Copyright \u00A9 2016 Example Corp";

	/**
	 * Do a simple previous backstep
	 */
	public static final short CVMI_PREV = 0x04;

	/**
	 * Do a simple advance backstep
	 */
	public static final short CVMI_ADV = 0x08;

	/**
	 * Goto a specific Paragraph or procedure
	 */
	protected static final short CVMI_PARAGRAPH = 0x10;

	/**
	 * Goto a list of statements
	 */
	public static final short CVMI_POINT = 0x20;

	/**
	 * Go to previous paragraph
	 */
	public static final short CVMI_PREVPARA = 0x14;

	/**
	 * Goto next paragraph or PL/I Procedure
	 */
	public static final short CVMI_ADVPARA = 0x18;

	/**
	 * Goto a Paragraph ( PL/I Procedure )
	 */
	public static final short CVMI_POINTPARA = 0x30;

	private static final String EMPTY = "";

	protected int count = 0;

	protected String name = EMPTY;

	public BackStepMessage() {

	}

	public BackStepMessage(ByteBuffer buffer) throws Exception {
		super(buffer);
	}

	@Override
	protected short _defaultID() {
		return CVMI_BACKSTEP;
	}

	@Override
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception {
		// The body layout depends on the submessage. Step and point forms carry a 2-byte unsigned
		// count. CVMI_POINTPARA carries a 2-byte length followed by an IBM1047 name. Any other ID,
		// including CVMI_PARAGRAPH, throws.
		switch (submessageID) {
		case CVMI_PREV:
		case CVMI_ADV:
		case CVMI_PREVPARA:
		case CVMI_ADVPARA:
		case CVMI_POINT: {
			count = Numbers.getUShort(buffer.getShort());
			break;
		}
		case CVMI_POINTPARA: {
			// The length is unsigned, so names of up to 65535 bytes are read.
			byte[] bytes = new byte[Numbers.getUShort(buffer.getShort())];
			buffer.get(bytes);
			name = new String(bytes, "IBM1047").trim();
			break;
		}
		default: {
			throw new ITException(String.format(
					"Invalid subMessage for %s", getClass().getSimpleName()));

		}
		}
	}

	@Override
	protected int _getMessageSize() {
		// Four fixed bytes plus one byte per name character, since IBM1047 is single-byte. For
		// example, name "MAINPARA" gives 4 + 8 = 12.
		return 4 + (name == null ? 0 : name.length());
	}

	@Override
	protected String _toString() {
		// A zero count is shown as 1, the same way buildMessage sends it.
		return String.format("%1$d", count == 0 ? 1 : count);
	}

	@Override
	protected void buildMessage() throws Exception {
		switch (submessageID) {
		case CVMI_PREV:
		case CVMI_ADV:
		case CVMI_PREVPARA:
		case CVMI_ADVPARA:
		case CVMI_POINT: {
			// Zero means a single step. Counts above 32767 turn negative in the short cast, but
			// they are read back unsigned, so values up to 65535 survive the round trip.
			buffer.putShort((short) (count == 0 ? 1 : count));
			break;
		}
		case CVMI_POINTPARA: {
			buffer.putShort((short) (name.length()));
			buffer.put(name.getBytes("IBM1047"));
			break;
		}
		default: {
			throw new ITException(String.format(
					"Invalid subMessage for %s", getClass().getSimpleName()));

		}
		}
	}

	@Override
	public void setSubmessageID(short submessageID) throws ITException {
		// Only the six listed submessages are accepted here; any other value is rejected before
		// buildMessage or _extractMessage can see it.
		switch (submessageID) {
		case CVMI_PREV:
		case CVMI_ADV:
		case CVMI_PREVPARA:
		case CVMI_ADVPARA:
		case CVMI_POINT:
		case CVMI_POINTPARA: {
			super.setSubmessageID(submessageID);
			break;
		}
		default: {
			throw new ITException(String.format(
					"Invalid subMessage for %s", getClass().getSimpleName()));

		}
		}
	}

	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

	/**
	 * @param count
	 *            the count to set
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * The name will be cast to UPPERCASE
	 * 
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * The name will be put to UPPERCASE
	 * 
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		// Upper-casing is done here, when the name is set. Null becomes EMPTY so that the length
		// and getBytes calls always have a string.
		this.name = name == null ? EMPTY : name.toUpperCase();
	}
}
