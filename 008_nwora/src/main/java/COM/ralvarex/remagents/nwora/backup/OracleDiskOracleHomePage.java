/*
 * Drives the Oracle home page of the disk flow. When the database field reports dataChanged, the
 * home combo box is refilled from the remote agent for the trimmed database name, or cut down to
 * one empty entry if the database is blank. In both cases the home value shown before the change
 * is put back. Any other keypress or data change only re-checks the mandatory fields to set the
 * Next button. The remaining helpers wrap remote-agent queries for homes, databases, RAC status,
 * Oracle version and the physical host. Each shows an error dialog on failure and returns false,
 * or an empty combo entry, instead of throwing.
 */
package COM.ralvarex.remagents.nwora.backup;

import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.nwora.common.OracleWizardMessages;
import COM.ralvarex.util.Debug;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

public class OracleDiskOracleHomePage
    extends OracleHomePage
{
  public OracleDiskOracleHomePage( OracleConfigWizardPlugin plugin ) {
      super(plugin);
  } 

    public void gtActionPerformed(GtActionEvent e)
    {
	if (e.getName().equals("oracle_wiz.oracle_database")) {
	    // The user has changed the database.
	    // Update the list of Oracle homes for it, and proceed.
	    if (e.getCommand().equals("dataChanged")) {
		GtValue tmpVal, currentOraVal;
		// The current home is saved before the combo box is refilled, so the user's choice can be
		// restored; null becomes an empty value so the later restore never gets null.
		currentOraVal = Utils.getValue(oraclePlugin.interaction.getWizard(),"oracle_wiz.oracle_home_oracle_disk_flow");
		if( currentOraVal == null ) {
		    currentOraVal = new GtValue(new String(""));
		}
		String newDatabase = null;
		// A blank database disables Next at once, without the mandatory-field check.
		if (e.getData() == null || e.getData().toString().length() == 0) {
		    String[] nullArray = { "" }; 
		    Utils.updateValuesForComboBox
			(oraclePlugin.interaction.getWizard(),
			 "oracle_wiz.oracle_home_oracle_disk_flow",
			 nullArray);

		    Utils.updateValue(oraclePlugin.interaction.getWizard(),"oracle_wiz.oracle_home_oracle_disk_flow",
				      currentOraVal);
		    disableNext();
		}
		else {
		    // The field is read again, trimmed, because the event data may carry surrounding
		    // spaces.
		    tmpVal = Utils.getValueTrim(oraclePlugin.interaction.getWizard(),"oracle_wiz.oracle_database");
		    if( null == tmpVal ) {
			Debug.println(2,"Unable to specify the database.");
			newDatabase = "";
		    }
		    else {	
			newDatabase = tmpVal.getStringValue();
		    }
		    
		    // A database name that is empty after trimming skips the refill but still restores the
		    // saved home value.
		    if( !Utils.isNullEmptyString(newDatabase) ) {
			populateOracleHomesForDB( newDatabase );
		    }
		    Utils.updateValue(oraclePlugin.interaction.getWizard(),"oracle_wiz.oracle_home_oracle_disk_flow",
				      currentOraVal);
		
		
		    if (isMandatoryFieldSet()) {
			enableNext();
		    } else {
			disableNext();
		    }
		}
	    } 
	} else if (e.getCommand().equals("keypress_events") ||
		   e.getCommand().equals("dataChanged") ||
		   e.getCommand().equals("dataChanging")) 	{
	    if (isMandatoryFieldSet()) {
		enableNext();
	    } else {
		disableNext();
	    }
	}
    }

    /**
     * The home is always required, checked with no dialog and no update. The database is required
     * only in the RAC disk backup flow, so outside it a blank database still passes.
     */
    boolean isMandatoryFieldSet()
    {
	if ( !(getOracleHome("oracle_wiz.oracle_home_oracle_disk_flow",false,false))){
	    return false;
	}

	if( oraclePlugin.oraBackupConfig.getOracleDiskRACBackupFlow() ) {
	    if (!getOracleDatabase("oracle_wiz.oracle_database",false, false)) {
		return false;
	    }
	}
	
	return true;
    }

    // Sets the database target only when updateFlag is set.
    boolean getOracleDatabase(String name, boolean verboseFlag, boolean updateFlag)
    {
	String tmp_oracle_database = null;
	// A missing value returns false with no dialog, even when verboseFlag is set; only an empty
	// string triggers the message.
	GtValue val = Utils.getValueTrim(oraclePlugin.interaction.getWizard(),name);
	if (val == null) {
	    return false;
	}
	
	tmp_oracle_database = val.getStringValue();
	if ( (tmp_oracle_database != null) && (tmp_oracle_database.length() != 0)) {
	    if (updateFlag) {
		target.database = tmp_oracle_database;
	    }
	    return true;
	}
	
	if (verboseFlag) {
	    GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(),
				      new Exception( OracleWizardMessages.INVALID_ORACLE_DATABASE) );	
	}
	 
	return false;
    }
  /**
   * Returns true when the canonical name of the remote agent host differs, ignoring case, from the
   * local physical host the agent reports, that is, when the agent was reached by another name. An
   * unresolvable host name or a failed agent call returns false. A null physical host compares
   * unequal and so returns true.
   */
  boolean  verifyVirtualHost() {
	String client = oraclePlugin.interaction.getRemoteAgentHost();
	String fullNameClient = null;
	String localPhysicalHost = null;
	try {
	    InetAddress addr = InetAddress.getByName(client);
	    fullNameClient = addr.getCanonicalHostName();
	} catch (UnknownHostException e) {
	    e.printStackTrace();
	    Debug.println(1,"OracleDiskOracleHomePage.verifyVirtualHost():" +
			  "Exception raised: " + e.getMessage() );
	    return false;
	}

	try {
	    localPhysicalHost = oraclePlugin.oraRA.getLocalPhysicalHost();
	} catch( Exception ex ) {
	    GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(),ex);
	    return false;
	}
	
	return !fullNameClient.equalsIgnoreCase(localPhysicalHost);
    }    


  /**
   * On a failed query oraHomeVec stays the empty vector made above, so the combo box gets one
   * empty entry; homeList is therefore never null here.
   */
  void populateOracleHomesForDB( String database ) {
      Vector oraHomeVec = new Vector();
      String[] homeList = null;
      String[] nullArray = { "" }; 
      
      try {
	  oraHomeVec = oraclePlugin.oraRA.getOraHomes(database);
      } 
      catch (Exception ex) {
	  GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(),ex);
      }
      
      homeList = oraHomeVec.isEmpty()?nullArray: (String[])(oraHomeVec.toArray(new String[0]));
      
      if(homeList != null) {
	  Utils.updateValuesForComboBox
	      (oraclePlugin.interaction.getWizard(),
	       "oracle_wiz.oracle_home_oracle_disk_flow",
	       homeList);
      }

}
 
  /**
   * Outside the RAC disk flow the database combo box is disabled and left unfilled. Inside it, a
   * non-empty home path limits the query to databases under that home, otherwise all databases are
   * asked for. A failed or empty result fills the box with a single empty entry.
   */
  void populateOracleDatabases( String oracleHomePath ) {
      String[] dbList = null;
      String[] nullArray = { "" };      
      Vector RACDatabases = new Vector();

      if( !oraclePlugin.oraBackupConfig.getOracleDiskRACBackupFlow() ) {
	  Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
				       "oracle_wiz.oracle_database",
				       false);
	  return;	    
      }

      try {
	  if( oraclePlugin.oraBackupConfig.getOracleDiskRACBackupFlow() ) {
	      if(!Utils.isNullEmptyString(oracleHomePath))
		  RACDatabases =  oraclePlugin.oraRA.getDatabases(oracleHomePath);
	      else
		  RACDatabases =  oraclePlugin.oraRA.getDatabases();
	  }
      } 
      catch (Exception ex) {
	  GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(),ex);
      }

      dbList = RACDatabases.isEmpty()?nullArray: (String[])(RACDatabases.toArray(new String[0]));
      
      if(dbList != null) {
	  Utils.updateValuesForComboBox(oraclePlugin.interaction.getWizard(),
					"oracle_wiz.oracle_database",
					dbList);
      }
      

  }

  /**
   * A failed agent call counts as not RAC, after showing the error.
   */
  boolean isRACSetup() {
      try {
	  return oraclePlugin.oraRA.isRACSetup();
      } 
      catch (Exception ex) {
	  GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(),ex);
	  return false;
      }
  }
  /**
   * A failed agent call counts as not older, after showing the error.
   */
  boolean isOlderVersionOracle(String databaseIn, String homeIn) {
      try {
	  return oraclePlugin.oraRA.isOlderVersionOracle(databaseIn, homeIn);
      } 
      catch (Exception ex) {
	  GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(),ex);
	  return false;
      }
  }

}
