/*
 * Drives the wizard page where a radio choice picks binlog-only recovery or data recovery. A
 * changed selection switches the recover plugin's page map to the matching RecoveryType and resets
 * the later pages. Next always succeeds, and the first visit sets the radio from the plugin's
 * recoveryType.
 */
package COM.ralvarex.remagents.mysqlra.recover;

import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.mysqlra.common.MySQLPlugin;
import COM.ralvarex.remagents.mysqlra.common.MySQLPluginPage;
import COM.ralvarex.util.Debug;

public class MySQLRecoverType extends MySQLPluginPage {

	String selection = "";

	public MySQLRecoverType(MySQLPlugin plugin, int index)
    {
		super(plugin, index);
		Debug.println(1, "MySQLRecoverType(): constructor called.");
    }

	public void gtActionPerformed(GtActionEvent e)
	{
        // Only selectionChanged events from the binlog radio pane are handled; everything else
        // returns untouched.
        if ( e.getCommand().equals("selectionChanged") == false )
        	return;

        if ( e.getName().equals("mysql_wiz.MYSQL_RESTORE_BINLOG_ONLY") == false )
        	return;

		bValidated = false;

		String tmpSelection = (String)e.getData();
		// Reselecting the current value still clears bValidated but skips the remap and reset.
		if (selection.equals(tmpSelection)){
			return;
		}
		else{
			selection = tmpSelection;
			// Any value other than the log-only constant maps to DATA_FROM_DATA_LOGS.
			if ( selection.equals(MYSQLRecoverConst.MYSQL_WIZ_RADIO_LOG_ONLY))
				((MySQLRecoverWizardPlugin)MYSQLPlugin).updatePageMap(MySQLRecoverWizardPlugin.RecoveryType.LOG_FROM_DATA_LOGS);
			else
				((MySQLRecoverWizardPlugin)MYSQLPlugin).updatePageMap(MySQLRecoverWizardPlugin.RecoveryType.DATA_FROM_DATA_LOGS);
			Debug.println(1, "MySQLRecoverType reset following pages.");
			MYSQLPlugin.resetFollowingPages(pageIndex);
		}
    }

    //override since all mandatory field is already validated when value changed
	public boolean gtNextPerformed(GtActionEvent e)
	{
		Debug.println(1, "MySQLRecoverType gtNextPerformed(): Entering... ");

		bValidated = true;
		bFirstTime = false;
		Debug.println(1, "MySQLRecoverType gtNextPerformed(): ...Exiting. ");
		return true;
	}
    public void updatePage(GtActionEvent e)
	{
        if (bFirstTime && !bValidated){
			// Any recoveryType other than LOG_FROM_DATA_LOGS shows the data radio as selected.
			if ( ((MySQLRecoverWizardPlugin)MYSQLPlugin).recoveryType == MySQLRecoverWizardPlugin.RecoveryType.LOG_FROM_DATA_LOGS){
				selection = MYSQLRecoverConst.MYSQL_WIZ_RADIO_LOG_ONLY;
			}
			else{
				selection = MYSQLRecoverConst.MYSQL_WIZ_RADIO_DATA;
			}
			Utils.updateValuesForRadioPane(MYSQLPlugin.wizard, "mysql_wiz.MYSQL_RESTORE_BINLOG_ONLY", selection);

       		enableDisableNextUpdate(isMandatorySet());
        }
 		else{
 			enableDisableNextUpdate(isMandatorySet());
        }
    }
}
