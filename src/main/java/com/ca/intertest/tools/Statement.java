/*
 * Models a node in a tree of program statements, each keyed by statement number, subindex and
 * type, and carrying statement, line and offset ranges plus optional verb data. Children are kept
 * sorted and free of duplicates by that key, since compareTo, equals and hashCode all use the same
 * three fields. A tree can be read from and written to a DOM element whose nested child elements
 * share the parent's tag name. The hasLinenumber, hasStatement and hasOffset lookups search it
 * depth first, testing a node before its children.
 */
package com.ca.intertest.tools;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Formatter;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Statement implements Comparable<Statement> {
	static String cacopyright = "Copyright © 2016 Example Corp";

	/** This role is used to identify an empty (unresolved) statement */
	public static final Statement nullStatement = new Statement(StatementType.NOOP, 0, 0, 0);
	
	/**
	 * Sorted by compareTo after every addChild; each child's parent points back to this node.
	 */
	private ArrayList<Statement> children = new ArrayList<Statement>( );
	private Integer statement = 0;
	private Integer laststatement = 0;
	private Integer line = 0;
	private Integer lastline = 0;
	private Integer subindex = 0;
	private Integer offset = 0;
	private Integer lastoffset = 0;

	private Statement parent = null;
	private StatementType type = StatementType.NOOP;
	/** The verb data of this statement, such as the verb's type code */
	private Object data = null;
	
	private Statement() {
		
	}
	
	public Statement( String type, int statement, int subindex, int offset ) {
		this(Enum.valueOf(StatementType.class, type ), statement, subindex, offset );
	}
	
	public Statement( StatementType type, int statement, int subindex, int offset ) {
		this(type, statement, subindex, 0, 0, 0, offset);
	}

	public Statement( StatementType type, int statement, int subindex, int firstline, int offset ) {
		this( type, statement, subindex, statement, firstline, firstline, offset );
	}

	public Statement( StatementType type, int statement, int subindex, int laststatement, int firstline, int lastline, int offset ) {
		this();
		assert( type != null );
		
		this.type = type;
		this.statement = statement;
		this.subindex = subindex;
		this.laststatement = (laststatement == 0? statement: laststatement);
		this.line = firstline;
		this.lastline = (lastline == 0? firstline: lastline);	
		this.offset = offset;
	}
	
	public Statement( Element verb ) {
		String typestring = verb.getAttribute("statement_type");
		try {
			type = Enum.valueOf( StatementType.class, typestring );
		} catch (IllegalArgumentException e) {
			// An unknown or empty type attribute is logged and the statement falls back to VERB.
			Logger.loggit( 8, String.format( "Invalid StatementType %s", typestring.length()==0? null : typestring), e );
			type = StatementType.VERB;
		}
		// The last values are set before the first ones because setStatement and setLine raise a
		// smaller last value; e.g. laststatement 12 then statementnumber 15 ends as 15-15, while
		// the reverse order would leave 15-12.
		Integer value = (Integer)Attribute.getValue( "laststatement", verb );
		setLaststatement( value );
		
		value = (Integer)Attribute.getValue( "statementnumber", verb );
		setStatement( value );
		
		value = (Integer)Attribute.getValue( "lastlinenumber", verb );
		setLastline(value);
		value = (Integer)Attribute.getValue( "linenumber", verb );
		setLine( value );
		
		value = (Integer)Attribute.getValue( "subindex", verb );
		subindex = value;
		
		String string = Attribute.getValue( "statementoffset", verb ).toString();
		if (string != null && string.length() > 0) {
			// A non-numeric offset is ignored and the offset stays 0.
			try {
				setOffset( new Integer( string.toString()));
			} catch (NumberFormatException e) {
				;
			}
		}
		
		string = Attribute.getValue("statementoffsetlast", verb ).toString();
		if (string != null && string.length() > 0) {
			try {
				setLastOffset( new Integer( string.toString() ));
			} catch (NumberFormatException e) {
				;
			}
		}

		// DOM getAttribute returns an empty string for a missing attribute, so data stays null
		// unless the attribute has text.
		string = verb.getAttribute("verb_data");
		if (string.length() > 0) {
			data = string;
		}

		// Only the direct children; their own children are read by their constructors.
		NodeList children = verb.getChildNodes();
		for( int i=0; i < children.getLength(); i++ ) {
			if (children.item(i).getNodeName().equals(verb.getNodeName())) {
				addChild( new Statement( (Element)children.item(i) ));
			}
		}
	}
	
	/**
	 * Writes attributes only for non-zero values, and each last value only when it differs from
	 * the first, so a single-valued range produces one attribute; children are written as new
	 * elements with this element's tag name, which is the tag the Element constructor looks for.
	 */
	public Element buildElement( Element element ) {
		element.setAttribute( "statement_type", type.name());
		
		if (statement != 0) {
			element.setAttribute( "statementnumber" , String.format( "%d", statement ));
			if (!(laststatement).equals(statement))
				element.setAttribute( "laststatement" , String.format( "%d", laststatement ));
		}
		
		if (line != 0) {
			element.setAttribute( "linenumber", String.format( "%d", line ));
			if (!(lastline).equals(line))
				element.setAttribute( "lastlinenumber", String.format( "%d", lastline ));
		}
		
		if (data != null)
			element.setAttribute( "verb_data", data.toString() );
		
		if (subindex != 0)
			element.setAttribute( "subindex", String.format( "%d", subindex ));
		
		if (offset != 0) {
			element.setAttribute("statementoffset", offset.toString() );
			if (lastoffset!=0 && !lastoffset.equals(offset))
				element.setAttribute("statementoffsetlast", lastoffset.toString() );
		}
		
		for (Statement item : children) {
			Element childelement = element.getOwnerDocument().createElement( element.getNodeName() );
			element.appendChild( item.buildElement( childelement ));
		}
		
		return element;
	}

	public boolean hasChildren() {
		if (children.size() > 0)
			return true;
		return false;
	}
	/**
	 * Sorts the children, and recursively their children.
	 */
	public void sort() {
		Collections.sort(children);
		
		for (Statement item : children) {
			item.sort();
		}
	}
	
	public boolean addChild( Statement child) {
		// A child with the same statement number, subindex and type as this node or an existing
		// child is rejected with false, even if its lines or offsets differ.
		if (equals(child)) return false;
		/* don't add dups   */
		
		for (Statement item : children) {
			if (item.equals(child))
				return false;
		}
		children.add(child );
		child.parent = this;
		Collections.sort(children);
		return true;
	}

	public Statement hasLinenumber(int linenumber) {
		
		if (linenumber >= line && linenumber <= lastline)
			return this;
		
		for (Statement item: children) {
			Statement foundit = item.hasLinenumber( linenumber );
			if (foundit != null)
				return foundit;
		}
		
		return null;
	}

	/**
	 * Same inclusive, parent-first search as hasLinenumber, over the statement-number range;
	 * returns null if no node matches.
	 */
	public Statement hasStatement(int statement) {
		
		if (statement >= this.statement && statement <= laststatement)
			return this;
		
		for (Statement item : children) {
			Statement foundit = item.hasStatement(statement);
			if (foundit != null)
				return foundit;
		}
		
		return null;
	}

	public synchronized Statement getRoot() {
		
		if (parent == null)
			return this;
		
		return parent.getRoot();
	}
	
	synchronized public int getLastline() {
		return lastline;
	}
	
	synchronized public void setLastline( int lastline ) {
		this.lastline = lastline;
	}

	synchronized public Statement getParent() {
		return parent;
	}

	/**
	 * A null type selects every child; the result is a new array in sorted order.
	 */
	synchronized public Statement[] getChildren(StatementType type) {
		ArrayList< Statement> chosen = new ArrayList<Statement>( children.size());
		
		for (Statement child: children) {
			if (type == null || child.type.equals(type))
				chosen.add(child);
		}
		
		return chosen.toArray(new Statement[ chosen.size() ]);
	}

	/**
	 * Raises laststatement when it would fall below the new start, e.g. statement 8 with
	 * laststatement 5 gives 8-8; a higher laststatement is kept.
	 */
	synchronized public void setStatement(int statement) {
		this.statement = statement;
		if (laststatement < statement)
			laststatement = statement;
	}

	synchronized public StatementType getType() {
		return type;
	}

	synchronized public void setType(StatementType type) {
		this.type = type;
	}

	synchronized public Object getData() {
		return data;
	}

	synchronized public void setData(Object data) {
		this.data = data;
	}

	synchronized public int getStatement() {
		return statement;
	}
	
	synchronized public int getSubindex() {
		return subindex;
	}

	@Override
	public int hashCode() {
		// Hashes the same three fields compareTo orders by, so statements that are equal also hash
		// alike.
		final int prime = 31;
		int result = 1;
		result = prime * result + statement;
		result = prime * result + subindex;
		result = prime * result + ((type == null) ? 0 : type.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (obj instanceof Statement) {
			if (compareTo( (Statement)obj ) == 0) return true;
			return false;
		}
		return false;
	}

	/**
	 * Copies the scalar fields and recursively clones every child through addChild, which re-links
	 * parents; the data object is shared by reference and the clone has no parent.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		// need to deep clone
		Statement newone = new Statement( type, statement, subindex, laststatement, line, lastline, offset);
		newone.lastoffset = lastoffset;
		newone.data = data;
		
		for( Statement item : children ) {
			newone.addChild( (Statement)item.clone() );
		}
		return newone;
	}

	

	@Override
	public String toString() {
		StringBuilder string = new StringBuilder(50);
		Formatter formatter = new Formatter(string);
		
		formatter.format( "%s", type.toString());
		if (statement != 0) {
			String mask;
			if (statement.equals(laststatement))
				mask = "%1$d:%3$d";
			else
				mask = "(%1$d-%2$d):%3$d";
			
			formatter.format(" Stmt:"+mask, statement, laststatement, subindex);
		}
		
		if (line != 0) {
			String mask;
			if (line.equals(lastline))
				mask = "%1$d";
			else
				mask = "(%1$d-%2$d)";
			
			formatter.format(" Line:"+mask, line, lastline);
		}

		if (offset != 0) {
			String mask;
			if (offset.equals(lastoffset) || lastoffset==0)
				mask = "%1$d";
			else
				mask = "(%1$d-%2$d)";
			
			formatter.format(" Offset:"+mask, offset, lastoffset);
		}

		if (children.size() > 0) {
			formatter.format(" %s", Arrays.toString(children.toArray() ));
		}
		return formatter.toString();
	}

	/**
	 * Orders by statement number, then subindex, then type in declaration order (LABEL, VARIABLE,
	 * VERB, NOOP); a null argument gives -1.
	 */
	@Override
	public int compareTo(Statement other) {
		int result = -1;
		
		if (other != null) {
			if ((result = statement.compareTo(other.statement)) == 0) {
				if ((result = subindex.compareTo(other.subindex)) == 0 ) {
					result = type.compareTo( other.type );
				}
			}
		}
		return result;
	}

	/**
	 * Returns a new NOOP statement with all values 0, which is equal to nullStatement under equals
	 * but not the same instance.
	 */
	public static Statement emptyStatement( ) {
		return new Statement( );
	}

	synchronized public int getLaststatement() {
		return laststatement;
	}

	synchronized public void setLaststatement(int laststatement) {
		this.laststatement = laststatement;
	}

	synchronized public int getLine() {
		return line;
	}

	synchronized public void setLine(int line) {
		this.line = line;
		if (lastline < line)
			lastline = line;
	}

	synchronized public void setSubindex(int subindex) {
		this.subindex = subindex;
	}


	public int getOffset() {
		return offset;
	}
	
	public String getOffsetText() {
		
		return HexUtil.toHex(offset, 4);
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	/**
	 * Reads the bytes as a signed big-endian integer and keeps its low 32 bits, e.g. {0x01, 0x00}
	 * gives offset 256.
	 */
	public Statement hasOffset(byte[] value, StatementType type) {
		return hasOffset( (new BigInteger(value)).intValue(), type);
	}
	
	public Statement hasOffset(int value, StatementType type) {
		// A last offset of 0 means a single offset, as in toString and buildElement.
		if (value >= offset && value <= (lastoffset == 0 ? offset : lastoffset) && (type == null || type.equals(this.type)))
			return this;
		
		for (Statement item : children) {
			Statement foundit = item.hasOffset(value, type);
			if (foundit != null)
				return foundit;
		}
		
		return null;
	}

	public int getLastoffset() {
		return lastoffset;
	}

	public void setLastOffset(int lastoffset) {
		if (this.lastoffset != lastoffset)
			this.lastoffset = lastoffset;
	}
}
