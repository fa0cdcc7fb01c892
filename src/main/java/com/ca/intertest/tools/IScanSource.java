/*
 * Declares the scanning queries a source object needs: a label-to-statement lookup, column
 * positions within a line (sequence, statement start, comment, offset, length), per-line tests,
 * and tokenizing with an optional character set.
 */
package com.ca.intertest.tools;

import java.util.List;

/**
 * Interface used by the Source object to access parsing features at the client
 * end.
 * 
 * 
 */
public interface IScanSource {
	public abstract int getStatement(String label);

	public abstract int getSourceOffset();

	public abstract int getSourceLength();

	public abstract int getType();

	public abstract boolean isCandidate(String statement);

	public abstract int getSeqEnd();

	public abstract int getSeqStart();

	public abstract int getStmtComment();

	public abstract int getStmtStart();

	public abstract boolean isStripblanks();

	public String getSourceSegment(String line);

	public boolean isExecuteCode(String line);

	public boolean isCommentLine(String line);

	public List<String> getStringTokens(String statement);

	public List<String> getStringTokens(String statement, String characters);

	public abstract String getLineRegex();

}
