package com.ca.intertest.tools;

import java.nio.ByteBuffer;

/**
 * Sends messages through a packet and decodes them back, as the two sides of a connection do.
 */
final class Packets {
	private Packets() {
	}

	static DebugMessage[] viaCVMI(DebugMessage... messages) throws Exception {
		CVMI packet = new CVMI();
		packet.addMessages(messages);
		return new CVMI(ByteBuffer.wrap(packet.getArray())).getMessages();
	}

	static DebugMessage[] viaCVMO(DebugMessage... messages) throws Exception {
		CVMO packet = new CVMO();
		packet.addMessages(messages);
		return new CVMO(ByteBuffer.wrap(packet.getArray())).getMessages();
	}

	@SuppressWarnings("unchecked")
	static <T extends DebugMessage> T requestBack(T message) throws Exception {
		return (T) viaCVMI(message)[0];
	}

	@SuppressWarnings("unchecked")
	static <T extends DebugMessage> T responseBack(T message) throws Exception {
		return (T) viaCVMO(message)[0];
	}
}
