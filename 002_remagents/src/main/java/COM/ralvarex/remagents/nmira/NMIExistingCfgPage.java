package COM.ralvarex.remagents.nmira;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.text.MessageFormat;
import java.util.Vector;

public class NMIExistingCfgPage extends NMIPluginPage {

    public NMIExistingCfgPage( Object plugin )
    {
	super( plugin );
	Debug.println( 1, "NMIExistingCfgPage(): constructor called.");
    }

    /**
     * Standard event handling routine. This method is invoked for a variety of
     * reasons- selection made, action performed, etc.
     * 
     * @param evt GtActionEvent
     */
    public void gtActionPerformed(GtActionEvent evt)
    {
	Debug.println( 1, "NMIExistingCfgPage(): gtActionPerformed called.");
	if (evt.getCommand().equals("dataChanged")
		|| evt.getCommand().equals("selectionChanged"))
	{
	    // Any edit or selection change clears validation, so the next button press reads the file
	    // again.
	    bValidated = false;
	}
    }

    /**
     * Handler for a back button press.
     * 
     * @param evt GtActionEvent wrapper for the event.
     */
    public boolean gtBackPerformed(GtActionEvent evt)
    {
	Debug.println( 1, "NMIExistingCfgPage(): gtBackPerformed called.");
	// Back reuses the Next validation, so leaving by Back also needs a readable cfg file unless
	// the page is already validated.
	return gtNextPerformed(evt);
    }

    /**
     * Handler for a hyperlink button press.
     * 
     * @param evt GtActionEvent wrapper for the event.
     */
    public boolean gtHyperLinkPerformed(GtActionEvent evt)
    {
	Debug.println( 1, "NMIExistingCfgPage(): gtHyperLinkPerformed called.");
	// A hyperlink press is validated the same way as Next.
	return gtNextPerformed(evt);
    }

    /**
     * Handler for a next button press.
     * 
     * @param evt GtActionEvent wrapper for the event.
     */
    public boolean gtNextPerformed(GtActionEvent evt)
    {
	Debug.println( 1, "NMIExistingCfgPage(): gtNextPerformed called.");

	// Just return if this page has already been validated.
	//
	if (bValidated)
	{
	    return true;
	}

	if (!processCfgFile(evt))
	{
	    return false;
	}

	// Set only after a successful read, so pressing Next again skips the remote query until the
	// data changes.
	bValidated = true;
	return true;
    }

    /**
     * This method is called just prior to showing the page.
     * 
     * @param evt GtActionEvent Standard wrapped event.
     */
    public void updatePage(GtActionEvent evt)
    {
	Debug.println( 1, "NMIExistingCfgPage(): updatePage called.");
	evt.respond(new Boolean(false));
	wizard.focusWizardButton(GwtWizard.NEXT_BUTTON);
    }

    /**
     * Asks the remote agent for the file contents, returning null or an empty list when nothing
     * comes back.
     */
    private GtObjectList getCfgFileInfo(String cfgFilePath) throws Exception
    {
	GtObject query = new GtObject();
	GtObjectList res = null;
	Vector<String> types = null;

	query.addAttr(new GtAttr( "message type", new GtValue( "infx get cfg file contents message")));
	query.addAttr(new GtAttr( "config_location", new GtValue( cfgFilePath)));

	types = new Vector<String>();
	types.addElement( "infx ret known wiz parms");
	types.addElement( "infx ret extended wiz parms");
	types.addElement( "infx ret common wiz parms");
	types.addElement( "infx ret unknown wiz parms");

	res = NMIPlugin.interaction.sendRemoteAgentMessage( query, types);

	if (res != null)
	{
	    for (int i = 0; i < res.size(); i++)
	    Debug.println( 7, "ObjectList: " + res.objectAt(i).toString());
	}

	return res;
    }

    /**
     * Process the existing cfg file location information on this page
     * 
     * @param evt GtActionEvent wrapper for the event.
     * @return Boolean true if finished with no errors, false if errors.
     */
    private boolean processCfgFile(GtActionEvent evt)
    {
	GtValue value = RemoteAgentWizard.getValueForAttr(NMIPlugin.interaction.getWizard(),
	"nmi_wiz.config_location", "config_location");

	// With no location value, the page validates without reading any file.
	if (value != null)
	{
	    GtObjectList glist = null;
	    try
	    {
		glist = getCfgFileInfo(value.getStringValue());
		if ((null == glist) || (0 == glist.size()))
		{
		    Object args[] = { value.getStringValue() };
		    GwtDialog.messageDialog(NMIPlugin.interaction.getServiceProvider(), MessageFormat.format(I18N.JI18N(71216, "Cannot find or open {0}."), args));
		}

	    } catch (Exception e)
	    {
		GwtDialog.exceptionDialog( NMIPlugin.interaction.getServiceProvider(), e);
	    }
	    finally
	    {
		// If stuff went wrong, go back to the page and don't bump up the screen index.
		//
		if ((null == glist) || (0 == glist.size()))
		{
		    // Reached after the error dialog and also after an exception, because glist stays null
		    // when getCfgFileInfo throws. Cancelling keeps the wizard on this page, and the
		    // entered location is put back into the field.
		    evt.cancelEvent();
		    wizard.getPanel().setSelection("nmi_wiz.config_location", new GtAttr("config_location", value));
		    bValidated = false;
		    return false;
		}
	    }

	    // Positions 0 to 3 are read in the same order as the four reply types listed in
	    // getCfgFileInfo, so reordering either list means changing the other.
	    NMIUtils.processOptions(glist.objectAt(0).getAttrList(), BkConfigEntry, true);
	    NMIUtils.processOptions(glist.objectAt(1).getAttrList(), BkExtendedConfigEntry, true);
	    NMIUtils.processOptions(glist.objectAt(2).getAttrList(), BkCommonConfigEntry, true);
	    NMIUtils.processOptions(glist.objectAt(3).getAttrList(), BkUnknownConfigEntry, true);
	    
	    Vector<String> removedDDParms = new Vector<String>();
	    Vector<String> removedParms = new Vector<String>();
	    
	    removedDDParms = Utils.setDDParms(NMIPlugin.interaction,
		BkConfigEntry, BkExtendedConfigEntry);
	    int parmIdx;
	    for( parmIdx = 0; parmIdx < removedDDParms.size(); parmIdx++)
	    {
		removedParms.add(removedDDParms.elementAt(parmIdx));
	    }
	    
	    // The warning appears only when setDDParms removed at least one parameter.
	    if( removedParms.size() > 0)
	    {
		Utils.giveWarningForRemovedParms(removedParms, NMIPlugin.interaction);
	    }
	    
	    // Check if we have some unsupported parms among wizard
	    // parameters. If so, gives diag for these parameters.
	    Utils.checkUnsupportedParms(NMIPlugin.interaction, BkConfigEntry);
	    Utils.checkUnsupportedParms(NMIPlugin.interaction, BkExtendedConfigEntry);
	    Utils.checkUnsupportedParms(NMIPlugin.interaction, BkCommonConfigEntry);
	    Utils.checkUnsupportedParms(NMIPlugin.interaction, BkUnknownConfigEntry);	
	}

	return true;
    }
}
