/*
 * Wizard page that checks the save location for the configuration file and passes the accepted
 * name to the plugin. gtNextPerformed runs the check, stores the accepted name in cfgFileName and
 * sets bValidated. gtActionPerformed clears bValidated when the field no longer matches that name,
 * so the next Next, Back or hyperlink runs the check again.
 */
package COM.ralvarex.remagents.mysqlra.backup;

import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.mysqlra.common.MySQLPlugin;
import COM.ralvarex.remagents.mysqlra.common.MySQLPluginPage;
import COM.ralvarex.util.Debug;

public class MySQLSaveCfgPage extends MySQLPluginPage {

    /**
     * Holds the last name accepted by gtNextPerformed. It is null before any check and after a
     * rejected name.
     */
    String cfgFileName = null;
    public MySQLSaveCfgPage(MySQLPlugin plugin, int index) {
        super(plugin, index);
        Debug.println(1, "MySQLSaveCfgPage(): constructor is called.");
    }

    public void gtActionPerformed(GtActionEvent evt) {
        Debug.println(1, "MySQLSaveCfgPage(): gtActionPerformed() is called.");
        if (evt.getCommand().equals("dataChanged") || evt.getCommand().equals("selectionChanged")) {
            GtValue file = Utils.getValue(wizard, "mysql_wiz.config_save_location");
            // With no value on the page, bValidated keeps its current state.
            if (null == file) {
                return;
            }
            
            // Only an unchanged name keeps the page validated, so any edit forces a new check.
            if (null != cfgFileName && cfgFileName.equals(file.getStringValue())) {
                bValidated = true;
            } else {
                bValidated = false;
            }
        }
    }

    public boolean gtBackPerformed(GtActionEvent event) {
        Debug.println(1, "MySQLSaveCfgPage(): gtBackPerformed() is called.");
        // Back runs the same check as Next, so a rejected name also blocks going back.
        return gtNextPerformed(event);
    }

    public boolean gtHyperLinkPerformed(GtActionEvent event) {
        Debug.println(1, "MySQLSaveCfgPage(): gtHyperLinkPerformed() is called.");
        return gtNextPerformed(event);

    }

    public boolean gtNextPerformed(GtActionEvent evt) {
        GtValue file;
        Debug.println(1, "MySQLSaveCfgPage(): gtNextPerformed() is called.");
        // An accepted name is not checked again until gtActionPerformed sees it change.
        if (bValidated) {
            return true;
        }

        file = Utils.getValue(wizard, "mysql_wiz.config_save_location");
        if (null == file) {
            cfgFileName = null;
        } else {
            cfgFileName = file.getStringValue();
        }
        // A name for which isNullEmptyString is true skips checkNewFileName and goes to
        // MYSQLPlugin.cfgFileName as it is. A failing check cancels the event and forgets the
        // name, so the page stays unvalidated.
        if (!Utils.isNullEmptyString(cfgFileName) 
            && !Utils.checkNewFileName(cfgFileName, MYSQLPlugin.getInteraction()) ) {
            evt.cancelEvent();
            cfgFileName = null;
            return false;
        }
        MYSQLPlugin.cfgFileName = cfgFileName;
        bValidated = true;
        return bValidated;
    }

    public void updatePage(GtActionEvent evt) {

        Debug.println(1, "MySQLSaveCfgPage(): updatePage() is called.");
        // Answers the update event with false and moves focus to Next.
        evt.respond(new Boolean(false));
        this.wizard.focusWizardButton(GwtWizard.NEXT_BUTTON);
    }
}
