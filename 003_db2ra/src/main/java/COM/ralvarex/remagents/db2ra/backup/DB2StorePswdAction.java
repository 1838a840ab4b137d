/*
 * Wizard action that records a secret and an access-list user in the lockbox on the remote agent
 * host. The constructor copies the caller's values, and invokeAction stores the secret only when
 * storeSecret is set, then always adds the user through Utils. It returns a status line built from
 * the remote agent host name and the caller's lockbox message.
 */
package COM.ralvarex.remagents.db2ra.backup;

import COM.ralvarex.networker.remote.RemoteAgentConfigWizardInteractionApi;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.remagents.common.CommonPluginConstants;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.util.I18N;

//*****************************************************************************
//
// Function:    DB2StorePswdAction()
//
// Parameters:  RemoteAgentConfigWizardInteractionApi, priority, secret id,
//		secret value, ACL user, lockbox message, store secret flag
//
// Description: Action class that stores passwords to the Lockbox.
//
//*****************************************************************************

public class DB2StorePswdAction extends RemoteAgentWizardInteractionApi.WizardAction {

	int priority = 0;
	RemoteAgentConfigWizardInteractionApi interaction;
	String secretID = null;
	String secretValue = null;
	String aclUser = null;
	String lockBoxMsg = null;
	boolean storeSecret = false;

	public DB2StorePswdAction(RemoteAgentConfigWizardInteractionApi 
		Interaction, int Priority, String SecretID, String SecretValue,
		String ACLUser, String inputLockBoxMsg, boolean storeSecret) {

		priority = Priority;
		this.interaction = Interaction;
		// new String throws NullPointerException on a null argument, so SecretID, SecretValue,
		// ACLUser and inputLockBoxMsg must all be non-null.
		this.secretID = new String(SecretID);
		this.secretValue = new String(SecretValue);
		this.aclUser = new String(ACLUser);
		this.lockBoxMsg = new String(inputLockBoxMsg);
		this.storeSecret = storeSecret;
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

		return "";
	}

	public String invokeAction() throws Exception {

		/* Store the secret only if requested. */
		if (this.storeSecret) {
			// The secret is stored before the user is added; if this call throws, the user is not
			// added.
			Utils.lockboxHostStoreSecret(this.interaction,
				this.secretID, 
				this.secretValue);
		}

		/* Add the user. */
		Utils.lockboxHostAddUser(this.interaction, this.aclUser);

		// The lockbox message is appended after the quoted host name, e.g. "... Hostname: "hostA".
		// " followed by lockBoxMsg.
		String result = I18N.JI18N(107596,
			"Successfully updated the lockbox. Hostname:") +
			" \"" +	this.interaction.getRemoteAgentHost() +
			"\". " + this.lockBoxMsg;

		return result;
	}

	public String undo() throws Exception {

		return I18N.JI18N(67298,
			"Successfully rollled back lockbox updates.");
	}
}
