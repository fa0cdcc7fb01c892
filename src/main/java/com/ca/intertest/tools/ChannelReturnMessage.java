package com.ca.intertest.tools;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * An implementation of ND_ChannelReturn
 * 
 */
public class ChannelReturnMessage extends DebugMessage
{
	
	static String cacopyright = "Copyright (c) 2016 Example Corp"; //$NON-NLS-1$

	/**
	 * the address of the channel container
	 */
	protected MFAddress address = MFAddress.ZERO_ADDR;
	
	/**
	 * the name of the channel container
	 */
	protected String channel = ""; //$NON-NLS-1$
	
	/**
	 * the container name 
	 */
	protected String container = ""; //$NON-NLS-1$
	
	/**
	 * the code page
	 */
	protected String codepage = ""; //$NON-NLS-1$
	
	/**
	 * the 'is current' flag for the channel
	 */
	protected byte currflag = 0;
	
	/**
	 * the number offs segments
	 */
	protected int segmentcount = 1;
	
	/**
	 * the characteristics of each segment
	 */
	protected ArrayList<String> segchars = new ArrayList<String>();
	
	/**
	 * the list of addresses for each segment
	 */
	protected ArrayList<MFAddress> segaddrs = new ArrayList<MFAddress>();
	
	/**
	 * the lengths of each segment
	 */
	protected ArrayList<Integer> seglengths = new ArrayList<Integer>();
	
	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.DebugMessage#buildMessage()
	 */
	protected void buildMessage() throws Exception
	{
		// Channel and container go out as 16 EBCDIC bytes each. %-16s pads but never truncates, so
		// names must be 16 characters at most. The fields keep the padded form afterwards.
		this.channel = String.format("%-16s", this.channel); //$NON-NLS-1$
		this.buffer.put(this.channel.getBytes("IBM1047")); //$NON-NLS-1$
		
		this.container = String.format("%-16s", this.container); //$NON-NLS-1$
		this.buffer.put(this.container.getBytes("IBM1047")); //$NON-NLS-1$
		
		this.buffer.put(this.address.toByteArray());
		
		this.buffer.put(this.currflag);
		
		// codepage must hold a decimal int; the default empty string makes Integer.valueOf throw
		// NumberFormatException.
		this.buffer.putInt(Integer.valueOf(this.codepage));
		
		// segmentcount must fit an unsigned short and not exceed the size of any of the three
		// segment lists. With the default of 1, each list needs at least one entry.
		this.buffer.putShort(Numbers.putUShort(this.segmentcount));
		
		for (int i = 0; i < this.segmentcount; i++)
		{
			MFAddress addr = this.segaddrs.get(i);
			// Each segment is 40 bytes: 4 of address from its low-order hex string, 4 of length
			// and 32 of blank-padded characteristics.
			String saddr = addr.getLowString();
			byte[] baddr = new byte[4]; 
			baddr = HexUtil.HextoBytes(saddr);
			this.buffer.put(baddr);
			this.buffer.putInt(this.seglengths.get(i));
			String str = this.segchars.get(i);
			str = String.format("%-32s", str); //$NON-NLS-1$
			this.buffer.put(str.getBytes("IBM1047")); //$NON-NLS-1$
		}
	}
	
	/**
	 * Constructor
	 */
	public ChannelReturnMessage()
	{
	}
	

	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.DebugMessage#_extractMessage(java.nio.ByteBuffer)
	 */
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception
	{
		// Reads the layout buildMessage writes. Any failure, such as underflow or a missing code
		// page, is rethrown as ITException.
		try
		{
			byte[] buf16 = new byte[16];
			
			this.buffer.get(buf16);
			this.channel = HexUtil.rightTrim(new String(buf16, "IBM1047")); //$NON-NLS-1$

			this.buffer.get(buf16);
			this.container = HexUtil.rightTrim(new String(buf16, "IBM1047")); //$NON-NLS-1$

			this.address = new MFAddress(this.buffer);
			this.currflag = this.buffer.get();
			this.codepage = String.valueOf(this.buffer.getInt());
			// Unsigned count, 0 to 65535.
			this.segmentcount = Numbers.getUShort(this.buffer.getShort());

			byte[] buf32 = new byte[32];
			byte[] buf4 = new byte[4];

			for (int i = 0; i < this.segmentcount; i++)
			{
				this.buffer.get(buf4);
				// add(i, ...) appends only while the lists start empty; extracting into an
				// instance that already holds segments inserts ahead of them.
				this.segaddrs.add(i, new MFAddress(buf4));				
				this.seglengths.add(i, this.buffer.getInt());
				this.buffer.get(buf32);
				this.segchars.add(i, HexUtil.rightTrim(new String(buf32, "IBM1047"))); //$NON-NLS-1$
			}
		} catch (Exception e)
		{
			throw new ITException(e);
		}
	}

	/**
	 * get the target channel name
	 * @return the channel name
	 */
	public String getChannel()
	{
		return this.channel;
	}

	/**
	 * get the target containers name
	 * @return the container name
	 * 
	 */
	public String getContainer()
	{
		return this.container;
	}
	
	/**
	 * get the code page for the container
	 * @return the code page
	 */
	public String getCodePage()
	{
		return this.codepage;
	}

	/**
	 * get the current channel flag
	 * @return the current channel flag
	 */
	public byte getCurrFlag()
	{
		return this.currflag;
	}
	
	/**
	 * get the target containers' address
	 * @return the address as an MFAddress
	 */
	public MFAddress getAddress()
	{
		return this.address;
	}

	/**
	 * get the target container's ALET
	 * @return the ALET for the containers address
	 */
	public long getAlet()
	{
		return this.address.getAlet();
	}

	/**
	 * get the number of segments for the container
	 * @return the number of segments
	 */
	public int getsegmentCount()
	{
		return this.segmentcount;
	}
	
	/**
	 * 
	 * get an arraylist of segment characteristics as Strings
	 * @return the arraylist of segment characteristics
	 */
	public ArrayList<String> getSegChars()
	{
		// Returns the live list, so changes alter what buildMessage writes.
		return this.segchars;
	}

	/**
	 * get an arraylist of segment addresses as MFAddresses
	 * @return the arraylist of segments
	 */
	public ArrayList<MFAddress> getSegAddrs()
	{
		return this.segaddrs;
	}
	
	/**
	 * 
	 * get the lengths of a segment as an Integer
	 * @return the lengths of a container segment
	 */
	public ArrayList<Integer> getSegLengths()
	{
		return (this.seglengths);
	}
	
	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.DebugMessage#_defaultID()
	 */
	protected short _defaultID()
	{
		return CVMO_CHANNEL_MEMORY;
	}

	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.DebugMessage#_getMessageSize()
	 */
	protected int _getMessageSize()
	{
		// Reported size is fixed at 2000 regardless of segment count.
		return 2000;
	}

	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.DebugMessage#_toString()
	 */
	protected String _toString()
	{
		return null;
	}

}
