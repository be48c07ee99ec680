package com.pelviza.devicemgmt.webadmin;

import com.pelviza.config.core.RCIv1Backup;
import com.pelviza.config.core.RCIv1Restore;
import com.pelviza.config.core.RciCommandError;
import com.pelviza.dms.SoftDeviceManager;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.embr.dp.db.DeviceInformationManager;
import net.embr.dp.webadmin.DefaultAction;
import net.embr.rm.webadmin.DeviceForm;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Action Handler for saving device information
 * from the auxiliary form.
 */
public final class SaveDeviceAction extends DefaultAction
{
    public SaveDeviceAction()
    {
        super();
    }

    /**
     * Workflow Action to handle persisting data from the edit form.
     * Processing arguments are:
     * session - HttpSession to transfer messages in
     * errors - ActionErrors will be set to handle any workflow errors
     * action - String created from request
     * deviceForm - DeviceForm reference to the bean set from JSP
     *
     * Processing Steps:
     *
     *  On "redirect" - retrieve list of selected devices from main form
     *                  and redirect them to the URL in the auxiliary form.
     *  On "backup" - retrieve list of selected devices from main form
     *                and back up or restore them as chosen in the auxiliary form.
     */
    public ActionForward perform
    (
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response
    )
        throws
        IOException,
        ServletException
    {
        HttpSession session = request.getSession();
        ActionErrors errors = new ActionErrors();

        String action = request.getParameter("action");
        DeviceForm deviceForm = (DeviceForm) form;
        DeviceInfo auxiliaryForm = null;
        List selectionList = null;

        if ( !isLoggedOnUser(request) )
        {
            return (toLogonScreen());
        }

        try
        {
            // Each branch reads the auxiliary form saved by EditDeviceAction; a missing form
            // throws and is reported as an error on the previous screen.
            if ( Constants.REDIRECT.equalsIgnoreCase(action) )
            {
                selectionList = deviceForm.getSelectionList();
                auxiliaryForm = (DeviceInfo) deviceForm.getAuxiliaryForm();
                String destURL = auxiliaryForm.getDestURL();
                // Cleared after reading so a later submit does not reuse the same choices.
                deviceForm.setAuxiliaryForm(null);

                int success = redirect(selectionList, destURL);
                String msg = "Redirection update successful for "
                           + success + " device(s).";
                if (selectionList.size() > success)
                {
                    msg += " Operation failed for "
                         + (selectionList.size() - success)
                         + " device(s). Please see server log.";
                }
                showMessage(msg, session);
            }
            else if ( Constants.BACKUP.equalsIgnoreCase(action) )
            {
                selectionList = deviceForm.getSelectionList();
                auxiliaryForm = (DeviceInfo) deviceForm.getAuxiliaryForm();
                deviceForm.setAuxiliaryForm(null);

                int success = 0;
                String msg = "";
                // Anything other than "backup", ignoring case, runs a restore.
                if (DeviceInfo.BACKUP.equalsIgnoreCase(auxiliaryForm.getBackup()))
                {
                    success = backup(selectionList);
                    msg = "Backup successful for "
                         + success + " device(s).";
                }
                else
                {
                    success = restore(selectionList);
                    msg = "Restore successful for "
                            + success + " device(s).";
                }
                // Failures are derived, e.g. 4 selected and 1 succeeded reports 3 failed.
                if (selectionList.size() > success)
                {
                    msg += " Operation failed for "
                         + (selectionList.size() - success)
                         + " device(s). Please see server log.";
                }
                showMessage(msg, session);
            }
        }
        catch (Exception e)
        {
            logMinor(
                "Device information could not be saved\n" + e.toString(), 
                    true);
            errors.add(ActionErrors.GLOBAL_ERROR,
                new ActionError("error.devicemgmt.save", e.toString()));
        }

        if ( !errors.empty() )
        {
            saveErrors(request, errors);

            return (toPreviousScreen(mapping));
        }

        return (toSuccessScreen(mapping));
    }

    /**
     * Notifies the given devices of a URL redirection
     *
     * @param deviceList list of selected devices.
     * @return number of devices to successfully redirect
     */
    protected int redirect(List deviceList, String destURL)
    {
        int counter = 0;
        String remoteID;

        Iterator iterator = deviceList.iterator();
        DeviceInformationManager deviceManager = DeviceInformationManager.getInstance();

        while (iterator.hasNext())
        {
            remoteID = (String)iterator.next();

            // Devices that are not connected are not redirected and count toward the failed total.
            if (deviceManager.isConnected(remoteID))
            {
                try
                {
                    if (deviceManager.redirect(remoteID, destURL))
                    {
                        counter++;
                    }
                    else
                    {
                        logInfo("Redirection failed for device " + remoteID + ".");
                    }
                }
                catch (MalformedURLException e)
                {
                    logInfo("Invalid destination URL specified: " + destURL + ".");
                    // A bad URL fails for every device alike, so the loop stops; remaining devices
                    // count as failures.
                    break;
                }
            }
            else
            {
                logInfo("Device " + remoteID + " is not connected.");
            }
        }

        return (counter);
    }

    /**
     * Backup the list of provided devices.
     *
     * @param selectionList: list of selected devices.
     * @return number of devices to successfully backup
     */
    protected int backup(List selectionList)
    {
        int counter = 0;

        // A single command object is reused for all devices, so its result must be cleared after
        // errors or the next device would look failed too.
        RCIv1Backup backup = new RCIv1Backup();
        for (Iterator it = selectionList.iterator(); it.hasNext();)
        {
            String remoteID = (String) it.next();

            try
            {
                SoftDeviceManager.getInstance().getSoftDevice(remoteID).doCommand( backup );

                if ( !backup.hasErrors() )
                {
                    counter++;
                }
                else
                {
                    String msg = "Backup failed for device " + remoteID;
                    for (Iterator iter = backup.getErrors().iterator(); iter.hasNext();)
                    {
                        RciCommandError error = (RciCommandError) iter.next();
                        msg += "\n  " + error;
                    }
                    logInfo(msg);
                    // Resets the shared command's errors before the next device; only done on the
                    // error path.
                    backup.clearResult();
                }
            }
            catch (Exception e)
            {
                logInfo("Backup failed for device " + remoteID
                        + ". Exception: " + e);
            }
        }

        return (counter);
    }

    /**
     * Restore the list of provided devices.
     *
     * @param selectionList: list of selected devices.
     * @return number of devices to successfully restore
     */
    protected int restore(List selectionList)
    {
        int counter = 0;

        // Shared across devices like the backup command; clearResult after errors keeps failures
        // from leaking forward.
        RCIv1Restore restore = new RCIv1Restore();
        for (Iterator it = selectionList.iterator(); it.hasNext();)
        {
            String remoteID = (String) it.next();

            try
            {
                // An exception here skips clearResult, so any errors already recorded stay on the
                // shared command.
                SoftDeviceManager.getInstance().getSoftDevice(remoteID).doCommand( restore );

                if ( !restore.hasErrors() )
                {
                    counter++;
                }
                else
                {
                    String msg = "Restore failed for device " + remoteID;
                    for (Iterator iter = restore.getErrors().iterator(); iter.hasNext();)
                    {
                        RciCommandError error = (RciCommandError) iter.next();
                        msg += "\n  " + error;
                    }
                    logInfo(msg);
                    restore.clearResult();
                }
            }
            catch (Exception e)
            {
                logInfo("Restore failed for device " + remoteID
                        + ". Exception: " + e);
            }
        }

        return (counter);
    }
    
}
