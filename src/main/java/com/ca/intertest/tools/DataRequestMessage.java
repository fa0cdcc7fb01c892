package com.ca.intertest.tools;

import java.nio.ByteBuffer;

/**
 * Message class issued to request program memory data
 */
public class DataRequestMessage extends DebugMessage
{
   static String cacopyright = "Copyright (c) 2016 Example Corp";

   public static final short CORECMD = 1;
   public static final short BASEOFF = 2;
   public static final short VARNAME = 3;
   public static final short CHANNEL = 4;
   public static final short STORAGE = 5;
   public static final short NEWCOPY = 6;

   protected String varname = "";
   protected String coreCmd = "";
   protected MFAddress address = new MFAddress();
   protected int offset = 0;
   protected int dataLength = 0;
   protected int stmt = 0;

   //----------------------------------------------------------
   // constructor
   //----------------------------------------------------------
   public DataRequestMessage()
   {
   }

   /**
    * Unknown IDs are rejected here through setSubmessageID.
    */
   public DataRequestMessage(short submessageID)
   throws ITException
   {
      this();
      
      setSubmessageID( submessageID);
   }

   /**
    * Layout: 4-byte data length, then fields by request type. It must stay in step with
    * _extractMessage.
    */
   @Override
   protected void buildMessage()
   throws Exception
   {
      // Insert length into buffer
      buffer.putInt( dataLength);

      switch( submessageID)
      {
         case NEWCOPY:
         {
            buffer.put( putProgram());
            // The 2-byte length is a character count; IBM1047 is single-byte, so it equals the
            // number of bytes that follow.
            buffer.putShort( (short) coreCmd.length());
            buffer.put( coreCmd.getBytes("IBM1047"));
            break;
         }
         case BASEOFF:
         {
            // Insert field into buffer
            buffer.put( address.toByteArray());
            buffer.putInt( offset);
            break;
         }
         case CORECMD:
         {
            buffer.put( putProgram());
            buffer.putShort( (short) coreCmd.length());
            buffer.put( coreCmd.getBytes("IBM1047"));
            break;
         }
         case VARNAME:
         {
            buffer.put( putProgram());
            // Only VARNAME puts a statement number between the program and the text.
            buffer.putInt( stmt);
            buffer.putShort( (short) varname.length());
            buffer.put( varname.getBytes("IBM1047"));
            break;
         }
         case CHANNEL:
         {
            buffer.put( putProgram());
            buffer.putShort( (short) coreCmd.length());
            buffer.put( coreCmd.getBytes("IBM1047"));
            break;
         }
         case STORAGE:
         {
            buffer.put( putProgram());
            buffer.putShort( (short) coreCmd.length());
            buffer.put( coreCmd.getBytes("IBM1047"));
            break;
         }
         default:
         {
            throw new ITException( "Invalid data request type");
         }
      }

   }

   @Override
   protected void _extractMessage(ByteBuffer newbuffer)
   throws Exception
   {
      byte[] buf = new byte[8];

      // Extract the length field
      dataLength = buffer.getInt();

      switch( submessageID)
      {
         // These four share one layout: program, 2-byte length, command text.
         case NEWCOPY: case CORECMD: case STORAGE: case CHANNEL:
         {
            getProgram( newbuffer);
            // The length is read unsigned, so it ranges from 0 to 65535.
            int len = Numbers.getUShort( buffer.getShort());
            buf = new byte[len];
            buffer.get( buf);
            coreCmd = HexUtil.rightTrim( new String( buf, "IBM1047"));
            break;
         }
         case BASEOFF:
         {
            // Extract the address field
            address = new MFAddress(buffer);
            // Extract the offset field
            offset = buffer.getInt();
            break;
         }
         case VARNAME:
         {
            getProgram( newbuffer);

            stmt = buffer.getInt();
            int len = Numbers.getUShort( buffer.getShort());
            buf = new byte[len];
            buffer.get( buf);
            varname = HexUtil.rightTrim( new String( buf, "IBM1047"));
            break;
         }
         default:
         {
            throw new ITException(getSubmessageID() + " is not a data request SubmessageID");
         }
      }

   }

   /**
    * Set the address, see {@link #getAddress()}
    * @param address address in {@link MFAddress} format
    */
   public void setAddress(MFAddress address)
   {
      this.address = address;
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
    * Set the offset
    * @param offSet offset value from the address
    */
   public void setOffset(int offSet)
   {
      this.offset = offSet;
   }

   /**
    * Set the alet value of the address
    * @param aletval ACCESS REGISTER value
    */
   public void setAlet(long aletval)
   {
      this.address.setAlet(aletval);
   }

   /**
    * Set the length
    * @param length number of bytes to retrieve
    */
   public void setDataLength(int length)
   {
      this.dataLength = length;
   }

   /**
    * Set the statement id
    * @param st statement id
    */
   public void setStmt(int st)
   {
      this.stmt = st;
   }

   /**
    * Set the command
    * @param cmd command text
    */
   public void setCoreCmd(String cmd)
   {
     this.coreCmd = cmd;
   }

   /**
    * Set the variable name
    * @param var variable name
    */
   public void setVarName(String var)
   {
     this.varname = var;
   }

   @Override
   protected short _defaultID()
   {
      return CVMI_MEMREAD;
   }
   
    
   /**
    * Only the six request types are accepted; any other value throws before the base ID is set.
    */
   @Override 
   public void setSubmessageID(short submessageID)
   throws  ITException
   {
      switch( submessageID)
      {
         case NEWCOPY: case BASEOFF: case CORECMD: case VARNAME: case CHANNEL: case STORAGE:
         {
            super.setSubmessageID( submessageID);
            break;
         }
            
         default:
         {
            throw new ITException( "Invalid core request type");
         }
         
      }
   }

   @Override
   protected int _getMessageSize()
   {
      // The size is fixed at 500 whatever the length of the command or variable name.
      return 500;
   }

   @Override
   protected String _toString()
   {
      return null;
   }

}
