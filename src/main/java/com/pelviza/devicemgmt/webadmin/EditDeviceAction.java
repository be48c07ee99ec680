package com.pelviza.devicemgmt.webadmin;

import com.pelviza.config.core.RCIv1Reboot;
import com.pelviza.config.core.RciCommandError;
import com.pelviza.dms.PhysicalDeviceAdapterManager;
import com.pelviza.dms.SoftDeviceManager;

import java.io.IOException;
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

public final class EditDeviceAction extends DefaultAction
{

    /**
     * Session key under which one DeviceInfo is kept and reused across requests for the same
     * session.
     */
    protected static final String DEVICEINFO_KEY = "devmgmtservices_deviceinfo";

    /**
     * Workflow Action to do edit form servicing
     *
     * Processing Steps:
     *
     * Check for logged on user (if not, return to logon screen)
     *
     *  On "disconnect" - Perform disconnect action
     *  On "reboot" - Perform reboot action
     *  On "redirect" - Retrieve selectionList and present redirect screen
     *  On "backup" - Retrieve selectionList and present backup screen
     *  On "export" - Redirect to the export screen
     *  On "import" - Redirect to the import screen
     *  On "properties" - Redirect to the properties screen
     *
     *  Default is to go to the success screen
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

        // Login is checked before any form or session state is touched.
        if ( !isLoggedOnUser(request) )
        {
            return (toLogonScreen());
        }

        // With no bound form a fresh empty one is stored, so the branches below see its selection
        // list.
        if (deviceForm == null)
        {
            deviceForm = new DeviceForm();
            storeForm(deviceForm, mapping, request);
        }

        deviceForm.setAction(action);

        try
        {
            // A null list from a fresh form makes any size() call below throw, which the catch
            // logs and reports as an error on the previous screen.
            selectionList = deviceForm.getSelectionList();

            if (Constants.DISCONNECT.equalsIgnoreCase(action))
            {

                // The failed count is list size minus successes, e.g. 5 selected and 3
                // disconnected reports 2 failed.
                int success = disconnect(selectionList);
                String msg = "Disconnected " + success + " device(s).";
                if (selectionList.size() > success)
                {
                    msg += " Operation failed for "
                         + (selectionList.size() - success)
                         + " device(s). Please see server log.";
                }
                showMessage(msg, session);

                return mapping.findForward("disconnect");
            }
            else if (Constants.REDIRECT.equalsIgnoreCase(action))
            {
                // Reuses the session DeviceInfo, so a URL entered earlier is kept as the default.
                auxiliaryForm = getDeviceInfo(request);

                deviceForm.setAuxiliaryForm(auxiliaryForm);

                deviceForm.setDeviceCount(String.valueOf(selectionList.size()));

                deviceForm.setSelectionList(selectionList);

                return mapping.findForward("redirect");
            }
            else if (Constants.REBOOT.equalsIgnoreCase(action))
            {
                int success = reboot(selectionList);
                String msg = "Rebooted " + success + " device(s).";
                if (selectionList.size() > success)
                {
                    msg += " Operation failed for "
                         + (selectionList.size() - success)
                         + " device(s). Please see server log.";
                }
                showMessage(msg, session);

                return mapping.findForward("reboot");
            }
            else if (Constants.BACKUP.equalsIgnoreCase(action))
            {
                auxiliaryForm = getDeviceInfo(request);

                deviceForm.setAuxiliaryForm(auxiliaryForm);

                deviceForm.setDeviceCount(String.valueOf(selectionList.size()));

                deviceForm.setSelectionList(selectionList);

                return mapping.findForward("backup");
            }
            else if ( Constants.EXPORT.equalsIgnoreCase(action) )
            {
                // Export and properties forward without touching the selection list or auxiliary
                // form.
                return mapping.findForward("export");
            }
            else if ( Constants.IMPORT.equalsIgnoreCase(action) )
            {
                auxiliaryForm = getDeviceInfo(request);

                deviceForm.setAuxiliaryForm(auxiliaryForm);

                deviceForm.setDeviceCount(String.valueOf(selectionList.size()));

                deviceForm.setSelectionList(selectionList);

                return mapping.findForward("import");
            }
            else if ( Constants.PROPERTIES.equalsIgnoreCase(action) )
            {
                return mapping.findForward("properties");
            }
        }
        catch (Exception e)
        {
            // Exceptions are logged and kept in errors, so the user returns to the previous screen.
            logMinor(
                "Device information could not be retrieved\n" + e.toString(), 
                    true);
            errors.add(ActionErrors.GLOBAL_ERROR,
                new ActionError("error.devicemgmt.retrieve", e.toString()));
        }

        if ( !errors.empty() )
        {
            saveErrors(request, errors);

            return (toPreviousScreen(mapping));
        }

        return (toSuccessScreen(mapping));
    }

    /**
     * Disconnects the provided list of devices.
     *
     * @param selectionList list of selected devices.
     * @return number of devices disconnected
     */
    protected int disconnect(List selectionList)
    {
        int counter = 0;
        String remoteID;

        Iterator iterator = selectionList.iterator();
        DeviceInformationManager deviceManager = DeviceInformationManager.getInstance();

        while (iterator.hasNext())
        {
            remoteID = (String)iterator.next();

            // Devices that are not connected are skipped and count as failures in the caller's
            // message.
            if (deviceManager.isConnected(remoteID))
            {
                deviceManager.disconnect(remoteID);
                counter ++;
            }
            else
            {
                logInfo("Device " + remoteID + " is not connected.");
            }
        }

        return (counter);
    }

    /**
     * Reboots the specified devices using RCI.
     *
     * @param selectionList list of selected devices.
     * @return number of reboots that succeeded
     */
    protected int reboot(List selectionList)
    {
        // Each device is handled on its own; one failure or exception does not stop the rest.
        int counter = 0;

        for (Iterator it = selectionList.iterator(); it.hasNext();)
        {
            String remoteID = (String) it.next();

            try
            {
                // Called before building the command for this device; any exception it throws
                // lands in the catch and counts as a failure.
                PhysicalDeviceAdapterManager.getInstance().handleDeviceConnection(remoteID);

                // A new command per device, so errors from one device never carry into the next.
                RCIv1Reboot reboot = new RCIv1Reboot();
                SoftDeviceManager.getInstance().getSoftDevice(remoteID).doCommand( reboot );

                if ( !reboot.hasErrors() )
                {
                    counter++;
                }
                else
                {
                    String msg = "Device " + remoteID
                                 + " failed to reboot.";
                    for (Iterator iter = reboot.getErrors().iterator(); iter.hasNext();)
                    {
                        RciCommandError error = (RciCommandError) iter.next();
                        msg += "\n  " + error;
                    }
                    logInfo(msg);
                }
            }
            catch (Exception e)
            {
                logInfo("Device " + remoteID
                    + " failed to reboot. Exception: " + e);
            }
        }

        return (counter);
    }

    /**
     * This method gets the DeviceInfo instance from saved session information.
     * If this form doesn't exist a new instance is created and stored in the session.
     *
     * @param request HttpServletRequest from servlet.
     * @return instance of deviceinfo for this session.
     */
    protected DeviceInfo getDeviceInfo(HttpServletRequest request)
    {
        HttpSession session = request.getSession();
        // Creates and stores a DeviceInfo on first use, so the result is never null.
        DeviceInfo deviceInfo =
            (DeviceInfo) session.getAttribute(DEVICEINFO_KEY);

        if (deviceInfo == null)
        {
            deviceInfo = new DeviceInfo();
            session.setAttribute(DEVICEINFO_KEY, deviceInfo);
        }

        return (deviceInfo);
    }

}
