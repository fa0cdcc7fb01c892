package com.ca.intertest.tools;

import java.nio.ByteBuffer;

/**
 * Layout: 4-byte data length, address, then the data bytes.
 */
public class DataReturnMessage extends DebugMessage
{
   static String cacopyright = "Copyright (c) 2016 Example Corp";

   protected byte[] hexdata;
   protected MFAddress address = new MFAddress();
   protected int dataLength = 0;

   @Override
   protected void buildMessage()
      throws Exception
   {
      // Insert length into buffer
      buffer.putInt( dataLength);

      buffer.put( address.toByteArray());

      // Insert data into buffer;
      buffer.put( hexdata);
   }

   @Override
   protected void _extractMessage(ByteBuffer newbuffer)
      throws Exception
   {

      // Extract the length field
      dataLength = buffer.getInt();

      // Extract the address field
      address = new MFAddress(buffer);
      // The stated length is capped at the bytes left, e.g. 100 stated with 60 remaining reads 60,
      // so a short message does not underflow.
      dataLength = Math.min( dataLength, buffer.remaining());

      hexdata = new byte[dataLength];

      // Extract the data into buffer;
      buffer.get( hexdata);
   }

   /**
    * Retrieve data, see {@link #setHexdata(byte[])}
    * @return data returned from the target address
    */
   public byte[] getHexdata()
   {
      return hexdata;
   }

   /**
    * Set data, see {@link #getHexdata()}
    * @param hex data bytes
    */
   public void setHexdata(byte[] hex)
   {
      this.hexdata = hex;
   }

   /**
    * Get the address, see {@link #setAddr(MFAddress)}
    * @return address in {@link MFAddress} format
    */
   public MFAddress getAddress()
   {
      return address;
   }
   
   /**
    * Set the address, see {@link #getAddress()}
    * @param addr address in {@link MFAddress} format
    */
   public void setAddr(MFAddress addr)
   {
      this.address = addr;
   }

   /**
    * Get the alet value of the address, see {@link #setAlet(long)}
    * @return ACCESS REGISTER value
    */
   public long getAlet()
   {
      return address.getAlet();
   }

   /**
    * Set the alet value of the address, see {@link #getAlet()}
    * @param accessreg ACCESS REGISTER value
    */
   public void setAlet(long accessreg)
   {
      address.setAlet(accessreg);
   }

   /**
    * Set the length, see {@link #getDataLength()}
    * @param length number of bytes
    */
   public void setDataLength(int length)
   {
      this.dataLength = length;
   }

   /**
    * Get the length, see {@link #setDataLength(int)}
    * @return number of bytes
    */
   public int getDataLength()
   {
      return dataLength;
   }

   @Override
   protected short _defaultID()
   {
      return CVMO_MEMORY;
   }

   @Override
   protected int _getMessageSize()
   {
      return 500;
   }

   @Override
   protected String _toString()
   {
      String msg = String.format(
            "Addr:%1$s Length:%2$d Data:%3$s",
            address.getAddrString(),
            dataLength,
            HexUtil.toHex( hexdata,  4));
      return msg;
   }

}
