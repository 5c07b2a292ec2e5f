/*
 * Resolves localized text and objects for the application from a main resource bundle and from a
 * list of vendor bundles chosen by properties. The static fields load in declaration order: the
 * main bundle first for the default locale, then the vendor bundles, then the key names and the
 * date format read from the main bundle. setLocale later swaps both bundle references, and each
 * lookup method reads whichever references are current when it is called. Vendor lookups try each
 * vendor bundle in turn and return null instead of throwing.
 */
package com.rennemex;

import com.rennemex.util.Trace;
import com.rennemex.util.Utilities;

import java.text.DateFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class is responsible for managing the resource Strings of the application.
 * @see Trace
 */
public class QConstants
{
    // Resource Bundle
    private static ResourceBundle BUNDLE = ResourceBundle.getBundle("com.rennemex.QResource",
                                                                    Locale.getDefault());
    // Internationalization
    private static ResourceBundle[] VENDOR_BUNDLES = getVendorResource();
    /**
     * Base property name for vendor bundle names; getVendorResource reads this name alone and then
     * with the suffixes 0, 1, 2 and so on.
     */
    public final static String VENDOR_RESOURCE_KEY = "vendor";
    /**
     * Bundle name loaded on its own when any configured vendor bundle cannot be found.
     */
    public final static String DEFAULT_VENDOR = "com.rennemex.qms.hba.vendor.rennemex.VendorResource";
    /**
     * This and the other keys read from BUNDLE are resolved once, at class load, against the
     * default locale, so a later setLocale call leaves them unchanged.
     */
    public static final String BROWSER_LOCATION_KEY = BUNDLE.getString("node_browser_location");

    public static final String SPLASH_DELAY_KEY = "splash.delay";
    public static final String SPLASH_INFO_KEY = "splash.info";
    public static final String PAINT_VERSION_KEY = "paint.ver";

    public static final String DEFAULT_BROWSER_LOCATION = BUNDLE.getString("iexplore_exe");
    public static final String WARNING_DISPLAY_KEY = BUNDLE.getString("warn_display_key");
    public static final String WARNING_PERSIST_KEY = BUNDLE.getString("node_option_warning_persist_enable");
    public static final String CONFIG_CHANGE_PERSIST_KEY = BUNDLE.getString("node_option_config_change_persist_enable");
    public static final String CONFIG_ALARM_KEY = "node.option.config.change";

    public static final String ALARM_LOG_FILENAME_PATH = BUNDLE.getString("alarms_txt");
    public static final String EVENT_LOG_FILENAME_PATH = BUNDLE.getString("events_txt");
    public static final String HOST_LOG_FILENAME_PATH = BUNDLE.getString("hosts_txt");
    public static final String ALARM_LOG_SIZE_KEY = BUNDLE.getString("node_alarm_log_size");
    public static final String EVENT_LOG_SIZE_KEY = BUNDLE.getString("node_log_size");
    public static final String LOG_INFORMATIONAL_KEY = BUNDLE.getString("node_log");
    public static final String LOG_WARNING_KEY = BUNDLE.getString("node_log_warning");
    public static final String PORT_NUMBER_KEY = "node.instance.portnumber";
    public static final String PRE_KEY_STRING = "node.option.";
    public static final String WIN_LASTPOS_X_KEY = ".window.lastpositionX";
    public static final String WIN_LASTPOS_Y_KEY = ".window.lastpositionY";
    public static final String WIN_WIDTH_KEY = ".window.width";
    public static final String WIN_HEIGHT_KEY = ".window.height";
    public static final String WIN_DEFAULT_WIDTH = "820";
    public static final String WIN_DEFAULT_HEIGHT = "600";

    /**
     * The bundle entry under this key must be a DateFormat, or the cast fails during class
     * initialization; setLocale does not replace this value.
     */
    public static DateFormat DATE_FORMAT = (DateFormat) getObject("date_formatter");
    public static final String LOG_DATA_DELIMETER = ", ";

    /**
     * Set a new Locale.
     * @param localeString Locale Name
     */
    public static void setLocale(String localeString)
    {
        try
        {
            // Null or "en" falls back to the default locale; any other string is turned into a
            // Locale by Application.calculateLocale.
            if (localeString != null && !localeString.equals("en"))
            {
                final Locale newLocale = Application.calculateLocale(localeString);
                System.out.println("Attempting to use Locale: " + localeString +
                                   "Local display String is: " + newLocale.getDisplayName() +
                                   ".\n");
                BUNDLE = ResourceBundle.getBundle("com.rennemex.QResource", newLocale);
                // Vendor bundles are rebuilt too, but getVendorResource always loads them for the
                // default locale, not for newLocale.
                VENDOR_BUNDLES = getVendorResource();
            }
            else
            {
                BUNDLE = ResourceBundle.getBundle("com.rennemex.QResource", Locale.getDefault());
                VENDOR_BUNDLES = getVendorResource();
            }
        }
        catch (Exception e)
        {
            // If getBundle throws, the assignment never happens, so the previous bundles stay in
            // use.
            e.printStackTrace();
            System.out.print("Failed to get localized bundle, sticking to the default");
        }
    }

    /**
     * This method is used to resolve the QResource String by name.
     * @param key QResource key.
     * @return String - the value of the String.
     */
    public static String getString(String key)
    {
        // An unknown key throws MissingResourceException, which is not caught here, unlike in the
        // vendor lookups.
        String value = BUNDLE.getString(key);
        Trace.traceAt(Trace.LEVEL_LOW,
                      "returning Bundle String:  " + value + " from key:  " + key + ".");
        return value;
    }

    /**
     * This method is used to resolve the QResource object by name.
     * @param key QResource key
     * @return the object related to the key.
     */
    public static Object getObject(String key)
    {
        // Returns whatever type the bundle stores, so callers cast it, as DATE_FORMAT does.
        Object value = BUNDLE.getObject(key);
        Trace.traceAt(Trace.LEVEL_LOW,
                      "returning Bundle Object:  " + value + " from key:  " + key + ".");
        return value;
    }

    /**
     * This method is used to resolve the vendor resource String by name.
     * @param key vendor resource key.
     * @return String value of the key. If the key was not found, <code>null</code>
     *      will be returned.
     */
    public static String getVendorString(String key)
    {
        String value = null;
        // Bundles are searched in load order, so the first bundle that holds the key wins; with an
        // empty array the loop does nothing and null is returned.
        for (int i = 0; i < VENDOR_BUNDLES.length; i++)
        {
            try
            {
                // A missing key or a non-String value throws here and is swallowed, so the search
                // moves on to the next bundle.
                value = VENDOR_BUNDLES[i].getString(key);
                if (value != null)
                {
                    break;
                }
            }
            catch (Exception ex)
            {
            }
        }
        Trace.traceAt(Trace.LEVEL_LOW,
                      "returning Vendor String:  " + value + " from key:  " + key + ".");
        return value;
    }

    /**
     * This method is used to resolve the vendor resource object by name.
     * @param key vendor resource key
     * @return the object related to the key. If the key was not found, then
     *      <code>null</code> will be returned.
     */
    public static Object getVendorObject(String key)
    {
        Object value = null;
        for (int i = 0; i < VENDOR_BUNDLES.length; i++)
        {
          try
          {
            // A missing key throws here and is swallowed, so the search moves on to the next
            // bundle.
            value = VENDOR_BUNDLES[i].getObject(key);
            if (value != null)
            {
                break;
            }
          }
          catch (Exception ex)
          {
          }
        }
        Trace.traceAt(Trace.LEVEL_LOW,
                      "returning Vendor Object:  " + value + " from key:  " + key + ".");
        return value;
    }

    /**
     * This method will return the vendor resource bundle(s).
     */
    private static final ResourceBundle[] getVendorResource()
    {
        ResourceBundle[] bundles = null;
        String vendorResource = null;
        int bundleCount = 0;
        int index = 0;

        // The unsuffixed property, if set, takes the first slot.
        vendorResource = Utilities.getProperty(QConstants.VENDOR_RESOURCE_KEY);
        if (vendorResource != null)
        {
            bundleCount++;
        }
        // Counts vendor0, vendor1 and so on up to the first index with no property, so a gap ends
        // the list: with vendor, vendor0 and vendor2 set, the count is 2 and vendor2 is never
        // loaded.
        do
        {
            vendorResource = Utilities.getProperty(QConstants.VENDOR_RESOURCE_KEY + index);
            index ++;
            if (vendorResource != null)
            {
                bundleCount++;
            }
        }
        while (vendorResource != null);
        Trace.traceAt(Trace.LEVEL_LOW,
                      "We found " + bundleCount + " resource bundles.");
        // The second pass fills this array in the same order as the count: the unsuffixed bundle
        // at index 0 when present, then vendor0, vendor1 and so on. With no vendor properties the
        // array is empty.
        bundles = new ResourceBundle[bundleCount];

        // Both counters restart so that the second pass walks the same property names from the
        // start.
        bundleCount = 0;
        index =0;

        try
        {
            vendorResource = Utilities.getProperty(QConstants.VENDOR_RESOURCE_KEY);
            if (vendorResource != null)
            {
                bundles[bundleCount] = ResourceBundle.getBundle(vendorResource,
                                                                Locale.getDefault());
                bundleCount++;
            }
            do
            {
                vendorResource = Utilities.getProperty(QConstants.VENDOR_RESOURCE_KEY + index);
                index ++;
                if (vendorResource != null)
                {
                    Trace.traceAt(Trace.LEVEL_LOW,
                                  "Trying to load resource with key '" + vendorResource + "'.");
                    bundles[bundleCount] = ResourceBundle.getBundle(vendorResource,
                                                                    Locale.getDefault());
                    Trace.traceAt(Trace.LEVEL_LOW,
                                  "Loaded resource with key '" + vendorResource + "'.");
                    bundleCount++;
                }
            }
            while (vendorResource != null);
        }
        catch (MissingResourceException ex)
        {
            // Load our vendor resource.
            Trace.warn("Failed to load vendor resource: " + vendorResource);
            // One missing vendor bundle discards every bundle already loaded and leaves only the
            // default vendor bundle.
            bundles = new ResourceBundle[1];
            try
            {
                bundles[0] = ResourceBundle.getBundle(QConstants.DEFAULT_VENDOR,
                                                              Locale.getDefault());
            }
            catch (MissingResourceException ex1)
            {
                // If the default vendor bundle is missing too, the process ends with exit status
                // 1.
                System.out.println("Fatal Error: No vendor resource!");
                System.exit(1);
            }
        }
        return bundles;
    }
}
