/*
 * Encodes and decodes a message of fixed-width IBM1047 fields: a type byte, a dataset name, a
 * member, a step index and step name, up to eight procedure libraries, a user ID, and then an
 * optional target file name. buildMessage and _extractMessage must stay in step field by field.
 * Every field before the target has a fixed width and is read back by position alone. Setters only
 * store values; the encoding happens when the message is built.
 */
package com.ca.intertest.tools;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class ConvertJCLMessage extends DebugMessage
{
   static String cacopyright = "Copyright " +'\u00A9'+ " 2016 Example Corp";

   /**
    * setProclibs keeps at most this many entries, and exactly this many slots are always written
    * and read.
    */
   public static final int  PROCLIB_LIMIT = 8;
   /**
    * 46 leaves room for a 44-character library name plus the two quotes that buildMessage adds.
    */
   public static final int  PROCLIB_SIZE = 46;
   /**
    * 8 × 46 = 368 bytes, the fixed width of the whole proclib area in the message.
    */
   private static final int PROCLIB_MAX = PROCLIB_LIMIT * PROCLIB_SIZE;

   private String            DSN = null;
   private String            member = null;
   private ArrayList<String> proclibs = new ArrayList<String>(8);
   private int               stepix = 0;
   private String            stepname = null;
   private FileName          target = null;
   private String            userID = null;
   /**
    * This is written as the first byte of the message and defaults to 1.
    */
   private byte              type = 1;

   
   public String getDSN()
   {
      return DSN;
   }

   
   public String getMember()
   {
      return member;
   }


   public ArrayList<String> getProclibs()
   {
      return proclibs;
   }


   public int getStepix()
   {
      return stepix;
   }


   public String getStepname()
   {
      return stepname;
   }


   public FileName getTarget()
   {
      return target;
   }


   public byte getType()
   {
      return type;
   }


   public void setDSN(String dsn)
   {
      DSN = dsn;
   }


   public void setMember(String member)
   {
      this.member = member;
   }


   /**
    * Replaces the list. A null array just clears it. Null or blank entries are skipped and each
    * kept entry is trimmed, so {" A ", null, "", "B"} gives [A, B].
    */
   public void setProclibs(String[] proclibslist)
   {
      proclibs.clear();
      if ( proclibslist == null ) return;
      
      for( String item : proclibslist )
      {
         if (item == null) continue;
         if (proclibs.size() >= PROCLIB_LIMIT) return;  // no more than PROCLIB_LIMIT entries are kept
         String additem = item.trim();
         if (additem.length() == 0) continue;
         proclibs.add( additem);
      }
   }


   public void setStepix(int stepix)
   {
      this.stepix = stepix;
   }


   public void setStepname(String stepname)
   {
      this.stepname = stepname;
   }


   public void setTarget(FileName target)
   {
      this.target = target;
   }


   public void setType(byte type)
   {
      this.type = type;
   }

   
   @Override
   protected short _defaultID()
   {
      return CVMI_CONVJCL;
   }

   
   /**
    * The layout is 1 + 44 + 10 + 2 + 8 + 368 + 8 = 441 fixed bytes, then the target.
    * _getMessageSize reserves a flat 1000.
    */
   @Override
   protected void buildMessage() throws Exception
   {
      buffer.put(type);
      
      buffer.put( HexUtil.spaceFill( DSN, 44).getBytes("IBM1047"));
      // Only member gets a null default, and it is stored back into the field, so getMember
      // returns " " after a build.
      if (member == null) member = " ";
      buffer.put( HexUtil.spaceFill( member, 10).getBytes("IBM1047"));

      buffer.putShort( Numbers.putUShort( stepix));
      buffer.put( HexUtil.spaceFill( stepname, 8).getBytes("IBM1047"));
      
      StringBuilder string = new StringBuilder( PROCLIB_MAX );
      
      for (String item : proclibs)
      {
         // Entries added straight through getProclibs bypass setProclibs' filtering, so empty ones
         // are skipped here.
         if (item.length() <= 0)  continue;
         // A name such as MY.PROCS becomes 'MY.PROCS' and is then padded to one 46-byte slot.
         String name = String.format("'%s'", item);
         string.append( HexUtil.spaceFill( name, PROCLIB_SIZE));
      }
      // Padding to 368 keeps the area full width even with fewer than eight libraries, so the
      // reader's eight fixed slots line up.
      buffer.put( HexUtil.spaceFill( string.toString(), PROCLIB_MAX).getBytes("IBM1047"));
      
      buffer.put(HexUtil.spaceFill(userID, 8).getBytes("IBM1047"));
      
      if( target != null)
      {
         buffer.put( target.getBuffer());
      }      
      else
      {
         // With no target, a zero type byte and a zero length are written, and _extractMessage
         // reads length 0 back as a null target.
         buffer.put((byte) 0);
         buffer.putShort((short) 0);
      }
   }

   
   /**
    * Reads from the inherited buffer field in the same order that buildMessage writes. Each text
    * field is decoded from IBM1047 and right-trimmed.
    */
   @Override
   protected void _extractMessage(ByteBuffer newbuffer) throws Exception
   {
      type = buffer.get();
      
      byte[] bytes = new byte[44];
      buffer.get( bytes);  
      DSN = HexUtil.rightTrim(new String(bytes, "IBM1047"));

      bytes = new byte[10];
      buffer.get( bytes);
      member = HexUtil.rightTrim( new String(bytes, "IBM1047"));

      stepix = Numbers.getUShort( buffer.getShort());
      bytes = new byte[8];
      buffer.get( bytes);
      stepname = HexUtil.rightTrim( new String( bytes, "IBM1047"));
      
      proclibs.clear();
      bytes = new byte[ PROCLIB_SIZE];
      
      // Each PROCLIB has a constant length (PROCLIB_SIZE) so we need to consume the buffer otherwise
      // in subsequent processing the field could be empty and throw us off
      for( int i = 0 ; i < PROCLIB_LIMIT; i++ )
      {
         buffer.get( bytes);
         String item = HexUtil.rightTrim( new String( bytes, "IBM1047"));
         // Quoted library names are unwrapped
         if (item.length() > 2 && item.charAt(0) == '\'')
         {
            // Splitting 'MY.PROCS' on quotes yields "" and then MY.PROCS, so the second part is
            // the name.
            String[] items = item.split("'");
            if (items.length > 1) proclibs.add( items[1]);
         }
         else if (item.length() > 0) proclibs.add( item);            
      }
         
      bytes = new byte[ 8];
      buffer.get( bytes);
      userID = HexUtil.rightTrim( new String( bytes, "IBM1047"));
      
      // This local shadows the type field. It holds only the target's type byte, which is passed
      // to FileName.
      byte type = buffer.get();
      int len = Numbers.getUShort( buffer.getShort());
      if (len > 0)
      {
         bytes = new byte[len];
         buffer.get( bytes);
         target = new FileName( type, HexUtil.rightTrim( new String( bytes, "IBM1047")));
      }
      else
      {
         target = null;
      }

   }

   
   @Override
   protected int _getMessageSize()
   {
      return 1000;
   }

   
   @Override
   protected String _toString()
   {
      return null;
   }


   /**
    * Splits on runs of semicolons, so "A;;B" gives A and B. The array setter's filtering and
    * eight-entry limit then apply.
    */
   public void setProclibs(String string)
   {
      setProclibs( string.split("[;]+"));
   }


   public String getUserID()
   {
      return userID;
   }


   public void setUserID(String userID)
   {
      this.userID = userID;
   }

}
