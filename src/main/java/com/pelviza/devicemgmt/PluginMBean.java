package com.pelviza.devicemgmt;

import net.embr.dp.api.PluginModule;

/**
 * An MBean interface - any management interface must be defined this way
 * with the hosting container and this name must match its implementation
 */
public interface PluginMBean
    extends PluginModule
{
    /**
     * Declared here so the container's management interface exposes a shutdown operation.
     */
    public void shutdown ();
}
