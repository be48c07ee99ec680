package com.pelviza.devicemgmt;

import net.embr.dp.apicomp.JmxPlugin;

/**
 * Implementing classes implement the <code>PluginModule</code> interface
 * that de-couples the plugin from the hosting container
 */
public class Plugin
    extends JmxPlugin
    implements PluginMBean
{

    /**
     * Passes the name straight to JmxPlugin; this class adds no behaviour of its own.
     */
    public Plugin(String name)
    {
        super(name);
    }

}
