// Stand-in for the device manager's RCI commands: an error a device reports.
package com.pelviza.config.core;

/**
 * An error a device reported for an RCI command.
 */
public class RciCommandError
{
    private final String message;

    /**
     * @param message what went wrong
     */
    public RciCommandError(String message)
    {
        this.message = message;
    }

    /**
     * @return what went wrong
     */
    public String toString()
    {
        return (message);
    }
}
