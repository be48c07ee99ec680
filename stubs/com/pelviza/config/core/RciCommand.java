// Stand-in for the device manager's RCI commands: their common result handling.
package com.pelviza.config.core;

import java.util.ArrayList;
import java.util.List;

/**
 * An RCI command sent to a device, with the errors the device reported.
 */
public abstract class RciCommand
{
    private final List errors = new ArrayList();

    /**
     * @return whether the device reported errors
     */
    public boolean hasErrors()
    {
        return (!errors.isEmpty());
    }

    /**
     * @return the RciCommandErrors reported
     */
    public List getErrors()
    {
        return (errors);
    }

    /**
     * @param error an error reported by the device
     */
    public void addError(RciCommandError error)
    {
        errors.add(error);
    }

    /**
     * Forgets the result, so the command can be sent again.
     */
    public void clearResult()
    {
        errors.clear();
    }
}
