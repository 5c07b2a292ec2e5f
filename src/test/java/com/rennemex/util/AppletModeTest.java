package com.rennemex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.rennemex.QConstants;

import java.applet.Applet;
import java.io.File;

import org.junit.Test;

/**
 * Runs in its own JVM (see pom.xml), whose working directory holds no
 * local.properties and which is not headless, so that an Applet can be made.
 */
public class AppletModeTest
{
    @Test
    public void withNoLocalPropertiesHereSettingsComeFromTheClassPathAsAnApplet() throws Exception
    {
        // The file that a run before this one stored here goes first.
        new File(Utilities.LOCAL_PROPERTIES).delete();

        // Not an applet: nothing is set, so help has no browser.
        assertNull(Utilities.getProperty(QConstants.ALARM_LOG_SIZE_KEY));
        QMSJHelp help = new QMSJHelp();
        assertFalse(help.isReady());
        assertFalse(help.displayTopic("index.html"));

        // Once an applet is set, settings are read from the class path, which gives a log size of
        // 100.
        Utilities.setApplet(new Applet() { });
        assertEquals("100", Utilities.getProperty(QConstants.ALARM_LOG_SIZE_KEY));

        // Set as an applet again after the file made here was read: a setting is still stored.
        Utilities.setProperty("a.first.setting", "1");
        assertNull(Utilities.getProperty("no.such.setting"));
        Utilities.setApplet(new Applet() { });
        Utilities.setProperty("a.second.setting", "2");
        // The value is read from the file itself, so this checks the write and not only what is
        // held in memory.
        assertEquals("2", TestSupport.fileSetting("a.second.setting"));
    }
}
