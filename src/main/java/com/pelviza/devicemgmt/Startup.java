package com.pelviza.devicemgmt;

import net.embr.dp.api.Application;
import net.embr.dp.api.PluginModule;
import net.embr.dp.api.Server;
import net.embr.dp.apicomp.ServerInfo;
import net.embr.dp.apicomp.log.DebugApp;
import net.embr.dp.webadmin.extension.UIComponentRegistry;

/**
 * Handles initialization of the application<br>
 * Implements required methods for this application
 */
public class Startup implements PluginModule, Application
{
    public static final String APP_NAME = "Device_Management_Application";

    /**
     * URL path segment mapped to APP_NAME in start.
     */
    public static final String APP_PATH = "devicemgmt";

    /**
     * Constructor should be used to configure or initialize variables
     */
    public Startup()
    {
    }

    // See info in interface -------------------------------------------------

    public void start()
    {
        ServerInfo serverInfo = ServerInfo.getInstance();
        // Registration must precede getServer, which looks the server up by the same APP_NAME.
        serverInfo.registerExtension(APP_NAME, this);
        // The following call maps the "devicemgmt" path to
        // the "Device_Management_Application" (this) application.
        serverInfo.addMappedApplication(APP_PATH, APP_NAME);

        // Relies on the extension registered above under APP_NAME; reordering these calls would
        // break the lookup.
        Server server = serverInfo.getServer(APP_NAME);

        registerConsoleConfig();

        server.getLogger().log("EMC Device Management Application " +
            "configuration is complete.", new DebugApp());
    }


    /**
     * Undoes registerConsoleConfig from start, so the same config file name must be used in both.
     */
    public void shutdown()
    {
        // This is where to perform any cleanup
        unregisterConsoleConfig();
    }

    public void pluginsLoaded()
    {
    }

    /** 
     * Registers action classes for this specific plugin, 
     * specified in the devicemgmt-webadmin-config.xml file
     */
    private void registerConsoleConfig()
    {
        // The file name must match the one passed to unregister in shutdown.
        UIComponentRegistry.register("devicemgmt-webadmin-config.xml");
    }
    
    private void unregisterConsoleConfig()
    {
        UIComponentRegistry.unregister("devicemgmt-webadmin-config.xml");
    }
}
