/*
 * Builds a small tree of Statement nodes, writes it into an XMLFile element and reads it back
 * through the Statement(Element) constructor. The tree is a root holding one LABEL, which holds
 * one VERB, which holds a nested VERB. The test checks that structure, last statement and line,
 * data and offsets survive, that parent links and the lookups by statement and offset find nodes
 * in the rebuilt tree, and that reparsing the XML text keeps the same number of statement
 * elements.
 */
package com.ca.intertest.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.ByteArrayInputStream;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

class StatementTest {

	@Test
	void verbTableBuildsIntoXmlAndReadsBack() throws Exception {
		Statement root = Statement.emptyStatement();
		// The test reads 12 back as the last statement and 24 as the last line.
		Statement paragraph = new Statement(StatementType.LABEL, 10, 0, 12, 20, 24, 0);
		Statement move = new Statement(StatementType.VERB, 11, 0, 21, 0x40);
		move.setData(Byte.valueOf((byte) 5));
		move.setLastOffset(0x4F);
		Statement nested = new Statement(StatementType.VERB, 11, 1, 21, 0x50);
		nested.setData(Byte.valueOf((byte) 9));
		move.addChild(nested);
		paragraph.addChild(move);
		root.addChild(paragraph);

		XMLFile xml = new XMLFile();
		xml.setCommand("get");
		// The tree is written under a "statement" element inside member "P" of the XML document.
		Element table = root.buildElement((Element) xml.newMember("P").appendChild(xml.createElement("statement")));
		Statement read = new Statement(table);

		Statement readParagraph = read.getChildren(null)[0];
		assertEquals(1, read.getChildren(null).length);
		assertEquals(12, readParagraph.getLaststatement());
		assertEquals(24, readParagraph.getLastline());
		Statement readMove = readParagraph.getChildren(StatementType.VERB)[0];
		assertEquals(1, readParagraph.getChildren(null).length);
		// The Byte data set before writing comes back as the string "5".
		assertEquals("5", readMove.getData());
		assertEquals(0x4F, readMove.getLastoffset());
		assertEquals(1, readMove.getChildren(null).length);
		assertEquals("9", readMove.getChildren(null)[0].getData());
		// Looking up statement 11 is expected to return the label, not the verb that carries
		// number 11.
		assertSame(readParagraph, read.hasStatement(11));
		// The null type lets the offset lookup find the nested verb at 0x50 one level below the
		// top verb.
		assertSame(readMove.getChildren(null)[0], read.hasOffset(0x50, null));
		assertSame(readParagraph, readMove.getParent());
		assertEquals(paragraph.toString(), readParagraph.toString());

		// Parses the serialised text again, so the final check covers the XML string form and not
		// only the in-memory DOM.
		XMLFile again = new XMLFile(new ByteArrayInputStream(xml.toString().getBytes("UTF-8")));
		Element copy = (Element) again.getFirstMember().getElementsByTagName("statement").item(0);
		assertEquals(table.getElementsByTagName("statement").getLength(),
				copy.getElementsByTagName("statement").getLength());
	}
}
