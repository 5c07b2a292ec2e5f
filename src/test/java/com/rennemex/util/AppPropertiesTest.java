/*
 * Checks that a new AppProperties answers false to all three edition questions, both when no
 * application type value is set and after one is stored that the test treats as a wrong build.
 */
package com.rennemex.util;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class AppPropertiesTest
{
    private static void assertNoEdition()
    {
        AppProperties properties = new AppProperties();
        assertFalse(properties.isStandardEdition());
        assertFalse(properties.isHighAvailability());
        assertFalse(properties.isHAsansLunMasking());
    }

    @Test
    public void noEditionWithAnAbsentOrAWrongBuild()
    {
        assertNoEdition();
        Utilities.setProperty(AppProperties.APPLICATION_TYPE_KEY, "0123456789ABCDEF");
        assertNoEdition();
    }
}
