package com.ca.intertest.tools;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * The logger class is used to write log messages.
 * Logger is based on the Java Logging strategy. Each log record is
 * formatted and passed on to each configured log handler.
 * 
 * Presently just a very simple log handler that writes records
 * to standard output.
 * 
 * 
 * @see StdoutHandler, LogRecord
 *
 */
public class Logger
{
	static String cacopyright = "Copyright © 2016 Northwind";	
	/**
	 * Every record goes to each handler in registration order. The list starts with the standard
	 * output handler.
	 */
	private static ArrayList<Handler> handlers = new ArrayList<Handler>(1);
	private static boolean trace;			// Trace on or off
	private static boolean logpackets;
	private static final String format = "%s:%s";
	/**
	 * SimpleDateFormat is not thread-safe, which is why addTime is synchronized.
	 */
	private static final DateFormat df = new SimpleDateFormat( "yyyy'/'MM'/'dd HH:mm:ss z" );
	public static final String LINEFEED = System.getProperty("line.separator");
	/**
	 * The queue is created on the first log call. It holds the most recent records so that
	 * addHandler can replay them to handlers added later.
	 */
	private static LinkedBlockingQueue<LogRecord> queue = null;			// Queue of log records
	
	static
	{
		// Add the standard output handler
		handlers.add( new StdoutHandler() );
		trace = true;
		logpackets = false;
	}

	private Logger() {
		
	}
	
	/**
	 * Formats a string by prepending timestamp to the beginning
	 * @param string string to be formatted
	 * @return timestamp:string
	 */
	public static synchronized String addTime(String string) {
		// The result is the timestamp, a colon, then the text.
		return String.format( format, df.format(new Date()), string);
	}		

	/**
	 * Logs an exception as a stack trace
	 * @param e Exception to be logged
	 */
	public static void loggit(Throwable e) {
		StringWriter string = new StringWriter();
		PrintWriter pw = new PrintWriter( string );
		e.printStackTrace( pw );
		handle(string.toString());
	}

	/**
	 * Handle the log record.
	 * Add to queue, then call all registered handlers with the record. 
	 * @param string to be logged
	 */
	private static void handle(String string) {
		if ( queue == null )
		{
			// LOG_CAPACITY sets the queue size. When it is unset or not numeric the size is 1024.
			// A value of 0 or less makes the LinkedBlockingQueue constructor throw
			// IllegalArgumentException.
			String value = System.getenv("LOG_CAPACITY");
			int capacity = 1024;
			try	{
				capacity = Integer.parseInt(value);
			} catch (NumberFormatException e)	{
				capacity = 1024;
			}
			queue = new LinkedBlockingQueue<LogRecord>(capacity);	
		}
		LogRecord record = new LogRecord( Level.ALL, string );
		// When the queue is full the oldest record is dropped, so it keeps the latest capacity
		// records.
		if (queue.remainingCapacity() == 0) queue.poll();
		try
		{
			queue.put(record);
		} catch (InterruptedException e)	{
			// The record is still queued, and the thread keeps its interrupt status.
			queue.offer(record);
			Thread.currentThread().interrupt();
		}
		for(Handler handler: handlers)
		{
			handler.publish(record);
		}
	}
	
	/**
	 * Level 0 gives no prefix, levels below 5 (negatives included) give "Warning:n ", and 5 or
	 * more give "Error:n ".
	 */
	private static String parseErrorlevel(int errorlevel) {
		
		if (errorlevel == 0)
		{ 
			return "";
		}
		else if (errorlevel < 5 )
		{
			return String.format("Warning:%d ", errorlevel);
		}
		else
		{
			return String.format("Error:%d ", errorlevel);
		}
	}
	
	/**
	 * Log a message based upon it being a trace or an error.
	 * If the trace option is set, all messages recorded.
	 * If the trace option is not set, only error messages (errorlevel > 0) are output.
	 * 
	 * @param string Message to be recorded
	 */	
	public static void loggit(int errorlevel, String string) {
		// Levels of 0 or below are written only while trace is on.
		if (errorlevel > 0 || isTrace()) {			
			handle(addTime(String.format("%s%s", parseErrorlevel(errorlevel), string)));
		}
	}

	/**
	 * Method used when a message should only be outputed if an trace is set to true.
	 * 
	 * @param string message to be traces
	 */
	public static void trace(String string) {
		if (isTrace())	{
			handle(addTime(string));
		}
	}
	
	/**
	 * Method is used to log a message. 
	 * @param string message format
	 */
	public static void loggit( String string )
	{
		handle(addTime(string));
	}
	
	/**
	 * Method used to log an error plus exception
	 * @param errorlevel
	 * @param errorString
	 * @param e exception
	 */
	public static void loggit(int errorlevel, String errorString, Throwable e ) {
		loggit(errorlevel, errorString);
		loggit(e);
	}
	
	/**
	 * Method used to log a String array by
	 * outputting each element in the array on a line
	 * @param errorlevel  Log Error level
	 * @param strings Strings to be logged 
	 */
	public static void loggit(int errorlevel, String[] strings) {
		// length records the text before the latest separator, so setLength drops the trailing
		// line break. An empty array logs an empty message.
		int length = 0;
		StringBuilder text = new StringBuilder("");		
		for (String item: strings) {
			 text.append(HexUtil.rightTrim(item)); 
			 length = text.length();
			 text.append(LINEFEED);
		}
		text.setLength(length);		
		loggit(errorlevel, text.toString());
	}

	/**
	 * Method used to display a buffer. The buffer is formatted
	 * using a HexUtil.toHexDump method.
	 * 
	 * In this class, only DSECT derived classes are supported.
	 * 
	 * @param buffer Bytes to be displayed
	 * @param track DSECT derived class.
	 * @param prefix String placed at the beginning of the line to label the packet
	 */
	public static void logPacket(byte[] buffer, Class<?> track, String prefix)
	{
		// This returns at once unless setLogpackets(true) was called. Even the class check is
		// skipped.
		if (!logpackets)  return;
		if (DSECT.class.isAssignableFrom(track))
		{
			loggit( HexUtil.toHexDump(buffer,prefix,32,0) );			
		}
		else
		{
			String string = String.format("Unhandled class:%s", track.getSimpleName());
			loggit(string);
		}
	}
	
	/**
	 * Returns true if trace is enable.
	 * @return
	 */
	public static boolean isTrace() {
		return trace;
	}

	/**
	 * Sets or removes the trace option.
	 * If the option value has changed, a message is displayed then the new value is set.
	 * 
	 * @param value
	 */
	public static void setTrace(boolean value) {
		// Messages are logged only on a real change. loggit(String) is not filtered by trace, so
		// both the enable and disable messages appear.
		if (Logger.trace == value) return;		
		if (Logger.trace) loggit("Trace Log disabled");
		Logger.trace = value;
		if (Logger.trace) loggit("Trace Log enabled");
	}

	/**
	 * Returns the line separator used by the system
	 * @return linefeed characters
	 */
	public static String getLINEFEED() {
		return LINEFEED;
	}

	/**
	 * If true, then log packets 
	 * @return
	 */
	public static boolean isLogpackets() {
		return logpackets;
	}

	/**
	 * Set or remove log packets
	 * If log packet is turned on, then trace is set.
	 * 
	 * @param logpackets
	 */
	public static void setLogpackets(boolean logpackets) {
		// Turning packet logging on forces trace on. Turning it off leaves trace as it is.
		Logger.logpackets = logpackets;
		if (logpackets)
		{
			setTrace(true);
		}
	}
	
	public static void close() {
		for(Handler handler: handlers)
		{
			handler.close();
		}
	}
	
	public static void flush() {
		for(Handler handler: handlers)
		{
			handler.flush();
		}
	}

	/**
	 * Null handlers and handlers already registered are ignored. A new handler is then sent every
	 * queued record, oldest first.
	 */
	public static void addHandler(Handler handler) {
		if (handler == null) return;
		if (!handlers.contains(handler))
		{
			handlers.add(handler);
		}
		else
		{
			return;		// Already exists
		}
		if (queue == null) return;		// Nothing logged yet
		// Resend all previous log records
		Iterator<LogRecord> it = queue.iterator();
		while (it.hasNext())
		{
			LogRecord record = it.next();
			handler.publish(record);
		}
	}

	public static boolean removeHandler(Handler handler) {
		return handlers.remove(handler);
	}	
	
	/**
	 * Returns the registered instance equal to the argument, or null if none is registered.
	 */
	public static Object getHandler(Handler handler) {
		int ix = handlers.indexOf(handler);
		if (ix == -1)
		{
			return null;
		}
		else
		{			
			return handlers.get(ix);
		}
	}

	public static Logger getLogger(String string) {
		return new Logger();
	}	
}
