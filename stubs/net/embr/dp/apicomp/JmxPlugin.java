// Stand-in for the device management server's JMX plugin host.
package net.embr.dp.apicomp;

import net.embr.dp.api.PluginModule;

/**
 * Hosts a PluginModule, named by class, behind a JMX MBean.
 */
public class JmxPlugin
{
    private final PluginModule module;

    /**
     * Creates the hosted module.
     *
     * @param className class name of the PluginModule to host
     */
    public JmxPlugin(String className)
    {
        try
        {
            module = (PluginModule) Class.forName(className).newInstance();
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException("Cannot create plugin " + className + ": " + e);
        }
    }

    /**
     * Starts the hosted module.
     */
    public void start()
    {
        module.start();
    }

    /**
     * Stops the hosted module.
     */
    public void shutdown()
    {
        module.shutdown();
    }

    /**
     * Tells the hosted module that every plugin is loaded.
     */
    public void pluginsLoaded()
    {
        module.pluginsLoaded();
    }
}
