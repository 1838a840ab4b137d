/*
 * Recovery-side variant of the shared MySQL additional-options page: it screens delete events
 * before the base class sees them, and its save step copies the option table into the plugin.
 */
package COM.ralvarex.remagents.mysqlra.recover;

import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.mysqlra.common.MySQLAdtOptsPage;
import COM.ralvarex.remagents.mysqlra.common.MySQLPlugin;
import COM.ralvarex.util.Debug;

public class MySQLRecoverAdtOptsPage extends MySQLAdtOptsPage {

	public MySQLRecoverAdtOptsPage(MySQLPlugin plugin, int escStyle) {
		super(plugin, escStyle);
	}

	@Override
	protected void gtHandleEvent(GtActionEvent ev) {
		// A delete reaches super only when both option name and value exist, otherwise the event
		// is cancelled; on pass, bValidated is cleared first.
		if (ev.getCommand().equalsIgnoreCase("mysql_wiz.add_opt_delete")) {
			GtValue adtName = Utils.getValue(wizard, "mysql_wiz.add_opt_name");
			GtValue adtValue = Utils.getValue(wizard, "mysql_wiz.add_opt_value");
			if (null == adtName || null == adtValue) {
				ev.cancelEvent();
				return;
			}
			else bValidated = false;
		}
		super.gtHandleEvent(ev);
	}

	@Override
	protected boolean saveConfig(GtActionEvent ev) {
		Debug.println(1, "MySQLRecoverAdtOptsPage(): " + "saveConfig() is called.");
		// Always reports success, with no check before the copy.
		MYSQLPlugin.adtAttList = AdvOptTable.getTableValues();
		return true;
	}

}
