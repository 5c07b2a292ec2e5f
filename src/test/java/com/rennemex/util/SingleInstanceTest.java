/*
 * Checks the test for a running instance. SingleInstanceCheck.isSingleInstance connects to the
 * port, and a SingleInstance server there that answers with the same greeting passes the arguments
 * to its command interpreters. The servers run as daemon threads so that they do not keep the test
 * JVM alive.
 */
package com.rennemex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rennemex.QConstants;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class SingleInstanceTest
{
    private static final String GREETING = "node 1.0";

    private static void serve(String greeting, int port, CommandInterpreter[] interpreters) throws Exception
    {
        SingleInstance server = new SingleInstance(greeting, port, interpreters);
        server.setDaemon(true);
        server.start();
    }

    @Test
    public void aRunningInstanceIsHandedTheArguments() throws Exception
    {
        int port = Integer.parseInt(Utilities.getProperty(QConstants.PORT_NUMBER_KEY));
        final BlockingQueue<String> commands = new LinkedBlockingQueue<String>();
        serve(GREETING, port, new CommandInterpreter[] { command -> commands.add(command) });

        assertFalse(SingleInstanceCheck.isSingleInstance(GREETING, port, new String[] { "-host", "node1" }));
        // The arguments reach the interpreter as one command, with each argument followed by a
        // space, as in "-host node1 ".
        assertEquals("-host node1 ", commands.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void trueWhenNothingAnswersFalseOnAWrongGreeting() throws Exception
    {
        int port;
        // Binding port 0 on the loopback address and closing it again gives a port that is most
        // likely free, so nothing answers and the check reports true.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName(null)))
        {
            port = free.getLocalPort();
        }
        assertTrue(SingleInstanceCheck.isSingleInstance(GREETING, port, new String[0]));

        serve("another program", port, null);
        // Tracing is restarted so that the output naming the wrong greeting can be captured from
        // the console.
        TestSupport.restartTrace();
        String out = TestSupport.captureOut(() ->
            assertFalse(SingleInstanceCheck.isSingleInstance(GREETING, port, new String[0])));
        assertTrue(out, out.contains("incorrect greeting: another program"));
    }
}
