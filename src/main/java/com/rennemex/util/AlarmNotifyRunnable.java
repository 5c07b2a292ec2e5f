package com.rennemex.util;

/**
 * Delivers a single alarm entry to a fixed set of listeners.
 */
public
class AlarmNotifyRunnable implements Runnable
{
    private AlarmEntry      m_Alarm;
    private AlarmListener[] m_Listeners;

    public
    AlarmNotifyRunnable(AlarmEntry al, AlarmListener[] listeners)
    {
        m_Alarm  = al;
        m_Listeners = listeners;
    }

    public void
    run()
    {
        // An exception from one listener stops delivery to the listeners after it.
        for (int i = 0; i < m_Listeners.length; i++)
        {
            m_Listeners[i].alarmDetected(m_Alarm);
        }
        // Dropping the references keeps the entry and listeners from staying reachable through
        // this runnable.
        m_Listeners = null;
        m_Alarm  = null;
    }
}
