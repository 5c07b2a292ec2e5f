/*
 * Checks Utilities: reading and storing settings, where a system property wins over
 * local.properties; starting commands with or without waiting for them; and two helpers that swap
 * path separators and search a byte array.
 */
package com.rennemex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rennemex.QConstants;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class UtilitiesTest
{
    @Test
    public void settingsAreReadAndStoredSorted() throws Exception
    {
        assertEquals(TestSupport.fileSetting(QConstants.PORT_NUMBER_KEY),
                     Utilities.getProperty(QConstants.PORT_NUMBER_KEY));
        assertEquals("fallback", Utilities.getProperty("no.such.setting", "fallback"));

        Utilities.setProperty("a.first.setting", "1");
        assertEquals("1", Utilities.getProperty("a.first.setting"));
        // The file is written sorted, so after a setting is stored its lines must already be in
        // order.
        List<String> lines = Files.readAllLines(Paths.get(Utilities.LOCAL_PROPERTIES));
        assertTrue(lines.contains("a.first.setting=1"));
        List<String> sorted = new ArrayList<String>(lines);
        Collections.sort(sorted);
        assertEquals(sorted, lines);

        System.setProperty("a.first.setting", "2");
        assertEquals("2", Utilities.getProperty("a.first.setting", "fallback"));
    }

    @Test(timeout = 30000)
    public void runStartsACommandOrWaitsForItsExitCode() throws Exception
    {
        File started = new File("started.txt");
        started.delete();
        // Without waiting, run returns 0 and the command may finish later, so the file is polled
        // for afterwards.
        assertEquals(0, Utilities.run("touch " + started.getAbsolutePath()));
        assertTrue(TestSupport.appears(started));

        // With the second argument true, run waits for the command and returns its exit code.
        assertEquals(1, Utilities.run("false", true));
        // More output than a pipe holds does not stop the command.
        assertEquals(0, Utilities.run("head -c 1000000 /dev/zero", true));
        // A command that cannot be started gives INVALID_EXIT_CODE.
        assertEquals(Utilities.INVALID_EXIT_CODE, Utilities.run("no-such-command-here", true));
    }

    @Test
    public void pathSeparatorsAndByteSearch()
    {
        // Each backslash becomes '?' and back again, including the doubled ones that begin a share
        // path.
        assertEquals("C:?Program Files?help.exe", Utilities.removePathSeperator("C:\\Program Files\\help.exe"));
        assertEquals("C:\\Program Files\\help.exe", Utilities.addPathSeperator("C:?Program Files?help.exe"));
        assertEquals("??server?share?", Utilities.removePathSeperator("\\\\server\\share\\"));
        assertEquals("\\\\server\\share\\", Utilities.addPathSeperator("??server?share?"));

        byte[] data = "abcabd".getBytes();
        // indexof starts searching at the given offset: from 1, the "ab" at 0 is skipped and the
        // one at 3 is found. A pattern found nowhere gives -1.
        assertEquals(3, Utilities.indexof(data, "ab".getBytes(), 1));
        assertEquals(3, Utilities.indexof(data, "abd".getBytes(), 0));
        assertEquals(-1, Utilities.indexof(data, "bdx".getBytes(), 0));
        assertEquals(-1, Utilities.indexof(data, "x".getBytes(), 0));
    }
}
