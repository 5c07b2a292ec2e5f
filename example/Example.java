/*
 * Runs a short demonstration of the alarm log: it records two alarms with different hosts, types
 * and severities, then reads the log's entries back and prints one line for each.
 */
import com.rennemex.QConstants;
import com.rennemex.util.AlarmEntry;
import com.rennemex.util.AlarmManager;
import com.rennemex.util.SeverityConstants;
import com.rennemex.util.Trace;
import com.rennemex.util.TypeConstants;

import java.util.Date;

/**
 * Begins tracing, opens the alarm log, adds two alarms and prints the log.
 * Run from the repository root after the build:
 *     java -cp target/classes example/Example.java
 */
public class Example
{
    public static void main(String[] args)
    {
        Trace.begin(true);
        AlarmManager alarms = AlarmManager.instance();
        // The log must be opened before alarms are added or read back.
        alarms.open(QConstants.ALARM_LOG_FILENAME_PATH);
        // Each alarm is stamped with the current time and carries a type code and a severity code.
        alarms.addEntry(new Date(), "node1", "hba0", TypeConstants.HBA_TYPE,
                        "Link down", SeverityConstants.BAD_EVENT);
        alarms.addEntry(new Date(), "node2", "switch3", TypeConstants.FIBRE_SWITCH_TYPE,
                        "Port online", SeverityConstants.INFORMATION_EVENT);

        AlarmEntry[] entries = alarms.getEntries();
        for (int i = 0; i < entries.length; i++)
        {
            // The stored type and severity codes are turned back into their display names for
            // printing.
            System.out.println(entries[i].getHostName() + ": " +
                               TypeConstants.getTypeString(entries[i].getApplicationType()) + ", " +
                               SeverityConstants.getSeverityString(entries[i].getSeverity()) + ", " +
                               entries[i].getDescription());
        }
        // Ends the tracing begun at the start, once all alarm work is done.
        Trace.end();
    }
}
