// Stand-in for the device management server's device database: which devices are connected.
package net.embr.dp.db;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps which devices are connected to this server.
 */
public class DeviceInformationManager
{
    private static final DeviceInformationManager INSTANCE = new DeviceInformationManager();

    private final Set connected = new HashSet();

    /**
     * @return the one manager
     */
    public static DeviceInformationManager getInstance()
    {
        return (INSTANCE);
    }

    /**
     * A device comes online.
     *
     * @param remoteID the device id
     */
    public synchronized void connect(String remoteID)
    {
        connected.add(remoteID);
    }

    /**
     * @param remoteID the device id
     * @return whether the device is connected
     */
    public synchronized boolean isConnected(String remoteID)
    {
        return (connected.contains(remoteID));
    }

    /**
     * Drops a device's connection.
     *
     * @param remoteID the device id
     */
    public synchronized void disconnect(String remoteID)
    {
        connected.remove(remoteID);
    }

    /**
     * Sends a connected device to another server.
     *
     * @param remoteID the device id
     * @param destURL the other server's URL
     * @return whether the device was connected and left
     * @throws MalformedURLException when the URL has no scheme or no host
     */
    public synchronized boolean redirect(String remoteID, String destURL)
        throws MalformedURLException
    {
        try
        {
            URI uri = new URI(destURL);
            if (uri.getScheme() == null || uri.getHost() == null)
            {
                throw new MalformedURLException(destURL);
            }
        }
        catch (URISyntaxException e)
        {
            throw new MalformedURLException(e.getMessage());
        }
        return (connected.remove(remoteID));
    }
}
