// Stand-in for the device management server's web console: base of its Struts forms.
package net.embr.dp.webadmin.extension;

import org.apache.struts.action.ActionForm;

/**
 * Base form of the web console's screens.
 */
public abstract class EMCForm extends ActionForm
{
}
