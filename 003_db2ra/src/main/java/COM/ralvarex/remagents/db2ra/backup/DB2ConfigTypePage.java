/*
 * Chooses which of five fixed page maps drives the wizard, based on the radio selection on the
 * configuration-type page. The constructor installs the typical map into the shared
 * db2Plugin.currentPageMap. Each selectionChanged event then swaps that field: the typical choice
 * picks the typical map, and the custom choice picks the NSM or plain custom map depending on
 * db2Plugin.isNSMCfg. The chosen map is then pushed to the wizard through updateWizardPageMap. The
 * two modify maps are never chosen here; the plugin's modifyWizardAttributeDisplay returns them
 * for edit sessions.
 */
package COM.ralvarex.remagents.db2ra.backup;

import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.util.Debug;

public class DB2ConfigTypePage extends DB2PluginPage {
    /**
     * All five maps hold nine entries, so any of them can replace another in currentPageMap; in
     * this one only the first two entries are non-negative.
     */
    public static final int typicalPageMap[] = {2,
                                                3,
                                                -1,
                                                -2,
                                                -2,
                                                -2,
                                                -2,
                                                -2,
                                                -2};

    public static final int customPageMap[] = {1,
                                               2,
                                               3,
                                               5,
                                               -2,
                                               7,
                                               -2,
                                               8,
                                               -1};

    /**
     * Identical to customPageMap except that the first two entries are -2, the same relation
     * modifyNSMPageMap has to customNSMPageMap.
     */
    public static final int modifyPageMap[] = {-2,
                                               -2,
                                               3,
                                               5,
                                               -2,
                                               7,
                                               -2,
                                               8,
                                               -1};

    /**
     * Differs from customPageMap at three indexes: index 3 holds 6 instead of 5, index 5 holds -2
     * instead of 7, and index 6 holds 7 instead of -2.
     */
    public static final int customNSMPageMap[] = {1,
                                                  2,
                                                  3,
                                                  6,
                                                  -2,
                                                  -2,
                                                  7,
                                                  8,
                                                  -1};

    public static final int modifyNSMPageMap[] = {-2,
                                                  -2,
                                                  3,
                                                  6,
                                                  -2,
                                                  -2,
                                                  7,
                                                  8,
                                                  -1};

    public DB2ConfigTypePage(Object plugin) {
        super(plugin);
        // Typical stays in force until the user picks another option; isNSMCfg is not consulted
        // because the typical map has no NSM variant.
        db2Plugin.currentPageMap = typicalPageMap;
    }

    /**
     * Adds no page-specific check before moving on; the base page alone decides whether Next
     * proceeds.
     */
    public boolean gtNextPerformed(GtActionEvent event) {
        return super.gtNextPerformed(event);
    }

    public void gtActionPerformed(GtActionEvent event) {
        Debug.println(7, "DB2ConfigTypePage.gtActionPerformed() is called.");
        if(event.getCommand().equals("selectionChanged")) {
            if(event.getData().equals(DB2PluginConstants.DB2_WIZ_RADIO_TYPICAL)) {
                Debug.println(2,"DB2ConfigTypePage.gtActionPerformed() setting typical pagemap");
                db2Plugin.currentPageMap = typicalPageMap;
            } else if(event.getData().equals(DB2PluginConstants.DB2_WIZ_RADIO_CUSTOM)) {
                Debug.println(2,"DB2ConfigTypePage.gtActionPerformed() setting custom partition pagemap");
                // Only the custom choice depends on isNSMCfg, which the plugin fixes in
                // setInteractionApi before any page exists.
                if (db2Plugin.isNSMCfg)
                     db2Plugin.currentPageMap = customNSMPageMap;
                 else
                     db2Plugin.currentPageMap = customPageMap;
            }
            // Runs after either branch, and also when the data matches neither radio constant; in
            // that case the unchanged current map is sent again.
            db2Plugin.interaction.updateWizardPageMap(db2Plugin.currentPageMap);

        }
    }


    /**
     * Going back is always allowed, and the plugin then re-enables Next.
     */
    public boolean gtBackPerformed(GtActionEvent event) {
        return true;
    }

    public void updatePage(GtActionEvent e) {
        // Enables Next whenever the page is shown, without checking the selection.
        db2Plugin.interaction.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
    }
}
