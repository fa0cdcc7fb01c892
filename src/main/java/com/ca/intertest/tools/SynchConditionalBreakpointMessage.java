/*
 * Reuses the conditional breakpoint message's payload handling unchanged, changing only the
 * identifier it sends to CVMO_SYNCCBP.
 */
package com.ca.intertest.tools;

/**
 * <p>Synchronous version of standard {@linkplain ConditionalBreakpointMessage}</p>
 * 
 *
 */
public class SynchConditionalBreakpointMessage extends ConditionalBreakpointMessage implements IConditionalBreakpointMessage{

	static String cacopyright = "Copyright \u00a9 2016 Example Corp";
	@Override
	protected short _defaultID() {
		return CVMO_SYNCCBP;
	}
}
