/*
 * Same as the unconditional breakpoint message except that its default identifier is CVMO_SYNCUBP.
 */
package com.ca.intertest.tools;

public class SynchUnconditionalBreakpointMessage extends UnconditionalBreakpointMessage implements IUnconditionalBreakpointMessage{

	static String cacopyright = "Copyright \u00a9 2016 Example Corp";
	@Override
	protected short _defaultID() {
		return CVMO_SYNCUBP;
	}
}
