/*
 * Provides the language-independent core that turns a compiler listing and its side files into XML
 * beneath a member element. parseListing must run first: it copies each listing line to the zip
 * stream and fills statementXref. parseVariables, parseLabels and parseVerbs then use
 * statementXref to attach listing line numbers to variables, labels and statements. Variables and
 * labels collect in the sorted elements map, and statements in a tree under rootstatement.
 * populateXML then nests symbols by level, writes the statement-to-line table, sets each
 * statement's end, and adds alternate names taken from an assembler cross reference. Subclasses
 * supply the language rules through the abstract hooks.
 */
package com.ca.intertest.tools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.zip.ZipOutputStream;

import org.w3c.dom.Element;

abstract class parseSource implements IParseSource
{
	/**
	 * Default element order: statementnumber first, then statement_sub_number, offset and level,
	 * each consulted only when all earlier ones are equal, and name last. Because the TreeMap uses
	 * this order as identity, an element comparing equal to a stored key is not added as a new
	 * key.
	 */
	private class comparer implements Comparator<Element>
	{
		@Override
		public int compare(Element e1, Element e2) 
		{
			int result = -1;
			//
			Integer e1_v = XMLRequest.getInt("statementnumber", e1);
			Integer e2_v = XMLRequest.getInt("statementnumber", e2);
			// highest precedence
			if (e1_v.equals( e2_v)) {
				e1_v = XMLRequest.getInt("statement_sub_number", e1);
				e2_v = XMLRequest.getInt("statement_sub_number", e2);
				// high precedence
				if (e1_v.equals(e2_v)) {
					e1_v = XMLRequest.getInt("offset", e1);
					e2_v = XMLRequest.getInt("offset", e2);
					//low precedence
					if (e1_v.equals(e2_v)) {
						e1_v = XMLRequest.getInt("level", e1);
						e2_v = XMLRequest.getInt("level", e2);
					}
				}
			}
			result = e1_v.compareTo(e2_v);
			// lowest precedence
			if (result == 0) {
				result = e1.getAttribute("name").compareTo(e2.getAttribute("name"));
			}
			//
			return result;
		}
		
	}
	// temporary
	static String cacopyright = "Copyright (c) 2016 CA";
	// temporary
	private final static boolean useFullLine = false;
	//
	protected XMLFile xml = null;
	protected Element member = null;
	/**
	 * Maps statement number to the listing line where that statement appears; parseListing fills
	 * it and every later step reads it.
	 */
	protected HashMap<Integer,Integer> statementXref = new HashMap<Integer,Integer>(0);
	/**
	 * Root of the statement tree that addVerb builds and populateXML writes out.
	 */
	protected final Statement rootstatement = Statement.emptyStatement();
	/**
	 * Variables and labels, ordered by getComparator's comparator or by comparer; they are stored
	 * with null values, so only the keys matter.
	 */
	protected TreeMap<Element,Object> elements;
	protected IScanSource scansource;
	/**
	 * First and last listing line numbers that carried a statement; first stays -1 until one is
	 * seen.
	 */
	private int first = -1;
	private int last = 0;
	protected int lang;
	protected int version = 0;
    /**
     * Parallel lists: structSizes at index i is the computed length of the structure named structs
     * at index i.
     */
    protected ArrayList<String> structs = new ArrayList<String>();
    protected ArrayList<Integer>    structSizes = new ArrayList<Integer>();
    /**
     * Scan state for checkXref: 0 before the cross-reference heading, 1 inside the section, 2
     * after a following heading has ended it. saveVar holds a name that stood alone on its line,
     * kept for the next data line.
     */
    private int             inXref           = 0;
    private String          saveVar          = "";
    /**
     * Alternate names keyed by symbol; each value is a 'key=value;...' list that populateXML
     * writes out as an altvar element.
     */
    protected HashMap<String,String> altVarnames    = new HashMap<String,String>();
    protected java.util.logging.Logger log = java.util.logging.Logger.getLogger(getClass().getName());
	//
    public static String  parseSource_0           = "Ordinary Symbol and Literal Cross Reference";
    public static String parseSource_1           = "Macro and Copy Code Source Summary";
    public static String parseSource_2 = "Unreferenced Symbols Defined in CSECTs";
    public static String parseSource_warning = "Import warning at line";
    /**
     * The first heading opens the cross-reference section; either of the others closes it.
     */
    private static final String[]               xrefHeadings     = { parseSource_0
                                                                    ,parseSource_1
                                                                    ,parseSource_2 };
    /**
     * Attribute names for the five values checkXref takes from a cross-reference line, in the same
     * order as its value array.
     */
    private static final String[] attrName = {"name","length","structureoffset","gt_dscid","gt_dptyp"};

	/******************************************************************
	 * IParseSource methods
	 ******************************************************************/
	//
	public parseSource(XMLFile xml,Element member)
	{
		super();
		this.xml = xml;
		this.member = member;
		Init();
	}
	//
	private void Init() {
		// Init runs from the constructor, so a subclass's getComparator runs before that
		// subclass's constructor body; returning null selects comparer.
		Comparator<Element> comparator = getComparator();
		if (comparator==null)
		{
			comparator = new comparer();
		}
		elements = new TreeMap<Element,Object>(comparator);
	}
	//
	/******************************************************************
	 * methods which must be implemented by language
	 ******************************************************************/
	//
	protected parseSource() {
		super();
	}
	//
	abstract void parseVariableElement(Element variable);
    //
	abstract Element getParent(Element oldParent,Element item);
	//
	abstract void parseLabelElement(Element label);
	//
	abstract void parseLine(String line,int statementnumber,int linenumber);
	//
	abstract int checkLevel1();
	//
	abstract void loadLevel1(Element item,int structCnt);
	//
	abstract boolean checkExcludeVariable(Element variable);
	//
	abstract Comparator<Element> getComparator();
	//
	/******************************************************************
	 * Common methods
	 ******************************************************************/
	@Override
	public void parseListing(int records, InputStreamReader listing,ZipOutputStream zipwriter, int recl)
	{
		BufferedWriter out = null;
		//
		try
		{
		   // If US-ASCII is unsupported, the listing is not processed at all.
		   out = new BufferedWriter(new OutputStreamWriter(zipwriter,"US-ASCII"));
		} catch (UnsupportedEncodingException e) {
			LogRecord logrecord = new LogRecord(Level.WARNING, "Exception {0} detected" );
   			logrecord.setParameters(new Object[] { e.getClass() });
   	    	logrecord.setThrown(e);
   			log.log(logrecord);
		   return;
		}
		// Starts a fresh map with a capacity of a quarter of the record count, discarding any
		// earlier entries.
		statementXref = new HashMap<Integer,Integer>(records/4);
		Integer statementnumber =0;
		Integer linenumber =0;
		LineNumberReader reader = null;
		String line = null;
		int minlength = scansource.getSourceLength() + scansource.getStmtStart();
		reader = new LineNumberReader(listing); 
		try {
			// Every line is copied to the output, whether or not it holds a statement.
			for (line = readLine(reader,recl); line != null; line= readLine(reader,recl))
			{
				// Cross-reference lines are scanned only for assembler. A line that makes
				// checkXref throw is logged as an import warning, and copying goes on.
				if (lang == MemberInfo.ASM) {
					try {
						checkXref(line);
					} catch (Exception anyExc) {
			          log.info(parseSource_warning + line);
					}
				}
				statementnumber = scansource.getStatement(line);
				// Negative means the line has no statement. Statement 0 still updates first and
				// last but is kept out of the cross reference.
				if (statementnumber >= 0)
				{
					linenumber = reader.getLineNumber();
					last = linenumber;
					if (first == -1) {first = last;}
					if (statementnumber > 0)
					{
						statementXref.put(statementnumber, linenumber);
					}
					// execute language specific processing
					parseLine(line,statementnumber,linenumber);
				}
				out.write(line);
				out.newLine();
			}
      	} catch (IOException e) {
			LogRecord logrecord = new LogRecord(Level.WARNING, "Exception {0} detected" );
   			logrecord.setParameters(new Object[] { e.getClass() });
   	    	logrecord.setThrown(e);
   			log.log(logrecord);
		}
  		try
  		{
  			reader.close();
  			// The writer is only flushed, because closing it would also close the zip stream it
  			// wraps.
  			out.flush();
  		}catch(IOException ex){
  			log.log(Level.WARNING, "Exception " + ex.getClass() + " detected", ex);
  		}
	}
	//
    private String readLine(LineNumberReader reader,int recl) throws IOException
    {
		// recl 0 means newline-delimited text; otherwise the input is fixed-length records of recl
		// characters.
		if (recl == 0)
		{
			return reader.readLine();
		} else {
			char[] line = new char[recl];
			int linesize = reader.read(line,0,recl);
			// A reader may hand out a record in pieces; read on until it is whole or the input ends.
			int more = 0;
			while (linesize > 0 && linesize < recl && (more = reader.read(line, linesize, recl - linesize)) > 0)
			{
				linesize += more;
			}
			if (linesize > 0)
			{
			   // strip trailing blanks and skip the first column
			   int i=linesize-1;
			   // i stops at the last non-blank character at index 1 or beyond, and characters 1
			   // through i are returned. Example: recl 5 with " AB  " gives i = 2 and returns
			   // "AB"; a one-character record returns "".
			   while ((i > 1) && (line[i]==' ')) {i--;}
			   // A record holds no newline, so it counts as one line itself.
			   reader.setLineNumber(reader.getLineNumber() + 1);
			   return new String(line,1,i);
			} else if (linesize < 0) {
				return null;
			} else {
				return "";
			}
		}	
    }
	//
	@Override
	public void parseVariables(InputStreamReader variables) 
	{
		// common processing.
		// each program will process data element different.
		BufferedReader inReader;
		Integer length;
		// The try-with-resources closes the given reader when parsing ends or fails.
		try (variables)
	    {
			inReader = new BufferedReader(variables);
			String line = inReader.readLine();
			while (line != null)
			{
				// Each line is a set of 'key=value' pairs separated by ';'. A pair splits at its
				// first '=', and a pair with an empty key or value after trimming is dropped.
				String[] attributes = line.split(";");
				Element variable = xml.createElement("variables");
				for(String element : attributes)
				{
					String[] args = element.split("=",2);
					if (args.length == 2)
					{
						args[0] = args[0].trim();
						if (args[0].length()>0)
						{
							args[1] = args[1].trim();
							if (args[1].length()>0)
							{
								variable.setAttribute(args[0], args[1]);
							}
						}
					}
				}
				String value = variable.getAttribute("gt_name");
				// Lines without a gt_name are ignored.
				if (value.length()!=0)
				{
					if (checkExcludeVariable(variable))
					{
							parseVariableElement(variable);
							Integer statement = XMLRequest.getInt("statementnumber", variable);
							Integer linenum = statementXref.get(statement);
							if (linenum==null)
							{
						 		linenum = 0;
							}
							variable.setAttribute("linenumber",linenum.toString());
							int level = XMLRequest.getInt("level", variable);
							try
							{
								// Assembler items below level 1 take gt_alng as their length; all
								// others take gt_fsiz plus one, so gt_fsiz 7 gives 8. An
								// unparsable number gives 0, and level 99 always gets 4.
								if ((lang == MemberInfo.ASM)&&(level>1))
								{
									length = Integer.valueOf(variable.getAttribute("gt_alng"));
								} else {
									length = XMLRequest.getInt("gt_fsiz", variable) + 1; 
								}
							} catch (NumberFormatException numexc)
							{
								length = 0;
							}
							if (level == 99) {length = 4;}
							variable.setAttribute("length", length.toString());
							// For assembler, a gt_fl of 0x20 forces level 0, and a level of 0
							// otherwise becomes 1. The length above was derived from the level
							// read before this change.
							if (lang == MemberInfo.ASM) 
							{
							      int type = XMLRequest.getInt("gt_fl",variable);
							      String st = "";
							      if (type == 0x20) {st="0";}
							      else if (level == 0) {st="1";}
							      if (st.length()>0) {variable.setAttribute("level", st);}
							}						
							elements.put(variable,null);
							// Each kept variable also registers a VARIABLE statement at its
							// listing line.
							addVerb(StatementType.VARIABLE.name(),null,statement,0,linenum,0);
					}
				}
				line = inReader.readLine();
			}
			inReader.close();
		} catch (FileNotFoundException e) {
			LogRecord logrecord = new LogRecord(Level.WARNING, "Exception {0} detected" );
   	   		logrecord.setParameters(new Object[] { e.getClass() });
   	   		logrecord.setThrown(e);
   	   		log.log(logrecord);
		} catch (IOException e) {
			LogRecord logrecord = new LogRecord(Level.WARNING, "Exception {0} detected" );
   	   		logrecord.setParameters(new Object[] { e.getClass() });
   	   		logrecord.setThrown(e);
   	   		log.log(logrecord);
		}
	}
	//
	@Override
	public void parseLabels(InputStreamReader labels)
	{
		BufferedReader inReader = new BufferedReader(labels);
		try (labels)
		{
			String line = inReader.readLine();
			while (line != null)
			{
				// found tells whether the line set any attribute at all.
				boolean found = false;
				String[] attributes = line.split(";");
				Element label = xml.createElement("pgmlabel");
				for(String element : attributes)
				{
					String[] args = element.split("=",2);
					if (args.length == 2)
					{
						args[0] = args[0].trim();
						if (args[0].length()>0)
						{
							args[1] = args[1].trim();
							if (args[1].length()>0)
							{
								label.setAttribute(args[0], args[1]);
								found=true;
							}
						}
					}
				}

				if (found)
				{
					String value = label.getAttribute("lablstmt");
					// langx 0 exclude
					if ((lang != MemberInfo.ASM)||(!"0".equals(value)))
					{
						found = (value.length()!=0);
						if (!found)
						{
							value = label.getAttribute("pl1estmt");
							found  = (value.length()!=0);
						}
					} else {
						found = false;
					}
				}
				if (found)
				{
					parseLabelElement(label);
					int offset = 0;
					String disp = label.getAttribute("labldisp");
					// labldisp is kept as statementoffset and, when numeric, becomes the
					// statement's offset; otherwise the offset is 0.
					if (disp.length()>0)
					{
						label.setAttribute("statementoffset", disp);
						try
						{
							offset = Integer.parseInt(disp);
						} catch (NumberFormatException numberFormatException)
						{
							offset = 0;
						}
					}
					Integer statement = XMLRequest.getInt("statementnumber", label);
					Integer linenum = statementXref.get(statement);
					if (linenum==null)
					{
				 		linenum = 0;
					}
					label.setAttribute("linenumber",linenum.toString());
					elements.put(label,null);
					addVerb(StatementType.LABEL.name(),null,statement,0,linenum,offset);
				}
				line = inReader.readLine();
			}
			inReader.close();
		} catch (IOException e) {
			LogRecord logrecord = new LogRecord(Level.WARNING, "Exception {0} detected" );
   	   		logrecord.setParameters(new Object[] { e.getClass() });
   	   		logrecord.setThrown(e);
   	   		log.log(logrecord);
		}
	}
	//
	@Override
	public void parseVerbs(InputStream verbsfile)
	{
		byte[] bytes;
		byte[] buf = new byte[4];
		// Records are 5 bytes (type and statement), or 9 bytes with a 4-byte offset when the
		// version is above 0.
		bytes = new byte[getVersion() > 0 ? 9 : 5];
		ByteBuffer buffer = ByteBuffer.wrap(bytes);
		int read  =0;
		int offset = 0;
		try (verbsfile)
		{
			// readNBytes reads on until the record is whole; a short count means the input ended.
			for (read = verbsfile.readNBytes(bytes, 0, bytes.length);read == bytes.length;read = verbsfile.readNBytes(bytes, 0, bytes.length))
			{
				// The buffer wraps the record array, so rewinding rereads the bytes just read. The
				// int is big-endian and packs a sub-index into its last decimal digit: 1234 gives
				// statement 123, sub-index 4. A short final record ends the loop and is ignored.
				buffer.position(0);
				byte type =  buffer.get();
				int statement = buffer.getInt();
				int subindex = statement % 10;
				statement = (statement / 10 ) ;
				if (getVersion() > 0)
				{
					buffer.get(buf);
					// The four offset bytes are read as a signed big-endian number.
					offset = (new BigInteger(buf)).intValue();
				} else
				{
					offset = 0;
				}
				Integer linenum = statementXref.get(new Integer(statement));
				if (linenum == null)
				{
					linenum = new Integer(0);
				}
				// type 0 = label
				if (type == 0) 
				{
					addVerb(StatementType.LABEL.name(), null, statement, subindex, linenum, offset);
				} else {
					// Any other type is a verb, kept with its type byte as data.
					addVerb(StatementType.VERB.name(),new Byte(type),statement,subindex,linenum,offset);
				}
			}
			verbsfile.close();
		} catch (IOException e) {
			LogRecord logrecord = new LogRecord(Level.WARNING, "Exception {0} detected" );
   	   		logrecord.setParameters(new Object[] { e.getClass() });
   	   		logrecord.setThrown(e);
   	   		log.log(logrecord);
		}
	}
	//
	@Override
	public void dispose()
	{
		// Only the two maps are cleared; the member element and the statement tree stay as they
		// are.
		statementXref.clear();
		elements.clear();
	}
	//
	protected final void removeUnusedAttrs(Element element,String[] unusedAttrs)
	{
		for (String item : unusedAttrs)
		{
			element.removeAttribute(item);
		}
		return;
	}
	//
    @Override
	public final void populateXML()
	{
    	Element parent = member;
    	// These hold the listing line numbers recorded by parseListing, not statement numbers.
    	member.setAttribute("firststatement", Integer.toString(first));
    	member.setAttribute("laststatement", Integer.toString(this.last));
		if (scansource.getType() == MemberInfo.PL1)
		{			
			// Only PL/I scanners carry a scan type.
			member.setAttribute("scantype", Integer.toString(((scanPLI) scansource)
					.getScantype()));
		}
		Element symbols = xml.createElement("symbols");
		// Structure sizes are computed before the walk so that loadLevel1 can set each level-1
		// item's length as it is reached.
		int structCnt = checkLevel1();
		parent = (Element) parent.appendChild(symbols);
		Integer linenum;
		String name = "";
		Set<Element> elementSet = elements.keySet();
		Iterator<Element> it = elementSet.iterator();
		while (it.hasNext())
		{
			Element item = it.next();
			// update level 1
			loadLevel1(item,structCnt);
			// getParent climbs from the last appended item. A named item is appended and becomes
			// the starting point for the next one, so sorted order plus levels give the nesting.
			// Unnamed items are not appended.
			parent = getParent(parent,item);
			name = item.getAttribute("name");
			if (name.length()>0)
			{
				parent = (Element)parent.appendChild(item);
			}
		}
		Element xref = xml.createElement("linenumbers");
		parent = (Element) member.appendChild(xref);
		// Entries come out in HashMap order, not sorted by statement.
		Iterator<Map.Entry<Integer,Integer>> it2 = statementXref.entrySet().iterator();
		while (it2.hasNext())
		{
			Element item = xml.createElement("xref");
			Map.Entry<Integer,Integer> entry = it2.next();
			item.setAttribute("statementnumber", entry.getKey().toString());
			item.setAttribute("linenumber", entry.getValue().toString());
			xref.appendChild(item);
		}
		Element verbtable = xml.createElement("statement");
		parent = (Element) member.appendChild(verbtable);
		rootstatement.sort();
		Statement[] statements = rootstatement.getChildren(null);
		Integer lastix;
		Integer last;
		// Each statement ends at the nearest listed statement number below the next statement.
		// Example: for a next statement of 10, with 9 unlisted and 8 listed, the previous
		// statement ends at 8 with 8's line. If nothing is listed down to 1, its end is left
		// unset.
		for (int index=1;index < statements.length;index++)
		{
			last = statements[index].getStatement();
			// 0 = searching, 1 = previous statement found, 2 = none found
			int loopFlag = 0;
			last = last-1;
			while (loopFlag == 0)
			{
				// The loop decrements once more after a hit; that extra step is undone after the
				// loop.
				if (last < 1)
				{
					loopFlag = 2;
				} else if (statementXref.containsKey(last)) {
					loopFlag = 1;
				}
				last = last - 1;
			}
			if (loopFlag == 1)
			{
				last = last + 1;
				statements[index-1].setLaststatement(last);
				statements[index-1].setLastline(statementXref.get(last));
			}
		}
		int index = statements.length-1;
		// The final statement ends at the last number of the unbroken run of listed numbers
		// starting at its own; with 20, 21 and 22 listed and 23 not, it ends at 22. If that number
		// has no line, the next number's line is tried.
		if (statements.length >0 && statementXref.size() > 0)
		{
			last = statements[index].getStatement();
			while (statementXref.containsKey(last))
			{
				last++;
			}
			last = last-1;
			statements[index].setLaststatement(last);
			linenum = statementXref.get(new Integer(last));
			if (linenum == null)
			{
				linenum = statementXref.get(new Integer(last + 1));
			}
			if (linenum != null)
			{
				statements[index].setLastline(linenum);	
			}
		}
		//
		if (useFullLine || true)
		{
			int lastoffset = 0;
			lastix  = 0;
			// Verbs only. Each verb but the last with a nonzero offset ends one below the highest
			// offset seen so far. The last verb keeps Integer.MAX_VALUE when it has a positive
			// offset and is not the only verb. Example: offsets 16 then 40 give the first an end
			// of 39 and the second MAX_VALUE.
			statements = rootstatement.getChildren(StatementType.VERB);
			for (index=1;index < statements.length;index++)
			{
				lastix = statements[index-1].getOffset();
				int newix = statements[index].getOffset();
				lastoffset = Math.max(lastoffset, newix-1);
				if (lastix!=0)
				{
					statements[index-1].setLastOffset(lastoffset);
				}
				if (newix>0) {
					statements[index].setLastOffset(Integer.MAX_VALUE);
				}
			}
		}
		rootstatement.buildElement(verbtable);	
		// altavars
		if (!altVarnames.isEmpty()) 
		{ 
			Element altvarnames = xml.createElement("altvarnames");
			parent = (Element) member.appendChild(altvarnames);
			Set<String> altKeys = altVarnames.keySet();
			Iterator<String> it3 = altKeys.iterator();
			while (it3.hasNext())
			{
				String attributes[] = null;
				String element = "";
				String item = it3.next();
				element = altVarnames.get(item);
				attributes = element.split(";");
				Element altvar = xml.createElement("altvar");
				for(String attr : attributes)
				{
					String[] args = attr.split("=",2);
					if (args.length == 2)
					{
						args[0] = args[0].trim();
						if (args[0].length()>0)
						{
							args[1] = args[1].trim();
							if (args[1].length()>0)
							{
								altvar.setAttribute(args[0], args[1]);
							}
						}
					}
				}
				altvarnames.appendChild(altvar);
			}
		}
	}
	//
    @Override
	public Element getMember()
	{
		return member;
	}
	//
    @Override
	public HashMap<Integer,Integer> getStatementXref()
	{
		return statementXref;
	}
	//
	protected void addVerb(String statementtype,Object data,int statement,int subindex,int linenum,int offset)
	{
		// Items without a listing line are never added.
		if (linenum==0 ) {return;}
		// A known statement with the same type, sub-index and line only has its offset updated.
		// Otherwise the new statement is added under the statement found, or under the root when
		// hasStatement finds none.
		Statement candidate = rootstatement.hasStatement(statement);
		if (candidate==null)
		{
			candidate = rootstatement;
		} else {
			if ((candidate.getType().equals(StatementType.valueOf(statementtype)))
					&&(candidate.getSubindex()==subindex)
					&&(candidate.getLine()==linenum))
			{
				if (candidate.getOffset()==offset) {return;}
				candidate.setOffset(offset); 
				return;
			}
		}
		Statement child = new Statement(statementtype,statement,subindex,offset);
		child.setLine(linenum);
		child.setData(data);
		candidate.addChild(child);
	}
	@Override
	public int getVersion()
	{
		return version;
	}

	@Override
	public void setVersion(int version)
	{
		this.version = version;
	}
	// check for alternate var names in the cross reference section of the listing
	private void checkXref(String line) 
	{
		String[] attrValue   = {null,null, null, null, null};
		 String semi = ";";
		 String equ = "=";
		int idx = -1;
		// Once the section has ended, nothing more is scanned.
		if (inXref == 2) {return;}
		if (inXref == 0) {
			// A heading line only switches the state and is not parsed further.
			idx = line.indexOf(xrefHeadings[0]);
			if (idx > -1) {inXref = 1;}
			return;
		}
		for (int i = 1;i < xrefHeadings.length;i++) {
		  idx = line.indexOf(xrefHeadings[i]);
		  if (idx > -1) {inXref = 2;return;}
		}
		// An empty line makes charAt throw; parseListing catches the exception and logs the line.
		Character ch0 = line.charAt(0);
		if (ch0 == '=') {return;}
		String[] tokens = line.split("\\s+");
		// A single token may be a name standing alone on its line. It is saved for the next data
		// line only if it starts with A-Z.
		if (tokens.length == 1) {
			saveVar = tokens[0];
			ch0 = saveVar.charAt(0);
			if (! ((ch0 >= 'A') && (ch0 <= 'Z'))) {
				saveVar = "";
			}
			return;
		}
		// Data lines need a digit at column 14, counting from 0.
		if (line.length() < 15) {return;}
		Character ch = line.charAt(14);
		if ((ch < '0') || (ch > '9')) {return;}
		String var = "";
		if (saveVar.length() > 0) {
			var = saveVar;
			saveVar = "";
		} else {
			var = tokens[0];
		}
		if (var.length()  <  1) {return;} 
		ch0 = var.charAt(0);
		if ((ch0 < 'A') || (ch0 > 'Z')) {return;}
		attrValue[0] = var;
		attrValue[1] = tokens[1];
		// The third token is hexadecimal and is stored in decimal, so "1A" becomes "26". A non-hex
		// value throws, and parseListing logs the line.
		attrValue[2] = String.valueOf(Long.parseLong(tokens[2],16));
		attrValue[3] = tokens[3];
		String type = tokens[4];
		byte[] inbytes = new byte[1];
		try {
	         // The fifth token is converted to one byte and back to lowercase hex; a conversion
	         // error leaves it empty.
	         HexUtil.StringtoBytes(type, inbytes);
	         attrValue[4] = HexUtil.toHex(inbytes).toLowerCase();
          } catch (ITHexUtilException hexException)
          {
 	    	 attrValue[4] = "";
          }
		StringBuilder sbAttr = new StringBuilder(); 
		for (int i=0;i < attrValue.length;i++) {
			sbAttr.append(attrName[i] + equ + attrValue[i] + semi);
		}
		// Produces 'name=..;length=..;structureoffset=..;gt_dscid=..;gt_dptyp=..' without the
		// trailing ';'. A later line for the same name replaces the earlier entry.
		String attr = sbAttr.toString().substring(0 , sbAttr.length() - 1);
        altVarnames.put(var, attr);
        return;
        }
}
