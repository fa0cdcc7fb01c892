/*
 * Declares three constants, PROGID, TERMID and TRANID, with no fields or methods.
 */
package com.ca.intertest.tools;

public enum FileType
{
    PROGID,
    TERMID,
    TRANID
}
