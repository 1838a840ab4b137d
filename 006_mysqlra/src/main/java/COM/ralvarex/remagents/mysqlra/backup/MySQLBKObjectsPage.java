/*
 * Drives the wizard page where the user chooses between backing up configuration with logs or logs
 * only. A radio selection switches the plugin's page map at once. Next records the choice in the
 * MYSQL_LOG_OPTIONS values of the backup config entry and resets the backup options page. In
 * modify mode the page rebuilds both the map and the radio from those saved values.
 */
package COM.ralvarex.remagents.mysqlra.backup;

import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.mysqlra.common.MYSQLPluginConstants;
import COM.ralvarex.remagents.mysqlra.common.MySQLPlugin;
import COM.ralvarex.remagents.mysqlra.common.MySQLPluginPage;
import COM.ralvarex.util.Debug;

public class MySQLBKObjectsPage extends MySQLPluginPage {

    public MySQLBKObjectsPage(MySQLPlugin plugin, int pageIdx) {
        super(plugin, pageIdx);
    }

    @Override
    public boolean gtNextPerformed(GtActionEvent e) {

        // Reads the current selection of the backup type radio pane; with no value the log options
        // stay untouched and the page just advances.
        GtValue options = RemoteAgentWizard.getValueForAttr(MYSQLPlugin.getInteraction().getWizard(),
                "mysql_wiz.backup_type_radio_pane", "backup_type_radio_pane");

        if (options == null)
            return super.gtNextPerformed(e);

        // Logs only adds LOGS_ONLY_BACKUP and drops INCLUDE_LOGS so the two never sit together;
        // any other choice removes only LOGS_ONLY_BACKUP and leaves INCLUDE_LOGS as it was.
        if (options != null && options.getStringValue().equals(MYSQLPluginConstants.MYSQL_WIZ_RADIO_LOGS_ONLY)) {

            BkConfigEntry.addValue("MYSQL_LOG_OPTIONS", "LOGS_ONLY_BACKUP");
            BkConfigEntry.removeValue("MYSQL_LOG_OPTIONS", "INCLUDE_LOGS");

        } else {
            BkConfigEntry.removeValue("MYSQL_LOG_OPTIONS", "LOGS_ONLY_BACKUP");
        }

        // The options page is reset after the log options change so it no longer holds state built
        // from the earlier values.
        MySQLPluginPage page = MYSQLPlugin.pages.get("page_backup_options");
        page.resetPage();

        return super.gtNextPerformed(e);
    }

    @Override
    public void gtActionPerformed(GtActionEvent e) {
        Debug.println(1, "MySQLBKObjectsPage: gtActionPerformed() Entering... ");

        // The event data is the selected radio value; the cast requires the plugin to be a
        // MySQLConfigWizardPlugin, which then pushes the matching page map to the wizard.
        if (e.getCommand().equals("selectionChanged")) {
            ((MySQLConfigWizardPlugin) MYSQLPlugin).updateObjectsPageMap(e.getData().toString());
            MYSQLPlugin.getInteraction().clearSidebarHyperLinks();
        }
        Debug.println(1, "MySQLBKObjectsPage gtActionPerformed(): ...Exiting. ");
    }

    @Override
    public boolean gtBackPerformed(GtActionEvent e) {

        // Going back is always allowed from this page.
        return true;
    }

    @Override
    public void updatePage(GtActionEvent e) {
        MYSQLPlugin.getInteraction().getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);

        // In modify mode, restore the page map and radio selection from the saved log options
        if (!MYSQLPlugin.isCreate()) {

            String options = BkConfigEntry.getStringValues("MYSQL_LOG_OPTIONS");
            // Only LOGS_ONLY_BACKUP selects the logs-only map and radio; a null or any other value
            // falls back to the configuration-with-logs map without touching the radio.
            if (options != null && options.contains("LOGS_ONLY_BACKUP")) {

                ((MySQLConfigWizardPlugin) MYSQLPlugin)
                        .updateObjectsPageMap(MYSQLPluginConstants.MYSQL_WIZ_RADIO_LOGS_ONLY);
                Utils.updateValuesForRadioPane(wizard, "mysql_wiz.backup_type_radio_pane",
                        MYSQLPluginConstants.MYSQL_WIZ_RADIO_LOGS_ONLY);

            } else {
                ((MySQLConfigWizardPlugin) MYSQLPlugin)
                        .updateObjectsPageMap(MYSQLPluginConstants.MYSQL_WIZ_RADIO_CFG_LOGS);
            }

        }

    }
}
