package COM.ralvarex.remagents.sapra.common;

import COM.ralvarex.gwt.gtpanel.GtActionEvent;

//======================================================================
// Page -- The Page class Interaction Interface class.
//
//======================================================================
public class Page
{
    //
    // common data
    //
    protected SAPPlugin plugin = null; // the SAP plugin agent object instance
    protected String name = null; // the page name
    
    /**
     * Constructor
     * 
     * @param plugin -
     *            <code>SAPPlugin</code> plugin agent object instance.
     * @param pageName -
     *            the page name
     */
    public Page(SAPPlugin plugin, String pageName)
    {
        // The plugin is kept for subclasses, which reach wizard interaction and config through it.
        this.plugin = plugin;
        name = pageName;
    }
    
    /**
     * get the page name
     * 
     * @return <code>String</code> - the page name
     */
    public String getName()
    {
        return name;
    }
    
    /**
     * allow to cleanup any state or remove if necessary before leaving the new page is displayed. This is an optional
     * method; default is doing nothing always return true. This method may be overridden.
     * 
     * @return boolean - true if it is ok to leave current page; false, otherwise.
     */
    public boolean onNextPage()
    {
        // The default allows leaving toward the next page; subclasses override this to veto.
        return true;
    }

    /**
     * @return boolean - true if it is ok to go back; default always true.
     */
    public boolean onBackPage() {
        // The default always allows going back.
        return true;
    }
    
    /**
     * allow to cleanup any state or remove if necessary before leaving the current page is displayed. This is an
     * optional method; default is doing nothing always return true. This method may be overridden.
     * 
     * @return boolean - true if it is ok to leave current page to previous; false, otherwise.
     */
    public boolean onPreviousPage()
    {
        // The default always allows moving to the previous page.
        return true;
    }

    /**
     * handle a page action; default does nothing.
     *
     * @param e
     *            GtActionEvent
     */
    public void gtActionPerformed(GtActionEvent e) {
    }

    /**
     * populate the values when the page is created. This method may be overridden.
     */
    public void populateValues()
    {
    }
    
    /**
     * check on whether the current page is finally validated after user clicks next or finish button on the page.
     * 
     * @return boolean - true if validated; false, otherwise.
     */
    public boolean isValidated()
    {
        // The base page never reports itself validated; a subclass must override this to report
        // success.
        return false;
    }
    
    /**
     * notify the page data has been changed; enable the next or finish button and validate the values correspondingly.
     * This method may be overridden.
     */
    protected void onDataChanged()
    {
    }
}
