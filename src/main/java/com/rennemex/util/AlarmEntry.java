/*
 * Holds one alarm's timestamp, host name, adapter ID, application type, description and severity,
 * set once in the constructor and read back through getters; it has no setters.
 */
package com.rennemex.util;

import java.util.Date;

/**
 * <p>This is a simple wrapper class to consolidate information about an alarm.</p>
 */
public
class AlarmEntry
{
    private Date     m_TimeStamp;
    private String   m_Description;
    private String   m_AdapterID;
    private String   m_HostName;    
    private int      m_iApplicationType;
    private int      m_iSeverity;

    /**
     * The parameter order matches the field order of one alarm log line as AlarmManager writes it.
     */
    public
    AlarmEntry(Date timeStamp,
	       String hostName,
               String adapterID,
               int applicationType,
               String desc,
               int severity)
    {
        m_TimeStamp = timeStamp;
        m_HostName = hostName;
        m_AdapterID = adapterID;
        m_iApplicationType = applicationType;
        m_Description = desc;
        m_iSeverity = severity;
    }

    public int
    getApplicationType()
    {
        return m_iApplicationType;
    }

    public Date
    getTimeStamp()
    {
        return m_TimeStamp;
    }

    public String
    getAdapterID()
    {
        return m_AdapterID;
    }
    
    public String
    getHostName()
    {
        return m_HostName;
    }

    public String
    getDescription()
    {
        return m_Description;
    }    

    public int
    getSeverity()
    {
        return m_iSeverity;
    }

    /**
     * Returns only the description, so a list or log that prints the entry shows just that text; a
     * null description gives null.
     */
    public String
    toString()
    {
        return getDescription();
    }
}
