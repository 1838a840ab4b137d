/*
 * Runs a multi-page wizard that configures Sybase backups for a remote agent framework. The
 * constructor registers eight page objects under an index and a name, and the page maps handed to
 * the framework decide which pages the typical, custom and modify flows show. gtActionPerformed
 * receives every wizard event, forwards Next, Back, sidebar and other events to the current
 * SybPage, refreshes the page being entered, and tracks the furthest page reached. All pages share
 * one SybWizConfig, which is loaded from the stored client resource when modifying. On finish the
 * config becomes client resource attributes and an optional text parameter file, and a queued
 * lockbox action stores secrets and grants hosts access.
 */
package COM.ralvarex.remagents.sybra.backup;

import COM.ralvarex.comtsk.rap.RapResourceNode;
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
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.config.ClientConfigWizard;
import COM.ralvarex.networker.remote.RemoteAgentConfigApi;
import COM.ralvarex.networker.remote.RemoteAgentConfigWizardInteractionApi;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.remagents.common.CommonPluginConstants;
import COM.ralvarex.remagents.common.FsUtils;
import COM.ralvarex.remagents.common.RapVal;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.common.WizardMessages;
import COM.ralvarex.remagents.sybra.common.SybPluginConstants;
import COM.ralvarex.remagents.sybra.common.SybWizardMessages;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Vector;

/**
 * Implements the framework's configuration plug-in callbacks and also listens to GUI actions.
 * setInteractionApi must run before the other callbacks because it creates the interaction handle,
 * fsUtils and config, which most methods dereference.
 */
public class SybConfigWizardPlugin implements RemoteAgentConfigApi, GtActionListener
{
	/**
	 * Configuration collected across the wizard; getConfig and getSSNameVlist create one lazily if
	 * setInteractionApi has not set it yet.
	 */
	SybWizConfig config = null;

	// Page index definitions
	static int SYB_WIZ_PAGE_CONFIG_TYPE_IDX = 0;
	static int SYB_WIZ_PAGE_CONFIG_TEMPLATE_IDX = 1;
	static int SYB_WIZ_PAGE_SYBASE_INSTALL_INFO_IDX = 2;
	static int SYB_WIZ_PAGE_DB_SELECT_IDX = 3;
	static int SYB_WIZ_PAGE_OPTS_BASIC_IDX = 4;
	static int SYB_WIZ_PAGE_OPTS_DATA_CONSISTENCY_IDX = 5;
	static int SYB_WIZ_PAGE_OPTS_ADV_IDX = 6;
	static int SYB_WIZ_PAGE_CONFIG_EXPORT_LOC_IDX = 7;

	/**
	 * One past the last plug-in page, so 8. It is used as furthestPageIndex when every plug-in
	 * page counts as reached: on modify, or after Next from the last plug-in page of a flow.
	 */
	static int PAGE_FRAMEWORK_COMMON_IDX = SYB_WIZ_PAGE_CONFIG_EXPORT_LOC_IDX + 1;

	static int SYB_WIZ_PAGE_INVALID_IDX = -1; //Page not available

	/**
	 * Highest page index the user has unlocked. It starts at -1, is set to 0 on create or 8 on
	 * modify, moves forward on Next from the furthest page, and is pulled back by
	 * disableHyperLinks.
	 */
	private int furthestPageIndex = -1;

	/**
	 * Slot i belongs to page i and holds the index of the page after it; -1 ends the chain and -2
	 * (SYB_WIZ_PAGE_INVALID_IDX - 1) marks a page left out, which the reset methods skip. In the
	 * typical flow, type (0) leads to install info (2), which ends the plug-in pages.
	 */
	private static int TypicalPageMap[] = { SYB_WIZ_PAGE_SYBASE_INSTALL_INFO_IDX, // CONFIG_TYPE
			SYB_WIZ_PAGE_INVALID_IDX - 1, // CONFIG_TEMPLATE
			SYB_WIZ_PAGE_INVALID_IDX, // SYBASE_INSTALL_INFO
			SYB_WIZ_PAGE_INVALID_IDX - 1, // DB_SELECT
			SYB_WIZ_PAGE_INVALID_IDX - 1, // OPTS_BASIC
			SYB_WIZ_PAGE_INVALID_IDX - 1, // OPTS_DATA_CONSISTENCY
			SYB_WIZ_PAGE_INVALID_IDX - 1, // OPTS_ADV
			SYB_WIZ_PAGE_INVALID_IDX - 1 // CONFIG_EXPORT_LOC
	};
	/**
	 * The custom flow visits every page in order, 0 to 7, and the export page's -1 ends it.
	 */
	private static int CustomPageMap[] = { SYB_WIZ_PAGE_CONFIG_TEMPLATE_IDX, SYB_WIZ_PAGE_SYBASE_INSTALL_INFO_IDX,
			SYB_WIZ_PAGE_DB_SELECT_IDX, SYB_WIZ_PAGE_OPTS_BASIC_IDX, SYB_WIZ_PAGE_OPTS_DATA_CONSISTENCY_IDX,
			SYB_WIZ_PAGE_OPTS_ADV_IDX, SYB_WIZ_PAGE_CONFIG_EXPORT_LOC_IDX, SYB_WIZ_PAGE_INVALID_IDX, };

	/**
	 * The modify flow leaves out the type and template pages; its chain runs from install info
	 * (slot 2 holds 3) through the option pages to the export page, which ends it.
	 */
	private static int ModifiedPageMap[] = { SYB_WIZ_PAGE_INVALID_IDX - 1, // CONFIG_TYPE
			SYB_WIZ_PAGE_INVALID_IDX - 1, // CONFIG_TEMPLATE
			SYB_WIZ_PAGE_DB_SELECT_IDX, SYB_WIZ_PAGE_OPTS_BASIC_IDX, SYB_WIZ_PAGE_OPTS_DATA_CONSISTENCY_IDX,
			SYB_WIZ_PAGE_OPTS_ADV_IDX, SYB_WIZ_PAGE_CONFIG_EXPORT_LOC_IDX, SYB_WIZ_PAGE_INVALID_IDX // LAST_PAGE	
	};

	/**
	 * Framework handle cast from the value given to setInteractionApi; used for the wizard widget,
	 * lockbox calls, dialogs and the client resource data.
	 */
	RemoteAgentConfigWizardInteractionApi interaction;
	GwtWizard wizard;

	FsUtils fsUtils = null;

	// variables to store the resources the plug-in creates
	String SybBackupCommand = null;
	String SybSSName = null; // syb save set name
	// current page map to be used.
	// used to convert page index from page index define to current page index.
	int currentPageMap[] = null;

	// page name (framework name)
	private HashMap<Integer, String> pageNames = new HashMap<Integer, String>();
	/**
	 * Reverse of pageNames, from page name to index.
	 */
	private HashMap<String, Integer> pageIndexes = new HashMap<String, Integer>();

	// all pages
	private HashMap<String, SybPage> pages = new HashMap<String, SybPage>();

	// sidebar hyperlink name to page name
	private HashMap<String, String> pageNamesHp = new HashMap<String, String>();

	/**
	 * Public; when null or empty, exportFile writes nothing and does not mark the config as
	 * exported.
	 */
	public String cfgFileName = null;

	/**
	 * Fills the three lookup maps and creates one page object per index 0 to 7, each given this
	 * plug-in, its index and its name. A page can then be found by index, by name, or by the
	 * sidebar link text.
	 */
	public SybConfigWizardPlugin()
	{

		pageNames.put(SYB_WIZ_PAGE_CONFIG_TYPE_IDX, "page_config_type");
		pageNames.put(SYB_WIZ_PAGE_CONFIG_TEMPLATE_IDX, "page_config_template");
		pageNames.put(SYB_WIZ_PAGE_SYBASE_INSTALL_INFO_IDX, "page_sybase_install_info");
		pageNames.put(SYB_WIZ_PAGE_DB_SELECT_IDX, "page_db_select");
		pageNames.put(SYB_WIZ_PAGE_OPTS_BASIC_IDX, "page_backup_options");
		pageNames.put(SYB_WIZ_PAGE_OPTS_DATA_CONSISTENCY_IDX,
				"page_data_consistency_check_options");
		pageNames.put(SYB_WIZ_PAGE_OPTS_ADV_IDX, "page_advanced_options");
		pageNames.put(SYB_WIZ_PAGE_CONFIG_EXPORT_LOC_IDX, "page_config_file_optional");

		pageIndexes.put("page_config_type", SYB_WIZ_PAGE_CONFIG_TYPE_IDX);
		pageIndexes.put("page_config_template", SYB_WIZ_PAGE_CONFIG_TEMPLATE_IDX);
		pageIndexes.put("page_sybase_install_info", SYB_WIZ_PAGE_SYBASE_INSTALL_INFO_IDX);
		pageIndexes.put("page_db_select", SYB_WIZ_PAGE_DB_SELECT_IDX);
		pageIndexes.put("page_backup_options", SYB_WIZ_PAGE_OPTS_BASIC_IDX);
		pageIndexes.put("page_data_consistency_check_options",
				SYB_WIZ_PAGE_OPTS_DATA_CONSISTENCY_IDX);
		pageIndexes.put("page_advanced_options", SYB_WIZ_PAGE_OPTS_ADV_IDX);
		pageIndexes.put("page_config_file_optional", SYB_WIZ_PAGE_CONFIG_EXPORT_LOC_IDX);

		pageNamesHp.put(SybPluginConstants.SYBASE_WIZ_PAGE_CONFIG_TYPE_SIDEBAR,
				"page_config_type");
		pageNamesHp.put(SybPluginConstants.SYBASE_WIZ_PAGE_CONFIG_TEMPLATE_SIDEBAR,
				"page_config_template");
		pageNamesHp.put(SybPluginConstants.SYBASE_WIZ_PAGE_SYBASE_INSTALL_INFO_SIDEBAR,
				"page_sybase_install_info");
		pageNamesHp.put(SybPluginConstants.SYBASE_WIZ_PAGE_DB_SELECT_SIDEBAR, "page_db_select");
		pageNamesHp.put(SybPluginConstants.SYBASE_WIZ_PAGE_BACKUP_OPTIONS_SIDEBAR,
				"page_backup_options");
		pageNamesHp.put(SybPluginConstants.SYBASE_WIZ_PAGE_DATA_CONSISTENCY_CHECK_OPTIONS_SIDEBAR,
				"page_data_consistency_check_options");
		pageNamesHp.put(SybPluginConstants.SYBASE_WIZ_PAGE_ADVANCED_OPTIONS_SIDEBAR,
				"page_advanced_options");
		pageNamesHp.put(SybPluginConstants.SYBASE_WIZ_PAGE_CONFIG_FILE_OPTIONAL_SIDEBAR,
				"page_config_file_optional");

		pages.put("page_config_type",
				new SybConfigTypePage(this, SYB_WIZ_PAGE_CONFIG_TYPE_IDX, "page_config_type"));
		pages.put("page_config_template", new SybTemplatePage(this,
				SYB_WIZ_PAGE_CONFIG_TEMPLATE_IDX, "page_config_template"));
		pages.put("page_sybase_install_info", new SybInfoPage(this, SYB_WIZ_PAGE_SYBASE_INSTALL_INFO_IDX,
				"page_sybase_install_info"));
		pages.put("page_db_select", new SybDbSelectPage(this, SYB_WIZ_PAGE_DB_SELECT_IDX,
				"page_db_select"));
		pages.put("page_backup_options", new SybBkOptsBasicPage(this, SYB_WIZ_PAGE_OPTS_BASIC_IDX,
				"page_backup_options"));
		pages.put("page_data_consistency_check_options", new SybBkOptsDataConsistPage(this,
				SYB_WIZ_PAGE_OPTS_DATA_CONSISTENCY_IDX, "page_data_consistency_check_options"));
		pages.put("page_advanced_options", new SybBkOptsAdvPage(this, SYB_WIZ_PAGE_OPTS_ADV_IDX,
				"page_advanced_options"));
		pages.put("page_config_file_optional", new SybBkConfigExportPage(this, SYB_WIZ_PAGE_CONFIG_EXPORT_LOC_IDX,
				"page_config_file_optional"));

	}

	/**
	 * Returns null for a null, empty or unregistered name instead of throwing.
	 */
	private SybPage getSybPage(String pName)
	{
		if (Utils.isNullEmptyString(pName) || pages.get(pName) == null)
			return null;
		else
			return pages.get(pName);
	}

	/**
	 * Maps the index to its registered name first; indexes outside 0 to 7, such as -1 or 8, yield
	 * null.
	 */
	private SybPage getSybPage(int pIndex)
	{
		if (pageNames.get(pIndex) == null)
			return null;
		else
		{
			String pName = pageNames.get(pIndex);
			return getSybPage(pName);
		}
	}

	protected int getFurthestPageIndex()
	{
		return this.furthestPageIndex;
	}

	/**
	 * Clears the sidebar links and makes the given index the furthest page, so the mark no longer
	 * lies beyond the current page.
	 */
	protected void disableHyperLinks(int currentPageIndex)
	{
		interaction.clearSidebarHyperLinks();
		this.furthestPageIndex = currentPageIndex;
	}

	/**
	 * The argument must be a RemoteAgentConfigWizardInteractionApi, or the cast throws
	 * ClassCastException; FsUtils and the new config receive the same object.
	 */
	public void setInteractionApi(RemoteAgentWizardInteractionApi interaction)
	{

		this.interaction = (RemoteAgentConfigWizardInteractionApi) interaction;
		fsUtils = new FsUtils(interaction);
		this.config = new SybWizConfig((RemoteAgentConfigWizardInteractionApi) interaction);

	}

	/**
	 * On create, returns the typical map. On modify, loads the saved configuration, marks the
	 * backup as non-typical and unlocks all pages by setting the furthest index to 8.
	 */
	public int[] modifyWizardAttributeDisplay(GtAttrList attributeDisplay) throws Exception
	{

		int[] pageMap = null;
		if (interaction.isCreate())
		{
			pageMap = TypicalPageMap;
			Debug.println(2, "Typical Page map is set.");
		}
		else
		{
			// Loading runs before the map is chosen, so a Sybase client without a stored config
			// aborts here with an exception.
			retrieveExistingConfig();
			pageMap = ModifiedPageMap;
			this.furthestPageIndex = PAGE_FRAMEWORK_COMMON_IDX;
			config.setTypicalBackup(false);
			Debug.println(2, "Modified Page map is set.");
		}
		return pageMap;
	}

	/**
	 * Starts the furthest mark for a new run (0 on create, 8 on modify) and makes sure Next is
	 * labelled and enabled; the returned attribute list is empty.
	 */
	public GtAttrList getWizardInstance() throws Exception
	{
		if (interaction.isCreate())
			this.furthestPageIndex = SYB_WIZ_PAGE_CONFIG_TYPE_IDX;
		else
			this.furthestPageIndex = PAGE_FRAMEWORK_COMMON_IDX;

		interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
		interaction.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);

		return new GtAttrList();
	}

	/**
	 * Refuses to open the wizard when the lockbox protection value read for the node's server is
	 * missing or equals 0 or 1. Otherwise it loads the GUI layout named sybase_wizard_plugin from
	 * the plug-in's meta resources.
	 */
	public GtObject getWizardMeta() throws Exception
	{
		// make sure the secret file is secure
		RapResourceNode node = (RapResourceNode) interaction.getNode();
		GtValue val = interaction.lockboxQoP(node.getServer());
		if (val == null || val.getIntValue() == 0L || val.getIntValue() == 1L)
		{
			throw new Exception(SybWizardMessages.LOCKBOX_QOP_UNKNOWN_OR_NONE);
		}

		return Util.getGuiMetaObject(this.getClass(), "/oily/sybra/meta",
				"sybase_wizard_plugin");
	}

	/**
	 * Builds the NSR_BACKUP_PATHS line, using the remote agent host when no server name is set. An
	 * instance backup, or an empty selection, gives the instance path alone. Otherwise each
	 * non-empty name is added with a trailing comma and the last comma is dropped. Example: server
	 * SRV with db1 and db2 gives NSR_BACKUP_PATHS=SYBASE:/SRV/db1,SYBASE:/SRV/db2.
	 */
	private String getBackupPaths()
	{
		StringBuffer buf = new StringBuffer();

		if (getConfig() == null)
			return null;

		buf.append("NSR_BACKUP_PATHS=");
		String serverName = getConfig().getServername();
		if (Utils.isNullEmptyString(serverName))
		{
			serverName = interaction.getRemoteAgentHost();
		}
		String instanceBkName = "SYBASE:/" + serverName;

		// instance backup, impacts all DBs
		if (getConfig().instanceBackup() || getConfig().getDBObjs() == null || getConfig().getDBObjs().size() < 1)
		{
			buf.append(instanceBkName);
			return buf.toString();
		}
		else
		{
			for (GtValue name : getConfig().getDBObjs())
			{
				if (!Utils.isNullEmptyString(name.getStringValue()))
				{
					buf.append(instanceBkName + "/" + name.getStringValue() + ",");
				}
			}
			// remove extra ","
			if (buf.toString().endsWith(","))
				return buf.toString().substring(0, buf.toString().length() - 1);
			// Reached only when every listed name was null or empty, so no comma was written; the
			// instance path is used instead.
			buf.append(instanceBkName);
			return buf.toString();
		}
	}

	// Server parameter string; "localhost" is replaced by the local canonical host name.
	private String getServerParmString()
	{
		Debug.println(1, "SyBkConfigExportPage.getServerParmString() is called.");

		// Takes the server of the resource node the wizard runs on, not the configured Sybase
		// server.
		String serverName = ((RapResourceNode) interaction.getNode()).getServer();

		if (serverName.equalsIgnoreCase("localhost"))
		{
			try
			{
				serverName = InetAddress.getLocalHost().getCanonicalHostName();
			}
			catch (UnknownHostException e)
			{
				e.printStackTrace();
				Debug.println(1, "SybBkConfigEExportPage.getServerString():Exception raised: " + e.getMessage());
				// A null result makes getSybaseConfigFileString leave the NSR_SERVER line out.
				return null;
			}
		}

		// Unlike the other NAME=value lines, this one has spaces around the equals sign.
		return "NSR_SERVER = " + serverName;
	}

	// Deduplication parameters, or null when deduplication backup is not enabled.
	private String getDedupeParmStrings()
	{
		Debug.println(1, "SybBkConfigExportPage.getDedupeParmStrings() is called.");

		StringBuffer buf = new StringBuffer("");

		String dedupeNodeName = null;
		// Dedup lines are written only when dedup backup is enabled; the node line is left out,
		// with a debug message, when the node name cannot be read.
		if (((RemoteAgentWizardInteractionApi) interaction).isDedupBackupEnabled())
		{
			buf.append("NSR_DEDUP_BACKUP = TRUE\n");
			dedupeNodeName = interaction.getDedupNodeName();
			if (dedupeNodeName == null)
			{
				Debug.println(1,
						"getDedupeParmStrings.getParametersOfEntry():Could not retrieve deduplication node name. getDedupeNodeName returned null.");
			}
			else
			{
				buf.append("NSR_DEDUP_NODE = " + dedupeNodeName + "\n");
			}
		}
		else
		{
			// Null tells the caller to write no dedup lines at all.
			return null;
		}
		return buf.toString();

	}

	/**
	 * Renders the configuration as parameter file text: a comment line saying passwords are not
	 * exported, then one sybase { ... } block with one NAME=value line per set option. No password
	 * field of the config is read here; the comment names the admin command for adding them later.
	 * Most lines appear only when their source value is set, while NSR_PARALLELISM is always
	 * written.
	 */
	public String getSybaseConfigFileString()
	{
		StringBuffer buf = new StringBuffer(1024);
		// comment about password lines
		String commentSymbol = "#";

		String arg0 = "\"nsrdaadmin -P -z configuration_file\"";
		Object[] args =
		{ arg0 };
		String passCmt = MessageFormat.format(SybWizardMessages.PSWD_SKIP_EXPORTING, args);
		buf.append(commentSymbol + " " + passCmt + "\n\n");

		buf.append("sybase {\n");
		SybInfo info = getConfig().getSybInfo();

		if (!Utils.isNullEmptyString(info.sybInstalldir))
			buf.append("SYBASE=" + info.sybInstalldir + "\n");

		if (!Utils.isNullEmptyString(info.sybUserName))
			buf.append("SYBASE_USER=" + info.sybUserName + "\n");

		SybBkMandatoryOpts mandOpts = getConfig().getSybBkMandatoryOpts();



		// A stripe count of 0 or less falls back to the wizard default. Example: bkStripes 4 gives
		// NSR_PARALLELISM=4.
		long stripes = mandOpts.bkStripes > 0 ? mandOpts.bkStripes : SybPluginConstants.NSR_PARALLELISM_WIZ_DEFAULT;
		buf.append("NSR_PARALLELISM" + "=" + stripes + "\n");

		// Verification is written only when enabled: header unless the full check was chosen.
		if (mandOpts.bkDataVerify)
		{
			if (!mandOpts.bkDataVerifyFull)
				buf.append("NSR_ASE_VERIFY" + "=header" + "\n");
			else
				buf.append("NSR_ASE_VERIFY" + "=full" + "\n");
		}
		if (mandOpts.aesEncrypt)
		{
			buf.append("NSR_AES_ENCRYPTION" + "=" + Boolean.toString(true) + "\n");
		}
		if (mandOpts.compress)
		{
			buf.append("NSR_COMPRESSION" + "=" + Boolean.toString(true) + "\n");
		}
		if (mandOpts.checkSum)
		{
			buf.append("NSR_CHECKSUM" + "=" + Boolean.toString(true) + "\n");
		}

		// Each chosen check is appended after a space, and trim removes the leading spaces this
		// builds up, leaving the checks one space apart. With the db and allocation checks the
		// value is optChar ckdb, then optChar ckal, in double quotes. With the flag on but no
		// check chosen, only USE_CONSISTENCY_CHECK=true is written.
		if (mandOpts.consistentCheck)
		{
			String optChar = SybBkMandatoryOpts.optChar;
			String checkOpts = "";

			buf.append("USE_CONSISTENCY_CHECK" + "=" + Boolean.toString(true) + "\n");
			if (mandOpts.consistentDbCheck)
			{
				checkOpts = optChar + " ckdb";
			}
			if (mandOpts.consistentPageAllocCheck)
			{
				checkOpts = " " + checkOpts + " " + optChar + " ckal";
			}
			if (mandOpts.consistentCatalogCheck)
			{
				checkOpts = " " + checkOpts + " " + optChar + " ckcat";
			}
			if (mandOpts.consistentStorageCheck)
			{
				checkOpts = " " + checkOpts + " " + optChar + " ckstor";
			}
			if (mandOpts.consistentNonClusterIdsCheck)
			{
				checkOpts = " " + checkOpts + " " + optChar + " ckdbnoidx";
			}
			checkOpts = checkOpts.trim();
			if (!Utils.isNullEmptyString(checkOpts))
			{
				// add quotation mark
				checkOpts = "\"" + checkOpts + "\"";
				buf.append("DBCCOPT" + "=" + checkOpts + "\n");
			}
		}

		// Pre and post commands are written only when set.
		String preCmd = mandOpts.preProccScript;
		String postCmd = mandOpts.postProccScript;
		if (!Utils.isNullEmptyString(preCmd))
			buf.append("PRECMD" + "=" + preCmd + "\n");
		if (!Utils.isNullEmptyString(postCmd))
			buf.append("POSTCMD" + "=" + postCmd + "\n");

		// appendOCSLibPathToLibPathParm works on the clone returned by clone(), not on the list
		// the config holds. Options with an empty name or an empty value string are skipped.
		GtAttrList advOpts = (GtAttrList) getConfig().getSybAdvBkOpts().clone();
		// add non-default library path to LIBPATH parameters. 
		getConfig().appendOCSLibPathToLibPathParm(advOpts);

		// advanced options with a name and a non-empty value
		for (GtAttr attr : advOpts)
		{
			GtValueList values = attr.getValueList();
			String valuesStr = values == null ? null : values.valueListToString();
			if (!Utils.isNullEmptyString(attr.getName()) && !Utils.isNullEmptyString(valuesStr))
				buf.append(attr.getName() + "=" + valuesStr + "\n");
		}

		// Backup paths, dedup lines and the server line follow the advanced options in that order;
		// each is left out when its helper returns null.
		if (getBackupPaths() != null)
		{
			buf.append(getBackupPaths() + "\n");
		}

		if (getDedupeParmStrings() != null)
		{
			buf.append(getDedupeParmStrings() + "\n");
		}

		if (getServerParmString() != null)
		{
			buf.append(getServerParmString() + "\n");
		}

		// if backup to DDBR (DataDomain backup), need to set the NSR_DEVICE_INTERFACE parameter
		// to DATA_DOMAIN
		if (Utils.isDDEnabled(interaction))
		{
			buf.append("NSR_DEVICE_INTERFACE" + "=" + "DATA_DOMAIN" + "\n");
		}

		buf.append("}");
		return buf.toString();
	}

	/**
	 * Writes the whole parameter text as one value through FsUtils to cfgFileName. A write failure
	 * is only printed, and the config is still marked as exported. With no file name, nothing is
	 * written or marked.
	 */
	private void exportFile()
	{
		// write the config file
		if (Utils.isNullEmptyString(cfgFileName))
			return;
		else
		{
			GtValueList list = new GtValueList();
			list.add(new GtValue(getSybaseConfigFileString()));
			try
			{
				fsUtils.writeFile(cfgFileName, list);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		getConfig().setConfigExported();
	}

	/**
	 * Runs when the client is created. It exports the parameter file first, then returns four
	 * attributes: backup type Sybase, the config serialized through RapVal (left without a value
	 * when conversion yields null), the save set list, and the backup command. The lockbox action
	 * is only queued here, for the framework to run.
	 */
	public GtAttrList getClientCreateAttrs()
	{
		exportFile();

		GtAttrList al = new GtAttrList();
		GtAttr type = new GtAttr("backup type", new GtValue(
				"Sybase"));
		al.addAttr(type);

		GtAttr backupConfig = new GtAttr("backup config");

		RapVal rapConfig = config.convertToRapVal();
		if (rapConfig != null)
		{
			backupConfig.addValue(new GtValue(rapConfig.toString()));
		}

		al.addAttr(backupConfig);

		// if multiple DBs are selected for backup, the save set name here
		// is a list. Otherwise, a single string is used here. 
		GtValueList dbVlList = getSSNameVlist();
		GtAttr ssName = new GtAttr("save set");
		ssName.addValueList(dbVlList);
		al.addAttr(ssName);

		GtAttr command = new GtAttr("backup command", new GtValue(getBackupCommand()));
		al.addAttr(command);

		// store the lockbox entries
		interaction.addWizardAction(new StoreLockboxAction());

		return al;
	}

	public GtAttrList getGroupCreateAttrs()
	{
		// This plug-in adds no group attributes.
		return null;
	}

	/**
	 * Builds the review text from the same RapVal the client receives: the basic and advanced
	 * nsrsyb entries are pretty-printed into one attribute, and the save sets are listed one per
	 * line.
	 */
	public GtAttrList getClientCreateReviewContents()
	{
		GtAttrList results = new GtAttrList();
		GtValueList prettyList = null;

		// save the config
		GtAttr backupConfig = new GtAttr(CommonPluginConstants.GTA_PLUGIN_BACKUP_CONFIGURATION, 6);
		RapVal rapConfig = config.convertToRapVal();
		// basic options entry
		RapVal.RapValEntry basicOptsEntry = rapConfig.getEntry("nsrsyb", "NSR NMDA Sybase nsrsyb.sh");
		// advanced options entry
		RapVal.RapValEntry advOptsEntry = rapConfig.getEntry("nsrsyb Adv Options",
				"Advanced NSR NMDA Sybase nsrsyb.sh");
		if (basicOptsEntry != null)
		{
			prettyList = new GtValueList();
			Utils.prettyPrint(prettyList, basicOptsEntry);
			if (prettyList != null && prettyList.size() > 0)
				backupConfig.addValueList(prettyList);
		}
		if (advOptsEntry != null)
		{
			prettyList = new GtValueList();
			Utils.prettyPrint(prettyList, advOptsEntry);
			if (prettyList != null && prettyList.size() > 0)
				backupConfig.addValueList(prettyList);
		}

		results.addAttr(backupConfig);

		// save set name
		GtValueList ssNameVlList = getSSNameVlist();

		// Each save set gets a trailing newline so the review shows one per line.
		if (ssNameVlList != null && ssNameVlList.size() > 0)
		{
			GtAttr ssName = new GtAttr(CommonPluginConstants.GTA_PLUGIN_SAVE_SET);
			prettyList = new GtValueList();
			for (GtValue vl : ssNameVlList)
			{
				prettyList.addValue(new GtValue(vl.getStringValue() + "\n"));
			}

			ssName.addValueList(prettyList);
			results.addAttr(ssName);
		}

		return results;
	}

	// Check whether or not the wizard will support the DDSet information.
	public boolean isDedupSupported()
	{
		return true;
	}

	// Check whether or not client direct is supported.
    public boolean isClientDirectSupported()
    {
      return Utils.isClientDirectAvailable(interaction);
    }

	// Check whether or not the Block Based backup is supported as default
	public boolean isBlockBasedBackupByDefault()
	{
		return false;
	}

	// Check whether or not checkpoint and restart backup is supported
	public boolean isCheckpointRestartSupported()
	{
		return false;
	}

	// Check whether or not the wizard will support DataDomain Pool information.
	public boolean isDataDomainPoolSupported()
	{
		return true;
	}

	// Check whether or not the wizard will support Media Pool information.
	public boolean isMediaPoolSupported()
	{
		return true;
	}

	/*
	 * Check whether or not the current plugin is configured to support Power Snap
	*/
	public boolean isPowerSnapConfigured()
	{
		return false;
	}

	// For certain plugins, value changes occur and wizard page is updated accordingly.
	// This is the callback function upon such changes in GUI.
	boolean pluginActionInProgress = false;

	/**
	 * Dispatches each wizard event. The password dialog's checkbox toggle is handled before the
	 * dialogShowing check so the open dialog can still flip it; all other events are ignored while
	 * that dialog is up. When the lockbox check failed, Next and sidebar clicks are blocked and
	 * the user is told. Otherwise the event reaches the current page, the page being entered is
	 * refreshed if the current page agreed, and a refusal cancels the event.
	 */
	public void gtActionPerformed(GtActionEvent e)
	{
		int index;
		// Events on a page the framework cannot name are dropped; a named page that the plug-in
		// does not own leaves pg null, so only the refresh of the next page can happen.
		String pageName = this.interaction.getWizard().getPageName(this.interaction.getWizard().getCurrentPage());
		if (pageName == null)
		{
			return;
		}
		SybPage pg = pages.get(pageName);

		// A workaround to give the plugin a callback for a checkbox selection on the wizard page.
		if (e.getCommand().equals("selectionChanged") && e.getName().equals("syb_wiz.pwd_skip_warn_msg"))
		{
			// Flips on every selectionChanged event from that checkbox, so the flag follows the
			// box as long as each change arrives once.
			config.disabledPopUpApplyPwdWarning = (config.disabledPopUpApplyPwdWarning ? false : true);
		}

		if (dialogShowing)
			return;

		SybPage nextActivePg = null;

		System.out.println("current page = " + pageName + " command=" + e.getCommand() + " source=" + e.getName());
		// 1. plugin action
		if (!(e.getCommand().equals(GwtWizard.NEXT_BUTTON)
				|| (e.getCommand().equals("click") && e.getName().equals("Sidebar")))
				|| !config.lockBoxCheckFailed)
		{
			// Stays true for events other than Next, Back or a sidebar click, so only those three
			// can cancel.
			boolean proceed = true;

			if (e.getCommand().equals(GwtWizard.NEXT_BUTTON))
			{
				// The next page is asked for before the current page handles Next; it decides
				// which page gets refreshed and where the furthest mark moves.
				index = interaction.getWizard().getNextActivePage();
				String nextPage = this.interaction.getWizard().getPageName(index);
				if (!Utils.isNullEmptyString(nextPage))
				{
					nextActivePg = pages.get(nextPage);
				}
				// Modified wizard, when the pwd is changed, require applying the pwd
				// to the other servers, if the user has not indicated earlier
				// not to show the dialog box.
				
				if (!this.interaction.isCreate() && config.LBEntries.isConnEntryChanged(config.getServername(), config.getSybUserName(), config.getSybUserPass()) )
				{
					// Only on modify and only when the connection entry changed; this runs before
					// the page's own Next handling.
					checkApplyPwd(e);
				}
				if (pg != null)
				{
					// The flag marks that a page callback is running, so events raised meanwhile
					// are not sent again to pg.gtActionPerformed in the final branch.
					pluginActionInProgress = true;
					proceed = pg.gtNextPerformed(e);
					pluginActionInProgress = false;
					// Only Next from the page that reports being furthest moves the mark. For
					// example, in the custom flow, Next from template (1) to install info raises
					// it to 2, while Next from a revisited earlier page leaves it alone. With no
					// plug-in page next, the mark becomes 8.
					if (pg.isFurthest() && proceed)
					{
						if (nextActivePg != null)
							furthestPageIndex = nextActivePg.getPageIndex();
						else
							furthestPageIndex = PAGE_FRAMEWORK_COMMON_IDX;
					}
				}
			}
			else if (e.getCommand().equals(GwtWizard.BACK_BUTTON))
			{
				index = interaction.getWizard().getPreviousPage();
				String previousPage = this.interaction.getWizard().getPageName(index);
				if (previousPage != null)
					nextActivePg = pages.get(previousPage);

				if (pg != null)
				{
					pluginActionInProgress = true;
					proceed = pg.gtBackPerformed(e);
					pluginActionInProgress = false;
				}
			}
			else if (e.getCommand().equals("click") && e.getName().equals("Sidebar"))
			{
				// The event data carries the sidebar link text, mapped back to a page name through
				// pageNamesHp; links to framework pages have no entry and leave nextActivePg null.
				String followingName = pageNamesHp.get(e.getData());
				if (!Utils.isNullEmptyString(followingName))
					nextActivePg = pages.get(followingName);

				if (pg != null)
				{
					pluginActionInProgress = true;
					proceed = pg.gtHyperLinkPerformed(e);
					pluginActionInProgress = false;
				}
			}

			// -- this shall apply in all scenarios
			// -- so it can be preselectd by other emp, such as Tree expanded etc
			else
			{
				// Other events go to the current page unless a page callback is already running.
				if (pg != null && !pluginActionInProgress)
					pg.gtActionPerformed(e);

				// Tree expansions in the database browser also go to the database selection page
				// when another page is current.
				if (e.getCommand().equals("treeExpanded") && e.getName().equals("sybase_wiz.db_obj_browser"))
				{
					SybPage treePg = pages.get("page_db_select");
					if (pg != treePg)
					{
						treePg.gtActionPerformed(e);
					}
				}
			}

			// 2. updatePage
			// if the proceed is true, update the next page
			if (proceed && nextActivePg != null)
			{
				// The page being entered is refreshed only when the current page let the move go
				// ahead.
				pluginActionInProgress = true;
				nextActivePg.updatePage(e);
				pluginActionInProgress = false;
			}

			if (!proceed)
			{
				e.cancelEvent();
			}

			// A sidebar jump to the framework's review page is processed only when no page
			// refused.
			if (e.getCommand().equals("click") && e.getName().equals("Sidebar")
					&& e.getData().equals(NetWorkerConstants.GTA_NWWIZ_PAGE_REVIEW_SIDEBAR))
			{
				if (!e.isCanceled())
					((ClientConfigWizard) interaction).processReviewPage();
				else
					interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON); // removed the 'finish button'

			}
		}
		else
		{
			// when the lockbox check failed
			// disable next button
			interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
			interaction.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
			// stop hyperlink advance.
			this.interaction.clearSidebarHyperLinks();
			e.cancelEvent();
			GwtDialog.exceptionDialog(interaction.getServiceProvider(), new Exception(
					SybWizardMessages.LOCKBOX_AUTH_FAILED_STOP_CONFIG));
		}
	}

	/**
	 * Loads the saved configuration for the modify flow; pages are marked saved first, whatever
	 * the outcome. A client of another backup type only gets a message and keeps the default
	 * config. A Sybase client without a backup config value throws. A value that cannot be
	 * converted shows a message and the wizard continues.
	 */
	private void retrieveExistingConfig() throws Exception
	{
		Debug.println(2, "Retrieve Existing Congiguration");

		String existingConfigType = interaction.getRemoteAgentBackupType();

		setSavedConfig();

		// We are in modify type of operation. Load the existing values already for further modification
		if (existingConfigType == null || existingConfigType.length() == 0 || !existingConfigType.equals("Sybase"))
		{
			Object[] args =
			{ "Sybase" };
			GwtDialog.messageDialog(interaction.getServiceProvider(),
					MessageFormat.format(SybWizardMessages.WIZ_BACKUP_CONFIG_TYPE_INCORECT, args));
			return;
		}
		else
		{
			GtValueList existingConfig = interaction.getClientInitialValues().getValueListForAttr(
					"backup config");

			if (existingConfig == null || existingConfig.isEmpty())
			{
				throw new Exception(WizardMessages.CANNOT_MODIFY_NON_WIZARD_CLIENT);
			}
			else
			{
				RapVal rapConfig = RapVal.build(existingConfig.getFirstValue().getStringValue());
				try
				{
					if (!config.convertFromRapVal(rapConfig))
					{
						GwtDialog.messageDialog(interaction.getServiceProvider(),
								I18N.JI18N(77225, "Cannot retrieve the existing configuration"));
					}
				}
				catch (Exception e)
				{
					GwtDialog.messageDialog(interaction.getServiceProvider(),
							I18N.JI18N(77225, "Cannot retrieve the existing configuration"));
				}

			}
		}
	}

	/**
	 * When modifying, at the begining all the pages were not changed,
	 * until modified by the user
	 */
	void setSavedConfig()
	{
		// reset all wasSaved value to true
		Debug.println(2, "Retrieve Existing Congiguration");
		// Every registered page, whether or not it is in the current map, is marked saved, not
		// validated and needing an update.
		for (SybPage entry : pages.values())
		{
			entry.wasSaved = true;
			// for modified wizard, each page does not need to validate.
			entry.wasValidated = false;
			entry.updateReq = true;
		}

	}

	/**
	 * bkType matters only on create: SYBASE_TYPICAL_CONFIG picks the typical map, and any other
	 * value picks the custom one. Modify always uses the modified map. The choice is kept in
	 * currentPageMap for the reset methods and also sent to the framework.
	 */
	public void updatePageMap(long bkType)
	{
		// only set it according to the backup type for new create backup
		if (!interaction.isCreate())
		{
			currentPageMap = ModifiedPageMap;
		}
		else
		{
			if (bkType == SybPluginConstants.SYBASE_TYPICAL_CONFIG)
			{
				currentPageMap = TypicalPageMap;
			}
			else
			{
				currentPageMap = CustomPageMap;
			}
		}
		interaction.updateWizardPageMap(currentPageMap);
	}

	/**
	 * Resets each page after pageIndex, up to and including the export page, that takes part in
	 * the current map; updatePageMap must have set currentPageMap first. Example with the typical
	 * map and pageIndex 0: slots 1 and 3 to 7 hold -2 and are skipped, and slot 2 holds -1, so
	 * only install info is reset.
	 */
	public void resetFollowingPages(int pageIndex)
	{
		int startIdx = pageIndex + 1;
		for (int i = startIdx; i < SYB_WIZ_PAGE_CONFIG_EXPORT_LOC_IDX + 1; i++)
		{
			if (this.currentPageMap[i] != SYB_WIZ_PAGE_INVALID_IDX - 1)
			{
				SybPage page = getSybPage(i);
				if (page != null)
					page.reset();
			}
		}
	}

	/**
	 * A narrower reset. A change on the type or template page resets the later pages in the
	 * current map but stops before the export page (7). A change on install info resets only
	 * database selection. Any other index resets nothing.
	 */
	public void resetDependentPages(int pageIndex)
	{
		if (pageIndex == SYB_WIZ_PAGE_CONFIG_TEMPLATE_IDX || pageIndex == SYB_WIZ_PAGE_CONFIG_TYPE_IDX)
		{
			int startIdx = pageIndex + 1;
			for (int i = startIdx; i < SYB_WIZ_PAGE_CONFIG_EXPORT_LOC_IDX; i++)
			{
				if (this.currentPageMap[i] != SYB_WIZ_PAGE_INVALID_IDX - 1)
				{
					SybPage page = getSybPage(i);
					if (page != null)
						page.reset();
				}
			}
		}
		else if (pageIndex == SYB_WIZ_PAGE_SYBASE_INSTALL_INFO_IDX)
		{
			SybPage page = getSybPage(SYB_WIZ_PAGE_DB_SELECT_IDX);
			if (page != null)
				page.reset();
		}
	}

	//Construct backup commands used to register in RAP
	private String getBackupCommand()
	{
		// Computed once and cached. When the virtual client helper returns null or empty, the
		// plain nsrdasv command is used.
		if (SybBackupCommand == null)
		{
			SybBackupCommand = Utils
					.getBackupCommandWithVirtualClient("nsrdasv -T sybase", interaction);

			if (Utils.isNullEmptyString(SybBackupCommand))
				SybBackupCommand = "nsrdasv -T sybase";

		}
		return SybBackupCommand;
	}

	// if multiple DBs are selected for backup, the save set name here
	// is a list. Otherwise, a single string is used here. 
	private GtValueList getSSNameVlist()
	{
		// Builds the save set values, using the remote agent host when no server name is set. The
		// instance name is used alone for an instance backup, for an empty selection, or when
		// every name is blank after trimming; otherwise there is one value per non-blank database.
		// Example: server SRV with db1 and " db2 " gives SYBASE:/SRV/db1 and SYBASE:/SRV/db2.
		GtValueList ssList = new GtValueList();
		GtValue ss = null;
		if (config == null)
			config = new SybWizConfig(interaction);

		String serverName = config.getServername();
		if (Utils.isNullEmptyString(serverName))
		{
			serverName = interaction.getRemoteAgentHost();
		}
		String instanceBkName = "SYBASE:/" + serverName;

		boolean instanceBk = config.instanceBackup();

		// instance backup, impacts all DBs
		if (instanceBk)
		{
			ss = new GtValue(instanceBkName);
			ssList.add(ss);
			return ssList;
		}

		GtValueList DBObjs = config.getDBObjs();
		if (DBObjs == null || DBObjs.size() < 1)
		{
			ss = new GtValue(instanceBkName);
			ssList.add(ss);
			return ssList;
		}
		else
		{
			for (GtValue name : DBObjs)
			{
				if (!Utils.isNullEmptyString(name.getStringValue()))
				{
					String dbName = name.getStringValue().trim();
					if (!Utils.isNullEmptyString(dbName))
					{
						GtValue dbSS = new GtValue(instanceBkName + "/" + dbName);
						ssList.add(dbSS);
					}
				}
			}
			if (ssList.size() == 0)
			{
				ss = new GtValue(instanceBkName);
				ssList.add(ss);
			}
			return ssList;
		}
	}

	/**
	 * Creates the config from interaction if none exists yet, so callers never see null.
	 */
	SybWizConfig getConfig()
	{
		if (config == null)
			config = new SybWizConfig(interaction);

		return config;
	}

	/**
	 * Framework action queued by getClientCreateAttrs and run by the framework. It uses the outer
	 * plug-in's config, interaction and password-dialog choices, and reports its result as a
	 * message string.
	 */
	public class StoreLockboxAction extends RemoteAgentWizardInteractionApi.WizardAction
	{

		public String getName()
		{
			return CommonPluginConstants.DATABASE_APP_LOCKBOX_ACTION_NAME;
		}

		public String getActionTitle()
		{
			return CommonPluginConstants.DATABASE_APP_LOCKBOX_ACTION_TITLE;
		}

		public int getPriority()
		{
			return LOCKBOX_ACTION_PRIORITY;
		}

		public String getReviewContents()
		{
			return "";
		}

		/**
		 * Stores the connection password when creating or when the server, user or password entry
		 * changed, and the backup passphrase under the same rule for its own entry. It then grants
		 * lockbox access to the host list. The returned text names the host, followed by any
		 * resources the password change touched.
		 */
		public String invokeAction() throws Exception
		{
			String name = null;
			String userPass = null;
			String backupPass = null;
			String server = config.getServername();
			String user = config.getSybUserName();
			String lockBoxMsg = "";
			String retLockBoxMsg = null;
			
			// store the username and password in the secret file
			if (interaction.isCreate() || config.LBEntries.isConnEntryChanged(config.getServername(), config.getSybUserName(), config.getSybUserPass()))
			{
				name = config.getConnLBName();
				userPass = config.getSybUserPass();

				if (!Utils.isNullEmptyString(name))
				{
					// An empty password removes the stored secret instead of storing an empty one.
					if (Utils.isNullEmptyString(userPass)) // user pass is not set
					{
						try
						{
							Utils.lockboxHostDeleteSecret(interaction, name);
						}
						catch (Exception e)
						{ // Delete the entry if it does not exist. May get a failure
							//  if the entry does not exist, however that's not a big deal.								
							Debug.println(2, "Utils.lockboxHostDeleteSecret() failed: " + e.toString());
						}
					}
					else
					{
						Utils.lockboxHostStoreSecret(interaction, name, userPass);
					}

					lockBoxMsg += "<br>The password change is applied to the following client resources: ";
					// Its text completes the sentence about client resources given the password
					// change; null adds nothing.
					retLockBoxMsg = Utils.getLockBoxInfo(interaction, "Sybase", 
							"nsrsyb", 
							"NSR NMDA Sybase nsrsyb.sh", 
							server, user, 
							"SYBASE_SERVER",
							"SYBASE_USER",
							true						
							);
							
					if (retLockBoxMsg != null) 
					{
						lockBoxMsg += retLockBoxMsg; 
					}

					
					
					// True only when the user answered Yes in checkApplyPwd.
					if (applyPwdToOtherServers)
					{
						retLockBoxMsg = applyPwdToOtherServers(user, 
								"SYBASE_SERVER",
								"SYBASE_USER",
								userPass);
						if (retLockBoxMsg != null) 
						{
							lockBoxMsg += retLockBoxMsg; 
						}
					}

				} // if (!Utils.isNullEmptyString(name)) ...
			}

			// store the backup passphrase in the secret file
			if (interaction.isCreate() || config.LBEntries.isDataPassEntryChanged(config.getServername(), config.getSybUserName(), config.getSybBkMandatoryOpts().passProtected))
			{
				// A passphrase is stored only when both the entry name and the passphrase are
				// non-empty.
				name = config.getDataPassLBName();
				backupPass = config.getSybBkMandatoryOpts().passProtected;
				if (!Utils.isNullEmptyString(name) && !Utils.isNullEmptyString(backupPass))
					Utils.lockboxHostStoreSecret(interaction, name, backupPass);
			}

			String userPrefix = null;
			// The ACL user prefix depends on the client OS: root@ on Unix and system@ otherwise.
			if (fsUtils.getOSType().equalsIgnoreCase("Unix"))
				userPrefix = "root@";
			else
				userPrefix = "system@";

			LinkedHashSet<String> list = null;
			// add any existing virtual client in case they should be kept
			if (interaction.isVirtual())
				list = Utils.getACLRemoteClients(userPrefix, interaction);

			// For virtual clients the existing ACL entries are kept; the LinkedHashSet keeps their
			// order and ignores a second copy of the local host entry.
			if (list == null)
				list = new LinkedHashSet<String>();

			//add the local host to the list
			list.add(userPrefix + interaction.getRemoteAgentHost());

			// add user to the lockbox
			Utils.lockboxHostAddUsers(interaction, list);

			String result = I18N.JI18N(107600, "Successfully updated the lockbox. Hostname:") + " \""
					+ interaction.getRemoteAgentHost() + "\". ";
			
			result += lockBoxMsg; 
			
			return result;
		}

		/**
		 * Returns only a formatted message naming the host; it makes no lockbox change itself.
		 */
		public String undo() throws Exception
		{
			Object[] args =
			{ "\"" + interaction.getRemoteAgentHost() + "\"" };
			return MessageFormat.format(SybWizardMessages.PSWD_LOCKBOX_ROLLBACK, args);
		}
		
		/**
		 * Stores the same password under SYB_CONN:<server>:<user> for each server collected by
		 * checkApplyPwd (server B and user sa give SYB_CONN:B:sa) and collects each resource text.
		 * A store failure shows an error dialog and returns null, which invokeAction treats as no
		 * text, and servers after the failing one are not updated.
		 */
		private String applyPwdToOtherServers(String user, String serverType, String userType, String password)
		{
			String newLockBoxMsg = "", retLockBoxMsg = null;
			String name = null;
			StringBuffer sb = new StringBuffer();
			if (otherServers.size() > 0)
			{
				for (int otherServersIdx = 0; otherServersIdx < otherServers.size(); otherServersIdx++)
				{
					name = "SYB_CONN:" + otherServers.elementAt(otherServersIdx) + ":" + user;
					try
					{
						Utils.lockboxHostStoreSecret(interaction, name, password);
					}
					catch (Exception e)
					{
						GwtDialog.exceptionDialog(interaction.getServiceProvider(), e);
						return null;
					}
					retLockBoxMsg = Utils.getLockBoxInfo(interaction, 
							"Sybase", 
							"nsrsyb", 
							"NSR NMDA Sybase nsrsyb.sh", 
							otherServers.elementAt(otherServersIdx), user, 
							serverType, userType,						
							true);
					if (retLockBoxMsg != null)
						sb.append(retLockBoxMsg);
				}
				newLockBoxMsg = sb.toString();
			}
			return newLockBoxMsg;
		}
	}

	/**
	 * Set while checkApplyPwd's dialog is open; gtActionPerformed ignores events other than the
	 * checkbox toggle during that time.
	 */
	protected boolean dialogShowing = false;
	/**
	 * Other servers found by Utils.getOtherRes for the current user; read again by
	 * applyPwdToOtherServers.
	 */
	private Vector<String> otherServers = new Vector<String>();
	/**
	 * True once the user answered Yes; read by StoreLockboxAction.
	 */
	private boolean applyPwdToOtherServers = false;
	/**
	 * Set after the dialog is answered, so the question is asked at most once per wizard run.
	 */
	private boolean choiceMadeToOtherServers = false;

	public static final int LOCKBOX_ACTION_PRIORITY = 100;
	 
	/**
	 * Asks whether a changed password should also go to the other servers. Nothing is asked when
	 * the pop-up is turned off, a choice was already made, or the connection entry is unchanged.
	 * Server names are joined with a comma and a space, e.g. A, B and C become "A, B, C".
	 * dialogShowing is raised before show() and cleared at the end on every path.
	 */
	private void checkApplyPwd(GtActionEvent e)
	{
		// Condition caters to the case where
		// wizard is not configured to display this dialog-action box

		if (!config.disabledPopUpApplyPwdWarning)
		{
			GwtDialog dialog = null;

			String server = null;
			String user = null;
			String serverNames = "";
			StringBuffer sb = null;
			int otherServersIdx;

			// Get other servers
			if (!choiceMadeToOtherServers && config.LBEntries.isConnEntryChanged(config.getServername(), config.getSybUserName(), config.getSybUserPass()))
			{
				server = config.getServername();
				user = config.getSybUserName();
				sb = new StringBuffer();
				Utils.getOtherRes(interaction,
						"Sybase",
						"nsrsyb", 
						"NSR NMDA Sybase nsrsyb.sh", 
						otherServers, server, user, 
						"SYBASE_SERVER",
						"SYBASE_USER",
						true);
								
				// Other servers resource found
				if (otherServers.size() > 0)
				{
					for (otherServersIdx = 0; otherServersIdx < otherServers.size() - 1; otherServersIdx++)
					{
						sb.append(otherServers.elementAt(otherServersIdx));
						sb.append(", ");
					}
					sb.append(otherServers.elementAt(otherServersIdx));
					serverNames = sb.toString();
				}

				if (!serverNames.isEmpty())
				{ // Other servers resource found
					Object[] args =
					{ user, serverNames };
					dialogShowing = true;
					dialog = Utils.getDialogBoxWithCheckBox(SybConfigWizardPlugin.class, interaction.getServiceProvider(), this, null,
							MessageFormat.format(SybWizardMessages.APPLY_PWD_TO_OTHER_SERVERS, args),
							"/oily/sybra/meta", "syb_pwd_dialog_with_checkbox");

					if (dialog != null)
					{
						dialog.show();
						String yesNo = dialog.getResult();
						// Any answer counts as the choice; only Yes turns on applying the password
						// to the other servers.
						choiceMadeToOtherServers = true;

						if (yesNo.equals(GwtDialog.YES_BUTTON))
						{
							applyPwdToOtherServers = true;
						}
					}
				}
			}
		}
		dialogShowing = false;
	}

	/*
	 * Check whether or not the wizard will support SCM(Snapshot Control Module) information.
	*/
	public boolean isCheckMirrorsSupported()
	{
		return false;
	}

	/*
	 * Attributes of the SCM(Snapshot Control Module); none for this plugin.
	*/
	public GtAttrList getPowerSnapCheckMirrorInformation()
	{
		return null;
	}

	// Returns a warning that the Snapshot Control Module is not supported.
	public String isPowerSnapSCMSupported(String scmType)
	{

		// The SCM type is put in front of the fixed, translated text.
		return scmType + I18N.JI18N(92717, " The plug-in does not support the Snapshot Control Module.");
	}

	// Allows clients to be configured for "Remote Access".
	public boolean createRemoteAccessClients()
	{
		return true;
	}

 
}
