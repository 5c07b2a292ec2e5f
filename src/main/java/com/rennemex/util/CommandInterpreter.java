package com.rennemex.util;

/**
 * The CommandInterpreter interface is implemented by classes
 * which can process commands.
 */
public interface CommandInterpreter
{
    /**
     * This method is called when a command is received
     * for this interpreter.
     * @param command to be processed
     * @return boolean - true if the command successfully processed
     */
    public boolean processCommand(String command);
}
