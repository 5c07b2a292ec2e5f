package com.rennemex.util;

import com.rennemex.QConstants;

/**
 * SeverityConstants contains the severity names and associated values used
 * to describe the severity of an event message.
 */
public class SeverityConstants {
    /**
     * These values are the switch keys below. UNKNOWN_EVENT is the fallback in both directions.
     */
    public static final int INFORMATION_EVENT   = 0;
    public static final int WARNING_EVENT       = 1;
    public static final int BAD_EVENT           = 2;
    public static final int UNKNOWN_EVENT       = 3;

    /**
     * These strings are fetched once, when the class is loaded.
     */
    public static final String INFORMATION_EVENT_STR = QConstants.getString("info_alarm");
    public static final String WARNING_EVENT_STR = QConstants.getString("warning_alarm");
    public static final String BAD_EVENT_STR = QConstants.getString("bad_alarm");
    public static final String UNKNOWN_EVENT_STR = QConstants.getString("unknown_alarm");

    /** Return the severity string that corresponds to the given severity
     *  value.
     *
     *  @param iSeverity  The severity value of interest.
     *  @return String The severity string that corresponds to the given
     *                 severity value.
     */
    public static String getSeverityString(int iSeverity) {
        // Any value outside 0 to 2, including UNKNOWN_EVENT, gives the unknown string.
        String strReturn = UNKNOWN_EVENT_STR;
        switch(iSeverity) {
            case INFORMATION_EVENT:
                strReturn = INFORMATION_EVENT_STR;
                break;
            case WARNING_EVENT:
                strReturn = WARNING_EVENT_STR;
                break;
            case BAD_EVENT:
                strReturn = BAD_EVENT_STR;
                break;
        }
        return strReturn;
    } // getSeverityString

    /** Return the severity value that corresponds to the given severity
     *  string.
     *
     *  @param strSeverity  The severity string of interest.
     *  @return int The severity value that corresponds to the given
     *              severity string.
     */
    public static int getSeverityValue(String strSeverity) {
        // Matching is exact and case-sensitive. A null or unmatched string gives UNKNOWN_EVENT.
        if(INFORMATION_EVENT_STR.equals(strSeverity)) return INFORMATION_EVENT;
        if(WARNING_EVENT_STR.equals(strSeverity)) return WARNING_EVENT;
        if(BAD_EVENT_STR.equals(strSeverity)) return BAD_EVENT;
        return UNKNOWN_EVENT;
    } // getSeverityValue
}
