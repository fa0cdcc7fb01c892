/*
 * Lists the four command kinds: getfile, putfile, passthru and noop.
 */
package com.ca.intertest.tools;

public enum Command {getfile,putfile,passthru,noop};
