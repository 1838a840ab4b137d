package COM.ralvarex.remagents.hanara;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.remagents.common.FsUtils;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Vector;

/**
 * The <code>HANAInstallPage</code> promts for the locations of the SAP HANA
 * files, plus credentials required to backup the databases in a HANA system.
 * 
 */
public class   HANAInstallPage extends   HANAPluginPage
                               implements GtActionListener {
     /**
     * Construct an HANAInstallPage object.
     * 
     * @param hanaPlugin
     *            the plugin object
     */
    public HANAInstallPage(Object hanaPlugin) {
        super(hanaPlugin);
    }

    /**
     * Shared by all instances and rebuilt by every call to generateQueryCommonMsg.
     */
    public static GtObject  query = null;
    private  String strMdcCredsOption = "";

    // Flag indicating if the subsequent pages are in defaulted state
    private boolean haveSubsequentPagesReset   = false;

    /**
     * Perform non-standard action when hyperlink is selection.
     * 
     * @param e
     *            the GtActionEvent caused by selecting the hyperlink.
     */
    public boolean gtHyperLinkPerformed(GtActionEvent e) {
        Debug.println(1, "HANAInstallPage(): gtHyperLinkPerformed() called.");

        boolean bRet = true;

        /* For the first time we can treat this event as the same as next event */
        if (!bFirstTime) {
            /* Invoke next performed event, which does all the validation. */
            bRet = gtNextPerformed(e);
        } else {
            /* For the first time, enable the Next button on GUI */
            wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
        }

        Debug.println(1, "HANAInstallPage(): gtHyperLinkPerformed() returning.");
        return bRet;
    }

    /**
     * Perform non-standard action when Next button is selected.
     * 
     * @param e
     *            the GtActionEvent caused by selecting the Next button.
     */
    public boolean gtNextPerformed(GtActionEvent e) {
        Debug.println(1, "HANAInstallPage gtNextPerformed(): Entering... ");

        // Once validated, Next passes without contacting the agent again until gtActionPerformed
        // clears bValidated on a change.
        if (bValidated) {
            return true;
        }

        String sid    = getGuiValue("hana_wiz.hana_sid");
        String instance     = getGuiValue("hana_wiz.hana_instance");

        String hdbsql    = getGuiValue("hana_wiz.hdbsql_dir");
        String prefix = getGuiValue("hana_wiz.backup_prefix");

        String username = getGuiValue("hana_wiz.db_username");

        String password = getGuiValue("hana_wiz.db_password");

        String key = getGuiValue("hana_wiz.user_key");

        String hdbsql_usr= getGuiValue("hana_wiz.hdbsql_user");

        String tenantDbName = getGuiValue("hana_wiz.tenant_db_name");
        
        // Check for valid SID
        if (sid.length() != 3) {
            GwtDialog.messageDialog(HANAPlugin.interaction.getServiceProvider(),
                    I18N.JI18N(144740,
                            "The SAP system ID (SID) must be three alphanumeric characters."));
            e.cancelEvent();
            HANAPlugin.interaction.getWizard().setFocusInWindow("hana_wiz.hana_sid");
            wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
            bValidated = false;
            return false;
        }

        // Check for valid SAP HANA instance
        if (instance.length() == 2) {
        	try{
                // A two-character value such as "-1" still parses, and the range check below
                // rejects it.
                int i = Integer.parseInt(instance);
                if (i < 0 || i > 99)
                {
                	GwtDialog.messageDialog(HANAPlugin.interaction.getServiceProvider(),
                            I18N.JI18N(104733,
                                    "The SAP HANA instance must be a two digit number between 00 and 99.")); 
                            e.cancelEvent();
                            HANAPlugin.interaction.getWizard().setFocusInWindow("hana_wiz.hana_instance");
                            wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
                            bValidated = false;
                            return false;
                }
            } catch (NumberFormatException nfe)
            {
                // not an integer value
            	GwtDialog.messageDialog(HANAPlugin.interaction.getServiceProvider(),
                        I18N.JI18N(104733,
                                "The SAP HANA instance must be a two digit number between 00 and 99.")); 
        		        HANAPlugin.interaction.getWizard().setFocusInWindow("hana_wiz.hana_instance");

        		        e.cancelEvent();
                wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
                bValidated = false;
                return false;
            }
        } else {
        	GwtDialog.messageDialog(HANAPlugin.interaction.getServiceProvider(),
                    I18N.JI18N(104733,
                            "The SAP HANA instance must be a two digit number between 00 and 99.")); 
                        HANAPlugin.interaction.getWizard().setFocusInWindow("hana_wiz.hana_instance");
                        e.cancelEvent();
                        wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
                        bValidated = false;
                        return false;
        }
        		
		    // Verify that hdbsql exists in the given directory

        FsUtils fsUtil = new FsUtils(HANAPlugin.interaction);
        try {
            if (!fsUtil.doesFileExist(hdbsql+"/hdbsql")) {
            	GwtDialog.messageDialog(HANAPlugin.interaction.getServiceProvider(),
                        I18N.JI18N(104734,
                                "Cannot find hdbsql in the path specified.")); 
                        HANAPlugin.interaction.getWizard().setFocusInWindow("hana_wiz.hdbsql_dir");

                        e.cancelEvent();
                wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
                bValidated = false;
                return false;
            }
        } catch (Exception exception) {
            GwtDialog.exceptionDialog(HANAPlugin.interaction.getServiceProvider(),
                    exception);
            e.cancelEvent();
            return false;
        }

       if(useCreds()) {
            key = "";
            hdbsql_usr = "";
        } else {
            username = "";
            password = "";
        }

       // check to verify that tenant db name is non-empty when the tenant creds option is selected
       if(HANAPlugin.useTenantUser && tenantDbName.isEmpty()) {
           GwtDialog.messageDialog(HANAPlugin.interaction.getServiceProvider(),
                   I18N.JI18N(144741,
                           "The tenant database name is mandatory."));
                           e.cancelEvent();
                           HANAPlugin.interaction.getWizard().setFocusInWindow("hana_wiz.tenant_db_name");
           wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
           bValidated = false;
           return false;
        }
        generateQueryCommonMsg(sid, instance, hdbsql, prefix, username, password, key, hdbsql_usr, tenantDbName);

        // Success here only means that sending the message did not throw. The reply is not
        // examined.
        if (!verifyConnect()) {
            wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
            bValidated = false;
            e.cancelEvent();
            return false;
        }
        
        // The connection was verified; store the values the user supplied
        // for the config save.
        
       // Ensure we generate all hyperlink pages in special cases..
        updatePageMap();

        // The SID is used to name the saveset.
        BkConfigEntry.setValues("HANA_SID",sid);
        BkConfigEntry.setValues("HANA_INSTANCE", instance);
        // For example, SID "ABC" gives the saveset name "SAPHANA:ABC".
        HANAPlugin.strSavesetName =
                     "SAPHANA:" + sid;
        
        // Initialize the Databases list and try to select any existing connections
        if(HANAPlugin.useTenantUser)
      	{
      		storeCons(tenantDbName);
      	}
        
        else if(HANAPlugin.isMDC && HANAPlugin.isTypical) {
        	
        		// For an MDC system using system credentials in typical mode, the database
        		// selection page is refreshed and advanced here without the user visiting it.
        		HANAPlugin.pages.get("page_db_select").updatePage(e);
                HANAPlugin.pages.get("page_db_select").gtNextPerformed(e);
        
        }
      
       
       // A non-MDC system stores a one-element list holding "" and regenerates the backup
       // contents.
       if(!HANAPlugin.isMDC) {
            // Store an empty string when the user has not selected any databases.
        	storeCons("");
        	
        }

        // For MDC with system credentials, DATABASES is not written here.
        if(HANAPlugin.isMDC && HANAPlugin.useTenantUser)
			// Store DATABASES only for MDC System and the creds used is Tenant user/GSB user
			BkConfigEntry.setValue("DATABASES",HANAPlugin.strSelectedCons);

		// Store an empty attribute for DATABASES when regular single-tenant HANA System
		if(!HANAPlugin.isMDC) {
			// The attribute is removed rather than stored as an empty value.
			BkConfigEntry.removeValues("DATABASES");
		}

		// Store values differently based on whether MDC or regular single-tenant sys
		if(HANAPlugin.isMDC) {
			BkConfigEntry.setValues("HANA_MDC","TRUE");
		} else {
			BkConfigEntry.setValues("HANA_MDC","FALSE");
		}

      // Store values differently based on whether Tenant user is used
		if(HANAPlugin.useTenantUser) {
			BkConfigEntry.setValues("TENANT_ADMIN","TRUE");
		} else {
			BkConfigEntry.setValues("TENANT_ADMIN","FALSE");
		}
		
        // Apply config data for all forms...
		    BkConfigEntry.setValues("HANA_BIN",hdbsql);
        // An empty prefix removes the attribute instead of storing "".
        if (!prefix.equals("")) {
        	BkConfigEntry.setValues("HANA_BACKUP_PREFIX",prefix);
        	
        }
        else {
                        BkConfigEntry.removeValues("HANA_BACKUP_PREFIX");
        }
        
        if (HANAPlugin.useDynamicPrefix) {
            BkConfigEntry.setValues("HANA_DYNAMIC_PREFIX","TRUE");
       }
        else {
                       BkConfigEntry.setValues("HANA_DYNAMIC_PREFIX","FALSE");
       }

        if (key.equals("")) {
        	BkConfigEntry.setValues("hana_key_used", "FALSE");
        	BkConfigEntry.removeValues("HANA_USR_KEY");
        	BkConfigEntry.removeValues("HANA_OS_USR");
        	BkConfigEntry.setValues("HANA_USR", username);
            // The pair is joined with "/", and updateUserNameandPswd restores the fields only when
            // splitting gives exactly two tokens. For example, "sys/pa/ss" splits into three
            // tokens, so nothing is restored.
            HANAPlugin.hanaUserPassword = username+"/"+password;
        } else {
        	BkConfigEntry.setValues("hana_key_used", "TRUE");
        	BkConfigEntry.removeValues("HANA_USR");
        	BkConfigEntry.setValues("HANA_USR_KEY", key);
        	BkConfigEntry.setValues("HANA_OS_USR", hdbsql_usr);
        }

        // Let's set some internal flag
        bValidated = true;
        bFirstTime = false;

        Debug.println(1, "HANAInstallPage gtNextPerformed(): ...Exiting. ");
        return true;
    }

    /**
     * Perform non-standard action when anything in trigger this event.
     * 
     * @param e
     *            the GtActionEvent caused by anything
     */
    public void gtActionPerformed(GtActionEvent e) {
        boolean isTenantDbNameValid =  true;

        Debug.println(1, "HANAInstallPage gtActionPerformed(): Entering... ");

      // Next starts disabled and is re-enabled only when every required field below is non-empty.
      enablingNextUpdate(false);

      if (e != null) {
            if (e.getCommand().equals("selectionChanged") ||
                e.getCommand().equals("dataChanged")) {

                bValidated = false;

                if (e.getName().equals("hana_wiz.db_password") ||
                    e.getName().equals("hana_wiz.user_key"))
                    if (!HANAPlugin.interaction.isCreate()) {
                        HANAPlugin.pswdChanged = true;
                    }

                if (e.getName().equals("hana_wiz.hana_sid")) {
                    HANAPlugin.pswdChanged = true;
                    updateDBDetails((String)(e.getData()));
                }

                if (e.getName().equals("hana_wiz.dynamic_prefix")) {
                    // The event data for these widgets must be a Boolean, or the cast throws.
                    HANAPlugin.useDynamicPrefix = (Boolean)e.getData();
                }

                if (e.getName().equals("hana_wiz.mdc_mode")) {
                    HANAPlugin.isMDC = (Boolean)e.getData();
                    // Leaving MDC mode forces system credentials in updateMdcCredsOption, so a
                    // tenant user selection counts as a credentials change.
                    if(!HANAPlugin.isMDC && HANAPlugin.useTenantUser) HANAPlugin.pswdChanged = true;

                    // Ensure the radio pane option is updated now!
                    updateMdcCredsOption(true);
                    updatePageMap();
                    // The flag is cleared so resetSubsequentPages below acts on this change.
                    haveSubsequentPagesReset = false;
                }

                // Switch between system credentials and tenant user credentials.
                if (e.getName().equals("hana_wiz.mdc_creds_rpane")) {
                   strMdcCredsOption = (String)e.getData();
                   if(strMdcCredsOption.equals(HANAPluginConstants.HANA_WIZ_RADIO_SYSTEM_CREDS)) {
                       HANAPlugin.useTenantUser = false;
                   } else {
                       HANAPlugin.useTenantUser = true;
                   }
               		HANAPlugin.pswdChanged = true;
                   updatePageMap();
                   haveSubsequentPagesReset = false;

                   // If the user has not selected the creds for tenant user, reset database
                   //name text box
                   if(!HANAPlugin.useTenantUser) {
                       // The tenant name is cleared when system credentials are chosen, so it is
                       // not required or sent.
                       Utils.updateValue(HANAPlugin.interaction.getWizard(), "hana_wiz.tenant_db_name", new GtValue(""));
                   }
                   Utils.enableDisableComponent(HANAPlugin.interaction.getWizard(), "hana_wiz.tenant_db_name", HANAPlugin.useTenantUser);

                }

                // Reset the subsequent pages once after a change on this page.
                resetSubsequentPages(e);
            }
	}

	// Enable Next only when all required values are filled in.
    // If tenant user creds option is selected, the tenant database
    // name is required as well.
	if (HANAPlugin.useTenantUser
            && getGuiValue("hana_wiz.tenant_db_name").isEmpty()) {
	    isTenantDbNameValid = false;
	}

    // Either username and password, or key and OS user, must both be filled. The instance, SID,
    // hdbsql directory and, for tenant users, the tenant name are also required.
    if ((checkGUIValue("hana_wiz.db_password","db_password") &&
     checkGUIValue("hana_wiz.db_username","db_username")) ||
	 (checkGUIValue("hana_wiz.user_key","user_key") &&
	 checkGUIValue("hana_wiz.hdbsql_user","hdbsql_user")))
	if (checkGUIValue("hana_wiz.hana_instance","hana_instance"))
	   if (checkGUIValue("hana_wiz.hana_sid","hana_sid"))
	      if (checkGUIValue("hana_wiz.hdbsql_dir","hdbsql_dir"))
	         if (isTenantDbNameValid)
	            enablingNextUpdate(true);

        Debug.println(1, "HANAInstallPage gtActionPerformed(): ...Exiting. ");
    }

    public boolean gtBackPerformed(GtActionEvent e) {
        return gtHyperLinkPerformed(e);
    }

    public void updatePage(GtActionEvent e) {

        Debug.println(1, "HANAInstallPage updatePage(): Entering... ");
        // Entering the page clears the flag, so the first change made afterwards resets the later
        // pages again.
        haveSubsequentPagesReset = false;
        enablingNextUpdate(true);

        if (bValidated) {
            return;
        }

        // Determine the interaction type (create or modify)
        boolean bModifyCfg = !HANAPlugin.interaction.isCreate();

        // In create mode Next starts disabled. The gtActionPerformed call at the end re-enables it
        // once the required fields are filled.
        if (!bModifyCfg)
            HANAPlugin.interaction.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);

        // Install info is fetched once and cached in HANAPlugin. If the fetch failed it stays null
        // and is tried again on the next visit.
        if (HANAPlugin.dbInstallInfo == null)
        {
            HANAPlugin.dbInstallInfo = getInstallInfo();
        }

        // Update each field with the current program attributes
        updateDefaulSidValues();
        updateSID();
	    updateInstance();
        updateHdbsql();
        updateBackupPrefix();
        updateDynamicPrefix();
        updateMdcCredsOption(false);
        // This must run before updateKey, because both set creds_rpane and a stored key has to
        // win.
        updateUserNameandPswd();
        updateKey();
        // This re-evaluates the Next button from the values just filled in. With a null event only
        // the required-field check runs.
        gtActionPerformed(e);

        Debug.println(1, "HANAInstallPage updatePage(): ...Exiting. ");
    }

    private String getGuiValue(String component) {

        GtValue val = Utils.getValue(wizard, component);

        if (val == null) {
            return "";
        } else {
            return val.toString();
        }

    }

    // Method to query the HANA install information from the remote agent
    private GtObjectList getInstallInfo()
   {
      GtObject query = new GtObject();
      query.addAttr(new GtAttr("message type",
                new GtValue("hana install message")));

      GtObjectList res = null;

        try {
     	  Vector<String> types = new Vector<String>();
           types.addElement("hana_install_info");
           res = HANAPlugin.interaction.sendRemoteAgentMessage(query, types);         
       }
       catch (Exception e) {
        	GwtDialog.exceptionDialog(HANAPlugin.interaction.getServiceProvider(),
                    e);
        }

      if (res != null) {
         for (int i = 0; i < res.size(); i++) {
            Debug.println(1, "ObjectList: " + res.objectAt(i).toString());
         }
      }
      // Returns null when the message fails, after the exception dialog has been shown.
      return res;

   }

    private boolean checkGUIValue(String longName, String shortName)
         {
            GtValue value = RemoteAgentWizard.getValueForAttr(HANAPlugin.interaction.getWizard(),longName, shortName);

      	    if(value != null && value.getStringValue().length() != 0) {
            	return true;
            }
               return false;
    }

    //Method to update drop down box
    private void updateDefaulSidValues()
    {
        // A list with a single attribute leaves the combo box as it is. updateDBDetails uses the
        // same test.
        if (HANAPlugin.dbInstallInfo == null || HANAPlugin.dbInstallInfo.get(0).getAttrList().size() == 1){
        	return;
        }
        int i = HANAPlugin.dbInstallInfo.get(0).getAttrList().size();
        String [] values = new String[i];
        int j = 0;
        GtAttr attr = null;
        Iterator<GtAttr> iter = HANAPlugin.dbInstallInfo.get(0).getAttrList().iterator();

        // Slot 0 stays blank and SIDs fill from the end. Three attributes, one marked
        // hana_install_info and two SIDs, give {"", second SID, first SID}.
        values[j] = "";
        while (iter.hasNext()) {
            attr = iter.next();

            if (attr.getValueList().getFirstValue().
                   getStringValue().equalsIgnoreCase("hana_install_info")) {
                continue;
            }

            values[i-1] = attr.getName();
            i--;
        }

        Utils.updateValuesForComboBox(wizard, "hana_wiz.hana_sid", values);
    }

    private void updateSID()
    {
        String sid = BkConfigEntry.getFirstValue("HANA_SID");
        if (sid != null) {
        	Utils.updateValue(wizard, "hana_wiz.hana_sid", new GtValue(sid));
        }
    }


    private void updateInstance()
    {
        String inst = BkConfigEntry.getFirstValue("HANA_INSTANCE");
        if (inst != null) {
        	Utils.updateValue(wizard,"hana_wiz.hana_instance", new GtValue(inst));
        }
    }

    private void updateHdbsql()
    {
        String hdbsql = BkConfigEntry.getFirstValue("HANA_BIN");
        if (hdbsql != null) {
        	Utils.updateValue(wizard, "hana_wiz.hdbsql_dir", new GtValue(hdbsql));
        }
    }

    private void updateBackupPrefix()
    {
        String bkprefix = BkConfigEntry.getFirstValue("HANA_BACKUP_PREFIX");
        if (bkprefix != null) {
           Utils.updateValue(wizard, "hana_wiz.backup_prefix", new GtValue(bkprefix));
        }
    }

    private void updateDynamicPrefix()
    {
        String dynamic_prefix =
              BkConfigEntry.getFirstValue("HANA_DYNAMIC_PREFIX");
        if (dynamic_prefix != null) {
           HANAPlugin.useDynamicPrefix = new Boolean(dynamic_prefix);
           Utils.updateValue(HANAPlugin.interaction.getWizard(), "hana_wiz.dynamic_prefix", new GtValue(HANAPlugin.useDynamicPrefix));
        }
    }

    private void updateUserNameandPswd()
   {
       if(HANAPlugin.hanaUserPassword != null){
           String [] tokens = HANAPlugin.hanaUserPassword.split("/");
           if(tokens.length==2)
           {
               Utils.updateValue(wizard, "hana_wiz.db_username", new GtValue(tokens[0]));
               Utils.updateValue(wizard, "hana_wiz.db_password", new GtValue(tokens[1]));
               Utils.updateValuesForRadioPane(wizard, "hana_wiz.creds_rpane", HANAPluginConstants.HANA_WIZ_RADIO_CREDS);
           }

       }
   }

   /**
    * When called from gtActionPerformed the change came from the mdc_mode widget itself, so the
    * widget is not written back.
    */
   private void updateMdcCredsOption(boolean isFromActionPerformed) {
       // Only if this is called from updatePage(),
       // update the GUI component.
       if(!isFromActionPerformed)
           Utils.updateValue(HANAPlugin.interaction.getWizard(), "hana_wiz.mdc_mode", new GtValue(HANAPlugin.isMDC));

       // We only support creds for tenant database for MDC system. Default to use
       // system credentials for non-MDC system.
       Utils.enableRadioPane(HANAPlugin.interaction.getWizard(), "hana_wiz.mdc_creds_rpane", HANAPlugin.isMDC);
       // Non-MDC systems always use system credentials.
       if(!HANAPlugin.isMDC) {
           HANAPlugin.useTenantUser = false;
       }

       // There should be atleast one tenant database name
       if(!HANAPlugin.useTenantUser) {
           Utils.updateValue(HANAPlugin.interaction.getWizard(), "hana_wiz.tenant_db_name", new GtValue(""));
           strMdcCredsOption = HANAPluginConstants.HANA_WIZ_RADIO_SYSTEM_CREDS;
       } else {

       	// Without a stored tenant name this returns early, leaving the radio pane and the text box
       	// state unchanged.
       	if(null == HANAPlugin.vecSelectedCons || HANAPlugin.vecSelectedCons.size() < 1) {
               Debug.println(1, "Unable to obtain the tenant database name.");
               return;
           }

           Utils.updateValue(HANAPlugin.interaction.getWizard(), "hana_wiz.tenant_db_name", new GtValue(HANAPlugin.vecSelectedCons.get(0)));
           strMdcCredsOption = HANAPluginConstants.HANA_WIZ_RADIO_LOCAL_CREDS;

       }

       Utils.updateValuesForRadioPane(HANAPlugin.interaction.getWizard(), "hana_wiz.mdc_creds_rpane", strMdcCredsOption);

       // Disable the tenant db name text box when user has not selected the
       // tenant creds radio pane option.
       Utils.enableDisableComponent(HANAPlugin.interaction.getWizard(), "hana_wiz.tenant_db_name", HANAPlugin.useTenantUser);

   }

   private void updateKey()
    {
        String hdbsql_usr = BkConfigEntry.getFirstValue("HANA_OS_USR");
        if (hdbsql_usr != null) {
        	Utils.updateValue(wizard, "hana_wiz.hdbsql_user", new GtValue(hdbsql_usr));
        } else {
        	// When no OS user is stored, the field defaults to "root".
        	Utils.updateValue(wizard, "hana_wiz.hdbsql_user", new GtValue("root"));
        }

        String key = BkConfigEntry.getFirstValue("HANA_USR_KEY");
        if (key != null) {
        	Utils.updateValue(wizard, "hana_wiz.user_key", new GtValue(key));
        	// A stored key selects the key option in the credentials radio pane.
        	Utils.updateValuesForRadioPane(wizard, "hana_wiz.creds_rpane", HANAPluginConstants.HANA_WIZ_RADIO_KEY);
        }
    }


    private void resetSubsequentPages(GtActionEvent e) {

        // Repeated edits on this page reset the other pages only once, until updatePage or an MDC
        // or credentials change clears the flag.
        if(haveSubsequentPagesReset) return;
        haveSubsequentPagesReset = true;

        // Ensure we reset other hyperlink pages because we dont want to retain
        // the previous state of other links..
        HANAPlugin.interaction.clearSidebarHyperLinks();
        // Only for non-tenant user, the page_db_select page is already generated.
        if (!HANAPlugin.useTenantUser && HANAPlugin.isMDC) {
            HANAPluginPage page = HANAPlugin.pages.get("page_db_select");
            // Only in this case has the database selection page already been generated.
            page.resetPage();
        }
    }

    // Method to generate a common message for HANA SDK
    // This method initializes the query variable
    public void generateQueryCommonMsg(String sid, String instance , String hdbsql_dir, String prefix,
    		String username, String password, String key, String hdbsql_usr, String tenantDbName) {
    	
        // The static query is rebuilt from scratch on every call, and verifyConnect reads it right
        // after.
        query = new GtObject();
        
        query.addAttr(new GtAttr("HANA_SID", new GtValue(sid)));
        query.addAttr(new GtAttr("HANA_INSTANCE", new GtValue(instance)));
        query.addAttr(new GtAttr("HANA_BIN", new GtValue(hdbsql_dir)));
        query.addAttr(new GtAttr("HANA_BACKUP_PREFIX", new GtValue(prefix)));
        
        // DATABASES is sent only when a tenant name was entered.
        if(tenantDbName.length() > 0) {
        	query.addAttr(new GtAttr("DATABASES", new GtValue(tenantDbName)));
        }

        query.addAttr(new GtAttr("HANA_USR",new GtValue(username)));
        query.addAttr(new GtAttr("HANA_USR_KEY",new GtValue(key)));
        query.addAttr(new GtAttr("HANA_OS_USR",new GtValue(hdbsql_usr)));
        GtAttr pswdAttr = new GtAttr("HANA_USR_PASSWD", new GtValue(password));
        query.addAttr(pswdAttr);
        // Mark the password attribute as an encrypted one
        GtAttr pswdMetaAttr
           = new GtAttr("HANA_USR_PASSWD", 6);
        // The shared query is replaced by the object that setEncrAttr returns, and that object
        // carries the password's encrypted marking.
        query = HANAPlugin.interaction.setEncrAttr(query, new GtAttrList(pswdMetaAttr));
    }
    
    //Method to verify validity of connection from HANA Server
    private boolean verifyConnect()
   {

        Debug.println(1, "verifyConnect(): Entering... ");

        // The added message fields go on a copy, so the shared query built by
        // generateQueryCommonMsg keeps only the common fields.
        GtObject query = (GtObject)HANAInstallPage.query.clone();
        query.addAttr(new GtAttr("message type",
                new GtValue("hana connect message")));
        query.addAttr(new GtAttr("HANA_MDC",
                new GtValue(HANAPlugin.isMDC)));
        query.addAttr(new GtAttr("TENANT_ADMIN",
                new GtValue(HANAPlugin.useTenantUser)));
        
        Vector<String> types = new Vector<String>();
        types.addElement("hana connect message");
        
        try
        {
        	HANAPlugin.interaction.sendRemoteAgentMessage(query, types);
        }	 
        catch (Exception e) 
        {
            GwtDialog.exceptionDialog(HANAPlugin.interaction.getServiceProvider(), e);
            return false;
        }
        Debug.println(1, "verifyConnect(): ...exiting. ");
        return true;
    }
    
    // Asks whether a password change should be applied to the other
    // instances that use the same HANA user name.
    private void checkApplyPswd( String serviceType, String service, String user) {
    	
    Vector<String> otherInstances = new Vector<String>(); 
    StringBuilder sb = new StringBuilder();
    String serviceNames = "";

    if (otherInstances.size() > 0)
    {
      int i;
      // Names are joined with ",\n " and the last one gets no separator. For example, "a" and "b"
      // give "a,\n b".
      for(i=0; i< otherInstances.size()-1; i++)
      {
         sb.append( otherInstances.elementAt(i));
         sb.append(",\n ");
      }
      sb.append( otherInstances.elementAt(i));
      serviceNames = sb.toString();
    }

    if(!serviceNames.isEmpty())
    {
       Object[] msgArgs = new Object[] {user, serviceNames};
       GwtDialog dialog = null;

       String msg = MessageFormat.format("Do you want to apply this same password change to all the other client resources with the HANA instance username \"{0}\" running on the following port(s):\n{1}", msgArgs);
       dialog = Utils.getDialogBoxWithCheckBox(HANAConfigWizardPlugin.class, HANAPlugin.interaction.getServiceProvider(),this, null, msg, "/oily/hanara/meta", "hana_pwd_dialog_with_checkbox");

       if(dialog != null) {
			dialog.show();
			String yesNo = dialog.getResult();
			// Only a Yes answer sets the flag. Any other answer leaves it as it was.
			if(yesNo.equals(GwtDialog.YES_BUTTON))
			    HANAPlugin.applyPWDtoAllInstances = true;
       }
    }
    }

    boolean useCreds ()
    {
		 String radio_txt = Utils.getValue(wizard, "hana_wiz.creds_rpane").toString();
		 if (radio_txt.equalsIgnoreCase(HANAPluginConstants.HANA_WIZ_RADIO_CREDS))
			 return true;
		 else return false;
    }
    
    //helper method to readjust dbInstanceinfo according the specified SID
    private void updateDBDetails(String SID) {
    	
    	if( SID == null || SID.isEmpty() || HANAPlugin.dbInstallInfo == null 
				|| HANAPlugin.dbInstallInfo.get(0).getAttrList().size() == 1)
    		return;
    	GtAttr attr = null;
     
    	Iterator<GtAttr> iter = HANAPlugin.dbInstallInfo.get(0).getAttrList().iterator();

        while (iter.hasNext()) 
        {
            attr = iter.next();

            if (!attr.getValueList().getFirstValue().
                   getStringValue().equalsIgnoreCase("hana_install_info")) 
            {
            	// The match is exact and case-sensitive against the attribute name.
            	if (attr.getName().equals(SID))
            	{
            		break;
            	}
            	
            }
        }
        
        // With no match the loop ends on the last attribute, so this name check stops that
        // attribute from being used.
        if ((attr == null) || (!SID.equals(attr.getName())))
        	return;
        
    	GtValue value = attr.getValueList().getFirstValue();
    	
    	Utils.updateValue(wizard, "hana_wiz.hana_instance", value);
    	
    	// For example, SID "ABC" with instance value "00" gives "/usr/sap/ABC/HDB00/exe".
    	String path = "/usr/sap/"+SID+"/HDB"+value.getStringValue()+"/exe";
    	 
    	Utils.updateValue(wizard, "hana_wiz.hdbsql_dir", new GtValue(path));
    }
    
 // helper method to store the given database name as the selected databases list.
    public void storeCons(String conName)
    {
    	if(null == conName){
			Debug.println(2, "Unable to store the tenant database name.");
			return;
		}
		
		// The selected list is replaced by a single entry, and the backup contents are regenerated
		// from it.
		HANAPlugin.vecSelectedCons = new Vector<String>();
		HANAPlugin.vecSelectedCons.add(conName);
		HANAPlugin.generateBackupContents();	

    }
    
}
