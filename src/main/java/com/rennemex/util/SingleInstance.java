package com.rennemex.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/** The SingleInstance class runs in a separate thread to ensure
 *  that only a single instance of the MSJ is running at one time.
 */
public class SingleInstance extends Thread {
    private String m_Greeting = null;
    private CommandInterpreter[] m_Interpreters = null;
    private ServerSocket m_ServerSocket = null;

    public SingleInstance(
        String strGreeting, int iPortNumber,
        CommandInterpreter[] interpreters)
        throws IOException
    {
        // The ServerSocket constructor throws if the port is already bound, so a failed
        // construction means the port is taken.
        super();

        // listen on the loopback interface only; the check runs on this host
        m_ServerSocket = new ServerSocket(iPortNumber, 50, InetAddress.getByName(null));
        m_Interpreters = interpreters;
        m_Greeting = strGreeting;
    }

    /**
     * Clients are served one at a time on this thread. A failed accept closes the server socket
     * and ends the thread for good.
     */
    public void run() {
        while(true) {
            try {
                handleRequest(m_ServerSocket.accept());
            } catch(IOException e) {
                Trace.warn("SingleInstance: server terminated.");
                Trace.warn(e.toString());

                try {
                    m_ServerSocket.close();
                    m_ServerSocket = null;
                } catch(IOException ioe) {
                    m_ServerSocket = null;
                    Trace.warn("SingleInstance: error closing server socket.");
                }
                break;
            }
        }
    }

    // Trivial client handler.  The greeting is sent to the requester
    // and the request line is sent to the registered interpreters.  The
    // connection is then closed.
    private void handleRequest(Socket socket) {
        String strRequest = null;
        // This starts true and is ANDed with each result, so one false marks the command bad. The
        // &= operator still calls every interpreter.
        boolean bProcessed = true;
        try {
            PrintWriter out =
                new PrintWriter(socket.getOutputStream(), true);
            BufferedReader in =
                new BufferedReader(new InputStreamReader(
                    socket.getInputStream()));

            // Initiate conversation with client
            out.println(m_Greeting);

            // Return the request line.
            strRequest = in.readLine();
            if(m_Interpreters != null) {
                for(int i=0; i < m_Interpreters.length; i++) {
                    bProcessed &=
                        m_Interpreters[i].processCommand(strRequest);
                }
            }
        } catch(IOException e) {
            Trace.warn("SingleInstance: error reading/writing to client.");
        }
        // The client socket is closed here whether or not the exchange failed.
        try {
            socket.close();
        } catch(IOException e) {
            Trace.warn("SingleInstance: error closing client socket.");
        }
        if(!bProcessed) {
            Trace.warn("SingleInstance: bad command "+strRequest);
        }
    } // handleRequest
} // SingleInstance
