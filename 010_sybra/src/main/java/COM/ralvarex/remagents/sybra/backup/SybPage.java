package COM.ralvarex.remagents.sybra.backup;

import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Page;

/**
 * Base wizard page. By default every page validates and saves, and Next is always enabled.
 * Subclasses override the checks.
 */
public class SybPage implements Page
{
    SybConfigWizardPlugin sybPlugin = null; // this is the plugin object
    int index=-1;
    String pageName=null;
    boolean wasValidated = false;
    boolean wasSaved = false;
    boolean updateReq = true;
    /**
     * When true, next and save succeed without any checks.
     */
    boolean DebugFE = false;

    public SybPage(Object plugin, int idx, String pName)
    {
        sybPlugin = (SybConfigWizardPlugin)plugin;
        index = idx;
        pageName = pName;
    }

    /**
     * Tells whether this is the furthest page in the wizard frame
     * as part of back and next button callbacks
     */
    protected boolean isFurthest()
    {
        // Indices beyond the furthest page also count as furthest.
        return index >= sybPlugin.getFurthestPageIndex();
    }

    /**
     * Returns the index of this page.
     *
     * @return  page index
     */
    public int getPageIndex()
    {
        return index;
    }

    /**
     * Returns the name of this page.
     *
     * @return  page name
     */
    public String getName()
    {
        return pageName;
    }

    public boolean gtNextPerformed(GtActionEvent e)
    {
        if(DebugFE)
        {
            return true;
        }
        // disable, enable as necessary
        enablingNextUpdate();

        return getPageAttrsAndSave();
    }

    public boolean gtBackPerformed(GtActionEvent e)
    {
        if(isFurthest())
        {
            return true;
        }

        // A page before the furthest validates on back as it would on next.
        return gtNextPerformed(e);
    }

    public boolean gtHyperLinkPerformed(GtActionEvent e)
    {
        return gtBackPerformed(e);
    }

    /*
     * Handles action events of the page; does nothing here
     */
    public void gtActionPerformed(GtActionEvent e)
    {

    }

    /**
     * Next is refreshed on every call. Any first-visit setup happens only while updateReq is true.
     */
    public void updatePage(GtActionEvent e)
    {
        // disable, enable as necessary
        enablingNextUpdate();

        if(!updateReq)
        {
            return;
        }

        updateReq = false;
    }

    /**
     * Gets attributes from the page; does nothing here
     */
    protected void getPageAttrs(GtActionEvent e)
    {
    }

    protected boolean validatePage()
    {
        return true;
    }

    protected boolean getPageAttrsAndSave()
    {
        // Nothing to validate here, so the page is always saved.
        wasSaved = true;
        wasValidated = true;
        return true;
    }

    /**
     * Marks the page unsaved, so the next updatePage repopulates it.
     */
    protected void reset()
    {
        wasSaved = false;
        updateReq = true;
        wasValidated = false;
    }

    protected boolean areMandatoryFieldsFilled()
    {
        return true;
    }
    protected void enablingNextUpdate()
    {
        sybPlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
        // Next starts disabled, and an exception in the check leaves it disabled.
        sybPlugin.interaction.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
        try
        {
            // Check if all mandatory fields are filled
            if(areMandatoryFieldsFilled())
            {
                sybPlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
                sybPlugin.interaction.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
            }
        }
        catch(Exception e) {}
    }

    /**
     * Re-enables/disables the fields of this page
     * based on previous selections
     */
    protected void enablingFields(GtActionEvent e)
    {
    }
}
