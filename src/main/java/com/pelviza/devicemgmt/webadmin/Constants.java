/*
 * Holds the action names that the edit and save device actions compare, ignoring case, against the
 * request's "action" parameter to pick the work and the forward.
 */
package com.pelviza.devicemgmt.webadmin;

/**
 * Enumeration for Struts actions used in this application
 */
public final class Constants
{
    public final static String CREATE = "create";
    public final static String UPDATE = "update";

    public final static String DISCONNECT = "disconnect";
    public final static String REDIRECT = "redirect";
    public final static String REBOOT = "reboot";
    /**
     * Whether a backup or a restore runs is decided separately, by the auxiliary form's own value.
     */
    public final static String BACKUP = "backup";

    public final static String EXPORT = "export";
    public final static String IMPORT = "import";
    public final static String PROPERTIES = "properties";

}
