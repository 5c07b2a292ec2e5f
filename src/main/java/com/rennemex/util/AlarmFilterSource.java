package com.rennemex.util;

/**
 * <p>Interface which defines the capabilities of a class to provide an
 * <code>AlarmManager</code> with a filter when requested.</p>
 */
public interface AlarmFilterSource
{
    /**
     * If this filter is passed to removeFilteredEntries, returning null empties the whole log.
     */
    public AlarmFilter
    getCurrentFilter();
}
