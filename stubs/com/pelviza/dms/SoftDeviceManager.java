// Stand-in for the device manager and the devices: runs RCI commands on a device.
package com.pelviza.dms;

import com.pelviza.config.core.RCIv1Backup;
import com.pelviza.config.core.RCIv1Restore;
import com.pelviza.config.core.RciCommand;
import com.pelviza.config.core.RciCommandError;

import java.util.HashMap;
import java.util.Map;

import net.embr.dp.db.DeviceInformationManager;

/**
 * Keeps the soft device that stands for each physical device.
 */
public class SoftDeviceManager
{
    private static final SoftDeviceManager INSTANCE = new SoftDeviceManager();

    private final Map devices = new HashMap();

    /**
     * @return the one manager
     */
    public static SoftDeviceManager getInstance()
    {
        return (INSTANCE);
    }

    /**
     * @param remoteID the device id
     * @return the device's soft device
     */
    public synchronized SoftDevice getSoftDevice(String remoteID)
    {
        SoftDevice device = (SoftDevice) devices.get(remoteID);
        if (device == null)
        {
            device = new SoftDevice(remoteID);
            devices.put(remoteID, device);
        }
        return (device);
    }

    /**
     * A device as the server sees it; it remembers whether a backup was taken.
     */
    public static class SoftDevice
    {
        private final String remoteID;
        private boolean backupTaken;

        SoftDevice(String remoteID)
        {
            this.remoteID = remoteID;
        }

        /**
         * Runs a command on the device; errors are recorded on the command.
         *
         * @param command the command
         */
        public synchronized void doCommand(RciCommand command)
        {
            if (!DeviceInformationManager.getInstance().isConnected(remoteID))
            {
                command.addError(new RciCommandError("Device " + remoteID + " is not connected"));
            }
            else if (command instanceof RCIv1Backup)
            {
                backupTaken = true;
            }
            else if (command instanceof RCIv1Restore && !backupTaken)
            {
                command.addError(new RciCommandError("No backup taken of device " + remoteID));
            }
        }
    }
}
