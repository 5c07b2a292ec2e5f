/*
 * Checks the switches in Options, and how the persist settings decide where a change goes. With
 * persisting on, the new value is written to local.properties. With it off, only the running
 * program sees the change and the file keeps the old value. Each test turns persisting back on in
 * finally.
 */
package com.rennemex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rennemex.QConstants;

import org.junit.Test;

public class OptionsTest
{
    @Test
    public void eventLoggingSwitchesOnAndOff()
    {
        Options.enableInfoEventLogging(true);
        assertTrue(Options.isInfoEventLoggingEnabled());
        Options.enableInfoEventLogging(false);
        assertFalse(Options.isInfoEventLoggingEnabled());

        Options.enableWarningEventLogging(true);
        assertTrue(Options.isWarningEventLoggingEnabled());
        Options.enableWarningEventLogging(false);
        assertFalse(Options.isWarningEventLoggingEnabled());
    }

    @Test
    public void warningDisplayIsKeptInTheFileOrForThisRun() throws Exception
    {
        Options.enableDisplayWarnings(true);
        assertTrue(Options.isDisplayWarningsEnabled());
        // With persisting on, the file must hold the new value as soon as the call returns.
        assertEquals("true", TestSupport.fileSetting(QConstants.WARNING_DISPLAY_KEY));

        Utilities.setProperty(QConstants.WARNING_PERSIST_KEY, "false");
        try
        {
            Options.enableDisplayWarnings(false);
            assertFalse(Options.isDisplayWarningsEnabled());
            // The file still holds true from the first step, which shows that turning
            // WARNING_PERSIST_KEY off kept the change in memory only.
            assertEquals("true", TestSupport.fileSetting(QConstants.WARNING_DISPLAY_KEY));
        }
        finally
        {
            Utilities.setProperty(QConstants.WARNING_PERSIST_KEY, "true");
        }
    }

    @Test
    public void configurationChangeOperationIsKeptInTheFileOrForThisRun() throws Exception
    {
        String ignore = QConstants.getString("config_alarm_ignore");
        Options.setConfigurationChangeOperation(Options.CONFIG_ALARM_IGNORE);
        assertEquals(Options.CONFIG_ALARM_IGNORE, Options.getConfigurationChangeOperation());
        // The file must hold the name that the bundle gives for the option, read here through
        // getString.
        assertEquals(ignore, TestSupport.fileSetting(QConstants.CONFIG_ALARM_KEY));

        Utilities.setProperty(QConstants.CONFIG_CHANGE_PERSIST_KEY, "false");
        try
        {
            Options.setConfigurationChangeOperation(Options.CONFIG_ALARM_AUTO);
            assertEquals(Options.CONFIG_ALARM_AUTO, Options.getConfigurationChangeOperation());
            // Persisting is off, so the file keeps the ignore value while the option reads auto.
            assertEquals(ignore, TestSupport.fileSetting(QConstants.CONFIG_ALARM_KEY));
        }
        finally
        {
            Utilities.setProperty(QConstants.CONFIG_CHANGE_PERSIST_KEY, "true");
        }
    }
}
