// Stand-in for the device management server's plugin API: the server as a plugin sees it.
package net.embr.dp.api;

import net.embr.dp.apicomp.log.DebugApp;

/**
 * The server, as handed to a registered application.
 */
public class Server
{
    private final Logger logger = new Logger();

    /**
     * @return the server's logger
     */
    public Logger getLogger()
    {
        return (logger);
    }

    /**
     * The server's log.
     */
    public static class Logger
    {
        /**
         * Prints one line to the server's log.
         *
         * @param message the line
         * @param category the log category
         */
        public void log(String message, DebugApp category)
        {
            System.out.println("[" + category + "] " + message);
        }
    }
}
