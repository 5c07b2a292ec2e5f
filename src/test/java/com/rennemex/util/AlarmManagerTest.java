/*
 * Exercises the shared AlarmManager against its real log file: entries are written, read back,
 * trimmed to the configured size, filtered and announced to listeners. All tests use the one
 * instance, so the log is opened once for the class and emptied before each test. Any setting a
 * test changes is put back in finally. The host names read back, joined by spaces, show which
 * entries survive and in what order.
 */
package com.rennemex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rennemex.QConstants;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class AlarmManagerTest
{
    /**
     * instance() gives the one manager, so every test here shares its log and its listeners.
     */
    private static final AlarmManager m_alarms = AlarmManager.instance();

    @BeforeClass
    public static void openTheLog()
    {
        m_alarms.open(QConstants.ALARM_LOG_FILENAME_PATH);
    }

    @Before
    public void emptyTheLog()
    {
        // A null filter removes every entry; the filter test below expects getEntries to give null
        // afterwards.
        m_alarms.removeFilteredEntries(null);
    }

    private static void add(String hostName, int severity)
    {
        m_alarms.addEntry(new Date(), hostName, "hba0", TypeConstants.HBA_TYPE, "link down", severity);
    }

    private static String hosts()
    {
        StringBuilder hosts = new StringBuilder();
        for (AlarmEntry entry : m_alarms.getEntries())
        {
            hosts.append(entry.getHostName()).append(' ');
        }
        return hosts.toString().trim();
    }

    @Test
    public void addedAlarmsAreReadBack() throws Exception
    {
        Date now = new Date();
        m_alarms.addEntry(now, "node1", "hba0", TypeConstants.RAID_TYPE, "disk failed", SeverityConstants.BAD_EVENT);
        add("node2", SeverityConstants.WARNING_EVENT);
        // Non-ASCII host names and descriptions must be written and read back unchanged.
        m_alarms.addEntry(now, "nœud3", "hba0", TypeConstants.RAID_TYPE, "lien coupé", SeverityConstants.BAD_EVENT);

        AlarmEntry[] entries = m_alarms.getEntries();
        assertEquals(3, entries.length);
        assertEquals("node1", entries[0].getHostName());
        assertEquals("hba0", entries[0].getAdapterID());
        assertEquals(TypeConstants.RAID_TYPE, entries[0].getApplicationType());
        assertEquals("disk failed", entries[0].getDescription());
        assertEquals(SeverityConstants.BAD_EVENT, entries[0].getSeverity());
        // Seconds are compared because the log's date format has no milliseconds, so the time read
        // back is cut to the second.
        assertEquals(now.getTime() / 1000, entries[0].getTimeStamp().getTime() / 1000);
        assertEquals("nœud3 lien coupé", entries[2].getHostName() + " " + entries[2].getDescription());
        // Each entry takes exactly one line of the log file.
        assertEquals(3, Files.readAllLines(Paths.get(QConstants.ALARM_LOG_FILENAME_PATH)).size());
    }

    @Test
    public void theLogIsTrimmedToItsSize()
    {
        String size = Utilities.getProperty(QConstants.ALARM_LOG_SIZE_KEY);
        // With a size of 3, adding a fourth entry must drop the oldest: h1 goes when h4 arrives,
        // leaving "h2 h3 h4".
        Utilities.setProperty(QConstants.ALARM_LOG_SIZE_KEY, "3");
        try
        {
            for (int i = 1; i <= 4; i++)
            {
                add("h" + i, SeverityConstants.INFORMATION_EVENT);
            }
            assertEquals("h2 h3 h4", hosts());
        }
        finally
        {
            Utilities.setProperty(QConstants.ALARM_LOG_SIZE_KEY, size);
        }
    }

    @Test
    public void malformedLinesAreSkipped() throws Exception
    {
        add("h1", SeverityConstants.INFORMATION_EVENT);
        String date = QConstants.DATE_FORMAT.format(new Date());
        List<String> bad = new ArrayList<String>();
        // Each bad line breaks one rule of the comma-separated format: a single field, a date that
        // does not parse, a type or a severity that is not a number, or one field too many.
        bad.add("not an alarm");
        bad.add("yesterday, h, hba0, 0, bad date, 0");
        bad.add(date + ", h, hba0, x, bad type, 0");
        bad.add(date + ", h, hba0, 0, bad severity, x");
        bad.add(date + ", h, hba0, 0, one field, too many, 0");
        // The lines go straight into the file between two valid entries, so only h1 and h2 may be
        // read back.
        Files.write(Paths.get(QConstants.ALARM_LOG_FILENAME_PATH), bad, StandardOpenOption.APPEND);
        add("h2", SeverityConstants.INFORMATION_EVENT);
        assertEquals("h1 h2", hosts());
    }

    @Test
    public void aFilterRemovesAlarmsAndNoFilterEmptiesTheLog()
    {
        add("h1", SeverityConstants.BAD_EVENT);
        add("h2", SeverityConstants.INFORMATION_EVENT);
        add("h3", SeverityConstants.BAD_EVENT);
        // removeAlarms returns the entries to keep, here all but the information entries, so only
        // the two bad entries h1 and h3 remain.
        m_alarms.removeFilteredEntries(new AlarmFilter()
        {
            public AlarmEntry[] filterAlarms(AlarmEntry[] entries)
            {
                return entries;
            }

            public AlarmEntry[] removeAlarms(AlarmEntry[] entries)
            {
                List<AlarmEntry> kept = new ArrayList<AlarmEntry>();
                for (AlarmEntry entry : entries)
                {
                    if (!alarmMatchesFilter(entry))
                    {
                        kept.add(entry);
                    }
                }
                return kept.toArray(new AlarmEntry[0]);
            }

            public boolean alarmMatchesFilter(AlarmEntry entry)
            {
                return entry.getSeverity() == SeverityConstants.INFORMATION_EVENT;
            }
        });
        assertEquals("h1 h3", hosts());

        m_alarms.removeFilteredEntries(null);
        assertNull(m_alarms.getEntries());
    }

    @Test
    public void listenersHearEachAlarmOnTheEventThread() throws Exception
    {
        // The latch waits for both alarms in case listeners are called after addEntry returns. A
        // listener that runs off the event dispatch thread adds a marker after the host name,
        // which makes the equality check fail.
        final CountDownLatch heard = new CountDownLatch(2);
        final StringBuilder alarms = new StringBuilder();
        AlarmListener listener = new AlarmListener()
        {
            public void alarmDetected(AlarmEntry newAlarm)
            {
                alarms.append(newAlarm.getHostName())
                      .append(javax.swing.SwingUtilities.isEventDispatchThread() ? " " : "(off the event thread) ");
                heard.countDown();
            }
        };
        m_alarms.addAlarmListener(listener);
        try
        {
            add("h1", SeverityConstants.BAD_EVENT);
            add("h2", SeverityConstants.BAD_EVENT);
            assertTrue(heard.await(10, TimeUnit.SECONDS));
            assertEquals("h1 h2", alarms.toString().trim());
        }
        finally
        {
            // The listener is removed so that later tests on the shared manager do not call it.
            m_alarms.removeAlarmListener(listener);
        }
    }
}
