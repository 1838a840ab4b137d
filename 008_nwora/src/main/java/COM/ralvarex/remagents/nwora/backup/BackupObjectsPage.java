package COM.ralvarex.remagents.nwora.backup;

import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.util.Debug;

/**
 * Backup objects selection window
 */
public class BackupObjectsPage extends OraclePage implements GtActionListener {

  boolean archiveLogOnlyBkp       = false;

  /**
   * The archive-log-only choice as of the last page exit, used to clear sidebar links only when
   * the flow type changes.
   */
  boolean cache_archiveLogOnlyBkp = false;

  private boolean isSnapShotWorkflow = false;

  /**
   * Constructor. Create/customize the components for the window.
   * 
   * @param plugin
   *          OraclePlugin object
   */

  public BackupObjectsPage(Object plugin) {
    super(plugin);
  }

  @Override
  public boolean gtNextPerformed(GtActionEvent e) {
    /* Set the config based on the myriad options */
    if (archiveLogOnlyBkp)
      oraclePlugin.oraBackupConfig.setArchiveLogOnlyFlow(true);
    else
      oraclePlugin.oraBackupConfig.setArchiveLogOnlyFlow(false);

    /* Clear the hyperlinks if necessary */
    if (cache_archiveLogOnlyBkp != archiveLogOnlyBkp)
      oraclePlugin.interaction.clearSidebarHyperLinks();

    // Updated after the comparison, so links are cleared once per change.
    cache_archiveLogOnlyBkp = archiveLogOnlyBkp;
    return true;

  }

  @Override
  public boolean gtBackPerformed(GtActionEvent e) {
    // Back and sidebar links commit the same flow flag as Next.
    return gtNextPerformed(e);
  }

  @Override
  public boolean gtHyperLinkPerformed(GtActionEvent e) {
    return gtNextPerformed(e);
  }

  @Override
  public void gtActionPerformed(GtActionEvent e) {
    if (e.getName().equals("oracle_wiz.backup_type_radio_pane")
        && e.getCommand().equals("selectionChanged")) {

      // The data must be a String or the cast throws.
      String selection = (String) e.getData();
      Debug
          .println(2, "Backup Objects selection:" + selection);

      // Any selection other than archived logs only counts as a full backup.
      if (selection
          .equals(nworaPluginConstants.ORACLE_WIZ_BACKUP_CONVENTIONAL_BACKUP_ARCHIVEDLOG))
        archiveLogOnlyBkp = true;
      else
        archiveLogOnlyBkp = false;

      // The page map is replaced as soon as the selection changes, not on Next: conventional or
      // snapshot, each with a full or archive-log-only map.
      if (!isSnapShotWorkflow) {
        // If this is conventional backup workflow
        if (archiveLogOnlyBkp) {

          // Removing Customize options and channels window and other
          // options from 'Page' map
          oraclePlugin.currentPageMap = ConfigurationPage.archiveLogOnlyPageMap;
          oraclePlugin.interaction
              .updateWizardPageMap(oraclePlugin.currentPageMap);
          oraclePlugin.oraBackupConfig.setArchiveLogOnlyFlow(true);

        } else {

          // Adding Customize options and channels window and other
          // options to 'Pages' map
          oraclePlugin.currentPageMap = ConfigurationPage.customPageMap;
          oraclePlugin.interaction
              .updateWizardPageMap(oraclePlugin.currentPageMap);
          oraclePlugin.oraBackupConfig.setArchiveLogOnlyFlow(false);
        }
      } else {
        // If this is a snapshot based backup workflow
        if (archiveLogOnlyBkp) {
          // Removing Customize options and channels window and other
          // options from 'Page' map
          oraclePlugin.currentPageMap = ConfigurationPage.snapshotArchiveLogOnlyPageMap;
          oraclePlugin.interaction
              .updateWizardPageMap(oraclePlugin.currentPageMap);
          oraclePlugin.oraBackupConfig.setArchiveLogOnlyFlow(true);
        } else {
          // Adding Customize options and channels window and other
          // options to 'Pages' map
          oraclePlugin.currentPageMap = ConfigurationPage.snapshotPageMap;
          oraclePlugin.interaction
              .updateWizardPageMap(oraclePlugin.currentPageMap);
          oraclePlugin.oraBackupConfig.setArchiveLogOnlyFlow(false);
        }
      }
    }

  }

  @Override
  public void updatePage(GtActionEvent e) {
    // Refreshed on each display; gtActionPerformed chooses the page maps by this value.
    isSnapShotWorkflow = oraclePlugin.oraBackupConfig.isSnapshotSelected();
    // This page has no required input, so Next is always enabled.
    enableNext();
  }
}
