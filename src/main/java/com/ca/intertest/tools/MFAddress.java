/*
 * Holds a mainframe address as an unsigned value below 2^64, with a 32-bit ALET and an addressing
 * mode. Constructors take raw bytes, a 13-byte buffer record, two 32-bit halves, or hex text
 * shaped high_low:alet-amode. They store mostly through private helpers that wrap negative values
 * and drop bits past 32 or 64. toByteArray and the ByteBuffer constructor share one 13-byte
 * layout. Arithmetic yields new instances or plain long offsets.
 */
package com.ca.intertest.tools;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.StringTokenizer;

/**
 * Address as maintained by the mainframe. This is a
 * composite of a 64 bit Address, a 32 bit alet and an addressing mode.
 *
 */
public class MFAddress implements Cloneable, Comparable<MFAddress>
{
	static final String cacopyright = "Copyright © 2016 Northwind";
	private static final long serialVersionUID = -5801480737622998628L;
	
	/**
	 * Ordinals are the wire value of the mode byte: toByteArray writes amode.ordinal() and the
	 * ByteBuffer constructor indexes values() with it, so reordering or inserting constants
	 * changes the format.
	 */
	public enum Amode
	{
		UNDEFINED,
		AMODE24,
		AMODE31,
		AMODE64
	}
	
	public static final BigInteger MAX_UINT = new BigInteger("FFFFFFFF",16);
	public static final BigInteger MAX_ULONG = new BigInteger("FFFFFFFFFFFFFFFF", 16);
	public static final MFAddress ZERO_ADDR = new MFAddress();
	/**
	 * 2^32 splits the address into 32-bit halves and turns negative 32-bit values unsigned;
	 * ULONG_PLUS_ONE does the same at 64 bits.
	 */
	protected static final BigInteger UINT_PLUS_ONE = MAX_UINT.add(BigInteger.ONE);
	protected static final BigInteger ULONG_PLUS_ONE = MAX_ULONG.add(BigInteger.ONE);
	
	protected BigInteger address = BigInteger.ZERO;
	protected BigInteger alet = BigInteger.ZERO;
	protected Amode amode = Amode.UNDEFINED;
	
	public MFAddress(byte[] address) throws Exception {   
		this();
		if (address == null) {
			throw new NullPointerException("null String");
		}
		if (address.length == 0)		// Assume 8 byte address, 0
		{
			address = new byte[8];
		}
		// A length of 4 gives AMODE31, and 8 or an empty array gives AMODE64. Lengths 12 and 13
		// take 8 address bytes then 4 ALET bytes, leaving the mode UNDEFINED, so a 13th mode byte
		// is ignored. Other lengths below 8 set only the address; any other length throws.
		switch ( address.length )
		{
		case 4: 
			setAddress( address );
			amode = Amode.AMODE31;
			break;
		case 8:
			setAddress( address );
			amode = Amode.AMODE64;
			break;
		case 12:
		case 13:
			byte[] buff = new byte[8];
			System.arraycopy(address, 0, buff, 0, 8);
			setAddress(buff);
			buff = new byte[4];
			System.arraycopy(address, 8, buff, 0, 4);
			setAlet(buff);
			break;
			default:
			if (address.length < 8 ) {
				setAddress(address);
			} 
			else {
				throw new ITAddressFormatException("Invalid byte array size");
			}
		}
	}
	
	public MFAddress(byte[] address, byte[] alet) throws Exception
	{
		this();
		setAddress(address);
		setAlet(alet);
	}

	/**
	 * Reads the 13-byte layout of toByteArray from the current position; a mode byte outside 0 to
	 * 3 makes Amode.values() throw ArrayIndexOutOfBoundsException.
	 */
	public MFAddress(ByteBuffer buffer) throws Exception
	{
		this();
		byte[] addr = new byte[8];
		byte[] alet = new byte[4];
		buffer.get(addr);
		buffer.get(alet);
		byte amode = buffer.get();
		setAddress(addr);
		setAlet(alet);
		setAmode(Amode.values()[amode]);
	}
	
	public MFAddress(long high, long low) throws Exception {   
		this();
		// Negative longs are reread through their hex text as unsigned, then setUint keeps each
		// half's low 32 bits, so high = -1 gives 0xFFFFFFFF and low = 0x100000005 gives 5.
		if (high >= 0 && low >= 0)
		{
			setAddress(BigInteger.valueOf(high), BigInteger.valueOf(low));
		}
		else
		{
			String highstr = Long.toHexString(high);
			String lowstr = Long.toHexString(low);
			setAddress( new BigInteger(highstr,16), new BigInteger(lowstr,16));
		}
	}
	
	/**
	 * Hex text such as "1_2000:5-AMODE31" gives address 0x100002000, ALET 5 and AMODE31. The mode
	 * must be an exact Amode name, and text with no tokens leaves a zero address.
	 */
	public MFAddress(String address) throws Exception {   
		this();
		if ( address == null ) {
			throw new NullPointerException( "Null address String" );
		}
		
		int ix, count;
		// Separators come back as tokens, so that example splits into 7 items: 1, _, 2000, :, 5,
		// -, AMODE31.
		StringTokenizer tokens = new StringTokenizer(address, "_:-", true);
		count = tokens.countTokens();
		if (count < 1) return;
		String[] item = new String[count];
		ix = 0;
		int limit = count - 1;
		while( tokens.hasMoreTokens())
		{
			item[ix++] = tokens.nextToken();
		}
		String high = null;
		String low = null;
		String alet = null;
		String amode = null;
		// Without "_" as the second token the first token is the low half and high is 0; "5_"
		// alone is rejected.
		if (count > 1 && item[1].equals("_"))
		{
			if (count < 3)
			{
				throw new ITAddressFormatException(String.format("%s is invalid", address));
			}
			high = item[0];
			ix = 2;
		}
		else
		{
			high = "0";
			ix = 0;
		}
		low = item[ix++];
			// Must be the end or next must be a ':' or '-'
		if (((count - ix) % 2) != 0)  {
			throw new ITAddressFormatException(String.format("%s is invalid", address));
		}
		if (ix < limit && item[ix].equals(":")) {
			ix++;
			alet = item[ix++];
		}
		if (ix < limit && item[ix].equals("-")) {
			ix++;
			amode = item[ix++];
		}
		setAddress(new BigInteger(high,16), new BigInteger(low,16));
		if (alet != null) setAlet(alet);
		if (amode != null) setAmode(Amode.valueOf(amode));
	}
		
	/**
	 * Zero address and ALET with UNDEFINED mode; every other constructor starts here.
	 */
	MFAddress() {
	}
	
	public MFAddress add(long offset)
	{
		// An offset of 0 returns this same instance, not a copy.
		if (offset == 0) return this;		// Nothing to be done.
		BigInteger result = address.add(BigInteger.valueOf( offset ));
		// e.g. zero minus 1 wraps to 0xFFFFFFFFFFFFFFFF.
		result = setULong(result);	// Ensure address remains 64 bits.
		try {
			MFAddress newaddr = this.clone();
			newaddr.address = result;
			return newaddr;
		} catch (CloneNotSupportedException e) {
			Logger.loggit(e);
		}
		return ZERO_ADDR;
	}
	
	
	@Override
	public MFAddress clone() throws CloneNotSupportedException {
		MFAddress result = (MFAddress) super.clone();
		result.address = new BigInteger(this.address.toByteArray()) ;
		result.alet = new BigInteger(this.alet.toByteArray()) ;
		return result;
	}
	
	@Override
	public boolean equals( Object obj ) {
		// For a non-MFAddress argument this falls to Object.equals, which gives false.
		if (!(obj instanceof MFAddress)) {
			return super.equals(obj);
		}
		MFAddress other = ( MFAddress ) obj;
		// Equality ignores amode, matching hashCode.
		if (other.address.equals( this.address )) {
			return ( other.alet.equals( this.alet ));
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		return 31 * address.hashCode() + alet.hashCode();
	}
	
	public String getAddrString() {
		return HexUtil.toRegisterHex(address.toByteArray());
	}
	
	public long getAlet() {
		return alet.longValue();
	}
	
	public String getAletString() {
		return HexUtil.toHex(HexUtil.sizeBytes(alet.toByteArray(), 4));
	}
	
	public Amode getAmode() {
		return amode;
	}

	public long getHigh() {
		// Integer division by 2^32, e.g. 0x100002000 gives 1.
		return address.divide(UINT_PLUS_ONE).longValue();
	}
	
	public String getHighString()	{
		return HexUtil.toHex(HexUtil.sizeBytes(address.divide(UINT_PLUS_ONE).toByteArray(),4 ));
	}
	
	
	public long getLow() {
		// Remainder mod 2^32, e.g. 0x100002000 gives 0x2000.
		return address.mod(UINT_PLUS_ONE).longValue();
	}
	
	public String getLowString() {
		return HexUtil.toHex(HexUtil.sizeBytes(address.mod(UINT_PLUS_ONE).toByteArray(), 4));
	}
	
	/**
	 * Calculate the offset of this address from another address.
	 * Note: overflow is not processed.
	 * Calculate this address minus the specified address.
	 * @param address address to be subtracted
	 * @return this address minus the input address in bytes
	 */
	public long getOffset(MFAddress address )
	{
		return this.address.subtract( address.address ).longValue();
	}

	public void setAlet(byte[] alet) {
		if ( alet == null || alet.length == 0) {
			setAlet(BigInteger.ZERO);
		}
		else
		{
			// BigInteger reads these bytes as signed, and setUint restores the unsigned value,
			// e.g. a result of -1 becomes 0xFFFFFFFF.
			setAlet(new BigInteger(HexUtil.sizeBytes(alet, 4)));
		}
	}

	public void setAlet(long alet)	{
		// e.g. -2 becomes 0xFFFFFFFE; larger values keep only their low 32 bits.
		if (alet < 0) {
			setAlet(BigInteger.valueOf( alet ).add(UINT_PLUS_ONE));
		}
		else {
			setAlet(BigInteger.valueOf( alet ));
		}
	}
	
	public void setAlet(String alet) {
		this.alet = new BigInteger(alet,16);		
	}
		
	public void setAmode(Amode amode)
	{
		this.amode = amode;
	}
	
	public MFAddress subtract(long offset) {
		return add(0-offset);
	}
	
	/**
	 * Subtract the specified addr from this address.
	 * @param addr
	 */
	public long subtract(MFAddress addr) {
		// longValue keeps the low 64 bits of the difference, which is negative when addr is
		// higher.
		return this.address.subtract(addr.address).longValue();
	}

	/**
	 * Returns this address added to the specified addr.
	 * @param addr
	 * @return sum of both addresses
	 */
	public long add(MFAddress addr)	{
		// Returns the sum as a plain long, not an address; only its low 64 bits are kept.
		return this.address.add(addr.address).longValue();
	}

	/**
	 * Return a byte array consisting of the address, alet and amode.
	 * The address and the alet are both size to 8 and 4 bytes in size respectively.
	 * @return address, alet and amode
	 */
	public byte[] toByteArray()	{
		byte[] add = new byte[13];
		// BigInteger.toByteArray drops leading zeros and may add a sign byte, so each part goes
		// through sizeBytes before being copied at offsets 0 and 8.
		byte[] temp = HexUtil.sizeBytes(address.toByteArray(), 8);
		System.arraycopy(temp, 0, add, 0, 8);
		temp = HexUtil.sizeBytes(alet.toByteArray(), 4);
		System.arraycopy(temp, 0,  add, 8, 4 );
		add[12] = (byte) amode.ordinal();
		return add;		
	}

	/**
	 * Converts the address to hex characters.
	 * Only non zero portion of the address is converted. 
	 * If the alet is non zero, then the alet is added in the form address:alet
	 */
	@Override
	public String toString() {
		StringBuilder value = new StringBuilder(24);
		byte[] buff = address.toByteArray();
		// AMODE24 and AMODE31 show only 4 bytes; UNDEFINED and AMODE64 show the full address.
		switch ( amode )
		{
		case UNDEFINED:
		case AMODE64:
			value.append( HexUtil.toRegisterHex(buff));
			break;
		
		default:
			buff = HexUtil.sizeBytes(buff, 4);
			value.append( HexUtil.toHex(buff) );	
		}
		if ( !alet.equals( BigInteger.ZERO ) )
		{
			value.append( ':' );
			value.append(HexUtil.toHex(HexUtil.sizeBytes(alet.toByteArray(),4)));
		}
		if (amode != Amode.UNDEFINED )	{
			value.append( '-' );
			value.append( amode.name() );
		}
		return value.toString();
	}
	
	private void setAddress(BigInteger high, BigInteger low) {
		// Each half is cut to 32 bits before combining, e.g. high 1 and low 0x2000 give
		// 0x100002000.
		this.address = setUint(high).shiftLeft( 32 ).add(setUint(low));
	}
	
	/**
	 * Bytes are read as a big-endian unsigned number. An empty array gives zero.
	 */
	private void setAddress(byte[] addr) {
		if (addr == null) {
			throw new NullPointerException("Null byte array");
		}
		if (addr.length == 0) addr = new byte[8];
		this.address = new BigInteger(1, addr);
	}
	
	private void setAlet(BigInteger alet) {
		this.alet = setUint(alet);		
	}

	private BigInteger setUint(BigInteger value)
	{
		BigInteger result = value;
		// Negatives wrap by adding 2^32, e.g. -1 gives 0xFFFFFFFF.
		if (value.signum() == -1 )	{
			result = UINT_PLUS_ONE.add(value);
		}		
		// Clearing the top bit until 32 bits remain keeps the low 32 bits, e.g. 0x100000005 gives
		// 5.
		while (result.bitLength() > 32 ) {
			result = result.clearBit(result.bitLength()-1);
		}
		return result;
	}

	private BigInteger setULong(BigInteger value) {
		BigInteger result = value;
		if ( value.signum() == -1 )	{
			result = ULONG_PLUS_ONE.add(value);
		}		
		while (result.bitLength() > 64 ) {
			result = result.clearBit( result.bitLength() - 1 );
		}
		return result;
	}

	/**
	 * As a non-static inner class each instance needs an enclosing MFAddress, which the
	 * constructors supply when they throw it.
	 */
	public class ITAddressFormatException extends ITException
	{
		private static final long serialVersionUID = 6963953559383197903L;

		public ITAddressFormatException()
		{
		}

		public ITAddressFormatException(String message)
		{
			super(message);
		}

		public ITAddressFormatException(String string, Throwable cause)
		{
			super(string, cause);
		}

		public ITAddressFormatException(Throwable cause)
		{
			super(cause);
		} 
	}

	/**
	 * Orders by address alone, so two addresses differing only in ALET compare as 0 though equals
	 * is false.
	 */
	@Override
	public int compareTo(MFAddress o)
	{
		return address.compareTo(o.address);
	}
}
