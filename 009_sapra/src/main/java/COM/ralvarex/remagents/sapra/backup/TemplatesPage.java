/*
 * Wizard page where the user names a util template file and a cfg template file, and whose
 * parameters then prefill the plugin configuration. getPageAttrs copies both paths from the wizard
 * fields into this page. validatePage compares them with the saved templates and asks the remote
 * agent whether each changed path resolves to a plain file. savePageAttrs stores the paths and
 * calls retrieveParmsFromConfigFiles, which sends one query to the remote agent and passes the
 * returned objects to three loaders that write into the plugin config. The inherited
 * isValidatedSaved flag, set in validatePage and read in savePageAttrs, means validatePage must
 * run before each save.
 */
package COM.ralvarex.remagents.sapra.backup;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.remote.RemoteAgentConfigWizardInteractionApi;
import COM.ralvarex.remagents.common.FsUtils;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.common.ora.OraSID;
import COM.ralvarex.remagents.sapra.common.BackupObjects;
import COM.ralvarex.remagents.sapra.common.BackupOptions;
import COM.ralvarex.remagents.sapra.common.SAPOPage;
import COM.ralvarex.remagents.sapra.common.SAPPlugin;
import COM.ralvarex.remagents.sapra.common.SAPPluginConstants;
import COM.ralvarex.remagents.sapra.common.SAPWizConsts;
import COM.ralvarex.remagents.sapra.common.SAPWizMsgs;
import COM.ralvarex.remagents.sapra.common.WizardException;
import COM.ralvarex.util.Debug;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Vector;

/**
 * Besides the two path fields, the page relies on the inherited flags isValidatedSaved and
 * isPageUpdateReq, and on the shared plugin config that every loader writes into.
 */
public class TemplatesPage extends SAPOPage
{

    /**
     * Util template path taken from wizard field "sap_wiz.nmsapconfig_utl"; stays "" when the
     * field is blank, and is compared against the config's saved util template in validatePage.
     */
    private String  genUtlFile = new String("");

    /**
     * Cfg template path taken from wizard field "sap_wiz.nmsapconfig_cfg"; same rules as
     * genUtlFile.
     */
    private String  sbgCfgFile = new String("");


    public TemplatesPage(SAPPlugin plugin, String name, int pgIdx)
    {
        super(plugin, name, pgIdx);
    }

    /**
     * Handle action events on the page.
     *
     * @param e GtActionEvent
     */
    @Override
    public void gtActionPerformed(GtActionEvent e)
    {

    }

    /**
     * Get property values from the page
     *
     * @param e GtActionEvent
     */
    @Override
    public void getPageAttrs(GtActionEvent e)
    {
        // Both fields are cleared first so that a blank wizard field replaces an earlier path
        // instead of leaving the old one in place.
        genUtlFile = new String("");
        sbgCfgFile = new String("");

        // A value is kept only when it is non-null with a non-empty string; otherwise the field
        // stays "".
        GtValue value = Utils.getValueTrim(plugin.getInteraction().getWizard(), "sap_wiz.nmsapconfig_utl");
        if (value != null && value.getStringValue() != null && value.getStringValue().length() > 0)
            genUtlFile = value.getStringValue();

        value = Utils.getValueTrim(plugin.getInteraction().getWizard(), "sap_wiz.nmsapconfig_cfg");
        if (value != null && value.getStringValue() != null && value.getStringValue().length() > 0)
            sbgCfgFile = value.getStringValue();
    }

    /**
     * Validate page parameters
     * 
     * @return false if a new template file is invalid, true otherwise
     */
    @Override
    public boolean validatePage()
    {
        // A template counts as new when it differs from the config's stored one. If neither
        // differs, isValidatedSaved becomes true, so savePageAttrs returns at once and the
        // templates are not read again.
        boolean newUtlFile = !Utils.compareCase(genUtlFile, plugin.getConfig().getGenUtlTemplate());
        boolean newCfgFile = !Utils.compareCase(sbgCfgFile, plugin.getConfig().getSBGCfgTemplate());
        isValidatedSaved = !newUtlFile && !newCfgFile;
        if (isValidatedSaved) return true;

        /**
         * Build a list of the changed files to validate
         */
        Vector<String> files = new Vector<String>();
        // parmFsIdx maps each template to its position in files, and so to its position in the
        // reply's value lists: slot 0 is the util file, slot 1 is the cfg file, and -1 means it is
        // not checked. Example: only the cfg file changed gives files=[cfg] and parmFsIdx={-1,0}.
        int[] parmFsIdx = { -1, -1 };
        int fsIdx = 0;
        if (!Utils.isNullEmptyString(genUtlFile) && newUtlFile)
        {
            files.add(genUtlFile);
            parmFsIdx[0] = fsIdx;
            fsIdx++;
        }

        // fsIdx is not advanced after the cfg entry because it is always the last one added.
        if (!Utils.isNullEmptyString(sbgCfgFile) && newCfgFile)
        {
            files.add(sbgCfgFile);
            parmFsIdx[1] = fsIdx;
        }

        // Reached when the changed templates were cleared to empty. There is nothing to check, but
        // isValidatedSaved is still false, so the save stores the empty paths.
        if (files.size() == 0) return true;

        GtAttrList objlist = null;
        try
        {
            // The agent is asked for the canonical path and filesystem kind of each listed file.
            // If the call fails, the message is shown and false keeps the user on the page.
            objlist = plugin.getConfig().getCanonPathIsRawFS(files, true, null);
        }
        catch (Exception e)
        {
            GwtDialog.messageDialog(plugin.getInteraction().getServiceProvider(), e.getLocalizedMessage());
            Debug.println(2, "Unable to validate the canon paths.");
            return false;
        }

        StringBuffer errMsg = new StringBuffer();
        try
        {
            // The reply holds two parallel value lists in the same order as files, so a single
            // index from parmFsIdx picks the matching entry in both.
            GtValueList canon_paths_vll = objlist.findAttr("canon path").getValueList();
            GtValueList isRaw_vll = objlist.findAttr("israw filesystem").getValueList();

            String[] args =
                    { null, null, null };
            GtValue newCpathVl = null;
            GtValue fsTypeVl = null;
            fsIdx = parmFsIdx[0];
            if (fsIdx > -1)
            {
                newCpathVl = canon_paths_vll.elementAt(fsIdx);
                fsTypeVl = isRaw_vll.elementAt(fsIdx);

                // The util file is rejected when it has no canonical path or its filesystem type
                // is not NMSAP_FTYPE_FILE. Errors for both files go into errMsg, one line each, so
                // the user sees them together.
                if (newCpathVl == null || Utils.isNullEmptyString(newCpathVl.getStringValue()) || fsTypeVl.getIntValue() != SAPWizConsts.NMSAP_FTYPE_FILE)
                {
                    args[0] = SAPPluginConstants.NMSAP_TEMPLATE_UTIL_FILE;
                    args[1] = genUtlFile;
                    args[2] = SAPWizMsgs.SAPWIZ_TEMPLATE_UTIL_FILE_STR;
                    // args supplies the three format arguments: the template parameter constant,
                    // the path as entered, and its display label.
                    errMsg.append(MessageFormat.format(SAPWizMsgs.SAPWIZ_MSG_INVALID_PARM, (Object[]) args).toString() + "\n");
                }
            }

            fsIdx = parmFsIdx[1];
            if (fsIdx > -1)
            {
                newCpathVl = canon_paths_vll.elementAt(fsIdx);
                fsTypeVl = isRaw_vll.elementAt(fsIdx);

                // Same test for the cfg file, reusing args; its fields are all overwritten before
                // formatting.
                if (newCpathVl == null || Utils.isNullEmptyString(newCpathVl.getStringValue()) || fsTypeVl.getIntValue() != SAPWizConsts.NMSAP_FTYPE_FILE)
                {
                    args[0] = SAPPluginConstants.NMSAP_TEMPLATE_CFG_FILE;
                    args[1] = sbgCfgFile;
                    args[2] = SAPWizMsgs.SAPWIZ_TEMPLATE_CFG_FILE_STR;
                    errMsg.append(MessageFormat.format(SAPWizMsgs.SAPWIZ_MSG_INVALID_PARM, (Object[]) args).toString() + "\n");
                }
            }
            // The errors are raised only after both files have been checked, as one exception
            // dialog, and validation fails.
            if (errMsg.length() > 0)
            {
                GwtDialog.exceptionDialog(plugin.getInteraction().getServiceProvider(), new Exception(errMsg.toString()));
                return false;
            }
        }
        catch (Exception e)
        {
            // An exception while reading the reply is shown, but validation still succeeds, unlike
            // a failure of the query itself.
            GwtDialog.exceptionDialog(plugin.getInteraction().getServiceProvider(), e);
            return true;
        }
        return true;
    }

    /**
     * Read the parms of the utl and cfg template files from the remote agent
     * and load them into the configuration.
     * 
     * @param utlFileName name of the utl file
     * @param cfgFileName name of the cfg file
     * @throws Exception
     */
    public void retrieveParmsFromConfigFiles(String utlFileName, String cfgFileName) throws Exception
    {
        // objsIdx holds the reply position of each expected object type: 0 util parms, 1 cfg
        // parms, 2 common parms, with -1 when the type is absent.
        int[] objsIdx = { -1, -1, -1 };
        /**
         * nothing to read without template files
         */
        if (Utils.isNullEmptyString(utlFileName) && Utils.isNullEmptyString(cfgFileName))
            return;

        // One query of type "read_template_files_parms" is built. Only non-empty file names are
        // added, so the request names exactly the files to read.
        GtObject query = new GtObject();
        query.addAttr(new GtAttr("message type", new GtValue("read_template_files_parms")));

        if (!Utils.isNullEmptyString(utlFileName))
            query.addAttr(new GtAttr("read_utl_file_parms", new GtValue(utlFileName)));

        if (!Utils.isNullEmptyString(cfgFileName))
            query.addAttr(new GtAttr("read_sv_cfg_file_parms", new GtValue(cfgFileName)));

        query.addAttr(new GtAttr("nmc_framework_version", new GtValue(plugin.getInteraction().getVersion())));
        /**
         * call setEncrAttr for encrypted passwords
         */
        GtAttr pswdMetaAttr = new GtAttr("OS_USR_PASSWD", 6);
        // setEncrAttr is applied once per password attribute name, and the query it returns
        // replaces the previous one each time.
        query = plugin.getInteraction().setEncrAttr(query, new GtAttrList(pswdMetaAttr));
        pswdMetaAttr = new GtAttr("ORACLE_USR_PASSWD", 6);
        query = plugin.getInteraction().setEncrAttr(query, new GtAttrList(pswdMetaAttr));

        /* object_type values to be returned */
        Vector<String> types = new Vector<String>();
        // The comments give the index of each type, which matches the slots of objsIdx.
        types.addElement("read_utl_file_parms"); /* index = 0 */
        types.addElement("read_sv_cfg_file_parms"); /* index = 1 */
        types.addElement("common_parms"); /* index = 2 */

        GtObjectList res = null;
        // sendRemoteAgentMessage receives the object types wanted in the reply.
        res = plugin.getInteraction().sendRemoteAgentMessage(query, types);

        if (res != null )
        {
            // Each reply object is matched by its object_type. If two objects share a type, the
            // later index overwrites the earlier one. Objects of other types are ignored.
            for (int i = 0; i < res.size(); i++)
            {
                GtObject obj = res.objectAt(i);
                if (obj != null && obj.getAttrList() != null)
                {
                    GtAttrList attrs = obj.getAttrList();
                    GtValue typeVl = attrs.getSingleValueForAttr("object_type");
                    String typeStr = (typeVl == null ? null : typeVl.getStringValue());
                    if (Utils.compareCase(typeStr, "read_utl_file_parms"))
                    {
                        objsIdx[0] = i;
                    }
                    else if (Utils.compareCase(typeStr, "read_sv_cfg_file_parms"))
                    {
                        objsIdx[1] = i;
                    }
                    else if (Utils.compareCase(typeStr, "common_parms"))
                    {
                        objsIdx[2] = i;
                    }
                }
                Debug.println(7, "ObjectList: " + res.objectAt(i).toString());
            }
        }

        GtObject cfgObj = null;
        GtAttrList attrs = null;
        Vector<String> removedParms = new Vector<String>();
        Vector<String> removedDDParms = null;
        // The util object goes through setDDParms first. The parameter names it removes are
        // collected into removedParms, so a single warning is given at the end.
        if (objsIdx[0] > -1)
        {
            // objsIdx can only exceed -1 when res was non-null, so res is safe to index here.
            cfgObj = res.elementAt(objsIdx[0]);
            if (cfgObj != null)
            {
                /**
                 * setDDParms() returns the parms it removed,
                 * they are collected for a warning.
                 */
                removedDDParms = Utils.setDDParms(plugin.getInteraction(), cfgObj);
                for (int parmIdx = 0; parmIdx < removedDDParms.size(); parmIdx++)
                {
                    removedParms.add(removedDDParms.elementAt(parmIdx));
                }
                attrs = cfgObj.getAttrList();
                loadUtlParmsFromTemplateAttrs(attrs);
            }
        }
        cfgObj = null;
        attrs = null;
        // attrs is left pointing at the cfg attributes after loading, so SAPSWITCH can be read
        // from them. Without a cfg object, attrs stays null and sapswitchValue stays null.
        if (objsIdx[1] > -1 && res != null)
        {
            cfgObj = res.elementAt(objsIdx[1]);
            attrs = cfgObj.getAttrList();
            loadCfgParmsFromTemplateAttrs(attrs);
        }
        String sapswitchName = "SAPSWITCH";
        GtValue sapswitchValue = null;
        if (attrs != null)
            sapswitchValue = attrs.getSingleValueForAttr(sapswitchName);

        cfgObj = null;
        attrs = null;
        // attrs is created empty when the common object has none, so a SAPSWITCH value from the
        // cfg file can still be carried over.
        if (objsIdx[2] > -1)
        {
            cfgObj = res.elementAt(objsIdx[2]);
            attrs = cfgObj.getAttrList();
            if (attrs == null) attrs = new GtAttrList();
            /**
             *  Add the SAPSWITCH value of the cfg file to the common attrs,
             *  if it is set.
             */
            if (sapswitchValue != null && !Utils.isNullEmptyString(sapswitchValue.getStringValue()))
                attrs.add(new GtAttr(sapswitchName, sapswitchValue));

            // Unsupported parameters are checked on the combined list, including any added
            // SAPSWITCH, before anything is loaded.
            Utils.checkUnsupportedParms(plugin.getInteraction(), attrs);
            //
            // If client direct is available, drop NSR_DIRECT_ACCESS so that it is not
            // taken from the template.
            GtValue val = attrs.getSingleValueForAttr("NSR_DATA_VOLUME_POOL");
            // When client direct is available, NSR_DIRECT_ACCESS is removed here, so it never
            // becomes an additional environment entry.
            if ( Utils.isClientDirectAvailable( plugin.getInteraction() ) )
            {
                val = null;
                val = attrs.getSingleValueForAttr("NSR_DIRECT_ACCESS");
                if ( val != null )
                    attrs.removeAttr("NSR_DIRECT_ACCESS");
            }
            loadAdditParmsFromTemplateAttrs(attrs);
        }

        // The warning appears only when setDDParms removed at least one parameter from the util
        // object.
        if (removedParms.size() > 0)
            Utils.giveWarningForRemovedParms(removedParms, (RemoteAgentConfigWizardInteractionApi) plugin.getInteraction());
    }

    /**
     * Copies util-file parameters into the config. An absent boolean means false, and an absent or
     * unusable number leaves the config value as it was.
     */
    private void loadUtlParmsFromTemplateAttrs(GtAttrList attrs)
    {
        if (attrs == null || attrs.isEmpty()) return;
        // checkDedupOpts only shows a message; it removes nothing and does not stop the load.
        checkDedupOpts(attrs);
        // The three flags feed setDataOptions; an absent attribute is read as "FALSE". Slot 0 is
        // reused later for SS_GROUP_BY_FS.
        boolean[] checked = { false, false, false };
        String strVl = null;
        int number = -1;
        GtValue vl = attrs.getSingleValueForAttr("NSR_AES_ENCRYPTION");
        strVl = (vl == null ? "FALSE" : vl.getStringValue());
        checked[0] = Utils.getBoolValueForStr(strVl);

        vl = attrs.getSingleValueForAttr("NSR_COMPRESSION");
        strVl = (vl == null ? "FALSE" : vl.getStringValue());
        checked[1] = Utils.getBoolValueForStr(strVl);

        vl = attrs.getSingleValueForAttr("NSR_CHECKSUM");
        strVl = (vl == null ? "FALSE" : vl.getStringValue());
        checked[2] = Utils.getBoolValueForStr(strVl);

        plugin.getConfig().setDataOptions(checked[0], checked[1], checked[2]);

        vl = attrs.getSingleValueForAttr("NSR_PARALLELISM");
        strVl = (vl == null ? null : vl.getStringValue());
        number = -1;
        try
        {
            // Absent, empty or unparsable values become -1 and the setter is skipped. Example: " 4
            // " is trimmed to 4 and calls setParallelism(4); "four" throws and gives -1; "-2"
            // parses but is also skipped by the > -1 test.
            number = (Utils.isNullEmptyString(strVl) ? -1 : Integer.parseInt(strVl.trim()));
        }
        catch (Exception e1)
        {
            number = -1;
        }
        if (number > -1) plugin.getConfig().setParallelism(number);

        vl = attrs.getSingleValueForAttr("SS_GROUP_BY_FS");
        strVl = (vl == null ? "FALSE" : vl.getStringValue());
        checked[0] = Utils.getBoolValueForStr(strVl);
        // Unlike the numeric parameters, a missing SS_GROUP_BY_FS still sets grouping to false.
        plugin.getConfig().setGroupFiles(checked[0]);

        vl = attrs.getSingleValueForAttr("NSR_SAVESET_NUM");
        strVl = (vl == null ? null : vl.getStringValue());
        number = -1;
        try
        {
            number = (Utils.isNullEmptyString(strVl) ? -1 : Integer.parseInt(strVl.trim()));
        }
        catch (Exception e1)
        {
            number = -1;
        }
        if (number > -1) plugin.getConfig().setSavesetNumber(number);

        vl = attrs.getSingleValueForAttr("ss_size_max");
        strVl = (vl == null ? null : vl.getStringValue());
        number = -1;
        try
        {
            number = (Utils.isNullEmptyString(strVl) ? -1 : Integer.parseInt(strVl.trim()));
        }
        catch (Exception e1)
        {
            number = -1;
        }
        if (number > -1) plugin.getConfig().setSavesetSize(number);

        // NSR_PROXY_PFILE is not stored; its value is only quoted in an informational dialog.
        vl = attrs.getSingleValueForAttr("NSR_PROXY_PFILE");
        strVl = (vl == null ? null : vl.getStringValue());
        if (!Utils.isNullEmptyString(strVl))
        {
            GwtDialog.messageDialog(plugin.getInteraction().getServiceProvider(),
                                    MessageFormat.format(SAPWizMsgs.SAPWIZ_PS_PARMS_IGNORED_MSG, strVl));
        }
    }

    /**
     * Shows one message for the first of NSR_DEDUP_BACKUP and NSR_DEDUP_NODE that has a non-empty
     * value. The early return limits it to at most one dialog per load.
     */
    private void checkDedupOpts(GtAttrList attrs)
    {
        GtValue vl = null;
        String strVl = null;
        vl = attrs.getSingleValueForAttr("NSR_DEDUP_BACKUP");
        strVl = (vl == null ? null : vl.getStringValue());
        if (!Utils.isNullEmptyString(strVl))
        {
            GwtDialog.messageDialog(plugin.getInteraction().getServiceProvider(),
                                    MessageFormat.format(SAPWizMsgs.SAPWIZ_DEDUP_PARMS_IGNORED_MSG,
                                                         "NSR_DEDUP_BACKUP"));
            return;
        }

        vl = null;

        vl = attrs.getSingleValueForAttr("NSR_DEDUP_NODE");
        strVl = (vl == null ? null : vl.getStringValue());
        if (!Utils.isNullEmptyString(strVl))
        {
            GwtDialog.messageDialog(plugin.getInteraction().getServiceProvider(),
                                    MessageFormat.format(SAPWizMsgs.SAPWIZ_DEDUP_PARMS_IGNORED_MSG,
                                                         "NSR_DEDUP_NODE"));
            return;
        }
    }

    /**
     * Copies cfg-file parameters into the config. Most string fields are set only when non-empty,
     * so existing config values survive missing entries.
     */
    private void loadCfgParmsFromTemplateAttrs(GtAttrList attrs)
    {
        if (attrs == null || attrs.isEmpty()) return;
        GtValue vl = null;
        String strVl = null;
        String[] values = null;
        boolean archivedBk = false;
        boolean checked = false;
        int number = -1;
        vl = attrs.getSingleValueForAttr("ORACLE_HOME");
        strVl = (vl == null ? null : vl.getStringValue());
        if (!Utils.isNullEmptyString(strVl)) plugin.getConfig().setCurrentOracleHome(strVl);

        vl = attrs.getSingleValueForAttr("ORACLE_SID");
        strVl = (vl == null ? null : vl.getStringValue());
        if (!Utils.isNullEmptyString(strVl)) plugin.getConfig().setCurrentOracleSID(strVl);

        vl = attrs.getSingleValueForAttr("SAPDATA_HOME");
        strVl = (vl == null ? null : vl.getStringValue());
        if (!Utils.isNullEmptyString(strVl)) plugin.getConfig().setSAPDataHome(strVl);

        vl = attrs.getSingleValueForAttr("NLS_LANG");
        strVl = (vl == null ? null : vl.getStringValue());
        if (!Utils.isNullEmptyString(strVl)) plugin.getConfig().setNlsLang(strVl);

        vl = attrs.getSingleValueForAttr("SAP_BIN");
        strVl = (vl == null ? null : vl.getStringValue());
        if (!Utils.isNullEmptyString(strVl)) plugin.getConfig().setBRToolsDir(strVl);

        vl = attrs.getSingleValueForAttr("SAP_CONFIG");
        strVl = (vl == null ? null : vl.getStringValue());
        if (!Utils.isNullEmptyString(strVl)) plugin.getConfig().setBRToolsConfigFile(strVl);

        // OS_USR_PASSWD is split at "/" into user and password; example "usr/pw" gives user "usr"
        // and password "pw". A value without "/" is all password, with a null user. Both setters
        // always run, so a missing attribute clears the user and password.
        vl = attrs.getSingleValueForAttr("OS_USR_PASSWD");
        strVl = (vl == null ? null : vl.getStringValue());
        String usr = null;
        String pass = null;
        if (!Utils.isNullEmptyString(strVl))
        {
            if (strVl.contains("/"))
            {
                String[] usrPass = strVl.split("/");
                usr = usrPass[0];
                pass = usrPass[1];
            }
            else
            {
                pass = strVl;
            }
        }
        plugin.getConfig().setOSUser(usr);
        plugin.getConfig().setOSPassword(pass);

        // The current SID is fetched after ORACLE_SID was applied above. ORACLE_USR_PASSWD is
        // split the same way, but it is stored only when a current SID exists.
        OraSID sid = plugin.getConfig().getCurrentOraSID();
        usr = null;
        pass = null;
        vl = attrs.getSingleValueForAttr("ORACLE_USR_PASSWD");
        strVl = (vl == null ? null : vl.getStringValue());
        if(!Utils.isNullEmptyString(strVl))
        {
            if (strVl.contains("/"))
            {
                String[] usrPass = strVl.split("/");
                usr = usrPass[0];
                pass = usrPass[1];
            }
            else
            {
                pass = strVl;
            }
        }
        if (sid != null)
        {
            plugin.getConfig().getCurrentOraSID().setUsername(usr);
            plugin.getConfig().getCurrentOraSID().setPassword(pass);
        }

        // BKUP_OBJECTS is a comma list. "LOGS" (case compared by compareCase) enables archived
        // redo backup; any other token becomes the database backup type, and the last one wins.
        // Example: "TBLSP_DF, LOGS" gives value "TBLSP_DF" and archivedBk true.
        vl = attrs.getSingleValueForAttr("BKUP_OBJECTS");
        strVl = (vl == null ? null : vl.getStringValue());
        archivedBk = false;
        if (!Utils.isNullEmptyString(strVl))
        {
            values = strVl.split(",");
            String value = null;
            archivedBk = false;
            for (String temp : values)
            {
                if (!Utils.isNullEmptyString(temp) && !Utils.isNullEmptyString(temp.trim()))
                {
                    if (Utils.compareCase(temp.trim(), "LOGS"))
                    {
                        plugin.getConfig().setBackupArchivedRedo(true);
                        archivedBk = true;
                    }
                    else
                    {
                        value = new String(temp.trim());
                    }
                }
            }
            if (!Utils.isNullEmptyString(value))
            {
                plugin.getConfig().setBackupDbType(BackupObjects.getBKLongType(value), true);
            }
            // For tablespace/datafile backups, the net service and the TABLESPACE and DATAFILE
            // lists are loaded. Both lists are always set, even when empty, so they replace any
            // earlier selection.
            if (Utils.compare(value, "TBLSP_DF"))
            {
                vl = attrs.getSingleValueForAttr("ORACLE_SERVICE");
                strVl = (vl == null ? null : vl.getStringValue());
                if (!Utils.isNullEmptyString(strVl))
                    plugin.getConfig().getBackupObjects().setNetService(strVl);

                Vector<String> vec = new Vector<String>();
                vl = attrs.getSingleValueForAttr("TABLESPACE");
                strVl = (vl == null ? null : vl.getStringValue());
                if (!Utils.isNullEmptyString(strVl))
                {
                    values = (Utils.isNullEmptyString(strVl) ? null : strVl.split(","));
                    for (String temp : values)
                    {
                        if (!Utils.isNullEmptyString(temp) && !Utils.isNullEmptyString(temp.trim()))
                        {
                            vec.add(temp.trim());
                        }
                    }
                }
                plugin.getConfig().setBackupObjsTreeSet("TABLESPACE", vec);
                vec = new Vector<String>();
                vl = attrs.getSingleValueForAttr("DATAFILE");
                strVl = (vl == null ? null : vl.getStringValue());
                if (!Utils.isNullEmptyString(strVl))
                {
                    values = (Utils.isNullEmptyString(strVl) ? null : strVl.split(","));
                    for (String temp : values)
                    {
                        if (!Utils.isNullEmptyString(temp) && !Utils.isNullEmptyString(temp.trim()))
                        {
                            vec.add(temp.trim());
                        }
                    }
                }
                plugin.getConfig().setBackupObjsTreeSet("DATAFILE", vec);
            }
        }

        // Log count, log deletion and brarchive options are read only when BKUP_OBJECTS contains
        // LOGS. A missing LOGS_DEL then turns deletion off.
        if (archivedBk)
        {
            vl = attrs.getSingleValueForAttr("LOGS_NUM");
            strVl = (vl == null ? null : vl.getStringValue());
            number = -1;
            try
            {
                number = (Utils.isNullEmptyString(strVl) ? -1 : Integer.parseInt(strVl.trim()));
            }
            catch (Exception e1)
            {
                number = -1;
            }
            if (number > -1) plugin.getConfig().setNumberOfLogs(number);

            vl = attrs.getSingleValueForAttr("LOGS_DEL");
            strVl = (vl == null ? "FALSE" : vl.getStringValue());
            checked = Utils.getBoolValueForStr(strVl);
            plugin.getConfig().setDeleteBkpdLogs(checked);

            vl = attrs.getSingleValueForAttr("BRARCHIVE_CLI");
            strVl = (vl == null ? null : vl.getStringValue());
            if (!Utils.isNullEmptyString(strVl)) plugin.getConfig().setAdditionalBrarchiveOptions(strVl);
        }

        vl = attrs.getSingleValueForAttr("BKUP_TYPE");
        strVl = (vl == null ? null : vl.getStringValue());
        if (!Utils.isNullEmptyString(strVl))
        {
            // A BKUP_TYPE that getBackupType maps to null leaves the SAP backup type unchanged.
            Long lNum = BackupOptions.getBackupType(strVl);
            if (lNum != null) plugin.getConfig().setSAPBkType(lNum.longValue());
        }

        vl = attrs.getSingleValueForAttr("BRBACKUP_CLI");
        strVl = (vl == null ? null : vl.getStringValue());
        // BRBACKUP_CLI is split on single spaces. If any token appears in
        // BackupOptionsPage.invalidOpts, the whole string is ignored rather than filtered.
        checked = true;
        if (!Utils.isNullEmptyString(strVl))
        {
            String[] brBkOpts = strVl.split(" ");
            for (int i = 0; i < brBkOpts.length; i++)
            {
                if (BackupOptionsPage.invalidOpts.contains(brBkOpts[i]))
                {
                    checked = false;
                }
            }
            if (checked) plugin.getConfig().setAddBrBKOpts(strVl);
        }

        // Only non-empty log locations go into the map. setAllSapLogLocs is called even when the
        // map is empty.
        HashMap<String, String> map = new HashMap<String, String>();
        vl = attrs.getSingleValueForAttr("SAPARCH");
        strVl = (vl == null ? null : vl.getStringValue());
        if (!Utils.isNullEmptyString(strVl)) map.put("SAPARCH", strVl);

        vl = attrs.getSingleValueForAttr("SAPBACKUP");
        strVl = (vl == null ? null : vl.getStringValue());
        if (!Utils.isNullEmptyString(strVl)) map.put("SAPBACKUP", strVl);

        vl = attrs.getSingleValueForAttr("SAPCHECK");
        strVl = (vl == null ? null : vl.getStringValue());
        if (!Utils.isNullEmptyString(strVl)) map.put("SAPCHECK", strVl);

        vl = attrs.getSingleValueForAttr("SAPREORG");
        strVl = (vl == null ? null : vl.getStringValue());
        if (!Utils.isNullEmptyString(strVl)) map.put("SAPREORG", strVl);

        vl = attrs.getSingleValueForAttr("SAPTRACE");
        strVl = (vl == null ? null : vl.getStringValue());
        if (!Utils.isNullEmptyString(strVl)) map.put("SAPTRACE", strVl);
        plugin.getConfig().setAllSapLogLocs(map);

        vl = attrs.getSingleValueForAttr("PRECMD");
        strVl = (vl == null ? null : vl.getStringValue());
        if (!Utils.isNullEmptyString(strVl)) plugin.getConfig().setPreCmd(strVl);

        vl = attrs.getSingleValueForAttr("POSTCMD");
        strVl = (vl == null ? null : vl.getStringValue());
        if (!Utils.isNullEmptyString(strVl)) plugin.getConfig().setPostCmd(strVl);
    }

    /**
     * Each GtAttr should be validated for SAP Environment field.
     * @param attrs
     */
    public void loadAdditParmsFromTemplateAttrs(GtAttrList attrs)
    {
        if (attrs == null || attrs.isEmpty()) return;
        String name = null;
        String value = null;
        FsUtils fsUtils = plugin.getFsUtils();
        GtAttrList additAttrs = new GtAttrList();
        for (GtAttr attr : attrs)
        {
            if (attr == null || attr.getValueList() == null)
                continue;
            value = null;
            name = attr.getName();
            if (Utils.compare(name, "object_type"))
                continue;
            if(Utils.compare(name, "name"))
                continue;
            GtValueList vlList = attr.getValueList();
            if (vlList != null)
            {
                // Only the first value of a multi-valued attribute is used.
                value = (vlList.getFirstValue() == null ? null : vlList.getFirstValue().getStringValue());
                if (Utils.isNullEmptyString(value))
                    continue;
                if (Utils.compareCase(name, "arch_backint_log")
                    || Utils.compareCase(name, "backint_log"))
                {
                    try
                    {
                        // For the two backint log parameters, the stored value is what
                        // getDirectory returns. If it throws, the parameter is skipped instead of
                        // failing the load.
                        value = fsUtils.getDirectory(value);
                    }
                    catch (Exception e1)
                    {
                        continue;
                    }
                }
                /**
                 * Validate the SAP environment parm and its value here
                 */
                if (plugin.getConfig().validateAdditEnv(name, value, false) == -1)
                    continue;
                additAttrs.add(new GtAttr(name, new GtValue(value)));
            }
        }
        if (additAttrs != null && additAttrs.size() > 0)
            plugin.getConfig().setAllSapAdditEnvs(additAttrs);
    }

    /**
     * Save page attributes
     * @param e GtActionEvent
     */
    @Override
    public void savePageAttrs(GtActionEvent e) throws WizardException
    {
        // isValidatedSaved comes from validatePage: with unchanged templates, nothing is stored
        // and the templates are not read again.
        if (isValidatedSaved) return;

        plugin.getConfig().setSBGCfgTemplate(sbgCfgFile);
        plugin.getConfig().setGenUtlTemplate(genUtlFile);
        // The paths are stored first, then the current pages are marked unsaved and later pages
        // reset, so those pages rebuild from the newly loaded parameters.
        plugin.setSavedForCurrentPagesMap(false);
        plugin.resetFollowingPages(getPageIndex());
        // A sidebar click is cancelled here, so that navigation does not go through while the
        // templates have just changed.
        if (e.getCommand().equals("click") && e.getName().equals("Sidebar"))
            e.cancelEvent();

        // With both templates cleared, the save ends after storing empty paths, and the pages stay
        // marked unsaved.
        if (Utils.isNullEmptyString(genUtlFile) && Utils.isNullEmptyString(sbgCfgFile)) return;
        try
        {
            retrieveParmsFromConfigFiles(genUtlFile, sbgCfgFile);
        }
        catch (Exception exc)
        {
            // On a read failure, resetPage clears both wizard fields and stored templates before
            // the error is rethrown as a WizardException carrying only the message.
            resetPage();
            throw new WizardException(exc.getMessage());
        }

        // Oracle homes are refreshed only when the configured or the discovered list is missing or
        // empty. A refresh failure is ignored and the save continues.
        if (plugin.getConfig().getOraHomes() == null || plugin.getConfig().getOraHomes().length == 0
            || plugin.getConfig().getOraHomesDiscovered() == null || plugin.getConfig().getOraHomesDiscovered().length == 0)
        {
            try
            {
                plugin.updateOraHomes();
            }
            catch (Exception e1)
            {
            }
        }
        // The page map is rebuilt for the backup type, which BKUP_OBJECTS may have just changed,
        // and only then are the pages marked saved.
        plugin.updatePageMap(plugin.getConfig().getBackupDbType(), true);
        plugin.setSavedForCurrentPagesMap(true);
        isPageUpdateReq = false;
    }

    @Override
    public void resetPage()
    {
        // After the inherited reset, both template paths are cleared in the wizard fields and in
        // the config. The member fields keep their values until getPageAttrs reads the now-empty
        // fields.
        super.resetPage();
        Utils.updateValue(plugin.getInteraction().getWizard(), "sap_wiz.nmsapconfig_utl", new GtValue(""));
        Utils.updateValue(plugin.getInteraction().getWizard(), "sap_wiz.nmsapconfig_cfg", new GtValue(""));
        plugin.getConfig().setSBGCfgTemplate("");
        plugin.getConfig().setGenUtlTemplate("");
    }

    @Override
    public void updatePage(GtActionEvent e)
    {
        // The event is answered with false and focus moves to the wizard's Next button.
        e.respond(new Boolean(false));
        plugin.getInteraction().getWizard().focusWizardButton(GwtWizard.NEXT_BUTTON);
    }
}
