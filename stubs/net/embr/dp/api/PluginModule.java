// Stand-in for the device management server's plugin API: what the server calls on a plugin.
package net.embr.dp.api;

/**
 * A module the server starts and stops.
 */
public interface PluginModule
{
    /**
     * Called by the server to start the module.
     */
    public void start();

    /**
     * Called by the server to stop the module.
     */
    public void shutdown();

    /**
     * Called by the server once every plugin is loaded.
     */
    public void pluginsLoaded();
}
