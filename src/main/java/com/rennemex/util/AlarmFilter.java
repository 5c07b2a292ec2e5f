package com.rennemex.util;

/**
 * <p>Interface defining capabilities provided by an alarm filter.</p>
 */
public interface AlarmFilter
{
    public AlarmEntry[]
    filterAlarms(AlarmEntry[] entries);

    /**
     * Returns the entries to keep; AlarmManager writes this result back to the log.
     */
    public AlarmEntry[]
    removeAlarms(AlarmEntry[] entries);

    public boolean
    alarmMatchesFilter(AlarmEntry entry);
}
