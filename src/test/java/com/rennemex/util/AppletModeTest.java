package com.rennemex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.rennemex.QConstants;

import java.applet.Applet;

import org.junit.Test;

/**
 * Runs in its own JVM (see pom.xml), whose working directory holds no
 * local.properties and which is not headless, so that an Applet can be made.
 */
public class AppletModeTest
{
    @Test
    public void withNoLocalPropertiesHereSettingsComeFromTheClassPathAsAnApplet()
    {
        // Not an applet: nothing is set, so help has no browser.
        assertNull(Utilities.getProperty(QConstants.ALARM_LOG_SIZE_KEY));
        QMSJHelp help = new QMSJHelp();
        assertFalse(help.isReady());
        assertFalse(help.displayTopic("index.html"));

        Utilities.setApplet(new Applet() { });
        assertEquals("100", Utilities.getProperty(QConstants.ALARM_LOG_SIZE_KEY));
    }
}
