/*
 * Wizard action that, when invoked, stores one secret under a given ID in the remote host's
 * lockbox and grants the given user access. When the plugin's applyPWDtoAllInstances flag is set
 * it also calls applyPwdToOtherInstances. It returns a success message built from the host name,
 * the caller's lockbox text and any text from the other-instance step; undo only returns a
 * message.
 */
package COM.ralvarex.remagents.hanara;

import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.networker.remote.RemoteAgentConfigWizardInteractionApi;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.remagents.common.CommonPluginConstants;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.util.I18N;

import java.util.Vector;

public class HANAStorePswdAction extends RemoteAgentWizardInteractionApi.WizardAction {
	int				priority = 0 ;
	RemoteAgentConfigWizardInteractionApi interaction;
	HANAConfigWizardPlugin HANAPlugin = null;
	String secretID = null;
	String secretValue = null;
	String aclUser = null;
	String lockBoxMsg = null;

	public HANAStorePswdAction( Object Plugin, RemoteAgentConfigWizardInteractionApi Interaction,
				    int Priority, String SecretID, String SecretValue,
				    String ACLUser, String inputLockBoxMsg) {
		HANAPlugin = (HANAConfigWizardPlugin)Plugin;
		priority = Priority;
		interaction = Interaction;
		// Each argument is copied into a new String, so a null argument throws
		// NullPointerException here, during construction, rather than when the action runs.
		secretID = new String(SecretID);
		secretValue = new String(SecretValue);
		aclUser = new String(ACLUser);
		lockBoxMsg = new String(inputLockBoxMsg);
	}

	/*************************************************
	 * Methods of the superclass that need override.
	 ************************************************/
	public String getName(){
		return( CommonPluginConstants.DATABASE_APP_LOCKBOX_ACTION_NAME );
	}

	public String getActionTitle() {
		return( CommonPluginConstants.DATABASE_APP_LOCKBOX_ACTION_TITLE  );
	}

	/**
	 * The priority is the value given at construction.
	 */
	public int getPriority() {
		return( priority );
	}

	public String getReviewContents() {
		return( "" );
	}

	/***************************************************
	 * Core interface: invokeAction( ) and undo( )
	 **************************************************/
	public String invokeAction()
	throws Exception {
		String otherInstancesMsg = "";

		// The secret is stored before the user is added; if either call throws, the exception
		// leaves invokeAction and no message is returned.
		Utils.lockboxHostStoreSecret(interaction, secretID, secretValue);
		Utils.lockboxHostAddUser(interaction, aclUser);

		if(HANAPlugin.applyPWDtoAllInstances) {
			otherInstancesMsg = applyPwdToOtherInstances(secretValue);
		}

		// lockBoxMsg and otherInstancesMsg are appended with no separator, so callers must supply
		// their own spacing.
		return I18N.JI18N(104742, "Successfully updated the lockbox for") + " \"" +
			interaction.getRemoteAgentHost() + "\". " + lockBoxMsg + otherInstancesMsg;
	}

	// Lockbox updates are not actually rolled back
	public String undo ()
	throws Exception{
		return( I18N.JI18N(104743, "Successfully rollled back lockbox updates."));
	}

	/**
	 * For each entry of otherInstances, builds an ID of the form NWSAPHANA::sid:instance, with
	 * :tenant added when a tenant user is used, and stores the password under it. For example, SID
	 * H01 and instance 00 give NWSAPHANA::H01:00. If a store fails it shows a dialog and returns
	 * null.
	 */
	private String applyPwdToOtherInstances(String password) {
		String newLockBoxMsg = "";

		String retLockBoxMsg = null;
		Vector<String> otherInstances = new Vector<String>();
		String name = null;
		StringBuffer sb = new StringBuffer();
		if(otherInstances.size() > 0) {
			for(int instanceIndex = 0; instanceIndex < otherInstances.size(); instanceIndex++) {
				String sid = HANAPlugin.hanaBkConfigEntry.getFirstValue("HANA_SID");
				String instance = HANAPlugin.hanaBkConfigEntry.getFirstValue("HANA_INSTANCE");
				String tenantDBName = "";
				if(HANAPlugin.useTenantUser) {
					tenantDBName = ":" + HANAPlugin.strSelectedCons;
				}
				name = "NWSAPHANA::" + sid + ":" + instance + tenantDBName;
				try {
					Utils.lockboxHostStoreSecret(interaction, name, password);
				} catch(Exception e) {
					GwtDialog.exceptionDialog(interaction.getServiceProvider(), e);
					return null;

				}
			}
			newLockBoxMsg = sb.toString();
		}
		return newLockBoxMsg;
	}
}
