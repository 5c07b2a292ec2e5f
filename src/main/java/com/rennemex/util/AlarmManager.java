package com.rennemex.util;

import com.rennemex.QConstants;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * <p>The AlarmManager class provides for the writing of alarm entry instances to
 * persistent storage and supports the reading of those alarm entry instances,
 * as well as the removal of those matched by a filter.</p>
 *
 * <p>Additionally, it passes each new alarm entry to any AlarmListener instances
 * which have registered with it. The listeners are notified through
 * SwingUtilities.invokeLater(). Instances of this class should be treated as
 * singletons.</p>
 * @see AlarmListener
 * @see AlarmFilter
 */
public class AlarmManager extends EntryManager
{
    /**
     * This define is the number of tokens which must be read.
     */
    public static final int TOKEN_COUNT = 6;

    // Singleton
    private static AlarmManager m_instance = new AlarmManager();

    /**
     * Vector methods lock the Vector itself, so add, remove and the snapshot in notifyListeners
     * all use the same monitor.
     */
    public Vector m_AlarmListeners = new Vector();

    // Private Constructor
    private AlarmManager()
    {
    }

    /**
     * <p>This method will return a reference to the singleton object of this class.</p>
     */
    public static AlarmManager
    instance()
    {
        return m_instance;
    }

    /**
     * <p>This method will add a listener to this object.</p>
     */
    public void
    addAlarmListener(AlarmListener al)
    {
        m_AlarmListeners.addElement(al);
    }


    /**
     * <p>This method will remove a listener from this object.</p>
     */
    public void
    removeAlarmListener(AlarmListener al)
    {
        m_AlarmListeners.removeElement(al);
    }

    private void
    notifyListeners(AlarmEntry al)
    {
        AlarmListener[] listeners;
        // The copy is taken under that lock so that later add or remove calls do not change a
        // delivery already queued.
        synchronized (m_AlarmListeners)
        {
            listeners = new AlarmListener[m_AlarmListeners.size()];
            m_AlarmListeners.copyInto(listeners);
        }
        if(listeners.length > 0)
        {
            // Delivery happens later on the AWT event thread, so addEntry returns before any
            // listener runs.
            SwingUtilities.invokeLater(new AlarmNotifyRunnable(al, listeners));
        }
    }

    /**
     * Notifies the listeners of the new alarm and appends it to the alarm log,
     * trimming the log to the configured size.
     */
    public synchronized void
    addEntry(Date timeStamp,
	     String hostName,
             String adapterID,
             int applicationType,
             String description,
             int severity)
    {
        int c = 0;
        Trace.traceAt(Trace.LEVEL_TRACE,
                      "In AlarmManager.addEntry()");
        // Listeners are told before the log write, even when logging is disabled or the write
        // fails.
        if (m_AlarmListeners.size() > 0)
        {
            notifyListeners(new AlarmEntry(timeStamp, hostName, adapterID, applicationType,
                                           description, severity));
        }

        if (m_enabled && m_open)
        {
            try
            {
                // Check against number of alarms allowed in log file.
                String strTemp = Utilities.getProperty(QConstants.ALARM_LOG_SIZE_KEY);
                // A missing or non-numeric size throws NumberFormatException, which is not caught
                // here and propagates to the caller.
                c = new Integer(strTemp).intValue();

                int i = 0;
                int j = 0;
                boolean writeNew = true;
                // Reentrant call: getEntries is synchronized on this same object and refills
                // entryVector. It returns null for an empty file.
                AlarmEntry e[] = getEntries();
                int count = e == null ? 0 : e.length;
                // For example, with c = 5 and count = 7: i = 2 and j = 3, so entries 3 to 6 are
                // rewritten and the new one makes 5. With c = 0 only the new entry remains.
                if (count >= c)
                {
                    i = count - c;

                    j = i;

                    // Drop one more old entry to make room for the new one.
                    if( writeNew )
                        j++;

                    // Remove the old entries because we are going to write it again.
                    truncate();

                    // Write old sample entries to the file.
                    for (i = j; i < count; i++)
                    {
                        // Write whole line here.
                        String strDateTime = QConstants.DATE_FORMAT.format(
                            e[i].getTimeStamp());

                        // Field order must match what getEntries parses: time, host, adapter,
                        // application type, description, severity. Any field containing a
                        // character of the reader's delimiter set changes the token count, and the
                        // line is skipped on read.
                        m_file.write(strDateTime.getBytes());
                        m_file.write(QConstants.LOG_DATA_DELIMETER.getBytes());
                        m_file.write((e[i].getHostName()).getBytes());
                        m_file.write(QConstants.LOG_DATA_DELIMETER.getBytes());
                        m_file.write((e[i].getAdapterID()).getBytes());
                        m_file.write(QConstants.LOG_DATA_DELIMETER.getBytes());
                        m_file.write(Integer.toString(e[i].getApplicationType()).getBytes());
                        m_file.write(QConstants.LOG_DATA_DELIMETER.getBytes());
                        m_file.write((e[i].getDescription()).getBytes());
                        m_file.write(QConstants.LOG_DATA_DELIMETER.getBytes());
                        m_file.write(Integer.toString(e[i].getSeverity()).getBytes());

                        // The separator is the system property whose name is the bundle's
                        // "line_separator" value.
                        m_file.write((System.getProperty(QConstants.getString("line_separator"))).getBytes());
                    }
                }

                // writeNew is always true here.
                if (writeNew)
                {
                    String strDateTime = QConstants.DATE_FORMAT.format(timeStamp);
                    m_file.write(strDateTime.getBytes());
                    m_file.write(QConstants.LOG_DATA_DELIMETER.getBytes());
                    m_file.write(hostName.getBytes());
                    m_file.write(QConstants.LOG_DATA_DELIMETER.getBytes());
                    m_file.write(adapterID.getBytes());
                    m_file.write(QConstants.LOG_DATA_DELIMETER.getBytes());
                    m_file.write(Integer.toString(applicationType).getBytes());
                    m_file.write(QConstants.LOG_DATA_DELIMETER.getBytes());
                    m_file.write(description.getBytes());
                    m_file.write(QConstants.LOG_DATA_DELIMETER.getBytes());
                    m_file.write(Integer.toString(severity).getBytes());

                    m_file.write(System.getProperty(QConstants.getString("line_separator")).getBytes());

                }
            }
            catch (IOException ioe)
            {
                Trace.warn("Add of Entry failed.  Exception " +
                           ioe.toString() + ".");
                ioe.printStackTrace();
            }
        }
    }

    /**
     * <p>This method will cause the AlarmManager file to remove all alarms matched
     * by the filter passed in.  Note, however, that while this means that no more
     * matching alarm instances are in the file being managed by this class, it
     * does not mean that no listeners have been notified of their occurance.  They
     * have.  The alarm file managed by this class is not the ultimate destination
     * of alarm entries.</p>
     * @param filter The filter which will be used to identify alarms which are to
     * be removed from the managed file.
     */
    public synchronized void
    removeFilteredEntries(AlarmFilter filter)
    {
        Trace.traceAt(Trace.LEVEL_LOW,
                      "In AlarmManager.writeFilteredEntries()");
        // A null filter empties the log entirely.
        if (filter == null)
        {
            truncate();
            return;
        }

        AlarmEntry[] oldEntries = getEntries();
	/**
         * The entries the filter does not remove are written back to the file.
         */
        AlarmEntry[] tmpEntries = filter.removeAlarms(oldEntries);
        // Only the file changes; listeners receive no notice of the removal.
        writeEntries(tmpEntries);
        Trace.traceAt(Trace.LEVEL_LOW,
                      "Out AlarmManager.writeFilteredEntries()");
    }

    private void
    writeEntries(AlarmEntry[] entries)
    {
        Trace.traceAt(Trace.LEVEL_LOW,
                      "In AlarmManager.writeEntries()");
        truncate();
        if (entries != null)
        {
            int start = 0;

            // If the size fails to parse, alarmLimit stays 0, so start equals the length and the
            // log is left empty.
            int alarmLimit = 0;
            try
            {
                alarmLimit = Integer.
                    parseInt(Utilities.getProperty(QConstants.ALARM_LOG_SIZE_KEY));
            }
            catch (NumberFormatException ex)
            {
                Trace.warn("Invalid AlarmLimit.  Exception " + ex.toString() +
                           ".");
            }

            // Keeps the newest alarmLimit entries. For example, 12 entries with a limit of 10
            // gives start = 2.
            if (entries.length > alarmLimit)
            {
                start = entries.length - alarmLimit;
            }

            try
            {
                truncate();
                for (int i = start; i < entries.length; i++)
                {
                    // Write whole line here.

                    m_file.write(QConstants.DATE_FORMAT.format(
                                     entries[i].getTimeStamp()).getBytes());
                    m_file.write(QConstants.LOG_DATA_DELIMETER.getBytes());
                    m_file.write((entries[i].getHostName()).getBytes());
                    m_file.write(QConstants.LOG_DATA_DELIMETER.getBytes());
                    m_file.write((entries[i].getAdapterID()).getBytes());
                    m_file.write(QConstants.LOG_DATA_DELIMETER.getBytes());
                    m_file.write(Integer.toString(entries[i].getApplicationType()).getBytes());
                    m_file.write(QConstants.LOG_DATA_DELIMETER.getBytes());
                    m_file.write((entries[i].getDescription()).getBytes());
                    m_file.write(QConstants.LOG_DATA_DELIMETER.getBytes());
                    m_file.write(Integer.toString(entries[i].getSeverity()).getBytes());

                    m_file.write((System.getProperty(QConstants.getString("line_separator"))).getBytes());
                }
            }
            catch (IOException e)
            {
                Trace.warn("writeEntries () failed.  Exception " + e.toString() +
                           ".");
                e.printStackTrace();
            }
        }
        Trace.traceAt(Trace.LEVEL_LOW,
                      "Out AlarmManager.writeEntries()");
    }

    /**
     * This method will come up with an updated list of alarm entry instances which
     * have not been removed.  This list will be returned, so this routine can be
     * used to retrieve an updated snapshot list of alarm entry instances.  Note that
     * that while these may not have been removed, there is no guarantee that they
     * have not been superceded by newer alarm instances.
     * @return The updated list of alarm entry instances which have not been removed.
     */
    public synchronized AlarmEntry[]
    getEntries()
    {
        Trace.traceAt(Trace.LEVEL_LOW,
                      "In AlarmManager.getAlarmEntries()");
        AlarmEntry[] retVal = null;

        Date alarmTime = null;
        int appType = -1;
        int severity = -1;

        // StringTokenizer treats each character of this string as a separator and merges runs of
        // them, so an empty field disappears and the line fails the count check.
        String delimeter = QConstants.getString("_t_n_r_");
        // entryVector is shared state cleared on every call; this method being synchronized keeps
        // calls from mixing their results.
        entryVector.removeAllElements();
        if (m_enabled && m_open)
        {
            try
            {
                long fileLen = m_file.length();
                if (fileLen == 0)
                {
                    // An empty file and a disabled manager both return null rather than an empty
                    // array.
                    return null;
                }
                m_file.seek(0);

                String line = null;
                while ((line = m_file.readLine()) != null)
                {
                    // readLine reads one byte a character; decode the bytes as addEntry wrote them.
                    line = new String(line.getBytes("ISO-8859-1"));

                    // Get various parts of the line.
                    StringTokenizer t = new StringTokenizer(line, delimeter);

                    // Validate line format.
                    if (t.countTokens() != TOKEN_COUNT)
                    {
                        Trace.traceAt(Trace.LEVEL_LOW,
                                      "AlarmManager.getEntries (): Invalid entry encountered and rejected.");
                        continue;
                    }
                    // alarmTime, appType and severity carry over from earlier lines, so validInput
                    // alone decides whether this line is kept.
                    boolean validInput = true;

                    // Runs once per line, because exactly six tokens were checked and all six are
                    // consumed.
                    while (t.hasMoreTokens())
                    {
                        /**
                         * These have to valid or else the instance should not be created.
                         */
                        try
                        {
                            // Parse field 1
                            alarmTime = QConstants.DATE_FORMAT.
                                parse((t.nextToken()).trim());

                        }
                        catch (ParseException e)
                        {
                            validInput = false;
                            Trace.traceAt(Trace.LEVEL_LOW,
                                          "AlarmManager could not parse date string from file.");

                        }
			/**
			 * These just have to convert to a String.  No validation, at this point.
			 */
			String hostName = (t.nextToken()).trim();
                        String adapterID = (t.nextToken()).trim();
                        try
                        {
                            // Parse field 4
                            appType = Integer.parseInt((t.nextToken()).trim());

                        }
                        catch (NumberFormatException e)
                        {
                            validInput = false;
                            Trace.traceAt(Trace.LEVEL_LOW,
                                          "Error reading AlarmEntry app type (int) from alarms file.");
                        }
                        String desc = (t.nextToken()).trim();
                        try
                        {
                            // Parse field 6
                            severity = Integer.parseInt((t.nextToken()).trim());
                        }
                        catch (NumberFormatException e)
                        {
                            validInput = false;
                            Trace.traceAt(Trace.LEVEL_LOW,
                                          "Error reading AlarmEntry severity (int) from alarms file.");
                        }
                        if (validInput)
                        {
                            entryVector.add(new AlarmEntry(alarmTime, hostName, adapterID, appType,
                                                           desc, severity));
                        }
                    }
                }
            }
            catch (Exception e)
            {
                // Any exception stops reading, but entries parsed so far are still returned.
                e.printStackTrace();
            }
            retVal = new AlarmEntry[entryVector.size()];
            entryVector.copyInto(retVal);
            Trace.traceAt(Trace.LEVEL_LOW,
                          "Returning " + entryVector.size() + " Events.");
        }
        Trace.traceAt(Trace.LEVEL_LOW,
                      "Out AlarmManager.getAlarmEntries()");
        return retVal;
    }

    protected void
    finalize() throws Throwable
    {
        Trace.traceAt(Trace.LEVEL_MEM,
                      "In AlarmManager.finalize()");
        Trace.traceAt(Trace.LEVEL_MEM,
                      "This should not be called when the application is running.");
        // After this, instance() returns null.
        m_instance = null;
        super.finalize();
        Trace.traceAt(Trace.LEVEL_MEM,
                      "In AlarmManager.finalize()");
    }
}
