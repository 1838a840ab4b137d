package COM.ralvarex.remagents.hanara;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.remagents.common.FsUtils;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Wizard page that reads an existing configuration file and utility file and copies their
 * parameters into the backup configuration entries.
 */
public class HANAExistingCfgPage extends HANAPluginPage
{
	/**
	 * Created and used by the HANAPlugin.
	 * @see HANAPlugin#HANAPlugin()
	 */
	public HANAExistingCfgPage(java.lang.Object plugin)
    {
		super(plugin);
        Debug.println(1, "HANAExistingCfgPage(): constructor called.");
    }

	/**
	 * This is called when ever the user changes something on the page
	 * @see PluginPage#gtActionPerformed(GtActionEvent)
	 */
	@Override
	public void gtActionPerformed(GtActionEvent e)
	{
        Debug.println(1, "HANAExistingCfgPage(): gtActionPerformed called.");
        if(e.getCommand().equals("dataChanged") || e.getCommand().equals("selectionChanged"))
        {
            bValidated = false;
        }
	}

	/**
	 * This is called when ever the user press the back button on the navigation bar on the page
	 * @see PluginPage#gtBackPerformed(GtActionEvent)
	 */
	@Override
	public boolean gtBackPerformed(GtActionEvent e){

        Debug.println(1, "HANAExistingCfgPage(): gtBackPerformed called.");
        // Back runs the same check and load as Next, so a changed path is reloaded before the page
        // is left.
        return gtNextPerformed(e);
	}
	
	/**
	 * This is called when the user clicks on a link in the side bar
	 * @see PluginPage#gtHyperLinkPerformed(GtActionEvent)
	 */
	@Override
	public boolean gtHyperLinkPerformed(GtActionEvent e)
	{
        Debug.println(1, "HANAExistingCfgPage(): gtHyperLinkPerformed called.");
        // Sidebar links also validate first; a failed load keeps the user on this page.
        return gtNextPerformed(e); 
	}

	/**
	 * This is called when the NEXT button is pressed
	 * @see PluginPage#gtNextPerformed(GtActionEvent)
	 */
	@Override
	public boolean gtNextPerformed(GtActionEvent e)
	{
        Debug.println(1, "HANAExistingCfgPage(): gtNextPerformed called.");
		if (bValidated)
			return true;

		if ( ! processCfgFile(e) )
			 return false;
 
        bValidated = true;
    return true;
	}

	/**
	 * The page is shown or the page needs to make changes in the UI.
	 * @see PluginPage#updatePage(GtActionEvent)
	 */
	@Override
	public void updatePage(GtActionEvent e){
        Debug.println(1, "HANAExistingCfgPage(): updatePage called.");
        e.respond(new Boolean(false));
        wizard.focusWizardButton(GwtWizard.NEXT_BUTTON);
	}
    
    /**
     * Both paths go out in one message, and a null path is left out. Replies are taken as either
     * known or extended wizard parameters.
     */
    private GtObjectList getCfgFilesInfo (GtValue cfgFilePath, GtValue utlFilePath) throws Exception
    {
        // send a message with cfg file 
        GtObject query = new GtObject();
        query.addAttr(new GtAttr("message type", new GtValue("hana get cfg file contents message")));
        if(cfgFilePath != null)
            query.addAttr(new GtAttr("cfg_file", cfgFilePath));
        if(utlFilePath != null)
            query.addAttr(new GtAttr("util_file", utlFilePath));
        GtObjectList res = null;
        Vector<String> types = new Vector<String>();
        // this takes care of both request messages 
        types.addElement("hana ret known wiz parms");
        types.addElement("hana ret extended wiz parms");

        res = HANAPlugin.interaction.sendRemoteAgentMessage(query,types);
        if(res != null)
          for(int i =0 ; i < res.size(); i++)
              Debug.println(7, "ObjectList: " + res.objectAt(i).toString());
        return (res);
    }
    
    /**
     * Returns true with no change when neither path is set. Each given path must exist before the
     * agent is asked. Only the first missing file is reported, and the event is cancelled so the
     * page stays.
     */
    private boolean processCfgFile(GtActionEvent e)
    {
        FsUtils fsUtil = new FsUtils(HANAPlugin.interaction);
        GtValue cfgFile = RemoteAgentWizard.getValueForAttr(HANAPlugin.interaction.getWizard(),"hana_wiz.cfg_file","cfg_file");
        GtValue utlFile = RemoteAgentWizard.getValueForAttr(HANAPlugin.interaction.getWizard(),"hana_wiz.util_file","util_file");
        String arg1 = "";
        String arg2 = "";
        try
        {
            if(cfgFile != null && !fsUtil.doesFileExist(cfgFile.getStringValue()))
            {
                arg1 = cfgFile.getStringValue();
                Object[] argument = { arg1 };
                GwtDialog.messageDialog(HANAPlugin.interaction.getServiceProvider(),
                    MessageFormat.format(I18N.JI18N(104737, "Cannot find or open {0}."), argument));
                e.cancelEvent();
                return false;
            }
            else if(utlFile != null && !fsUtil.doesFileExist(utlFile.getStringValue()))
            {
                arg2 = utlFile.getStringValue();
                Object[] argument = { arg2 };
                GwtDialog.messageDialog(HANAPlugin.interaction.getServiceProvider(),
                    MessageFormat.format(I18N.JI18N(104737, "Cannot find or open {0}."), argument));
                e.cancelEvent();
                return false;
            }
        } catch(Exception exception)
        {
            GwtDialog.exceptionDialog(HANAPlugin.interaction.getServiceProvider(), exception);
            e.cancelEvent();
            return false;
        }

        if (cfgFile != null || utlFile != null)
        {
            GtObjectList glist = null;
            try
            {
                // send a message with cfg file 
                glist = getCfgFilesInfo(cfgFile,utlFile);
                if(null == glist || glist.size() == 0)
                {
                	Object[] argument = { cfgFile != null ? cfgFile.getStringValue() : arg1,
                	        utlFile != null ? utlFile.getStringValue() : arg2 };
                	GwtDialog.messageDialog(HANAPlugin.interaction.getServiceProvider(), 
                	        MessageFormat.format(I18N.JI18N(104731, "Cannot obtain any configuration parameters from '{0}' or '{1}'."), argument));
                }
            } catch(Exception exc)
            {
                GwtDialog.exceptionDialog(HANAPlugin.interaction.getServiceProvider(),exc);
            }
            finally
            {
                // This check sits in finally so it covers both an empty reply and a thrown
                // exception, since glist stays null when getCfgFilesInfo throws.
                if(null == glist || glist.size() == 0)
                {
                    e.cancelEvent();
                    bValidated = false;
                    return false; 
                }
            }

            // there are two lists in the objectList
            // one of them is BkConfigEntry and the other is BkExtendedConfigEntry
            // Now use below line to populate the entries in the wizard.
            HANAUtils.processOptions(glist.objectAt(0).getAttrList(), BkConfigEntry, true);
            HANAUtils.processOptions(glist.objectAt(1).getAttrList(), BkExtendedConfigEntry, true);

			//at this point, see whether the loaded .cfg is MDC or not
            HANAPlugin.updateMDCConfigFromHistory();

            // The page map and later pages are refreshed only after processOptions, so they start
            // from the loaded values.
            updatePageMap();
            resetSubsequentPages(e);
            Vector<String> removedDDParms = new Vector<String>();
            Vector<String> removedParms = new Vector<String>();
            // Parameters removed by Utils.setDDParms and those removed below go into one list, so
            // the user gets a single warning.
            removedDDParms = Utils.setDDParms(HANAPlugin.interaction, BkConfigEntry,
                                BkExtendedConfigEntry);
            for(int parmIdx = 0; parmIdx < removedDDParms.size(); parmIdx++)
                removedParms.add(removedDDParms.elementAt(parmIdx));

            // These keys are removed from both entries. A key present in both is listed twice in
            // removedParms.
            ArrayList<String> als = new ArrayList<String>();
            als.add("NSR_DEDUP_BACKUP");
            als.add("NSR_DEDUP_CACHE_TAG");
            als.add("NSR_DEDUP_CHUNK_SIZE");
            als.add("NSR_DEDUP_NODE");
            als.add("NSR_DEDUP_CACHE_ENABLED");
            als.add("NSR_DEDUP_CONFORMING_STREAM");
            als.add("NSR_DEDUP_EXCLUDE_ARCHIVE_RUN");
            als.add("NSR_DEDUP_EXCLUDE_BACKUP_RUN");

            for(int i = 0; i < als.size(); i++)
            {
                String val = BkConfigEntry.getFirstValue(als.get(i));
                if(val != null)
                {
                    BkConfigEntry.removeValues(als.get(i));
                    removedParms.add(als.get(i));
                }
                val = null;
                val = BkExtendedConfigEntry.getFirstValue(als.get(i));
                if(val != null)
                {
                    BkExtendedConfigEntry.removeValues(als.get(i));
                    removedParms.add(als.get(i));
                }
            }

            if(removedParms.size() > 0)
                Utils.giveWarningForRemovedParms(removedParms, HANAPlugin.interaction);

            // Runs after the removals above, so the keys dropped there are no longer in either
            // entry.
            Utils.checkUnsupportedParms(HANAPlugin.interaction, BkConfigEntry);
            Utils.checkUnsupportedParms(HANAPlugin.interaction,BkExtendedConfigEntry);

        }// end if cfgFile
        return true;
    }

   /**
     * This function will reset the subsequent pages.
     *
     * @param e the GtActionEvent that we have to respond to.
     */
    public void resetSubsequentPages(GtActionEvent e)
    {
        HANAPlugin.interaction.clearSidebarHyperLinks();
        // The install page is always reset. The database selection page is reset only under the
        // same non-tenant MDC condition its updatePage uses to build the tree.
        HANAPluginPage page = HANAPlugin.pages.get("page_install");
        page.resetPage();
		//if non-DDA logged in and HANA instance is MDC, reset db_select page
		if(!HANAPlugin.useTenantUser && HANAPlugin.isMDC){
	        page = HANAPlugin.pages.get("page_db_select");
    	    page.resetPage();
		}
    }
}
