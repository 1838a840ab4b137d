/*
 * Wizard page that reads the pre- and post-processing script paths from two wizard fields, checks
 * that any changed, non-empty path names an existing file, and stores the pair in the shared
 * backup configuration. updatePage fills the fields on the first visit and keeps a clone of the
 * loaded options in orig_opts. gtNextPerformed rebuilds the options through getOptions, compares
 * them with that clone, writes them through setConfig only when they differ, and then takes a new
 * clone. Back and hyperlink navigation rerun the Next path once it has passed at least once.
 */
package COM.ralvarex.remagents.nwora.backup;

import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.util.I18N;

/**
 * EnvironmentOptionPage: pre- and post-processing script options
 */
public class EnvironmentOptionPage extends OraclePage 
{
	
	/**
	 * opts holds the options built from the fields; orig_opts is the last loaded or saved clone,
	 * used both to skip unchanged saves and to skip rechecking unchanged paths.
	 */
	OracleBackupConfig.nsrnmoOptions opts = null;
	OracleBackupConfig.nsrnmoOptions orig_opts = null;
	
	static final String[] filterForConfigFile = { "NSR_CHECKSUM", "NSR_COMPRESSION", "NSR_AES_ENCRYPTION", "NSR_ENCRYPTION",
												  "ORACLE_BACKUP_TYPE", "NSR_DATA_VOLUME_POOL", "NSR_MAX_START_RETRIES",
												  "NSR_NO_MULTIPLEX", "NSR_SERVER_NIC", "NSR_DEDUP_CACHE_ENABLED", 
												  "NSR_DEDUP_CHUNK_SIZE", "NSR_DEDUP_NODE", "NSR_DEDUP_BACKUP",
												  "NSR_DEDUP_CACHE_TAG", "NSR_DEVICE_INTERFACE", "NSR_DIRECT_ACCESS",
												  "NSR_DEBUG_FILE", "NSR_SB_DEBUG_FILE" };
	
	static final String[] filterForRMANScript = { "NSR_BUNDLING", "NSR_INCR_EXPIRATION", "NSR_ORACLE_RETENTION", "NSR_RMAN_ARGUMENTS",
												  "NSR_RMAN_OUTPUT", "NSR_DIAGNOSTIC_DEST", "NSR_DEBUG_LEVEL", "NSR_CLIENT" };
	
	/** 
	 * Construct an EnvironmentOptionPage object
	 * @param obj the parent plugin
	 */
    public EnvironmentOptionPage(Object obj) 
    {
        super(obj);
    }
    
    public boolean gtNextPerformed(GtActionEvent e)
	{
        if(DebugFE)
        	return true;
        
        // getOptions returns null only after it has already shown an error dialog, so returning
        // false keeps the wizard on this page.
        opts = getOptions();
        if(opts == null)/* Some error */
			return false;
        
        if(orig_opts != null && orig_opts.equals(opts))/* No change */
        	return true;
        
        setConfig();
        // From now on Back and hyperlink moves validate again before leaving.
        isValidatedBefore = true;
        
        try 
        {
			// If cloning fails, the older clone stays in place and the next comparison runs
			// against it.
			orig_opts = (OracleBackupConfig.nsrnmoOptions) opts.clone();
		}
        catch (CloneNotSupportedException e1){}
		
        return true;    
	}
    
	public boolean gtBackPerformed(GtActionEvent e)
	{
		// Before the first successful Next, moving back does not check the half-entered paths.
		if(isValidatedBefore)
    		return gtNextPerformed(e);
    	return true;
	}
	
	public boolean gtHyperLinkPerformed(GtActionEvent e)
	{
		return gtBackPerformed(e);
	}
	
	public void gtActionPerformed(GtActionEvent e) 
    {
    }
	
    public void updatePage(GtActionEvent e) 
    {
    	e.respond(new Boolean(false));
    	
    	oraclePlugin.interaction.getWizard().focusWizardButton(GwtWizard.NEXT_BUTTON);

    	// Fields are filled only on the first visit, so later visits keep what the user typed.
    	if(isPopulatedBefore)
    		return;

		opts = oraclePlugin.oraBackupConfig.getnsrnmoOptions();
    	
		if(opts == null)
			opts = new OracleBackupConfig.nsrnmoOptions();
		
		// A null or empty stored path leaves the field untouched.
		if(opts.pre != null && opts.pre.length() != 0)
			Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.pre_script", new GtValue(opts.pre));
		
		if(opts.post != null && opts.post.length() != 0)
			Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.post_script", new GtValue(opts.post));
		
        isPopulatedBefore = true;
        
        try 
        {
			orig_opts = (OracleBackupConfig.nsrnmoOptions) opts.clone();
		}
        catch (CloneNotSupportedException e1)
		{
		}
    }
    
    public void setConfig()
    {
    	oraclePlugin.oraBackupConfig.setnsrnmoOptionsPrePost(opts);
    }

    private OracleBackupConfig.nsrnmoOptions getOptions()
    {
    	String precmd = null;
    	String postcmd = null;
    	
    	GtValue val = Utils.getValue(wizard, "oracle_wiz.pre_script");
		if(val != null)
			precmd = val.getStringValue().trim();
		
		val = Utils.getValue(wizard, "oracle_wiz.post_script");
		if(val != null)
			postcmd = val.getStringValue().trim();
		
		//check whether pre script exists
		try 
		{
			// A path is looked up only when it differs from the clone (per Utils.compareCase) and
			// is non-empty; an unchanged path accepted earlier is not checked again.
			if ((orig_opts == null || !Utils.compareCase(orig_opts.pre, precmd)) 
					&& precmd != null && precmd.length() > 0 && !fsUtils.doesFileExist(precmd))
			{
		    	GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), 
				new Exception(I18N.JI18N(67137, "Invalid preprocessing script path")));
		    	return null;
			}
			
			//check whether post script exists
			if ((orig_opts == null || !Utils.compareCase(orig_opts.post, postcmd)) 
					&& postcmd != null && postcmd.length() > 0 && !fsUtils.doesFileExist(postcmd))
			{
				GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), 
				new Exception(I18N.JI18N(67138, "Invalid postprocessing script path")));
				 return null;
			}
		}
		catch (Exception e1) 
		{
			// Any exception raised during the file checks is shown as a dialog and handled like an
			// invalid path.
			GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), 
			new Exception(e1.getLocalizedMessage()));
			return null;
		}
    
		// Only pre and post are set here, and setConfig passes this object to
		// setnsrnmoOptionsPrePost.
		OracleBackupConfig.nsrnmoOptions nsrnmoOpts = new OracleBackupConfig.nsrnmoOptions();
	   
		nsrnmoOpts.pre = precmd;
		nsrnmoOpts.post = postcmd;
	   
		return nsrnmoOpts;
    }
}
