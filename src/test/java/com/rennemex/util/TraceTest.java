/*
 * Checks Trace levels and output modes: which messages print relative to the set level, the date
 * prefix, pausing, and console or file output. Tracing is global, so each test restarts it from
 * local.properties, and the After method ends it so the next test starts from the file again.
 */
package com.rennemex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;

public class TraceTest
{
    @After
    public void endTracing()
    {
        Trace.end();
    }

    @Test
    public void beginLoadsTheLevelAndPrintsAtOrUnderIt() throws Exception
    {
        TestSupport.restartTrace();
        assertEquals(Integer.parseInt(TestSupport.fileSetting(Trace.TRACE_KEY)), Trace.getLevel());

        // With the level at LEVEL_TRACE, warnings, traces and events are printed but LEVEL_COM is
        // not, so LEVEL_COM lies beyond the set level and the other three at or under it.
        Trace.setLevel(Trace.LEVEL_TRACE);
        String out = TestSupport.captureOut(() ->
        {
            Trace.warn("warned");
            Trace.trace("traced");
            Trace.traceAt(Trace.LEVEL_EVENT, "event");
            Trace.traceAt(Trace.LEVEL_COM, "too low");
        });
        // Each line starts with a fixed tag; carriage returns are dropped so the check also holds
        // where lines end in CRLF.
        assertEquals("WARN : warned\nTrace: traced\nEvent: event\n", out.replace("\r", ""));
    }

    @Test
    public void outputModes()
    {
        TestSupport.restartTrace();
        Trace.setLevel(Trace.LEVEL_TRACE);
        // In this mode only messages at exactly the set level print, so the warning is dropped.
        Trace.setTraceOnlySetLevel(true);
        String out = TestSupport.captureOut(() ->
        {
            Trace.warn("under the level");
            Trace.traceAt(Trace.LEVEL_TRACE, "at the level");
        });
        assertEquals("Trace: at the level", out.trim());

        Trace.setTraceOnlySetLevel(false);
        Trace.setTraceWithDateTimePrefix(true);
        out = TestSupport.captureOut(() -> Trace.warn("dated"));
        // The date prefix is matched loosely, as two three-letter words, then anything, then " - "
        // before the tag.
        assertTrue(out, out.matches("(?s)\\w{3} \\w{3} .* - WARN : dated\\s*"));

        Trace.setTraceWithDateTimePrefix(false);
        assertTrue(Trace.pause());
        assertEquals("", TestSupport.captureOut(() -> Trace.warn("paused")));
        assertTrue(Trace.resume());
        assertEquals("WARN : resumed", TestSupport.captureOut(() -> Trace.warn("resumed")).trim());

        Trace.setTraceToConsole(false);
        assertEquals("", TestSupport.captureOut(() -> Trace.warn("not on the console")));
    }

    @Test
    public void fileOutputBufferedOrNot() throws Exception
    {
        TestSupport.restartTrace();
        // Unbuffered output must be in the file right after the call, while buffered output is
        // only checked once end has returned true.
        Trace.setTraceToFile(true, "trace-plain.txt", false);
        Trace.warn("unbuffered");
        assertEquals("WARN : unbuffered", Files.readAllLines(Paths.get("trace-plain.txt")).get(0));

        Trace.setTraceToFile(true, "trace-buffered.txt", true);
        Trace.warn("buffered");
        assertTrue(Trace.end());
        assertEquals("WARN : buffered", Files.readAllLines(Paths.get("trace-buffered.txt")).get(0));
        assertFalse(Trace.isTracing());
    }
}
