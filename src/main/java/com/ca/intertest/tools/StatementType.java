package com.ca.intertest.tools;

/**
 * Possible types of a Statement
 * 
 */
public enum StatementType {
	/** Label for branching */
	LABEL,
	/** COBOL variable */
	VARIABLE,
	/** Cobol verb such as MOVE, PERFORM etc */
	VERB,
	/** Pseudo statement type for unknown statements */
	NOOP;
	
	private Object data = null;
	
	private StatementType() {
		;
	}
	
	private StatementType( Object data ) {
		this.data =  data;
	}

	public Object getData() {
		return data;
	}

	synchronized public void setData(Object data) {
		this.data = data;
	}
}
