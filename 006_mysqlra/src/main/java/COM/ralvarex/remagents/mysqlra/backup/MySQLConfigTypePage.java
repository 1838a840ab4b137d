/*
 * Handles the first wizard page, where choosing typical or custom replaces the wizard's page map
 * with the plugin's typicalPageMap or customIncLogsPageMap, while Next and Back are always let
 * through.
 */
package COM.ralvarex.remagents.mysqlra.backup;

import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.mysqlra.common.MYSQLPluginConstants;
import COM.ralvarex.remagents.mysqlra.common.MySQLPlugin;
import COM.ralvarex.remagents.mysqlra.common.MySQLPluginPage;
import COM.ralvarex.util.Debug;

public class MySQLConfigTypePage extends MySQLPluginPage {

    public MySQLConfigTypePage(
            MySQLPlugin plugin,
            int pageIdx) {
        super(plugin, pageIdx);
    }

    @Override
    public boolean gtNextPerformed(GtActionEvent e) {
        return super.gtNextPerformed(e);
    }

    @Override
    public void gtActionPerformed(GtActionEvent e) {
        Debug.println(1, "MySQLConfigTypePage: gtActionPerformed() Entering... ");

        if (e.getCommand().equals("selectionChanged")) {
            // Any selection other than typical or custom leaves the current page map as it is;
            // both branches require the plugin to be a MySQLConfigWizardPlugin or the cast fails.
            if (e.getData().equals(MYSQLPluginConstants.MYSQL_WIZ_RADIO_TYPICAL)) {
                Debug.println(2, "MySQLConfigTypePage: gtActionPerformed() setting typical pagemap");
                MYSQLPlugin.getInteraction()
                        .updateWizardPageMap(((MySQLConfigWizardPlugin) MYSQLPlugin).typicalPageMap);
            } else if (e.getData().equals(MYSQLPluginConstants.MYSQL_WIZ_RADIO_CUSTOM)) {
                Debug.println(2, "MySQLConfigTypePage: gtActionPerformed() setting custom partition pagemap");
                MYSQLPlugin.getInteraction()
                        .updateWizardPageMap(((MySQLConfigWizardPlugin) MYSQLPlugin).customIncLogsPageMap);
            }
        }
        Debug.println(1, "MySQLConfigTypePage gtActionPerformed(): ...Exiting. ");
    }

    @Override
    public boolean gtBackPerformed(GtActionEvent e) {

        return true;
    }

    @Override
    public void updatePage(GtActionEvent e) {
        // Next is enabled on every update, and this page does no validation before moving on.
        MYSQLPlugin.getInteraction().getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
    }

}
