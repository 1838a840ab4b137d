/*
 * Wizard page that moves NetWorker DB2 backup options between the shared BkConfigEntry settings
 * and the page's widgets. updatePage loads the stored values into the checkboxes and the
 * online/offline choice. gtNextPerformed writes them back, and the back and hyperlink handlers
 * call it too, so edits are saved whichever way the user leaves. Each write step first removes the
 * old values for its key or token and then adds one new value, so repeated passes through the page
 * do not pile up duplicates in DB2_OPTIONS.
 */
package COM.ralvarex.remagents.db2ra.backup;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.util.Debug;

/**
 * Backup options page for NetWorker Module for DB2 plugin.
 *
 */
public class DB2NSMOptionsPage extends DB2PluginPage {

    public DB2NSMOptionsPage(Object plugin) {
        super(plugin);
        Debug.println(7, "DB2NSMOptionsPage.DB2NSMOptionsPage() is called.");
    }

    public void gtActionPerformed(GtActionEvent e) {
        Debug.println(7, "DB2NSMOptionsPage.gtActionPerformed() is called.");
        Debug.println(2, e.toString());
    }

    /**
     * Delegates to the Next handler so that going back still saves this page's choices.
     */
    public boolean gtBackPerformed(GtActionEvent e) {
        Debug.println(7, "DB2NSMOptionsPage.gtBackPerformed() is called.");
        return gtNextPerformed(e);
    }

    public boolean gtHyperLinkPerformed(GtActionEvent e) {
        Debug.println(7, "DB2NSMOptionsPage.gtHyperLinkPerformed() is called.");
        return gtNextPerformed(e);
    }

    /**
     * The level is set before the online/offline and log options, but each step only touches its
     * own tokens in DB2_OPTIONS, so the order between them does not change the result.
     */
    public boolean gtNextPerformed(GtActionEvent e) {
        Debug.println(7, "DB2NSMOptionsPage.gtNextPerformed() is called.");
        setLevel(e);
        if(!setIncludeLogs())
            return false;
        setOptions();
        setQuiesce();
        setNSRDataOpts();
        setSysOpt();
        return true;
    }

    /**
     * Load order does not matter because each update reads a different widget; afterwards the
     * event is answered with false and focus moves to Next.
     */
    public void updatePage(GtActionEvent e) {
        Debug.println(7, "DB2NSMOptionsPage.updatePage() is called.");
        updateOptions();
        updateQuiesce();
        updateIncludeLogs();
        updateNSRDataOpts();
        updateSysOpt();
        e.respond(new Boolean(false));
        wizard.focusWizardButton(GwtWizard.NEXT_BUTTON);
    bFirstTime = false;
    }

    /**
     * The three data-option checkboxes are disabled only while the current page is named
     * page_install, and enabled on every other page.
     */
    private void updateOptions() {
        Debug.println(7, "DB2NSMOptionsPage.updateOptions() is called.");
        String option;
        String bkopt = BkConfigEntry.getStringValues("DB2_OPTIONS");

        boolean enable = true;
    if(isTypicalWorkFlow()) enable = false;
    Utils.enableDisableComponent(wizard, "db2_wiz.add_data_opt_aes_nsm", enable);
    Utils.enableDisableComponent(wizard, "db2_wiz.add_data_opt_compression_nsm", enable);
    Utils.enableDisableComponent(wizard, "db2_wiz.add_data_opt_checksum_nsm", enable);

        // Any DB2_OPTIONS without DB2BACKUP_ONLINE, including an empty one, shows as offline.
        if(bkopt.contains("DB2BACKUP_ONLINE"))
            option = new String(DB2PluginConstants.DB2RA_ONLINE);
        else
            option = new String(DB2PluginConstants.DB2RA_OFFLINE);
        GtAttrList al = new GtAttrList();
        // The choice is applied by sending a select attribute as metadata for the radio group, not
        // by setting a value.
        al.addAttr(new GtAttr("select", new GtValue(option)));
    
        wizard.getPanel().updateMeta(new GtAttr("db2_wiz.backup_options_nsm", new GtValue(al))); 
    }

    private void updateQuiesce() {
        Debug.println(7, "DB2NSMOptionsPage.updateQuiesce() is called.");
        boolean bquiesce = false;
        String quiescebk = BkConfigEntry.getFirstValue("DB2_QUIESCE");

        // Only a case-insensitive TRUE checks the box; a missing key or any other text leaves it
        // unchecked.
        if (quiescebk == null)
            bquiesce = false;
        else if (quiescebk.equalsIgnoreCase("TRUE"))
            bquiesce = true;
        else
            bquiesce = false;

        Utils.updateValue(wizard, "db2_wiz.quiesce_nsm", new GtValue(bquiesce));
    }

    private void updateIncludeLogs() {
        Debug.println(7, "DB2NSMOptionsPage.updateIncludeLogs() is called.");
        boolean blogs = false;
        String bkopts = BkConfigEntry.getStringValues("DB2_OPTIONS");
        // When creating a new entry, logs are included by default whatever DB2_OPTIONS holds.
        if (db2Plugin.interaction.isCreate())
            blogs = true;
        else if (bkopts.contains("DB2BACKUP_INCLUDE_LOGS"))
            blogs = true;
        Utils.updateValue(wizard, "db2_wiz.include_logs_nsm", new GtValue(blogs));
    }

    private void updateNSRDataOpts()
    {
        Debug.println(7, "DB2NSMOptionsPage.updateNSRDataOpts() is called.");
        // A missing key leaves the checkbox as it is, so only stored values override it; TRUE in
        // any case means checked.
        String value = BkConfigEntry.getFirstValue("NSR_CHECKSUM");
        if(value != null)
            Utils.updateValue(wizard, "db2_wiz.add_data_opt_checksum_nsm", new GtValue(value.equalsIgnoreCase("TRUE")));

        value = BkConfigEntry.getFirstValue("NSR_COMPRESSION");
        if(value != null)
            Utils.updateValue(wizard, "db2_wiz.add_data_opt_compression_nsm", new GtValue(value.equalsIgnoreCase("TRUE")));

        value = BkConfigEntry.getFirstValue("NSR_AES_ENCRYPTION");
        if(value != null)
            Utils.updateValue(wizard, "db2_wiz.add_data_opt_aes_nsm", new GtValue(value.equalsIgnoreCase("TRUE")));
    }

    private void updateSysOpt()
    {
    String value = BkConfigEntry.getFirstValue("NSR_DR_BACKUP_INFO");
    // This can only turn the box on: a missing key or FALSE leaves its current state.
    if ( value != null && value.compareToIgnoreCase("TRUE") == 0 )
            Utils.updateValue(wizard, "db2_wiz.include_sys_info_nsm", new GtValue(true));
    }

    private void setLevel(GtActionEvent e) {
        String level;
        Debug.println(7, "DB2NSMOptionsPage.setLevel() is called.");
        String bklevel= BkConfigEntry.getStringValues("DB2_OPTIONS");

        // Whatever level token is found is removed and DB2BACKUP_FULL is added. For example,
        // options holding DB2BACKUP_DELTA end up holding DB2BACKUP_FULL instead, so this page
        // always saves a full backup.
        if (  bklevel.contains("DB2BACKUP_INCREMENTAL") )
            level = new String("DB2BACKUP_INCREMENTAL");
        else if ( bklevel.contains("DB2BACKUP_DELTA") )
            level = new String("DB2BACKUP_DELTA");
        else
            level = new String("DB2BACKUP_FULL");

        BkConfigEntry.removeValue("DB2_OPTIONS", level);
        level = new String("DB2BACKUP_FULL");
        BkConfigEntry.addValue("DB2_OPTIONS", level);
    }

    private void setOptions() {
        Debug.println(7, "DB2NSMOptionsPage.setOptions() is called.");
        String option;
        String bkopt = BkConfigEntry.getStringValues("DB2_OPTIONS");

        if(bkopt.contains("DB2BACKUP_ONLINE"))
            option = new String("DB2BACKUP_ONLINE");
        else
            option = new String("DB2BACKUP_OFFLINE");

        // The old online/offline token is removed first so only the new one remains.
        BkConfigEntry.removeValue("DB2_OPTIONS", option);
        GtValue value = Utils.getValue(wizard, "db2_wiz.backup_options_nsm");

        // Only an exact DB2RA_OFFLINE selection gives offline; no value or any other selection
        // gives DB2BACKUP_ONLINE.
        if (( null != value ) && (value.getStringValue().equals(DB2PluginConstants.DB2RA_OFFLINE)))
            option = new String("DB2BACKUP_OFFLINE");
        else
            option = new String("DB2BACKUP_ONLINE");

        BkConfigEntry.addValue("DB2_OPTIONS", option);
    }

    private void setQuiesce() {
        Debug.println(7, "DB2NSMOptionsPage.setQuiesce() is called.");
        // DB2_QUIESCE is stored only when checked; an unchecked box leaves the key absent, which
        // updateQuiesce reads as false.
        BkConfigEntry.removeValues("DB2_QUIESCE");
        GtValue value = Utils.getValue(wizard, "db2_wiz.quiesce_nsm");
        if (value != null && value.getBooleanValue()) 
            BkConfigEntry.addValue("DB2_QUIESCE","TRUE");              
    }

    private boolean setIncludeLogs()  {	
        Debug.println(7, "DB2NSMOptionsPage.setIncludeLogs() is called.");
        // Both log tokens are removed so exactly one of them is present after the add below.
        BkConfigEntry.removeValue("DB2_OPTIONS", "DB2BACKUP_INCLUDE_LOGS");
        BkConfigEntry.removeValue("DB2_OPTIONS", "DB2BACKUP_EXCLUDE_LOGS");
        String logOption = null;
    
        GtValue value = Utils.getValue(wizard, "db2_wiz.include_logs_nsm");
        if ( value != null && value.getBooleanValue() )
            logOption = "DB2BACKUP_INCLUDE_LOGS";
        else
            logOption = "DB2BACKUP_EXCLUDE_LOGS";   

        BkConfigEntry.addValue("DB2_OPTIONS", logOption);
        return true;
    }

    private void setNSRDataOpts()
    {
        Debug.println(7, "DB2NSMOptionsPage.setNSRDataOpts() is called.");
        // As with quiesce, each NSR key is written as TRUE only when its box is checked and is
        // otherwise left absent.
        BkConfigEntry.removeValues("NSR_CHECKSUM");
        BkConfigEntry.removeValues("NSR_COMPRESSION");
        BkConfigEntry.removeValues("NSR_AES_ENCRYPTION");
    
        GtValue val = Utils.getValue(wizard, "db2_wiz.add_data_opt_checksum_nsm");
        if ( val != null && val.getBooleanValue() )
            BkConfigEntry.addValue("NSR_CHECKSUM","TRUE");
    
        val = Utils.getValue(wizard, "db2_wiz.add_data_opt_compression_nsm");
        if ( val != null && val.getBooleanValue() )
            BkConfigEntry.addValue("NSR_COMPRESSION","TRUE");
                                     
        val = Utils.getValue(wizard, "db2_wiz.add_data_opt_aes_nsm");
        if ( val != null && val.getBooleanValue() )
            BkConfigEntry.addValue("NSR_AES_ENCRYPTION","TRUE");
    }

    private void setSysOpt()
{
// Unlike the other NSR keys, this one is always written, as TRUE when checked and FALSE otherwise.
BkConfigEntry.removeValues("NSR_DR_BACKUP_INFO");
    GtValue value = Utils.getValue(wizard, "db2_wiz.include_sys_info_nsm");
    if (value != null && value.getBooleanValue() )
        BkConfigEntry.addValue("NSR_DR_BACKUP_INFO","TRUE"); 
else
        BkConfigEntry.addValue("NSR_DR_BACKUP_INFO","FALSE"); 
    }

    /**
     * True only when the wizard's current page is the one named page_install.
     */
    private boolean isTypicalWorkFlow()
    {
    if ( (wizard.getPageName(wizard.getCurrentPage())).equals("page_install"))
        return true;
    return false;
}    
}
