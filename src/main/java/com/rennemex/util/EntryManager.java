package com.rennemex.util;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

/**
 * <p>The EntryManager class holds the log file which a manager of entries,
 * such as the AlarmManager, writes its entries to and reads them back from.</p>
 * @see AlarmManager
 */
public class EntryManager
{
    // The log file, open for reading and writing.
    protected RandomAccessFile m_file = null;

    // True once the log file has been opened.
    protected boolean m_open = false;

    // The writing and reading of entries is enabled.
    protected boolean m_enabled = true;

    // The entries read back from the log file.
    protected Vector entryVector = new Vector();

    /**
     * <p>This method will open the named log file for reading and writing,
     * creating it if it does not exist.</p>
     * @param fileName The name of the log file.
     */
    public synchronized void
    open(String fileName)
    {
        try
        {
            m_file = new RandomAccessFile(fileName, "rw");
            m_open = true;
        }
        catch (IOException ioe)
        {
            Trace.warn("Open of " + fileName + " failed.  Exception " +
                       ioe.toString() + ".");
        }
    }

    /**
     * <p>This method will remove all entries from the log file.</p>
     */
    protected void
    truncate()
    {
        try
        {
            m_file.setLength(0);
        }
        catch (IOException ioe)
        {
            Trace.warn("Truncate of the log failed.  Exception " +
                       ioe.toString() + ".");
        }
    }
}
