/*
 * Drives an Oracle recovery wizard by keeping one page object per step and a next-index table that
 * fixes which steps the chosen recovery type visits. The host framework first hands over its
 * interaction object through setInteractionApi, which builds the shared OracleRecConfig, the
 * event-state holder and the page objects. modifyWizardAttributeDisplay then installs the default
 * duplicate-database path and returns it to the framework. Every wizard event arrives in
 * gtActionPerformed, which maps the current and following page names to indices and calls the
 * pages' next, back, hyperlink and update hooks, cancelling the event when a hook refuses. In a
 * modify workflow, getWizardInstance reads the saved UI config entry and pluginLoaded lets each
 * page on the path reload from it, while getWizardDataAttr walks the same path to collect every
 * page's data, stores credentials and access users in the server lockbox, and saves the RMAN
 * script on the host.
 */
package COM.ralvarex.remagents.nwora.recovery;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.remote.RemoteAgentRecoverApi;
import COM.ralvarex.networker.remote.RemoteAgentRecoverWizardInteractionApi;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.remagents.common.FreeFormatTable;
import COM.ralvarex.remagents.common.RapVal;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.nwora.backup.Debug;
import COM.ralvarex.remagents.nwora.common.OracleWizardMessages;

import java.util.LinkedHashSet;

/**
 * <p>
 * Oracle recovery configuration wizard plugin.
 * Routes the wizard events to the recovery pages on the current page map.
 * @see OracleRecPage
 * </p>
 *
 */

public class OracleRecoveryConfigWizardPlugin
	implements RemoteAgentRecoverApi, GtActionListener
{

    /**
     * Each constant is both a slot in pages and a slot in the page map arrays. The review index 14
     * is also the length of pages and the bound at which every page-map walk stops, so the review
     * step has no page object here. The value -1 marks a name that has no page.
     */
    static int          ORACLE_WIZ_REC_PAGE_OPERATION_TYPE_INDEX   = 0;
    static  int         ORACLE_WIZ_REC_PAGE_ORACLE_HOME_INDEX      = 1;
    static  int         ORACLE_WIZ_REC_PAGE_ORACLE_HOME_DUP_INDEX  = 2;
    static  int		ORACLE_WIZ_REC_PAGE_ORACLE_HOME_SRC_INDEX  = 3;
    static  int         ORACLE_WIZ_REC_PAGE_DDB_SELECT_INDEX       = 4;
    static  int         ORACLE_WIZ_REC_PAGE_DDB_DATAFILE_REDOLOG_LOC_INDEX = 5;
    static  int         ORACLE_WIZ_REC_PAGE_DDB_RMAN_OPTION_INDEX          = 6;
    static  int         ORACLE_WIZ_REC_PAGE_RESTORE_TYPE_INDEX     = 7;
    static  int         ORACLE_WIZ_REC_PAGE_DB_SELECT_INDEX        = 8;
    static  int         ORACLE_WIZ_REC_PAGE_DB_DATAFILE_LOC_INDEX  = 9;
    static  int         ORACLE_WIZ_REC_PAGE_FULL_DB_RMAN_OPTION_INDEX      = 10;
    static  int         ORACLE_WIZ_REC_PAGE_PARTIAL_DB_RMAN_OPTION_INDEX   = 11;
    static  int         ORACLE_WIZ_REC_PAGE_REDOLOG_OPTION_INDEX           = 12;
    static  int         ORACLE_WIZ_REC_PAGE_RMAN_EDIT_INDEX        = 13;
    static  int         ORACLE_WIZ_REC_COMMON_PAGE_REVIEW_INDEX      = 14;
    static  int         ORACLE_WIZ_REC_PAGE_INVALID_INDEX          = -1;

    static  String      ssNamePrefix = "RMAN:";

    /**
     * Returned by getRecoverCommandName as the binary the framework runs for the recovery.
     */
    final   String      recoveryBinaryName = "nsrdarc";

    /**
     * Holds the saved UI options. getWizardInstance fills it from the existing resource in a
     * modify workflow, getWizardDataAttr replaces it with a fresh entry before the pages save into
     * it, and the Adt helpers read and write it through getRapEntryUIConfig.
     */
    public RapVal.RapValEntry    rapEntryOracleRecoverUIConfig = null;

    /**
     * Next-page table for duplicate-database recovery: entry i holds the index of the page after
     * page i, -2 marks a page not on this path and -1 ends the path. Walking from 0 gives 0, 2, 3,
     * 4, 5, 6, 13 and then -1, so the operation-type page leads to the duplicate Oracle home page
     * and the chain ends at the RMAN edit page.
     */
    private static int[] DDbResRecPageMap =
    { ORACLE_WIZ_REC_PAGE_ORACLE_HOME_DUP_INDEX,
      -2,   ORACLE_WIZ_REC_PAGE_ORACLE_HOME_SRC_INDEX,
      ORACLE_WIZ_REC_PAGE_DDB_SELECT_INDEX,
      ORACLE_WIZ_REC_PAGE_DDB_DATAFILE_REDOLOG_LOC_INDEX,
      ORACLE_WIZ_REC_PAGE_DDB_RMAN_OPTION_INDEX,
      ORACLE_WIZ_REC_PAGE_RMAN_EDIT_INDEX,
      -2, -2, -2, -2, -2, -2, ORACLE_WIZ_REC_PAGE_INVALID_INDEX
    };

    /**
     * Full-database path: walking from 0 gives 0, 1, 7, 8, 9, 10, 13, then -1.
     */
    private static int[] DbResRecPageMap =
    { ORACLE_WIZ_REC_PAGE_ORACLE_HOME_INDEX,
      ORACLE_WIZ_REC_PAGE_RESTORE_TYPE_INDEX, -2, -2, -2, -2, -2,
      ORACLE_WIZ_REC_PAGE_DB_SELECT_INDEX,
      ORACLE_WIZ_REC_PAGE_DB_DATAFILE_LOC_INDEX,
      ORACLE_WIZ_REC_PAGE_FULL_DB_RMAN_OPTION_INDEX,
      ORACLE_WIZ_REC_PAGE_RMAN_EDIT_INDEX,
      -2, -2, ORACLE_WIZ_REC_PAGE_INVALID_INDEX
    };

    /**
     * Partial-database path, the same as the full one except that 9 leads to 11, the partial RMAN
     * option page, giving 0, 1, 7, 8, 9, 11, 13.
     */
    private static int[] DbResPartialRecPageMap =
    { ORACLE_WIZ_REC_PAGE_ORACLE_HOME_INDEX,
      ORACLE_WIZ_REC_PAGE_RESTORE_TYPE_INDEX, -2, -2, -2, -2, -2,
      ORACLE_WIZ_REC_PAGE_DB_SELECT_INDEX,
      ORACLE_WIZ_REC_PAGE_DB_DATAFILE_LOC_INDEX,
      ORACLE_WIZ_REC_PAGE_PARTIAL_DB_RMAN_OPTION_INDEX,
      -2, ORACLE_WIZ_REC_PAGE_RMAN_EDIT_INDEX, -2,
      ORACLE_WIZ_REC_PAGE_INVALID_INDEX
    };

    /**
     * Archived redo log path: 0, 1, 7, 12, 13, so the database select and location pages are
     * skipped.
     */
    private static int[] RedoLogResRecPageMap =
    { ORACLE_WIZ_REC_PAGE_ORACLE_HOME_INDEX,
      ORACLE_WIZ_REC_PAGE_RESTORE_TYPE_INDEX, -2, -2, -2, -2, -2,
      ORACLE_WIZ_REC_PAGE_REDOLOG_OPTION_INDEX,
      -2, -2, -2, -2, ORACLE_WIZ_REC_PAGE_RMAN_EDIT_INDEX,
      ORACLE_WIZ_REC_PAGE_INVALID_INDEX
    };

    /**
     * One of the four tables above, chosen by setRecoveryPageMap. pluginLoaded, getWizardDataAttr
     * and setPreviousInputChanged walk it, and the framework receives the same array.
     */
    int[] recoveryPageMap;

    /**
     * Set by setInteractionApi; every other method dereferences it without a null check, so that
     * call must come first.
     */
    RemoteAgentRecoverWizardInteractionApi  interaction;

    /**
     * Created once in setInteractionApi; its changed flags decide which credentials
     * getWizardDataAttr stores in the lockbox.
     */
    protected OracleRACommForRecover oraRA = null;

    public OracleRecConfig oraRecConfig = null;
    /**
     * Holds the state of the event being handled, such as page names, direction, furthest page
     * reached and the skip-warning flag; gtActionPerformed refreshes it via set before reading it.
     */
    WizardRecPage wizardRecPage = null;

    /**
     * Array holding references to all the pages in the
     * DialogBox.
     */
    protected OracleRecPage [] pages = new OracleRecPage[ORACLE_WIZ_REC_COMMON_PAGE_REVIEW_INDEX];

    /**
     * Handle on current dialog box
     */
    protected GwtDialog  dialog = null;

    /**
     * Boolean to show if one of the dialogs(Cancel or message)
     * has been created.
     */
    protected boolean dialogShowing = false;

    /**
     * Returned by showRequiredVolumesPage; UpdateVolumePageStatus only ever clears it, once a
     * recover pool is named.
     */
    public boolean showRequiredVolumesPage = true;

    Debug debugger = new Debug(null);

    public void
    setInteractionApi( RemoteAgentWizardInteractionApi interaction )
    {
        // The cast requires a recover-wizard interaction; any other implementation throws
        // ClassCastException here.
        this.interaction = (RemoteAgentRecoverWizardInteractionApi)interaction;

        // The config, event-state and RA objects are built only on the first call, so state kept
        // in them survives a repeated call, whereas the page objects below are rebuilt every time.
        if (oraRecConfig == null)
            oraRecConfig = new OracleRecConfig((RemoteAgentRecoverWizardInteractionApi)interaction, debugger);

        if (null == wizardRecPage)
            wizardRecPage = new WizardRecPage(interaction);

        if (null == oraRA)
            oraRA = new OracleRACommForRecover(this.interaction);

        // Each page gets this plugin as its owner and the wizard page name that getPluginPageIndex
        // maps back to the same slot.
        pages[ORACLE_WIZ_REC_PAGE_OPERATION_TYPE_INDEX] = new OperationRecPage(this, "page_op_type");
        pages[ORACLE_WIZ_REC_PAGE_ORACLE_HOME_INDEX] = new OracleHomeRecPage(this, "page_oracle_home");
        pages[ORACLE_WIZ_REC_PAGE_ORACLE_HOME_DUP_INDEX] = new OracleHomeDupRecPage(this, "page_oracle_home_dup");
        pages[ORACLE_WIZ_REC_PAGE_ORACLE_HOME_SRC_INDEX] = new DupSrcOracleHomePage(this, "page_src_db_cre");
	pages[ORACLE_WIZ_REC_PAGE_DDB_SELECT_INDEX] = new DDbSelectRecPage(this, "page_dup_db_select");
	pages[ORACLE_WIZ_REC_PAGE_DDB_DATAFILE_REDOLOG_LOC_INDEX] = new DDbDataFileRedoLogLocRecPage(this, "page_datafile_redo_loc");
	pages[ORACLE_WIZ_REC_PAGE_DDB_RMAN_OPTION_INDEX] = new DDbRMANOptionRecPage(this, "page_dup_db_option");

        pages[ORACLE_WIZ_REC_PAGE_RESTORE_TYPE_INDEX] = new ResTypeRecPage(this, "page_restore_type");
        pages[ORACLE_WIZ_REC_PAGE_DB_SELECT_INDEX] = new DbSelectRecPage(this, "page_db_select");
        pages[ORACLE_WIZ_REC_PAGE_DB_DATAFILE_LOC_INDEX] = new DataFileLocRecPage(this, "page_datafile_loc");
        pages[ORACLE_WIZ_REC_PAGE_FULL_DB_RMAN_OPTION_INDEX] = new ResRMANOptionRecPage(this, "page_recovery_option");
        pages[ORACLE_WIZ_REC_PAGE_PARTIAL_DB_RMAN_OPTION_INDEX] = new ResRMANOptionPartialRecPage(this, "page_partial_recovery_option");
        pages[ORACLE_WIZ_REC_PAGE_REDOLOG_OPTION_INDEX] = new RedoLogOptionRecPage(this, "page_archived_redo_logs");
        pages[ORACLE_WIZ_REC_PAGE_RMAN_EDIT_INDEX] = new RMANEditRecPage(this, "page_rman_edit");
    }

    public int[]
    modifyWizardAttributeDisplay( GtAttrList attributeDisplay )
        throws java.lang.Exception
    {
        debugger.println(7, "The default page map is set.");

        // setRecoveryPageMap writes to oraRecConfig, so setInteractionApi must already have run.
        // The duplicate-database path stays in force until a page selects another type.
        setRecoveryPageMap (OracleRecConfig.RecoveryType.DDb_REC);
        return recoveryPageMap;
	
    }

    public GtAttrList
    getWizardInstance()
        throws java.lang.Exception
    {
        // The component associated with this plugin is called in
        // from both the modify and create workflows
        // For the modify workflow get the values for the existing configuration

        GtValueList existingConfig;
        RapVal        recoverConfig;

        // Create workflows have no saved configuration, so nothing is read; the method returns
        // null in both workflows.
        if (!(interaction.isCreate()))
        {
            existingConfig = interaction.getRecoverInitialValues().getValueListForAttr(
		"application information");

            // Sanity check
            // Get the rapVal object which has the existing configuration encapsulated in the RapEntries
            if( (null == existingConfig) ||
		(true == existingConfig.isEmpty()) )
            {
                // Should normally not be here
                debugger.println(1, "Non valid existingConfig in getWizardInstance()");

                return null;
            }
            // Only the first value of the attribute is parsed; the entry found here is what the
            // pages read from in pluginLoaded.
            recoverConfig = RapVal.build (existingConfig.getFirstValue().getStringValue ());
            // Get the RapEntries for ORACLE RECOVER WIZARD DATA - ORACLE Internal Options
            rapEntryOracleRecoverUIConfig  = recoverConfig.getEntry ("ORACLE RECOVER WIZARD DATA",
		"Oracle Internal Options");
        }

        return null;
    }

    public GtObject
    getWizardMeta()
        throws java.lang.Exception
    {
        return Util.getGuiMetaObject (this.getClass(),  "/oily/nwora/meta", "oracle_recovery_wizard_plugin");
    }

    public void
    pluginLoaded()
    {
      	// Only a modify workflow has saved data. The walk below follows recoveryPageMap from page
      	// 0 and stops at -1, -2 or the review index, so pages off the current path are not loaded.
      	if (interaction.isCreate() )
            return;

	// Let every page on the current path load its saved data
	for (int i = 0 ; i >= 0 && i < ORACLE_WIZ_REC_COMMON_PAGE_REVIEW_INDEX; i = recoveryPageMap[i]) {
		pages[i].getModifyWorkflowData ();
	}
    }

    public void
    pluginBeingUnloaded(boolean recoverWasStarted)
    {
    }

    public void gtActionPerformed(GtActionEvent e)
    {
	// This checkbox belongs to the warning dialog that showRMANChangedWarningDialog opens with
	// this plugin as its listener, so it is handled before the dialogShowing check, which would
	// otherwise drop it.
	if ((e.getCommand().equals("selectionChanged")) && (e.getName().equals("common_wiz.check_skip_warning"))) {
        	wizardRecPage.skipRMANChangedWarningMsg = (e.getData().equals(Boolean.TRUE));
		return;
        }
        // If a dialog is showing do not do anything in answer to other
        // actions, for eg. if dialog is displayed as soon as user
        // enters 'Cancel/Next/Back/Hyperlink'
        if(true == dialogShowing) {
            return;
        }
	
	// For every event update the wizard page state
	wizardRecPage.set(e);
        String currentPageName = wizardRecPage.getName();
        String followingPageName = wizardRecPage.getFollowingPageName();
	
	// If the user responds 'cancel' the session should be closed
    	if( e.getCommand().equals(GwtDialog.CANCEL_BUTTON) ||
		((currentPageName.equals("page_finish")) && ( e.getName().equalsIgnoreCase(GwtWizard.NEXT_BUTTON)))) {
		// Covers both Cancel and Next on the finish page, so the Oracle connection is closed
		// however the session ends; a failed disconnect is ignored.
		try {
			oraRecConfig.disconnectOracleInstance();
		} catch (Exception e1) { }
    	}

        // To disable the CANCEL button when page review is left to finish
        if ( wizardRecPage.loc == WizardRecPage.CREATE
	  && currentPageName != null && followingPageName != null
          && currentPageName.equals("page_review")
          && followingPageName.endsWith("page_finish") ) {
			interaction.getWizard().disableWizardButton(GwtWizard.CANCEL_BUTTON);
        }
        // Names without a plugin page, such as the review and finish pages, map to -1.
        int current = getPluginPageIndex (currentPageName);
        int following = getPluginPageIndex (followingPageName);
	
	//Both current and following pages cannot be invalid
        if( current == ORACLE_WIZ_REC_PAGE_INVALID_INDEX
	  && following == ORACLE_WIZ_REC_PAGE_INVALID_INDEX) {
		return;
        }

	// For Next, the current page validates first and the following page is then prepared; either
	// one refusing cancels the event so the wizard stays on the current page.
	if( wizardRecPage.getLoc() == WizardRecPage.NEXT ) {
            if(( current != ORACLE_WIZ_REC_PAGE_INVALID_INDEX )
	     && (!(pages[current].gtNextPerformed (e)))) {
			e.cancelEvent ();
			return;
            }
	
	    // A hook may cancel the event itself while still returning true; in that case the
	    // following page is refreshed before leaving.
	    if (e.isCanceled ()) {
                pages[following].updatePage (e);
		return;
            }
	
	    if( (following != ORACLE_WIZ_REC_PAGE_INVALID_INDEX)
	     && (!(pages[following].updatePage (e)))) {
                e.cancelEvent ();
                return;
            }
			
	    // The furthest index only advances when moving forward from the furthest page reached, so
	    // pressing Next on an earlier page does not move it.
	    if ( (current != ORACLE_WIZ_REC_PAGE_INVALID_INDEX)
	      && ((pages[current].isFurthest ()))
              && (following != ORACLE_WIZ_REC_PAGE_INVALID_INDEX)) {
                wizardRecPage.setFurthestIndex (following);
	    }
	
	    // The warning is offered only when moving from a page below 12 to a page index below 13,
	    // so Next into the RMAN editor itself raises none; a Yes answer cancels the event and
	    // jumps to the editor.
	    if( (current != ORACLE_WIZ_REC_PAGE_INVALID_INDEX)
              && (current < ORACLE_WIZ_REC_PAGE_RMAN_EDIT_INDEX - 1)
	      && (following < ORACLE_WIZ_REC_PAGE_RMAN_EDIT_INDEX)) {
			showRMANChangedWarningDialog(e);
			if (e.isCanceled()) {
		    	return;
			}
	    }
	} else if (wizardRecPage.getLoc () == WizardRecPage.BACK) {
            // For Back, the page being returned to vets the move first and the page being left is
            // updated afterwards, the reverse of the Next order.
            if( (following != ORACLE_WIZ_REC_PAGE_INVALID_INDEX)
	     && (!(pages[following].gtBackPerformed (e)))) {
                e.cancelEvent();
		return;
            }
			
	    if (e.isCanceled()) {
	   	return;
            }
	
	    if( (current != ORACLE_WIZ_REC_PAGE_INVALID_INDEX)
	     && (!(pages[current].updatePage (e)))) {
                e.cancelEvent();
                return;
            }

	    // Leaving any page before the RMAN editor backwards may raise the changed-script warning.
	    if( (current != ORACLE_WIZ_REC_PAGE_INVALID_INDEX)
	     && (current < ORACLE_WIZ_REC_PAGE_RMAN_EDIT_INDEX)) {
			showRMANChangedWarningDialog(e);
			if (e.isCanceled()) {
		    	return;
			}
            }

	} else if (wizardRecPage.getLoc () == WizardRecPage.HYPERLINK) {
	     // A hyperlink jump lets the current page veto it and then updates the target; the warning
	     // is offered when the target is one of pages 0 to 12.
	     if (( current != ORACLE_WIZ_REC_PAGE_INVALID_INDEX)
		&& (current < ORACLE_WIZ_REC_COMMON_PAGE_REVIEW_INDEX) &&
		(!(pages[current].gtHyperLinkPerformed(e)))) {
		     e.cancelEvent ();
		     return;
	     }

             if (e.isCanceled ()) {
		     return;
             }

	     if ((following != ORACLE_WIZ_REC_PAGE_INVALID_INDEX) &&
               (!(pages[following].updatePage (e)))) {
		     e.cancelEvent ();
		     return;
	     }

	     if( (following < ORACLE_WIZ_REC_PAGE_RMAN_EDIT_INDEX)
	       && (following != ORACLE_WIZ_REC_PAGE_INVALID_INDEX)) {
		     showRMANChangedWarningDialog(e);
		     if (e.isCanceled()) {
		  		return;
		     }
	     }
	
	} else {
	     // Other events, such as field changes, go only to the page currently shown.
	     if (( current != ORACLE_WIZ_REC_PAGE_INVALID_INDEX)) {
		     pages[current].gtActionPerformed (e);
	     }
	}
    }

    /**
     * Maps a wizard page name to its slot in pages. null and unknown names, including page_review,
     * give -1.
     */
    protected int getPluginPageIndex (String pageName) {
	if (pageName == null) {
	     return ORACLE_WIZ_REC_PAGE_INVALID_INDEX;
        } else if (pageName.equals("page_oracle_home")) {
	     return ORACLE_WIZ_REC_PAGE_ORACLE_HOME_INDEX;
        } else if (pageName.equals("page_oracle_home_dup")) {
	     return ORACLE_WIZ_REC_PAGE_ORACLE_HOME_DUP_INDEX;
        } else if (pageName.equals("page_op_type")) {
	     return ORACLE_WIZ_REC_PAGE_OPERATION_TYPE_INDEX;
        } else if (pageName.equals("page_src_db_cre")) {
	     return ORACLE_WIZ_REC_PAGE_ORACLE_HOME_SRC_INDEX;
	} else if (pageName.equals("page_dup_db_select")) {
	     return ORACLE_WIZ_REC_PAGE_DDB_SELECT_INDEX;
	} else if (pageName.equals("page_datafile_redo_loc")) {
	     return ORACLE_WIZ_REC_PAGE_DDB_DATAFILE_REDOLOG_LOC_INDEX;
	} else if (pageName.equals("page_dup_db_option")) {
	     return ORACLE_WIZ_REC_PAGE_DDB_RMAN_OPTION_INDEX;
        } else if (pageName.equals("page_rman_edit")) {
	     return ORACLE_WIZ_REC_PAGE_RMAN_EDIT_INDEX;
	} else if (pageName.equals("page_restore_type")) {
	     return ORACLE_WIZ_REC_PAGE_RESTORE_TYPE_INDEX;
	} else if (pageName.equals("page_db_select")) {
	     return ORACLE_WIZ_REC_PAGE_DB_SELECT_INDEX;
	} else if (pageName.equals("page_datafile_loc")) {
	     return ORACLE_WIZ_REC_PAGE_DB_DATAFILE_LOC_INDEX;
	} else if (pageName.equals("page_recovery_option")) {
	     return ORACLE_WIZ_REC_PAGE_FULL_DB_RMAN_OPTION_INDEX;
	} else if (pageName.equals("page_partial_recovery_option")) {
	     return ORACLE_WIZ_REC_PAGE_PARTIAL_DB_RMAN_OPTION_INDEX;
	} else if (pageName.equals("page_archived_redo_logs")) {
	     return ORACLE_WIZ_REC_PAGE_REDOLOG_OPTION_INDEX;
        }
	return ORACLE_WIZ_REC_PAGE_INVALID_INDEX;
    }

    /**
     * Switches the path and records the type in oraRecConfig; an unrecognised type falls back to
     * the duplicate-database path and type and logs a message.
     */
    public void setRecoveryPageMap (OracleRecConfig.RecoveryType type) {
	debugger.println(7, "The page map is changed as :" + type);

	oraRecConfig.recType = type;
	if (type == OracleRecConfig.RecoveryType.DDb_REC) {
		recoveryPageMap = DDbResRecPageMap;
	} else if (type == OracleRecConfig.RecoveryType.Db_ENTIRE_REC) {
		recoveryPageMap = DbResRecPageMap;
	} else if (type == OracleRecConfig.RecoveryType.Db_PARTIAL_REC) {
		recoveryPageMap = DbResPartialRecPageMap;
	} else if (type == OracleRecConfig.RecoveryType.ARCHIVELOG_REC) {
		recoveryPageMap = RedoLogResRecPageMap;
	} else {
		recoveryPageMap = DDbResRecPageMap;
		oraRecConfig.recType = OracleRecConfig.RecoveryType.DDb_REC;
		debugger.println(4, "Failed to set the recovery type.");	
	}

	// Every call, even with an unchanged type, marks the RMAN script for regeneration, which is
	// one of the conditions for the changed-script warning.
	oraRecConfig.rman_script_need_generate = true;
    }

    /**
     * The warning appears only when the skip box is not ticked, the script was edited and it must
     * be regenerated. dialogShowing is set while the dialog is up so that other events raised
     * meanwhile are ignored by gtActionPerformed, and it is cleared at the end on every path.
     */
    private void showRMANChangedWarningDialog (GtActionEvent e){
        if ( !(wizardRecPage.skipRMANChangedWarningMsg == true) && oraRecConfig.rman_script_changed && oraRecConfig.rman_script_need_generate) {
            debugger.println(7, "Skip the warning     : " + wizardRecPage.skipRMANChangedWarningMsg);
            debugger.println(7, "Script is changed    : " + oraRecConfig.rman_script_changed);
            debugger.println(7, "Need to renew script : " + oraRecConfig.rman_script_need_generate);
            dialogShowing = true;
            dialog = Utils.getDialogBoxWithCheckBox(OracleRecoveryConfigWizardPlugin.class, interaction.getServiceProvider(),
                    this, null, OracleWizardMessages.EDITED_RMAN_WARNING);

            if (dialog != null) {
                dialog.show();
                // The answer is read right after show returns; Yes takes the user to the RMAN edit
                // page and cancels the current move.
                String yesNo = dialog.getResult();
                if (yesNo.equals(GwtDialog.YES_BUTTON)) {
		    interaction.getWizard().setCurrentPage(nworaRecoverPluginConstants.ORACLE_WIZ_REC_PAGE_RMAN_EDIT_SIDEBAR);
		    e.cancelEvent();
                }
            }
        }
        dialogShowing = false;
    }

    /*
     * Reloads the database objects and the datafile locations
     * of the selected database for the modify workflow.
     */
    public void InitDatabaseObjPage(GtActionEvent e) {
        debugger.println(7, "Begin to initialize the db_select_page.");
        try {
		// Connects only when not yet connected. A -1 from credential validation stops the method,
		// while an exception is only logged and the object listing is still attempted.
		if (oraRecConfig.connectedFlag == false)
			if (-1 == oraRecConfig.validateDatabaseCredentials()) {
				return;
		}
        } catch (Exception e1) {
		debugger.println(7, "Unable to connect the database for modify workflow.");
		debugger.println(7, e1.toString());
	}

        try {
		// The argument is true when no recovery catalog is used. A failed listing ends the method
		// before the datafile locations are touched.
		oraRecConfig.listVisibilityObjects(oraRecConfig.is_using_Cata == false);
        } catch (Exception e2) {
		debugger.println(7, "Unable to obtain database objects for modify workflow.");
		debugger.println(7, e2.toString());
		return;
        }

	// Resets the locations to their defaults and then applies the saved locations for DB_host.
	// isLocChanged is cleared first, so a true value afterwards comes from applying them; in that
	// case the datafile location page is refreshed and shown instead of the requested move.
	oraRecConfig.initialize_datafile_loc_base();
	oraRecConfig.convRecoveryParms.initialize_datafile_loc();
	oraRecConfig.convRecoveryParms.isLocChanged = false;
	oraRecConfig.updateDatafileLocBase(oraRecConfig.savedDfLocs, oraRecConfig.DB_host);
	oraRecConfig.convRecoveryParms.saveNewLoc (oraRecConfig.savedDfLocs, OracleRecoveryParms.DATAFILE_LOC);
	if (oraRecConfig.convRecoveryParms.isLocChanged == true) {
		oraRecConfig.convRecoveryParms.isLocChanged = false;
		pages[ORACLE_WIZ_REC_PAGE_DB_DATAFILE_LOC_INDEX].updatePage(e);
		if (!e.isCanceled ()) {
			interaction.getWizard().setCurrentPage(nworaRecoverPluginConstants.ORACLE_WIZ_REC_PAGE_DATAFILE_LOC_SIDEBAR);
			e.cancelEvent ();
		}
	}
	debugger.println(7, "End to initialize the db_select_page.");

   }

   public void InitDatabaseDupObjPage(GtActionEvent e) {
	debugger.println(7, "Begin to initialize the db_select_dup_page.");

	// Same sequence for the duplicate database, covering both datafile and redo log locations
	// against dupDB_host; a failed object listing is ignored here.
	oraRecConfig.queryDBInformationDup();
	try {
		oraRecConfig.listVisibilityObjects(oraRecConfig.is_using_Cata == false);
	} catch (Exception e1) { }

	oraRecConfig.initialize_datafile_loc_base();
	oraRecConfig.initialize_redolog_loc_base();
	oraRecConfig.dupDBRecoveryParms.initialize_datafile_loc();
	oraRecConfig.dupDBRecoveryParms.initialize_redolog_loc();
	oraRecConfig.dupDBRecoveryParms.isLocChanged = false;
	oraRecConfig.updateDatafileLocBase(oraRecConfig.savedDfLocs, oraRecConfig.dupDB_host);
	oraRecConfig.dupDBRecoveryParms.saveNewLoc (oraRecConfig.savedDfLocs, OracleRecoveryParms.DATAFILE_LOC);
	oraRecConfig.updateRedologLocBase(oraRecConfig.savedRedoLocs, oraRecConfig.dupDB_host);
	oraRecConfig.dupDBRecoveryParms.saveNewLoc (oraRecConfig.savedRedoLocs, OracleRecoveryParms.REDOLOG_LOC);
	oraRecConfig.updateSourceDBID();
	

	// Changed locations take priority: the location page is shown and the SCN check below is
	// skipped.
	if(oraRecConfig.dupDBRecoveryParms.isLocChanged == true) {
		oraRecConfig.dupDBRecoveryParms.isLocChanged = false;
		pages[ORACLE_WIZ_REC_PAGE_DDB_DATAFILE_REDOLOG_LOC_INDEX].updatePage(e);

		if (!e.isCanceled ()) {
			interaction.getWizard().setCurrentPage(nworaRecoverPluginConstants.ORACLE_WIZ_REC_PAGE_DATAFILE_REDO_LOC_SIDEBAR);
			e.cancelEvent ();
		}
		debugger.println(7, "End of initializing the db_select_dup_page.");
		return;
	} else if (oraRecConfig.is_using_Cata != true) {
		if (0 < oraRecConfig.dupDBRecoveryParms.system_changed_num) {
			if(oraRecConfig.max_bkp_scn != oraRecConfig.dupDBRecoveryParms.system_changed_num) {
				debugger.println(7, "The max backup SCN is changed.");
				pages[ORACLE_WIZ_REC_PAGE_DDB_RMAN_OPTION_INDEX].updatePage(e);

				if (!e.isCanceled ()) {
					interaction.getWizard().setCurrentPage(nworaRecoverPluginConstants.ORACLE_WIZ_REC_PAGE_DUP_DB_OPTION_SIDEBAR);
					e.cancelEvent ();
				}
			}
		}
    	}
	debugger.println(7, "End to initialize the db_select_dup_page.");
   }

    public void InitDatabaseInfoForModifyWorkflow (GtActionEvent e) {
        // The flag is set before the work, so the reload runs once even if it fails or redirects;
        // the recovery type picks the duplicate or the regular reload.
        if (oraRecConfig.isDataObjsReady)
		return;
	oraRecConfig.isDataObjsReady = true;

	if (oraRecConfig.recType == OracleRecConfig.RecoveryType.DDb_REC) {
		InitDatabaseDupObjPage(e);
	} else {
		InitDatabaseObjPage(e);
	}
    }

    public RapVal.RapValEntry getRapEntryUIConfig() {
          return rapEntryOracleRecoverUIConfig;
    }

     public boolean setInitialAdt(FreeFormatTable freeFormatTable, String [] PredefinedParms, String optName,
               String optValue,String optAdd, String optDel,String optData, String optColName,String optColValue){

          // Returns false and leaves the table untouched when there is no table or no predefined
          // parameters. Otherwise it binds the table to the given field names, fills the name
          // combo with the predefined parameters and clears the name, value and data fields.
          if((freeFormatTable == null) || (PredefinedParms == null) || (0 == PredefinedParms.length)){
               return false;
          } else {
               freeFormatTable.setOilyNames(optName,
                                            optValue,
                                            optAdd,
                                            optDel,
                                            optData,
                                            optColName,
                                            optColValue);
               freeFormatTable.setComboBoxParms(PredefinedParms);
               Utils.updateValue(interaction.getWizard(), optName,
                                             new GtValue(""));
               Utils.updateValue(interaction.getWizard(), optValue,
                                             new GtValue(""));
               Utils.clearTable(interaction.getWizard(),optData);
               return true;
          }
     }

     /*
      *    Copy the non-empty name/value rows of the table
      *    into the UI config entry
      */
     public void getAdtWizardDataAttrs(FreeFormatTable freeFormatTable){

          GtAttr tmpAttr = null;
          // getRapEntryUIConfig must be non-null when this runs; getWizardDataAttr creates the
          // entry before the pages save into it.
          GtAttrList tmpAttList = freeFormatTable.getTableValues();

          if( null == tmpAttList ){
               return;
          }

          for(int i = 0; i < tmpAttList.size(); i++){
               tmpAttr = tmpAttList.get(i);
               String name = tmpAttr.getName();
               // Only the first value of each row is used, and rows with an empty name or value
               // are not copied.
               String val = tmpAttr.getValueList().getFirstValue().getStringValue();

               if((!Utils.isNullEmptyString( name )) && (!(Utils.isNullEmptyString(val)))){
                    getRapEntryUIConfig().addValue(name, val);
               }
          }
     }

     public void updateAdtWizardDataAttrs(FreeFormatTable freeFormatTable, String [] predefinedParms, String [] recognizedParms){

          String strTmp = null;

          // Refills the table from the saved entry: each name from either array that has a saved
          // value becomes one row, predefined names first; a name present in both arrays is added
          // once per array.
          for(int i = 0; i < predefinedParms.length; i++){
               strTmp = getRapEntryUIConfig().getFirstValue(predefinedParms[i]);
               if(null != strTmp){
                    freeFormatTable.addTable(predefinedParms[i], strTmp );
               }
          }

          for(int i = 0; i < recognizedParms.length; i++){
               strTmp = getRapEntryUIConfig().getFirstValue(recognizedParms[i]);
               if(null != strTmp){
                    freeFormatTable.addTable(recognizedParms[i], strTmp );
               }
          }
     }

     /*
      *    Get one Attribute Value of the table by the Attribute Name
      *    Return value can be NULL if the table or the attribute is absent
      */
     public String getOneAdtWizardDataAttrs(FreeFormatTable freeFormatTable, String name){

          GtValue gtVal = null;
          GtAttrList tmpAttList = freeFormatTable.getTableValues();

          if( null == tmpAttList ){
               return null;
          }

          if (null != (gtVal = tmpAttList.getSingleValueForAttr( name ))){
             return gtVal.getStringValue();
          }
           return null;
     }


	public String setParmsContent(FreeFormatTable freeFormatTable) {

		StringBuffer tmpStrBuf = new StringBuffer();
		// Starts the string with the server and client pair. With server srv, host db1 and rows
		// NSR_RECOVER_POOL=p1 and sbt_library=/x, the result is
		// NSR_SERVER=srv,NSR_CLIENT=db1,NSR_RECOVER_POOL=p1 and SbtLibraryParameter becomes
		// sbt_library=/x.
		tmpStrBuf.append("NSR_SERVER=" + oraRecConfig.server + ",NSR_CLIENT=" + oraRecConfig.DB_host);

		GtAttrList tmpAttList = freeFormatTable.getTableValues();
		if( null == tmpAttList ) {
			// With no table values, the default SBT library parameter is used and only the server
			// and client pair is returned.
			oraRecConfig.SbtLibraryParameter = oraRecConfig.getRMANSbtLibraryDefaultParameter();
						return tmpStrBuf.toString();
		}

		GtAttr tmpAttr = null;
		oraRecConfig.SbtLibraryParameter = "";

		for(int i = 0; i < tmpAttList.size(); i++){
			tmpAttr = tmpAttList.get(i);
			String name = tmpAttr.getName();
			String val = tmpAttr.getValueList().getFirstValue().getStringValue();

			// An SBT_LIBRARY row, matched in any case, is kept out of the string and stored
			// separately; when several are present, the last non-empty one wins.
			if(name.equalsIgnoreCase("SBT_LIBRARY") && (!Utils.isNullEmptyString(val))) {
				oraRecConfig.SbtLibraryParameter = name + "=" + val;
			} else if((!Utils.isNullEmptyString( name )) && (!Utils.isNullEmptyString(val))){
				tmpStrBuf.append("," + name + "=" + val);
			}
		}

		// SbtLibraryParameter is cleared before the rows are read. Without an SBT_LIBRARY row the
		// default is used.
		if (oraRecConfig.SbtLibraryParameter.isEmpty())
			oraRecConfig.SbtLibraryParameter = oraRecConfig.getRMANSbtLibraryDefaultParameter();

		return tmpStrBuf.toString();
	}

	public void UpdateVolumePageStatus(FreeFormatTable freeFormatTable) {
		boolean tmpBool = true;
		// Naming an NSR_RECOVER_POOL hides the required volumes page. The page map is resent to
		// the wizard only on the first such change, and nothing here turns the page back on.
		oraRecConfig.nsr_recover_pool = getOneAdtWizardDataAttrs(freeFormatTable, "NSR_RECOVER_POOL");

		if (null != oraRecConfig.nsr_recover_pool) {
			tmpBool = false;
		}

		if ((tmpBool == false) && (showRequiredVolumesPage == true)) {
			showRequiredVolumesPage = tmpBool;
			interaction.updateWizardPageMap(recoveryPageMap);
		}
	}

	public void setPreviousInputChanged(int curIndex) {
		// Marks every page after curIndex on the current path; on the full-database path, curIndex
		// 7 marks pages 8, 9, 10 and 13. curIndex must be a valid slot of the map.
		for (int i = recoveryPageMap[curIndex] ; i >= 0 && i < ORACLE_WIZ_REC_COMMON_PAGE_REVIEW_INDEX; i = recoveryPageMap[i]) {
			pages[i].setPreviousPageUpdated(true);
		}
	}

    public String
    getRecoverCreateContents()
    {
        return null;
    }

    public String
    getRecoverReviewContents()
    {
        // The review text comes entirely from oraRecConfig.
        return oraRecConfig.getReviewContents();
    }

    public GtAttr
    getWizardDataAttr(boolean isStartingRecover)
        throws java.lang.Exception
    {
        // The attribute returned here is what the framework stores in the recovery resource.
        GtAttr              recoverConfig = new GtAttr("application information");
        RapVal                rapValRecoverConfig  = RapVal.build ("");
        String              userPrefix = null;
        LinkedHashSet<String> list = null;
        // Every page on the current path saves its data into the new
        // rapEntryOracleRecoverUIConfig, which is then stored in the recoverConfig GtAttr
        rapEntryOracleRecoverUIConfig = new RapVal.RapValEntry ("ORACLE RECOVER WIZARD DATA",
                "Oracle Internal Options");

	for (int i = 0 ; i >= 0 && i < ORACLE_WIZ_REC_COMMON_PAGE_REVIEW_INDEX; i = recoveryPageMap[i]) {
		pages[i].saveWizardDataAttrsIntoRecoveryResource ();
	}
        rapValRecoverConfig.addEntry (rapEntryOracleRecoverUIConfig);

	 // The whole RapVal, holding just the one entry, becomes the single string value of the
	 // attribute that getWizardInstance parses back in a modify workflow.
	 recoverConfig.addValue (new GtValue(rapValRecoverConfig.toString() ) );


        // Store the target database credentials in the lockbox
        if ( (oraRA.targetChanged) || (interaction.isCreate()) )
        {
            // Target credentials are stored on create or when they changed; catalog credentials
            // only when changed and a catalog is used; auxiliary ones only when changed for a
            // duplicate-database recovery. Each failure shows a dialog and rethrows, so the
            // remaining steps, including saving the RMAN script, do not run.
            try
            {
                Utils.lockboxClientStoreSecret (
                                interaction, 
                                oraRecConfig.host_to_run_binary, 
                                oraRA.getTargetUserLockboxName(), 
                                oraRA.getTargetPasswd());

            }
            catch (Exception e)
            {
                e.printStackTrace();
                String  ErrStr = "Unable to store the Oracle database credentials in the NetWorker server lockbox.";
                GwtDialog.exceptionDialog(interaction.getServiceProvider(), ErrStr);
                throw e;
            }
        }

        if ( (oraRA.catChanged) && oraRecConfig.getCatUsed() )
        {
           	try
            	{
                	Utils.lockboxClientStoreSecret(
                                	interaction, 
                                	oraRecConfig.host_to_run_binary, 
                                	oraRA.getCatalogUserLockboxName(), 
                                	oraRA.getCatalogPasswd());

            	}
            	catch (Exception e)
            	{
                	e.printStackTrace();
                	String  ErrStr = "Unable to store the Oracle catalog database credentials in the NetWorker server lockbox.";
                	GwtDialog.exceptionDialog (interaction.getServiceProvider(), ErrStr);
                	throw e;
            	}
        }

	if ((oraRA.auxChanged) && (oraRecConfig.recType == OracleRecConfig.RecoveryType.DDb_REC) ) {
		try {
			Utils.lockboxClientStoreSecret(
					interaction,
					oraRecConfig.host_to_run_binary,
					oraRA.getAuxUserLockboxName(),
					oraRA.getAuxPasswd() );
		}
		catch (Exception e) {
			e.printStackTrace();
			String ErrStr = "Unable to store the Oracle auxiliary database credentials in the NetWorker server lockbox.";
			GwtDialog.exceptionDialog(interaction.getServiceProvider(), ErrStr);
			throw e;
		}
	}


	// The access list entry has the form user@host, with system on Windows hosts and root
	// otherwise; for a non-Windows host db1 it is root@db1.
	if (oraRecConfig.isWindows()) {
		userPrefix = "system@";
	} else {
		userPrefix = "root@";
	}

	// For a virtual client, the remote clients from the ACL are included as well; the run host is
	// always appended.
	if (interaction.isVirtual()) {
		list = Utils.getACLRemoteClients(userPrefix, interaction);
	}
        if(list == null)
	{
		list = new LinkedHashSet<String> ();
	}
		
	list.add (userPrefix + oraRecConfig.host_to_run_binary);
	try {
		Utils.lockboxHostAddUsers (interaction, list);
	}
	catch (Exception e) {
		e.printStackTrace();
                String ErrStr = "Unable to update the NetWorker server lockbox access list.";
		GwtDialog.exceptionDialog(interaction.getServiceProvider(), ErrStr);
		throw e;
	}

	// The RMAN script is saved only after every lockbox step has succeeded.
	oraRecConfig.saveRMANScriptOnHost();

        return recoverConfig;
    }

    public String
    getRecoverCommandName()
    {
        return recoveryBinaryName;
    }

    public String
    getRecoverCommandLineOptions()
        {

        // With a resource named orcl_rec the options are -T oracle -g "orcl_rec"; without a name,
        // a fixed placeholder name is passed.
        GtValue resource_name = interaction.getWizardAttrValue("name");
        if(null != resource_name) {
            return "-T oracle -g \""
		+ resource_name.getStringValue() + "\"";
        } else {
            return "-T oracle -g INVALID_RESOURCE_NAME";
        }
    }

    public String
    getRecoverStandardIn()
    {
        return null;
    }

    public GtValueList
    getRecoverContents()
    {

        //return the oracle recover entry in an
        //array of strings so they can be
        //displayed in one column per entry in
        //the listview
        //
        GtValueList valList = new GtValueList();
        // The whole recover list goes in as a single value.
        valList.addValue(new GtValue((oraRecConfig.getRecoverList())));

        return valList;
    }

    public GtValueList
    getRecoverEntriesForGetVolumes()
    {
	// The preview script is generated before the entries are queried, and the recover_entries
	// field is returned afterwards.
	oraRecConfig.generatePreviewScript();
	oraRecConfig.queryRecoverEntriesForGetVolumes();

        return oraRecConfig.recover_entries;
    }

    public GtAttrList
    getRecoverWarnings()
    {
        return null;
    }

    public boolean
    isRecoverCancelable()
    {
        return true;
    }

    public boolean
    showRequiredVolumesPage()
    {
	//Let the RMAN edit page process its input before the volumes page is shown.
	pages[ORACLE_WIZ_REC_PAGE_RMAN_EDIT_INDEX].gtNextPerformed(null);
	return showRequiredVolumesPage;
    }



    /**
    * Obtains whether the Recover Wizard supports launching the Browser Recover library.
    * @return Boolean TRUE if the Recover wizard supports launching the Browser Recover
    * library; false otherwise.
    */
    public Boolean supportsBrowserLibraryForFindingVolumes()
    {
        return Boolean.valueOf(false);
    }

    /**
     * Obtains the recover application information for any options not captured by the Recover Wizard.
     */
    public GtValueList getRecoverApplicationInfo() {
        return null;
    }
 
}
