/*
 * Runs the wizard page for the network data options (AES encryption, compression, checksum) and an
 * optional consistency check with five dbcc sub-options. When updateReq is set, updatePage copies
 * the stored SybBkMandatoryOpts values into the widgets. gtActionPerformed enables or disables the
 * sub-option panel and recomputes the Next state. getPageAttrsAndSave reads the widgets back into
 * the config through setSybBkMandDataConsistencyOpts. The page keeps one rule: with the
 * consistency check on, at least one sub-option must be selected. enablingFields ticks
 * checkstorage when the check is enabled with none selected, and areMandatoryFieldsFilled rejects
 * the page otherwise.
 */
package COM.ralvarex.remagents.sybra.backup;

import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.sybra.common.SybWizardMessages;

/**
 * The page on which the backup option 
 * information on options related to
 * data consistency is collected 
 * such info includes
 * checksum
 * compression
 * AES Encryption
 * Consistency check
 */
public class SybBkOptsDataConsistPage extends SybPage 
{

   /*
    *
    * @param plugin the plug-in instance.
    * @param idx the page index.
    * @param pName the name of the page.
    */
	public SybBkOptsDataConsistPage(Object plugin,  int idx, String pName)
	{
		super(plugin,  idx, pName);
	}
	
    /**
    * @param event the GtActionEvent.
    */
	public boolean gtBackPerformed(GtActionEvent event) 
	{
		// Going back from the furthest page reached skips saving; otherwise the page is validated
		// and saved as on Next.
		if (isFurthest() )
		{
			return true;
		}
		return gtNextPerformed(event); 
	}
	

    /**
    * @param event the GtActionEvent.
    */
	public boolean gtHyperLinkPerformed(GtActionEvent event)
	{
		// Hyperlink jumps follow the same rules as Back.
		return gtBackPerformed(event);
	}
	
	
    /**
     * @param ae the action event.
     */
	public void gtActionPerformed(GtActionEvent ae)
    {
		// Fields are updated before the Next recompute, so a checkstorage default ticked by
		// enablingFields already counts.
		enablingFields(ae);
		enablingNextUpdate();
		// Any change invalidates the later pages that depend on these options.
		sybPlugin.resetDependentPages(getPageIndex());
    }

    /**
     * @param ae the action event.
     */
	public void updatePage(GtActionEvent ae)
    {

		// Without a reload request, the user's edits are kept and only the Next state is
		// refreshed.
		if(!updateReq)
		{
			enablingNextUpdate();
			return;
		}
		
		SybWizConfig config = sybPlugin.getConfig();
		SybBkMandatoryOpts mandOpts = config.getSybBkMandatoryOpts();
		GwtWizard wizard  = sybPlugin.interaction.getWizard();
		
		//NW panel
		Utils.updateValue(wizard, "sybase_wiz.nw_data_opt_aes", new GtValue( mandOpts.aesEncrypt) );
		Utils.updateValue(wizard, "sybase_wiz.nw_data_opt_compression", new GtValue( mandOpts.compress) );
		Utils.updateValue(wizard, "sybase_wiz.nw_data_opt_checksum", new GtValue( mandOpts.checkSum) );

		
		//Check optional pane
		enablingCheckOptPanel(true);
		Utils.updateValue(wizard, "sybase_wiz.consistency_check_options", new GtValue(mandOpts.consistentCheck) );
		
		boolean checkStorage = false;
		boolean checkDB = false;
		boolean checkAlloc = false;
		boolean checkCat = false;
		boolean checkSkipIdx = false;
		// With the check off, every sub-option is shown unchecked whatever is stored.
		if(mandOpts.consistentCheck)
		{
			checkStorage = mandOpts.consistentStorageCheck;
			checkDB = mandOpts.consistentDbCheck;
			checkAlloc = mandOpts.consistentPageAllocCheck;
			checkCat = mandOpts.consistentCatalogCheck;
			checkSkipIdx = mandOpts.consistentNonClusterIdsCheck;
		}
		Utils.updateValue(wizard, "sybase_wiz.consistency_check_dbcc_checkstorage", new GtValue( checkStorage) );
		Utils.updateValue(wizard, "sybase_wiz.consistency_check_dbcc_checkdb", new GtValue( checkDB) );
		Utils.updateValue(wizard, "sybase_wiz.consistency_check_dbcc_checkalloc", new GtValue( checkAlloc) );
		Utils.updateValue(wizard, "sybase_wiz.consistency_check_dbcc_checkcatalog", new GtValue( checkCat) );
		Utils.updateValue(wizard, "sybase_wiz.consistency_check_dbcc_skip_ncindex", new GtValue( checkSkipIdx) );
		
		Utils.updateValue(wizard, "sybase_wiz.consistency_check_options_panel", new GtValue( mandOpts.consistentCheck) );
		enablingCheckOptPanel(mandOpts.consistentCheck);

		//Enabling the Next button if necessary
		enablingNextUpdate();

		updateReq = false;
    }

	/* Validates the page and stores the data consistency options.
	 */
	protected boolean getPageAttrsAndSave()
	{
		
		// Shows NO_DBCC_SET when the check is on but no sub-option is selected.
		if(!areMandatoryFieldsFilled())
		{
			GwtDialog.messageDialog(sybPlugin.interaction.getServiceProvider(), 
				SybWizardMessages.NO_DBCC_SET );
			return false;
		}
		
		
		GwtWizard wizard = sybPlugin.interaction.getWizard();
		
		//nw panel
		boolean aesEncryption = false;
		boolean compress = false;
		boolean checksum = false;
		GtValue val  = Utils.getValue(wizard, "sybase_wiz.nw_data_opt_aes");
		// Any widget without a value counts as unchecked.
		aesEncryption = (val == null) ? false : val.getBooleanValue() ;
		val  = Utils.getValue(wizard, "sybase_wiz.nw_data_opt_compression");
		compress = (val == null) ? false : val.getBooleanValue() ;
		val  = Utils.getValue(wizard, "sybase_wiz.nw_data_opt_checksum");
		checksum = (val == null) ? false : val.getBooleanValue() ;

		boolean consistChecked = false;
		boolean checkStorage = false;
		boolean checkDB = false;
		boolean checkAlloc = false;
		boolean checkCat = false;
		boolean checkSkipIdx = false;
		
		val  = Utils.getValue(wizard, "sybase_wiz.consistency_check_options");
		consistChecked = (val == null) ? false : val.getBooleanValue() ;
		
		// Sub-options are read only when the check is on; otherwise all five are passed as false.
		if(consistChecked)
		{
			val  = Utils.getValue(wizard, "sybase_wiz.consistency_check_dbcc_checkstorage");
			checkStorage = (val == null) ? false : val.getBooleanValue() ;

			val  = Utils.getValue(wizard, "sybase_wiz.consistency_check_dbcc_checkdb");
			checkDB = (val == null) ? false : val.getBooleanValue() ;

			val  = Utils.getValue(wizard, "sybase_wiz.consistency_check_dbcc_checkalloc");
			checkAlloc = (val == null) ? false : val.getBooleanValue() ;

			val  = Utils.getValue(wizard, "sybase_wiz.consistency_check_dbcc_checkcatalog");
			checkCat = (val == null) ? false : val.getBooleanValue() ;
			
			val  = Utils.getValue(wizard, "sybase_wiz.consistency_check_dbcc_skip_ncindex");
			checkSkipIdx = (val == null) ? false : val.getBooleanValue() ;
		}

		// The argument order (compress, aes, checksum, flag, checkdb, checkalloc, checkcatalog,
		// checkstorage, skip_ncindex) differs from the order the values are read, so keep it when
		// editing.
		sybPlugin.getConfig().setSybBkMandDataConsistencyOpts(  compress, aesEncryption, checksum, consistChecked
			, checkDB, checkAlloc, checkCat, checkStorage, checkSkipIdx );
		

		wasSaved = true;
		wasValidated = true;
		return true;
	}
	

	protected void enablingFields(GtActionEvent ae)
	{
		boolean checked = false;
		GwtWizard wizard = sybPlugin.interaction.getWizard();
		if(Utils.compareCase(ae.getName(), "sybase_wiz.consistency_check_options" ) 
			&& Utils.compareCase(ae.getCommand(), "selectionChanged" ) )
		{
			// Null data counts as unchecked.
			checked = (ae.getData() == null) ? false : ((Boolean) ae.getData()).booleanValue();
			enablingCheckOptPanel(checked);
			// Defaults are applied only when the check is turned on; turning it off just disables
			// the sub-options.
			if(checked)
			{
				GtValue val  = Utils.getValue(wizard, "sybase_wiz.consistency_check_dbcc_checkstorage");
				boolean checkStorage = (val == null) ? false : val.getBooleanValue() ;
	
				val  = Utils.getValue(wizard, "sybase_wiz.consistency_check_dbcc_checkdb");
				boolean checkDB = (val == null) ? false : val.getBooleanValue() ;
	
				val  = Utils.getValue(wizard, "sybase_wiz.consistency_check_dbcc_checkalloc");
				boolean checkAlloc = (val == null) ? false : val.getBooleanValue() ;
	
				val  = Utils.getValue(wizard, "sybase_wiz.consistency_check_dbcc_checkcatalog");
				boolean checkCat = (val == null) ? false : val.getBooleanValue() ;
				
				val  = Utils.getValue(wizard, "sybase_wiz.consistency_check_dbcc_skip_ncindex");
				boolean checkSkipIdx = (val == null) ? false : val.getBooleanValue() ;
				
				// default to checkstorage when no check is selected
				if(!checkStorage && !checkDB && !checkCat &&  !checkAlloc && !checkSkipIdx)
				{
					// This way, enabling the check never immediately leaves the page failing
					// areMandatoryFieldsFilled.
					Utils.updateValue(wizard, "sybase_wiz.consistency_check_dbcc_checkstorage", new GtValue( true) );
				}	
			}
		}
	}
	
	/**
	 * Returns true when the check is off. Otherwise it returns true at the first ticked
	 * sub-option, in the order storage, db, alloc, catalog, skip_ncindex. It returns false only if
	 * all five are unticked or missing.
	 */
	protected boolean areMandatoryFieldsFilled()
	{
		GwtWizard wizard = sybPlugin.interaction.getWizard();
		
		GtValue val  = Utils.getValue(wizard, "sybase_wiz.consistency_check_options");
		boolean checked = (val == null) ? false : val.getBooleanValue() ;
		if(!checked)
		{
			return true;
		}
		
		checked = false;
		GtValue vl = null;
		

		vl  = Utils.getValue(wizard, "sybase_wiz.consistency_check_dbcc_checkstorage");
		checked = (vl == null) ? false : vl.getBooleanValue() ;
		if(checked)
		{
			return true;
		}
		
		vl  = Utils.getValue(wizard, "sybase_wiz.consistency_check_dbcc_checkdb");
		checked = (vl == null) ? false : vl.getBooleanValue() ;
		if(checked)
		{
			return true;
		}
		
		vl  = Utils.getValue(wizard, "sybase_wiz.consistency_check_dbcc_checkalloc");
		checked = (vl == null) ? false : vl.getBooleanValue() ;
		if(checked)
		{
			return true;
		}

		vl  = Utils.getValue(wizard, "sybase_wiz.consistency_check_dbcc_checkcatalog");
		checked = (vl == null) ? false : vl.getBooleanValue() ;
		if(checked)
		{
			return true;
		}

		vl  = Utils.getValue(wizard, "sybase_wiz.consistency_check_dbcc_skip_ncindex");
		return (vl == null) ? false : vl.getBooleanValue();
	}
	
	private void enablingCheckOptPanel(boolean enabled)
	{
		GwtWizard wizard = sybPlugin.interaction.getWizard();
		 
		// The panel and all five sub-option checkboxes are enabled or disabled together.
		Utils.enableDisableComponent(wizard, "sybase_wiz.consistency_check_options_panel", enabled);

		//Mandatory check
		Utils.enableDisableComponent(wizard, "sybase_wiz.consistency_check_dbcc_checkstorage", enabled);
		Utils.enableDisableComponent(wizard, "sybase_wiz.consistency_check_dbcc_checkdb", enabled);
		Utils.enableDisableComponent(wizard, "sybase_wiz.consistency_check_dbcc_checkalloc", enabled);
		Utils.enableDisableComponent(wizard, "sybase_wiz.consistency_check_dbcc_checkcatalog", enabled);
		Utils.enableDisableComponent(wizard, "sybase_wiz.consistency_check_dbcc_skip_ncindex", enabled);
	}

	
	
}
