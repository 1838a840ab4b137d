/*
 * Handles wizard events for the credentials page of the RAC Oracle disk flow, keeping the
 * OS-authentication and RMAN-catalog choices in the shared oraBackupConfig. A change on the
 * authentication radio pane stores the choice, forces it back to the connection file on Windows,
 * and decides whether the catalog fields are enabled. A change on the catalog checkbox only
 * toggles those fields. Every handled event ends by re-checking the mandatory fields to enable or
 * disable Next. populateRemoteAccessBox asks the remote agent for the physical nodes, records them
 * in the config and fills the remote access list with one or two entries per node.
 */
package COM.ralvarex.remagents.nwora.backup;

import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.nwora.common.OracleWizardMessages;
import COM.ralvarex.util.Debug;

import java.util.Vector;

/*
 * Handles selection events for the OS authentication and RMAN catalog
 * options.  Populates the remote access list with entries for each of
 * the physical hosts.
 */
public class OracleDiskOracleAuthRACPage 
    extends OracleDiskOracleAuthPage
{
    /**
     * Local copy of the OS-authentication choice; it is reloaded from oraBackupConfig at the start
     * of every event, so the shared config, not earlier events, is what counts.
     */
    private boolean useOSAuth          = false;

    public OracleDiskOracleAuthRACPage ( OracleConfigWizardPlugin plugin ) {
        super (plugin);
    }


  public void gtActionPerformed(GtActionEvent e)
    {
	// Reload first so the catalog and keypress branches see the value another page may have set.
	useOSAuth = oraclePlugin.oraBackupConfig.getOSAuth();

	if ((e.getName().equals("Credentials_pane_oracle_disk_flow_rac")) &&
	    (e.getCommand().equals("selectionChanged"))) {

	    // The event data is the selected radio label, so any label other than this exact text
	    // counts as connection-file authentication.
	    useOSAuth = ((String) e.getData()).equals("Use operating system authentication");
	    oraclePlugin.oraBackupConfig.setOSAuth( useOSAuth );

	    // OS authentication is not available on Windows; fall back to the connection file
	    if (OracleHomePage.isWindowsOS(oraclePlugin.interaction) && useOSAuth)
		{

		    GwtDialog.messageDialog(oraclePlugin.interaction.getServiceProvider(),
					    OracleWizardMessages.OS_AUTH_ONLY_FOR_NON_WINDOWS_OS);
	
		    // Resetting both the radio pane and the config keeps the screen and the stored choice
		    // in step after the refusal.
		    Utils.updateValuesForRadioPane(oraclePlugin.interaction.getWizard(),
		     				     "Credentials_pane_oracle_disk_flow_rac",
		     				     "Use RMAN connection file");
		     useOSAuth = false;
		     oraclePlugin.oraBackupConfig.setOSAuth( useOSAuth );
		}

	    Debug.println(2,"page_oracle_auth_oracle_disk_flow_rac" +
			  "Use operating system authentication:\n" + useOSAuth );
		      
	    // The catalog checkbox is read only under OS authentication; with the connection file the
	    // catalog fields are always disabled, whatever the checkbox shows.
	    useCatalog = (useOSAuth ?
			  (Utils.getValue
			   (oraclePlugin.interaction.getWizard(),
			    "oracle_wiz.use_rman_catalog_oracle_disk_flow_rac")).getBooleanValue() : false);
	    
	    if (useCatalog)
		enableDisableRMANCatalogFields(true);
	    else
		enableDisableRMANCatalogFields(false);

	    if (isMandatoryFieldSet()) {
		enableNext();
	    } else {
		disableNext();
	    }
	} else if (e.getName().equals("oracle_wiz.use_rman_catalog_oracle_disk_flow_rac") &&
		   e.getCommand().equals("selectionChanged")) {
	    // The checkbox event carries a Boolean, unlike the radio pane, which carries a String.
	    useCatalog = ((Boolean)e.getData()).booleanValue();
	    Debug.println(2,"page_oracle_auth_oracle_disk_flow_rac" +
			  "Use RMAN Catalog selection changed:\n" + useCatalog );

	    if (useCatalog){
		enableDisableRMANCatalogFields(true);
	    } else {
		enableDisableRMANCatalogFields(false);
	    }
	    if (isMandatoryFieldSet()) {
		enableNext();
	    } else {
		disableNext();
	    }
	} else if (e.getCommand().equals("keypress_events") ||
		   e.getCommand().equals("dataChanged")     ||
		   e.getCommand().equals("dataChanging")) {
	    if (isMandatoryFieldSet()) {
		enableNext();
	    } else {
		disableNext();
	    }
	}
    }

  void populateRemoteAccessBox( boolean useOSAuth ) {
      Vector physicalHosts = new Vector();
      GtValueList remoteAccessEntries = new GtValueList();
      String osuser = null;

      try {
	  physicalHosts = oraclePlugin.oraRA.getPhysicalNodes();
	  oraclePlugin.oraBackupConfig.setPhysicalHosts(physicalHosts);

	  if(useOSAuth)
	    osuser = oraclePlugin.oraRA.getOS_user();
      } catch( Exception e ) {
	  GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(),e);
	  return;
      }

      // An empty node list leaves the panel's remote access attribute untouched rather than
      // clearing it.
      if( physicalHosts.size() > 0 ) {
	  for( int i=0; i<physicalHosts.size(); i++ ) {
	      String physicalHost = (String)physicalHosts.elementAt(i);	      

	      if(useOSAuth) {
		  remoteAccessEntries.addValue( 
		     new GtValue("root@" + physicalHost));
		  
		  remoteAccessEntries.addValue( 
		     new GtValue(osuser + "@" + physicalHost));
	      } else {
		  remoteAccessEntries.addValue( 
		     new GtValue("*@" + physicalHost));
	      }
	  }

	  wizard.getPanel().
	      setValueListForAttrInPanel("wizard_base.remote access", 
					 remoteAccessEntries);
      }
  }
}
