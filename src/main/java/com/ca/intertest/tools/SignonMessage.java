package com.ca.intertest.tools;

import java.math.BigInteger;
import java.nio.ByteBuffer;

public class SignonMessage extends DebugMessage {
	static String cacopyright = "Copyright © 2016 Example Corp";
	
	public static final short OBFUSCATED = 0x00;
	public static final short ENCRYPTED = 0x01;
	public static final short CLEAR = 0x02;
	
	protected static short defaultencryption = OBFUSCATED;
	private static final int OBFUSCATED_SIZE = 9;
	private static final int ENCRYPTED_SIZE = 16;

	protected String userid = "";
	protected String password = "";

	public SignonMessage() {
		// Assigns the field directly, so the default mode is not passed through setSubmessageID's
		// check.
		this.submessageID = defaultencryption;
	}

	@Override
	protected short _defaultID() {
		return CVMI_SIGNON;
	}
	
	@Override
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception {
		byte[] user = new byte[ 8 ];
		buffer.get(user);
		userid = HexUtil.rightTrim(new String(user, "IBM1047"));
		byte[] passwrd;
		
		switch (getSubmessageID()) {
		case OBFUSCATED:
			passwrd = new byte[ OBFUSCATED_SIZE ];
			buffer.get(passwrd);
			// Strips the leading zero bytes that buildMessage's right-alignment adds; an all-zero
			// field leaves an empty array, which the BigInteger constructor rejects with
			// NumberFormatException.
			if (passwrd[0] == 0) {
				int i;
				for (i = 0; i < OBFUSCATED_SIZE && passwrd[i] == 0; i++);
				byte[] temp = new byte[ OBFUSCATED_SIZE - i ];
				System.arraycopy(passwrd, i, temp, 0, temp.length);
				passwrd = temp;
			}
			
			BigInteger clearpassword = new BigInteger( passwrd );
			BigInteger userint = new BigInteger( user );
			clearpassword = clearpassword.subtract(userint);
			
			password = HexUtil.rightTrim(new String(HexUtil.sizeBytes(clearpassword.toByteArray(), 8), "IBM1047"));
			break;
		case ENCRYPTED:
			throw new ITException( "Encrypted password not implemented" );
		case CLEAR:
			// Reuses the 8-byte user array; the user ID has already been decoded from it.
			buffer.get(user);
			password = HexUtil.rightTrim(new String(user, "IBM1047"));
			break;
		default:
			throw new ITException("Invalid encryption type");
		}
	}

	@Override
	protected int _getMessageSize() {
		int total = 0;
		
		switch (getSubmessageID()) {
			case OBFUSCATED:
				total = 8+OBFUSCATED_SIZE;
				break;
			case ENCRYPTED:
				total = 8+ENCRYPTED_SIZE;
				break;
			case CLEAR:
				total = 8+8;
				break;
		}
		
		return total;
	}

	@Override
	protected void buildMessage() throws Exception {
		
		byte[] buff = HexUtil.spaceFill(getUserid(),8).getBytes( "IBM1047" );
		buffer.put( buff );
		
		switch( submessageID ) {
		case OBFUSCATED :
			BigInteger password = new BigInteger(HexUtil.spaceFill(getPassword(),8).getBytes("IBM1047"));
			BigInteger userint = new BigInteger(buff);
			password = password.add(userint);
			buff = password.toByteArray();
			// A sum shorter than 9 bytes is copied to the right end of a zeroed 9-byte array, e.g.
			// a 7-byte sum gets two leading zero bytes; a longer sum throws.
			if (buff.length < OBFUSCATED_SIZE) {
				byte[] newbytes = new byte[OBFUSCATED_SIZE];
				int ix = buff.length;
				System.arraycopy(buff, 0, newbytes, OBFUSCATED_SIZE-ix, ix);
				buff = newbytes;
			} else if (buff.length > OBFUSCATED_SIZE) {
				throw new ITException("Invalid Password key length");
			}
			buffer.put( buff );
			break;
		case ENCRYPTED :
			throw new ITException( "Encrypted password not implemented" );
		case CLEAR :
			buff = HexUtil.spaceFill( getPassword(),8).getBytes( "IBM1047" );
			buffer.put( buff );
			break;
		default :
			throw new ITException("Invalid encryption type");
		}
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public short getSecurityType() {
		return getSubmessageID();
	}

	public void setSecurityType(short securityType) throws ITException {
		this.setSubmessageID( securityType );
	}
	
	@Override
	public void setSubmessageID(short submessageID) throws ITException {
		switch (submessageID) {
		case ENCRYPTED :
			throw new ITException( "Encrypted password not implemented" );
		case OBFUSCATED :
		case CLEAR :
			super.setSubmessageID( submessageID );
			break;
		default :
			throw new ITException("Invalid encryption type");
		}
	}
	@Override
	protected String _toString() {
		// Never prints the password text, only a fixed mask.
		return (String.format("User:%s Password:%s", userid, (userid == null? null: "*****")));
	}
}
