package COM.ralvarex.remagents.hanara;

import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.util.Debug;

public class HANAConfigTypePage  extends HANAPluginPage{
    /**
     * Creates an HANAConfigTypePage
     * @param gPlugin plugin
     */
    public HANAConfigTypePage(Object gPlugin)
    {
        super(gPlugin);
    }

    /**
     * The NEXT button was clicked
     * @param event GtActionEvent
     * @return boolean
     */
    public boolean gtNextPerformed(GtActionEvent event)
    {
        return super.gtNextPerformed(event);
    }


    /**
     * Records the typical/custom choice when the selection changes.
     * @param event GtActionEvent
     */
    public void gtActionPerformed(GtActionEvent event)
    {
        Debug.println(1, "HANAConfigTypePage: gtActionPerformed()" + " Entering... ");

        // Only "selectionChanged" events change state; any other command just logs entry and exit.
        if (event.getCommand().equals("selectionChanged")) {
            // getData() must be non-null here, because equals is called on it.
            if (event.getData().equals(
                    HANAPluginConstants.HANA_WIZ_RADIO_TYPICAL)) {
                // isTypical is a static field on HANAPlugin, so the choice is held on that class
                // rather than on this page instance.
                HANAPlugin.isTypical = true;
            } else if (event.getData().equals(
                    HANAPluginConstants.HANA_WIZ_RADIO_CUSTOM)) {
                HANAPlugin.isTypical = false;
            }
            // This runs even when the data matches neither radio value, leaving isTypical as it
            // was.
            updatePageMap();
        }
        Debug.println(1, "HANAConfigTypePage "
                + "gtActionPerformed(): ...Exiting. ");
    }

    /*
      *This method allows user to press Back to the previous page
      */
    public boolean gtBackPerformed(GtActionEvent event) {
        return true;
    }

    /**
     * Update the current page.
     * @param event GtActionEvent
      */
    public void updatePage(GtActionEvent event)
    {
        // NEXT is enabled regardless of which radio choice is set.
        HANAPlugin.interaction.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
    }

}
