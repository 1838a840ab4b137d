/*
 * Free-format table whose validation is delegated to its advanced-options page: validateTable
 * returns that page's validateFreeFormatParms result, or true with a debug message when no page
 * was given.
 */
package COM.ralvarex.remagents.sapra.common;

import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.remagents.common.FreeFormatTable;
import COM.ralvarex.util.Debug;

public class SAPFreeFormatTable extends FreeFormatTable
{
    protected AdvancedOptsPage ParentPage;
    
    public SAPFreeFormatTable(RemoteAgentWizardInteractionApi interApi, AdvancedOptsPage page)
    {
        super(interApi);
        ParentPage = page;
    }
    
    @Override
    public boolean validateTable()
    {
        boolean ret = true;
        if (ParentPage == null)
        {
            Debug.println(3, "ParentPage is null.");
            return ret;
        }
        ret = ParentPage.validateFreeFormatParms();
        return ret;
    }
}
