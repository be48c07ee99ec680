// Stand-in for the device management server's web console: the form behind its device list.
package net.embr.rm.webadmin;

import java.util.List;

import net.embr.dp.webadmin.extension.EMCForm;

/**
 * The device list's form: the clicked action, the selected device ids and the auxiliary form
 * that a plugin's own screen fills.
 */
public class DeviceForm extends EMCForm
{
    private String action;
    private List selectionList;
    private EMCForm auxiliaryForm;
    private String deviceCount;

    /**
     * @param action the clicked action
     */
    public void setAction(String action)
    {
        this.action = action;
    }

    /**
     * @return the selected device ids
     */
    public List getSelectionList()
    {
        return (selectionList);
    }

    /**
     * @param selectionList the selected device ids
     */
    public void setSelectionList(List selectionList)
    {
        this.selectionList = selectionList;
    }

    /**
     * @return the auxiliary form, or null
     */
    public EMCForm getAuxiliaryForm()
    {
        return (auxiliaryForm);
    }

    /**
     * @param auxiliaryForm the auxiliary form
     */
    public void setAuxiliaryForm(EMCForm auxiliaryForm)
    {
        this.auxiliaryForm = auxiliaryForm;
    }

    /**
     * @return the number of selected devices, as shown on screen
     */
    public String getDeviceCount()
    {
        return (deviceCount);
    }

    /**
     * @param deviceCount the number of selected devices
     */
    public void setDeviceCount(String deviceCount)
    {
        this.deviceCount = deviceCount;
    }
}
