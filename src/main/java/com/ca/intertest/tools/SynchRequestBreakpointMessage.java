/*
 * Keeps the request breakpoint message's layout and behaviour, overriding only the default
 * identifier, which becomes CVMO_SYNCRBP.
 */
package com.ca.intertest.tools;

/**
 * <p>Synchronous version of standard {@linkplain RequestBreakpointMessage}</p>
 * 
 *
 */
public class SynchRequestBreakpointMessage extends RequestBreakpointMessage {

	static String cacopyright = "Copyright \u00a9 2016 Example Corp";
	@Override
	protected short _defaultID() {
		return CVMO_SYNCRBP;
	}
}
