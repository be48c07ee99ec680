// Stand-in for the device management server's web console: base of its Struts actions.
package net.embr.dp.webadmin;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Base of the web console's actions: logon check, screens, messages and log.
 */
public class DefaultAction extends Action
{
    /** Session key of the logged-on user. */
    public static final String USER_KEY = "user";

    /** Session key of the message shown on the next screen. */
    public static final String MESSAGE_KEY = "message";

    /**
     * @param request the request
     * @return whether a user is logged on in the request's session
     */
    protected boolean isLoggedOnUser(HttpServletRequest request)
    {
        HttpSession session = request.getSession(false);
        return (session != null && session.getAttribute(USER_KEY) != null);
    }

    /**
     * @return the web console's logon screen
     */
    protected ActionForward toLogonScreen()
    {
        return (new ActionForward("logon", "/logon.jsp", false));
    }

    /**
     * Stores a form under the mapping's attribute, in the mapping's scope.
     *
     * @param form the form
     * @param mapping the mapping
     * @param request the request
     */
    protected void storeForm(ActionForm form, ActionMapping mapping, HttpServletRequest request)
    {
        if ("request".equals(mapping.getScope()))
        {
            request.setAttribute(mapping.getAttribute(), form);
        }
        else
        {
            request.getSession().setAttribute(mapping.getAttribute(), form);
        }
    }

    /**
     * Keeps a message in the session for the next screen.
     *
     * @param message the message
     * @param session the user's session
     */
    protected void showMessage(String message, HttpSession session)
    {
        session.setAttribute(MESSAGE_KEY, message);
    }

    /**
     * @param message an informational log entry
     */
    protected void logInfo(String message)
    {
        System.out.println("INFO " + message);
    }

    /**
     * @param message a minor error's log entry
     * @param console whether the web console's log view shows it too; every entry is printed here
     */
    protected void logMinor(String message, boolean console)
    {
        System.out.println("MINOR " + message);
    }

    /**
     * @param mapping the mapping
     * @return the mapping's input screen
     */
    protected ActionForward toPreviousScreen(ActionMapping mapping)
    {
        return (mapping.getInputForward());
    }

    /**
     * @param mapping the mapping
     * @return the mapping's success screen
     */
    protected ActionForward toSuccessScreen(ActionMapping mapping)
    {
        return (mapping.findForward("success"));
    }
}
