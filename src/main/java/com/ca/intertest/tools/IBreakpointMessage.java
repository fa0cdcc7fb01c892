/*
 * Declares the breakpoint accessors layered on IDebugMessage: ID, skip count, enabled flag,
 * statement, program, stop-after flag and CICS flag, where each property can also be set from an
 * Object argument.
 */
package com.ca.intertest.tools;

public interface IBreakpointMessage extends IDebugMessage
{
	final static String cacopyright = "Copyright © 2016 Example Vendor";
	
	public long getBreakpointID();
	public void setBreakpointID(long id);
	
	public int getSkipcount();
	public void setSkipcount(int count);
	
	public boolean isEnabled();
	public void setEnabled(boolean enabled);
	
	public int getStatement();
	public void setStatement(int statement);
	public void setStatement(Object object);
	
	public void setBreakpointID(Object object);
	public void setEnabled(Object object);
	/**
	 * Program has no String setter; it is set only through this Object overload, though getProgram
	 * returns a String.
	 */
	public void setProgram(Object object);
	public void setSkipcount(Object object);
	
	public String getProgram();
	public boolean getStopAfter();
	public void setStopAfter(boolean after);
	public void setStopAfter(Object object);
	
	public boolean isCICS();
	public void setIsCICS(Object object);
	public void setIsCICS(boolean isCICS);
}
