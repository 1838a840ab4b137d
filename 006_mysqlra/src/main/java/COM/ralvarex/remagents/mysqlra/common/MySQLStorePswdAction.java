/*
 * Stores a MySQL user password as a secret in the remote host's lockbox and adds a user to the
 * lockbox ACL, as one wizard action run by invokeAction. When the plugin's applyPWDtoAllInstances
 * flag is set, the same password is also stored under a per-instance secret ID for each other
 * MySQL instance found with the same port and user. The result text joins a fixed success line,
 * the host name, the lockbox message given to the constructor and the messages gathered for the
 * other instances; undo only returns a message.
 */
package COM.ralvarex.remagents.mysqlra.common;

import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.remagents.common.CommonPluginConstants;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.util.I18N;

import java.util.Vector;

public class  MySQLStorePswdAction extends RemoteAgentWizardInteractionApi.WizardAction {
    int priority = 0;
    RemoteAgentWizardInteractionApi interaction;
    MySQLPlugin MYSQLPlugin = null;

    String secretID = null;
    String secretValue = null;
    String aclUser = null;
    String lockBoxMsg = null;

    public MySQLStorePswdAction(MySQLPlugin Plugin, RemoteAgentWizardInteractionApi Interaction, int Priority, 
				String SecretID, String SecretValue, String ACLUser,
				String inputLockBoxMsg) {

	MYSQLPlugin = Plugin;
	priority = Priority;
	interaction = Interaction;
	
	// Copying with new String throws NullPointerException on a null argument, so all four string
	// arguments must be non-null.
	secretID = new String(SecretID);
	secretValue = new String(SecretValue);
	aclUser = new String(ACLUser);
	lockBoxMsg = new String(inputLockBoxMsg);
    }

    public String getName() {
	return CommonPluginConstants.DATABASE_APP_LOCKBOX_ACTION_NAME;
    }

    public String getActionTitle() {
	return CommonPluginConstants.DATABASE_APP_LOCKBOX_ACTION_TITLE;
    }

    public int getPriority() {
	return priority;
    }

    public String getReviewContents() {
	return I18N.JI18N(92844, "Updating the MySQL user password in the NetWorker client lockbox.");
    }

    /**
     * The secret is stored before the ACL user is added; an exception from either call propagates
     * and skips the later steps, so other instances are only updated after both succeed.
     */
    public String invokeAction() throws Exception {
	String otherInstancesMsg = "";

	// store password to lockbox
      	Utils.lockboxHostStoreSecret(interaction, secretID, secretValue);
	// Add user to ACL
	Utils.lockboxHostAddUser(interaction, aclUser);

	if (MYSQLPlugin.applyPWDtoAllInstances) {
	    otherInstancesMsg = applyPwdToOtherInstances(secretValue);
	}

	return I18N.JI18N(107597, "Successfully updated the lockbox. Hostname:")
	    + " \"" + interaction.getRemoteAgentHost() + "\". " + lockBoxMsg + otherInstancesMsg;
    }

    public String undo() throws Exception {
	return I18N.JI18N(92847, "Successfully rollled back lockbox updates.");
    }

    /**
     * The user and port come from the plugin's backup config entry, and Utils.getOtherRes fills
     * otherInstances with matching instance names. Returns an empty string when none are found.
     */
    private String applyPwdToOtherInstances(String password) {
	String newLockBoxMsg = "";	
	String retLockBoxMsg = null;
	Vector<String> otherInstances = new Vector<>();
	String name = null;
	StringBuffer sb = new StringBuffer();

	String mysqluser = MYSQLPlugin.mysqlBkConfigEntry.getFirstValue("MYSQL_USER");	
	String mysqlport = MYSQLPlugin.mysqlBkConfigEntry.getFirstValue("MYSQL_PORT");			

	Utils.getOtherRes(MYSQLPlugin.getInteraction(), "MySQL", "MySQL",  
			  "NSR MYSQL Config",
			  otherInstances, mysqlport,
			  mysqluser, "MYSQL_PORT", 
			  "MYSQL_USER", true);
	
	if (otherInstances.size() > 0) {
	    for (int instanceIndex = 0; instanceIndex < otherInstances.size(); instanceIndex++) {
		
		// Secret IDs take the form NWMYSQL:<instance>:<user>, e.g. instance db2 and user backup
		// give NWMYSQL:db2:backup.
		name = 	"NWMYSQL:" + otherInstances.elementAt(instanceIndex) 
		    + ":" + mysqluser;
		// A failed store shows an exception dialog and is rethrown unchecked, ending the loop so
		// later instances keep their old secret.
		try {
		    Utils.lockboxHostStoreSecret(interaction,  name,  password);		   
		} catch (Exception e) {
		    GwtDialog.exceptionDialog(interaction.getServiceProvider(), e);
		    throw new RuntimeException(e);
		}

		retLockBoxMsg = 
		    Utils.getLockBoxInfo(interaction, "MySQL", "MySQL",  
					 "NSR MYSQL Config",
					 otherInstances.elementAt(instanceIndex), mysqluser, "MYSQL_PORT", 
					 "MYSQL_USER", true);
		// Null results are skipped, so the joined message holds only the texts actually returned.
		if (retLockBoxMsg != null) {	    
		    sb.append(retLockBoxMsg);		    
		}

	    }
	    newLockBoxMsg =  sb.toString();
	}

	return newLockBoxMsg;
    }

}
