/*
 * Wizard page holding a free-form table of additional MySQL plugin parameters. On the first visit,
 * updatePage builds the table once from the plugin's blocked, recognized and predefined parameter
 * lists and its saved values. After that, every page event is forwarded to the table.
 * gtNextPerformed saves the configuration once and marks the page validated; adding or deleting a
 * table row clears that mark, so the next Next saves again.
 */
package COM.ralvarex.remagents.mysqlra.common;

import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.FreeFormatTable;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

public class MySQLAdtOptsPage extends MySQLPluginPage {

    /**
     * Created lazily by updateUIControlBasedonHistoryData and reused on later visits. Before the
     * first updatePage it is null, and events are not forwarded.
     */
    public FreeFormatTable AdvOptTable = null;
     public MySQLAdtOptsPage(MySQLPlugin plugin, int index)
    {
        super(plugin, index);
        Debug.println(1, "MySQLAdtOptsPage(): constructor called.");
    }

     protected void gtHandleEvent(GtActionEvent e)
    {
                 if(null != AdvOptTable)
                        AdvOptTable.gtActionPerformed(e);

                // Adding or deleting a row clears bValidated, so the next Next saves the configuration again.
                // The command is matched ignoring case.
                if (e.getCommand().equalsIgnoreCase("mysql_wiz.add_opt_add")
                        || e.getCommand().equalsIgnoreCase("mysql_wiz.add_opt_delete"))
                        bValidated = false;

    }


    public void gtActionPerformed(GtActionEvent e) {
        Debug.println(1, "MySQLAdtOptsPage(): gtActionPerformed() called.");
        gtHandleEvent(e);

    }


	 public boolean gtNextPerformed(GtActionEvent e) {

              Debug.println(1, "MySQLAdtOptsPage(): gtNextPerformed() called.");

              // Once validated, Next returns without saving until an add or delete clears the flag.
              if (bValidated)
                  return true;

              // If saving fails, bValidated and bFirstTime keep their values, so the next Next
              // tries to save again.
              if (!saveConfig(e))
                  return false;

              // In the recover wizard, any save after the first one resets the pages that follow
              // this one.
              if (MYSQLPlugin.isRecoverWizard && !bFirstTime)
              {
                  MYSQLPlugin.resetFollowingPages(pageIndex);
              }
              bFirstTime = false;
              bValidated = true;
              Debug.println(1, "MySQLAdtOptsPage gtNextPerformed(): ...Exiting. ");

              return true;
    }


    /**
     * Empty hook that updatePage calls just before the table is built, so a subclass can prepare
     * parameters first.
     */
    protected void setupAdtParameters()
    {
         //to be implemented by subclass
    }


    protected void updateUIControlBasedonHistoryData()
    {


       // The null check means the table is built only once, so rows entered in it survive later
       // visits to the page.
       if(AdvOptTable != null) return;

       AdvOptTable = new FreeFormatTable(MYSQLPlugin.getInteraction(), true);
       AdvOptTable.setBlockedParms(MYSQLPlugin.blockedParams);
       AdvOptTable.setRecognizedParms(MYSQLPlugin.recognizedParams);

       AdvOptTable.setOilyNames(
       "mysql_wiz.add_opt_name",
       "mysql_wiz.add_opt_value",
       "mysql_wiz.add_opt_add",
       "mysql_wiz.add_opt_delete",
       "mysql_wiz.add_opt_data",
       "add_opt_col_name",
       "add_opt_col_value"
       );

       AdvOptTable.setComboBoxParms(MYSQLPlugin.predefinedParams);

       AdvOptTable.setBlockedParmMsg(
                       I18N.JI18N(92840, "Specified parameter cannot be configured using " +
                                      "this table. Please set this parameter using the appropriate wizard page."));
       AdvOptTable.setUnrecognizedParmMsg(
                       I18N.JI18N(92841, "The parameter specified is not recognized by NMDA.\n" +
                                      "Do you still want to set it?" ));
       // Saved values are loaded into the table only when adtAttList is non-null.
       if(null != MYSQLPlugin.adtAttList)
            AdvOptTable.setInitTableValues(MYSQLPlugin.adtAttList);


    }


    public void updatePage(GtActionEvent evt) {

      Debug.println(1, "MySQLAdtOptsPage(): updatePage() called.");
      evt.respond(new Boolean(false));

      this.enableDisableNextUpdate(this.isMandatorySet());
      this.wizard.focusWizardButton(GwtWizard.NEXT_BUTTON);

     // Setup and table creation run only before the first successful Next. On later visits only
     // the Next button state is refreshed.
     if ( bFirstTime && !bValidated ) {

          setupAdtParameters();
          updateUIControlBasedonHistoryData();
          enableDisableNextUpdate(isMandatorySet());

          return;
      }


      enableDisableNextUpdate(isMandatorySet());

    }


}
