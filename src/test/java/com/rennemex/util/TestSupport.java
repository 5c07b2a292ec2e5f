package com.rennemex.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Properties;

/**
 * What several tests share: the console output of a call, a setting as the
 * working directory's local.properties holds it, tracing restarted from it,
 * and the wait for a file that a started command makes.
 */
public class TestSupport
{
    public static String captureOut(Runnable call)
    {
        // The real console is restored in finally even if the call throws, so later output does
        // not go to the buffer.
        PrintStream console = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try
        {
            call.run();
        }
        finally
        {
            System.setOut(console);
        }
        return buffer.toString();
    }

    /**
     * Reads local.properties straight from disk, showing what was stored rather than what
     * Utilities holds. It throws if the file is absent.
     */
    public static String fileSetting(String key) throws IOException
    {
        Properties properties = new Properties();
        try (FileInputStream in = new FileInputStream(Utilities.LOCAL_PROPERTIES))
        {
            properties.load(in);
        }
        return properties.getProperty(key);
    }

    public static void restartTrace()
    {
        Trace.end();
        Trace.begin(true);
    }

    /**
     * Polls up to 100 times at 50 ms each, so it waits at most about 5 seconds for a command
     * started in the background.
     */
    public static boolean appears(File file) throws InterruptedException
    {
        for (int i = 0; i < 100 && !file.exists(); i++)
        {
            Thread.sleep(50);
        }
        return file.exists();
    }
}
