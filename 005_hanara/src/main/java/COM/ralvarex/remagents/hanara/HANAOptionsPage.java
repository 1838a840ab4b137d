package COM.ralvarex.remagents.hanara;

import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.util.Debug;

/**
 * Wizard page for HANA
 */
public class HANAOptionsPage extends HANAPluginPage
{
    /**
     * Created and used by the HANAPlugin.
     * @see HANAPlugin#HANAPlugin()
     */
    public HANAOptionsPage(Object plugin)
    {
        super(plugin);
        Debug.println(1, "HANAOptionsPage(): constructor called.");
    }

   /**
     * This is called when ever the user changes something on the page
     * @see PluginPage#gtActionPerformed(GtActionEvent)
     */
    @Override
    public void gtActionPerformed(GtActionEvent e)
    {
		Debug.println(1, "HANAOptionsPage(): gtActionPerformed() called.");

        if(e.getCommand().equals("dataChanged") ||
            e.getCommand().equals("selectionChanged"))
        {
            bValidated = false;
            // dataChanged and selectionChanged clear bValidated, so the next Next writes the
            // widget values again.
            ActionPerformedWidgetUpdate(e);
        }
    }

    /** 
     * Handles gtActionPerformed to update the attributes on the wizard.
     * @see HANAOptionsPage#gtActionPerformed
     */
    void ActionPerformedWidgetUpdate(GtActionEvent e)
    {
	    Debug.println(1, "HANAOptionsPage(): ActionPerformedWidgetUpdate() called.");
        Debug.println(7, e.toString());
    }

    /**
	 * This is called when ever the user press the back button on the navigation bar on the page
	 * @see PluginPage#gtBackPerformed(GtActionEvent)
	 */
	@Override
	public boolean gtBackPerformed(GtActionEvent e){
		Debug.println(1, "HANAOptionsPage(): gtBackPerformed() called.");

        return gtNextPerformed(e);
	}
	
	/**
	 * This is called when the user clicks on a link in the side bar
	 * @see PluginPage#gtHyperLinkPerformed(GtActionEvent)
	 */
	@Override
	public boolean gtHyperLinkPerformed(GtActionEvent e)
	{
		Debug.println(1, "HANAOptionsPage(): gtHyperLinkPerformed() called.");

       	return gtNextPerformed(e); 
	}
   /**
     * This is called when the NEXT button is pressed
     * @see PluginPage#gtNextPerformed(GtActionEvent)
     */
    @Override
    public boolean gtNextPerformed(GtActionEvent e)
    {
		Debug.println(1, "HANAOptionsPage(): gtNextPerformed() called.");

        if (bValidated)
            return true;

		// Widget values reach BkConfigEntry only here, through Next, Back or a sidebar link.
		setNSRDataOpts();
		bValidated = true;
		bFirstTime = false;
        return true;
    }

    /**
     * This is called when ever the page is visible.
     * @see PluginPage#updatePage(GtActionEvent)
     */
    @Override
    public void updatePage(GtActionEvent e)
    {
		Debug.println(1, "HANAOptionsPage(): updatePage() called.");

        // Widgets are refreshed from BkConfigEntry each time the page shows, so values loaded from
        // a configuration file appear here.
        updateNSRDataOpts();
        e.respond(new Boolean(false));
        wizard.focusWizardButton(GwtWizard.NEXT_BUTTON);
    }

	/** 
	 * Initializes the data option widgets from the backup configuration.
	 */
	private void updateNSRDataOpts()
	{
		Debug.println(1, "HANAOptionsPage(): updateNSRDataOpts() called.");

		String value;
		
		// A missing key leaves the widget untouched. Any other value than TRUE (case ignored)
		// unchecks it.
		value = BkConfigEntry.getFirstValue("NSR_CHECKSUM");
		if (value != null)
			Utils.updateValue(wizard,
				"hana_wiz.add_data_opt_checksum",
				new GtValue(value.equalsIgnoreCase("TRUE")));

		value = BkConfigEntry.getFirstValue("NSR_COMPRESSION");
		if (value != null)
			Utils.updateValue(wizard,
				"hana_wiz.add_data_opt_compression",
			 	new GtValue(value.equalsIgnoreCase("TRUE")));

		value = BkConfigEntry.getFirstValue("NSR_AES_ENCRYPTION");
		if (value != null)
			Utils.updateValue(wizard,
				"hana_wiz.add_data_opt_aes",
				new GtValue(value.equalsIgnoreCase("TRUE")));
	}

	/**
	 * sets the values from the data option widgets into the backup configuration.
	 */
	private void setNSRDataOpts()
	{
		Debug.println(1, "HANAOptionsPage(): setNSRDataOpts() called.");

		// All three keys are removed first, so an unchecked or unreadable widget leaves the key
		// absent rather than false. Only checked options are written, as "TRUE".
		BkConfigEntry.removeValues("NSR_CHECKSUM");
		BkConfigEntry.removeValues("NSR_COMPRESSION");
		BkConfigEntry.removeValues("NSR_AES_ENCRYPTION");

		// do setting of the values
		GtValue val = Utils.getValue(wizard, "hana_wiz.add_data_opt_checksum");
		if (val != null && val.getBooleanValue())
			BkConfigEntry.addValue("NSR_CHECKSUM", "TRUE");

		val = Utils.getValue(wizard, "hana_wiz.add_data_opt_compression");
		if (val != null && val.getBooleanValue())
			BkConfigEntry.addValue("NSR_COMPRESSION", "TRUE");

		val = Utils.getValue(wizard, "hana_wiz.add_data_opt_aes");
		if (val != null && val.getBooleanValue())
			BkConfigEntry.addValue("NSR_AES_ENCRYPTION", "TRUE");
	}
}
