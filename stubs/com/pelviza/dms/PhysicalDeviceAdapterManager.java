// Stand-in for the device manager: the connections to physical devices.
package com.pelviza.dms;

import net.embr.dp.db.DeviceInformationManager;

/**
 * Hands out the connection to a physical device.
 */
public class PhysicalDeviceAdapterManager
{
    private static final PhysicalDeviceAdapterManager INSTANCE = new PhysicalDeviceAdapterManager();

    /**
     * @return the one manager
     */
    public static PhysicalDeviceAdapterManager getInstance()
    {
        return (INSTANCE);
    }

    /**
     * Makes sure a device's connection can carry commands.
     *
     * @param remoteID the device id
     * @throws IllegalStateException when the device is not connected
     */
    public void handleDeviceConnection(String remoteID)
    {
        if (!DeviceInformationManager.getInstance().isConnected(remoteID))
        {
            throw new IllegalStateException("Device " + remoteID + " is not connected");
        }
    }
}
