/*
 * Builds one XML "variables" element for each of ten COBOL special registers, from RETURN-CODE to
 * SHIFT-IN. The values that differ per register come from the parallel arrays below, all read at
 * the same index. Every other attribute is fixed, apart from the statement and line numbers passed
 * in, which all ten elements share.
 */
package com.ca.intertest.tools;

import org.w3c.dom.Element;

public class CobolSpecialRegisters {
	
	static String	cacopyright	= "Copyright (c) 2016 Example Vendor";
	/**
	 * No instances; the class is used only through its static method.
	 */
	private CobolSpecialRegisters(){}
	
	/**
	 * Parallel arrays: entry i of each array belongs to srName[i], and getSpecVars loops over
	 * srName's length, so every array needs at least that many entries.
	 */
	private static final String[] srName	=	{ "RETURN-CODE", "SORT-RETURN", "SORT-CONTROL", "SORT-FILE-SIZE", "SORT-CORE-SIZE", "SORT-MODE-SIZE", "SORT-MESSAGE", "TALLY", "SHIFT-OUT", "SHIFT-IN" };
	private static final String[] srDptyp	=	{ "b",			"b",			"3",			"b",			"b",			"b",			"2",				"b",		"3",				"3"};
	private static final String[] srSigfl	=	{ "4",			"4",			"0",			"8",			"8",			"8",			"0",				"5",		"0",				"0"};
	private static final String[] srFsiz	=	{ "1",			"1",			"7",			"3",			"3",			"3",			"7",				"4",		"0",				"0"};
	private static final String[] srSign    =	{ "8",			"8",			"0",			"8",			"8",			"8",			"0",				"8",		"0",				"0"};
	private static final String[] srPic     =	{ "S9(4)",		"S9(4)",		"X(8)",			"S9(9)",		"S9(9)",		"S9(9)",		"X(8)",				"S9(5)",	"X(1)",				"X(1)"};
	private static final String[] srPicl    =	{ "5",			"5",			"4",			"5",			"5",			"5",			"4",				"5",		"4",				"4"};

	public static Element[] getSpecVars(XMLFile xml, int statementnumber, int linenumber) {

		Element[] specvars = new Element[srName.length];
		String off, lth;
		int srCnt = specvars.length;

		for (int i=0; i < srCnt; i++) {
			// Offset is the register's 1-based position, so RETURN-CODE gets "1" and SHIFT-IN gets
			// "10".
			off = String.valueOf(i+1);
			// Length is srFsiz plus one: SORT-CONTROL's "7" gives "8", TALLY's "4" gives "5" and
			// SHIFT-OUT's "0" gives "1".
			lth = String.valueOf(Integer.valueOf(srFsiz[i])+1);
			specvars[i]=xml.createElement("variables");
			specvars[i].setAttribute("gt_dptyp",	srDptyp[i]);
			specvars[i].setAttribute("gt_sigfl",	srSigfl[i]);
			specvars[i].setAttribute("gt_sign",		srSign[i]);
			specvars[i].setAttribute("gt_fsiz",		srFsiz[i]);
			specvars[i].setAttribute("gt_pic",		srPic[i]);
			specvars[i].setAttribute("gt_picl",		srPicl[i]);
			// The following parameters are the same for all the special registers.
			specvars[i].setAttribute("gt_abslv",	"1");
			specvars[i].setAttribute("gt_dmaps",	"0");
			specvars[i].setAttribute("gt_sigfr",	"0");
			specvars[i].setAttribute("gt_dstyp",	"40");
			specvars[i].setAttribute("gt_evel",		"1");
			specvars[i].setAttribute("gt_fl",		"80");
			specvars[i].setAttribute("gt_fl2",		"0");
			specvars[i].setAttribute("gt_nflg",		"40");
			specvars[i].setAttribute("length",		lth);
			specvars[i].setAttribute("statementnumber",	Integer.toString(statementnumber));
			specvars[i].setAttribute("level",		"1");
			specvars[i].setAttribute("offset",		off);
			specvars[i].setAttribute("name",		srName[i]);
			specvars[i].setAttribute("structureoffset",	"0");
			specvars[i].setAttribute("linenumber",		Integer.toString(linenumber));
		}
		return specvars;
	}	
}
