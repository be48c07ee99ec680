/*
 * Drives the plugin's edit and save actions the way the web console does: each test starts a
 * Plugin, looks up a Struts mapping through UIComponentRegistry, creates the action class the
 * mapping names, and runs it with mock request and session objects. Within a test, one session and
 * one DeviceForm are shared across clicks, so the auxiliary form an edit click sets up is the one
 * the following save click reads. Results are read from the forward name, the session message, the
 * request's ActionErrors and the DeviceInformationManager singleton. That singleton outlives each
 * test, so every test uses its own device id prefix.
 */
package com.pelviza.devicemgmt.webadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.pelviza.devicemgmt.Plugin;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Arrays;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import net.embr.dp.db.DeviceInformationManager;
import net.embr.dp.webadmin.DefaultAction;
import net.embr.dp.webadmin.extension.UIComponentRegistry;
import net.embr.rm.webadmin.DeviceForm;

import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/**
 * The plugin's actions, reached through the plugin as the server starts it and the web console
 * calls it.
 */
public class DeviceActionsTest
{
    private static final String EDIT = "/devicemgmt/editDevice";
    private static final String SAVE = "/devicemgmt/saveDevice";
    /**
     * Suffix the actions are expected to append when devices fail; the leading space joins it to
     * the success part, as in "Disconnected 2 device(s)." + FAILED.
     */
    private static final String FAILED =
        " Operation failed for 1 device(s). Please see server log.";
    /**
     * The same static instance the actions consult, so devices connected in one test stay
     * connected in later tests run in the same JVM.
     */
    private static final DeviceInformationManager DEVICES = DeviceInformationManager.getInstance();

    /**
     * JUnit builds a new test object for each test method, so the plugin, session and form start
     * fresh every time.
     */
    private Plugin plugin = new Plugin("com.pelviza.devicemgmt.Startup");
    private MockHttpSession session = new MockHttpSession();
    private DeviceForm form = new DeviceForm();
    private MockHttpServletRequest request;

    @Before
    public void start()
    {
        plugin.start();
        // Satisfies the logon check in DefaultAction.isLoggedOnUser; guardsForNoUserAndNoForm
        // removes it to reach the logon branch.
        session.setAttribute(DefaultAction.USER_KEY, "tester");
    }

    @After
    public void shutdown()
    {
        plugin.shutdown();
    }

    /**
     * Passes the form straight to execute instead of populating it, so only the "action" parameter
     * and the form's current state reach the action. The request is kept in a field so that
     * error() reads the most recent click's request.
     */
    private String click(String path, String action, ActionForm actionForm) throws Exception
    {
        ActionMapping mapping = UIComponentRegistry.findAction(path);
        Action handler = (Action) Class.forName(mapping.getType()).newInstance();
        request = new MockHttpServletRequest();
        request.setSession(session);
        request.addParameter("action", action);
        return (handler.execute(mapping, actionForm, request, new MockHttpServletResponse())
            .getName());
    }

    private String edit(String action, String ids) throws Exception
    {
        // Splits on single spaces, so "dc1 dc2 dc9" becomes a selection of three ids.
        form.setSelectionList(new ArrayList(Arrays.asList(ids.split(" "))));
        return (click(EDIT, action, form));
    }

    private String message()
    {
        return ((String) session.getAttribute(DefaultAction.MESSAGE_KEY));
    }

    private String error()
    {
        ActionErrors errors = (ActionErrors) request.getAttribute(Globals.ERROR_KEY);
        // Gives the key of the first error only, or null when the last click stored no
        // ActionErrors.
        return (errors == null ? null : ((ActionError) errors.get().next()).getKey());
    }

    private static void connect(String ids)
    {
        String[] list = ids.split(" ");
        for (int i = 0; i < list.length; i++)
        {
            DEVICES.connect(list[i]);
        }
    }

    @Test
    public void startAndShutdownThroughTheMBean() throws Exception
    {
        MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        ObjectName name = new ObjectName("devicemgmt:type=Plugin");
        server.registerMBean(new Plugin("com.pelviza.devicemgmt.Startup"), name);

        // The fixture's plugin was already started in @Before, yet shutting down this second
        // instance is expected to leave neither path mapped.
        server.invoke(name, "shutdown", null, null);
        assertNull(UIComponentRegistry.findAction(EDIT));
        assertNull(UIComponentRegistry.findAction(SAVE));

        server.invoke(name, "start", null, null);
        assertEquals(EditDeviceAction.class.getName(), UIComponentRegistry.findAction(EDIT).getType());
        assertEquals(SaveDeviceAction.class.getName(), UIComponentRegistry.findAction(SAVE).getType());
        // Unregistering frees the object name so another registration under it in the same JVM
        // does not collide.
        server.unregisterMBean(name);
    }

    @Test
    public void disconnectDropsConnectedDevicesAndCountsTheRest() throws Exception
    {
        connect("dc1 dc2");
        // dc9 was never connected, so two disconnects succeed and one counts as failed.
        assertEquals("disconnect", edit("disconnect", "dc1 dc2 dc9"));
        assertEquals("Disconnected 2 device(s)." + FAILED, message());
        assertFalse(DEVICES.isConnected("dc1") || DEVICES.isConnected("dc2"));
    }

    @Test
    public void rebootFailsForADeviceNotConnected() throws Exception
    {
        connect("rb1");
        // The action word is upper case but the forward is "reboot", so the test expects the word
        // to match regardless of case; rb2 is not connected and is the one failure.
        assertEquals("reboot", edit("REBOOT", "rb1 rb2"));
        assertEquals("Rebooted 1 device(s)." + FAILED, message());
    }

    @Test
    public void redirectSendsConnectedDevicesAwayUnlessTheUrlIsMalformed() throws Exception
    {
        connect("rd1 rd2 rd3 rd4");
        assertEquals("redirect", edit("redirect", "rd1 rd2 rd9"));
        // The count is of selected ids, three here, including rd9, which is not connected.
        assertEquals("3", form.getDeviceCount());
        DeviceInfo info = (DeviceInfo) form.getAuxiliaryForm();
        assertEquals("en://localhost", info.getDestURL());
        edit("redirect", "rd1 rd2 rd9");
        assertSame(info, form.getAuxiliaryForm());
        assertSame(info, session.getAttribute(EditDeviceAction.DEVICEINFO_KEY));

        // info is the same object as the form's auxiliary form, so setting it here changes what
        // the save reads. rd1 and rd2 are redirected and dropped from the connected set, while rd9
        // is not connected, which makes it the one failure.
        info.setDestURL("en://devices.example.net");
        assertEquals("success", click(SAVE, "redirect", form));
        assertEquals("Redirection update successful for 2 device(s)." + FAILED, message());
        assertFalse(DEVICES.isConnected("rd1") || DEVICES.isConnected("rd2"));
        assertNull(form.getAuxiliaryForm());

        edit("redirect", "rd3 rd4");
        // The test relies on the edit putting the session's DeviceInfo back on the form, so this
        // change reaches the save. A URL with no scheme makes redirect throw MalformedURLException
        // for each device: 0 succeed, 2 fail, and both stay connected.
        info.setDestURL("devices.example.net");
        click(SAVE, "redirect", form);
        assertEquals("Redirection update successful for 0 device(s). Operation failed for 2"
            + " device(s). Please see server log.", message());
        assertTrue(DEVICES.isConnected("rd3") && DEVICES.isConnected("rd4"));
    }

    @Test
    public void restoreNeedsABackupAndOneFailureDoesNotFailTheNext() throws Exception
    {
        connect("bk1 bk2 bk3");
        // bk9 is not connected; bk1 and bk2 get a backup, which restore later needs.
        assertEquals("backup", edit("backup", "bk9 bk1 bk2"));
        assertEquals("success", click(SAVE, "backup", form));
        assertEquals("Backup successful for 2 device(s)." + FAILED, message());

        edit("backup", "bk3 bk1");
        ((DeviceInfo) form.getAuxiliaryForm()).setBackup(DeviceInfo.RESTORE);
        click(SAVE, "backup", form);
        assertEquals("Restore successful for 1 device(s)." + FAILED, message());
        // A partial failure is reported only in the message, not as an ActionError.
        assertNull(error());

        // Saving again with no edit in between, after a save that is expected to clear the
        // auxiliary form as in the redirect test, must give a null forward name and the save error
        // key.
        assertNull(click(SAVE, "backup", form));
        assertEquals("error.devicemgmt.save", error());
    }

    @Test
    public void otherScreensAndUnknownActions() throws Exception
    {
        assertEquals("export", edit("export", "sc1"));
        assertEquals("properties", edit("properties", "sc1"));
        assertEquals("import", edit("import", "sc1 sc2"));
        assertEquals("2", form.getDeviceCount());
        assertSame(session.getAttribute(EditDeviceAction.DEVICEINFO_KEY), form.getAuxiliaryForm());
        // An action word the edit action does not know falls back to the success forward.
        assertEquals("success", edit("bogus", "sc1"));
    }

    @Test
    public void guardsForNoUserAndNoForm() throws Exception
    {
        connect("gd1");
        session.removeAttribute(DefaultAction.USER_KEY);
        // Without a user, both edit and save go to logon and change nothing: gd1 stays connected
        // and no message is set.
        assertEquals("logon", edit("disconnect", "gd1"));
        assertEquals("logon", click(SAVE, "redirect", form));
        assertTrue(DEVICES.isConnected("gd1"));
        assertNull(message());

        session.setAttribute(DefaultAction.USER_KEY, "tester");
        // With a null form, the edit is expected to report the retrieve error and store a new
        // DeviceForm in the session under "deviceForm".
        assertNull(click(EDIT, "disconnect", null));
        assertEquals("error.devicemgmt.retrieve", error());
        assertTrue(session.getAttribute("deviceForm") instanceof DeviceForm);
        assertTrue(DEVICES.isConnected("gd1"));
    }
}
