package com.rennemex.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.Properties;

/**
 * Static-only tracing facility: every field is shared across the whole JVM, so begin, end, level
 * and sink changes made by any caller affect all callers.
 */
public class Trace{

   // Trace keys
   static final String TRACE_KEY = new String("node.trace.level");

   // Trace headers
   static final String ABORT_HEADER = new String("ABORT: ");
   static final String WARN_HEADER = new String("WARN : ");
   static final String EVENT_HEADER = new String("Event: ");
   static final String SPAWN_HEADER = new String("Spawn: ");
   static final String TRACE_HEADER = new String("Trace: ");
   static final String COM_HEADER = new String("Com: ");
   static final String CONFIG_HEADER = new String("Config: ");
   static final String MEM_HEADER = new String("Mem: ");
   static final String LOW_HEADER = new String("Low: ");

   /**
    * Levels are compared numerically in shouldOutput, so their order matters: a setting of 400
    * admits messages at 100, 200, 300 and 400 but not 500 and above.
    */
   public static final int LEVEL_NONE = 0;
   public static final int LEVEL_WARN = 100;
   public static final int LEVEL_EVENT = 200;
   public static final int LEVEL_SPAWN = 300;
   public static final int LEVEL_TRACE = 400;
   public static final int LEVEL_COM = 500;
   public static final int LEVEL_MEM = 600;
   public static final int LEVEL_CONFIG = 700;
   public static final int LEVEL_LOW = 900;
   public static final int LEVEL_ALL = 1000;

   public static final int INVALID_MODIFY = -1;
   public static final int NOT_TRACED = 0;
   public static final int TRACED = 1;

   // The current trace level, shared statically.
   static int iLevel = LEVEL_NONE;

   static long lModified = -1;

   static boolean bLevelTranslated = false;

   // Trace output configuration keys and values.  They support
   // two "sinks" of output trace, namely to the console and/or to the
   // filename specified in TRACE_OUTPUT_FILE_FILENAME_KEY.
   static final String TRACE_OUTPUT_DATETIMEPREFIX_KEY = new String("node.trace.output.datetimeprefix");
   static final String  TRACE_OUTPUT_CONSOLE_KEY = new String("node.trace.output.console");
   static final String  TRACE_OUTPUT_FILE_KEY = new String("node.trace.output.file");
   static final String  TRACE_OUTPUT_FILE_FILENAME_KEY = new String("node.trace.output.file.filename");
   static boolean m_bTraceOutputDateTimePrefix = false;
   static boolean m_bTraceOutputConsole = true;
   static boolean m_bTraceOutputFile = false;
   static String m_strTraceOutputFilename = null;
   static final String TRACE_OUTPUT_ONLY_SET_LEVEL_KEY = new String("node.trace.output.setlevelonly");
   // use buffered i/o for trace file
   static final String TRACE_OUTPUT_FILE_BUFFERED_KEY = new String("node.trace.output.file.buffered");

   // Internal tracing state valriables
   static boolean m_bTracingBegan = false;
   static boolean m_bTracingPaused = false;
   static boolean m_bTracingOnlySetLevel = false;
   static boolean m_bTraceWithBufferedStream = false;

   // Trace file stream -- only assigned and used if file tracing is enabled
   static PrintStream m_streamTraceOutput = null;


/* ********************************************************************************

   PROCEDURE: is Tracing()
   PURPOSE:   Returns true if the Trace apparatus is currently active.
   PARAMETERS:
   RETURNS:

******************************************************************************** */
public static boolean    isTracing()
   {
   return m_bTracingBegan;
   }


/* ********************************************************************************

   PROCEDURE: is Tracing Paused()
   PURPOSE:   Returns true if Trace apparatus is currently inactive.
   PARAMETERS:
   RETURNS:

******************************************************************************** */
public static boolean    isTracingPaused()
   {
   return m_bTracingPaused;
   }


/* ********************************************************************************

   PROCEDURE: is Tracing Only Set Level()
   PURPOSE:   Returns true if Trace apparatus is currently set to output messages
                  only for the current trace level setting, as opposed to messages
                  that are less than or equal to the current setting.
   PARAMETERS:
   RETURNS:

******************************************************************************** */
public static boolean    isTracingOnlySetLevel()
   {
   return m_bTracingOnlySetLevel;
   }


/* ********************************************************************************

   PROCEDURE: is Tracing With Date Time Prefix()
   PURPOSE:   Returns true if Trace apparatus is currently set to prefix all output
                  messages with a date/time stamp.
   PARAMETERS:
   RETURNS:

******************************************************************************** */
public static boolean    isTracingWithDateTimePrefix()
   {
   return m_bTraceOutputDateTimePrefix;
   }


/* ********************************************************************************

   PROCEDURE: is Tracing To Console()
   PURPOSE:   Returns true if Trace apparatus is currently enabled to output all
                  messages to the console.
   PARAMETERS:
   RETURNS:

******************************************************************************** */
public static boolean    isTracingToConsole()
   {
   return m_bTraceOutputConsole;
   }


/* ********************************************************************************

   PROCEDURE: isTracing To File()
   PURPOSE:  Returns true if Trace apparatus is currently enabled to output all
                 messages to a file.
   PARAMETERS:
   RETURNS:

******************************************************************************** */
public static boolean    isTracingToFile()
   {
   return m_bTraceOutputFile;
   }


/* ********************************************************************************

   PROCEDURE: is Tracing With Buffered Stream()
   PURPOSE:  Returns true if file output stream buffered I/O is being used.
   PARAMETERS:
   RETURNS:

******************************************************************************** */
public static boolean    isTracingWithBufferedStream()
   {
   return m_bTraceWithBufferedStream;
   }


/* ********************************************************************************

   PROCEDURE: get Level()
   PURPOSE:   Reports the current trace level.
   PARAMETERS:
   RETURNS:   The current trace level.

******************************************************************************** */
public static int        getLevel()
   {
   return iLevel;
   }


/* ********************************************************************************

   PROCEDURE: set Level()
   PURPOSE:   Sets the current trace level.
   PARAMETERS:
   RETURNS:

******************************************************************************** */
public static void       setLevel(int iLevel)
   {
   // The parameter shadows the static field, hence the qualified assignment below. Out-of-range
   // values are clamped: -5 becomes 0 and 5000 becomes 1000.
   if(iLevel < 0)
      iLevel = LEVEL_NONE;
   if(iLevel > LEVEL_ALL)
      iLevel = LEVEL_ALL;

   Trace.iLevel = iLevel;
   }


/* ********************************************************************************

   PROCEDURE: begin()
   PURPOSE:   Starts the tracing apparatus if it is not currently active.  If
                  specified, trace option settings are also retrieved and set from
                  the properies file.
   PARAMETERS:
               boolean bLoadSettings=true,   : explicit T/F to load from settings from properties file
                                                  else retain any current settings and values
   RETURNS:     boolean bpass                : T/F -- successful in setup & turning on tracing

******************************************************************************** */
public static boolean    begin( boolean bLoadSettings )
   {
   // Returns false without touching state if tracing is already active.
   boolean bpass = false;   // return value

   if(!isTracing())
      {
      bpass = true;
      // reinitialize tracing based on property file
      if(bLoadSettings)
         {
         // Settings must be loaded before the file stream is opened, because the filename and
         // buffering mode come from them.
         bpass = loadSettingsFromPropertiesFile();
         }
      if(bpass)
        {
        bpass = startFileStream();
        }
      // Tracing is marked active only after the file sink opened, so a bad trace file leaves
      // tracing off and begin returns false.
      if(bpass)
         {
         m_bTracingBegan = true;
         m_bTracingPaused = false;
         }
      }

   return bpass;
   }


/* ********************************************************************************

   PROCEDURE: end()
   PURPOSE:   Terminates the tracing apparatus if it is active.
   PARAMETERS:
   RETURNS:     boolean bpass                : T/F -- successful in terminating tracing

******************************************************************************** */
    public static boolean end()
   {
   // Returns false if tracing was not active.
   boolean bpass = false;
   
   if(isTracing())
      {
      // Flags are cleared before the stream is closed, so tracing stops even if the close reports
      // an error.
      m_bTracingBegan = false;
      m_bTracingPaused = false;
      bpass = stopFileStream();
      }

   return bpass;
   }
    
   
/* ********************************************************************************

   PROCEDURE: pause()
   PURPOSE:   Temporarily deactivates outputting of messages while leaving the
                  tracing apparatus active.
   PARAMETERS:
   RETURNS:    boolean bpass                : T/F -- successful in pausing tracing

******************************************************************************** */
public static boolean    pause()
   {
   boolean bpass = false;

   // Fails if tracing never began or is already paused; pausing keeps any open file stream.
   if ((isTracing() == true) && (isTracingPaused() == false))
      {
      m_bTracingPaused = true;
      bpass = true;
      }

   return bpass;
   }


/* ********************************************************************************

   PROCEDURE: resume()
   PURPOSE:   Reactivates outputting of messages after pause().
   PARAMETERS:
   RETURNS:     boolean bpass                : T/F -- successful in resuming tracing

******************************************************************************** */
public static boolean    resume()
   {
   boolean bpass = false;

   // Fails if tracing is not active or not paused.
   if ((isTracing() == true) && (isTracingPaused() == true))
      {
      m_bTracingPaused = false;
      bpass = true;
      }

   return bpass;
   }


/* ********************************************************************************

   PROCEDURE: set Trace Only Set Level()
   PURPOSE:   Turn on or off the mode of trace output showing only messages that match
                  the current trace levels(s) only, as opposed to messages that are
                  less than or equal to that "set" level.
                  Note, this applies to any and all trace output:  tracing messages
                  to console, file, etc.
                  If, for example, the current tracing level is "Configuration
                  only", setting this to true would mean that tracing output messages
                  at levels "warning", "event", etc., would not be output -- only
                  messages of "Configuration" level.
   PARAMETERS:
   RETURNS:

******************************************************************************** */
public static void       setTraceOnlySetLevel( boolean bNewLevelOnlySetting )
   {
   m_bTracingOnlySetLevel = bNewLevelOnlySetting;
   }


/* ********************************************************************************

   PROCEDURE: setTrace With Date Time Prefix()
   PURPOSE:   Turn on or off the mode of trace output showing the date and time
                  of the current Java virtual machine "default" time zone.
                  Note, this applies to any and all trace output:  tracing messages
                  to console, file, etc.
   PARAMETERS:
   RETURNS:

******************************************************************************** */
public static void       setTraceWithDateTimePrefix( boolean bNewTimeStampSetting )
   {
   m_bTraceOutputDateTimePrefix = bNewTimeStampSetting;
   }


/* ********************************************************************************

   PROCEDURE: setTrace To Console()
   PURPOSE:   Turn on or off the mode of sending all trace output to console.
   PARAMETERS:
   RETURNS:

******************************************************************************** */
public static void       setTraceToConsole( boolean bNewTraceOutputToConsoleSetting )
   {
   m_bTraceOutputConsole = bNewTraceOutputToConsoleSetting;
   }


/* ********************************************************************************

   PROCEDURE: set Trace To File()
   PURPOSE:   Turn on or off the mode of sending all trace output to specified file.
   PARAMETERS:
   RETURNS:

******************************************************************************** */
public static void       setTraceToFile( boolean bNewTraceOutputToFileSetting, 
                                         String strNewTraceOutputFilename,
                                         boolean bNewTraceWithBufferedStreamSetting )
   {
   boolean bpass = true;

   // Closes the current stream before the filename is replaced, so a buffered stream on the old
   // file is not left open. stopFileStream clears the file flag, which the next line sets again.
   if (isTracing() && isTracingToFile())
     bpass = stopFileStream();
   m_bTraceOutputFile = bNewTraceOutputToFileSetting;
   m_strTraceOutputFilename = strNewTraceOutputFilename;
   m_bTraceWithBufferedStream = bNewTraceWithBufferedStreamSetting;
   // When tracing is active, the file is reopened at once, which truncates it. If the close
   // failed, no new stream is opened. If tracing is inactive, the new settings are only stored and
   // take effect at the next begin.
   if (bpass && isTracing())
     startFileStream();
   }

   
/* ********************************************************************************

   PROCEDURE: trace()
   PURPOSE:   Generates a trace output based on the current trace level.
   PARAMETERS:
               String strMessage   : Message to be output.
   RETURNS:    int                 : 1 = everything was successful.
                                     0 = no output was generated.

******************************************************************************** */
public static int        trace(String strMessage)
   {
   // Returns TRACED (1) when the message was written and NOT_TRACED (0) when it was filtered out.
   int iTraced = NOT_TRACED;

   if(shouldOutput(LEVEL_TRACE))
      {
      iTraced = TRACED;
      traceOutput(TRACE_HEADER+strMessage);
      }

   return iTraced;
   }


/* ********************************************************************************

   PROCEDURE: trace At()
   PURPOSE:   Conditionally generates a trace output based on the current trace level.
   PARAMETERS:
               int iLevel
               String strMessage   : Message to be output.
   RETURNS:    int                 : whether or not the string was traced or not.

******************************************************************************** */
public static int      traceAt(int iLevel, String strMessage)
   {
   int iTraced = NOT_TRACED;
   String strOutput;

   // Find and output message with the header that corresponds to trace level.
   if(shouldOutput(iLevel))
      {
      // Any level without its own branch, including LEVEL_LOW, LEVEL_ALL, LEVEL_NONE or a value
      // such as 850, gets the "Low: " header. A level 0 message passes the normal filter whenever
      // tracing is active.
      if(iLevel == LEVEL_WARN)
         {
         strOutput = WARN_HEADER + strMessage;
         iTraced = TRACED;
         }
      else
      if(iLevel == LEVEL_EVENT)
         {
         strOutput = EVENT_HEADER + strMessage;
         iTraced = TRACED;
         }
      else
      if(iLevel == LEVEL_SPAWN)
         {
         strOutput = SPAWN_HEADER + strMessage;
         iTraced = TRACED;
         }
      else
      if(iLevel == LEVEL_TRACE)
         {
         strOutput = TRACE_HEADER + strMessage;
         iTraced = TRACED;
         }
      else
      if(iLevel == LEVEL_COM)
         {
         strOutput = COM_HEADER + strMessage;
         iTraced = TRACED;
         }
      else
      if(iLevel == LEVEL_MEM)
         {
         strOutput = MEM_HEADER + strMessage;
         iTraced = TRACED;
         }
      else
      if(iLevel == LEVEL_CONFIG)
         {
         strOutput = CONFIG_HEADER + strMessage;
         iTraced = TRACED;
         }
      else
         {
         strOutput = LOW_HEADER + strMessage;
         iTraced = TRACED;
         }
      
      if(iTraced == TRACED)
         traceOutput(strOutput);
      }
   return iTraced;
   }


/* ********************************************************************************

   PROCEDURE: warn()
   PURPOSE:   Generates a warn output.
   PARAMETERS:
               String strMessage   : Message to be output.
   RETURNS:    int                 : whether or not the string was traced or not.

******************************************************************************** */
public static int        warn(String strMessage)
   {
   int iTraced = NOT_TRACED;

   if(shouldOutput(LEVEL_WARN))
      {
      iTraced = TRACED;
      traceOutput(WARN_HEADER+strMessage);
      }

   return iTraced;
   }


/* ********************************************************************************
   Private methods
: ******************************************************************************* */


/* ********************************************************************************

   PROCEDURE: shouldOutput()
   PURPOSE:   Private routine that decides whether or not a given trace level message
                  should be output, based on trace setting configuration.
   PARAMETERS:
               int iLevel   : Trace level to compare to trace configuration to deteremine
                                 whether or not the message should be traced.
   RETURNS:    boolean bShouldOutput

******************************************************************************** */
private static boolean shouldOutput(int iLevel)
   {
   boolean bShouldOutput = false;

   if(isTracing() && !isTracingPaused())
      {
      // Only-set-level mode needs an exact match: at setting 700, only traceAt(700, ...) messages
      // pass, and warn() and trace() are dropped.
      if (isTracingOnlySetLevel())
         {
         // only want traces from messages produced at the current trace level
         if(iLevel == Trace.iLevel)
            bShouldOutput = true;
         }
      else
         {
         // allow traces from messages produced at the current trace level or lower
         if(Trace.iLevel >= iLevel)
            bShouldOutput = true;
         }
      }

   return bShouldOutput;
   }


/* ********************************************************************************

   PROCEDURE: traceOutput()
   PURPOSE:   Private routine that write the message to the trace sink(s) as configured.
                  It checks for and will log to the console or file separately or both
                  and optionally with or without a date/time-stamp prefix.
   PARAMETERS:
               String strString
   RETURNS:

******************************************************************************** */
private static void traceOutput(String strString)
   {
   // console, file, or both...  date/time stamp or no date/time stamp
   String strTraceString = null;
   Date date = new Date(System.currentTimeMillis());
      
   // note the date and time will be of the current Java virtual machine
   if (isTracingWithDateTimePrefix())
      strTraceString = date.toString() + " - " + strString;
   else
      strTraceString = strString;
   
   // Console and file sinks are independent; both, one, or neither may be on.
   if (isTracingToConsole())
      {
      System.out.println(strTraceString);
      }
   if (isTracingToFile())
     {
     if (m_bTraceWithBufferedStream)
       {
       // Buffered mode reuses the stream opened by startFileStream. PrintStream does not throw
       // IOException, so failures show only through checkError.
       m_streamTraceOutput.println( strTraceString );
       // checkError also flushes the stream, so each line reaches the file here and not only at
       // close.
       if (m_streamTraceOutput.checkError())
         {
         System.out.println( "Error: (traceOutput) cannot write to buffered Trace file stream: " + m_strTraceOutputFilename );
         }
       } //if using buffered stream
     else
       {
       try
         {
         // Unbuffered mode reopens the file in append mode for every line. Earlier lines are kept;
         // the file is truncated only once, in startFileStream.
         PrintStream streamTraceUnbuffered = new PrintStream( new BufferedOutputStream( new FileOutputStream( m_strTraceOutputFilename, true )));
         streamTraceUnbuffered.println( strTraceString );
         streamTraceUnbuffered.close();
         } //end try
       catch (Exception except)
         {
         System.out.println( "Error: (traceOutput) cannot write to unbuffered Trace file stream: " + m_strTraceOutputFilename );
         System.out.println( "Exception:  " + except.toString() );
         } //end catch
       }  //else if using buffered Trace stream
     } //end if -- trace to file is enabled
   }



    


/* ********************************************************************************

   PROCEDURE: clearTraceOptionsSettings()
   PURPOSE:   Private routine to clear any previously set trace settings.
   PARAMETERS:
   RETURNS:

******************************************************************************** */
private static void clearTraceOptionsSettings()
   {
   // These defaults match the field initializers: level none, console on, file off, no filename.
   iLevel = LEVEL_NONE;

   m_bTracingOnlySetLevel = false;
   m_bTraceOutputDateTimePrefix = false;
   m_bTraceOutputConsole = true;
   m_bTraceOutputFile = false;
   m_strTraceOutputFilename = null;
   m_bTraceWithBufferedStream = false;
   }


/* ********************************************************************************

   PROCEDURE: loadSettingsFromPropertiesFile()
   PURPOSE:   Private routine to retrive trace settings from properties file.
   PARAMETERS:
   RETURNS:

******************************************************************************** */
private static boolean loadSettingsFromPropertiesFile()
   {
   String strLevel = null;

   // Reload settings from properites file
   clearTraceOptionsSettings();
   // Now retrieve the settings
   try
     {
     // System properties serve as defaults, so values in the file override them. The merged set is
     // then installed as the system properties and read back below.
     Properties props = new Properties( System.getProperties() );
     props.load( new BufferedInputStream( new FileInputStream( Utilities.LOCAL_PROPERTIES ) ));
     System.setProperties( props );
     }
   catch( Exception except)
     {
     // A failed load is only reported. The method still returns true, and settings then come from
     // the existing system properties alone.
     System.out.println( "Error: (loadSettingsFromPropertiesFile) reading trace values from properties file" );
     }
   if((strLevel = System.getProperty(TRACE_KEY)) != null)
      {
      // A non-numeric level throws NumberFormatException, which propagates out of begin. Values
      // are clamped: "1500" becomes 1000 and "-3" becomes 0.
      iLevel = new Integer(strLevel).intValue();

      // keep value in range
      if(iLevel < 0)
         iLevel = LEVEL_NONE;
      else
      if(iLevel > LEVEL_ALL)
         iLevel = LEVEL_ALL;

      }
   if((strLevel = System.getProperty(TRACE_OUTPUT_ONLY_SET_LEVEL_KEY)) != null)
      m_bTracingOnlySetLevel = (new Boolean(strLevel)).booleanValue();
   if ((strLevel = System.getProperty(TRACE_OUTPUT_DATETIMEPREFIX_KEY)) != null )
      m_bTraceOutputDateTimePrefix = (new Boolean(strLevel)).booleanValue();
   if((strLevel = System.getProperty(TRACE_OUTPUT_CONSOLE_KEY)) != null)
      m_bTraceOutputConsole = (new Boolean(strLevel)).booleanValue();
   if ((strLevel = System.getProperty(TRACE_OUTPUT_FILE_KEY)) != null)
      m_bTraceOutputFile = (new Boolean(strLevel)).booleanValue();
   if ((strLevel = System.getProperty( TRACE_OUTPUT_FILE_BUFFERED_KEY)) != null )
      m_bTraceWithBufferedStream = (new Boolean(strLevel)).booleanValue();
   // If no filename is given and file tracing is enabled, opening the file fails, file tracing is
   // disabled and begin returns false.
   if ((strLevel = System.getProperty(TRACE_OUTPUT_FILE_FILENAME_KEY)) != null)
      m_strTraceOutputFilename = new String( strLevel );

   return true;
   }


// Internal file output stream methods
private static boolean startFileStream()
  { // start output file stream, if file tracing is enabled
  boolean bpass = true; // pass/fail indicator
  // With file tracing disabled this succeeds without opening anything.
  if (m_bTraceOutputFile)
    { // enabled for file tracing
    if (m_bTraceWithBufferedStream)
      { // using buffered file stream (so we have to open and keep it open until ended)
      try
        { // open buffered stream
        // FileOutputStream without the append flag truncates an existing file. The stream stays
        // open until stopFileStream.
        m_streamTraceOutput = new PrintStream( new BufferedOutputStream( new FileOutputStream( m_strTraceOutputFilename )));
        if (m_streamTraceOutput.checkError())
          { // this flag is only set if an I/O error occurs
          bpass = false; // fail
          // On any open failure, file tracing is switched off so traceOutput never writes to a
          // missing stream.
          m_bTraceOutputFile = false; // disable file tracing
          System.out.println( "Error: (startFileStream) cannot open Trace file stream: " + m_strTraceOutputFilename );
          }
        }
      catch (Exception e)
        { // cannot open file stream
        bpass = false; // fail
        m_bTraceOutputFile = false; // disable file tracing
        System.out.println( "Error: (startFileStream) cannot open Trace file stream: " + m_strTraceOutputFilename );
        }
      }
    else
      { // using unbuffered file stream (so we open->output->close output file for each trace line
      // stream not open, but should truncate file here, if it already exists
      m_streamTraceOutput = null;
      try
        { // truncate file if it exists
        // Delete then create leaves an empty file, so each begin starts a fresh trace. A null
        // filename throws here and is caught below.
        File fileTrace = new File( m_strTraceOutputFilename );
        if (fileTrace.exists())
          fileTrace.delete();
        fileTrace.createNewFile(); // create a blank file
        }
      catch (Exception e)
        { // cannot open file stream
        bpass = false; // fail
        m_bTraceOutputFile = false; // disable file tracing
        System.out.println( "Error: (startFileStream) cannot truncate Trace file stream: " + m_strTraceOutputFilename );
        }
      }
    }
  return bpass;
  } //end start file stream


private static boolean stopFileStream()
  { // close output file stream, if a buffered stream is open
  boolean bpass = true; // pass/fail indicator
  // Only the buffered mode holds an open stream. Both branches switch file tracing off.
  if (m_bTraceWithBufferedStream && m_streamTraceOutput != null)
    { // using buffered file stream (so we have to open and keep it open until ended, now
    m_streamTraceOutput.close();
    // Returns false only when closing reports an I/O error; the stream reference is dropped either
    // way.
    if (m_streamTraceOutput.checkError())
      { // this flag is only set if an I/O error occurs
      bpass = false; // fail
      System.out.println( "Error: (stopFileStream) cannot close Trace file stream: " + m_strTraceOutputFilename );
      }
    m_bTraceOutputFile = false; // disable file tracing
    m_streamTraceOutput = null; // indicates closed file
    }
  else
    { // no open stream (so we open->output->close output file for each trace line)
    m_bTraceOutputFile = false; // disable file tracing--no more traces now
    }
  return bpass;
  } //end stop file stream


/**
 * Acts on the shared static stream, so collecting any Trace instance ends file tracing for all
 * callers.
 */
protected void     finalize() throws Throwable
  {
  stopFileStream();
  System.out.println( "NOTE: (Trace.finalize) invoked" );
  super.finalize();
  }

}
