// Runs the plugin: does the server's and the web console's part for the plugin, and no more.
import com.pelviza.devicemgmt.Plugin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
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
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/**
 * Starts the plugin as the server does, then sends one click a line of standard input:
 * "connect ID...", "ACTION ID..." or "save ACTION NAME=VALUE...".
 */
public class DeviceManagementExample
{
    /**
     * @param args not used
     * @throws Exception when the plugin cannot be started or a request fails
     */
    public static void main(String[] args) throws Exception
    {
        MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        ObjectName name = new ObjectName("devicemgmt:type=Plugin");
        // Registers and starts the plugin through JMX, as the server does; the same object name is
        // used to shut it down after input ends.
        server.registerMBean(new Plugin("com.pelviza.devicemgmt.Startup"), name);
        server.invoke(name, "start", null, null);

        // One session serves every input line, so the logged-on user and the DeviceForm persist.
        // An edit click's selection and auxiliary form are therefore still there for the following
        // save.
        MockHttpSession session = new MockHttpSession();
        session.setAttribute(DefaultAction.USER_KEY, "admin");
        DeviceForm deviceForm = new DeviceForm();
        session.setAttribute("deviceForm", deviceForm);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine())
        {
            String[] words = line.trim().split("\\s+");
            // A blank or all-space line trims to "" and splits to [""], so an empty first word
            // means there is nothing to send.
            if (words[0].length() == 0)
            {
                continue;
            }
            System.out.println("> " + line.trim());
            if ("connect".equals(words[0]))
            {
                // Only marks each id online in DeviceInformationManager; no request is sent.
                for (int i = 1; i < words.length; i++)
                {
                    DeviceInformationManager.getInstance().connect(words[i]);
                }
                continue;
            }
            // Each click gets a new request but shares the session, like successive page loads by
            // one user.
            MockHttpServletRequest request = new MockHttpServletRequest();
            request.setSession(session);
            String path = "/devicemgmt/editDevice";
            // A bare "save" has only one word, so it goes to the else branch and is sent as an
            // edit action with an empty selection.
            if ("save".equals(words[0]) && words.length > 1)
            {
                path = "/devicemgmt/saveDevice";
                request.addParameter("action", words[1]);
                for (int i = 2; i < words.length; i++)
                {
                    // The limit of 2 keeps any later '=' in the value, so "a=b=c" sets a to "b=c".
                    // A word without '=' sends an empty value.
                    String[] field = words[i].split("=", 2);
                    // The "auxiliaryForm." prefix makes populate set nested properties on the
                    // form's auxiliary form.
                    request.addParameter("auxiliaryForm." + field[0],
                        field.length > 1 ? field[1] : "");
                }
            }
            else
            {
                request.addParameter("action", words[0]);
                // A copy is needed because subList is only a view of the words array. For example,
                // "reboot d1 d2" selects [d1, d2].
                deviceForm.setSelectionList(
                    new ArrayList(Arrays.asList(words).subList(1, words.length)));
            }
            // findAction returns null for a path that no registered config holds, and the lookup
            // on the next line then ends the run with an exception.
            ActionMapping mapping = UIComponentRegistry.findAction(path);
            Action action = (Action) Class.forName(mapping.getType()).newInstance();
            ActionForm form = (ActionForm) session.getAttribute(mapping.getAttribute());
            // Copies the request parameters, including "action", onto the session's form before
            // the action runs.
            RequestUtils.populate(form, request);
            ActionForward forward =
                action.execute(mapping, form, request, new MockHttpServletResponse());
            System.out.println("forward: " + forward.getName() + " " + forward.getPath());
            ActionErrors errors = (ActionErrors) request.getAttribute(Globals.ERROR_KEY);
            if (errors != null)
            {
                // Only the first error and its first value are printed.
                ActionError error = (ActionError) errors.get().next();
                System.out.println("error: " + error.getKey() + " " + error.getValues()[0]);
            }
            Object message = session.getAttribute(DefaultAction.MESSAGE_KEY);
            if (message != null)
            {
                System.out.println("message: " + message);
                // Removing the message keeps it from being printed again after the next click.
                session.removeAttribute(DefaultAction.MESSAGE_KEY);
            }
        }

        server.invoke(name, "shutdown", null, null);
        System.out.println("Plugin shut down.");
    }
}
