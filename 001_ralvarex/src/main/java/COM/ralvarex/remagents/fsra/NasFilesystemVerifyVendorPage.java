/*
 * Drives a configuration wizard page that shows a NAS device's vendor details and its NDMP backup
 * options. When not in create mode, getInitialWizardAttrs reads the existing settings, records
 * NDMP credentials in ndmpInfo, may query the device for backup types over a remote connection,
 * and rebuilds vendorInformation from stored name=value lines. preProcessPage then picks the
 * clone-information card, shows the vendor fields and, while isNewNDMAppInfo is set, fills the
 * backup-type choices and app-info panels. getConfigAttrs and getConfigReviewContents read those
 * panels back through getApplicationInformationProperties, so they expect the panel attributes to
 * be set first.
 */
package COM.ralvarex.remagents.fsra;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.remote.RemoteCommunicationApiImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NasFilesystemVerifyVendorPage  extends ConfigWizardPage {

	/**
	 * Raw vendor attributes copied in by setVendorAttributes; displayVendorInformation reads the
	 * first value of each one.
	 */
	private GtAttrList vendorAttributes = new GtAttrList();
	/**
	 * Newline-separated name=value lines for the recognized vendor fields, built by
	 * getInitialWizardAttrs or displayVendorInformation and split back into values by
	 * getVendorInfoAttr.
	 */
	protected String vendorInformation = null;
	/**
	 * Set from product_name in displayVendorInformation and passed to the TBB support check in
	 * getApplicationInformationProperties.
	 */
	private String productName = "";
	private String nasMgmtName = "";
	private String nasDeviceName = "";
	/**
	 * Comma-separated capability labels, for example "Snapshot, NDMP", rebuilt on each
	 * displayVendorInformation call.
	 */
	private String licenseInformation = null;
	/**
	 * Starts true so the first preProcessPage fetches NDMP data; getInitNDMPAppInfo sets it back
	 * to true.
	 */
	private boolean isNewNDMAppInfo = true;
	/**
	 * Backup types from setNDMPBackuptype or from the device query in getInitialWizardAttrs;
	 * fetchNDMPInformation converts them into backupTypeMap.
	 */
	GtObjectList backupTypeNDMP = null;
	GtValueList appInfoList = null;
	/**
	 * Keys become the allowed values of the backup type field; the map is also passed to every TBB
	 * support check.
	 */
	protected Map<GtValue, List<GtValue>> backupTypeMap = new HashMap<GtValue, List<GtValue>>();

    /**
     * Having both "remote user" and "password" keys decides whether the clone card is shown and
     * whether NDMP app info is written out.
     */
    protected Map<String, String> ndmpInfo = new HashMap<String, String>();
	protected static final String EQUALS = "=";
	
	/**
	 * Constructor.
	 * 
	 * @param wizardPlugin The plug-in for which the NAS Filesystem agent
	 *                     configuration wizard is launched.
	 */
	public NasFilesystemVerifyVendorPage(FileSystemConfigWizardPlugin wizardPlugin)
	{
		super(wizardPlugin);
	}
	
	
	
	/**
	 * Pre-processes this page when it is being shown.
	 */
	@Override
	public void preProcessPage(GtActionEvent event)
	{
		// The card is chosen before any fields are filled, so the visible panel matches the
		// current credentials.
		switchNDMPCloneInformationCard();
		if (vendorAttributes != null && vendorAttributes.size() > 0) {
            displayVendorInformation();
        }
		
		// The flag is cleared after the fetch, not before, because getInitNDMPAppInfo, reached
		// inside the fetch in create mode, sets it back to true; later showings therefore keep the
		// user's panel values.
		if (isNewNDMAppInfo) {
			fetchNDMPInformation();
			isNewNDMAppInfo = false;
		} 
				
		if (event.isCommand(GwtWizard.NEXT_BUTTON) ||
            event.isCommand("click") ||
            event.isCommand(GwtWizard.BACK_BUTTON))
        {
			
			// A "click" event restores the Next button's label before validation.
			if ((event.isCommand("click")))
            {
                getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
            }

            // Validation runs only for Next, Back or click events.
            validatePage(event);
        }
	}

	/**
	 * Publishes the keys of backupTypeMap as the domain of the backup type field through
	 * updateMeta, then fills the app-info panels from appInfoList.
	 */
	protected void fetchNDMPInformation() {
		backupTypeMap = NetWorkerUtil.getNDMPBackuptypes(backupTypeNDMP);

		GtAttr domain = new GtAttr("domain");

		for (GtValue key : backupTypeMap.keySet()) {
			domain.addValue(key);
		}
				
		GtAttrList al = new GtAttrList();
		al.addAttr(domain);
		getPanel().updateMeta(new GtAttr("nasrec_wiz.ndmp backup type", new GtValue(al)));
		
		displayAppInfoProperties(appInfoList);
	}
       
	
	 protected void displayAppInfoProperties(GtValueList appInfoProperties)
    {
        StringBuilder builder = new StringBuilder();
        List<String> options = new ArrayList<String>();
        String backupType = null;

        // In create mode the options are the defaults and the free-text field stays empty.
        // Otherwise the stored app info is split: NDMP option entries go to the option list, the
        // rest to the text field, and a stored backup type is selected.
        if (interaction().isCreate()) {
            options = getInitNDMPAppInfo();
        } else if (appInfoProperties != null && !appInfoProperties.isEmpty()) {
            options = NetWorkerUtil.getNDMPPropertiesFromAppInfo(appInfoProperties);
            // Stored info with no NDMP options but with known credentials falls back to the
            // default options.
            if (options.isEmpty() && !ndmpInfo.isEmpty())
            {
            	options = getInitNDMPAppInfo();
            }
            builder = NetWorkerUtil.getNonNDMPPropertiesFromAppInfo(appInfoProperties);
            backupType = NetWorkerUtil.getBackupTypeFromPropertiesFromAppInfo(appInfoProperties);
        }
        displayAppInfoOptions(options);
        
        GtAttrList al = new GtAttrList();
        GtAttr attr = new GtAttr("ndmp app info", new GtValue(builder.toString()));
        al.addAttr(attr);

        // The panel value nests the field inside a "nasrec_wiz" attribute list;
        // getApplicationInformationProperties reads it back by the same two names.
        attr = new GtAttr("nasrec_wiz", new GtValue(al));
        getPanel().setAttr("nasrec_wiz.ndmp app info", attr);
        
        // The selection is overwritten only when the stored app info names a backup type.
        if (backupType != null) {
        	getPanel().setValueForAttrInPanel("nasrec_wiz.ndmp backup type",
        			new GtValue(backupType));
        }
    }
      
    
    /**
     * The current selection feeds both the TBB support check and the BUTYPE line of the app info.
     */
    protected String getBackupType() {
    	return getPanel().getStringValueForAttrInPanel("nasrec_wiz.ndmp backup type", "ndmp backup type");
    }

    /**
     * Replaces the option list with the same nested "nasrec_wiz" shape that
     * getSelectedAppInfoOptions reads back.
     */
    protected void displayAppInfoOptions(List<String> options) {    	    
    	GtAttrList al = new GtAttrList();
    	GtAttr attr = new GtAttr("ndmp app info options", 6);
    	for (String option : options) {
    		attr.addValue(new GtValue(option));
    	}
    	
    	al.addAttr(attr);
    	attr = new GtAttr("nasrec_wiz", new GtValue(al));
    	getPanel().setAttr("nasrec_wiz.ndmp app info options", attr);
    }
	
	
	/**
	 * Gets vendor information as attribute valuelist
	 * 
	 * @return vendor information
	 */
	protected GtAttr getVendorInfoAttr()
	{
		GtValueList vl = null;
		GtAttr attr = null;
		
		// Each line becomes one value; a non-empty license list adds a line such as "NAS license
		// for=Snapshot, NDMP".
		String keyValuePairs[] = vendorInformation.split("\n");
		vl = new GtValueList();
		for (int i = 0; i < keyValuePairs.length; i++) {
			vl.add(new GtValue(keyValuePairs[i]));
		}
		
		if (licenseInformation != null && licenseInformation != "") {
			vl.add(new GtValue("NAS license for" + EQUALS + licenseInformation));
		}

		attr = new GtAttr("ndmp vendor information");
		attr.addValueList(vl);
		return attr;
	}


	/**
	 * Get the attributes used to populate the wizard for initial startup.
	 * 
	 * @param defaultValues A {@link GtAttrList} containing the attributes and 
	 * 			values to use for the wizard's default values.
	 * @return A {@link GtAttrList} containing the attributes and values to use
	 *         to initialize the wizard.
	 */		
	@Override
	public GtAttrList getInitialWizardAttrs(GtAttrList defaultValues)
	{
		GtAttrList al = new GtAttrList();
		String usernameNDMP = null;
		String passwordNDMP = null;
		String clientNDMP = null;
		
		// Create mode returns an empty list; defaults are read only when editing an existing
		// resource.
		if(!interaction().isCreate()) {

			// The checks are nested: the password is read only when a user exists, and the client
			// name only when both exist, so ndmpInfo never gets a password without a user.
			GtValue val = defaultValues.getSingleValueForAttr("remote user");
			if (val != null && !val.getStringValue().isEmpty()) {
				ndmpInfo.put("remote user", val.getStringValue());
				usernameNDMP = val.getStringValue();
				val = defaultValues.getSingleValueForAttr("password");
				if (val != null && !val.getStringValue().isEmpty()) {
					ndmpInfo.put("password", val.getStringValue());
					passwordNDMP = val.getStringValue();
					val = defaultValues.getSingleValueForAttr("name");
					
					if (val != null && !val.getStringValue().isEmpty()) {
						clientNDMP = val.getStringValue();
						
						
						// Opens a remote connection to the current server to query backup types;
						// any exception is shown in a dialog, leaving backupTypeNDMP unchanged,
						// and the connection is closed in either case.
						RapResourceNode node = (RapResourceNode) interaction().getNode();
						RemoteCommunicationApiImpl remoteComm = new RemoteCommunicationApiImpl(
								node.getServiceProvider(), node.getServiceProvider().getCurrentServer(), "nsrfsra");
						
						try {
							remoteComm.setNDMPParams(clientNDMP, usernameNDMP, passwordNDMP);
							backupTypeNDMP = NetWorkerUtil.queryForNDMPBackupType(remoteComm, node);
						} catch (Exception exp) {
							GwtDialog.exceptionDialog(remoteComm.getServiceProvider(), exp);
						} finally {
							remoteComm.closeConnection();
						}
					}
					
				}
			}
			
			StringBuilder builder = new StringBuilder();
			GtAttr attr = new GtAttr();
			GtAttr appInfoAttr = defaultValues.getAttr("application information");
			// When the attribute is missing or empty, appInfoList keeps its earlier value.
			if (appInfoAttr != null && appInfoAttr.getValueList() != null && appInfoAttr.getValueList().size() > 0) {
				appInfoList = appInfoAttr.getValueList();
			}
			
			// Only the five recognized names are mapped to display attributes, e.g.
			// "product_name=X" becomes "NAS model" = X. A line that does not split into exactly
			// two tokens is dropped, such as "serial_number=" (one token) or a value containing
			// "=".
			GtValueList vl = defaultValues.getValueListForAttr("ndmp vendor information");
			for (int i = 0; vl != null && vl.size() > i; i++) {
				String vendorInfo = vl.get(i).getStringValue();
				attr = null;
				String[] tokens = vendorInfo.split(EQUALS);
				if (tokens.length == 2) {
					if (tokens[0].equals("vendor_name")) {
						attr = new GtAttr("NAS vendor name", new GtValue(tokens[1]));
					} else if (tokens[0].equals("product_name")) {
						attr = new GtAttr("NAS model", new GtValue(tokens[1]));
					} else if (tokens[0].equals("server_revision")) {
						attr = new GtAttr("NAS product version", new GtValue(tokens[1]));
					} else if (tokens[0].equals("serial_number")) {
						attr = new GtAttr("NAS serial number", new GtValue(tokens[1]));
					} else if (tokens[0].equals("NAS license for")) {
						attr = new GtAttr("NAS license for", new GtValue(tokens[1]));
					}
				}

				if (attr != null) {
					al.add(attr);
					
					// Only accepted lines are joined, newline-separated, so vendorInformation
					// holds just the recognized entries.
					if (builder.length() != 0) {
						builder.append("\n");
					}
					builder.append(vendorInfo);
				}
			}
			
			// When no line was accepted, vendorInformation keeps its previous value.
			if (builder.length() != 0) {
				this.vendorInformation = builder.toString();
			}
		}
		
		return al;		
	}
	

	/**
	 * Determines whether this page contains only valid values against which no
	 * additional validations need to be performed.
	 * 
	 * @param event The action event that triggered validation.
	 * @return {@code true} if this page is valid; {@code false} otherwise.
	 */	
	@Override
	public boolean isPageValid(GtActionEvent event)
	{
		return true;
	}

	
	/**
	 * Processes the page immediately before the next page is launched.
	 * 
	 * @param event The action event that triggered pre-processing.
	 * @return {@code true} if the page was processed successfully; {@code false} 
	 *         otherwise.
	 */
	@Override
	public boolean processPage(GtActionEvent event)
	{
		boolean enable = true;
		
		// Rebuilds vendorInformation and licenseInformation from vendorAttributes, so
		// getConfigAttrs sees current values.
		displayVendorInformation();
						
		//Make sure the next button is enabled.
		if (enable) {
			getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
		} else {
			getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
		
			getWizard().clearSidebar();
		}
		
		return enable;
	}


	/**
	 * Post-processes the page immediately before the next page is launched.
	 * 
	 * @param event The action event that triggered pre-processing.
	 * @return {@code true} if the page was processed successfully; {@code false} 
	 *         otherwise.
	 */
	@Override
	public boolean postProcessPage(GtActionEvent event)
	{
		return true;
	}


	/**
	 * Returns the configuration attributes from this wizard. 
	 * 
	 * @return A {@link GtAttrList} containing the attribute-value pairs 
	 *         returned from this wizard.
	 */
	@Override
	public GtAttrList getConfigAttrs()
	{
		GtAttrList al = new GtAttrList();		
		GtAttr attr = null;
		
		// Starts from the application information already held in the wizard attributes.
		GtAttrList appInfoListOrig = interaction().getWizardAttr("application information");
		if (appInfoListOrig != null && appInfoListOrig.size() > 0) {
			al.add(appInfoListOrig.getAttr("application information"));
		}
		
				
		// With credentials, freshly built app info from the panels is merged in; without them, the
		// listed NDMP option keys are removed.
		if (isNDMPCloneInformationVisible()) {
			GtAttrList newAl = new GtAttrList();
			List<String> keyValueList = getApplicationInformationProperties();			
			GtValueList vl = new GtValueList();
			if (keyValueList != null) {
				for (String keyValue : keyValueList) {
					vl.add(new GtValue(keyValue));
				}
			}
			
			attr = new GtAttr("application information");			

			attr.addValueList(vl);
			newAl.add(attr);
			NetWorkerUtil.mergeAppInfoAttributeLists(al, newAl);
		}  else { //  Remove any NDMP optional attributes from the list, if present.
			NetWorkerUtil.deleteAppInfoAttributes(al, 
					new String[] {"ATTEMPT_TBB","BUTYPE","DIRECT","HIST","UPDATE","USE_TBB_IF_AVAILABLE"});
		}
		// The vendor information attribute is always appended last.
		attr = getVendorInfoAttr();			
		al.add(attr);
		return al;
	}

	
	/**
	 * Returns the resource meta data container for this configuration wizard. 
	 * 
	 * @return GtObject containing meta data.
	 */
	@Override
	public GtObject getWizardMeta(GtObject meta)
	{		
	    return meta;
	}


	private void displayVendorInformation()
	{
		// Both strings are reset first, so attributes that are no longer present leave nothing
		// behind.
		licenseInformation = "";
		StringBuilder builder = new StringBuilder();
		this.vendorInformation = "";
		Iterator<GtAttr> iter = this.vendorAttributes.iterator();
		while (iter.hasNext()) {
			GtAttr attr = iter.next();
			String name = attr.getName();
			String component = null;
			// Only the first value is used; values of type 6 are read with getStringValue, others
			// through toString.
			GtValue gtValue = attr.getValueList().valueAt(0);
			String value = "";
			if (gtValue != null) {
				if (gtValue.getType() == 6) {
					value = gtValue.getStringValue();
				} else {
					value = gtValue.toString();
				}
			}
			
			// Four identity names go to panel fields and into vendorInformation; each of the four
			// capability flags adds its label only when its value is "true". Any other name is
			// ignored.
			if (name.equals("vendor_name")) {
				component = "nasrec_wiz.NAS vendor name";
			} else if (name.equals("product_name")) {
				component = "nasrec_wiz.NAS model";
				productName = value;
			} else if (name.equals("server_revision")) {
				component = "nasrec_wiz.NAS product version";
			} else if (name.equals("serial_number")) {
				component = "nasrec_wiz.NAS serial number";
			} else if (name.equals("capabilities_snapshot")) {
				if (value.equals("true")) {
					if (licenseInformation != "") {
						licenseInformation = licenseInformation + ", ";
					}
					licenseInformation = licenseInformation + "Snapshot";
				}
			} else if (name.equals("capabilities_replication_remote")) {
				if (value.equals("true")) {
					if (licenseInformation != "") {
						licenseInformation = licenseInformation + ", ";
					}
					licenseInformation = licenseInformation + "Remote Replication";
				}
			} else if (name.equals("capabilities_replication_local")) {
				if (value.equals("true")) {
					if (licenseInformation != "") {
						licenseInformation = licenseInformation + ", ";
					}
					licenseInformation = licenseInformation + "Local Replication";
				}
			} else if (name.equals("capabilities_ndmp")) {
				if (value.equals("true")) {
					if (licenseInformation != "") {
						licenseInformation = licenseInformation + ", ";
					}
					licenseInformation = licenseInformation + "NDMP";
				}
			}
			
			if (component != null) {
				if (builder.length() != 0) {
					builder.append("\n");
				}
				builder.append(name).append(EQUALS).append(value);

				displayText(name, component, value);
			}
		}

		// An empty builder leaves vendorInformation as the empty string set at the start.
		if (builder.length() != 0) {
			this.vendorInformation = builder.toString();
		}
		
		// The license field is always rewritten, and is blank when no capability is "true".
		displayText("NAS license for", "nasrec_wiz.NAS license for", 
				licenseInformation);
	}
	
	
	void setVendorAttributes(GtAttrList vendorAttributes)
	{
		// Entries are copied into the existing list; a null argument just empties it.
		this.vendorAttributes.clear();
		if (vendorAttributes != null) {
			this.vendorAttributes.addAll(vendorAttributes);
		}		
	}

	protected void displayText(String property, String component, String text)
	{
		GtValue value = null;
		
		// A null text is shown as an empty field.
		if (text == null) {
			value = new GtValue("");
		} else {
			value = new GtValue(text);
		}
		
		getWizard().getPanel().setValueForAttrInPanel(component, value);
	}
	
	/**
	 * Return the configReview page contents for this wizard.
	 * 
	 * @return A {@link GtAttrList} containing the contents, each one representing a row.
	 */
	@Override
	public GtAttrList getConfigReviewContents() {
	        GtAttrList results = new GtAttrList();
	        // Returns an empty list while the clone card is hidden.
	        if (!isNDMPCloneInformationVisible()) {
	    		return results;
	    	}
	        List<String> keyValueList = getApplicationInformationProperties();
	 				
	 		for (String keyValue : keyValueList) {
	 			String[] tokens = keyValue.split("=");
	 			// ATTEMPT_TBB is left out of the review rows, as is any entry that does not split
	 			// into exactly two tokens.
	 			if (tokens.length == 2 && !tokens[0].equals("ATTEMPT_TBB")) {
	 				GtAttr attr = new GtAttr(tokens[0], new GtValue(tokens[1]));
	 				results.addAttr(attr);
	 			}
	 		}
	        
	        return results;
	}    


	protected boolean isNDMPCloneInformationVisible() {
		// Uses the same test as switchNDMPCloneInformationCard, so the visible card and the
		// written app info stay consistent.
		if (ndmpInfo.containsKey("remote user") && ndmpInfo.containsKey("password")) {
			return true;
		}
		return false;
	}
	
	protected List<String> getApplicationInformationProperties() {
		// Joins the free-text app info, the converted option selections and a "BUTYPE=" line with
		// the selected type, then splits them into lines, drops empty ones and sorts by string
		// order.
		StringBuilder builder = new StringBuilder();
		String appInfoProperties = getPanel().getStringValueForAttrInPanel("nasrec_wiz.ndmp app info", "ndmp app info");
		if (appInfoProperties != null) {
			// The trailing newline keeps the last free-text line apart from the converted options.
			builder.append(appInfoProperties).append("\n");
		}
		
		boolean isTBBSupported = NetWorkerUtil.isTBBSupported(productName, getBackupType(), backupTypeMap);
		
		GtValueList valueList = getSelectedAppInfoOptions();
		builder.append(NetWorkerUtil.convertNDMPOptionsToAppInfo(valueList, isTBBSupported));

		//Add the backup type to the list of App Info parameters
		
		builder.append("BUTYPE").append(EQUALS).append(getBackupType()).append("\n");
		
		String infoProperties[] = builder.toString().split("\n");
		List<String> list = new ArrayList<String>();
        for (String property : infoProperties) {
        	if (!property.isEmpty()) {
        		list.add(property);
        	}
        }
		
        Collections.sort(list);
		return list;
	}

	protected GtValueList getSelectedAppInfoOptions() {
		// Reads back the nested shape written by displayAppInfoOptions and returns an empty list
		// when the inner value list is null.
		GtAttr attr = getPanel().getAttr("nasrec_wiz.ndmp app info options");		
		
		GtAttrList attrList = attr.getValueList().valueAt(0).getAttrListValue();
		GtValueList valueList = attrList.getAttr("ndmp app info options").getValueList();
		if (valueList != null) {
			return valueList;
		} else {
			return new GtValueList();
		}
	}
	
	void setNASDeviceName(String nasDeviceName)
	{
		this.nasDeviceName  = nasDeviceName;
	}
	
	void setNASMgmtName(String nasMgmtName)
	{
		this.nasMgmtName  = nasMgmtName;
	}
	
	/**
	 * @param backupTypeNDMP List of NDMP backup types
	 */
	void setNDMPBackuptype(GtObjectList backupTypeNDMP)
	{
		this.backupTypeNDMP  = backupTypeNDMP;
	}

	void setNDMPAppInfo(Map<String, String> ndmpMap)
	{
		// A null map is ignored; otherwise the caller's map is kept by reference, so later puts in
		// getInitialWizardAttrs change it too.
		if (ndmpMap != null) {
			this.ndmpInfo = ndmpMap;
		}
	}
	
	List<String> getInitNDMPAppInfo()
	{
		// The defaults are HIST, UPDATE and DIRECT, plus USE_TBB when the product in ndmpInfo
		// (null if absent) supports it for the selected type.
		List<String> options = new ArrayList<String>();
		String productNDMP = null;
		
		options.add(NetWorkerConstants.GTV_HIST);
		options.add(NetWorkerConstants.GTV_UPDATE);
		options.add(NetWorkerConstants.GTV_DIRECT);
		if (ndmpInfo.containsKey("product_name")) {
			productNDMP = ndmpInfo.get("product_name");
		}
		
		if (NetWorkerUtil.isTBBSupported(productNDMP, getBackupType(), backupTypeMap)) {
			options.add(NetWorkerConstants.GTV_USE_TBB);
		}
		
		isNewNDMAppInfo = true;
		
		return options;
	}
	
	protected void switchNDMPCloneInformationCard() {
		// Shows the clone card only when both credentials are known, otherwise the empty card.
		if (ndmpInfo.containsKey("remote user") && ndmpInfo.containsKey("password")) {
			getPanel().showCard("ndmp rollover information panel", "nas ndmp clone information card");
		} else {
			getPanel().showCard("ndmp rollover information panel", "empty_card");
		}
	}
}
