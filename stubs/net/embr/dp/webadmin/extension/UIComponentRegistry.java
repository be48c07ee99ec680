// Stand-in for the device management server's web console: its registry of plugin Struts configs.
package net.embr.dp.webadmin.extension;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.digester.Digester;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.config.ConfigRuleSet;
import org.apache.struts.config.ModuleConfig;
import org.apache.struts.config.impl.ModuleConfigImpl;

/**
 * Keeps the Struts configs that plugins register with the web console.
 */
public class UIComponentRegistry
{
    private static final Map CONFIGS = new HashMap();

    /**
     * Reads a Struts config file from the class path and registers its actions.
     *
     * @param file the config's resource name
     */
    public static synchronized void register(String file)
    {
        ModuleConfig config = new ModuleConfigImpl("");
        Digester digester = new Digester();
        digester.push(config);
        digester.addRuleSet(new ConfigRuleSet());
        InputStream in = UIComponentRegistry.class.getClassLoader().getResourceAsStream(file);
        if (in == null)
        {
            throw new IllegalArgumentException(file + " is not on the class path");
        }
        try
        {
            digester.parse(in);
            in.close();
        }
        catch (Exception e)
        {
            throw new IllegalStateException("Cannot read " + file + ": " + e);
        }
        config.freeze();
        CONFIGS.put(file, config);
    }

    /**
     * Drops a config registered from the same file.
     *
     * @param file the config's resource name
     */
    public static synchronized void unregister(String file)
    {
        CONFIGS.remove(file);
    }

    /**
     * @param path an action path, such as "/devicemgmt/editDevice"
     * @return the registered mapping for the path, or null
     */
    public static synchronized ActionMapping findAction(String path)
    {
        for (Iterator it = CONFIGS.values().iterator(); it.hasNext();)
        {
            ActionMapping mapping =
                (ActionMapping) ((ModuleConfig) it.next()).findActionConfig(path);
            if (mapping != null)
            {
                return (mapping);
            }
        }
        return (null);
    }
}
