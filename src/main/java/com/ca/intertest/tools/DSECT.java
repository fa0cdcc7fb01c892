/*
 * Holds an ordered list of DebugMessages and converts it to and from one packet. The packet is an
 * 8-byte header with the total length and message count as ints, then each message's bytes with 8
 * zero bytes between neighbours. getArray writes this layout. setArray walks it, passes each
 * message's bytes to the subclass's buildMessage, and replaces any message that fails with a
 * StatusMessage. setArray can also append to the current list, first dropping a trailing
 * MoreMessage.
 */
package com.ca.intertest.tools;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public abstract class DSECT
{
   static String cacopyright = "Copyright (c) 2016 Example Corp";

   /**
    * The order matters: getArray writes messages in this order, reSequence numbers them in it, and
    * getMessage indexes it from 1.
    */
   protected ArrayList<DebugMessage> debugmessages = new ArrayList<DebugMessage>();

   protected static final int slackbytes = 8;

   /**
    * Java zero-fills this array, so the gap between messages is eight zero bytes.
    */
   private static final byte[] slack = new byte[slackbytes];

   private int errorLevel = 0;
   private String errorMessage = "OK";
   protected int errorCount = 0;

   //----------------------------------------------------------
   // constructors
   //----------------------------------------------------------
   public DSECT()
   {
   }

   /**
    * Loads through setArray(buffer, true). A failure leaves the list holding whatever was parsed
    * before it.
    */
   public DSECT(ByteBuffer buffer)
   {
      try
      {
         setArray( buffer);
      }
      catch (Exception e)
      {
      }
   }

   /**
    * Duplicates are found by identity (==), not equals, so an equal but distinct message is still
    * added. Null is ignored.
    */
   public void addMessage(DebugMessage message)
   {
      if( message == null) return;
      for( DebugMessage item : debugmessages )
      {
         if( item == message) return;
      }
      // if we get this far this is a new message so add it to the list
      debugmessages.add( message);
   }

   public void addMessages(DebugMessage[] messages)
   {
      for (DebugMessage message : messages)
      {
         addMessage( message);
      }
   }

   /**
    * Clears and then re-adds, so addMessage's null and duplicate rules apply to the new array.
    */
   public void setMessages(DebugMessage[] messages)
   {
      debugmessages.clear();
      addMessages( messages);
   }

   /**
    * Numbers messages 1, 2, 3 and so on in list order, passing force unchanged to each message.
    */
   protected void reSequence(boolean force)
   {
      int seq = 1;   // start in original sequence
      for (DebugMessage item : debugmessages)
      {
         item.setSequencenumber( seq++, force);
      }
   }

   protected byte[] getArray()
   throws Exception
   {
      try
      {
         int messagecnt = 0;
         // This is a size estimate: 8 header bytes, plus each message's size, plus 8 per gap. Two
         // messages of 20 and 30 give 8 + 50 + 8 = 66. It only sets the stream's starting
         // capacity.
         int packetlen = 8;
         byte[] buf = new byte[packetlen];          // dummy to allow for hdr len und msg cnt

         for (DebugMessage item : debugmessages)
         {
            packetlen += item.getSize(); // get output buffer length
         }

         packetlen += (debugmessages.size() - 1) * slackbytes;// add in extra slack bytes
         ByteArrayOutputStream stream = new ByteArrayOutputStream( packetlen);

         // Eight zero bytes reserve the header; the real values are written once the final size is
         // known.
         stream.write( buf); // add the header bytes

         for (DebugMessage item : debugmessages)
         {
            // messagecnt is 0 only for the first message, so slack goes between messages, never
            // before the first or after the last.
            if (messagecnt++ > 0) stream.write( slack); // add 8 zero bytes between messages

            stream.write( item.getBuffer().array());
         }

         buf = new byte[stream.size()]; // create the right size
         buf = stream.toByteArray();

         // wrap shares buf, so the two putInt calls overwrite the reserved header inside the
         // returned array.
         ByteBuffer buffer = ByteBuffer.wrap( buf); // put the end of header
                                                    // data in
         buffer.position( 0);
         buffer.putInt( stream.size()); // the length
         buffer.putInt( debugmessages.size()); // and the message count

         return buf;
      }
      catch (Exception e)
      {
         throw e;
      }
   }

   public int size()
   {
      return debugmessages.size();
   }

   protected abstract DebugMessage buildMessage(ByteBuffer inputbuffer)
   throws ITException, Exception;
   
   public void setArray(ByteBuffer buffer)
   throws Exception
   {
      setArray( buffer, true);
   }
   
   /**
    * With reload false, existing messages are kept and new ones appended. A trailing MoreMessage
    * is removed first so it does not sit between the old and new messages.
    */
   public void setArray(ByteBuffer buffer, boolean reload)
   {
      if( reload)
      {
         debugmessages.clear();
      }
      else
      {
         DebugMessage last = getLastMessage();
         if( last != null && last instanceof MoreMessage)
         {
            debugmessages.remove( last);
         }
      }
      buffer.position(0);
      if (buffer.remaining() < 8) return;

      // The first int is the total length. A packet claiming more bytes than the buffer's limit is
      // ignored, after the list has already been cleared or trimmed.
      if (buffer.getInt() > buffer.limit())  return;
         
      int messagecnt = buffer.getInt();
        
      for (int i = 0; i < messagecnt; i++)
      {
            
         if (i > 0)
         {
            if (buffer.remaining() < slackbytes) return;
            buffer.position( buffer.position() + slackbytes);
         }

         // Each message starts with its own length. getInt at an absolute index peeks without
         // moving, so the copy below includes those 4 bytes. For example, msglen 24 copies 24
         // bytes starting at the length field.
         if (buffer.remaining() < 4) return;
            
         int msglen = buffer.getInt( buffer.position());
         // A length below 4 cannot hold the length field itself, and one above remaining would
         // overrun. Either case stops parsing and keeps the earlier messages.
         if (msglen < 4 || msglen > buffer.remaining()) return;

         byte[] msg = new byte[msglen]; // get buffer
         buffer.get( msg);
            
           try
            {
               // A message that fails becomes a StatusMessage, so the loop goes on to the next
               // one.
               addMessage( buildMessage( ByteBuffer.wrap( msg)));
            }
            catch (Exception e)
            {
               // if we have a problem with this one then capture it in a status message
               addMessage( new StatusMessage( e));
            }
        }
    }

   /**
    * Gives a string such as " Messages:2 [a][b]", using each message's own toString.
    */
   @Override
   public String toString()
   {
      StringBuilder string = new StringBuilder(
         String.format( " Messages:%d ", debugmessages.size()));

      for (DebugMessage element : debugmessages)
      {
         string.append( "[" + element.toString() + "]");
      }

      return string.toString();
   }

   public DebugMessage[] getMessages()
   {
      if( debugmessages == null) return null;
      return debugmessages.toArray( new DebugMessage[debugmessages.size()]);
   }
   
   /**
    * Message numbers are 1-based. Zero, negatives and values past the end return null.
    */
   public DebugMessage getMessage( int messagenumber)
   {
      if( debugmessages == null) return null;
      int index = messagenumber - 1;
      if (index >= 0 && index < debugmessages.size())
      {
         return debugmessages.get( index);
      }
      return null;
   }

   /**
    * Returns null when the list is empty, since getMessage(0) is out of range.
    */
   public DebugMessage getLastMessage()
   {
      if( debugmessages == null) return null;
      return getMessage( debugmessages.size());
   }

   public int getErrorLevel()
   {
      return errorLevel;
   }

   public void setErrorLevel(int errorLevel)
   {
      this.errorLevel = errorLevel;
   }

   public String getErrorMessage()
   {
      return errorMessage;
   }

   /**
    * A null argument keeps the previous message. Text from the stack-trace marker onward is
    * dropped, so "Bad DSN<<-- STACK_TRACE -->>at..." becomes "Bad DSN".
    */
   public void setErrorMessage(String errorMessage)
   {
      if( errorMessage == null) return;
      int index = errorMessage.indexOf( "<<-- STACK_TRACE -->>");
      if( index != -1)
      {
         this.errorMessage = errorMessage.substring( 0, index);
      }
      else
      {
         this.errorMessage = errorMessage;
      }
   }

   public int getErrorCount()
   {
      return errorCount;
   }

   public void setErrorCount(int errorCount)
   {
      this.errorCount = errorCount;
   }
}
