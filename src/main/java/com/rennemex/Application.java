package com.rennemex;

import java.util.Locale;

/**
 * The node management application.  Only its locale calculation is part of
 * this library; the rest of the program is not.
 */
public class Application
{
    /**
     * This method turns a locale name, its language, country and variant
     * separated by '_' (such as "fr_FR"), into a Locale.
     * @param localeString Locale Name
     * @return the Locale which the name stands for.
     */
    public static Locale calculateLocale(String localeString)
    {
        String[] parts = localeString.split("_", 3);
        return new Locale(parts[0],
                          parts.length > 1 ? parts[1] : "",
                          parts.length > 2 ? parts[2] : "");
    }
}
