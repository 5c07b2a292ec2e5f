/*
 * Checks the lookups that QConstants offers: strings and objects from the application bundle,
 * severity and type numbers turned into names and back, and vendor strings from one or more
 * bundles. setLocale reloads the bundles, so each test that changes a system property calls
 * setLocale(null) again in its finally block, leaving the default bundles for the tests after it.
 */
package com.rennemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rennemex.util.SeverityConstants;
import com.rennemex.util.TestSupport;
import com.rennemex.util.TypeConstants;
import com.rennemex.util.Utilities;

import java.text.DateFormat;
import java.util.Locale;

import org.junit.Test;

public class QConstantsTest
{
    @Test
    public void resourceStringsAndNames()
    {
        assertEquals("node.alarm.log.size", QConstants.getString("node_alarm_log_size"));
        assertTrue(QConstants.getObject("date_formatter") instanceof DateFormat);

        // Each severity number from INFORMATION_EVENT to BAD_EVENT must map to its name and back
        // again; the loop assumes these constants are consecutive integers.
        for (int i = SeverityConstants.INFORMATION_EVENT; i <= SeverityConstants.BAD_EVENT; i++)
        {
            assertEquals(i, SeverityConstants.getSeverityValue(SeverityConstants.getSeverityString(i)));
        }
        // An out-of-range number such as 42 gives the unknown severity name, and a name that
        // matches nothing gives UNKNOWN_EVENT.
        assertEquals(SeverityConstants.UNKNOWN_EVENT_STR, SeverityConstants.getSeverityString(42));
        assertEquals(SeverityConstants.UNKNOWN_EVENT, SeverityConstants.getSeverityValue("no such severity"));

        for (int i = TypeConstants.HBA_TYPE; i <= TypeConstants.APPLICATION_TYPE; i++)
        {
            assertEquals(i, TypeConstants.getTypeValue(TypeConstants.getTypeString(i)));
        }
        // Types have no unknown value of their own: both 42 and an unmatched name fall back to the
        // application type.
        assertEquals(TypeConstants.APPLICATION_TYPE_STR, TypeConstants.getTypeString(42));
        assertEquals(TypeConstants.APPLICATION_TYPE, TypeConstants.getTypeValue("no such type"));
    }

    @Test
    public void setLocaleBuildsTheLocaleAndReloadsTheBundles()
    {
        // The console output is captured because setLocale is expected to print the display name
        // of the locale built from "fr_FR".
        String out = TestSupport.captureOut(() -> QConstants.setLocale("fr_FR"));
        assertTrue(out, out.contains(Locale.FRANCE.getDisplayName()));
        assertEquals("alarms.txt", QConstants.getString("alarms_txt"));
        assertEquals("3000", QConstants.getVendorString(QConstants.SPLASH_DELAY_KEY));

        out = TestSupport.captureOut(() -> QConstants.setLocale(null));
        assertFalse(out, out.contains("Attempting"));
        assertEquals("alarms.txt", QConstants.getString("alarms_txt"));
    }

    @Test
    public void vendorStringsAreSearchedInTheNamedBundles()
    {
        // Naming QResource as an extra vendor bundle makes its keys reachable through the vendor
        // lookups, beside the default vendor keys.
        System.setProperty(QConstants.VENDOR_RESOURCE_KEY + 0, "com.rennemex.QResource");
        try
        {
            QConstants.setLocale(null);
            assertEquals("3000", QConstants.getVendorString(QConstants.SPLASH_DELAY_KEY));
            assertEquals("true", QConstants.getVendorObject(QConstants.PAINT_VERSION_KEY));
            assertEquals("alarms.txt", QConstants.getVendorString("alarms_txt"));
            assertTrue(QConstants.getVendorObject("date_formatter") instanceof DateFormat);
            assertNull(QConstants.getVendorString("no.such.key"));
            assertNull(QConstants.getVendorObject("no.such.key"));
        }
        finally
        {
            System.getProperties().remove(QConstants.VENDOR_RESOURCE_KEY + 0);
            QConstants.setLocale(null);
        }
    }

    @Test
    public void aMissingVendorBundleFallsBackToTheDefault()
    {
        String vendor = Utilities.getProperty(QConstants.VENDOR_RESOURCE_KEY);
        // A bundle name that cannot be loaded must still leave the default vendor value readable.
        System.setProperty(QConstants.VENDOR_RESOURCE_KEY, "com.rennemex.NoSuchVendorResource");
        try
        {
            QConstants.setLocale(null);
            assertEquals("3000", QConstants.getVendorString(QConstants.SPLASH_DELAY_KEY));
        }
        finally
        {
            System.setProperty(QConstants.VENDOR_RESOURCE_KEY, vendor);
            QConstants.setLocale(null);
        }
    }
}
