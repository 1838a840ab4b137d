/*
 * Drives a Sybase recovery wizard by registering five page objects under index, page-name and
 * sidebar keys, choosing which ordered page list the wizard shows, and walking the wizard's pages
 * to seed, save or query them. In the modify flow, getWizardInstance parses the saved "application
 * information" value into a RapVal entry and lets each page build its attributes from the initial
 * values. getWizardDataAttr resets that entry, has each page save, and serializes the result. The
 * recover command options, backup type and selected entries come from wizard attributes and pages.
 * Helpers convert between epoch seconds and MM/dd/yyyy HH:mm:ss text, count or join list items,
 * and store or read lockbox secrets.
 */
package COM.ralvarex.remagents.sybra.recover;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.remagents.common.RapVal;
import COM.ralvarex.remagents.common.RecoverWizardPlugin;
import COM.ralvarex.remagents.common.TreeTableUtil;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.util.Debug;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.TimeZone;

public class SybaseRecoverWizardPlugin extends RecoverWizardPlugin implements TreeTableUtil.PluginUtilForTreeTable {

    /**
     * The ordinals of these constants are the page indexes used as keys in pageIndexToPage and as
     * entries in both page maps, so reordering them changes which page each index selects.
     */
    enum SybaseRecoverPages {
        SELECT_DATA_TO_RECOVER,
        SYBASE_INFO,
        DESTINATION_LOC,
        RECOVERY_OPT,
        ADVANCED_OPT,
    };

    /**
     * Loaded from the saved config by getWizardInstance in the modify flow and replaced by a new
     * entry in getWizardDataAttr; it is null until one of them assigns it, and getRapEntryUIConfig
     * returns it as is.
     */
    private RapVal.RapValEntry rapEntrySybaseRecoverUIConfig = null;
    GtAttrList dbsListCache = null;
    String recoveryListCache = null;
    String backupTimesCache = null;
    String srcDstTableCol1Val = null;
    String srcDstTableCol2Val = null;
    /**
     * Holds the page list last pushed to the wizard by updatePageMap; null before the first call.
     */
    int[] currentPageMap = null;
    String sourceSrvInst = null;
    boolean isInstanceRestore = false;
    RecoverySybInfo recSybInfo = null;

    // -1 ends the page list
    private static int[] SybaseSingleDBRecPageMap = {
        SybaseRecoverPages.SYBASE_INFO.ordinal(),
        SybaseRecoverPages.DESTINATION_LOC.ordinal(),
        SybaseRecoverPages.RECOVERY_OPT.ordinal(),
        SybaseRecoverPages.ADVANCED_OPT.ordinal(),
        -1
    };

    // -2 skips to the next section, -1 ends the page list
    private static int[] SybaseRecPageMap = {
        SybaseRecoverPages.SYBASE_INFO.ordinal(),
        SybaseRecoverPages.RECOVERY_OPT.ordinal(),
        -2,
        SybaseRecoverPages.ADVANCED_OPT.ordinal(),
        -1
    };

    /**
     * Builds three lookups onto the same five page objects, so a page reached by index, by wizard
     * page name or by sidebar key is one shared instance. The name keys must match what the
     * wizard's getPageName returns, because the page walks below skip any page whose name has no
     * entry.
     */
    @Override
    protected void initPageMap() {
        pageIndexToPage = new HashMap<>();
        pageIndexToPage.put(SybaseRecoverPages.SELECT_DATA_TO_RECOVER.ordinal(),
                new SybaseSelectDataToRecoverPage(this));
        pageIndexToPage.put(SybaseRecoverPages.SYBASE_INFO.ordinal(), new SpecifySybaseLoginInfoPage(this));
        pageIndexToPage.put(SybaseRecoverPages.DESTINATION_LOC.ordinal(), new SpecifyDestinationDatabasePage(this));
        pageIndexToPage.put(SybaseRecoverPages.RECOVERY_OPT.ordinal(), new RecoveryOptionsPage(this));
        pageIndexToPage.put(SybaseRecoverPages.ADVANCED_OPT.ordinal(), new AdditionalOptionsPage(this));

        pageNameToPage = new HashMap<>();
        pageNameToPage.put("select Sybase databases to recover",
                pageIndexToPage.get(SybaseRecoverPages.SELECT_DATA_TO_RECOVER.ordinal()));
        pageNameToPage.put("Destination Sybase server login information",
                pageIndexToPage.get(SybaseRecoverPages.SYBASE_INFO.ordinal()));
        pageNameToPage.put("destination_database_loc",
                pageIndexToPage.get(SybaseRecoverPages.DESTINATION_LOC.ordinal()));
        pageNameToPage.put("page_recovery_option",
                pageIndexToPage.get(SybaseRecoverPages.RECOVERY_OPT.ordinal()));
        pageNameToPage.put("additional_page_recovery_option",
                pageIndexToPage.get(SybaseRecoverPages.ADVANCED_OPT.ordinal()));

        pageSidebarToPage = new HashMap<>();
        pageSidebarToPage.put(SybRecoveryPluginConstants.SYBASE_WIZ_PAGE_REC_SELECT_DATA_SIDEBAR,
                pageIndexToPage.get(SybaseRecoverPages.SELECT_DATA_TO_RECOVER.ordinal()));
        pageSidebarToPage.put(SybRecoveryPluginConstants.SYBASE_WIZ_PAGE_REC_SYBASE_HOME_SIDEBAR,
                pageIndexToPage.get(SybaseRecoverPages.SYBASE_INFO.ordinal()));
        pageSidebarToPage.put(SybRecoveryPluginConstants.SYBASE_WIZ_PAGE_DESTINATION_LOC_SIDEBAR,
                pageIndexToPage.get(SybaseRecoverPages.DESTINATION_LOC.ordinal()));
        pageSidebarToPage.put(SybRecoveryPluginConstants.SYBASE_WIZ_PAGE_REC_OPT_SIDEBAR,
                pageIndexToPage.get(SybaseRecoverPages.RECOVERY_OPT.ordinal()));
        pageSidebarToPage.put(SybRecoveryPluginConstants.SYBASE_WIZ_PAGE_REC_OPT_ADD_SIDEBAR,
                pageIndexToPage.get(SybaseRecoverPages.ADVANCED_OPT.ordinal()));
    }

    @Override
    public GtObject getWizardMeta() throws Exception {
        return Util.getGuiMetaObject(this.getClass(), "/oily/sybra/meta", "sybase_rec_wizard_plugin");
    }

    /**
     * The wizard starts with the single-database list, which includes the destination location
     * page; updatePageMap can later swap in the shorter list.
     */
    @Override
    public int[] modifyWizardAttributeDisplay(GtAttrList attributeDisplay) throws Exception {
        return SybaseSingleDBRecPageMap;
    }

    /**
     * Only the typical-map constant selects the list without DESTINATION_LOC and with the -2
     * marker; any other value falls back to the single-database list. The chosen array is kept in
     * currentPageMap and passed to the wizard at once.
     */
    public void updatePageMap(long bkType) {
        if (bkType == SybRecoveryPluginConstants.SYBASE_TYPICAL_PAGE_MAP) {
            currentPageMap = SybaseRecPageMap;
        } else {
            currentPageMap = SybaseSingleDBRecPageMap;
        }
        interaction.updateWizardPageMap(currentPageMap);
    }

    @Override
    public GtAttrList getWizardInstance() throws Exception {
        Debug.println(7, "SybaseRecoverWizardPlugin.getWizardInstance(): is called.");
        // Only the modify flow has earlier values to restore; a new recover gets null.
        if (!interaction.isCreate()) {
            Debug.println(1, "SybaseRecoverWizardPlugin.getWizardInstance(): Modify workflow is running.");
            final GtValueList existingConfig = interaction.getRecoverInitialValues()
                    .getValueListForAttr("application information");
            // Without a saved application information value, the UI config entry keeps whatever it
            // held before, possibly null, yet the pages are still seeded from the other initial
            // values.
            if (existingConfig != null && !existingConfig.isEmpty()) {
                RapVal recoverConfig = RapVal.build(
                        existingConfig.getFirstValue().getStringValue());
                Debug.println(1, "SybaseRecoverWizardPlugin.getWizardInstance(): recoverConfig = "
                        + recoverConfig.toString());
                rapEntrySybaseRecoverUIConfig = recoverConfig.getEntry(
                        "SYBASE RECOVER WIZARD DATA",
                        "SYBASE Internal Options");
            }
            final GtAttrList al = interaction.getRecoverInitialValues();
            GtAttrList instanceData = new GtAttrList();
            // Visits pages in wizard order from getFirstPage until getPageAfter returns -1, and
            // each page derives its attributes from the same initial list; later pages' attributes
            // are appended after earlier ones.
            for (int i = interaction.getWizard().getFirstPage(); i != -1; i = interaction.getWizard()
                    .getPageAfter(i)) {
                SybaseRecoverWizardPage page = (SybaseRecoverWizardPage) pageNameToPage
                            .get(interaction.getWizard().getPageName(i));
                if (page != null) {
                    GtAttrList pal = page.getInitialWizardAttrs(al);
                    if (pal != null) {
                        instanceData.addAll(pal);
                    }
                }
            }
            if (instanceData != null) {
                // The collected attributes become one list value nested under "sybase_rec_wiz", so
                // the returned list holds a single attribute.
                GtAttr attr = new GtAttr(getWizardDataAttrName(),
                        new GtValue(instanceData));
                instanceData = new GtAttrList();
                instanceData.addAttr(attr);
                return instanceData;
            }
        }
        return null;
    }

    /**
     * Serializes a newly constructed entry under the same two keys, not the entry built by
     * getWizardDataAttr.
     */
    @Override
    public GtValueList getRecoverApplicationInfo() {
        GtValueList appInfo = new GtValueList();
        final RapVal.RapValEntry appRapValEntry = new RapVal.RapValEntry(
                "SYBASE RECOVER WIZARD DATA",
                "SYBASE Internal Options");

        RapVal rapValRecoverConfig = RapVal.build("");
        rapValRecoverConfig.addEntry(appRapValEntry);
        appInfo.addValue(new GtValue(rapValRecoverConfig.toString()));
        return appInfo;
    }

    /**
     * The shared entry is replaced before any page's saveRecWizConf runs and is serialized only
     * after all of them return, giving one "application information" value; isStartingRecover is
     * not read.
     */
    @Override
    public GtAttr getWizardDataAttr(boolean isStartingRecover) throws Exception {
        //Initialize all the page entries
        rapEntrySybaseRecoverUIConfig = new RapVal.RapValEntry(
                "SYBASE RECOVER WIZARD DATA",
                "SYBASE Internal Options");

        //Save page specific configuration for each visited page
        for (int i = interaction.getWizard().getFirstPage(); i != -1; i = interaction.getWizard()
                .getPageAfter(i)) {
            SybaseRecoverWizardPage page = (SybaseRecoverWizardPage) pageNameToPage
                    .get(interaction.getWizard().getPageName(i));
            if (page != null) {
                page.saveRecWizConf();
            }
        }
        GtAttr recoverConfig = new GtAttr("application information");
        RapVal rapValRecoverConfig = RapVal.build("");
        rapValRecoverConfig.addEntry(rapEntrySybaseRecoverUIConfig);
        recoverConfig.addValue(new GtValue(rapValRecoverConfig.toString()));
        return recoverConfig;
    }

    /**
     * String.split treats elemSep as a regular expression, so separators like "|" or "." need
     * escaping. Trailing empty items are dropped: "a,b," with "," gives 2, "," gives 0, "" gives 1
     * and null gives 0.
     */
    public int getListElementsCount(String name, String elemSep) {
        if (name == null) {
            return 0;
        }
        String[] nameParts = name.split(elemSep);
        if (nameParts.length > 0) {
            return nameParts.length;
        } else {
            return 0;
        }
    }

    /**
     * The value is taken as seconds since the epoch, multiplied by 1000 for Date and formatted in
     * the zone from Util.getTimezoneOffset; 86400 in UTC gives 01/02/1970 00:00:00. Null, zero or
     * negative input returns null.
     */
    public String getHumanReadableTime(GtValue unixTime) {
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone(Util.getTimezoneOffset()));
        if (unixTime != null && unixTime.getTimeValue() > 0) {
            return df.format(new Date(
                    unixTime.getTimeValue() * 1000L));
        }
        return null;
    }

    /**
     * Inverse of getHumanReadableTime with the same pattern and zone. One pair of surrounding
     * double quotes is stripped, but a lone quote of length 1 is left alone. Milliseconds are
     * divided by 1000, so "01/02/1970 00:00:00" in UTC gives 86400. Unparseable text returns 0,
     * the value getHumanReadableTime treats as no time, and a null argument throws
     * NullPointerException.
     */
    public long getUnixTime(String strTime) {
        long unixTime = 0L;
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone(Util.getTimezoneOffset()));
        if (strTime.startsWith("\"")
                && strTime.endsWith("\"")
                && strTime.length() > 1) {
            strTime = strTime.substring(1, strTime.length() - 1);
        }
        try {
            unixTime = df.parse(strTime).getTime() / 1000L;
            return unixTime;
        } catch (ParseException e) {
            return 0L;
        }
    }

    /**
     * Case-insensitive membership test; a null s matches nothing, while a null array or a null
     * element throws.
     */
    public boolean isStringInArray(String s, String[] array) {
        for (int i = 0; i < array.length; i++) {
            if (array[i].equalsIgnoreCase(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Joins the names under the "children" attribute with commas and no spaces, so children a, b,
     * c give "a,b,c". It returns null when the input or its children list is null, and an empty
     * string when the children list is empty.
     */
    public String getDestDatabaseListCached(GtAttrList sybDatabases) {
        Debug.println(7, "SpecifyDestinationDatabasePage.getDestDatabaseListCached(): is called.");
        String dbNames = null;
        if (sybDatabases == null) {
            return null;
        }
        GtValueList destDatabases = sybDatabases.getValueListForAttr("children");
        StringBuffer tmpDatabaseBuffer = new StringBuffer();
        if (destDatabases != null) {
            // type 9 marks attribute-list entries
            boolean isList = destDatabases.size() > 0 && (destDatabases.valueAt(0).getType() == 9);
            for (int i = 0; i < destDatabases.size(); i++) {
                if(isList) {
                    GtAttrList al = destDatabases.valueAt(i).getAttrListValue();
                    String name = al.getSingleValueForAttr("name").getStringValue();
                    tmpDatabaseBuffer.append(name);
                } else {
                    tmpDatabaseBuffer.append(destDatabases.valueAt(i).getStringValue());
                }
                if (i != destDatabases.size() - 1) {
                    tmpDatabaseBuffer.append(",");
                }
            }
            dbNames = tmpDatabaseBuffer.toString();
        }
        return dbNames;
    }

    @Override
    public String getRecoverCommandName() {
        return "nsrdarc";
    }

    /**
     * The wizard's "name" attribute is quoted into the options, so name orders gives -T sybase -g
     * "orders"; without a name, the unquoted placeholder INVALID_RESOURCE_NAME is used.
     */
    @Override
    public String getRecoverCommandLineOptions() {
        GtValue resourceName = interaction.getWizardAttrValue("name");
        if (null != resourceName) {
            return "-T sybase -g \""+  resourceName.getStringValue() + "\"";
        }
        return "-T sybase -g INVALID_RESOURCE_NAME";
    }

    @Override
    public String getRecoverStandardIn() {
        return null;
    }

    @Override
    public String getRecoverCreateContents() {
        return null;
    }

    /**
     * Returns the first non-null selection found walking pages in wizard order, or null when no
     * registered page reports one.
     */
    @Override
    public GtValueList getRecoverEntriesForGetVolumes() {
        GtValueList vl = null;
        for (int i = interaction.getWizard().getFirstPage(); i != -1; i = interaction.getWizard()
                .getPageAfter(i)) {
            SybaseRecoverWizardPage page = (SybaseRecoverWizardPage) pageNameToPage
                    .get(interaction.getWizard().getPageName(i));
            if (page != null) {
                vl = page.getRecoverSelectedEntries();
                if (vl != null) {
                    return vl;
                }
            }
        }
        return vl;
    }

    @Override
    public GtAttrList getRecoverWarnings() {
        return null;
    }

    @Override
    public boolean isRecoverCancelable() {
        return true;
    }

    @Override
    public boolean showRequiredVolumesPage() {
        return false;
    }

    @Override
    protected String getWizardDataAttrName() {
        return "sybase_rec_wiz";
    }

    /**
     * Uses the "recover types" wizard attribute when present, else the literal "Sybase".
     */
    @Override
    public String getBackupType() {
        final GtValue rt = interaction.getWizardAttrValue(
                "recover types");
        if (rt != null) {
            return rt.getStringValue();
        }
        return "Sybase";
    }

    public RapVal.RapValEntry getRapEntryUIConfig() {
        return rapEntrySybaseRecoverUIConfig;
    }

    @Override
    public Boolean supportsBrowserLibraryForFindingVolumes() {
        return true;
    }

    @Override
    public boolean isBBB() {
        return false;
    }

    @Override
    public boolean isNAS() {
        return false;
    }

    @Override
    public boolean isPowersnap() {
        return false;
    }

    /**
     * The secret is stored before access is granted. On either failure an error dialog is shown
     * and the exception is rethrown, so a failed store never reaches the access-list update.
     */
    public void storeLockboxSecret(String secretID, String secretValue) throws Exception {
        try {
            Utils.lockboxHostStoreSecret(interaction, secretID, secretValue);
        } catch (Exception e) {
            e.printStackTrace();
            String ErrStr = "Unable to store the Sybase credentials in the NetWorker server lockbox.";
            GwtDialog.exceptionDialog(interaction.getServiceProvider(), ErrStr);
            throw e;
        }

        // Add to access list
        String userPrefix = null;
        LinkedHashSet<String>list = null;
        // The prefix is system@ on Windows and root@ otherwise; it is used both for the remote
        // client list and for the agent host entry.
        if ( isWindows() ) {
            userPrefix = "system@";
        }
        else {
            userPrefix = "root@";
        }

        // For virtual clients the list from getACLRemoteClients is extended rather than replaced;
        // a null result falls through to a new empty set.
        if (interaction.isVirtual()) {
            list = Utils.getACLRemoteClients(userPrefix, interaction);
        }

        if (list == null) {
            list = new LinkedHashSet<String>();
        }

        // Every path adds the remote agent host, and the set ignores it if the remote client list
        // already holds it.
        list.add(userPrefix + interaction.getRemoteAgentHost());


        try {
            Utils.lockboxHostAddUsers(interaction, list);
        } catch (Exception e) {
            e.printStackTrace();
            String ErrStr = "Unable to update the NetWorker server lockbox access list.";
            GwtDialog.exceptionDialog(interaction.getServiceProvider(), ErrStr);
            throw e;
        }
    }

    /**
     * Any exception from the lookup is swallowed and reported as null, so callers cannot tell a
     * missing secret from a failed retrieval; a found value is returned through its toString form.
     */
    public String getLockboxSecret(String secretID) {
        GtValue secret=null;
        try {
            secret = Utils.lockboxHostRetrieveSecret(interaction, secretID);
        } catch (Exception e) {
            return null;
        }
        if (secret != null) {
            return secret.toString();
        }
        return null;
    }
}
