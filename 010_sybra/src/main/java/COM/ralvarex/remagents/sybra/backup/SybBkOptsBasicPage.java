/*
 * Runs the wizard page that collects the backup stripe count, the data verification mode and an
 * optional backup password. When updateReq is set, updatePage copies the stored SybBkMandatoryOpts
 * values into the widgets. gtActionPerformed stores typed password text in passTmp and
 * passConfirmedTmp and enables or disables the dependent panels. gtNextPerformed then validates
 * the input and writes it back through setOptsBasic. After every change, enablingNextUpdate
 * recomputes the Next button from areMandatoryFieldsFilled, which reads the checkbox widget but
 * takes the password text from the two cached fields, so reset must clear them.
 */
package COM.ralvarex.remagents.sybra.backup;

import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.sybra.common.SybPluginConstants;
import COM.ralvarex.remagents.sybra.common.SybWizardMessages;

import java.text.MessageFormat;

/**
 * The page on which the backup general and basic options
 * information is collected; such info includes
 * number of stripes
 * data verification
 * password
 */

public class SybBkOptsBasicPage extends SybPage 
{
	/**
	 * Holds the latest password text captured from dataChanged events, or the stored password set
	 * in updatePage; validation reads this field, not the widget.
	 */
	String passTmp = null;
	String passConfirmedTmp = null;
	
   /*
    *
    * @param plugin the plug-in instance.
    * @param idx the page index.
    * @param pName the name of the page.
    */
	public SybBkOptsBasicPage(Object plugin,  int idx, String pName)
	{
		super(plugin,  idx, pName);
	}
	
    /**
    * @param event the GtActionEvent.
    */
	public boolean gtNextPerformed(GtActionEvent event) 
	{
		// With DebugFE set, the page moves on without validating or saving anything.
		if(DebugFE)
		{
			return true;
		}
		enablingNextUpdate();
		// Returning false keeps the wizard on this page.
		return getPageAttrsAndSave();
		
	}

	public boolean gtBackPerformed(GtActionEvent event) 
	{
		// Going back from the furthest page reached skips saving; otherwise the page is validated
		// and saved like Next, so an invalid password also blocks Back.
		if (isFurthest() )
		{
			return true;
		}
		return gtNextPerformed(event); 
	}

	public boolean gtHyperLinkPerformed(GtActionEvent event)
	{
		// Hyperlink jumps follow the same rules as Back.
		return gtBackPerformed(event);
	}
	
    /**
     * Keeps the typed passwords and enables the dependent fields
     * on selection changes.
     *
     * @param e the event.
     */
	public void gtActionPerformed(GtActionEvent e)
	{
	
		// Only the two password fields are captured from dataChanged events; other dataChanged
		// events still reach the Next recompute and the dependent-page reset below.
		if(e.getCommand().equals("dataChanged"))
		{
			if(  Utils.compareCase( e.getName(), "sybase_wiz.protected_password" ) )
			{
				passTmp = e.getData().toString();
			}
			else
			if(  Utils.compareCase( e.getName(), "sybase_wiz.protected_confirm_password" ) )
			{
				passConfirmedTmp = e.getData().toString();				
			}
			
		}
		else
		{
			// Other events, such as selectionChanged, may enable or disable the dependent panels.
			enablingFields(e);
		}
		
		enablingNextUpdate();
		// Any change on this page invalidates the later pages that depend on its values.
		sybPlugin.resetDependentPages(getPageIndex());
	}

	
	protected void enablingFields(GtActionEvent ae)
	{
		boolean checked = false;
		GwtWizard wizard = sybPlugin.interaction.getWizard();
		if(Utils.compareCase(ae.getName(), "sybase_wiz.backup_data_verification" ) 
			&& Utils.compareCase(ae.getCommand(), "selectionChanged" ) )
		{
			// Null data counts as unchecked.
			checked = (ae.getData() == null) ? false : ((Boolean) ae.getData()).booleanValue();
			Utils.enableDisableComponent(wizard, "sybase_wiz.backup_data_verification_panel" , checked);
		}
		else
		if(Utils.compareCase(ae.getName(), "sybase_wiz.use_password_protected_backup" ) 
			&& Utils.compareCase(ae.getCommand(), "selectionChanged" ) )
		{
			checked = (ae.getData() == null) ? false : ((Boolean) ae.getData()).booleanValue();
			// The password checkbox enables or disables both text fields and their panel together.
			Utils.enableDisableComponent(wizard, "sybase_wiz.protected_password", checked);
			Utils.enableDisableComponent(wizard, "sybase_wiz.protected_confirm_password", checked);
			Utils.enableDisableComponent(wizard, "sybase_wiz.password_protected_backup_panel" , checked);
		}
	}
	
    /**
     * @param ae the action event.
     */
	public void updatePage(GtActionEvent ae)
    {
		// When no reload is requested, the widgets keep the user's edits and only the Next state
		// is refreshed.
		if(!updateReq)
		{
			enablingNextUpdate();
			return;
		}
		SybWizConfig config = sybPlugin.getConfig();
		SybBkMandatoryOpts mandOpts = config.getSybBkMandatoryOpts();
		GwtWizard wizard  = sybPlugin.interaction.getWizard();
		
		// A stored stripe count of zero or less is shown as 1; for example, 0 becomes 1 and 4
		// stays 4.
		int numStripes = (mandOpts.bkStripes > 0) ? mandOpts.bkStripes : 1;
		Utils.updateValue(wizard, "sybase_wiz.backup_stripes_number", new GtValue( numStripes) );
		
		// The panel is enabled and set to full verification first, so it always has a value. It is
		// then either disabled, keeping full as the shown choice, or switched to the stored mode.
		Utils.enableDisableComponent(wizard, "sybase_wiz.backup_data_verification_panel" , true);
		Utils.updateValue(wizard, "sybase_wiz.backup_data_verification_panel" , new GtValue(SybPluginConstants.GTV_BACKUP_FULL_VERIFICATION) );
		Utils.updateValue(wizard, "sybase_wiz.backup_data_verification", new GtValue( mandOpts.bkDataVerify) );
		
		if(!mandOpts.bkDataVerify)
		{
			Utils.enableDisableComponent(wizard, "sybase_wiz.backup_data_verification_panel" , false);
		}
		else
		{
			String verifyOpt = mandOpts.bkDataVerifyFull ? SybPluginConstants.GTV_BACKUP_FULL_VERIFICATION : SybPluginConstants.GTV_PERFORM_HEADER_VERIFICATION;
			Utils.updateValue(wizard, "sybase_wiz.backup_data_verification_panel" , new GtValue(verifyOpt) );
		}

		
		//Update password protected radio panel
		Utils.enableDisableComponent(wizard, "sybase_wiz.protected_password", true);
		Utils.enableDisableComponent(wizard, "sybase_wiz.protected_confirm_password", true);
		Utils.enableDisableComponent(wizard, "sybase_wiz.password_protected_backup_panel" , true);
		// Both text fields are cleared before filling, so an earlier password is not left visible
		// when none is stored.
		Utils.updateValue(wizard, "sybase_wiz.protected_password", new GtValue("") );
		Utils.updateValue(wizard, "sybase_wiz.protected_confirm_password", new GtValue("") );

		String pass = mandOpts.passProtected;
		// The checkbox is ticked exactly when a non-empty password is stored.
		Utils.updateValue(wizard, "sybase_wiz.use_password_protected_backup", new GtValue(Utils.isNullEmptyString(pass) ? false : true) );
		if(!Utils.isNullEmptyString(pass))
		{
			Utils.updateValue(wizard, "sybase_wiz.protected_password", new GtValue(pass) );
			Utils.updateValue(wizard, "sybase_wiz.protected_confirm_password", new GtValue(pass) );
			// The cache is filled with the stored password, so Next can enable without retyping
			// it.
			passTmp = new String(pass);
			passConfirmedTmp = new String(pass);
		}
		else
		{
			Utils.enableDisableComponent(wizard, "sybase_wiz.protected_password", false);
			Utils.enableDisableComponent(wizard, "sybase_wiz.protected_confirm_password", false);
			Utils.enableDisableComponent(wizard, "sybase_wiz.password_protected_backup_panel" , false);
		}
		
		//Enabling the Next button if necessary
		enablingNextUpdate();
		// Clearing the flag stops later visits from overwriting the user's edits.
		updateReq = false;
    }

	protected boolean areMandatoryFieldsFilled()
	{
		GwtWizard wizard  = sybPlugin.interaction.getWizard();
		GtValue val = Utils.getValue(wizard, "sybase_wiz.use_password_protected_backup" );
		
		// A missing checkbox value counts as unchecked, which makes the page complete.
		boolean checked =  (val == null) ? false :  val.getBooleanValue() ;
		if(!checked)
		{
			return true;
		}
		else
		{
			// Only non-emptiness is required here; length and matching are checked on save.
			return (Utils.isNullEmptyString(passTmp) || Utils.isNullEmptyString( passConfirmedTmp) ) ? false : true;
		}
		

	}

	protected void enablingNextUpdate()
	{
		sybPlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
		// Next starts disabled and is enabled only when the check passes; an exception from the
		// check leaves it disabled.
		sybPlugin.interaction.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
		try 
		{
			if(areMandatoryFieldsFilled())
			{
				sybPlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
				sybPlugin.interaction.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
			}
		}
		catch(Exception ex)
		{}

	}

	protected boolean getPageAttrsAndSave()
	{
		if(!areMandatoryFieldsFilled())
		{
			GwtDialog.messageDialog(sybPlugin.interaction.getServiceProvider(), SybWizardMessages.PSWD_NOT_SET );
			return false;
		}

		//Basic panel
		GtValue val = null;
		GwtWizard wizard = sybPlugin.interaction.getWizard();
		
		try
		{
			// A failure while reading the stripe count is shown by inserting its message into
			// WIZ_MSG_INVALID_VALUE_PARM, and the page stays.
			val = Utils.getValue(this.sybPlugin.interaction.getWizard(), "sybase_wiz.backup_stripes_number");
		}
		catch(Exception ex)
		{
			String [] args = new String[1];
			args[0] = ex.getLocalizedMessage();
			GwtDialog.exceptionDialog(sybPlugin.interaction.getServiceProvider(), new Exception(MessageFormat.format( SybWizardMessages.WIZ_MSG_INVALID_VALUE_PARM, (Object []) args)));
			return false;
		}
		
		// Defaults to one stripe when the widget has no value.
		int numStripes =1;
		if(val != null)
		{
			numStripes  = val.getIntValue();
		}

		val =  Utils.getValue(wizard, "sybase_wiz.backup_data_verification" );
		// A missing checkbox value means verification is on. fullCheck stays true unless the panel
		// value differs from the full option, for example when the header option is chosen; it
		// also stays true when verification is off.
		boolean dataVerified =  (val == null) ?  true : val.getBooleanValue();
		boolean fullCheck = true;
		if(dataVerified)
		{
			val =  Utils.getValue(wizard, "sybase_wiz.backup_data_verification_panel" );
			fullCheck = (val == null) ?  true : 
			Utils.compareCase(val.getStringValue() , SybPluginConstants.GTV_BACKUP_FULL_VERIFICATION) ? true : false ;
		}

		val = Utils.getValue(wizard, "sybase_wiz.use_password_protected_backup" );
		boolean passProt =  (val == null) ? false :  val.getBooleanValue() ;
		
		String pass = null;
		
		if(passProt)
		{
			
			// A null or empty password counts as length 0. The length is then checked against both
			// bounds inclusively.
			int len = Utils.isNullEmptyString(passTmp) ? 0 : passTmp.length();
			
			// password length must be within 6..30 characters
			if(len < SybPluginConstants.SYBASE_DB_PASSWD_LEN_MIN || len > SybPluginConstants.SYBASE_DB_PASSWD_LEN_MAX)
			{
				Object [] args = new Object[2];
				args[0] = Long.valueOf(SybPluginConstants.SYBASE_DB_PASSWD_LEN_MIN);
				args[1] = Long.valueOf(SybPluginConstants.SYBASE_DB_PASSWD_LEN_MAX);
				GwtDialog.exceptionDialog(sybPlugin.interaction.getServiceProvider(), 
					new Exception(MessageFormat.format(SybWizardMessages.DB_PASSWD_INVALID_LEN, args)) );
				return false;

			}

			// The confirmation must equal the password as judged by Utils.compareCase.
			if(!Utils.compareCase(passTmp, passConfirmedTmp))
			{
				GwtDialog.exceptionDialog(sybPlugin.interaction.getServiceProvider(), 
					new Exception(SybWizardMessages.SYBWIZ_MSG_PASSWD_CONFIRMED_MISMATCH) );
				return false;
			}
			
			// pass stays null when protection is unchecked, so setOptsBasic receives null.
			pass = passTmp;
		}
		
		sybPlugin.getConfig().
			getSybBkMandatoryOpts().setOptsBasic(numStripes, dataVerified, fullCheck, pass);
		
		wasSaved = true;
		wasValidated = true;
		return true;
	}

	
    protected void reset()
    {
    	// The cached password text is cleared along with the base page state.
    	super.reset();
		passTmp = null;
		passConfirmedTmp = null;
    }

   
}
