// Stand-in for the device management server: its registry of extensions and mapped paths.
package net.embr.dp.apicomp;

import java.util.HashMap;
import java.util.Map;

import net.embr.dp.api.Server;

/**
 * The server's registry of extensions and of the URL paths mapped to them.
 */
public class ServerInfo
{
    private static final ServerInfo INSTANCE = new ServerInfo();

    private final Server server = new Server();
    private final Map extensions = new HashMap();
    private final Map mappedApplications = new HashMap();

    /**
     * @return the one registry
     */
    public static ServerInfo getInstance()
    {
        return (INSTANCE);
    }

    /**
     * Registers an extension under a name.
     *
     * @param name the extension's name
     * @param extension the extension
     */
    public synchronized void registerExtension(String name, Object extension)
    {
        extensions.put(name, extension);
    }

    /**
     * Maps a URL path to a registered extension's name.
     *
     * @param path the URL path segment
     * @param name the extension's name
     */
    public synchronized void addMappedApplication(String path, String name)
    {
        mappedApplications.put(path, name);
    }

    /**
     * @param name an extension's name
     * @return the server for a registered extension, else null
     */
    public synchronized Server getServer(String name)
    {
        return (extensions.containsKey(name) ? server : null);
    }
}
