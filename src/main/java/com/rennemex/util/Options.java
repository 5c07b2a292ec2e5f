/*
 * Reads and writes application options held as properties through Utilities, comparing stored
 * values with the localized "true", "false" and config alarm strings from QConstants. The logging
 * switches are read from and written to the properties on every call. The warning-display and
 * configuration-change settings depend on a persist property. When it is "true" they go straight
 * to the properties; otherwise the first read is cached in the static fields m_iWarn and
 * m_iConfig, and later getters and setters work on that cache for the rest of the run.
 */
package com.rennemex.util;

import com.rennemex.QConstants;

/**
 *  This class contains a set of application-level options which are valid
 *  over the lifetime of the application for a given instance of a property
 *  file.
 */
public class Options {

    // static data element for the configuration options.
    public static final int CONFIG_INVALID_VALUE = -1;
    // automatically save configurations and alarm the user
    public static final int CONFIG_ALARM_AUTO    =  0;
    // alarm user when config has changed and ask for confirmation of save
    public static final int CONFIG_ALARM_CONFIRM =  1;
    // ignore config changes as a result of mgt subnet changes
    public static final int CONFIG_ALARM_IGNORE  =  2;

    /**
     * Session cache of the configuration-change choice; CONFIG_INVALID_VALUE (-1) means it has not
     * been read yet, and it is consulted only when the config persist property is not "true".
     */
    public static int m_iConfig = CONFIG_INVALID_VALUE;

    // static data element for warning display
    public static final int WARN_INVALID_VALUE = -1;
    public static final int WARN_FALSE_VALUE   =  0;
    public static final int WARN_TRUE_VALUE    =  1;
    /**
     * Session cache of the warning-display choice, one of the WARN_ values; -1 means the property
     * has not yet been read in non-persist mode.
     */
    public static int m_iWarn = WARN_INVALID_VALUE;

    /** This method will return true if the user had previously specified that
     *  informational events should be logged.
     */
    public static boolean isInfoEventLoggingEnabled() {
        String strTmp = Utilities.getProperty(QConstants.LOG_INFORMATIONAL_KEY);

        // A missing property counts as the localized false text, so logging defaults to off.
        if (null == strTmp)
            strTmp = QConstants.getString("false");

        // Any stored value other than the false text, compared ignoring case, enables logging.
        if (strTmp.equalsIgnoreCase(QConstants.getString("false"))) {
            return false;
        } else {
            return true;
        }
    }

    /** This method will return true if the user had previously specified that
     *  warning events should be logged.
     */
    public static boolean isWarningEventLoggingEnabled() {
        String strTmp = Utilities.getProperty(QConstants.LOG_WARNING_KEY);

        if (null == strTmp)
            strTmp = QConstants.getString("false");

        if (strTmp.equalsIgnoreCase(QConstants.getString("false"))) {
            return false;
        } else {
            return true;
        }
    }

    /** This method will return true if the user had previously specified that
     *  warning messages should be displayed.
     */
    public static boolean isDisplayWarningsEnabled() {
        String strTmp = null;

        // When warnings are not persisted, the answer comes from the m_iWarn cache, which is
        // filled from the property on first use; otherwise the property is read on every call.
        if (!Utilities.getProperty(QConstants.WARNING_PERSIST_KEY).equalsIgnoreCase(QConstants.getString("true"))) {
            if (m_iWarn == WARN_INVALID_VALUE) {
                strTmp = Utilities.getProperty(QConstants.WARNING_DISPLAY_KEY);

                if (null == strTmp)
                    strTmp = QConstants.getString("false");

                if (strTmp.equalsIgnoreCase(QConstants.getString("false"))) {
                    m_iWarn = WARN_FALSE_VALUE;
                } else {
                    m_iWarn = WARN_TRUE_VALUE;
                }
            } else {
                // Turns the cached state back into the true/false text so the shared test below
                // decides the result.
                if ( m_iWarn == WARN_FALSE_VALUE ) {
                    strTmp = QConstants.getString("false");
                } else {
                    strTmp = QConstants.getString("true");
                }
            }
        } else {
            strTmp = Utilities.getProperty(QConstants.WARNING_DISPLAY_KEY);
        }

        // Covers a missing property in the persist branch; the cached branches always leave strTmp
        // set.
        if (null == strTmp)
            strTmp = QConstants.getString("false");

        System.out.println("m_iWarn is:  " + m_iWarn + "." );

        if (strTmp.equalsIgnoreCase(QConstants.getString("false"))) {
            return false;
        } else {
            return true;
        }
    }

    /** This method will enable or disable informational event logging.
     */
    public static void enableInfoEventLogging(boolean enable)
    {
        String strTmp = Utilities.getProperty(QConstants.LOG_INFORMATIONAL_KEY);

        if (null == strTmp)
            strTmp = QConstants.getString("false");

        // Writes only when the stored state differs from the request; a stored value that is
        // neither the true nor the false text is left unchanged.
        if (strTmp.equalsIgnoreCase(QConstants.getString("false")) && enable) {
            Utilities.setProperty(QConstants.LOG_INFORMATIONAL_KEY, QConstants.getString("true"));
        } else  if (strTmp.equalsIgnoreCase(QConstants.getString("true")) && !enable) {
            Utilities.setProperty(QConstants.LOG_INFORMATIONAL_KEY, QConstants.getString("false"));
        }
    }

    /** This method will enable or disable warning event logging.
     */
    public static void enableWarningEventLogging(boolean enable)
    {
        String strTmp = Utilities.getProperty(QConstants.LOG_WARNING_KEY);

        if (null == strTmp)
            strTmp = QConstants.getString("false");

        if (strTmp.equalsIgnoreCase(QConstants.getString("false")) && enable) {
            Utilities.setProperty(QConstants.LOG_WARNING_KEY, QConstants.getString("true"));
        } else if (strTmp.equalsIgnoreCase(QConstants.getString("true")) && !enable) {
            Utilities.setProperty(QConstants.LOG_WARNING_KEY, QConstants.getString("false"));
        }
    }

    /** This method will enable or disable the display of warning messages.
     */
    public static void enableDisplayWarnings(boolean enable)
    {
        System.out.println("enable is:  " + enable + "." );

        String strTmp = Utilities.getProperty(QConstants.WARNING_DISPLAY_KEY);

        if (null == strTmp)
            strTmp = QConstants.getString("false");

        // When the stored property differs from the request, the change goes to the property in
        // persist mode, or only to m_iWarn otherwise.
        if (strTmp.equalsIgnoreCase(QConstants.getString("false")) && enable) {
            if (Utilities.getProperty(QConstants.WARNING_PERSIST_KEY).equalsIgnoreCase(QConstants.getString("true"))) {
                Utilities.setProperty(QConstants.WARNING_DISPLAY_KEY, QConstants.getString("true"));
            } else {
                m_iWarn = WARN_TRUE_VALUE;
            }
        } else if (strTmp.equalsIgnoreCase(QConstants.getString("true")) && !enable) {
            if (Utilities.getProperty(QConstants.WARNING_PERSIST_KEY).equalsIgnoreCase(QConstants.getString("true"))) {
                Utilities.setProperty(QConstants.WARNING_DISPLAY_KEY, QConstants.getString("false"));
            } else {
                m_iWarn = WARN_FALSE_VALUE;
            }
        } else {
            // Reached when the property already matches the request or holds unrecognized text;
            // only the cache is updated, even in persist mode, where isDisplayWarningsEnabled
            // takes its answer from the property instead.
            if (enable) {
                m_iWarn = WARN_TRUE_VALUE;
            } else {
                m_iWarn = WARN_FALSE_VALUE;
            }
        }
        System.out.println("enable m_iWarn is:  " + m_iWarn + "." );
    }

    public static int getConfigurationChangeOperation() {
        // Defaults to CONFIG_ALARM_CONFIRM, which is also the result for an absent or unrecognized
        // property value.
        int  iReturn = CONFIG_ALARM_CONFIRM;

        // In non-persist mode the property is parsed once and cached in m_iConfig. For example,
        // with the ignore text stored, the first call returns 2 and stores 2, and later calls
        // return 2 without rereading the property.
        if (!Utilities.getProperty(QConstants.CONFIG_CHANGE_PERSIST_KEY).equalsIgnoreCase(QConstants.getString("true"))) {
            if (m_iConfig == CONFIG_INVALID_VALUE) {
                String strTemp = Utilities.getProperty(QConstants.CONFIG_ALARM_KEY);
                if (strTemp != null) {
                    if (strTemp.equals(QConstants.getString("config_alarm_auto"))) {
                        iReturn = CONFIG_ALARM_AUTO;
                    } else if (strTemp.equals(QConstants.getString("config_alarm_confirm"))) {
                        iReturn = CONFIG_ALARM_CONFIRM;
                    } else if (strTemp.equals(QConstants.getString("config_alarm_ignore"))) {
                        iReturn = CONFIG_ALARM_IGNORE;
                    } else {
                        iReturn = CONFIG_ALARM_CONFIRM;
                    }
                } else {
                    iReturn = CONFIG_ALARM_CONFIRM;
                }
                m_iConfig = iReturn;
            } else {
                iReturn = m_iConfig;
            }
        } else {
            // In persist mode the property is parsed on every call, and m_iConfig is neither read
            // nor written; matching uses exact, case-sensitive equals, unlike the true/false
            // checks.
            String strTemp = Utilities.getProperty(QConstants.CONFIG_ALARM_KEY);
            if (strTemp != null) {
                if (strTemp.equals(QConstants.getString("config_alarm_auto"))) {
                    iReturn = CONFIG_ALARM_AUTO;
                } else if (strTemp.equals(QConstants.getString("config_alarm_confirm"))) {
                    iReturn = CONFIG_ALARM_CONFIRM;
                } else if (strTemp.equals(QConstants.getString("config_alarm_ignore"))) {
                    iReturn = CONFIG_ALARM_IGNORE;
                } else {
                    iReturn = CONFIG_ALARM_CONFIRM;
                }
            } else {
                iReturn = CONFIG_ALARM_CONFIRM;
            }
        }

        return iReturn;
    } // getConfigurationChangeOperation

    /**
     * Records the choice in m_iConfig and, in persist mode, also writes its alarm text to the
     * property.
     */
    public static void setConfigurationChangeOperation(int iConfigOp) {
        String strTmp = null;
        String strTemp = null;

        // Any value outside the three CONFIG_ALARM_ codes is written as the confirm text.
        switch(iConfigOp) {
            case CONFIG_ALARM_AUTO:
                strTmp = QConstants.getString("config_alarm_auto");
                break;
            case CONFIG_ALARM_CONFIRM:
                strTmp = QConstants.getString("config_alarm_confirm");
                break;
            case CONFIG_ALARM_IGNORE:
                strTmp = QConstants.getString("config_alarm_ignore");
                break;
            default:
                strTmp = QConstants.getString("config_alarm_confirm");
                break;
        }

        m_iConfig = iConfigOp;

        strTemp = Utilities.getProperty(QConstants.CONFIG_ALARM_KEY);
        // The property is written only when the persist property equals the literal "true",
        // ignoring case; otherwise the change lasts only in m_iConfig for this run.
        if ((strTemp != null) && (strTemp.equals(strTmp)) && (Utilities.getProperty(QConstants.CONFIG_CHANGE_PERSIST_KEY).equalsIgnoreCase("true")) ) {
            Utilities.setProperty(QConstants.CONFIG_ALARM_KEY, strTmp);
        } else if(Utilities.getProperty(QConstants.CONFIG_CHANGE_PERSIST_KEY).equalsIgnoreCase("true")) {
            Utilities.setProperty(QConstants.CONFIG_ALARM_KEY, strTmp);
        }
    } // setConfigurationChangeOperation


} // class Options
