package com.ca.intertest.tools;

import java.nio.ByteBuffer;

/**
 * Layout: 4-character password, address, 4-byte data length, then the data.
 */
public class DataUpdateMessage extends DebugMessage
{
   static String cacopyright = "Copyright (c) 2016 Example Corp";

   protected byte[] hexdata;
   protected String password;
   protected static final int PASSWORDSIZE = 4;
   protected MFAddress address = new MFAddress();
   protected int dataLength = 0;
   
   @Override
   protected void buildMessage()
   throws Exception
   {
      // Put Password into Message buffer
      buffer.put( HexUtil.spaceFill( password, PASSWORDSIZE).getBytes("IBM1047"));
      
      // Put address into Message buffer
      buffer.put( address.toByteArray());
      
      // Length of data as an Int
      buffer.putInt( hexdata.length);
      
      // Message data
      buffer.put( hexdata);
   }

   @Override
   protected void _extractMessage(ByteBuffer newbuffer)
   throws Exception
   {
      // Extract Password
      byte[] buf = new byte[PASSWORDSIZE];
      buffer.get( buf);
      password = HexUtil.rightTrim( new String( buf, "IBM1047"));

      // Extract address
      address = new MFAddress(buffer);

      // Extract data length
      dataLength = buffer.getInt();
      // The length is checked against the bytes left, so a bad count raises ITException instead of
      // reading past the message. Zero gives an empty array.
      if (dataLength < 0 || dataLength > buffer.remaining())
      {
         throw new ITException( "Invalid data update length");
      }

      // Extract data
      hexdata = new byte[dataLength];
      buffer.get( hexdata);
   }

   /**
    * Set data to send to the address
    * @param hex data bytes
    */
   public void setHexdata(byte[] hex)
   {
      this.hexdata = hex;
   }
   
   /**
    * Set the password, see {@link #getPassword()}
    * <p>It is space filled to 4 characters</p>
    * @param password password string
    */
   public void setPassword(String password)
   {
      this.password = password;
   }

   /**
    * Set the length, see {@link #getDataLength()}
    * @param length number of bytes
    */
   public void setDataLength(int length)
   {
      this.dataLength = length;
   }

   public void setAlet(long aletvalue)
   {
      address.setAlet(aletvalue);
   }

   @Override
   protected short _defaultID()
   {
      return CVMI_MEMALTER;
   }

   /**
    * Get the password, see {@link #setPassword(String)}
    * @return password string
    */
   public String getPassword()
   {
      return password;
   }

   /**
    * Get the address, see {@link #setAddress(MFAddress)}
    * @return address in {@link MFAddress} format
    */
   public MFAddress getAddress()
   {
      return address;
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
   protected int _getMessageSize()
   {
      // Room for the data plus 50 bytes for the password, address and length; hexdata must not be
      // null here.
      return hexdata.length + 50;
   }

   @Override
   protected String _toString()
   {
      String msg = String.format(
            "Addr:%1$s Length:%2$d Data:%3$s",
            address.getAddrString(),
            dataLength,
            HexUtil.toHex( hexdata, 4));
      return msg;
   }

   /**
    * Set the address, see {@link #getAddress()}
    * @param address address in {@link MFAddress} format
    */
   public void setAddress(MFAddress address)
   {
      this.address = address;
      
   }
   

}
