/*
 * Drives a wizard page where the user picks an Informix installation directory, an ONCONFIG file
 * and a sqlhosts value, plus optional locale settings, and writes them into BkConfigEntry on
 * forward navigation. updatePage fetches the installation list from the remote agent once into
 * NMIPlugin.dbInstallInfo, fills the combo boxes, then restores earlier choices from
 * BkConfigEntry. gtActionPerformed repopulates dependent combos on each change, clears bValidated,
 * resets the backup page and enables Next once required fields hold values. gtNextPerformed checks
 * the server status, queries dbspace visibility when the server is up, then records the values.
 * Every lookup walks the same tree: installation objects named by directory, whose "children"
 * values are ONCONFIG entries carrying per-parameter attributes.
 */
package COM.ralvarex.remagents.nmira;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.util.Vector;

/**
This is an Informix Wizard Page.

*/

public class NMIInstallPage
        extends NMIPluginPage {

    /**
     * When true, the locale card is shown and the four locale fields below go into BkConfigEntry
     * and into the dbspace query. It is set by the checkbox event or when stored locale values are
     * found.
     */
    private boolean enableInformixLocale = false;
    /**
     * Locale values are cached from dataChanged events or reloaded by updateInformixLocale. Null
     * or empty values are skipped when saving or querying.
     */
    private String dbLocale = null;
    private String dbLang = null;
    private String serverLocale = null;
    private String clientLocale = null;

    public NMIInstallPage(Object plugin) {
        super(plugin);
    }

    @Override
    public boolean gtHyperLinkPerformed(GtActionEvent e) {
        // On later visits, leaving through a sidebar link validates and saves exactly as Next
        // does, and a false result blocks navigation. On the first visit it only enables Next.
        Debug.println(1, "NMIInstallPage(): gtHyperLinkPerformed() called.");
        boolean bRet = true;

        if (!bFirstTime) {
            bRet = gtNextPerformed(e);
        } else {
            wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
        }

        Debug.println(1, "NMIInstallPage(): gtHyperLinkPerformed() returning.");
        return bRet;
    }

    @Override
    public boolean gtNextPerformed(GtActionEvent e) {

        Debug.println(1, "NMIInstallPage gtNextPerformed(): Entering... ");

        // Once the page has been saved, repeated navigation skips the dialogs and the remote
        // query. Any change handled in gtActionPerformed clears the flag again.
        if (bValidated) {
            return(true);
        }
        
        // The directory is read up front because it is saved in both branches below. The server
        // status comes from the INFORMIX_SERVER_STAT attribute of the selected ONCONFIG entry, and
        // a missing value counts as down.
        String path = getIfmxDir();
       
        // if the server's not up and the user's not proceeding
        // then it's time to bail out and return..  

        if (!getServerIsUp(NMIPlugin.dbInstallInfo)) {

            // ASSUMPTION: Given the NMIConfigBackupEntry user wizard, if the
            // user has selected to go to the Backup page, you know the user is
            // doing a backup configuration.
            String nextPage = NMIPlugin.interaction.getWizard().getPageName(
                    NMIPlugin.interaction.getWizard().getNextPage());
            // When the following page is "page_backup", a down server stops the wizard outright.
            // For any other following page, the user is asked whether to continue.
            if (nextPage.equalsIgnoreCase("page_backup")) {
                GwtDialog.messageDialog( NMIPlugin.interaction.getServiceProvider(),
                    I18N.JI18N(77390, 
                    "The INFORMXSERVER associated with the ONCONFIG file "
                   + "you have selected is currently down. \nPlease "
                   + "initialize the INFORMXSERVER and restart this wizard "
                   + "configuration session."));
                e.cancelEvent();
                return(false);
            }
            else {
                String response = GwtDialog.questionDialog( NMIPlugin.interaction.getServiceProvider(),
                    I18N.JI18N(77391, 
                    "The INFORMXSERVER associated with the ONCONFIG file "
                   + "you have selected is currently down.  Do you wish to continue creating this "
                   + "backup configuration?"));
                // Only an explicit No cancels. Any other answer goes on to save with the server
                // down, and the dbspace query is skipped.
                if (response.equalsIgnoreCase(GwtDialog.NO_BUTTON)) {
                    e.cancelEvent();
                    return(false);
                }
            }

        }
       
        else {
            // The remote agent is asked for dbspace visibility only when the server is up. A null
            // result, already reported in a dialog by getDbSpaceVisibility, stops Next.
            NMIPlugin.dbSpaceInfo = getDbSpaceVisibility();
            if (NMIPlugin.dbSpaceInfo == null) {
                Debug.println(7, "NMIInstallPage gtNextPerformed(): " 
                        + "Unable to obtain the dbspace visibility.");
				return(false);
			}
        }

        // Note: The user cannot select any "No data selected" items thus
        //       what ever getValue() returns should be valid.
        BkConfigEntry.setValues("INFORMIXDIR", path);
        BkConfigEntry.setValue("ONCONFIG", getOnconfig());
        BkConfigEntry.setValues("INFORMIXSQLHOSTS", getSqlHosts());
        // The server name is the INFORMIXSERVER attribute of the selected ONCONFIG entry, so it
        // may be null when that entry or attribute is absent.
        BkConfigEntry.setValues("INFORMIXSERVER", getInfxServer(NMIPlugin.dbInstallInfo));
        
        // All four locale keys are removed first, so unticking the checkbox or blanking a field
        // leaves no stale value behind. Only non-empty values are added back.
        BkConfigEntry.removeValues("DB_LOCALE");
        BkConfigEntry.removeValues("DBLANG");
        BkConfigEntry.removeValues("SERVER_LOCALE");
        BkConfigEntry.removeValues("CLIENT_LOCALE");

        if (enableInformixLocale) {
            if (!Utils.isNullEmptyString(dbLocale)) {
                BkConfigEntry.setValues("DB_LOCALE", dbLocale);
            }
            if (!Utils.isNullEmptyString(dbLang)) {
                BkConfigEntry.setValues("DBLANG", dbLang);
            }
            if (!Utils.isNullEmptyString(serverLocale)) {
                BkConfigEntry.setValues("SERVER_LOCALE", serverLocale);
            }
            if (!Utils.isNullEmptyString(clientLocale)) {
                BkConfigEntry.setValues("CLIENT_LOCALE", clientLocale);
            }
        }

        // Marks the page as saved, so later Back, hyperlink or updatePage calls return early until
        // something changes.
        bValidated = true;

        Debug.println(1, "NMIInstallPage gtNextPerformed(): ...Exiting. ");

        return(true);
    }

    @Override
    public void gtActionPerformed(GtActionEvent e) {

        Debug.println(1, "NMIInstallPage gtActionPerformed(): Entering... ");
        
        Debug.println(2, e.toString());

        // When the informixdirs combo box changes, update the list of
        // OnConfig files associated with the selected installation directory.
        if(e.getName().equals("nmi_wiz.informix_home")) {
            // the data has changed for the selection, so lets pattern match it to
            // the correct data list thats in memory
            if (e.getCommand().equals("selectionChanged")) {
                // A new directory refreshes the ONCONFIG list. The page is then invalidated and
                // the backup page reset because both depend on these selections.
                gtActionInstallPath(e);
                bValidated = false;
                resetSubsequentPages(e);

// check for valid entry in informix_home and update nav buttons
		if (!checkGUIValue("nmi_wiz.informix_home", "informix_home")) {
		    // Next is disabled at once when the directory field is empty. The check at the end of
		    // this method only ever enables it.
		    NMIPlugin.interaction.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
                }
            }
        }

         // when the onconfig combobox changes, as long as a few things are 
         // present, get and display the sqlhosts file values
        else if (e.getName().equals("nmi_wiz.config_file")) {
            if (e.getCommand().equals("selectionChanged")) {
                Debug.println(2, e.toString());
				// A new ONCONFIG choice reloads the sqlhosts field from that entry's
				// INFORMIXSQLHOSTS attribute.
				populateSqlHosts(NMIPlugin.dbInstallInfo);
                bValidated = false;
                resetSubsequentPages(e);

// check for valid entry in onconfig and update nav buttons
		if (!checkGUIValue("nmi_wiz.config_file", "config_file")) {
		    NMIPlugin.interaction.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
                }
            }
        }
        
        // when the sqlhosts combobox changes, invalidate this page
        // and reset the pages that follow
       else if (e.getName().equals("nmi_wiz.sql_host")) {
            if (e.getCommand().equals("selectionChanged")) {
                bValidated = false;
                resetSubsequentPages(e);
            }
       }

        else if(e.getName().equals("nmi_wiz.specify_informix_locale")) {
            // Only a Boolean payload toggles the locale option, so other payloads on this control
            // are ignored.
            if (e.getData() instanceof Boolean) {
                enableInformixLocale = ((Boolean)e.getData()).booleanValue();
                handleInformixLocalePanel();
                bValidated = false;
                resetSubsequentPages(e);
            }
        }

        // This test runs after the name chain above, so a dataChanged event from any control, not
        // only the four locale fields, invalidates the page and resets later pages.
        if (e.getCommand().equals("dataChanged")) {
            if (e.getName().equals("nmi_wiz.db_locale")) {
                dbLocale = getWizardUIValue("nmi_wiz.db_locale");
            }
            else if (e.getName().equals("nmi_wiz.dblang")) {
                dbLang = getWizardUIValue("nmi_wiz.dblang");
            }
            else if (e.getName().equals("nmi_wiz.server_locale")) {
                serverLocale = getWizardUIValue("nmi_wiz.server_locale");
            }
            else if (e.getName().equals("nmi_wiz.client_locale")) {
                clientLocale = getWizardUIValue("nmi_wiz.client_locale");
            }
            bValidated = false;
            resetSubsequentPages(e);
        }

	// check if okay to enable next button
        if (checkGUIValue("nmi_wiz.informix_home", "informix_home") &&
	    checkGUIValue("nmi_wiz.config_file", "config_file") ) {
	    // if windows, allow override of sqlhosts. if unix, must check
	    String installPath = getIfmxDir();
	    // A path containing ":\", as in "C:\Informix", is treated as Windows, where an empty
	    // sqlhosts is allowed. Otherwise sql_host must also hold a value before Next is enabled.
	    if ( installPath.contains(":\\") ) {
		NMIPlugin.interaction.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
	    } else { // unix
		if ( checkGUIValue("nmi_wiz.sql_host", "sql_host") ) {
		    NMIPlugin.interaction.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
		} 
	    }
	}

    Debug.println(1, "NMIInstallPage gtActionPerformed(): ...Exiting. ");

    }


    @Override
    public boolean gtBackPerformed(GtActionEvent e) {
        
        // Back shares the hyperlink logic, so on later visits the current values are validated and
        // saved before leaving.
        return(gtHyperLinkPerformed(e));
    }


	@Override
	public void updatePage(GtActionEvent e) {

		Debug.println(1, "NMIInstallPage updatePage(): Entering... ");
        
        // A saved page keeps its combos as they are instead of repopulating them.
        if (bValidated) {
            return;
        }

        // The installation list is fetched once and kept in NMIPlugin.dbInstallInfo for every
        // later call. If the fetch returned null, it is tried again the next time this runs.
        if (NMIPlugin.dbInstallInfo == null) {
            // get the list of available Informix Installations 
            NMIPlugin.dbInstallInfo = getDBInstallInfo(null);
        }
        
        // The combos are first filled from current widget values. The update methods then
        // overwrite them with saved BkConfigEntry values and refill the dependent lists, so this
        // order matters.
        populateIfmxDirs(NMIPlugin.dbInstallInfo);
        populateOnconfig(NMIPlugin.dbInstallInfo);
        populateSqlHosts(NMIPlugin.dbInstallInfo);

        updateIfmxDirs();
        updateOnconfig();
        updateSqlHosts();
        updateInformixLocale();

        Debug.println(1, "NMIInstallPage updatePage(): ...Exiting. ");  

	}


    /**
     * Returns the informix_home widget value as text, or null when the widget has none. Most
     * lookups below start from this value.
     */
    private String getIfmxDir() {

        GtValue val = Utils.getValue(wizard, "nmi_wiz.informix_home");
        if (val != null) {
            return(val.toString());
        }
        else {
            return null;
        }

    }


    private String getOnconfig() {
       
        GtValue val = Utils.getValue(wizard, "nmi_wiz.config_file");
        if (val != null) {
            return(val.toString());
        }
        else {
            return null;
        }
    }

    private String getSqlHosts() {

        // A null widget value maps to null, which getDbSpaceVisibility then leaves out of the
        // query.
        GtValue val = Utils.getValue(wizard, "nmi_wiz.sql_host");
        if (val == null) {
            return null;
        }
        return(val.toString());
    }


    public String getInfxServer(GtObjectList list) {
        // Reads INFORMIXSERVER from the selected ONCONFIG entry of list through getIfmxServInfo,
        // which may clear combos as a side effect.
        GtValue val = getIfmxServInfo(list, "INFORMIXSERVER");
        
        if (val == null) {
            return null;
        }
        else {
            return(val.toString());
        }
    }


	private Boolean getServerIsUp(GtObjectList list) {
	    
        // A case-insensitive "UP" gives true, so "up" gives true while "DOWN" or a missing
        // attribute gives false.
        Boolean bRet = false;
	    GtValue val = getIfmxServInfo(list, "INFORMIX_SERVER_STAT");
        if (val == null) {
            return(bRet);
        }
        
        if (val.toString().equalsIgnoreCase("UP")) {
            bRet = true;
        }
		
		return(bRet);
	}



    private GtObject getOnconfigList(GtObjectList list) {

        GtObject obj = null;
        // With no directory selected there is nothing to match, so null is returned.
        String installPath = getIfmxDir();
        if (installPath == null) {
            return null;
        }
        
        // Linear search where the first installation whose "name" equals the selected directory
        // wins. Null is returned when none matches.
        for (int i = 0; i < list.size(); i++) {
            if (((list.objectAt(i)).getAttrList().getSingleValueForAttr("name"))
                        .getStringValue().equals(installPath)) {
                obj = list.objectAt(i);
                break;
            }
        }
        
        return(obj);
    }

    
    private void populateIfmxDirs(GtObjectList list) {

        if (list == null) {
            return;
        }

        // The loop runs backwards but writes each index, so the combo lists names in the same
        // order as the list. A null list leaves the combo unchanged.
        String[] values = new String[list.size()];

        for (int i = list.size() - 1; i >= 0; i--) {
            GtObject o = list.objectAt(i);
            values[i] = (o.getAttrList().getSingleValueForAttr("name")).getStringValue();
        }

        Utils.updateValuesForComboBox(wizard, "nmi_wiz.informix_home", values);
    }


    private void populateOnconfig(GtObjectList list) {

        GtObject obj  = null;
        
        obj = getOnconfigList(list);

        // With no matching installation, the user is warned, the ONCONFIG combo is cleared and
        // Next is disabled.
        if (obj == null) {
            GwtDialog.messageDialog(NMIPlugin.interaction.getServiceProvider(),
                                    I18N.JI18N(77392, "Unable to find any ONCONFIG Files associated with "
                                    + "the selected INFORMIXDIR."));
			Utils.clearComboBox(wizard, "nmi_wiz.config_file");
			wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
            return;
        }

        // The "children" values of an installation hold one entry per ONCONFIG file, and each
        // entry's "name" attribute becomes one combo item.
        GtValueList vlist = obj.getAttrList().getAttr("children").getValueList();
        if (vlist == null) {
            return;
        }

        String[] strList = new String[vlist.size()];
        for (int j = 0; j < vlist.size(); j++) {
            strList[j] = ((GtValue)(vlist.toArray()[j]))
                              .getAttrListValue().getSingleValueForAttr("name")
                              .toString();
        }

        Utils.updateValuesForComboBox(wizard, "nmi_wiz.config_file", strList);
    }


    private void populateSqlHosts(GtObjectList list) {

        // The sqlhosts field shows the single INFORMIXSQLHOSTS value of the selected ONCONFIG
        // entry. When that value is absent, the field is set to one blank item and the user is
        // warned.
        GtValue val = getIfmxServInfo(list, "INFORMIXSQLHOSTS"); 
        if (val != null) {
            Utils.updateValue(wizard, "nmi_wiz.sql_host", val);
        }
		// alert the user that no sqlhosts were found
		else {
			Utils.updateValuesForComboBox(wizard,
				"nmi_wiz.sql_host", new String[] { "" });
			GwtDialog.messageDialog(
				NMIPlugin.interaction.getServiceProvider(),
				I18N.JI18N(77681,
				"No INFORMIXSQLHOSTS were found to be associated with "
				+ "the selected ONCONFIG file."));			
		}


    }
    


	// grabs the selected onconfig file, and looks up value of config 
    // parameter.  spits those values back out.
	private GtValue getIfmxServInfo(GtObjectList list, String cfgParm) 	
       {

	   // Lookup path is directory, then installation object, then the child whose "name" equals
	   // the selected ONCONFIG, then attribute cfgParm. For example, "/opt/ifx", "onconfig.std"
	   // and "INFORMIXSERVER" return that child's INFORMIXSERVER value.
	   GtObject obj = null;
       String installPath = getIfmxDir();
       String selected = getOnconfig();

       // no real point of continuing.  not valid
       if ((installPath == null) | (selected == null)) {                                    Utils.clearComboBox(wizard, "nmi_wiz.sql_host");
           // The combo is cleared even when the caller only wants to read a value, such as a
           // status check from getServerIsUp.
           return null;
       }

       obj = getOnconfigList(list);
       if (obj == null) {
           // An unmatched directory also clears the ONCONFIG combo before returning null.
           Utils.clearComboBox(wizard, "nmi_wiz.config_file");
           return null;
       }
       
       GtValueList vlist = obj.getAttrList().getAttr("children")
                                .getValueList();

       GtValue val = null;
       for (int i = 0; i < vlist.size(); i++) {
           if ((((GtValue)(vlist.toArray()[i]))
                                .getAttrListValue()
                                .getSingleValueForAttr("name"))
                                .toString().equals(selected)) {
               val = (GtValue)(vlist.toArray()[i]);
               break;
           }
       }
       // When no ONCONFIG child matches the selection, null is returned without clearing any
       // combo.
       if (val == null) {
           return null;
       }
       
       // This may still be null when the matched entry lacks the requested parameter.
       return(val.getAttrListValue().getSingleValueForAttr(cfgParm));
	}
	
  
    
    public GtAttr getDbSpaceVisibility() {

        // Builds an "infx dbspace visibility message" from the current selections, server status
        // and enabled locale values, and sends it to the remote agent. It returns the
        // "instance_name" attribute of the first reply object, or null after a dialog when the
        // send throws or the reply is empty.
        String installPath = getIfmxDir();
        String onconfig = getOnconfig();
		String sqlHosts = getSqlHosts();
		String infxServer = getInfxServer(NMIPlugin.dbInstallInfo);
		// getInfxServer and getServerIsUp each repeat the ONCONFIG lookup against the cached
		// installation list.
		Boolean infxServerStat = getServerIsUp(NMIPlugin.dbInstallInfo);

		GtObject query=new GtObject();
		query.addAttr(new GtAttr("message type",
					 new GtValue("infx dbspace visibility message")));
        // Only non-null selections are added to the query, while the server status is always sent
        // as either UP or DOWN.
        if (installPath != null) {
            query.addAttr(new GtAttr("INFORMIXDIR", new GtValue(installPath)));
        }
        if (onconfig != null) {
            query.addAttr(new GtAttr("ONCONFIG", new GtValue(onconfig)));
        }
        if (sqlHosts != null) {
            query.addAttr(new GtAttr("INFORMIXSQLHOSTS", new GtValue(sqlHosts)));
        }
        if (infxServer != null) { 
            query.addAttr(new GtAttr("INFORMIXSERVER", new GtValue(infxServer)));
        }
		if (infxServerStat) {
			query.addAttr(new GtAttr("INFORMIX_SERVER_STAT", new GtValue("UP")));
		} else {
            query.addAttr(new GtAttr("INFORMIX_SERVER_STAT", new GtValue("DOWN")));
        }

        if (enableInformixLocale) {
            if (!Utils.isNullEmptyString(dbLocale)) {
                query.addAttr(new GtAttr("DB_LOCALE", new GtValue(dbLocale)));
            }
            if (!Utils.isNullEmptyString(dbLang)) {
                query.addAttr(new GtAttr("DBLANG", new GtValue(dbLang)));
            }
            if (!Utils.isNullEmptyString(serverLocale)) {
                query.addAttr(new GtAttr("SERVER_LOCALE", new GtValue(serverLocale)));
            }
            if (!Utils.isNullEmptyString(clientLocale)) {
                query.addAttr(new GtAttr("CLIENT_LOCALE", new GtValue(clientLocale)));
            }
        }

		GtObjectList res = null;
		try {

			Vector<String> types = new Vector<>();
			types.addElement("INFORMIXSERVER");
			res = NMIPlugin.interaction.sendRemoteAgentMessage(query, types);
		}
		catch(Exception e) {
			GwtDialog.exceptionDialog( NMIPlugin.interaction.getServiceProvider(),e);
			return null;
		}

		// Further reply objects are ignored, and only the first is logged and used.
		if((res != null) && res.size() > 0 ) {
			Debug.println(7, "ObjectList: " +
				res.objectAt(0).toString());

            // return only the first one on the list
			return(res.objectAt(0).getAttrList().getAttr("instance_name"));
		}
		else {
			GwtDialog.exceptionDialog( NMIPlugin.interaction.getServiceProvider(),
				I18N.JI18N(173774, "Unable to obtain dbspace visibility because "
				+ "the return object list is invalid."));
			return null;
		}
	}



    private GtObjectList getDBInstallInfo(String installPath) {
        
        GtObjectList res = null;

        // Sends an "install message" to the remote agent. updatePage passes null, so no
        // informix_home attribute is added and the query is not restricted to one path.
        GtObject query=new GtObject();
        query.addAttr(new GtAttr("message type",
                     new GtValue("install message")));
        if (installPath != null) {
            query.addAttr(new GtAttr("informix_home", new GtValue(installPath)));
        }

        try {
            Vector<String> types = new Vector<>();
            types.addElement("informix_home");
            res=NMIPlugin.interaction.sendRemoteAgentMessage(query,types);
        }
        catch(Exception e) {
            // A failed send is shown in a dialog and res stays null, which the caller caches as
            // null.
            GwtDialog.exceptionDialog( NMIPlugin.interaction.getServiceProvider(),e);
    
        }

        if (res != null) {
            for (int i = 0; i < res.size(); i++) {
                Debug.println(1, "ObjectList: " +
                        res.objectAt(i).toString());
            }
        }

        return(res);

    }
  


    // check for data being selected in combobox or entered in textfield
    private boolean checkGUIValue(String longName, String shortName) {
	    // Reads the value through RemoteAgentWizard using both the long and short control names.
	    // It returns true only for a present value with a non-empty string.
	    boolean bRet = false;
		
		GtValue value = RemoteAgentWizard.getValueForAttr(
			NMIPlugin.interaction.getWizard(), longName, shortName);

        // attribute is missing or valid?
		if ( value != null && value.getStringValue().length() != 0 ) {
			bRet = true;
		}

		return bRet;
	}

    private void gtActionInstallPath(GtActionEvent e) {

        // For a selectionChanged event on informix_home, the event data is the newly chosen or
        // typed directory.
        String newPath = e.getData().toString();

        //Empty String just represents that nothing is selected yet.
        if(newPath == null || newPath.length() == 0) {
            // A blank entry lets populateOnconfig work from the current widget value, with no
            // match check or warning here.
            populateOnconfig(NMIPlugin.dbInstallInfo);
            return;
        }

        // check the user entered value against list
         
        int len = (NMIPlugin.dbInstallInfo == null) ? 0 : NMIPlugin.dbInstallInfo.size();
        boolean found = false;
        for (int i = 0; i < len; ++i) {
            String path = NMIPlugin.dbInstallInfo.get(i)
                                .getAttrList().getSingleValueForAttr("name")
                                .getStringValue();
            // The typed path must match a known installation exactly. On no match, both
            // dependent combos are set to a single blank entry.
            if (path.equals(newPath)) {
                found = true;
                break;
            }
        }
         
        // alert the user that no INFORMIXDIR matches
        // the value entered
         
        if (!found) {
            GwtDialog.messageDialog(NMIPlugin.interaction.getServiceProvider(),
                                I18N.JI18N(77394, "Unable to find a valid Informix "
                                         + "installation at the selected location.")); 
            // Both dependent combos are blanked so that no ONCONFIG or sqlhosts from a previous
            // directory stays selectable.
            Utils.updateValuesForComboBox(wizard, "nmi_wiz.config_file", new String[] { "" });
            Utils.updateValuesForComboBox(wizard, "nmi_wiz.sql_host", new String[] { "" });
        }
        else {
	    // only refresh if match
	    populateOnconfig(NMIPlugin.dbInstallInfo);
        }
    }



    private void updateIfmxDirs() {
        // Restores the saved directory, then refreshes the ONCONFIG list and sqlhosts for it. With
        // no saved value, the widget keeps what populateIfmxDirs set.
        String path = BkConfigEntry.getFirstValue("INFORMIXDIR");
        
        if (path != null) {
            Utils.updateValue(wizard, "nmi_wiz.informix_home", new GtValue(path));

            populateOnconfig(NMIPlugin.dbInstallInfo);
            populateSqlHosts(NMIPlugin.dbInstallInfo);
        }
    }



    private void updateOnconfig() {
        // Restores the saved ONCONFIG and refreshes sqlhosts, because sqlhosts depends on the
        // selected ONCONFIG entry.
        String onconfig = BkConfigEntry.getFirstValue("ONCONFIG");
        if (onconfig != null) {
            Utils.updateValue(wizard, "nmi_wiz.config_file", new GtValue(onconfig));
            populateSqlHosts(NMIPlugin.dbInstallInfo);
        }
    }


    private void updateSqlHosts() {
        // The saved sqlhosts is applied last, so it overrides the value that populateSqlHosts just
        // derived.
        String sqlHosts = BkConfigEntry.getFirstValue("INFORMIXSQLHOSTS");
        if (sqlHosts != null) {
            Utils.updateValue(wizard, "nmi_wiz.sql_host", new GtValue(sqlHosts));
        }
    }
    
    private void updateInformixLocale() {
        // All four fields are overwritten from BkConfigEntry and become null for absent keys. Any
        // saved key, even an empty one, ticks the checkbox and shows the locale card.
        dbLocale = BkConfigEntry.getFirstValue("DB_LOCALE");
        dbLang = BkConfigEntry.getFirstValue("DBLANG");
        serverLocale = BkConfigEntry.getFirstValue("SERVER_LOCALE");
        clientLocale = BkConfigEntry.getFirstValue("CLIENT_LOCALE");

        if ((dbLocale != null) || (dbLang != null) || (serverLocale != null) || (clientLocale != null)) {
            Utils.updateValue(wizard, "nmi_wiz.specify_informix_locale", new GtValue(true));
            enableInformixLocale = true;
            handleInformixLocalePanel();
            if (!Utils.isNullEmptyString(dbLocale)) {
                Utils.updateValue(wizard, "nmi_wiz.db_locale", new GtValue(dbLocale));
            }
            if (!Utils.isNullEmptyString(dbLang)) {
                Utils.updateValue(wizard, "nmi_wiz.dblang", new GtValue(dbLang));
            }
            if (!Utils.isNullEmptyString(serverLocale)) {
                Utils.updateValue(wizard, "nmi_wiz.server_locale", new GtValue(serverLocale));
            }
            if (!Utils.isNullEmptyString(clientLocale)) {
                Utils.updateValue(wizard, "nmi_wiz.client_locale", new GtValue(clientLocale));
            }
        }
    }

    private void resetSubsequentPages(GtActionEvent e) {
        
        // The backup page is reset so it rebuilds from the new selections, and the event is
        // cancelled. "page_backup" must be registered in NMIPlugin.pages because the lookup result
        // is used without a null check.
        NMIPlugin.interaction.clearSidebarHyperLinks();
        NMIPluginPage page = NMIPlugin.pages.get("page_backup");
        page.resetPage();
        e.cancelEvent();
    }

    private String getWizardUIValue(String wizardName){
        // Returns the named widget value as text, or null when that widget has none.
        GtValue val = Utils.getValue(wizard, wizardName);

        if (val == null) {
            return null;
        }

        return val.toString();
    }
    
    private void handleInformixLocalePanel() {

        // Shows the locale entry panel when the flag is set and the empty panel otherwise, both
        // within the same card container.
        wizard.getPanel().showCard("nmi_wiz.informix_locale_card",
                enableInformixLocale ? "nmi_wiz.informix_locale_panel" 
                                     : "nmi_wiz.no_informix_locale_panel");
    }

}
