package com.rennemex.util;

import com.rennemex.QConstants;

/**
 * Opens help topics in an external browser, using files under the working directory's help folder.
 */
public class QMSJHelp {
    private static final String CLASS_NAME     = "QMSJHelp";

    private boolean m_bQMSJHelpReady           = false;
    private String  m_strPathToBrowser         = null;

    /** constructor for QMSJHelp
     */
    public QMSJHelp() {
        final String METHOD_NAME = CLASS_NAME;

        Trace.traceAt(Trace.LEVEL_LOW, "IN " + METHOD_NAME + ".");

        m_bQMSJHelpReady = false;
        // The object is ready only when BROWSER_LOCATION_KEY is set. Otherwise displayTopic does
        // nothing and returns false.
        m_strPathToBrowser = Utilities.getProperty(QConstants.BROWSER_LOCATION_KEY);

        if(m_strPathToBrowser != null) {
            m_strPathToBrowser = Utilities.addPathSeperator(m_strPathToBrowser);
            m_bQMSJHelpReady = true;
        }

        Trace.traceAt(Trace.LEVEL_LOW, "OUT " + METHOD_NAME + ".");
    }

    // used to determine if the object is ready
    public boolean isReady() {
        return m_bQMSJHelpReady;
    }

    // used to display a particular topic
    public boolean displayTopic(String strTopic) {
        final String METHOD_NAME = CLASS_NAME + ".displayTopic";

        boolean bReturn = false;
        StringBuffer strBufferCmdLine = new StringBuffer();

        Trace.traceAt(Trace.LEVEL_LOW, "IN " + METHOD_NAME + ".");

        if (m_bQMSJHelpReady) {
            // if Windows, need quotes around the browser location and path/filename
            if (System.getProperty("os.name").startsWith("Windows"))
                strBufferCmdLine.append("\"");

            strBufferCmdLine.append(m_strPathToBrowser);

            // if Windows, need quotes around the browser location and path/filename
            if (System.getProperty("os.name").startsWith("Windows")) {
                // On Windows the command becomes "browser" "user.dir/help/topic". Elsewhere
                // nothing is quoted, so paths containing spaces are split.
                strBufferCmdLine.append("\" \"");
            } else {
                strBufferCmdLine.append(" ");
            }

            strBufferCmdLine.append(System.getProperty("user.dir") + "/help/");

            strBufferCmdLine.append(strTopic);

            // if Windows, need quotes around the browser location and path/filename
            if (System.getProperty("os.name").startsWith("Windows"))
                strBufferCmdLine.append("\"");

            Trace.traceAt(Trace.LEVEL_LOW, METHOD_NAME + ": strBufferCmdLine:  *" + strBufferCmdLine.toString() + "*");

            // start Help
            if (Utilities.run(strBufferCmdLine.toString()) == 0) {
                bReturn = true;
            } else {
                bReturn = false;
            }
        }

        Trace.traceAt(Trace.LEVEL_LOW, "OUT " + METHOD_NAME + ".");

        return bReturn;
    } // displayTopic()
} // class QMSJHelp()
