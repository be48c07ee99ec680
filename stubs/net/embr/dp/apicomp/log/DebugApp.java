// Stand-in for the device management server's log categories.
package net.embr.dp.apicomp.log;

/**
 * Log category for application debugging.
 */
public class DebugApp
{
    /**
     * @return the category's name as it appears in the log
     */
    public String toString()
    {
        return ("DebugApp");
    }
}
