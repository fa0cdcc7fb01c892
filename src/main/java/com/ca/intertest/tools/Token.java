package com.ca.intertest.tools;

/**
 * A token found on a listing line, with its start and end offsets in the source segment.
 */
public class Token {
	private int start;
	private int end;
	private String token;

	public Token(int start, int end, String token) {
		this.start = start;
		this.end = end;
		this.token = token;
	}

	public int getStart() {
		return start;
	}

	public String getToken() {
		return token;
	}
}
