/*
 * Moves DB2 backup settings between the backup configuration entry (BkConfigEntry) and the
 * controls of this wizard page. updatePage fills the controls from DB2_SESSIONS, DB2_OPTIONS,
 * DB2_QUIESCE and the NSR_* keys, asks the remote agent for the database's TRACKMOD state, and
 * checks whether the installed DB2 supports dedup devices. gtNextPerformed, which Back and
 * hyperlink also call, writes the controls back through the set* methods, and each of them removes
 * its old values before adding new ones. DB2_OPTIONS holds several tokens at once (level,
 * online/offline, log handling, dedup), so each setter removes only its own tokens. bValidated is
 * cleared by any data or selection change, and while it stays set, later Next, Back or hyperlink
 * calls skip the write.
 */
package COM.ralvarex.remagents.db2ra.backup;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.text.MessageFormat;
import java.util.Vector;

/**
 * Wizard page for the DB2 backup options, with the callback handling
 * for the page's actions.
 *
 * The action listener handles for this page are as follows.
 *
 *  - db2_wiz.num_of_sessions    : For checking the validation of inputted data.
 *
 * The attrNameMap mapping for this page involves following.
 *    - db2_wiz.num_of_sessions <-> DB2_SESSIONS
 *    - db2_wiz.backup_level_panel  <-> DB2_OPTIONS-(FULL,INC,DELTA)
 *    - db2_wiz.backup_options <-> DB2_OPTIONS-(ONLINE,OFFLINE)
 */
public class DB2OptionsPage extends DB2PluginPage 
{
    /**
     * Whether TrackMod is On, used by setLevel(),
     * it is set by getTrackModStatus().
     */
    private boolean bTrackMod = false;
    
    /**
     * Set on each updatePage from a version check of the DB2 install path; it decides whether the
     * dedup checkbox ends up enabled and whether setDedupDeviceOpt may add its token, so
     * updatePage must run before Next.
     */
    private boolean db2SupportDedupDevice = false;
    
    public DB2OptionsPage(Object plugin)
    {
	super(plugin);
        Debug.println(7, "DB2OptionsPage.DB2OptionsPage() is called.");
    }
    
    /**
     * ActionListener's callback and handles validation of the num of sessions value.
     */
    public void gtActionPerformed(GtActionEvent e)
    {
        Debug.println(7, "DB2OptionsPage.gtActionPerformed() is called.");
        Debug.println(2, e.toString());
        // Only edits and selection changes are handled, and each one clears bValidated so the next
        // Next or Back stores the page again.
        if ((e.getCommand().equals("dataChanged")) ||
            (e.getCommand().equals("selectionChanged")))
        {
            if (e.getName().equals("db2_wiz.num_of_sessions"))
                checkSessions(e);
            else if (e.getName().equals("db2_wiz.backup_options") &&
            		e.isData(DB2PluginConstants.DB2RA_ONLINE))	//selectionChanged
            {
            	// Choosing online ticks include_logs, because setIncludeLogs writes an include or
            	// exclude token only for online backups.
            	Utils.updateValue(wizard, "db2_wiz.include_logs", new GtValue(true));
            }
            bValidated = false;
        }
    }
    
    /**
     * BackHandler's callback, stores the page values like the Next button does.
     */
    public boolean gtBackPerformed(GtActionEvent e)
    {
        Debug.println(7, "DB2OptionsPage.gtBackPerformed() is called.");
        // Back stores the page as well, so a cancelled level prompt in setLevel also keeps the
        // user on this page.
        return gtNextPerformed(e);
    }
    
    /**
     * HyperlinkHandler's callback, stores the page values like the Next button does.
     */
    public boolean gtHyperLinkPerformed(GtActionEvent e)
    {
        Debug.println(7, "DB2OptionsPage.gtHyperLinkPerformed() is called.");
        return gtNextPerformed(e);
    }
    
    /**
     * NextHandler's callback, returns true.
     */
    public boolean gtNextPerformed(GtActionEvent e)
    {
        Debug.println(7, "DB2OptionsPage.gtNextPerformed() is called.");
        
        // Values were already stored and nothing has changed since, so nothing is rewritten and
        // the level prompt is not shown again.
        if(bValidated) 
        	return true;
        setSessions();
        // A cancelled level change keeps the user on the page, not validated.
        setLevel(e);
        if (e.isCanceled())
            return false;
        // setOptions must run before setIncludeLogs, which looks for the DB2BACKUP_ONLINE token
        // that setOptions writes.
        setOptions();
        setQuiesce();
        setIncludeLogs();
        setNSRDataOpts();
        setSysOpt();
        setDedupDeviceOpt();
        
        bValidated = true;
        return true;
    }
    
    /**
     * updatePage is called internally to update the GUI pages.
     */
    public void updatePage(GtActionEvent e)
    {
        Debug.println(7, "DB2OptionsPage.updatePage() is called.");
        updateSessions();
        updateLevel();
        // Refreshes bTrackMod on every page update, so the prompt in setLevel uses the state
        // current at that time.
        getTrackModStatus();
        updateOptions();
        updateQuiesce();
        updateIncludeLogs();
        updateNSRDataOpts();
        updateSysOpt();
		String installPath = db2Plugin.DB2BkConfigEntry.getFirstValue("DB2_INSTALL_PATH");
		// Must be computed before updateDedupDeviceOpt, which reads db2SupportDedupDevice both for
		// the default tick and for the enabled state.
		db2SupportDedupDevice = DB2Utils.checkDB2VersionForDedupDevice(db2Plugin, installPath);
		Utils.checkDedupBackup(db2Plugin.interaction);
		updateDedupDeviceOpt();
		
        e.respond(new Boolean(false));
        wizard.focusWizardButton(GwtWizard.NEXT_BUTTON);
        bFirstTime = false;

    }
    
    /**
     * Asks the remote agent for the database's TRACKMOD state. bTrackMod becomes true only when
     * the reply's first object has a "name" of ON, in any case. Any other reply sets it to
     * false.
     */
    private void getTrackModStatus()
    {

        GtObject query = new GtObject();
        query.addAttr(new GtAttr("message type", new GtValue("db get trackmod message")));
        query.addAttr(new GtAttr("install_dir", new GtValue(BkConfigEntry.getFirstValue("DB2_INSTALL_PATH"))));
        query.addAttr(new GtAttr("database", new GtValue(BkConfigEntry.getFirstValue("DB2_ALIAS"))));

        GtObjectList res = null;

        try
        {
            Vector<String> types = new Vector<String>();
            types.addElement("db get trackmod message");
            // The reply is requested with the same message type as the query.
            res = db2Plugin.interaction.sendRemoteAgentMessage(query, types);
        }
        catch (Exception e)
        {
            // After a failure res stays null, so bTrackMod keeps the value from the previous
            // query, or false if no query has succeeded.
            GwtDialog.exceptionDialog(db2Plugin.interaction.getServiceProvider(), e);
        }

        if (res != null) 
        {
	    GtValue state = res.objectAt(0).getAttrList().getSingleValueForAttr("name");
	    bTrackMod = (state != null) && (state.getStringValue().equalsIgnoreCase("ON"));
            for (int i = 0; i < res.size(); i++) 
            {
                Debug.println(1, "ObjectList: "+
                res.objectAt(i).toString());
            }
        }

    }
    
    private void updateSessions()
    {
        Debug.println(7, "DB2OptionsPage.updateSessions() is called.");
        String numSessions = BkConfigEntry.getFirstValue("DB2_SESSIONS");
        // A missing DB2_SESSIONS value shows 1 sessions in the field.
        if (numSessions != null) 
			Utils.updateValue(wizard, "db2_wiz.num_of_sessions",
					new GtValue(numSessions));
		else
			Utils.updateValue(wizard, "db2_wiz.num_of_sessions",
					new GtValue(1));
    }
    
    private void updateLevel()
    {
        Debug.println(7, "DB2OptionsPage.updateLevel() is called.");
        String bklevel = BkConfigEntry.getStringValues("DB2_OPTIONS");
        boolean enable = true;
        // When the current page is named page_install, the level radios are disabled but still
        // show the level from the configuration.
        if (isTypicalWorkFlow())
        	enable = false;
        Utils.enableRadioPane(wizard, "db2_wiz.backup_level_panel", enable);
        if (isTypicalWorkFlow()) {}
        String level;
        // INCREMENTAL is tested before DELTA, so if DB2_OPTIONS held both tokens the page would
        // show incremental; with neither token the page shows full.
        if(bklevel.contains("DB2BACKUP_INCREMENTAL"))
        	level = new String(DB2PluginConstants.DB2RA_BACKUP_LEVEL_INC);
	else if (bklevel.contains("DB2BACKUP_DELTA"))
        	level = new String(DB2PluginConstants.DB2RA_BACKUP_LEVEL_DELTA);
        else
        	level = new String(DB2PluginConstants.DB2RA_BACKUP_LEVEL_FULL);
        
        GtAttrList al = new GtAttrList();
        al.addAttr(new GtAttr("select", new GtValue(level)));
        // The radio selection is changed through the panel's meta "select" attribute, not through
        // a value update.
        wizard.getPanel().updateMeta(new GtAttr("db2_wiz.backup_level_panel", new GtValue(al)));
    }
    
    private void updateOptions()
    {
        Debug.println(7, "DB2OptionsPage.updateOptions() is called.");
        String bkopt = BkConfigEntry.getStringValues("DB2_OPTIONS");
        boolean enable = true;
        if (isTypicalWorkFlow())
        	enable = false;
        // Only the checksum, compression and encryption checkboxes are disabled in the
        // page_install case; the online/offline choice stays enabled.
        Utils.enableDisableComponent(wizard, "db2_wiz.add_data_opt_aes", enable);
		Utils.enableDisableComponent(wizard, "db2_wiz.add_data_opt_compression", enable);
		Utils.enableDisableComponent(wizard, "db2_wiz.add_data_opt_checksum", enable);
        String option;
        // Any DB2_OPTIONS without the ONLINE token, including one with no tokens at all, shows
        // offline.
        if(bkopt.contains("DB2BACKUP_ONLINE"))
        	option = new String(DB2PluginConstants.DB2RA_ONLINE);
        else
        	option = new String(DB2PluginConstants.DB2RA_OFFLINE);
        
        GtAttrList al = new GtAttrList();
        al.addAttr(new GtAttr("select", new GtValue(option)));
        wizard.getPanel().updateMeta(new GtAttr("db2_wiz.backup_options", new GtValue(al)));
    }
    
    private void updateQuiesce()
    {
        Debug.println(7, "DB2OptionsPage.updateQuiesce() is called.");
        String quiescebk = BkConfigEntry.getFirstValue("DB2_QUIESCE");
        boolean bquiesce = false;
        // Only the text TRUE, in any case, ticks the box; a missing key or any other text clears
        // it.
        if(quiescebk == null)
        	bquiesce = false;
        else if (quiescebk.equalsIgnoreCase("TRUE"))
        	bquiesce = true;
        else
        	bquiesce = false;
        Utils.updateValue(wizard, "db2_wiz.quiesce", new GtValue(bquiesce));
    }
    
    private void updateIncludeLogs()
    {
        Debug.println(7, "DB2OptionsPage.updateIncludeLogs() is called.");
        String bkopts = BkConfigEntry.getStringValues("DB2_OPTIONS");
        boolean blogs = false;
        // The test is a substring match on the joined DB2_OPTIONS values, so
        // DB2BACKUP_EXCLUDE_LOGS or a missing token leaves the box unticked.
        if(bkopts.contains("DB2BACKUP_INCLUDE_LOGS"))
        	blogs = true;
        Utils.updateValue(wizard, "db2_wiz.include_logs", new GtValue(blogs));
    }
    
    private void updateNSRDataOpts()
    {
    	Debug.println(7, "DB2OptionsPage.updateNSRDataOpts() is called.");
        String value = BkConfigEntry.getFirstValue("NSR_CHECKSUM");
    	// For each of the three keys, a missing value leaves that checkbox unchanged rather than
    	// clearing it.
    	if (value != null)
    		Utils.updateValue(wizard, "db2_wiz.add_data_opt_checksum",
    				new GtValue(value.equalsIgnoreCase("TRUE")));
    	value = BkConfigEntry.getFirstValue("NSR_COMPRESSION");
    	if (value != null)
    		Utils.updateValue(wizard, "db2_wiz.add_data_opt_compression",
    				new GtValue(value.equalsIgnoreCase("TRUE")));
    	value = BkConfigEntry.getFirstValue("NSR_AES_ENCRYPTION");
    	if (value != null)
    		Utils.updateValue(wizard, "db2_wiz.add_data_opt_aes",
    				new GtValue(value.equalsIgnoreCase("TRUE")));
    }

    private void updateSysOpt()
    {
        String value = BkConfigEntry.getFirstValue("NSR_DR_BACKUP_INFO");
    	// This can only tick the box; FALSE or a missing key leaves its current state.
    	if ((value != null) && 
	    (value.compareToIgnoreCase("TRUE") == 0)) 
	{
    		Utils.updateValue(wizard, "db2_wiz.include_sys_info",
    				new GtValue(true));
    	}
    }

    private void updateDedupDeviceOpt() {

		Utils.enableDisableComponent(wizard, "db2_wiz.optimize_backup_dedup", true);
		String bkopts = BkConfigEntry
				.getStringValues("DB2_OPTIONS");
		boolean dedup_device = false;
		// In the create case with dedup support the check box is selected,
		// otherwise the option previously stored in bkopts decides
		dedup_device =  ((db2Plugin.interaction.isCreate() && db2SupportDedupDevice) && Utils.checkDedupBackup(db2Plugin.interaction) ||
				bkopts
						.contains("DB2BACKUP_DEDUP_DEVICE"));
	
		Utils.updateValue(wizard, "db2_wiz.optimize_backup_dedup", new GtValue(
				dedup_device));
		// The final enabled state follows db2SupportDedupDevice, regardless of the enable call
		// made before the value update.
		Utils.enableDisableComponent(wizard, "db2_wiz.optimize_backup_dedup", db2SupportDedupDevice);
	}
	
    private void setSessions()
    {
        Debug.println(7, "DB2OptionsPage.setSessions() is called.");
    	GtValue value = Utils.getValue(wizard, "db2_wiz.num_of_sessions");
    	// The field text is stored as is; range checks happen only in checkSessions while the user
    	// edits.
    	BkConfigEntry.setValues("DB2_SESSIONS", value.toString());
    }
    
    private void setLevel(GtActionEvent e)
    {
        Debug.println(7, "DB2OptionsPage.setLevel() is called.");
        // The current level token is found first so that only that one token is removed and the
        // other DB2_OPTIONS tokens stay.
        String bklevel = BkConfigEntry.getStringValues("DB2_OPTIONS");
        String level;
        if(bklevel.contains("DB2BACKUP_INCREMENTAL"))
        	level = new String("DB2BACKUP_INCREMENTAL");
        else if (bklevel.contains("DB2BACKUP_DELTA"))
        	level = new String("DB2BACKUP_DELTA");
        else
        	level = new String("DB2BACKUP_FULL");
        BkConfigEntry.removeValue("DB2_OPTIONS", level);
        // Radio values map back to config tokens; anything other than the incremental or delta
        // radio value is stored as DB2BACKUP_FULL.
        GtValue value = Utils.getValue(wizard, "db2_wiz.backup_level_panel");
        if (value.getStringValue().equals(DB2PluginConstants.DB2RA_BACKUP_LEVEL_INC))
        	level = new String("DB2BACKUP_INCREMENTAL");
        else if(value.getStringValue().equals(DB2PluginConstants.DB2RA_BACKUP_LEVEL_DELTA))
        	level = new String("DB2BACKUP_DELTA");
        else
        	level = new String("DB2BACKUP_FULL");
        // Only incremental and delta need TRACKMOD. When bTrackMod is false the user is asked, and
        // answering No cancels the event, so gtNextPerformed returns false before the later
        // setters run.
        if (!level.equalsIgnoreCase("DB2BACKUP_FULL"))
        {
            if (bTrackMod == false)
            {
                // '{0}' is the backup level specified by the user.
                Object[] argument = { level.toString() };
                if (GwtDialog.questionDialog(db2Plugin.interaction.getServiceProvider(),
                MessageFormat.format(I18N.JI18N(69463, "Setting the backup level to {0} requires that the DB2 TRACKMOD parameter for the database be set to 'ON'.\n Not setting TRACKMOD to 'ON' will cause problems for the backup. Do you wish to continue without changing the backup level?"),
                argument)).equalsIgnoreCase(GwtDialog.NO_BUTTON))
                {
                    e.cancelEvent();
                    return;
                }
            }
        }
    	// Reached for full, when TRACKMOD is ON, or when the user answers anything but No, which
    	// stores the chosen level.
    	BkConfigEntry.addValue("DB2_OPTIONS", level);
    }
    
    private void setOptions()
    {
        Debug.println(7, "DB2OptionsPage.setOptions() is called.");
        String bkopt = BkConfigEntry.getStringValues("DB2_OPTIONS");
        String option;
        if(bkopt.contains("DB2BACKUP_ONLINE"))
        	option = new String("DB2BACKUP_ONLINE");
        else
        	option = new String("DB2BACKUP_OFFLINE");
        // Same remove-then-add pattern as setLevel, so DB2_OPTIONS always ends with exactly one of
        // ONLINE or OFFLINE after this call.
        BkConfigEntry.removeValue("DB2_OPTIONS", option);
        GtValue value = Utils.getValue(wizard, "db2_wiz.backup_options");
        if (value.getStringValue().equals(DB2PluginConstants.DB2RA_ONLINE))
            option = new String("DB2BACKUP_ONLINE");
        else
            option = new String("DB2BACKUP_OFFLINE");
        BkConfigEntry.addValue("DB2_OPTIONS", option);
    }
    
    private void setQuiesce()
    {
        Debug.println(7, "DB2OptionsPage.setQuiesce() is called.");
        // All DB2_QUIESCE values are cleared, and TRUE is added only when ticked; an unticked box
        // leaves the key absent, which updateQuiesce reads back as false.
        BkConfigEntry.removeValues("DB2_QUIESCE");
    	GtValue value = Utils.getValue(wizard, "db2_wiz.quiesce");
        if(value != null)
        {
        	if(value.getBooleanValue())
        		BkConfigEntry.addValue("DB2_QUIESCE", "TRUE");
        }
    }
    
    private void setIncludeLogs()
    {
        Debug.println(7, "DB2OptionsPage.setIncludeLogs() is called.");
        // Both log tokens are removed first, so an offline backup ends up with neither token.
        BkConfigEntry.removeValue("DB2_OPTIONS", "DB2BACKUP_INCLUDE_LOGS");
        BkConfigEntry.removeValue("DB2_OPTIONS", "DB2BACKUP_EXCLUDE_LOGS");
        String cfgopt = BkConfigEntry.getStringValues("DB2_OPTIONS");
        if(cfgopt != null)
        {
        	if(cfgopt.contains("DB2BACKUP_ONLINE"))
        	{
        		GtValue value = Utils.getValue(wizard, "db2_wiz.include_logs");
        		if(value != null && value.getBooleanValue())
        			BkConfigEntry.addValue("DB2_OPTIONS", "DB2BACKUP_INCLUDE_LOGS");
        		else
        			BkConfigEntry.addValue("DB2_OPTIONS", "DB2BACKUP_EXCLUDE_LOGS");
        	}
        }
    }
    
	private void setNSRDataOpts() {
		Debug.println(7, "DB2OptionsPage.setNSRDataOpts() is called.");
		// Each key is written only when its box is ticked, so an unticked option leaves the key
		// absent instead of storing FALSE.
		BkConfigEntry.removeValues("NSR_CHECKSUM");
		BkConfigEntry.removeValues("NSR_COMPRESSION");
		BkConfigEntry.removeValues("NSR_AES_ENCRYPTION");
	
		GtValue val = Utils.getValue(wizard, "db2_wiz.add_data_opt_checksum");
		if (val != null && val.getBooleanValue())
			BkConfigEntry.addValue("NSR_CHECKSUM", "TRUE");
		val = Utils.getValue(wizard, "db2_wiz.add_data_opt_compression");
		if (val != null && val.getBooleanValue())
			BkConfigEntry.addValue("NSR_COMPRESSION", "TRUE");
		val = Utils.getValue(wizard, "db2_wiz.add_data_opt_aes");
		if (val != null && val.getBooleanValue())
			BkConfigEntry.addValue("NSR_AES_ENCRYPTION", "TRUE");
	}

	private void setSysOpt()
	{
	    	// Unlike the data options, this key is always written, as TRUE or FALSE.
	    	BkConfigEntry.removeValues("NSR_DR_BACKUP_INFO");
    		GtValue val = Utils.getValue(wizard, "db2_wiz.include_sys_info");
    		if (val != null && val.getBooleanValue())
    			BkConfigEntry.addValue("NSR_DR_BACKUP_INFO", "TRUE");
		else
			BkConfigEntry.addValue("NSR_DR_BACKUP_INFO", "FALSE");
	}
	
    private void setDedupDeviceOpt()
    {
        // The token is always removed first; on a DB2 without dedup support it is never added
        // back, so Next drops any earlier stored dedup token.
        BkConfigEntry.removeValue("DB2_OPTIONS", "DB2BACKUP_DEDUP_DEVICE");

        if(db2SupportDedupDevice)
        {
            GtValue value = Utils.getValue(wizard, "db2_wiz.optimize_backup_dedup");
            if(value != null)
            {
                if (value.getBooleanValue())
                    BkConfigEntry.addValue("DB2_OPTIONS", "DB2BACKUP_DEDUP_DEVICE");
            }
        }
    }
 
    /**
     * Checks whether "Number of Sessions" number is bounded by 1 and 999.
     */
    private void checkSessions(GtActionEvent e)
    {
    	// An empty or non-numeric entry is treated as 0. Out-of-range values are
    	// clamped and the event is cancelled. For example, 1200 becomes 999 and 0 becomes 1.
    	int value;
    	try
    	{
    		value = Integer.parseInt(e.getData().toString().trim());
    	}
    	catch (NumberFormatException nfe)
    	{
    		value = 0;
    	}
    	// The two checks are separate ifs, but one parsed value can fail at most one of them.
    	if (value > 999)
    	{
    		GwtDialog.messageDialog(db2Plugin.interaction.getServiceProvider(), I18N.JI18N(66988, "The maximum value that the 'Number of Sessions' can be is 999."));
    		Utils.updateValue(wizard, "db2_wiz.num_of_sessions", new GtValue("999"));
    		// Cancelling marks the edit as rejected after the field has been reset to the bound.
    		e.cancelEvent();
    	}
    	if (value < 1)
    	{
    		GwtDialog.messageDialog(db2Plugin.interaction.getServiceProvider(), I18N.JI18N(66989, "The minimum value that the 'Number of Sessions' can be is 1."));
    		Utils.updateValue(wizard, "db2_wiz.num_of_sessions", new GtValue("1"));
    		e.cancelEvent();
    	}
    }
    
    private boolean isTypicalWorkFlow(){
        // Holds only when the page currently shown is named page_install; the level radios and
        // data option checkboxes are locked on that page.
        if (wizard.getPageName(wizard.getCurrentPage()).equals("page_install")) {
            return true;
     }
        return false;
    }
}
