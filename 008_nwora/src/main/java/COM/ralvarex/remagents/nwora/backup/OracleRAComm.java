/*
 * Builds request messages for an Oracle remote agent and turns the replies into values a
 * configuration wizard can use. Each query is a GtObject whose "message type" attribute selects
 * the operation, with attributes taken from credential fields that the setters fill in. The object
 * is sent through interaction.sendRemoteAgentMessage, and the method reads the first returned
 * object's attribute list. The RAC lookups all go through getRACInfo and walk a two-level tree:
 * database entries, each holding per-home entries. Two cached attribute lists and two "changed"
 * flags carry state between calls, so credentials must be set before any query that reads them.
 */
package COM.ralvarex.remagents.nwora.backup;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.networker.remote.RemoteAgentConfigWizardInteractionApi;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.common.ora.OraUtils;
import COM.ralvarex.remagents.nwora.common.OracleWizardMessages;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Vector;

public class OracleRAComm
{
	/**
	 * Always added as the "oracle_home" attribute by the credentialed queries, with no null check,
	 * unlike tns_admin and oracle_locale, which are added only when non-null.
	 */
	private String oracle_home = null;
	private String tns_admin = null;

	/**
	 * Target database login; the queries use username and password only when both are non-empty,
	 * and otherwise fall back to OS_user.
	 */
	private String username = null;
	private String password = null;
	private String net_service = null;

	private String database = null;

	/**
	 * Catalog login, read only by validateCatalogCredentials, the catalog changed flag and the
	 * catalog lockbox name.
	 */
	private String cat_username = null;
	private String cat_password = null;
	private String cat_net_service = null;
	private String oracle_locale = null;

	/**
	 * Typical-mode identity: OS_user stands in for username/password and oracle_sid for
	 * net_service when those are empty.
	 */
	private String OS_user = null;
	private String oracle_sid = null;

	/**
	 * Visibility tree returned by listVisibilityObjects once it is non-null; only the batch path
	 * of validateDatabaseCredentials assigns or clears it.
	 */
	GtAttrList dbObjectsCache = null;
	/**
	 * RAC tree reused by getRACInfo while non-null; every RAC getter stores getRACInfo's result
	 * here, so only the first successful lookup sends a message.
	 */
	GtAttrList RACInfoCache = null;
	/**
	 * Once either flag becomes true it stays true, because the setters skip the comparison when
	 * the flag is already set.
	 */
	Boolean targetChanged = false;
	Boolean catalogChanged = false;
	
	RemoteAgentConfigWizardInteractionApi interaction = null;
	
	/**
	 * When true, listVisibilityObjects and getRACInfo return null without contacting the agent, so
	 * every RAC getter yields an empty or false result.
	 */
	boolean DebugFE = false;
	
	/**
	 * Rebuilt only by listVisibilityObjects for a CDB, and then holds at most the first child
	 * marked isNecessary.
	 */
	protected GtValueList necessaryNodes = null;
	
	boolean isCDB = false;

	/**
	 * The interaction object carries every message and supplies isCreate and the dialog service
	 * provider, so it must be non-null.
	 */
	public OracleRAComm(RemoteAgentConfigWizardInteractionApi interaction)
	{
		this.interaction = interaction;
	}

	/**
	 * Outside create mode, compares the stored target values with the new ones before overwriting
	 * them; username, net_service and database use Utils.compare, while tns_admin and password use
	 * Utils.compareCase. oracle_home, locale, OS user and SID changes do not set the flag.
	 */
	public void setTargetCredentialsandChangedFlag(OracleBackupConfig.OracleCredentials cred)
	{
		if (!interaction.isCreate() && !targetChanged)
		{
			if (Utils.compare(username, cred.username) && Utils.compareCase(tns_admin, cred.tns_admin)
                    && Utils.compareCase(password, cred.password) && Utils.compare(net_service, cred.net_service)
                    && Utils.compare(database, cred.database))
            {
				targetChanged = false;
			}

			else
				targetChanged = true;
		}
		// Must come after the comparison, since it replaces the fields being compared.
		setTargetCredentials(cred);
	}

	/**
	 * Copies all nine target fields, including OS_username into OS_user; null values from cred
	 * replace any stored ones.
	 */
	public void setTargetCredentials(OracleBackupConfig.OracleCredentials cred)
	{
		oracle_home = cred.oracle_home;
		tns_admin = cred.tns_admin;
		oracle_locale = cred.oracle_locale;
		username = cred.username;
		password = cred.password;
		net_service = cred.net_service;
		database = cred.database;
		OS_user = cred.OS_username;
		oracle_sid = cred.oracle_sid;
	}

	/**
	 * Writes only into the given cred object; this instance's password changes only when cred is
	 * later passed to setTargetCredentials.
	 */
	public void setPasswordInTargetCredentials(String pass, OracleBackupConfig.OracleCredentials cred)
	{
		cred.password = pass;
	}

	/**
	 * Same pattern as the target version, but only user, password and service name are compared,
	 * with the password compared by Utils.compareCase.
	 */
	public void setCatalogCredentialsandChangedFlag(String user, String pass, String sname)
	{
		if (!interaction.isCreate() && !catalogChanged)
		{
			if (Utils.compare(cat_username, user) && Utils.compareCase(cat_password, pass) && Utils.compare(cat_net_service, sname))
				catalogChanged = false;
			else
				catalogChanged = true;
		}
		setCatalogCredentials(user, pass, sname);
	}

	public void setCatalogCredentials(String user, String pass, String sname)
	{
		cat_username = user;
		cat_password = pass;
		cat_net_service = sname;
	}

	public void removeCatalogCredentials()
	{
		cat_username = null;
		cat_password = null;
		cat_net_service = null;
	}

	/**
	 * Clears only the non-typical login and service, so later queries fall back to OS_user and
	 * oracle_sid; database, home, locale and tns_admin stay set.
	 */
	public void removeTargetCredentials()
	{
		username = null;
		password = null;
		net_service = null;
	}

	public void removeOSCredentials()
	{
		OS_user = null;
		oracle_sid = null;
	}

	/**
	 * Interactive mode sends "ora connect", returning true or throwing. Batch mode rebuilds the
	 * visibility tree and reports success by whether it is non-null.
	 */
	public boolean validateDatabaseCredentials(boolean batchFlag) throws Exception
	{
		if (!batchFlag)
		{
			return connectOracleInstance();
		} 
		else
		{
			// refresh the visibility cache; a null result means validation failed
			dbObjectsCache = null;
			// The reset must come first, because listVisibilityObjects returns the cached tree
			// whenever it is non-null.
			dbObjectsCache = listVisibilityObjects();
			if (dbObjectsCache == null)
				return false;
			return true;
		}

	}

	/**
	 * Collects the distinct oracle_rac_info_ora_home values under the database entries whose
	 * oracle_rac_info_database matches databaseIn (Utils.compare). For example, two entries for
	 * "orcl" listing homes /h1,/h2 and /h2 give [/h1, /h2]. The list is empty when there is no RAC
	 * info or no match.
	 */
	public Vector<String> getOraHomes(String databaseIn) throws Exception
	{
		Vector<String> oraHomes = new Vector<String>();

		String database = null;
		String oraHome = null;

		RACInfoCache = getRACInfo();

		if (RACInfoCache == null)
			return oraHomes;

		GtValueList valueList = null;
		valueList = RACInfoCache.getValueListForAttr("children");

		if (valueList != null && valueList.size() > 0)
		{
			for (int i = 0; i < valueList.size(); i++)
			{
				GtAttrList alList = valueList.valueAt(i).getAttrListValue();
				if (alList.getSingleValueForAttr("oracle_rac_info_database") != null)
				{
					database = alList.getSingleValueForAttr("oracle_rac_info_database").getStringValue();
					if (Utils.compare(database, databaseIn))
					{
						GtValueList childValues = alList.getValueListForAttr("children");
						if (childValues != null && childValues.size() > 0)
						{
							for (int j = 0; j < childValues.size(); j++)
							{
								GtAttrList childAlList = childValues.valueAt(j).getAttrListValue();
								if (childAlList.getSingleValueForAttr("oracle_rac_info_ora_home") != null)
								{
									oraHome = childAlList.getSingleValueForAttr("oracle_rac_info_ora_home").getStringValue();
									if (!oraHomes.contains(oraHome))
									{
										COM.ralvarex.util.Debug.println(2, "getting oraHome: " + oraHome + " for database: " + database);
										oraHomes.add(oraHome);
									}
								}
							}
						}
					}
				}
			}
		}

		return oraHomes;
	}

	/**
	 * Inverse of getOraHomes: lists each database that has at least one child home matching
	 * oraHomeIn, in tree order and without duplicates.
	 */
	public Vector<String> getDatabases(String oraHomeIn) throws Exception
	{
		Vector<String> databases = new Vector<String>();
		String database = null;
		String oraHome = null;

		RACInfoCache = getRACInfo();

		if (RACInfoCache == null)
			return databases;

		GtValueList valueList = null;
		valueList = RACInfoCache.getValueListForAttr("children");
		if (valueList != null && valueList.size() > 0)
		{
			for (int i = 0; i < valueList.size(); i++)
			{
				GtAttrList alList = valueList.valueAt(i).getAttrListValue();
				if (alList.getSingleValueForAttr("oracle_rac_info_database") != null)
				{
					database = alList.getSingleValueForAttr("oracle_rac_info_database").getStringValue();
					GtValueList childValues = alList.getValueListForAttr("children");
					if (childValues != null && childValues.size() > 0)
					{
						for (int j = 0; j < childValues.size(); j++)
						{
							GtAttrList childAlList = childValues.valueAt(j).getAttrListValue();
							if (childAlList.getSingleValueForAttr("oracle_rac_info_ora_home") != null)
							{
								oraHome = childAlList.getSingleValueForAttr("oracle_rac_info_ora_home").getStringValue();
								if (Utils.compare(oraHome, oraHomeIn) && !databases.contains(database))
								{
									COM.ralvarex.util.Debug.println(2, "getting database: " + database + " for oraHome: " + oraHome);
									databases.add(database);
									// One matching home is enough to include this database, so its
									// remaining children are skipped.
									break;
								}
							}
						}
					}
				}
			}
		}

		return databases;
	}

	/**
	 * Distinct database names across all top-level RAC entries, in order of first appearance;
	 * entries without a database name are ignored.
	 */
	public Vector<String> getDatabases() throws Exception
	{
		Vector<String> databases = new Vector<String>();
		String database = null;

		RACInfoCache = getRACInfo();

		if (RACInfoCache == null)
			return databases;

		GtValueList valueList = null;
		valueList = RACInfoCache.getValueListForAttr("children");
		if (valueList != null && valueList.size() > 0)
		{
			for (int i = 0; i < valueList.size(); i++)
			{
				GtAttrList alList = valueList.valueAt(i).getAttrListValue();
				if (alList.getSingleValueForAttr("oracle_rac_info_database") != null)
				{
					database = alList.getSingleValueForAttr("oracle_rac_info_database").getStringValue();
					if (!databases.contains(database))
					{
						COM.ralvarex.util.Debug.println(2, "getting database: " + database);
						databases.add(database);
					}
				}
			}
		}

		return databases;
	}

	/**
	 * Distinct homes across every database entry; the database name is read only for the debug
	 * message.
	 */
	public Vector<String> getOraHomes() throws Exception
	{
		Vector<String> oraHomes = new Vector<String>();
		String oraHome = null;

		RACInfoCache = getRACInfo();

		if (RACInfoCache == null)
			return oraHomes;

		GtValueList valueList = RACInfoCache.getValueListForAttr("children");
		if (valueList != null && valueList.size() > 0)
		{
			for (int i = 0; i < valueList.size(); i++)
			{
				GtAttrList alList = valueList.valueAt(i).getAttrListValue();
				if (alList.getSingleValueForAttr("oracle_rac_info_database") != null)
				{
					String database = alList.getSingleValueForAttr("oracle_rac_info_database").getStringValue();
					GtValueList childValues = alList.getValueListForAttr("children");
					if (childValues != null && childValues.size() > 0)
					{
						for (int j = 0; j < childValues.size(); j++)
						{
							GtAttrList childAlList = childValues.valueAt(j).getAttrListValue();
							if (childAlList.getSingleValueForAttr("oracle_rac_info_ora_home") != null)
							{
								oraHome = childAlList.getSingleValueForAttr("oracle_rac_info_ora_home").getStringValue();
								if (!oraHomes.contains(oraHome))
								{
									COM.ralvarex.util.Debug.println(2, "getting oracle home: " + oraHome + " for database: " + database);
									oraHomes.add(oraHome);
								}
							}
						}
					}
				}
			}
		}

		return oraHomes;
	}

	/**
	 * Returns null when no RAC info is available, but an empty string when the tree lacks
	 * oracle_rac_info_physical_host, so callers can tell the two apart.
	 */
	public String getLocalPhysicalHost() throws Exception
	{
		String localPhysicalHost;

		RACInfoCache = getRACInfo();

		if (RACInfoCache == null)
			return null;

		GtValue racValue = RACInfoCache.findSingleValueForAttr("oracle_rac_info_physical_host");

		localPhysicalHost = (racValue == null) ? "" : racValue.getStringValue();

		return localPhysicalHost;
	}

	/**
	 * Unlike the database and home lookups, physical nodes come straight from the top-level
	 * entries' oracle_rac_info_server values.
	 */
	public Vector<String> getPhysicalNodes() throws Exception
	{
		Vector<String> physicalNodes = new Vector<String>();
		String physicalNode = null;

		RACInfoCache = getRACInfo();
		if (RACInfoCache == null)
			return physicalNodes;
		GtValueList valueList = null;
		valueList = RACInfoCache.getValueListForAttr("children");
		if (valueList != null && valueList.size() > 0)
		{
			for (int i = 0; i < valueList.size(); i++)
			{
				GtAttrList alList = valueList.valueAt(i).getAttrListValue();
				if (alList.getSingleValueForAttr("oracle_rac_info_server") != null)
				{
					physicalNode = alList.getSingleValueForAttr("oracle_rac_info_server").getStringValue();
					if (!physicalNodes.contains(physicalNode))
					{
						COM.ralvarex.util.Debug.println(2, "getting physical node: " + physicalNode);
						physicalNodes.add(physicalNode);
					}
				}
			}
		}

		return physicalNodes;
	}

	/**
	 * The database name here is matched case-insensitively with equalsIgnoreCase, not with
	 * Utils.compare as in getOraHomes.
	 */
	public Vector<String> getVirtualHosts(String databaseIn) throws Exception
	{
		Vector<String> virtualHosts = new Vector<String>();
		String virtualHost = null;

		RACInfoCache = getRACInfo();

		if (RACInfoCache == null)
			return virtualHosts;

		GtValueList valueList = RACInfoCache.getValueListForAttr("children");
		if (valueList != null && valueList.size() > 0)
		{
			for (int i = 0; i < valueList.size(); i++)
			{
				GtAttrList alList = valueList.valueAt(i).getAttrListValue();
				if (alList.getSingleValueForAttr("oracle_rac_info_database") != null)
				{
					String database = alList.getSingleValueForAttr("oracle_rac_info_database").getStringValue();
					if (database.equalsIgnoreCase(databaseIn))
					{
						COM.ralvarex.util.Debug.println(2, "getting virtual hosts for database: " + database);
						GtValueList childValues = alList.getValueListForAttr("children");
						if (childValues != null && childValues.size() > 0)
						{
							for (int j = 0; j < childValues.size(); j++)
							{
								GtAttrList childAlList = childValues.valueAt(j).getAttrListValue();
								if (childAlList.getSingleValueForAttr("oracle_rac_info_virtual_host") != null)
								{
									virtualHost = childAlList.getSingleValueForAttr("oracle_rac_info_virtual_host").getStringValue();
									if (!virtualHosts.contains(virtualHost))
									{
										COM.ralvarex.util.Debug.println(2, "getting virtual host: " + virtualHost);
										virtualHosts.add(virtualHost);
									}
								}
							}
						}
					}
				}
			}
		}

		return virtualHosts;
	}

	/**
	 * Finds the database entry named databaseIn, then its child whose home equals homeIn (both
	 * case-insensitive), and compares the database's major.minor version with 11.2. The first
	 * matching home decides; with no match, or no version attribute, the result is false.
	 */
	public boolean isOlderVersionOracle(String databaseIn, String homeIn) throws Exception
	{
		RACInfoCache = getRACInfo();
		if (RACInfoCache == null)
			return false;

		boolean isOlderVersion = false;

		GtValueList valueList = RACInfoCache.getValueListForAttr("children");
		if (valueList != null && valueList.size() > 0)
		{
			for (int i = 0; i < valueList.size(); i++)
			{
				GtAttrList alList = valueList.valueAt(i).getAttrListValue();
				if (alList.getSingleValueForAttr("oracle_rac_info_database") != null)
				{
					String database = alList.getSingleValueForAttr("oracle_rac_info_database").getStringValue();
					if (database.equalsIgnoreCase(databaseIn))
					{
						if (alList.getSingleValueForAttr("oracle_rac_info_database_version") != null)
						{
							String dbVersion = alList.getSingleValueForAttr("oracle_rac_info_database_version").getStringValue();
							// keep only "major.minor" of the version string
							int indx = dbVersion.indexOf('.', dbVersion.indexOf('.') + 1);
							double version = Double.parseDouble(dbVersion.substring(0, indx));
							GtValueList childValues = alList.getValueListForAttr("children");
							if (childValues != null && childValues.size() > 0)
							{
								for (int j = 0; j < childValues.size(); j++)
								{
									GtAttrList childAlList = childValues.valueAt(j).getAttrListValue();
									if (childAlList.getSingleValueForAttr("oracle_rac_info_ora_home") != null)
									{
										String oraHome = childAlList.getSingleValueForAttr("oracle_rac_info_ora_home").getStringValue();
										if (oraHome.equalsIgnoreCase(homeIn))
										{
											isOlderVersion = (version < 11.2) ? true : false;
											return isOlderVersion;
										}
									}
								}
							}
						}
					}
				}
			}
		}

		return isOlderVersion;
	}

	/**
	 * True only when RAC info exists and its rac_flag attribute is present and true.
	 */
	public boolean isRACSetup() throws Exception
	{
		RACInfoCache = getRACInfo();
		if (RACInfoCache == null)
			return false;
		GtValue racValue = RACInfoCache.findSingleValueForAttr("rac_flag");
		return (racValue == null) ? false : racValue.getBooleanValue();
	}

	/**
	 * Checks the catalog login with the target's oracle_home and tns_admin; the empty type list
	 * requests no reply objects, so success is simply the absence of an exception.
	 */
	public boolean validateCatalogCredentials() throws Exception
	{
		GtObject query = new GtObject();

		query.addAttr(new GtAttr("message type", new GtValue("nwora_ra_verify_catalog")));
		query.addAttr(new GtAttr("oracle_home", new GtValue(oracle_home)));
		query = OraUtils.addCredentialsAttr(interaction, query, cat_username, cat_password);
		query.addAttr(new GtAttr("instance_name", new GtValue(cat_net_service)));
		if (tns_admin != null)
			query.addAttr(new GtAttr("tns_admin", new GtValue(tns_admin)));

		Vector<String> types = new Vector<String>();

		try
		{
			interaction.sendRemoteAgentMessage(query, types);
		} catch (Exception e)
		{
			throw e;
		}
		return true;
	}

	/**
	 * Credentials are added only when both username and password are non-empty; unlike the
	 * visibility query, there is no OS-user fallback, and no instance name is sent when
	 * net_service is empty.
	 */
	public boolean connectOracleInstance() throws Exception
	{
		GtObject query = new GtObject();

		query.addAttr(new GtAttr("message type", new GtValue("ora connect")));
		query.addAttr(new GtAttr("oracle_home", new GtValue(oracle_home)));

		if (!Utils.isNullEmptyString(username) && !Utils.isNullEmptyString(password)) // non-typical
        { //non-typical
			query = OraUtils.addCredentialsAttr(interaction, query, username, password);
		}

		if (!Utils.isNullEmptyString(net_service))
		{ // non-typical
			query.addAttr(new GtAttr("instance_name", new GtValue(net_service)));

		}

		if (!Utils.isNullEmptyString(database))
			query.addAttr(new GtAttr("database_name", new GtValue(database)));

		if (oracle_locale != null)
			query.addAttr(new GtAttr("ora_nls_lang", new GtValue(oracle_locale)));

		if (tns_admin != null)
			query.addAttr(new GtAttr("tns_admin", new GtValue(tns_admin)));

		Vector<String> types = new Vector<String>();

		try
		{
			interaction.sendRemoteAgentMessage(query, types);
		} catch (Exception e)
		{
			throw e;
		}
		return true;
	}

	/**
	 * Sends a "visibility" query for "database" objects and returns the first reply object's
	 * attributes. For a container database, it also marks the first necessary child and its direct
	 * children as disabled and records that child in necessaryNodes. It does not assign
	 * dbObjectsCache itself.
	 */
	public GtAttrList listVisibilityObjects() throws Exception
	{
		GtObjectList res = null;
		GtAttrList tmpAttrList = null;

		if (DebugFE)
			return null;
		if (dbObjectsCache != null)
			return dbObjectsCache;

		GtObject query = new GtObject();

		query.addAttr(new GtAttr("message type", new GtValue("visibility")));
		query.addAttr(new GtAttr("oracle_home", new GtValue(oracle_home)));

		// A non-empty username and password take precedence; the OS user is sent as "credentials
		// user" only when either is empty.
		if (!Utils.isNullEmptyString(username) && !Utils.isNullEmptyString(password)) // non-typical
        {
            // non-typical
            query = OraUtils.addCredentialsAttr(interaction, query, username, password);
        } else if (!Utils.isNullEmptyString(OS_user))
					// typical
					query.addAttr(new GtAttr("credentials user", new GtValue(OS_user)));

        // net_service takes precedence over oracle_sid, and both fill the same "instance_name"
        // attribute.
        if (!Utils.isNullEmptyString(net_service)) // non-typical
        { // non-typical
            query.addAttr(new GtAttr("instance_name", new GtValue(net_service)));

        } else if (!Utils.isNullEmptyString(oracle_sid))
					// tpical
					query.addAttr(new GtAttr("instance_name", new GtValue(oracle_sid))); // tpical

		if (!Utils.isNullEmptyString(database))
			query.addAttr(new GtAttr("database_name", new GtValue(database)));

		if (oracle_locale != null)
			query.addAttr(new GtAttr("ora_nls_lang", new GtValue(oracle_locale)));
		
		query.addAttr(new GtAttr("is_recovery", new GtValue(false)));

		if (tns_admin != null)
			query.addAttr(new GtAttr("tns_admin", new GtValue(tns_admin)));

		Vector<String> types = new Vector<String>();
		types.addElement("database");

		try
		{
			res = interaction.sendRemoteAgentMessage(query, types);
			// Only the first reply object is read; the isCDB attribute is assumed to be present on
			// it.
			tmpAttrList = res.objectAt(0).getAttrList();
			GtValue tmpVal = tmpAttrList.findSingleValueForAttr("isCDB");
			this.isCDB = tmpVal.getBooleanValue();
			
			if(this.isCDB) {
				int size = tmpAttrList.getValueListForAttr("children").size();
				// One shared GtAttr instance is appended to the necessary child and to each of its
				// children.
				GtAttr at = new GtAttr("is_disabled", new GtValue(true));

				for (int i=0; i<size; i++) {
					// if necessary(ROOT, pdb) set children's disabled
					tmpVal = tmpAttrList.getValueListForAttr("children").get(i);
					if (tmpVal.getAttrListValue().getSingleValueForAttr("isNecessary").getBooleanValue()){
						// add disabled attrlist to tmpVal
						tmpVal.getAttrListValue().add(at);
						int childrenSize = (tmpVal.getAttrListValue().getValueListForAttr("children")).size();

						for (int j=0; j<childrenSize; j++) {
							GtValue tmpTmpVal = (tmpVal.getAttrListValue().getValueListForAttr("children")).get(j);
							//add disabled attrlist to tmpTmpVal
							tmpTmpVal.getAttrListValue().add(at);
						}
						// Only the first child with isNecessary true is disabled; later necessary
						// children are left as they are.
						break;
					}
				}
				// A fresh list replaces the previous one only for a CDB; for a non-CDB,
				// necessaryNodes keeps whatever an earlier call left.
				necessaryNodes = new GtValueList();
				size = tmpAttrList.getValueListForAttr("children").size();
				for (int k=0; k<size; k++) {
					tmpVal = (tmpAttrList.getValueListForAttr("children")).get(k);
					if (tmpVal.getAttrListValue().getSingleValueForAttr("isNecessary").getBooleanValue()) {
						necessaryNodes.addValue(tmpVal);
						break;
					}
				}
			}
		} catch (Exception e)
		{
			throw e;
		}
		return tmpAttrList;
	}

	/**
	 * Returns the cached RAC tree when set; otherwise sends "racvisibility" and returns the first
	 * "ora_rac_info" object, or null for an empty reply. Storing the result is left to the
	 * callers.
	 */
	public GtAttrList getRACInfo() throws Exception
	{
		GtObjectList res = null;

		if (DebugFE)
			return null;
		if (RACInfoCache != null)
			return RACInfoCache;
		GtObject query = new GtObject();

		query.addAttr(new GtAttr("message type", new GtValue("racvisibility")));

		Vector<String> types = new Vector<String>();
		types.addElement("ora_rac_info");

		try
		{
			res = interaction.sendRemoteAgentMessage(query, types);
		} catch (Exception e)
		{
			throw e;
		}
		if (res.isEmpty())
			return null;
		return res.objectAt(0).getAttrList();
	}

	/**
	 * Sends "ora discovery" with no credentials and no caching, then returns the first
	 * "oracle_home" reply object.
	 */
	public GtAttrList listOracleHomes() throws Exception
	{
		GtObjectList res = null;

		GtObject query = new GtObject();

		query.addAttr(new GtAttr("message type", new GtValue("ora discovery")));

		Vector<String> types = new Vector<String>();
		types.addElement("oracle_home");

		try
		{
			res = interaction.sendRemoteAgentMessage(query, types);
		} catch (Exception e)
		{
			throw e;
		}

		return res.objectAt(0).getAttrList();
	}

	/**
	 * parses a given rman script and returns the info
	 * 
	 * @return
	 * @throws Exception
	 */
    public GtAttrList parseRMANScript(String filePath) throws Exception
    {
        // Asks the agent to parse the script file at filePath, accepting either parse output or
        // file content. It returns null unless the reply holds a first object with an attribute
        // list.
        GtObjectList res = null;

        GtObject query = new GtObject();

        query.addAttr(new GtAttr("message type", new GtValue("nwora_ra_parse_rman_script")));

        query.addAttr(new GtAttr("attr_file", new GtValue(filePath)));

        Vector<String> types = new Vector<String>();
        types.addElement("rman_parse_output");
        types.addElement("file_content");

        try
        {
            res = interaction.sendRemoteAgentMessage(query, types);
        } catch (Exception e)
        {
            throw e;
        }
        if ((res != null) && (!res.isEmpty()) && (res.objectAt(0) != null) && (res.objectAt(0).getAttrList() != null))
            return res.objectAt(0).getAttrList();
        else
            return null;

    }
    
    /**
     * Same exchange as parseRMANScript but with the connect-file message type; a null or empty
     * path returns null before anything is sent.
     */
    public GtAttrList parseRMANConnectFile(String filePath) throws Exception
    {
        //return null if the file path is null or empty
    	if((filePath == null) || filePath.isEmpty())
    		return null;
    	
        GtObjectList res = null;

        GtObject query = new GtObject();

        query.addAttr(new GtAttr("message type", new GtValue("nwora_ra_parse_rman_connect_file")));

        query.addAttr(new GtAttr("attr_file", new GtValue(filePath)));

        Vector<String> types = new Vector<String>();
        types.addElement("rman_parse_output");
        types.addElement("file_content");

        try
        {
            res = interaction.sendRemoteAgentMessage(query, types);
        } catch (Exception e)
        {
            throw e;
        }
        if ((res != null) && (!res.isEmpty()) && (res.objectAt(0) != null) && (res.objectAt(0).getAttrList() != null))
            return res.objectAt(0).getAttrList();
        else
            return null;
    }

	/**
	 * get ora nls lang value
	 * 
	 * @return
	 * @throws Exception
	 */
	public String get_NLS_LANG() throws Exception
	{
		// Returns the first value of the reply's ora_nls_lang attribute, or null when the reply,
		// its first object or the attribute is missing.
		GtObjectList res = null;

		GtObject query = new GtObject();

		query.addAttr(new GtAttr("message type", new GtValue("nwora_ra_get_nls_lang")));

		Vector<String> types = new Vector<String>();
		types.addElement("ora_nls_lang");

		try
		{
			res = interaction.sendRemoteAgentMessage(query, types);
		} catch (Exception e)
		{
			throw e;
		}
		if ((res != null) && (!res.isEmpty()) && (res.objectAt(0) != null) && (res.objectAt(0).getAttrList() != null))
		{
			GtAttr attr = res.objectAt(0).getAttrList().findAttr("ora_nls_lang");
			if ((attr != null) && (attr.getValueList() != null))
			{
				return attr.getValueList().getFirstValue().getStringValue();
			} else
				return null;
		} else
			return null;

	}

	/**
	 * get arch_dest
	 * 
	 * @return
	 */
	public String get_arch_dest(boolean isTypical)
	{
		// Never throws a send failure: the stack trace is printed and null is returned.
		GtObjectList res = null;
		String FRA = null;

		GtObject query = new GtObject();
		query.addAttr(new GtAttr("message type", new GtValue("get arch_dest")));

		Vector<String> types = new Vector<String>();
		types.addElement("ARCH_DEST");
		try
		{
			res = interaction.sendRemoteAgentMessage(query, types);
		} catch (Exception e)
		{
			e.printStackTrace();
			return FRA;
		}

		if ((res != null) && (!res.isEmpty()) && (res.objectAt(0) != null) && (res.objectAt(0).getAttrList() != null))
		{
			COM.ralvarex.util.Debug.println(3, "Archived redo log destination: " + res);
			GtValueList valListInput = null;
			GtValueList valListOutput = null;
			valListInput = new GtValueList();
			GtAttr tmpAtt = res.objectAt(0).getAttrList().findAttr("name");
			// The first value of the "name" attribute becomes the candidate destination, and the
			// whole attribute is sent for the snapshot check.
			FRA = tmpAtt.getValueList().elementAt(0).getStringValue();
			valListInput.addElement(new GtValue(tmpAtt));
			valListOutput = interaction.arePathsSnappable(valListInput);
			COM.ralvarex.util.Debug.println(3, "Snappable info: "+valListOutput);
			// Exactly one entry must come back. Otherwise the destination is dropped to null, and
			// the warning dialog appears only when not in typical mode.
			if ((null == valListOutput) || (1 != valListOutput.size()))
			{
				if (!isTypical)
					GwtDialog.messageDialog(interaction.getServiceProvider(), MessageFormat.format(
							OracleWizardMessages.RFA_NOT_ON_SNAPSHOT_DEVICE, FRA));
				FRA = null;
			}
			return FRA;
		}
		return FRA;

	}

	/**
	 * get the names of the changeable NSR parameters
	 * 
	 * @return
	 * @throws Exception
	 */
	public String[] getNSRParms() throws Exception
	{
		// Lists the attribute names of the first reply object other than "name" and "object_type";
		// null is returned when that object has no attributes.
		GtObjectList res = null;
		String[] NSRParms = null;

		GtObject query = new GtObject();

		query.addAttr(new GtAttr("message type", new GtValue("nwora_ra_get_nsr_parms")));

		Vector<String> types = new Vector<String>();
		types.addElement("ora_nsr_parms");

		try
		{
			res = interaction.sendRemoteAgentMessage(query, types);
		} catch (Exception e)
		{
			throw e;
		}
		if ((res != null) && (res.objectAt(0) != null) && (res.objectAt(0).getAttrList() != null))
		{
			GtAttr attr = null;
			Integer size = 0;
			size = res.objectAt(0).getAttrList().size();
			if (size < 1)
				return null;
			// The array is sized to all attributes, so skipped ones leave trailing nulls; for
			// example, five attributes including name and object_type give three names followed by
			// two nulls.
			NSRParms = new String[size];
			Iterator<GtAttr> t = res.objectAt(0).getAttrList().iterator();
			int i = 0;
			while (t.hasNext())
			{
				attr = t.next();
				// skip the object's own "name" and "object_type" attributes
				if (!attr.getName().equalsIgnoreCase("name") && (!attr.getName().equalsIgnoreCase("object_type")))
                {
                    NSRParms[i] = attr.getName();
                    i++;
                }

			}
			return NSRParms;
		}
		return null;
	}

	/**
	 * validate OS credentials
	 * @return boolean
	 */
	public boolean validateOSCredentials()
	{
		// Verifies the OS user against the home, always sending OS_user. Failures are shown in an
		// exception dialog and reported as false instead of thrown.
		GtObject query = new GtObject();

		query.addAttr(new GtAttr("message type", new GtValue("ora verify OS credentials")));
		query.addAttr(new GtAttr("oracle_home", new GtValue(oracle_home)));
		query.addAttr(new GtAttr("credentials user", new GtValue(OS_user)));
		// optional attrs
		if (oracle_sid != null)
			query.addAttr(new GtAttr("instance_name", new GtValue(oracle_sid)));
		if (database != null)
			query.addAttr(new GtAttr("database_name", new GtValue(database)));
		if (oracle_locale != null)
			query.addAttr(new GtAttr("ora_nls_lang", new GtValue(oracle_locale)));
		if (tns_admin != null)
			query.addAttr(new GtAttr("tns_admin", new GtValue(tns_admin)));

		// types is empty as we don't expect any data
		Vector<String> types = new Vector<String>();

		try
		{
			interaction.sendRemoteAgentMessage(query, types);
		} catch (Exception e)
		{
			GwtDialog.exceptionDialog(interaction.getServiceProvider(), e);
			return false;
		}
		return true;
	}

	/**
	 * if FRA status is null or empty then return false else return true;
	 * 
	 * @return
	 * @throws Exception
	 */
	public boolean validateFRAStatus() throws Exception
	{
		// Returns true only when the reply carries a non-empty "ora FRA status" value; an empty
		// reply or a missing attribute gives false.
		GtObjectList res = null;
		GtObject query = new GtObject();

		query.addAttr(new GtAttr("message type", new GtValue("ora message check FRA status")));
		query.addAttr(new GtAttr("oracle_home", new GtValue(oracle_home)));
		// Here a non-null OS_user wins over the database login, the reverse of
		// listVisibilityObjects, and the tests are null checks rather than empty-string checks.
		if (OS_user != null) // typical mode ...
			query.addAttr(new GtAttr("credentials user", new GtValue(OS_user)));
		else
		{
			if (!Utils.isNullEmptyString(username) && !Utils.isNullEmptyString(password))
			{ // non-typical
				query.addAttr(new GtAttr("credentials user", new GtValue(username)));
				// In this path the username is sent as "credentials user" in addition to the
				// attributes that addCredentialsAttr adds.
				query = OraUtils.addCredentialsAttr(interaction, query, username, password);
			}
		}
		if (oracle_sid != null)
		{// typical mode ...
			query.addAttr(new GtAttr("instance_name", new GtValue(oracle_sid)));
		} else if (net_service != null)
		{ // non-typical
			query.addAttr(new GtAttr("instance_name", new GtValue(net_service)));
		}
		if (database != null)
			query.addAttr(new GtAttr("database_name", new GtValue(database)));
		if (oracle_locale != null)
			query.addAttr(new GtAttr("ora_nls_lang", new GtValue(oracle_locale)));
		if (tns_admin != null)
			query.addAttr(new GtAttr("tns_admin", new GtValue(tns_admin)));

		Vector<String> types = new Vector<String>();
		types.addElement("ora check FRA status");
		// Not wrapped in a try, so any send failure propagates directly to the caller.
		res = interaction.sendRemoteAgentMessage(query, types);

		if ((res != null) && (!res.isEmpty()) && (res.objectAt(0) != null))
		{
			GtAttrList attr = res.objectAt(0).getAttrList();
			if ((attr != null) && (attr.getSingleValueForAttr("ora FRA status") != null))
			{
				String FRA_status = attr.getSingleValueForAttr("ora FRA status").toString();
				return ((FRA_status != null) && (!FRA_status.isEmpty()));
			}

			else
				return false;
		} else
		{
			return false;
		}
	}

	/**
	 * Uses the same credential and instance choice as listVisibilityObjects, but sends no
	 * database_name, locale or tns_admin, and returns the first "redo_log_info" object.
	 */
	public GtAttrList getRedoLogfiles() throws Exception
	{
		GtObjectList res = null;

		GtObject query = new GtObject();

		query.addAttr(new GtAttr("message type", new GtValue("nwora_ra_redo_log_temp_file_info")));
		query.addAttr(new GtAttr("oracle_home", new GtValue(oracle_home)));

		if (!Utils.isNullEmptyString(username) && !Utils.isNullEmptyString(password)) // non-typical
        {
            // non-typical
            query = OraUtils.addCredentialsAttr(interaction, query, username, password);
        } else if (!Utils.isNullEmptyString(OS_user))
					// typical
					query.addAttr(new GtAttr("credentials user", new GtValue(OS_user)));

		if (!Utils.isNullEmptyString(net_service)) // non-typical
        { // non-typical
            query.addAttr(new GtAttr("instance_name", new GtValue(net_service)));

        } else if (!Utils.isNullEmptyString(oracle_sid))
					// tpical
					query.addAttr(new GtAttr("instance_name", new GtValue(oracle_sid))); // tpical

		Vector<String> types = new Vector<String>();
		types.addElement("redo_log_info");

		try
		{
			res = interaction.sendRemoteAgentMessage(query, types);
		} catch (Exception e)
		{
			throw e;
		}

		return res.objectAt(0).getAttrList();
	}

	/**
	 * Unlike getRedoLogfiles, there is no OS-user fallback for credentials, although oracle_sid
	 * still stands in for an empty net_service.
	 */
	public GtAttrList getControlfiles() throws Exception
	{
		GtObjectList res = null;

		GtObject query = new GtObject();

		query.addAttr(new GtAttr("message type", new GtValue("nwora_ra_get_control_file_info")));
		query.addAttr(new GtAttr("oracle_home", new GtValue(oracle_home)));

		if (!Utils.isNullEmptyString(username) && !Utils.isNullEmptyString(password)) // non-typical
        {
            // non-typical
            query = OraUtils.addCredentialsAttr(interaction, query, username, password);
        }
        if (!Utils.isNullEmptyString(net_service)) // non-typical
        { // non-typical
            query.addAttr(new GtAttr("instance_name", new GtValue(net_service)));

        } else if (!Utils.isNullEmptyString(oracle_sid))
					// tpical
					query.addAttr(new GtAttr("instance_name", new GtValue(oracle_sid))); // tpical

		Vector<String> types = new Vector<String>();
		types.addElement("control_file_info");

		try
		{
			res = interaction.sendRemoteAgentMessage(query, types);
		} catch (Exception e)
		{
			throw e;
		}

		return res.objectAt(0).getAttrList();
	}

	/**
	 * Returns the target net service name, not the database field.
	 */
	public String getDbName()
	{
		return net_service;
	}

	public String getCatDbName()
	{
		return cat_net_service;
	}

	public String getDbUserName()
	{
		return username;
	}

	public String getCatDbUserName()
	{
		return cat_username;
	}

	public String getOracleHome()
	{
		return oracle_home;
	}

	public String getTnsAdmin()
	{
		return tns_admin;
	}

	public String getOracleLocale()
	{
		return oracle_locale;
	}

	public String getTargetPasswd()
	{
		return password;
	}

	public String getCatalogPasswd()
	{
		return cat_password;
	}
	
	/**
	 * Lockbox entry key built as prefix:service:user; for example, net_service "orcl" and username
	 * "rman" give "ORCL_TARGET:orcl:rman", and a null field appears as the text "null".
	 */
	public String getTargetUserLockboxName() {
		return "ORCL_TARGET:"+net_service+":"+username;
	}
	
	public String getCatalogUserLockboxName() {
		return "ORCL_CATALOG:"+cat_net_service+":"+cat_username;
	}
	
	/**
	 * Static forms of the lockbox keys; they must keep the same format as the instance methods for
	 * keys to match.
	 */
	public static String getTargetUserLockboxName(String service, String user) {
		return "ORCL_TARGET:"+service+":"+user;
	}
	
	public static String getCatalogUserLockboxName(String service, String user) {
		return "ORCL_CATALOG:"+service+":"+user;
	}
	
	public String getOracleSIDName() {
		return oracle_sid;
	}
	
	public String getOS_user() {
		return OS_user;
	}
}
