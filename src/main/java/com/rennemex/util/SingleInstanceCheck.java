package com.rennemex.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;

public class SingleInstanceCheck {
    // network check for a single instance, return value true means
    // the SingleInstance server is not running at the preset port,
    // false means the instance is already running.
    public static boolean isSingleInstance(
        String strGreeting, int iPort, String[] argv)
    {
        boolean bReturn  = false;
        String strInputLine = null;

        Socket socket = null;
        try {
            socket = new Socket(InetAddress.getByName(null), iPort);
            // A read that times out after 1000 ms throws an IOException subclass, which also gives
            // true.
            socket.setSoTimeout(1000);
            PrintWriter out =
                new PrintWriter(socket.getOutputStream(), true);
            BufferedReader in =
                new BufferedReader(new InputStreamReader(
                    socket.getInputStream()));

            // check greeting for the correct service, if correct
            // then send requested program arguments, else return false
            strInputLine = in.readLine();
            if((strInputLine != null) &&
               (strInputLine.equals(strGreeting)))
            {
                // The arguments go out as one line with a trailing space. For example, {"-a", "b"}
                // is sent as "-a b ".
                for(int i=0; i < argv.length; i++) {
                    out.print(argv[i]);
                    out.print(" ");
                }
                out.println();
            } else {
                // Some other program holds the port. No instance is assumed, but the result stays
                // false.
                Trace.warn(
                    "SingleInstanceCheck: port "+
                    iPort+" in use, incorrect greeting: "+
                    strInputLine);
            }
        } catch(IOException e) {
            Trace.warn(
                "SingleInstanceCheck: no server, therefore no previous instance.");
            bReturn = true;
        }
        if(socket != null) {
            try {
                socket.close();
            } catch(IOException e) {
                Trace.warn("SingleInstanceCheck: Error closing socket.");
            }
        }

        return bReturn;
    } // isSingleInstance
} // SingleInstanceCheck
