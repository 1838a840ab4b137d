package COM.ralvarex.remagents.hanara;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.remote.RemoteAgentConfigApi;
import COM.ralvarex.networker.remote.RemoteAgentConfigWizardInteractionApi;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.remagents.common.CommonPluginConstants;
import COM.ralvarex.remagents.common.FsUtils;
import COM.ralvarex.remagents.common.RapVal;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.common.WizardMessages;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/** SAP HANA plug-in for the NetWorker client configuration wizard.
 *  Builds the client backup configuration, writes the configuration files
 *  on the remote host and stores the HANA password in the client lockbox.*/
public class HANAConfigWizardPlugin implements RemoteAgentConfigApi,
GtActionListener
{

	RemoteAgentConfigWizardInteractionApi interaction;
	private GwtWizard wizard;

	RapVal.RapValEntry hanaBkConfigEntry = null;
	RapVal.RapValEntry hanaExtendedConfigEntry = null;
	RapVal.RapValEntry hanaInternalConfigEntry = null;

	Boolean applyPWDtoAllInstances=false;
	Boolean pswdChanged = false;
	private HANAStorePswdAction storePswdAction = null;
	String hanaUserPassword = null;

	/** A cache for all pages we've created */
	Hashtable< String, HANAPluginPage >  pages =
			new Hashtable< String, HANAPluginPage >();


	public GtObjectList dbInstallInfo = null;
	public String nmsapUtilFile;
	public String nsrSapCfgFile;
	public boolean useTenantUser = false;
	public String strSavesetName = null;;
	public boolean isMDC = false;
	public String strSelectedCons = null;
	public boolean useDynamicPrefix = false;
	public boolean isTypical = true;
	public Vector<String> vecSelectedCons = new Vector<String>();

        // Page maps returned to the wizard; negative entries exclude a page
    public final static int[] typicalPageMap = {2,-2,-1,-2,-2,-2};
    public final static int[] customMDCPageMap = {1,2,3,4,5,-1};
    public final static int[] modifyMDCPageMap = {-2,-2,3,4,5,-1};
    public final static int[] customPageMap = {1,2,4,-2,5,-1};
    public final static int[] modifyPageMap = {-2,-2,4,-2,5,-1};

    /** Sets the interaction API. The wizard has a wizard API it can call to
     *  interrogate the environment. Before calling other methods this
     *  method is used to save the reference.
     *  @param interaction Handle to the wizard's interaction object.*/
    public void setInteractionApi(RemoteAgentWizardInteractionApi interaction)
    {
        this.interaction = (RemoteAgentConfigWizardInteractionApi) interaction;
    }

    /* store the selected containers to generate save set
     * strSelectedCons	db1,db2,db3 ..
     */
    public void generateBackupContents()
    {
        // With no containers selected, strSelectedCons keeps its previous value.
        if ( null == vecSelectedCons || 0 == vecSelectedCons.size() )
        {
            Debug.println(1, "Unable to obtain the selected container information.");
            return;
        }

        // Entries are joined with commas and no spaces; [db1, db2] gives "db1,db2".
        StringBuffer tmpBuf = new StringBuffer(vecSelectedCons.get(0));
        for ( int i = 1; i < vecSelectedCons.size(); i++ )
        {
            tmpBuf.append(",").append(vecSelectedCons.get(i));
        }

        strSelectedCons = tmpBuf.toString();
    }


    /** Splits the comma-separated strSelectedCons into vecSelectedCons,
     *  trimming each entry.*/
    public void transformSelectedConsFromStrToVec()
    {
        // The vector is reset even when the string is empty, so old selections never survive.
        vecSelectedCons = new Vector<String>();

        if ( null == strSelectedCons || strSelectedCons.isEmpty() )
        {
            Debug.println(1, "Unable to parse selectedCons.");
            return;
        }

        // split drops trailing empty parts but keeps interior ones. "db1, db2," gives [db1, db2],
        // while "db1,,db2" gives [db1, "", db2].
        String strArray[] = strSelectedCons.split(",");
        for (int i = 0; i < strArray.length; i++)
        {
            String tmpStr = strArray[i];
            vecSelectedCons.add(tmpStr.trim());
        }
    }

	void updateMDCConfigFromHistory(){
		String tmpStr;
		// new Boolean(String) is true only for "true", in any case. A missing key keeps the
		// field's default.
		tmpStr = hanaBkConfigEntry.getFirstValue("TENANT_ADMIN");
		if (null != tmpStr)
			useTenantUser = new Boolean(tmpStr);

		tmpStr = hanaBkConfigEntry.getFirstValue("HANA_MDC");
		if (null != tmpStr)
			isMDC = new Boolean(tmpStr);

                //DATABASES=db2,db3
                strSelectedCons = hanaBkConfigEntry.getFirstValue("DATABASES");
		// DATABASES is always overwritten, possibly with null, but the vector is rebuilt only for
		// MDC.
		if (isMDC && null != strSelectedCons && !strSelectedCons.isEmpty())
		{
			transformSelectedConsFromStrToVec();
		}
	}

	/**
	 * Loads the existing configuration and returns the page map
	 * for a create or modify wizard.
	 */
	public int[] modifyWizardAttributeDisplay(GtAttrList attributeDisplay)
			throws Exception
		{
			// This runs for create as well, so the three entries exist before getWizardInstance
			// and the pages use them.
			retrieveExistingConfig();
                        if(interaction.isCreate()){
               		 return typicalPageMap;
                        }
			updateMDCConfigFromHistory();
			StringBuffer tmpSaveset = new StringBuffer("SAPHANA:");
			// The save set is "SAPHANA:" plus the SID; SID "H01" gives "SAPHANA:H01".
			tmpSaveset.append(hanaBkConfigEntry.getFirstValue("HANA_SID"));
			strSavesetName = tmpSaveset.toString();
			isTypical = false;
			 // The database selection page appears only for MDC without a tenant user. updatePages
			 // applies the same condition.
			 if (!useTenantUser && isMDC){
               		 return modifyMDCPageMap;
                        }
			else {
				return modifyPageMap;
			}
   	     }

	private void retrieveExistingConfig() throws Exception
	{
		// Get "backup config" value and parse it into RapVal.
		RapVal Config = getBkConfig();

		// Modifying requires an existing wizard configuration.
		if (!interaction.isCreate() && Config == null)
		{
			// On create with no existing config, initConfig builds empty entries instead.
			throw new Exception(WizardMessages.CANNOT_MODIFY_NON_WIZARD_CLIENT);
		}

		hanaBkConfigEntry = initConfig(Config, "NSR HANA Config");
		// The password is never kept in the loaded entry. It lives only in hanaUserPassword,
		// filled from the lockbox.
		hanaBkConfigEntry.removeValues("HANA_USR_PASSWD");

                hanaExtendedConfigEntry = initConfig(Config,
	       		   "NSR HANA Extended Config");

                hanaInternalConfigEntry = initConfig(Config,
		           "NSR HANA Internal Config");
	}

	/** Prepares the wizard: fetches the stored password when modifying
         *  and creates the wizard pages.
         *  @return Always null.
         */
	public GtAttrList getWizardInstance() throws Exception
	{

		wizard = interaction.getWizard();

	        // hanaExtendedConfigEntry is set by retrieveExistingConfig, so
	        // modifyWizardAttributeDisplay must have run first.
	        if (interaction.isVirtual())
	          hanaExtendedConfigEntry.addValue("NSR_CLIENT", interaction.getRemoteAgentHost());

		// A missing password only produces a message. The wizard still opens, and the password has
		// to be entered again.
		if(!interaction.isCreate() && (!retrieveHANAPswd()) )
		{
			GwtDialog.messageDialog(interaction.getServiceProvider(),
			I18N.JI18N(104729,"Unable to retrieve HANA user password from the NetWorker client lockbox."));
		}
		createPages();
		Debug.println(1,"Debug.level = " + Debug.level);
		return null;
	}

	/** Return the meta object for the wizard */
	public GtObject getWizardMeta() throws Exception
	{
	        GtObject meta = Util.getGuiMetaObject(getClass(),
	        "/oily/hanara/meta", "hana_wizard_plugin");
	        Debug.println(7,"meta:\n" + meta.toString());
	        return meta;
	}


	private void writeConfigFiles(GtAttrList al) {
		GtObject query = new GtObject();

		Debug.println(1, "writeConfigFiles(): Entering... ");
		query.addAttr(new GtAttr("message type",
				new GtValue("hana write cfg files message")));

		// Each location is sent only if it is set.
		if (!Utils.isNullEmptyString(nmsapUtilFile))
		{
			query.addAttr(new GtAttr("hana_wiz.util_save_location", new
					GtValue(nmsapUtilFile)));
		}

		if (!Utils.isNullEmptyString(nsrSapCfgFile))
		{
			query.addAttr(new GtAttr("hana_wiz.cfg_save_location", new
					GtValue(nsrSapCfgFile)));
		}

		query.addAttr(new GtAttr("NSR HANA Config" , new GtValue(al)));

		Vector<String> types = new Vector<String>();
		// The message type is also the only reply type expected.
		types.addElement("hana write cfg files message");
		try
		{
			interaction.sendRemoteAgentMessage(query, types);
		}
		catch (Exception e)
		{
			// A failed send is reported to the user only; the caller carries on.
			GwtDialog.exceptionDialog(interaction.getServiceProvider(), e);
			return;
		}

		Debug.println(1, "writeConfigFiles(): ...exiting. ");
	}

	void genAttrListFromConfig(RapVal.RapValEntry configEntry, GtAttrList al)
	{
		Iterator iter = configEntry.entrySet().iterator();
		while ( iter.hasNext() )
		{
		  Map.Entry entry = (Map.Entry) iter.next();
		  // type and name identify the entry itself. The password, key flag and user are kept out
		  // of the written files.
		  if (entry.getKey().toString().equals("type") ||
		      entry.getKey().toString().equals("HANA_USR_PASSWD") ||
		      entry.getKey().toString().equals("name") ||
		      entry.getKey().toString().equals("hana_key_used") ||
                      entry.getKey().toString().equals("HANA_USR")  )
		     continue;

		  // Only the first value of each key is exported.
		  al.add(new GtAttr(entry.getKey().toString(),
		        new GtValue(configEntry.getFirstValue(
		              entry.getKey().toString()) ) ) );
		}
	}

	public void exportConfigFile() {

		// Nothing is sent unless at least one file location was chosen.
		if(Utils.isNullEmptyString(nsrSapCfgFile) && Utils.isNullEmptyString(nmsapUtilFile) )
			return;

		GtAttrList al = new GtAttrList();

		genAttrListFromConfig(hanaBkConfigEntry, al);
		genAttrListFromConfig(hanaExtendedConfigEntry, al);

		String server = interaction.getClientInitialValues().getSingleValueForAttr("server").getStringValue();
		al.add(new GtAttr("NSR_SERVER", new GtValue(server) ) );
		al.add(new GtAttr("NSR_CLIENT", new GtValue(interaction.getRemoteAgentHost()) ) );

                //  check if we need to add Data Domain interface and name
                if(Utils.isDDEnabled(interaction))
                {
                	al.add(new GtAttr("NSR_DEVICE_INTERFACE", new GtValue("DATA_DOMAIN")));
                	GtValue ddinterface = Utils.getValueForAttrInPanel(wizard,
					"wizard_base.Data Domain interface", "Data Domain interface");
                	if(ddinterface != null)
                		al.add(new GtAttr("NSR_DATA_DOMAIN_INTERFACE", ddinterface));
                }

		writeConfigFiles(al);
	}


	public GtAttrList getClientCreateAttrs()
	{

		GtAttrList al = new GtAttrList();
		String cmd = null;

		// write the configuration files on the remote host
		exportConfigFile();

		// The secret is stored only on create or after a password change. A null return means the
		// store action could not be queued.
		if( interaction.isCreate() || pswdChanged )
		{
	 		if( ! storeHANAPswd() )
				return null;
		}

	   	RapVal config = RapVal.build( "" );

	   	config.addEntry( hanaBkConfigEntry );
	   	config.addEntry( hanaExtendedConfigEntry );
	   	config.addEntry( hanaInternalConfigEntry );

		// The three entries are serialized together, followed by a trailing newline.
		GtAttr ss = new GtAttr("backup config", new GtValue(config.toString()
	   		 + "\n"));
		al.add(ss);

		ss = new GtAttr("backup command", 6);
		cmd = Utils.getBackupCommandWithVirtualClient("nsrsapsv -T saphana", interaction);
		// Without a virtual-client command, the plain command is used.
		if (Utils.isNullEmptyString(cmd))
                 cmd = "nsrsapsv -T saphana";

		ss.addValue(new GtValue(cmd));

		al.add(ss);

		ss = new GtAttr("save set", 6);
		ss.addValue(new GtValue(strSavesetName));
		al.add(ss);


		if( isClientDeterminesLevelSupported() )
		{
			ss = new GtAttr( "Client determines level", new GtValue(true) );
			al.add(ss);
		}

	  	return al;
    }

    public GtAttrList getGroupCreateAttrs() { return null; }

    public GtAttrList getClientCreateReviewContents()
  	{
  		GtAttrList results = new GtAttrList();
  		GtValueList vlist = new GtValueList();
  		GtAttr attr;

  		// A clone is used so that removing keys for display leaves the entry that will be saved
  		// untouched.
  		RapVal.RapValEntry tmpBkConfigEntry =
  				(RapVal.RapValEntry) hanaBkConfigEntry.clone();

  		tmpBkConfigEntry.removeValues("hana_key_used");
                tmpBkConfigEntry.removeValues("HANA_USR");

  		attr = new GtAttr(CommonPluginConstants.GTA_PLUGIN_BACKUP_CONFIGURATION, 6);
  		Utils.prettyPrint(vlist, tmpBkConfigEntry);
  		Utils.prettyPrint(vlist, hanaExtendedConfigEntry);
  		attr.addValueList(vlist);
  		results.addAttr(attr);

  		attr = new GtAttr(CommonPluginConstants.GTA_PLUGIN_SAVE_SET, 6);
  		attr.addValue(new GtValue(strSavesetName));
  		results.add(attr);

  		return(results);
  	}

    ////////////////////////////////////////////////
    // Methods that control capabilities
    ////////////////////////////////////////////////

    /** Called by NetWorker to determine if the plugin wizard will allow
    * the user to configure for this option.
    *@return True if the configuration has the capability.
    */
    public boolean isDedupSupported() { return false; }

    /** Called by NetWorker to determine if the plugin wizard will allow
    *the user to configure for this option.
    *@return True if the configuration has the capability.
    */
    public boolean isClientDirectSupported() {
    	return Utils.isClientDirectAvailable(interaction);
    }

    /**
    * Block based backup is not the default.
    */
    public boolean isBlockBasedBackupByDefault()    { return false; }

    /** Called by NetWorker to determine if the plugin wizard will allow
    * the user to configure for this option.
    * @return True if the configuration has the capability.
    */
    public boolean isCheckpointRestartSupported()    { return false; }

    /** Called by NetWorker to determine if the plugin wizard will allow
    * the user to configure for this option.
    * @return True if the configuration has the capability.
    */
    public boolean isClientDeterminesLevelSupported() {
    	return Utils.isClientDeterminesLevelAvailable(interaction);
    }

    /** Called by NetWorker to determine if the plugin wizard will allow
    * the user to configure for this option.
    * @return True if the configuration has the capability.
    */
    public boolean isDataDomainPoolSupported()    { return true; }

    /** Called by NetWorker to determine if the plugin wizard will allow
    * the user to configure for this option.
    * @return True if the configuration has the capability.
    */
    public boolean isMediaPoolSupported()    { return true; }


    /** Check mirrors are not supported. */
    public boolean isCheckMirrorsSupported() { return false; }

    /** No check mirror information is provided.
    * @return Always null.*/
   public GtAttrList getPowerSnapCheckMirrorInformation() { return null; }

    public boolean isPowerSnapConfigured() {return false; }

   /** Returns the message that the Snapshot Control Module is not supported. */
    public String isPowerSnapSCMSupported(String scmType) {return scmType + I18N.JI18N(92714, " The plug-in does not support the Snapshot Control Module.");}

    public boolean createRemoteAccessClients() { return true; }

    /** Receive event notification from the GUI and cause the corresponding
    *  data edits to be triggered and problems to be reported, as necessary.
    * @param e Name-value object describing the event
    */

    public void gtActionPerformed(GtActionEvent e)
    {
    	HANAPluginPage page;

    	if (pages == null)
    	{
    		return;
    	}
    	// A null page means the current page is a base wizard page, not one of this plugin's
    	// pages.
    	page = pages.get(this.getPageName());

    	if (page == null)
    	{
    		if (e.getCommand().equals(GwtWizard.NEXT_BUTTON) ||
		    (e.getCommand().equals("click") && e.getName().equals("Sidebar")) )
		{
			try
			{
				page =
				pages.get(wizard.getPageName(wizard.getNextPage()));

				// in the create wizard only the next page is updated
				if (page != null && interaction.isCreate())
				{
					page.updatePage(e);
					return;
				}
				// in the modify wizard all dependent pages are updated
				if (!interaction.isCreate())
				{
					updatePages(e);
				}
        	}
			catch ( Exception exception )
			{
				exception.printStackTrace();
			}
		}

		// Tree expansion in the container browser always goes to the database selection page,
		// whichever page is current.
		if ( e.getName().equals("hana_wiz.con_browser") &&
				e.getCommand().equals("treeExpanded") )
		{
			pages.get("page_db_select").gtActionPerformed(e);
		}

		Debug.println(1, "Unrecognized page:"
				+ this.getPageName() + " Event: " + e.toString());
		return;
	}

	if (e.getCommand().equals(GwtWizard.NEXT_BUTTON))
	{
		// When a page rejects Next, the event is cancelled and the user stays on that page.
		if ( page.gtNextPerformed(e) )
		{
			String nextPageName =
					wizard.getPageName(wizard.getNextPage());
			page = pages.get(nextPageName);
			if (page != null)
			{
				page.updatePage(e);
			}
		}
		else
		{
			e.cancelEvent();
		}
	}
	else
		if (e.getCommand().equals(GwtWizard.BACK_BUTTON))
		{
			// After a successful Back, Next is re-enabled, since it may have been disabled on the
			// page left.
			if ( page.gtBackPerformed(e) )
			{
				interaction.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
			}
		}
		else
			if (e.getCommand().equals("click") &&
					e.getName().equals("Sidebar"))
			{
				// A rejected sidebar jump is cancelled the same way as a rejected Next.
				if (!page.gtHyperLinkPerformed(e))
				{
					e.cancelEvent();
				}
			}
			else
				if ( e.getName().equals("hana_wiz.con_browser") &&
						e.getCommand().equals("treeExpanded") )
				{
					pages.get("page_db_select").gtActionPerformed(e);
				}
				else
				{
					page.gtActionPerformed(e);
				}
}


    /** Used for getting the current page for stuff like
     * update
     * */
    private String getPageName()
    {
        return (interaction.getWizard().getPageName(
        		interaction.getWizard().getCurrentPage()));
    }


    /** Retrieves the existing "backup config" of the client, if there
     *  is one, and parses it.
     *
     *  @returns RapVal instance representing the configuration of the
     *    HANA client, or null if there is none or it cannot be read.
     */
    private RapVal getBkConfig()
    {
	    // No existing config
    	RapVal Config = null;
        // Get existing saved value and parse it into RapVal.
        GtValueList existingConfig =
                interaction.getClientInitialValues().
                getValueListForAttr("backup config");

        if (existingConfig != null)
        {
        	try
            {
        		String cfg = existingConfig.getFirstValue().getStringValue();
                Debug.println(5, "Existing config = " + cfg);

                // Convert any abbreviated to non-abbreviated
                cfg = cfg.replaceAll("(?m)(^|;)(\\s*)client(?=\\s*:)", "$1$2NSR_CLIENT");
                cfg = cfg.replaceAll("(?m)(^|;)(\\s*)checksum(?=\\s*:)", "$1$2NSR_CHECKSUM");
                cfg = cfg.replaceAll("(?m)(^|;)(\\s*)compress(?=\\s*:)", "$1$2NSR_COMPRESSION");
                cfg = cfg.replaceAll("(?m)(^|;)(\\s*)pool(?=\\s*:)", "$1$2NSR_DATA_VOLUME_POOL");
                cfg = cfg.replaceAll("(?m)(^|;)(\\s*)server(?=\\s*:)", "$1$2NSR_SERVER");

                Debug.println(5, "Converted config = " + cfg);
                Config = RapVal.build(cfg);
            }
           	catch (Exception e) {
                   e.printStackTrace();
                   GwtDialog.messageDialog(interaction.getServiceProvider(),
                   I18N.JI18N(128148,"Internal error. Unable to read existing wizard configuration."));
                   return null;
                }
            }
        	return(Config);
      }

    /** Return the rap entry for the given section. If the passed in
     * config is null, an empty entry is created.
     * @param config NSR_CLIENT resource attribute "backup config" value,
     *   or null.
     * @param configName -- the name of the configuration to look for
     * in config
     * @returns RapVal.RapValEntry The entry that was found.
     */
    private RapVal.RapValEntry initConfig(RapVal config, String configName)
    {
        RapVal.RapValEntry configEntry = null;

        // An empty entry keeps the "HANA" type and the section name, so it serializes like a
        // loaded one.
        if (config == null)
        {
           // Create an empty one.
           configEntry = new RapVal.RapValEntry("HANA",configName);
        }
        else
        {
           configEntry = config.getEntry("HANA", configName);
        }
        return configEntry;
    }

    /** Creates the available wizard pages and put them
     *  in cache for later use */
    private void createPages() {

  	    pages.put("page_config_type", new HANAConfigTypePage(this));
  	    pages.put("page_config_file", new HANAExistingCfgPage(this));
  	    pages.put("page_install", new HANAInstallPage(this));
  	    pages.put("page_db_select", new HANADbSelectPage(this));
  	    pages.put("page_proc_options", new HANAProcOptsPage(this));
  	    pages.put("page_config_save", new HANASaveCfgPage(this));
    }

    /** Used when modifying a wizard client to update the dependent
     *   wizard pages in turn
     * */
    private void updatePages(GtActionEvent e)
    {
      	HANAPluginPage tmpPage;

  	    	// Each page is updated and then committed with gtNextPerformed, in wizard order, so
  	    	// later pages see the values of earlier ones.
  	    	tmpPage = pages.get("page_install");
  	    	tmpPage.updatePage(e);
  	    	tmpPage.gtNextPerformed(e);
  		if( isMDC && !useTenantUser )
  		{
  			tmpPage = pages.get("page_db_select");
  			tmpPage.updatePage(e);
  			tmpPage.gtNextPerformed(e);
  		}
            tmpPage = pages.get("page_proc_options");
  	    	tmpPage.updatePage(e);
  	    	tmpPage.gtNextPerformed(e);

  	    	tmpPage = pages.get("page_config_save");
  	    	tmpPage.updatePage(e);
  	    	tmpPage.gtNextPerformed(e);

    }

    // queue a wizard action that stores the password or key in the client lockbox
	private boolean storeHANAPswd()
	{
		String secret=null;

		String hanasid = hanaBkConfigEntry.getFirstValue("HANA_SID");
		String instance = hanaBkConfigEntry.getFirstValue("HANA_INSTANCE");

		// The lockbox key must match the one retrieveHANAPswd builds, or a stored secret is not
		// found on the next modify. For SID "H01", instance "00" and user "SYSTEM" it is
		// "NWSAPHANA:H01:00:SYSTEM". With a tenant user and selected containers "db1" it is
		// "NWSAPHANA:H01:00:db1:SYSTEM".
		Boolean bkeyUsed = hanaBkConfigEntry.getFirstValue("hana_key_used").equalsIgnoreCase("TRUE");
		String user;
		if (bkeyUsed)
			user = hanaBkConfigEntry.getFirstValue("HANA_OS_USR");
		else
			user = hanaBkConfigEntry.getFirstValue("HANA_USR");
		String fieldid = null;
		if (useTenantUser)
		{
			fieldid = "NWSAPHANA:" + hanasid + ":" + instance + ":" + strSelectedCons + ":" + user;
		}
		else
			fieldid = "NWSAPHANA:" + hanasid + ":" + instance + ":" + user;

		FsUtils fsUtils = new FsUtils(interaction);
		String ACLUser = null;
		String lockBoxMsg = "";
		String retLockBoxMsg = null;

		if (bkeyUsed)
			secret = hanaBkConfigEntry.getFirstValue("HANA_USR_KEY");
		else
			secret = hanaUserPassword;

		try
		{
			// The lockbox ACL is granted to root on Unix hosts and to system on all other hosts.
			// If the OS type cannot be read, nothing is queued and the caller gets false.
			if(fsUtils.getOSType() != null && fsUtils.getOSType().equalsIgnoreCase("Unix"))
				ACLUser = "root@" + interaction.getRemoteAgentHost();
			else
				ACLUser = "system@" + interaction.getRemoteAgentHost();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}

		// The store action is queued at most once per plugin instance. Later calls return true
		// without queuing another one, so the secret in the first action is the one stored.
		if(storePswdAction == null)
		{
			retLockBoxMsg = Utils.getLockBoxInfo(interaction, "SAP HANA", "SAP HANA", "NSR HANA Config", hanasid, instance, "HANA_SID", "HANA_INSTANCE", true);

			// Other client resources reported for the same SID and instance are listed in the
			// message shown after storing.
			if (retLockBoxMsg != null && !retLockBoxMsg.isEmpty())
			{
				lockBoxMsg = lockBoxMsg + "<br>The password change was applied"
						+ " to the following client resources: ";

				lockBoxMsg = lockBoxMsg + retLockBoxMsg;
			}

			storePswdAction =
					new HANAStorePswdAction(this, interaction, 100, fieldid,
					secret, ACLUser, lockBoxMsg);
			interaction.addWizardAction(storePswdAction);
		}

		return true;
	}

    /* retrieve password or key from the client lockbox under a key built from the configured settings */
	private boolean retrieveHANAPswd()
	{
		String sid = hanaBkConfigEntry.getFirstValue("HANA_SID");
		String instance = hanaBkConfigEntry.getFirstValue("HANA_INSTANCE");
		String user = null;
		String fieldid = null;
		// A true "hana_key_used" switches both the lockbox user and the secret, from HANA_USR with
		// its password to HANA_OS_USR with HANA_USR_KEY.
		Boolean bkeyUsed = "TRUE".equalsIgnoreCase(hanaBkConfigEntry.getFirstValue("hana_key_used"));
		if (bkeyUsed)
			user = hanaBkConfigEntry.getFirstValue("HANA_OS_USR");
		else
			user = hanaBkConfigEntry.getFirstValue("HANA_USR");

		String tenantDBName = "";
		if (useTenantUser)
			tenantDBName = ":" + strSelectedCons;


		// With no user the key ends after the instance or tenant part. For SID "H01" and instance
		// "00" that is "NWSAPHANA:H01:00".
		if (user != null && !user.isEmpty())
			fieldid = "NWSAPHANA:" + sid + ":" + instance + tenantDBName + ":" + user;
		else
			fieldid = "NWSAPHANA:" + sid + ":" + instance + tenantDBName;

		GtValue pswd = null;

		try
		{
			pswd = Utils.lockboxHostRetrieveSecret(interaction, fieldid);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}

		if (pswd == null)
		{

			return false;
		}

		// The secret goes back where storeHANAPswd reads it from: into the entry as HANA_USR_KEY,
		// or into hanaUserPassword.
		if (bkeyUsed)
			hanaBkConfigEntry.setValue("HANA_USR_KEY", pswd.toString());
		else
			hanaUserPassword = pswd.toString();

		return true;
	}


}
