/*
 * Checks that QMSJHelp, given a browser command, reports ready and starts that command on the
 * topic file under the help directory.
 */
package com.rennemex.util;

import static org.junit.Assert.assertTrue;

import com.rennemex.QConstants;

import java.io.File;

import org.junit.Test;

public class QMSJHelpTest
{
    @Test
    public void displayTopicStartsTheBrowserOnTheHelpFile() throws Exception
    {
        String browser = Utilities.getProperty(QConstants.BROWSER_LOCATION_KEY);
        // "touch" as the browser leaves the file it was started on.
        System.setProperty(QConstants.BROWSER_LOCATION_KEY, "touch");
        try
        {
            // The file is deleted first so that only the started command can make it appear;
            // appears then polls for up to about five seconds.
            File topic = new File("help", "topic.html");
            topic.getParentFile().mkdir();
            topic.delete();
            QMSJHelp help = new QMSJHelp();
            assertTrue(help.isReady());
            assertTrue(help.displayTopic("topic.html"));
            assertTrue(TestSupport.appears(topic));
        }
        finally
        {
            System.setProperty(QConstants.BROWSER_LOCATION_KEY, browser);
        }
    }
}
