package com.pelviza.devicemgmt.webadmin;

import net.embr.dp.webadmin.extension.EMCForm;

/**
 * Auxiliary form that will hold device information
 * if necessary. Any number of additional fields can be added
 * that will relate to devices.
 */
public class DeviceInfo extends EMCForm
{
    /** Name of operation to backup devices */
    public static final String BACKUP = "backup";
    
    /** Name of operation to restore devices */
    public static final String RESTORE = "restore";
    
    /** Default value for the destination URL field */
    private String destURL = "en://localhost";
    
    /** Default value for the operation (backup or restore) */
    private String backup = BACKUP;

    /**
     * @return the destURL
     */
    public String getDestURL()
    {
        return destURL;
    }

    /**
     * @param destURL destination URL for redirection
     */
    public void setDestURL(String destURL)
    {
        this.destURL = destURL;
    }

    /**
     * @return the backup
     */
    public String getBackup()
    {
        return backup;
    }

    /**
     * @param backup backup or restore operation
     */
    public void setBackup(String backup)
    {
        // Any value other than BACKUP, ignoring case, is treated as a restore by SaveDeviceAction.
        this.backup = backup;
    }
}
