/*
 * Loads backup settings from an existing configuration file that the user names on this wizard
 * page. Next and sidebar hyperlinks both run processUserInput, and its result decides whether
 * navigation goes on. A non-blank path is sent to the remote agent as a "get parms from config
 * file" message. The plugin is reset, and each returned object fills either the LotusBkConfigEntry
 * or the DAOSBkConfigEntry, according to its "app type" meta attribute. The loaded values are then
 * filtered by Utils helpers, and the user is warned about any parameters that were removed.
 * Deduplication keys are reported to the user and dropped. The page map can switch to the complete
 * map, and configurationFileUsed records whether a file load succeeded.
 */
package COM.ralvarex.remagents.nmlra.backup;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.RapVal;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.nmlra.common.NMLPluginConstants;
import COM.ralvarex.util.Debug;

import java.text.MessageFormat;
import java.util.Vector;

public class NMLConfigurationTemplatePage extends NMLPluginPage
{
    public NMLConfigurationTemplatePage(NMLConfigWizardPlugin parent,
                                        String policy_name, String page_name,
                                        int nml_page_index)
    {
        super(parent, policy_name, page_name, nml_page_index);
	Debug.println(1, 
	              "NMLConfigurationTemplatePage.NMLConfigurationTemplatePage(): is called");
    }

    /**
     * Returns false only when the remote query throws, which keeps the wizard on this page.
     */
    public boolean gtNextPerformed(GtActionEvent se)
    {
	return processUserInput(se);
    }

    /**
     * Going back never loads or validates anything.
     */
    public boolean gtBackPerformed(GtActionEvent se)
    {
	return true;
    }

    public boolean gtHyperLinkPerformed(GtActionEvent se)
    {
	return processUserInput(se);
    }

    /**
     * A control action on this page only clears the sidebar links.
     */
    public void gtActionPerformed(GtActionEvent se)
    {
        NMLPlugin.clearSidebarHyperLinks();
    }

    public void updatePage(GtActionEvent se)
    {
	// Answers the event with false, then moves focus to Next.
	se.respond(new Boolean(false));
        // focus to NEXT button as we are good to proceed
        NMLPlugin.interaction.getWizard().
                          focusWizardButton(GwtWizard.NEXT_BUTTON);
	return;
    }

    protected boolean processUserInput(GtActionEvent se)
    {
	GtObjectList res = null;

	GtObject query = null;
        GtValue cfgFilePathGtValue = null;
        String  cfgFilePath = null;
        Vector types = null;
        Exception farExcept = null;
        String value = null;

        // A missing wizard value or a blank path returns true with nothing loaded, so both entries
        // and configurationFileUsed stay as they were.
        cfgFilePathGtValue = Utils.getValue(wizard,"lotus_wiz.template_use_existing_script");
        if (cfgFilePathGtValue == null)
            return true;
        cfgFilePath = cfgFilePathGtValue.getStringValue();

        // The path is trimmed first, so a whitespace-only path counts as blank.
        if (cfgFilePath == null || cfgFilePath.trim().equalsIgnoreCase(""))
            return true;
    
        query = new GtObject();
        // The message type goes both into the types vector passed to sendRemoteAgentMessage and
        // into the query's "message type" attribute.
        types = new Vector();
        types.addElement("get parms from config file");
        query.addAttr(new GtAttr("message type",
	                            new GtValue("get parms from config file")));
        query.addAttr(new GtAttr("Existing config file",
                                 new GtValue(cfgFilePath)));

        try
        {
            Debug.println(1,
                "NMLInformationPage.verifyFilledFields(): sending query:" +
		                                              query.toString());
	    res = NMLPlugin.interaction.sendRemoteAgentMessage(query, types);
        }
	catch (Exception nle)
	{
	    // Any exception is rewrapped with only its message for the dialog; configurationFileUsed
	    // is set false and false is returned.
	    farExcept = new Exception(nle.getMessage());
	    GwtDialog.exceptionDialog(NMLPlugin.interaction.getServiceProvider(),
	                              farExcept);
            Debug.println(1, "NMLInformationPage.verifyFilledFields(): Exception raised:" + nle.getMessage());
            nle.printStackTrace();

            NMLPlugin.configurationFileUsed = false;

            return false;
        }

        // reset all the panels to reflect the parms from the file
        NMLPlugin.reset(true);
        NMLPlugin.clearSidebarHyperLinks();
        NMLPlugin.configurationFileUsed = true;
        Vector<String> removedDDParms = null;
        // Removed names from both entries collect here, so the user gets one warning that covers
        // all of them.
        Vector<String> removedParms = new Vector<String>();
        
        for (int i = 0; i < res.size(); i++)
        {
            // Result objects are matched on "app type" without regard to case; objects of any
            // other type are skipped.
            if (res.get(i).
                        getMetaAttrList().
                           findSingleValueForAttr("app type").
                           toString().
                           equalsIgnoreCase("Lotus"))
            {
                fillRapValEntryWithAttrList(
                             res.get(i).getAttrList(),
                             NMLPlugin.LotusBkConfigEntry);
               // setDDParms is given the same entry as both source and target, and it returns the
               // names it removed.
               removedDDParms = Utils.setDDParms(NMLPlugin.interaction, NMLPlugin.LotusBkConfigEntry,
                                                NMLPlugin.LotusBkConfigEntry);
               for (int parmIdx = 0;  parmIdx < removedDDParms.size(); parmIdx ++)
                   removedParms.add(removedDDParms.elementAt(parmIdx));
               Debug.print(7, "filling the LOTUS\n");
            }
            else if (res.get(i).
                        getMetaAttrList().
                           findSingleValueForAttr("app type").
                           toString().
                           equalsIgnoreCase("Lotus_DAOS"))
            {
                fillRapValEntryWithAttrList(
                             res.get(i).getAttrList(),
                             NMLPlugin.DAOSBkConfigEntry);
                removedDDParms = Utils.setDDParms(NMLPlugin.interaction, NMLPlugin.DAOSBkConfigEntry,
                                                 NMLPlugin.DAOSBkConfigEntry);
               for (int parmIdx = 0;  parmIdx < removedDDParms.size(); parmIdx ++)
                   removedParms.add(removedDDParms.elementAt(parmIdx));
                Debug.print(7, "filling the DAOS rap\n");
            }
        }
        // The warning appears only if at least one parameter was removed.
        if (removedParms.size() > 0)
        {
            Utils.giveWarningForRemovedParms(removedParms, NMLPlugin.interaction);
        }
        // check if any parms loaded in rap entries are unsupported
        Utils.checkUnsupportedParms(NMLPlugin.interaction, NMLPlugin.LotusBkConfigEntry);
        Utils.checkUnsupportedParms(NMLPlugin.interaction, NMLPlugin.DAOSBkConfigEntry);

        // A DAOS entry holding NSR_BACKUP_PATHS switches to the complete page map, with the create
        // flag passed as false.
        value = NMLPlugin.DAOSBkConfigEntry.getFirstValue("NSR_BACKUP_PATHS");
        if (value != null)
            NMLPlugin.setCompletePageMap(false);
        // deduplication parms are reported to the user and dropped
        if (NMLPlugin.LotusBkConfigEntry.containsKey("NSR_DEDUP_BACKUP"))
        {
            GwtDialog.messageDialog(NMLPlugin.interaction.getServiceProvider(),
                           MessageFormat.format(NMLPluginConstants.
                                   LOTUS_WIZ_PAGE_TEMPLATE_DEDUPE_PARM, "NSR_DEDUP_BACKUP"));
            NMLPlugin.LotusBkConfigEntry.remove("NSR_DEDUP_BACKUP");
        }
        if (NMLPlugin.LotusBkConfigEntry.containsKey("NSR_DEDUP_NODE"))
        {
            GwtDialog.messageDialog(NMLPlugin.interaction.getServiceProvider(),
                           MessageFormat.format(NMLPluginConstants.
                                   LOTUS_WIZ_PAGE_TEMPLATE_DEDUPE_PARM, "NSR_DEDUP_NODE"));
            NMLPlugin.LotusBkConfigEntry.remove("NSR_DEDUP_NODE");
        }
        // Returns true even when no result object matched either app type.
        return true;
    }

    /**
     * Copies attributes into the entry by name. The loop starts at index 1, so the first attribute
     * is never copied. Each value becomes its own addValue call: an attribute "X" with values a
     * and b gives addValue("X", "a") and then addValue("X", "b").
     */
    private void fillRapValEntryWithAttrList(GtAttrList attrList, 
                                             RapVal.RapValEntry entry)
    {
        String name = null;
        GtValueList valList = null;

        for (int i = 1; i < attrList.size(); i++)
        {
            name = attrList.get(i).getName();
            valList = attrList.get(i).getValueList();
            for (int vlIndex = 0; vlIndex < valList.size(); vlIndex++)
            {
                entry.addValue(name, 
                               valList.get(vlIndex).toString());
                Debug.print(7, "NMLConfigurationTemplate.fillRapValEntryWithAttrList: Added " + valList.get(vlIndex).toString() + "\n");
            } 
        }
    }
}
