/*
 * Carries a result code, held as the submessage ID, together with the payload that code selects.
 * OK, EDSN, EDSNT and FAIL carry a target file name, EMBR carries a count and 10-byte member
 * names, and ESTEP carries a count and 80-byte step lines. setResult validates the code through
 * setSubmessageID and clears fields per code, so the result must be set before the matching
 * payload. buildMessage, _extractMessage and _getMessageSize all switch on the same code and must
 * agree on each layout.
 */
package com.ca.intertest.tools;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class ConvertedJCLMessage extends DebugMessage
{
   static String cacopyright = "Copyright " +'\u00A9'+ " 2016 Example Corp";
   
   /**
    * These are the result codes; setSubmessageID accepts only these six values.
    */
   public static final short OK = 0;
   public static final short EDSN = 1;
   public static final short EMBR = 2;
   public static final short ESTEP = 3;
   public static final short EDSNT = 4;
   public static final short FAIL = 5;
   
   private ArrayList<String> members = null;
   private ArrayList<String> steps = null;
   private FileName target = null;
   
   /**
    * Never returns null, because an unset list is first replaced by an empty one. The caller gets
    * a new array.
    */
   public String[] getMembers()
   {
      _checkmembers();
      return members.toArray(new String[members.size()]);
   }

   private void _checkmembers()
   {
      if (members == null) members = new ArrayList<String>();
   }

   /**
    * The result is the submessage ID itself; there is no separate field.
    */
   public short getResult()
   {
      return submessageID;
   }

   
   public String[] getSteps()
   {
      _checksteps();
      return steps.toArray(new String[steps.size()]);
   }

   private void _checksteps()
   {
      if (steps == null) steps = new ArrayList<String>();
      
   }
   
   public FileName getTarget()
   {
      return target;
   }


   /**
    * setResult(EMBR) runs first: it drops steps and target and creates an empty list. The caller's
    * list is assigned afterwards so it is not replaced. Any ITException is logged, not thrown.
    */
   public void setMembers(ArrayList<String> members)
   {
      try
      {
         setResult( EMBR);
         this.members = members;
      }
      catch (ITException e)
      {
         Logger.loggit( e);
      }
   }

   /**
    * Validates first, so an unknown code throws before any field is touched. OK, EDSNT and FAIL
    * keep target, while EDSN clears all three fields.
    */
   public void setResult(short result)
   throws ITException
   {
      setSubmessageID( result);
      switch (result)
      {
         case OK:
            members = null;
            steps = null;
            break;
         case EDSN: 
            members = null;
            steps = null;
            target = null;
            break;
         case EMBR:
            steps = null;
            target = null;
            _checkmembers();
            break;
         case ESTEP:
            members = null;
            target = null;
            _checksteps();
            break;
         case EDSNT:
         case FAIL:
            members = null;
            steps = null;
            break;
         default:
            break;
      }
   }

   /**
    * Uses the same order as setMembers: ESTEP clears members and target, then the caller's list is
    * stored.
    */
   public void setSteps(ArrayList<String> steps)
   {
      try
      {
         setResult(ESTEP);
         this.steps = steps;
      }
      catch (ITException e)
      {
         Logger.loggit( e);
      }
   }

   public void setTarget(FileName target)
   {
      this.target = target;
   }

   @Override
   protected short _defaultID()
   {
      return CVMO_CONVJCL;
   }

   /**
    * Target results need a non-null target when building. Because setResult(EDSN) nulls target,
    * setTarget must come after setResult.
    */
   @Override
   protected void buildMessage() throws Exception
   {
      switch (submessageID)
      {
         case OK:
         case EDSN:
         case EDSNT: 
         case FAIL:
         {
            buffer.put( target.getBuffer());
            break;
         }
         case EMBR:
         {
            // The count is written as a 16-bit short, followed by each name padded to 10 bytes.
            buffer.putShort( (short) members.size());
            for (String item : members)
            {
               buffer.put( HexUtil.spaceFill( item, 10).getBytes("IBM1047"));
            }
            break;
         }
         case ESTEP:
         {
            buffer.putShort( (short) steps.size());
            for (String item : steps)
            {
               buffer.put( HexUtil.spaceFill( item, 80).getBytes("IBM1047"));
            }
            break;
         }
         default:
            break;
      }

   }

   /**
    * setResult runs first to revalidate the code already held in submessageID. It also creates the
    * members or steps list that clear() and add() below rely on.
    */
   @Override
   protected void _extractMessage(ByteBuffer newbuffer) throws Exception
   {
      setResult( submessageID);
      switch (submessageID)
      {
         case OK:
         case EDSN:
         case EDSNT:
         case FAIL:
         {
            target = new FileName(buffer);
            break;
         }
         case EMBR:
         {
            // The count is read as unsigned, so 0 to 65535 names of 10 bytes each can follow.
            int size = Numbers.getUShort( buffer.getShort());
            members.clear();
            for( int i = 0 ; i < size; i++)
            {
               byte[] bytes = new byte[ 10];
               buffer.get( bytes);
               members.add(HexUtil.rightTrim( new String(bytes, "IBM1047")));
            }
            break;
         }
         case ESTEP:
         {
            int size = Numbers.getUShort( buffer.getShort());
            steps.clear();
            for( int i = 0 ; i < size; i++)
            {
               // Each step line occupies a fixed 80 bytes.
               byte[] bytes = new byte[ 80];
               buffer.get( bytes);
               steps.add( HexUtil.rightTrim( new String(bytes, "IBM1047")));
            }
            break;
         }
         default:
            break;
      }

   }
   
   @Override
   public void setSubmessageID(short submessageID) throws ITException
   {
      switch (submessageID)
      {
         case OK:
         case EDSN:
         case EMBR:
         case ESTEP:
         case EDSNT:
         case FAIL:
         {
            super.setSubmessageID( submessageID);
            break;
         }
         default:
            throw new ITException("Invalid ConvertedJCL Result");
      }
      
   }

   /**
    * Starts at 2 for the count short. For example, 3 members gives 2 + 30 = 32 and 2 steps gives 2
    * + 160 = 162. Target results use target.getSize() alone, and an unknown code leaves 2.
    */
   @Override
   protected int _getMessageSize()
   {
      int capacity = 2;
      switch (submessageID)
      {
         case OK:
         case EDSN:
         case EDSNT:
         case FAIL:
         {
            capacity = target.getSize();
            break;
         }
         case EMBR:
         {
            capacity +=  10 * members.size();
            break;
         }
         case ESTEP:
         {
            capacity +=  80 * steps.size();
            break;
         }
         default:
            break;
      }

      return capacity;
   }

   @Override
   protected String _toString()
   {
      return null;
   }

}
