/*
 * Specializes the shared listing parser for PL/I members. It copies the raw gt_* and entry-point
 * attributes of each variable and label into the common name, level, offset and statementnumber
 * attributes, then drops the raw ones. The symbols tree is nested by those levels. Level-1
 * structures without a field size of their own get a length equal to the summed lengths of the
 * deeper items sorted after them.
 */
package com.ca.intertest.tools;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Set;

import org.w3c.dom.Element;

public class parsePLI extends parseSource implements IParseSource
{
	static String cacopyright = "Copyright (c) 2016 CA";
	/**
	 * Raw attributes removed once their values have been copied to the common names; under the DOM
	 * API, removing an absent attribute has no effect.
	 */
	private static final String[] unusedAttrs = {
		"gt_picl",
		"gt_pvsln",
		"gt_name",
		"gt_pvdcl",
		"gt_pvoff",
		"pl1estmt",
		"lablstmt",
		"pl1ename",
		"lablname"};
    //
    public parsePLI(XMLFile xml,Element member)
    {
    	super(xml,member);
    	// The scanner is built from the member's gt_m_plc attribute; populateXML later casts it
    	// back to scanPLI to read its scan type.
    	scansource = new scanPLI(member.getAttribute("gt_m_plc"));
    	lang = MemberInfo.PL1;
    }
	//
	@Override
	void parseVariableElement(Element variable)
	{
		String level = variable.getAttribute("gt_pvsln");
		// langx 0 is same as langx 1
		if (level.equals("0")) {level="1";}
		//
		String name = variable.getAttribute("gt_name");
		String stmt = variable.getAttribute("gt_pvdcl");		
		String offset = variable.getAttribute("gt_pvoff");
		String structureoffset = variable.getAttribute("gt_pvsof");
		//
		variable.setAttribute("name",name);
		variable.setAttribute("level",level);
		variable.setAttribute("offset",offset);
		variable.setAttribute("structureoffset",structureoffset);
		variable.setAttribute("statementnumber",stmt);
		removeUnusedAttrs(variable, unusedAttrs);
	}
	//
	@Override
	void parseLabelElement(Element label)
	{
		String name;
		String level = "0";
		String stmt = label.getAttribute("lablstmt");
		// A label without a lablstmt is treated as an entry point; a pl1ebtyp of "4" raises it to
		// level 1 so that deeper items can nest beneath it.
		if ((stmt == null) || (stmt.length()==0)) {
			// no label statement: take the entry point attributes instead
			name = label.getAttribute("pl1ename");
			stmt = label.getAttribute("pl1estmt");
			String btyp = label.getAttribute("pl1ebtyp");
			if (btyp.equals("4"))
			{
				level="1";
			}
		} else {
			name = label.getAttribute("lablname");
		}
		//
		label.setAttribute("statementnumber",stmt);
		label.setAttribute("level",level);
		label.setAttribute("offset","0");
		label.setAttribute("name",name);
		removeUnusedAttrs(label, unusedAttrs);
	}
	//
	@Override
	void parseLine(String line,int statementnumber,int linenumber) 
	{
	}
	//
	@Override
	protected Element getParent(Element oldParent,Element item) 
	{
		// Climbs the DOM ancestors until one has a lower level than the item or the symbols
		// element is reached. Example: with parent level 3 and item level 2, the level-3 node's
		// parent is tried next, and a level-1 ancestor then becomes the parent.
		if (oldParent.getTagName().equals("symbols")) {return oldParent;}
		int parentLevel = XMLRequest.getInt("level",oldParent);
		int itemLevel = XMLRequest.getInt("level",item);
		if (itemLevel <= parentLevel)
		{
			return getParent((Element)oldParent.getParentNode(),item);
		}
		return oldParent;
	}
	//
	@Override
	protected boolean checkExcludeVariable(Element variable) 
	{
		// Every variable is kept.
		return true;
	}
	//
	@Override
	protected int checkLevel1() {
		// Walks the elements in sorted order from the first level-1 item, adding up the length of
		// each deeper item until the next level-1 item or the end. A total above zero is recorded
		// for the preceding level-1 name only when its gt_fsiz is absent or 0. Example: A (level
		// 1, no gt_fsiz), B (level 2, length 4), C (level 3, length 2) records A with 6. Level-0
		// labels add nothing. Returns how many structures were recorded.
		String name = "";
		Set<Element> elementSet = elements.keySet();
		Iterator<Element> it = elementSet.iterator();
		int totlth = 0;
		String saveName = "";
		int saveFsiz = 0;
		String strFsiz = "";
		int structCnt = 0;
		int lev = 0;
		boolean ok = false;
		while (it.hasNext()) {
			Element item0 = it.next();
			// retrieve data element
			name = item0.getAttribute("name"); 
			lev = Integer.valueOf(item0.getAttribute("level"));
		    if ((!ok) && (lev == 1)) {ok = true;}
			if (ok) {
				if (lev == 1) {
					if (totlth > 0) {
						if (saveFsiz == 0) {
						    // add level 1 word
							structs.add(saveName);
							structSizes.add(totlth);
							structCnt++;
						}
					}
					totlth = 0;
					saveName = name;
					strFsiz = item0.getAttribute("gt_fsiz");
					saveFsiz = (strFsiz.length() > 0) ? Integer.valueOf(strFsiz) : 0;
				} else if (lev > 1) {
					totlth += Integer.valueOf(item0.getAttribute("length"));
				}
			}
		}
	    if (totlth > 0) {
	    	if (saveFsiz == 0) {
	            // add level 1 word
				structs.add(saveName);
				structSizes.add(totlth);
				structCnt++;
		    }
	    }
		return structCnt;
	}
	//
	@Override
	protected void loadLevel1(Element item,int structCnt) {
		// Gives the item the recorded size of the first structure with the same name; all other
		// items keep their length.
		if (structCnt == 0) {return;}
		String eName = item.getAttribute("name");
		int i=0;
		for (String name : structs) {
			if (name.equals(eName)) {
				String sLth = Integer.toString(structSizes.get(i));
				item.setAttribute("length", sLth);
				return;
			}
			i++;
		}
	}
	//
	@Override
	Comparator<Element> getComparator()
	{
		// Null makes the base class fall back to its default ordering.
		return null;
	}
}
