/*
 * Collects the NAS management credentials, an optional management name, NDMP credentials and file
 * access credentials for a wizard, and checks them against the device before the wizard moves on.
 * When creating, isPageValid looks up the existing NAS device resource for the NDMP client and
 * fills in the management user and name. When editing, getInitialWizardAttrs carries over the
 * stored credential attributes instead. postProcessPage queries the device with the management
 * credentials, and also queries the NDMP backup type and product name when both NDMP fields are
 * set, then passes the results to the vendor information page through saveResults.
 * getConfigReviewContents and getConfigAttrs read the same panel fields for the review screen and
 * for the configured resource.
 */
package COM.ralvarex.remagents.fsra;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.remote.RemoteCommunicationApiImpl;
import COM.ralvarex.util.I18N;

import java.util.HashMap;
import java.util.Map;

public class NasFilesystemSpecifyCredentialsPage extends ConfigWizardPage
{
    
    /**
     * Last NDMP client name whose device resource was looked up; isPageValid compares against it
     * so the lookup runs once per client and repeated validations don't overwrite what the user
     * typed.
     */
    private String client = null;
    
    public NasFilesystemSpecifyCredentialsPage(FileSystemConfigWizardPlugin wizardPlugin)
    {
        super(wizardPlugin);
    }

    @Override
    public void preProcessPage(GtActionEvent e)
    {
	// Only next, click and back events are handled: back resets the next button's label and skips
	// validation, while the other two run validatePage.
	if (e.isCommandIn(new String[] {GwtWizard.NEXT_BUTTON, "click",
	        GwtWizard.BACK_BUTTON}))
	{
		if (e.isCommandIn(new String[] {GwtWizard.BACK_BUTTON}))
		{
			getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
			return;
		} 
		else 
		{
			 validatePage(e);
		}

	}
    	
    }

    @Override
    public GtAttrList getInitialWizardAttrs(GtAttrList defaultValues)
    {
	GtAttrList al = new GtAttrList();
	
	// When editing, carry over the existing credential attributes.
	if (!interaction().isCreate())
	{
	    // Each missing attribute is simply left out; the seven names are the same ones
	    // getConfigAttrs writes back.
	    GtAttr attr = defaultValues.getAttr("NAS management user");
	    if (attr != null)
		al.add(attr);
	    attr = defaultValues.getAttr("NAS management password");
	    if (attr != null)
		al.add(attr);
	    attr = defaultValues.getAttr("NAS device management name");
	    if (attr != null)
		al.add(attr);
	    attr = defaultValues.getAttr("remote user");
	    if (attr != null)
		al.add(attr);
	    attr = defaultValues.getAttr("password");
	    if (attr != null)
		al.add(attr);
	    attr = defaultValues.getAttr("NAS file access user");
	    if (attr != null)
		al.add(attr);
	    attr = defaultValues.getAttr("NAS file access password");
	    if (attr != null)
		al.add(attr);
	}
	return al;
    }

    /**
     * Pre-fills the "Management User Name" and "Management Name" fields
     * in the "Specify Credentials" panel.
     *
     * Queries the NAS device resource of the NDMP client and, if it exists,
     * copies its management user name and management name into the panel.
     */
    @Override
    public boolean isPageValid(GtActionEvent e)
    {
        // In edit mode the fields are already filled from getInitialWizardAttrs, so no lookup is
        // done.
        if (!interaction().isCreate())
            return true;
        
        try
        {
            String clientHost = interaction().getNDMPClientName();
            
            // Example: the first call for client "nas1" queries; a second call for "nas1" skips;
            // switching to "nas2" queries again. client is set before the query, so a query that
            // throws is not retried for the same client.
            if(client == null || !client.equals(clientHost))
            {
                client = clientHost;
                
                GtAttrList queryAttrs = new GtAttrList();
                
                queryAttrs.addAttr(new GtAttr("name", new GtValue(clientHost)));
                
                GtObjectList res = ((NetWorkerResourceNode)interaction().getNode()).performRapQuery("NSR NAS Device", queryAttrs, "networker/query_resources", null);
                
                // Only the first matching resource is used, and each field is set only when that
                // attribute carries values.
                if (res != null && res.size() > 0)
                {
                    GtAttr attr = res.elementAt(0).getAttrList().getAttr("NAS management user");
                    
                    if (attr != null && attr.getValueList() != null)
                        getPanel().setValueForAttrInPanel("nasrec_wiz.NAS management user", attr.getValueList().getFirstValue());
    
                    attr = res.elementAt(0).getAttrList().getAttr("NAS device management name"); 
                    
                    if (attr != null && attr.getValueList() != null)
                        getPanel().setValueForAttrInPanel("nasrec_wiz.NAS device management name", attr.getValueList().getFirstValue());
                }
            }
        }
        catch(Exception ex)
        {
            
        }
        
        // Any failure in the lookup is caught and ignored, so this method returns true on every
        // path.
        return true;
    }
    
    @Override
    public boolean processPage(GtActionEvent e)
    {
	boolean enable = true;
	
	// Editing a management or NDMP credential field clears the sidebar so stale results from an
	// earlier check aren't shown.
	if( e.isCommand("dataChanged") &&
		e.isNameIn(new String[] {"nasrec_wiz.NAS management user", "nasrec_wiz.NAS management password",
			                                "nasrec_wiz.remote user", "nasrec_wiz.password"}))
	{
	    // A credential field has been changed.
	    
	    getWizard().clearSidebar();
	}
	    
	// enable is not changed above, so the next button is enabled on every event handled here.
	if (enable)
	    getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
	else
	{
	    getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
	    getWizard().clearSidebar();
	}
	
	return enable;
    }
    
    @Override
    public boolean postProcessPage(GtActionEvent e)
    {
	// query remotely to check the credentials
	
	// check the current page -- if it back we don't have to do anything there.
	Map<String, String> ndmpInfo = new HashMap<String, String>();
	String productNDMP = null;
	// Going back needs no credential check.
	if(e.isCommand(GwtWizard.BACK_BUTTON))
	{
	    return true;
	}
	// next button is pressed and we just resume the editing mode then.  
	if (e.isCommand(GwtWizard.NEXT_BUTTON) &&
		getWizard().getFurthestPage() != getWizard().getCurrentPage())
	{
	    return true;
	}
	
	RapResourceNode node = (RapResourceNode) interaction().getNode();
	
	// getTextFromComponent returns "" for a field with no panel value, which lets isEmpty be
	// called here without a null check.
	String usernameNDMP = getTextFromComponent("remote user", "nasrec_wiz.remote user");
    String passwordNDMP = getTextFromComponent("password", "nasrec_wiz.password");
    
    // if username is specified but password is empty and vice-versa, we pop-up a dialog box.
    if( (usernameNDMP.isEmpty()  && !passwordNDMP.isEmpty())|| (!usernameNDMP.isEmpty() && passwordNDMP.isEmpty()))
	{
	    // The NDMP user and password must be both given or both blank; e.g. user "root" with a
	    // blank password stops here and keeps the user on this page.
	    GwtDialog.exceptionDialog(node.getServiceProvider(), I18N.JI18N(143830, "NDMP credentials are not completed"));
	    getWizard().clearSidebar();
	    return false;
	}
    
	// A blank management name falls back to the NDMP client name, which is then used both to reach
	// the device and as the management name handed to saveResults.
	String clientName = getTextFromComponent("NAS device management name", "nasrec_wiz.NAS device management name");
	if (clientName == null || "".equals(clientName))
	    clientName = interaction().getNDMPClientName();
	
    String username = getTextFromComponent("NAS management user", "nasrec_wiz.NAS management user");
	String password = getTextFromComponent("NAS management password", "nasrec_wiz.NAS management password");
			
	// The device is only queried when both management fields are filled; otherwise the else branch
	// shows an error and returns false.
	if (!username.isEmpty() && !password.isEmpty())
	{
		RemoteCommunicationApiImpl remoteComm = new RemoteCommunicationApiImpl(node.getServiceProvider(), node.getServiceProvider().getCurrentServer(), "nsrfsra");
		
		// clientName is the management name, or the NDMP client name if none was given
		remoteComm.setNASDeviceParams(clientName, username, password);
		
		GtObjectList deviceInfoResult = null;
		// A failing management query shows the exception and returns false, so wrong management
		// credentials keep the wizard on this page; the finally block closes the connection on
		// both paths.
		try
		{
		    // try to query to verify username/password is correct or not.
		    deviceInfoResult = NetWorkerUtil.queryForNASDeviceInfo(remoteComm, node);
		    
		}
		catch(Exception exp)
		{	    
		    username = null;
		    password = null;
		    GwtDialog.exceptionDialog(remoteComm.getServiceProvider(), exp);
		    getWizard().clearSidebar();
		    return false;
		}
		finally
		{
		    remoteComm.closeConnection();
		}

		GtObjectList backupTypeNDMP = null;
		try
        {
            // The NDMP queries need their own connection with NDMP parameters; blank NDMP fields
            // reset ndmpInfo, so no NDMP data is passed on.
            if (!usernameNDMP.isEmpty() && !passwordNDMP.isEmpty())
            {
                remoteComm = new RemoteCommunicationApiImpl(node.getServiceProvider(), node.getServiceProvider()
                        .getCurrentServer(), "nsrfsra");
                // interaction().getNDMPClientName() is the real NDMP Device name
                remoteComm.setNDMPParams(interaction().getNDMPClientName(), usernameNDMP, passwordNDMP);
                backupTypeNDMP = NetWorkerUtil.queryForNDMPBackupType(remoteComm, node);
                GtObjectList ol = NetWorkerUtil.queryForNDMPServerAndHostInfo(remoteComm, node);
                if (ol != null && ol.size() > 0)
                {
                    GtAttrList al = ol.get(0).getAttrList();
                    if (al != null && al.getSingleValueForAttr("product_name") != null)
                    {
                        productNDMP = al.getSingleValueForAttr("product_name").getStringValue();
                        ndmpInfo.put("product_name", productNDMP);
                    }
                }
               
                // ndmpInfo ends up with product_name when the server info reports one, plus the
                // NDMP user and password under the panel's property names.
                ndmpInfo.put("remote user", usernameNDMP);
                ndmpInfo.put("password", passwordNDMP);  
            }
            else
            {
                //clear ndmpInfo
                ndmpInfo = new HashMap<String,String>();
            }
        }
        catch (Exception exp)
        {         
            // Unlike the management query, an NDMP failure only shows a dialog; the method still
            // saves results and returns true, with backupTypeNDMP possibly still null.
            GwtDialog.exceptionDialog(remoteComm.getServiceProvider(), exp);
        }
		finally
		{
		    remoteComm.closeConnection();
		}
		
		// arrayName gets the NDMP client name and arrayMgmtName the management name after the
		// fallback above.
		saveResults(deviceInfoResult, backupTypeNDMP, interaction().getNDMPClientName(), clientName,ndmpInfo);
		return true;
	}
	else
	{
		/*
		 * Both Management User name and Password are required.
		 */

		GwtDialog.exceptionDialog(node.getServiceProvider(),
		        I18N.JI18N(106646, "Both Management User name and Password are required"));
	    getWizard().clearSidebar();
		return false;
	}
    }

    @Override
    public GtAttrList getConfigReviewContents()
    {
	// add the attributes that will be displayed
	GtAttrList results = new GtAttrList();
	GtAttr attr  = null;
	
	// These are the attributes that are appeared on the review.
	if( (attr = getAttrFromComponent("nasrec_wiz.NAS management user", "NAS management user", I18N.JI18N(103714, "Management User Name"), null)) != null)
	    results.add(attr);
	if( (attr = getAttrFromComponent("nasrec_wiz.NAS management password", "NAS management password", I18N.JI18N(103715, "Management Password"),"********")) != null)
	    results.add(attr);
	if( (attr = getAttrFromComponent("nasrec_wiz.NAS device management name", "NAS device management name", I18N.JI18N(103367, "Management Name"), null)) != null)
	    results.add(attr);
	if( (attr = getAttrFromComponent("nasrec_wiz.remote user", "remote user", I18N.JI18N(16837, "NDMP User Name"), null)) != null)
	    results.add(attr);
	if( (attr = getAttrFromComponent("nasrec_wiz.password", "password", I18N.JI18N(16838, "NDMP Password"),"********")) != null)
	    results.add(attr);
	if( (attr = getAttrFromComponent("nasrec_wiz.NAS file access user", "NAS file access user", I18N.JI18N(103716, "File Server User Name"), null)) != null)
	    results.add(attr);
	if( (attr = getAttrFromComponent("nasrec_wiz.NAS file access password", "NAS file access password", I18N.JI18N(103717, "File Server Password"),"********")) != null)
	    results.add(attr);
	    
	return results;
    }

    
    /**
     * Returns an empty string when the panel holds no value for compName and propertyName.
     */
    public String getTextFromComponent(String propertyName, String compName)
    {
	String value = "";
	GtValue val = getPanel().getValueForAttrInPanel(compName, propertyName);
	if (val != null)
	    value = val.getStringValue();
	return value;
    }
    
    private GtAttr getAttrFromComponent(String component, String property)
    {
    	return getAttrFromComponent(component, property, property, null);
    }

    /**
     * Returns null when the field text is empty; otherwise builds an attribute named attrProp
     * holding overrideValue if one is given, or else the field text.
     */
    private GtAttr getAttrFromComponent(String component, String property, String attrProp, String overrideValue)
    {
	GtAttr attr = null;
	String text = getTextFromComponent(property, component);
	
	if("".equals(text)) return attr;
	
	attr = new GtAttr(attrProp, 6);
	GtValue val = new GtValue(text);
	if (val != null)
	{
		if (overrideValue == null)
	    attr.addValue(val);
		else
		    attr.addValue(new GtValue(overrideValue));
	}
	return attr;
	
    }
    
    @Override
    public GtAttrList getConfigAttrs()
    {
	// collect the attributes to be configured
	GtAttrList al = new GtAttrList();
    GtAttr attr = null;
	
	// Empty attributes are added for fields that were left blank, except the management user and password.
	if( (attr = getAttrFromComponent("nasrec_wiz.NAS management user", "NAS management user")) != null)
	    al.add(attr);
	if( (attr = getAttrFromComponent("nasrec_wiz.NAS management password", "NAS management password")) != null)
	    al.add(attr);
	if( (attr = getAttrFromComponent("nasrec_wiz.NAS device management name", "NAS device management name")) != null)
	    al.add(attr);
	else
	    al.add(new GtAttr("NAS device management name",6));
	
	if( (attr = getAttrFromComponent("nasrec_wiz.remote user", "remote user")) != null)
	    al.add(attr);
	else
	    al.add(new GtAttr("remote user",6));
	
	if( (attr = getAttrFromComponent("nasrec_wiz.password", "password")) != null)
	    al.add(attr);
	else
	    al.add(new GtAttr("password",6));
	
	if( (attr = getAttrFromComponent("nasrec_wiz.NAS file access user", "NAS file access user")) != null)
	    al.add(attr);
	else
	    al.add(new GtAttr("NAS file access user",6));
	
	if( (attr = getAttrFromComponent("nasrec_wiz.NAS file access password", "NAS file access password")) != null)
	    al.add(attr);
	else
	    al.add(new GtAttr("NAS file access password",6));
	
	return al;
    }

    @Override
    public GtObject getWizardMeta(GtObject meta)
    {
	// The metadata is returned unchanged.
	return meta;
    }
    /**
     * Passes the query results on to the NAS vendor information page.
     * @param deviceInfo
     */
    private void saveResults(GtObjectList deviceInfo, GtObjectList backupType,  String arrayName, String arrayMgmtName, Map<String, String> ndmpInfo)
    {
    	// Nothing is passed on when the device query returned no objects; the page registered as
    	// "page_nas_vendor_information" is only updated when it is a
    	// NasFilesystemVerifyVendorPage, and it receives the first device object's attributes.
    	if (deviceInfo != null && deviceInfo.size() > 0)
	{
	    	ConfigWizardPage nextPage = this.wizardPlugin.pageNameToPage.get("page_nas_vendor_information");
	    	if (nextPage instanceof NasFilesystemVerifyVendorPage)
    	{
	    		NasFilesystemVerifyVendorPage page = (NasFilesystemVerifyVendorPage)nextPage;
		
		GtAttrList attributes = deviceInfo.get(0).getAttrList();
		page.setVendorAttributes(attributes);
		page.setNASDeviceName(arrayName);
		page.setNASMgmtName(arrayMgmtName);
		page.setNDMPBackuptype(backupType);
        page.setNDMPAppInfo(ndmpInfo);
	    	}
	}
    }
}
