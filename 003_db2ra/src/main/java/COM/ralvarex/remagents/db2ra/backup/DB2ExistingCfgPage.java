/*
 * Wizard page that reads an existing DB2 backup configuration file through the remote agent and
 * loads its parameters into the page's known, extended, common and unknown config entries. Next,
 * Back and sidebar navigation all run gtNextPerformed. It compares the config location field with
 * the one seen last, resets later pages when it differs, and calls processCfgFile unless
 * bValidated is already set. processCfgFile gets the file contents from getCfgFileInfo, fills the
 * four entries, reports blocked NSM parameters, applies dedup parameters and checks for
 * unsupported ones. Editing the location field clears bValidated, so the file is read again.
 */
package COM.ralvarex.remagents.db2ra.backup;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class DB2ExistingCfgPage
        extends
            DB2PluginPage {

    /**
     * Location seen on the previous gtNextPerformed; starts null, so the first non-empty location
     * always counts as changed.
     */
    String  orig_config_path  = null;
    /**
     * Set when the last gtNextPerformed found a changed location and reset the later pages;
     * gtHyperLinkPerformed reads it.
     */
    boolean isReset           = false;

    public DB2ExistingCfgPage(Object plugin) {
        super(plugin);
        Debug.println(7, "DB2ExistingCfgPage.DB2ExistingCfgPage() is called.");
    }

    @Override
    public void gtActionPerformed(GtActionEvent aEvent) {
        Debug.println(7, "DB2ExistingCfgPage.gtActionPerformed() is called.");
        if (aEvent.getName().equals("db2_wiz.config_location")
                && (aEvent.getCommand().equals("dataChanged") || aEvent.getCommand().equals(
                        "selectionChanged"))) {
            // Any edit or new selection forces the file to be read again on the next navigation,
            // even if the text ends up the same.
            bValidated = false;
        }
    }

    @Override
    public boolean gtBackPerformed(GtActionEvent aEvent) {
        Debug.println(7, "DB2ExistingCfgPage.gtBackPerformed() is called.");
        // Going back runs the same validation, so a bad location also blocks this navigation.
        return gtNextPerformed(aEvent);
    }

    @Override
    public boolean gtHyperLinkPerformed(GtActionEvent aEvent) {
        Debug.println(7, "DB2ExistingCfgPage.gtHyperLinkPerformed() is called.");
        boolean ret = gtNextPerformed(aEvent);
        // After a location change has reset the later pages, a sidebar jump to a page for which
        // isSubsequentPage holds is refused, even if validation passed.
        if (isReset) {
            String selected_page = wizard.sidebarToPageName((String) aEvent.getData());
            if (isSubsequentPage(selected_page, wizard.getCurrentPageName())) {
                return false;
            }
        }
        return ret;
    }

    @Override
    public boolean gtNextPerformed(GtActionEvent aEvent) {
        Debug.println(7, "DB2ExistingCfgPage.gtNextPerformed() is called.");
        // reset bValidated
        String config_path = null;
        GtValue value = Utils.getValueTrim(db2Plugin.interaction.getWizard(),
                "db2_wiz.config_location");
        // An empty field leaves config_path null and isReset unchanged; orig_config_path then
        // becomes null, so the next non-empty location counts as changed.
        if (null != value && !Utils.isNullEmptyString(value.getStringValue())) {
            config_path = value.getStringValue();
            // Example: orig_config_path null and field "/nsr/db2.cfg" give a difference, which
            // clears bValidated, sets isReset and resets the later pages.
            if (!Utils.compareCase(orig_config_path, config_path)) {
                bValidated = false;
                isReset = true;
                resetSubsequentPages(aEvent);
            } else {
                isReset = false;
            }
        }
        orig_config_path = config_path;
        // An unchanged, already validated location skips re-reading the file.
        if (bValidated) {
            return true;
        }

        // read in the parameters
        if (!processCfgFile(aEvent)) {
            // A failed read keeps the wizard on this page.
            return false;
        }

        bValidated = true;
        // Clearing bFirstTime makes later processCfgFile calls clear and reseed the config entries
        // before loading.
        bFirstTime = false;
        return true;
    }

    @Override
    public void updatePage(GtActionEvent aEvent) {
        Debug.println(7, "DB2ExistingCfgPage.updatePage() is called.");
        // Responds false to the update event and puts focus on the Next button.
        aEvent.respond(new Boolean(false));
        wizard.focusWizardButton(GwtWizard.NEXT_BUTTON);
    }

    /**
     * Sends one request for the file at cfgFilePath and returns the agent's reply objects, or null
     * if sending threw.
     */
    private GtObjectList getCfgFileInfo(String cfgFilePath) {
        GtObject req = new GtObject();
        GtObjectList res = null;
        // NSM configurations use a separate request type, and their replies also carry the
        // blocked-parameter lists.
        if (db2Plugin.isNSMCfg) {
            req.addAttr(new GtAttr("message type",
                    new GtValue("get nsm cfg file contents message")));
        } else {
            req.addAttr(new GtAttr("message type", new GtValue("get cfg file contents message")));
        }
        req.addAttr(new GtAttr("existing_config_location", new GtValue(cfgFilePath)));
        req.addAttr(new GtAttr("nmc_framework_version", new GtValue(db2Plugin.interaction
                .getVersion())));
        // mark the password attribute for encryption
        GtAttr pswdMetaAttr = new GtAttr("USER_PSWD", 6);
        // setEncrAttr returns the request that is actually sent, so req is replaced.
        req = db2Plugin.interaction.setEncrAttr(req, new GtAttrList(pswdMetaAttr));

        try {
            // processCfgFile reads the reply by position, expecting known, extended, common and
            // unknown parameters at 0 to 3 and, for NSM, the DB2 and NSM blocked lists at 4 and 5.
            Vector<String> mtypes = new Vector<String>();
            mtypes.addElement("ret known wiz parms");
            mtypes.addElement("ret extended wiz parms");
            mtypes.addElement("ret common wiz parms");
            mtypes.addElement("ret unknown wiz parms");
            if (db2Plugin.isNSMCfg) {
                mtypes.addElement("get db2 nsm blocked contents message");
                mtypes.addElement("get nsm blocked contents message");
            }
            mtypes.addElement("password");
            res = db2Plugin.interaction.sendRemoteAgentMessage(req, mtypes);
        } catch (Exception e) {
            // After the error dialog, res stays null, and processCfgFile reports the file as not
            // found or not opened.
            GwtDialog
                    .exceptionDialog(db2Plugin.interaction.getServiceProvider(), e);
        }
        if (res != null) {
            for (int i = 0; i < res.size(); i++) {
                Debug.println(7, "ObjectList: " + res.objectAt(i).toString());
            }
        }

        return res;
    }

    /**
     * Shows up to three dialogs: one for NSR_PROXY_PFILE in the known parameters, one for the
     * blocked DB2 list and one for the blocked NSM list.
     */
    private void processBlockedParms(GtAttrList cfgList, GtAttrList db2list, GtAttrList nsmlist) {
        // NSR_PROXY_PFILE
        StringBuffer pfile_msg = new StringBuffer(I18N
                .JI18N(
                        123461,
                        "NSR_PROXY_PFILE has been detected in the configuration file specified.\nThe contents of NSR_PROXY_PFILE will be ignored for this backup configuration:\n"));
        StringBuffer db2_msg = new StringBuffer(I18N
                .JI18N(123462,
                        "The following DB2 parameters cannot be set during a DB2 ACS backup.\nThese parameters will be ignored for this backup configuration:\n"));
        StringBuffer nsm_msg = new StringBuffer(I18N
                .JI18N(123463,
                        "The following NSM parameters cannot be imported into this wizard configuration."
                                + "\nUse the appropriate wizard pages to set these parameters:\n"));
        GtAttr attr = null;

        // PFILE
        attr = cfgList.getAttr("NSR_PROXY_PFILE");
        if (null != attr) {
            pfile_msg.append("\n\t");
            pfile_msg.append("NSR_PROXY_PFILE");
            pfile_msg.append(" = ");
            // Only the first value of NSR_PROXY_PFILE is shown.
            pfile_msg.append(((attr.getValueList()).getFirstValue()).getStringValue());
            GwtDialog.messageDialog(db2Plugin.interaction
                    .getServiceProvider(), pfile_msg.toString());
        }

        // DB2 PARMS
        int msize = 0, vsize = 0;
        String param = null, pval = null;
        GtAttr at = null;
        // DB2_list
        if (db2list.size() > 1) {
            for (int idx = 0; idx < db2list.size(); idx++) {
                at = db2list.elementAt(idx);
                param = at.getName();
                if (param.equals("object_type")) {
                    continue;
                }
                msize = at.getValueList().size();
                // Each value gets its own line, so a parameter with two values adds two "NAME =
                // value" lines.
                for (int idx_m = 0; idx_m < msize; idx_m++) {
                    pval = at.getValueList().get(idx_m).getStringValue();
                    db2_msg.append("\n\t");
                    db2_msg.append(param);
                    db2_msg.append(" = ");
                    db2_msg.append(pval);
                }
            }
            GwtDialog.messageDialog(db2Plugin.interaction
                    .getServiceProvider(), db2_msg.toString());
        }
        // NSM PARMS
        if (nsmlist.size() > 1) {
            for (int idx = 0; idx < nsmlist.size(); idx++) {
                at = nsmlist.elementAt(idx);
                param = at.getName();
                if (param.equals("object_type")) {
                    continue;
                }
                vsize = at.getValueList().size();
                for (int idx_v = 0; idx_v < vsize; idx_v++) {
                    pval = at.getValueList().get(idx_v)
                            .getStringValue();
                    nsm_msg.append("\n\t");
                    nsm_msg.append(param);
                    nsm_msg.append(" = ");
                    nsm_msg.append(pval);
                }
            }
            GwtDialog.messageDialog(db2Plugin.interaction
                    .getServiceProvider(), nsm_msg.toString());
        }
    }

    /**
     * Returns false only when the file cannot be read; a null location value returns true and
     * loads nothing.
     */
    private boolean processCfgFile(GtActionEvent aEvent) {
        GtValue value = RemoteAgentWizard.getValueForAttr(db2Plugin.interaction.getWizard(),
                "db2_wiz.config_location", "config_location");
        GtObjectList glist;
        if (value != null) {
            glist = getCfgFileInfo(value.getStringValue());
            // On failure the event is cancelled, the location field is set back to the value read,
            // and the plugin is marked as not using a configuration file.
            if (null == glist || glist.size() == 0) {
                Object[] argument = {value.getStringValue()};
                GwtDialog.messageDialog(db2Plugin.interaction
                        .getServiceProvider(), MessageFormat.format(I18N
                        .JI18N(66986, "Cannot find or open {0}."), argument));
                aEvent.cancelEvent();
                // restore the config location field
                wizard.getPanel().setSelection("db2_wiz.config_location",
                        new GtAttr("config_location", value));
                bValidated = false;
                db2Plugin.configurationFileUsed = false;
                return false;
            }

            db2Plugin.configurationFileUsed = true;
            // On the first pass the entries are loaded without clearing; later passes clear each
            // entry and restore its name and type before loading.
            if(!bFirstTime) {
                BkConfigEntry.clear();
                BkConfigEntry.addValue ("name", "DB2");
                BkConfigEntry.addValue ("type", "NSR DB2 Config");
                BkExtendedConfigEntry.clear();
                BkExtendedConfigEntry.addValue ("name", "DB2");
                BkExtendedConfigEntry.addValue ("type", "NSR DB2 Extended Config");
                BkUnknownConfigEntry.clear();                
                BkUnknownConfigEntry.addValue ("name", "DB2");
                BkUnknownConfigEntry.addValue ("type", "NSR DB2 Unknown Config");
                BkCommonConfigEntry.clear();                
                BkCommonConfigEntry.addValue ("name", "DB2");
                BkCommonConfigEntry.addValue ("type", "NSR DB2 Common Config");
            }
            //Load the known, extended, common and unknown parameters
            //into their configuration entries.
            DB2Utils.processOptions(glist.objectAt(0).getAttrList(), BkConfigEntry, false);
            // Reads objects 0 to 3 by index; the check above only excludes a null or empty reply.
            DB2Utils.processOptions(glist.objectAt(1).getAttrList(), BkExtendedConfigEntry, false);
            DB2Utils.processOptions(glist.objectAt(2).getAttrList(), BkCommonConfigEntry, false);
            DB2Utils.processOptions(glist.objectAt(3).getAttrList(), BkUnknownConfigEntry, false);
            //Collect the values of DB2CFG_OPT_INTERNAL into one quoted value separated by ","
            Set<String> attrValues = BkUnknownConfigEntry.getValues("DB2CFG_OPT_INTERNAL");
            // Joins all DB2CFG_OPT_INTERNAL values in set iteration order and stores them as one
            // quoted value, for example values a and b become "a,b" with quotes.
            if(null != attrValues && attrValues.size() > 0) {
                Iterator <String> iter2 = attrValues.iterator();
                StringBuffer buf = new StringBuffer();
                buf.append(iter2.next());
                while(iter2.hasNext())  {
                    buf.append(",");
                    buf.append(iter2.next());
                }
                String values = buf.toString().trim();
                if(!Utils.isNullEmptyString(values)) {
                    // Quotes already at either end are not doubled.
                    if(!values.startsWith("\""))
                        values = "\"" + values;
                    if(!values.endsWith("\""))
                        values= values + "\"";
                }
                BkUnknownConfigEntry.setValue("DB2CFG_OPT_INTERNAL", values);
            }          

            if(db2Plugin.isNSMCfg) {
                // The blocked lists are at positions 4 and 5 only for NSM requests.
                processBlockedParms(glist.objectAt(0).getAttrList(), glist.objectAt(4)
                    .getAttrList(), glist.objectAt(5).getAttrList());

                //NSR_PROXY_PFILE is not kept for this configuration
                BkConfigEntry.remove("NSR_PROXY_PFILE");
            }

            // apply the dedup parameters and warn about the ones removed
            Vector <String> removedDDParms = null;
            Vector <String> removedParms = new Vector <String> ();
            // setDDParms returns the names it removed; they are copied into removedParms and a
            // single warning lists them.
            removedDDParms = Utils.setDDParms(db2Plugin.interaction, BkConfigEntry, BkExtendedConfigEntry);
            for (int parmIdx=0; parmIdx< removedDDParms.size(); parmIdx++) {
                removedParms.add(removedDDParms.elementAt(parmIdx));
            }
            if (removedParms.size() > 0) {
                Utils.giveWarningForRemovedParms (removedParms, db2Plugin.interaction);
            }
            
            //Check unsupported parms for different agents
            Utils.checkUnsupportedParms(db2Plugin.interaction, BkConfigEntry);
            Utils.checkUnsupportedParms(db2Plugin.interaction, BkExtendedConfigEntry);
            Utils.checkUnsupportedParms(db2Plugin.interaction, BkCommonConfigEntry);
            Utils.checkUnsupportedParms(db2Plugin.interaction, BkUnknownConfigEntry);
        }
        return true;
    }
}
