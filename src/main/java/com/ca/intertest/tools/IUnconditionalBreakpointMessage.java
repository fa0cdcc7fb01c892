/*
 * Breakpoint message carrying a paragraph name, which can be set as a String or as a plain Object.
 */
package com.ca.intertest.tools;

public interface IUnconditionalBreakpointMessage extends IBreakpointMessage {
	public static final String cacopyright = "Copyright \u00a9 2016 Example Corp";
	public abstract String getParagraph();
	public abstract void setParagraph(String paragraph);
	public abstract void setParagraph(Object paragraph);
}
