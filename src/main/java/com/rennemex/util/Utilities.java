package com.rennemex.util;

import java.applet.Applet;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Utility functions for use throughout the project:
 * <dl><b>
 *      <dt> A) Methods related to Properties handling.</dt>
 *      <dd> B) Methods to start other processes.</dd>
 *      <dd> C) Methods to convert a string between format types</dd>
 * </b></dl>
 * The local properties file is sorted when saved.
 **/
public class Utilities
{
    /**
     * Values of the local.properties file.
     */

    private static Properties localProperties = null;
    
    /**
     * Exit code reported when a process could not be run.
     */
    public static final int INVALID_EXIT_CODE = -1;
    
   /**
    * LOCAL_PROPERTIES file name.
    */
    public static final String LOCAL_PROPERTIES = "local.properties";

    /**
     * Properties file modification date.
     */
    private static long lLocalModified = -1;

    /**
     * Old Properties file backup.
     */
    private static Properties oldLocalProperties = null;

    /**
     * Properties file name.
     */
    private static File localFile = 
        new File( System.getProperty( "user.dir" ) +
                  System.getProperty( "file.separator" ) + LOCAL_PROPERTIES );

    /**
     * Applet reference
     */
    private static Applet applet = null;

    /**
     * GetProperty
     *
     * Determine if the property is set in the system property.
     * If not, read the local properties file and look it up again.
     * Return the property, or the default value if it is not set.
     *
     * @param keyString
     * @param defaultValue
     * @return String
     */
    public synchronized static String getProperty( String keyString, 
                                      String defaultValue )
    {
        Trace.traceAt( Trace.LEVEL_LOW, "In Utilities.getProperty (key, default)." );
        String valueString = System.getProperty( keyString );

        // Only a miss in the system properties rereads the file, so a value already present is
        // returned without touching the disk.
        if( valueString == null )
        {
            readPropertiesFile();
            // The default is only returned, never stored.
            valueString = System.getProperty( keyString, defaultValue );
        }

        Trace.traceAt( Trace.LEVEL_LOW, "Out Utilities.getProperty (key, default)." +
                            "  Return:  " + valueString + "." );
        return valueString;
    }
    
    /**
     * GetProperty
     *
     * Determine if the property is set in the system property.
     * If not, read the local properties file and look it up again.
     * Return the property, or null if it is not set.
     *
     * @param keyString
     * @return String
     */
    public synchronized static String getProperty( String keyString )
    {
        Trace.traceAt( Trace.LEVEL_LOW, "In Utilities.getProperty." );
        String valueString = System.getProperty( keyString );

        if( valueString == null )
        {
            readPropertiesFile();

            valueString = System.getProperty( keyString );
            if( valueString == null )
            {
                Trace.traceAt( Trace.LEVEL_LOW, "Unable to Read Properties File for Key: " +
                                    keyString );
            }
        }

        Trace.traceAt( Trace.LEVEL_LOW, "Out Utilities.getProperty.  Return:  " +
                            valueString + "." );
        return valueString;
    }

    /**
     * Set Property
     *
     * Sets a property in the properties file.
     *
     * @param keyString
     * @param valueString
     */
    public synchronized static void setProperty( String keyString, 
                                                 String valueString )
    {
        Trace.traceAt( Trace.LEVEL_LOW, "In Utilities.setLocalProperty." );

        try
        {
            // After a successful read, localProperties is the same object as the system
            // properties, so this second put has the same target.
            if( localProperties != null )
            {
                localProperties.put( keyString, valueString );
                System.getProperties().put( keyString, valueString );
                writePropertiesFile();
            }
            else
            {
                // The read makes localProperties the system properties, so this single put also
                // updates System.getProperty results.
                readPropertiesFile();
                localProperties.put( keyString, valueString );
                writePropertiesFile();
            }
        }
        catch( Exception exception )
        {
            Trace.warn( "Unable to update Local Properties File " );
            Trace.warn( "Exception:  " + exception.toString() );
        }

        Trace.traceAt( Trace.LEVEL_LOW, "Out Utilities.setLocalProperty." );
    }

    /**
     * ReadLocalPropertiesFile
     *
     * If necessary, load the local properties file and set the values for
     * the local properties.
     *
     */
    private static void readPropertiesFile()
    {
        // The lock is the interned literal, so any code locking on the same string literal shares
        // it with the write path below.
        synchronized (LOCAL_PROPERTIES)
        {
            Trace.traceAt( Trace.LEVEL_LOW, "In Utilities.readLocalPropertiesFile." );
            try
            {
                if( hasPropertiesFileChanged() == true )
                {
                    // The previous properties are kept so hasSectionChanged can compare against
                    // them.
                    oldLocalProperties = localProperties;

                    // Pass in the Java system props so that we can override
                    // values with "-Dxxx=yyy" params.
                    localProperties = new Properties( System.getProperties() );
                    BufferedInputStream bis = null;
    
                    // An applet without a local file loads the properties file as a class path
                    // resource through the applet's class loader.
                    if ( isApplet() == true &&
                        localFile.exists() != true )
                    {
                        InputStream in = applet.getClass().getClassLoader().
                            getResourceAsStream( Utilities.LOCAL_PROPERTIES );
                        bis = new BufferedInputStream( in );
                    }
                    else
                    {
                        bis = new BufferedInputStream( 
                            new FileInputStream( localFile ) );
                    }
    
                    localProperties.load( bis );
                    // From here on the system properties are this object, so later
                    // System.getProperty calls see file values first, and keys absent from the
                    // file fall through to the earlier system properties.
                    System.setProperties( localProperties );
                }
            }
            catch( Exception exception )
            {
                Trace.warn( "Failed to Read Local Properties File." );
                Trace.warn( "Exception:  " + exception.toString() );
            }
            Trace.traceAt( Trace.LEVEL_LOW, "Out Utilities.readLocalPropertiesFile." );
        }
    }

    /**
     * WriteLocalPropertiesFile
     *
     * Update the local properties file.
     *
     */
    private static void writePropertiesFile()
    {
        synchronized (LOCAL_PROPERTIES)
        {
            Trace.traceAt( Trace.LEVEL_LOW, "In Utilities.writeLocalPropertiesFile." );
            try
            {
                // Rewriting the file changes its modification time, so the next property lookup
                // that misses will reload the file once.
                FileOutputStream fout = new FileOutputStream( localFile );
                // store writes only the keys loaded from the file or set here, not the system
                // properties used as defaults, so the file never fills up with JVM settings.
                localProperties.store( fout, "Properties File" );
                fout.flush();
                fout.close();
                /**
                 * Make sure that the properties file is sorted when it is
                 * written.
                 */
                sortPropertyFile(LOCAL_PROPERTIES);
            }
            catch( Exception exception )
            {
                Trace.warn( "Failed to write Local Properties File." );
                Trace.warn( "Exception:  " + exception.toString() );
            }
            Trace.traceAt( Trace.LEVEL_LOW, "Out Utilities.writeLocalPropertiesFile." );
        }
    }
    
    /**
     * sortPropertyFile
     *
     * Sorts the lines of the local properties file.
     *
     * @param propFileName Not used; the local properties file is always sorted.
     */
    public synchronized static void sortPropertyFile(String propFileName)
    {
      try
      {
        // A missing file is left alone, and an empty file is not rewritten.
        if( localFile.exists() )
        {
            // Runs after store has rewritten the file, so sorting puts the comment lines written
            // by store, which start with '#', ahead of the key lines.
            BufferedReader tmpIn = new BufferedReader(new FileReader(localFile));
            ArrayList propArray = new ArrayList();
            int index = 0;
            String inputLine = "";
            while( (inputLine = tmpIn.readLine()) != null )
            {
                propArray.add(index++, inputLine);
            }
            tmpIn.close();
            if ( propArray.size() > 0 )
            {
                // The lines are sorted as plain strings, by character code, not by key.
                List list = Arrays.asList(propArray.toArray());
                Collections.sort(list);
                Object[] sortedPropList = list.toArray();
                PrintWriter out = new PrintWriter(
                                      new BufferedWriter(
                                      new FileWriter(localFile)));
                for( int ii = 0; ii < sortedPropList.length; ii++ )
                {
                    out.println(sortedPropList[ii]);
                }
                out.flush();
                out.close();
            }
        }
      }
      catch(Exception e)
      {
        Trace.warn("Failed to sort file "
                   + localFile +
                   "\n  Error:  " + e.getMessage());
        e.printStackTrace();
      }
    }
    
    /**
     * hasLocalPropertiesFileChanged
     *
     * See if the properties file has changed by testing the last modified
     * date.
     *
     * @return boolean
     *
     */
    private static boolean hasPropertiesFileChanged()
    {
        boolean bHasLocalPropertiesFileChanged = false;
        Trace.traceAt( Trace.LEVEL_LOW, "In Utilities.hasLocalPropertiesFileChanged." );
        long lLocalCheckModified = 0;

        if ( isApplet() == true &&
             localFile.exists() != true )
        {
            // An applet reading from its class path has no timestamp to compare, so the current
            // time is used and almost every call reports a change, reloading the resource each
            // time.
            lLocalCheckModified = System.currentTimeMillis();
        }
        else
        {
            lLocalCheckModified = localFile.lastModified();
        }

        // The start value -1 differs from the 0 that lastModified gives for a missing file, so the
        // first call always reports a change and triggers one load; after that a still missing
        // file reports no change.
        bHasLocalPropertiesFileChanged = lLocalModified != lLocalCheckModified ?
                                         true : false;

        lLocalModified = lLocalCheckModified;
        Trace.traceAt( Trace.LEVEL_LOW, "Out Utilities.hasLocalPropertiesFileChanged." +
                            "  Return:  " + bHasLocalPropertiesFileChanged +
                            "." );
        return bHasLocalPropertiesFileChanged;
    }

    /**
     * hasLocalSectionChanged
     *
     * Compare the passed section with its value in the previous local
     * properties.
     *
     * @param sectionNameString
     * @return boolean
     *
     */
    private static boolean hasSectionChanged( String sectionNameString )
    {
        String oldSectionValueString = null;
        String sectionValueString = null;
        boolean bLocalSectionChanged = false;
        Trace.traceAt( Trace.LEVEL_LOW, "In Utilities.hasLocalSectionChanged." );

        sectionValueString = System.getProperty( sectionNameString );
        oldSectionValueString = oldLocalProperties.getProperty(
            sectionNameString );

        if( oldLocalProperties != null &&
            !sectionValueString.equalsIgnoreCase( oldSectionValueString ) )
        {
            bLocalSectionChanged = false;
            Trace.traceAt( Trace.LEVEL_LOW, "Out Utilities.hasLocalSectionChanged." +
                                "  Return:  " + bLocalSectionChanged + "." );
            return bLocalSectionChanged;
        }

        bLocalSectionChanged = true;
        Trace.traceAt( Trace.LEVEL_LOW, "Out Utilities.hasLocalSectionChanged." +
                            "  Return:  " + bLocalSectionChanged + "." );
        return bLocalSectionChanged;
    }

    /***************************** Processing ************************************/

    /**
     * run
     *
     * Runs a command line and returns immediately.
     *
     * @param commandLineString
     */
    
    public static int run( String commandLineString )
    {
        return run( commandLineString, false );
    }
    
    /**
     * run
     *
     * Runs a command line and using the flag can optionally wait for
     * the exit of the process.
     *
     * @param commandLineString
     * @param bWaitForProcessExit
     */
    public static int run( String commandLineString, 
                                   boolean bWaitForProcessExit )
    {
        Process process = null;
        // Stays -1 when the process can't be started at all.
        int iExit = INVALID_EXIT_CODE; 

        Trace.traceAt( Trace.LEVEL_LOW, "In Utilities.run." );
        try
        {
            Trace.traceAt( Trace.LEVEL_LOW, "Starting Command Line:  " + 
                                 commandLineString + "." );
            // The output is discarded, so that a full pipe never stops the command.
            process = new ProcessBuilder( commandLineString.trim().split( "\\s+" ) )
                .redirectOutput( ProcessBuilder.Redirect.DISCARD )
                .redirectError( ProcessBuilder.Redirect.DISCARD ).start();

            // If the exit value can not be had, report 0 and continue.
            try
            {
                // Determine what to do if there is a need to wait for
                // the command line to exit.
                if( bWaitForProcessExit == true )
                {
                    iExit = process.waitFor();
                }
                else
                {
                    // Without waiting, exitValue throws while the process is still running, so in
                    // that case the result is usually 0, not the real exit code.
                    iExit = process.exitValue();
                }
            }
            catch( Exception exc )
            {
                Trace.warn( "Unable to get exit code from running process " + 
                            "Exception:  " + exc.toString() + "." );
                iExit = 0;
            }
        }
        catch( Exception e )
        {
            Trace.warn( "Unable to execute command line:  " + 
                         commandLineString + " Exeception:  " + e.toString() +
                         "." );
        }

        Trace.traceAt( Trace.LEVEL_LOW, "Out Utilities.run." );

        return iExit;
    }  

    /**
     * removePathSeparator
     *
     * Replace the path separator '\\' with '?'.
     *
     * @param string pathString The original string with separator '\\'
     *
     * @return string pathString The string with a new separator '?'
     */
    public static String removePathSeperator( String pathString )
    {
        Trace.traceAt( Trace.LEVEL_LOW, "In Utilities.removePathSeperator." );
        StringBuffer buffer = new StringBuffer("");
        // Both characters are backslashes, and the tokenizer treats each delimiter character on
        // its own, so every backslash is replaced, e.g. "C:\a\b" gives "C:?a?b" and a doubled
        // backslash gives "??".
        String delims = new String( "\\\\" ); //this resolves to \\
        // Each separator is a token of its own, so that none is lost.
        StringTokenizer tokenizer = new StringTokenizer( pathString, delims, true );
        while ( tokenizer.hasMoreTokens() )
        {
            String token = tokenizer.nextToken();
            buffer.append( token.equals( "\\" ) ? "?" : token );
        }

        Trace.traceAt( Trace.LEVEL_LOW, "Out Utilities.removePathSeperator." +
                            "  Returns:  " + buffer.toString() + "." );
        return buffer.toString();
    }

    /**
     * addPathSeparator
     *
     * Replace the separator '?' with the path separator '\\'.
     *
     * @param string pathString The original string with separator '?'
     *
     * @return string pathString The string with a new separator '\\'
     */
    public static String addPathSeperator( String pathString )
    {
        Trace.traceAt( Trace.LEVEL_LOW, "In Utilities.addPathSeperator." );
        StringBuffer buffer = new StringBuffer("");
        // Every '?' becomes a backslash, including one that was in the original text, so a path
        // that already held '?' does not come back unchanged.
        String delims = new String( "?" );
        // Each separator is a token of its own, so that none is lost.
        StringTokenizer tokenizer = new StringTokenizer( pathString, delims, true );
        while ( tokenizer.hasMoreTokens() )
        {
            String token = tokenizer.nextToken();
            buffer.append( token.equals( "?" ) ? "\\" : token );
        }

        Trace.traceAt( Trace.LEVEL_LOW, "Out Utilities.addPathSeperator." +
                            "  Returns:  " + buffer.toString() + "." );
        return buffer.toString();
    }

    /**
     * Set the applet.
     */
    public static void setApplet( Applet applet )
    {
        Utilities.applet = applet;
        // Clearing the cached properties and resetting the timestamp to -1 forces the next lookup
        // to reload from the new source.
        localProperties = null;
        lLocalModified = -1;
    }

    /**
     * Is this code operating as an applet.
     */
    public static boolean isApplet()
    {
        return applet != null;
    }

    public static Applet getApplet()
    {
        return applet;
    }
    
    /**
     * Returns the first index at or after startHere where subset occurs, or -1. Example: data
     * {1,2,3,2,3}, subset {2,3}, startHere 2 gives 3. An empty subset matches at startHere
     * whenever startHere is less than data.length.
     */
    public static int indexof( byte[] data, byte[] subset, int startHere )
    {
        int retVal = startHere;
        if( data == null || subset == null )
        {
            return -1;
        }
        // A startHere at or past data.length skips the loop and gives -1.
        for( ; retVal < data.length; retVal++ )
        {
            boolean bFound = true;
            for( int tmpIdx = 0; tmpIdx < subset.length; tmpIdx++ )
            {
                // A subset running past the end of data is not a match.
                if( (retVal + tmpIdx >= data.length ) ||
                    ( data[ retVal + tmpIdx ] != subset[ tmpIdx ] ) )
                {
                    bFound = false;
                    break;
                }
            }
            if( bFound )
            {
                return retVal;
            }
        }
        return -1;
    }
}
