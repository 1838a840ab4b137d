package COM.ralvarex.remagents.fsra;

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
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Sort;

import java.util.StringTokenizer;
import java.util.Vector;

/**
* PowerSnapFileSystemBrowsePage page of the config wizard
*/
public class PowerSnapFileSystemBrowsePage extends ConfigWizardPage{
    // Flag to enable pressing of the Next button
    boolean doEnableNext = false;
    GwtWizard wizard;

    GtValueList treeRootValues;
    GtValueList initialTree;

    /**
     * Stays true until updatePage or isPageValid finishes. While it is true, roots are refetched
     * and change detection is skipped.
     */
    boolean firstRun = true;
    boolean isRefresh = false;
    boolean isUpdateNeeded = false;
    String retainSnapshots = null;


    //Used to check if we need to refresh filesystem if any of the following parameters are updated
    static String scmTypeUpdate = null;
    /**
     * These are static, so values saved by one instance of this page are seen by every instance.
     */
    static String mirrorTypeUpdate = null;
    static boolean isLocalUpdate;
    static String datamoverUpdate = null;
    static String clarIPUpdate = null;
    static String rpIPUpdate = null;
    static String usernameUpdate = null;
    static String passwordUpdate = null;

    GtValueList saveSet = null;
    /**
     * Counts root and directory listings, whether sent or served from cache, since the last reset.
     * The listing cache and the Next-button rules in listDirectory depend on its exact value.
     */
    int listFSCallCounter = 0;
    // True while buildSaveSetValueList is processing the page before the first listing.
    private boolean inNestedProcess = false;
    
    public PowerSnapFileSystemBrowsePage(FileSystemConfigWizardPlugin wizardPlugin) {
        super(wizardPlugin);
    }

    /**
     * Handle next button action on Browse page.
     *
     * @param e event that caused the callback
     * @return true if save sets are selected and the Next button is enabled
     */
     public boolean gtNextPerformed(GtActionEvent e){
        // Values are saved first so that a later return to this page can detect changes. The save
        // set is then rebuilt to decide Next.
        isUpdateBrowsePage(true);
        processBrowsePage(e);
        buildSaveSetValueList();
        if (saveSet == null || saveSet.size() == 0){
            doEnableNext = false;
            this.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
        } else{
            doEnableNext = true;
            this.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
        }
         return (doEnableNext);
     }

    /**
     * Browse page has no info to save; just updates status.
     *
     * @param e event that caused the callback
     * @return always true
     */
    public boolean gtHyperLinkPerformed(GtActionEvent e){
        updatePage(e);
        isUpdateBrowsePage(true);
        return true;
    }

    /**
     * Browse page has no info to save; just saves the values used to detect changes.
     *
     * @param e event that caused the callback
     * @return always true
     */
    public boolean gtBackPerformed(GtActionEvent e){
        isUpdateBrowsePage(true);
        return true;
    }

     /**
     * Do panel related events on a page.
     * @param e event that caused the callback
     *
     */
    public void gtActionPerformed(GtActionEvent e){
        //process the browse tree
        if(e.getCommand().equals("treePathChecked") && e.getName().equals("fsps_wiz.file_browser")) {
            processBrowsePage(e);


        } else if(e.getCommand().equals("treeExpanded") && e.getName().equals("fsps_wiz.file_browser")) {
            // On expanding a node fetch the directory contents again.
            Vector<GtValueList> vec = (Vector)e.getData();
            if (vec.size() < 1) return;
            // The remaining elements are the path components of the expanded node. With none left,
            // it is the root.
            vec.removeElementAt(0); // element 0 contains the entire expanded path.
            GtValueList vl  = null;
            //If we have populated treeRootValues, then use treeRootValues to populate root of tree.
            if ((vec.size() == 0) && (treeRootValues != null)){
                vl = treeRootValues;
            } else{
                vl = listDirectory( ((vec.size()==0) ? null : vec) );
                if (vec.size() == 0) {
                    treeRootValues = vl;
                }
            }
            // The event's vector is reused as the reply. It holds the listing, or stays empty when
            // the listing failed.
            vec.removeAllElements();

            if(vl!=null) {
                vec.addElement(vl);
            }

        } else if ( e.getName().equals("Refresh Filesystem button")) {
            // The counter is reset so listDirectory queries the agent instead of returning the
            // cached tree.
            listFSCallCounter = 0;
            processBrowsePage(null, true);
            // Make sure the refresh button is disabled once the tree contents are refreshed.
            getWizard().disableWizardButton(FSPluginConstants.POWERSNAP_BROWSE_REFRESH_BUTTON_NAME);
            // Without any file systems to select, the user can't go on to the next page.
            if (initialTree == null){
                doEnableNext = false;
                this.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
            }
            isRefresh = false;
        }
    }

    /**
     * Default method for page status updation.
     * This method has to be overridden in the derived classes if
     * the default behavior is not satisfactory.
     * @param e event that caused the callback
    */
    public void updatePage(GtActionEvent e){
        // for browser type page, it reaches here when a hyperlink is clicked to jump to this page
        isUpdateNeeded = isUpdateBrowsePage(false);
        // When wizard values changed since they were last saved, the counter and firstRun are
        // reset so the tree is listed and selected again.
        if(!firstRun && isUpdateNeeded) {
            listFSCallCounter = 0;
            firstRun = true;
        }

        processBrowsePage(null);
        
        // On a create's first run, the selection is reset to the host node alone, replacing any
        // selection processBrowsePage made.
        if(firstRun && this.interaction().isCreate()) {
            GtAttr treeSelection = new GtAttr("file_browser", 9);

            GtAttrList current = new GtAttrList();
            current.addAttr (new GtAttr ("name" , new GtValue(this.interaction().getRemoteAgentHost())));

            treeSelection.addValue(new GtValue(current));
            this.getPanel().setSelection("fsps_wiz.file_browser", treeSelection);

        }

        if (initialTree == null){
            doEnableNext = false;
            this.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
        }
        // Clearing firstRun makes later calls reuse the cached roots.
        firstRun = false;
   }

   /**
    * List objects the user has selected in the file-selection panel of
    * the wizard.
    *
    * @return always null
   */
    public GtValueList listSelectedObjects () { return null; }

  /**
   * Process the browse page.
   *
   * @param params optional boolean parameter that indicates if processing of
   * the browse page is as a result of the user click on the Refresh button.
  */
  public void processBrowsePage(GtActionEvent e, boolean... params){
      assert params.length <= 1;
      // At most one flag may be given, and its absence means this is not a refresh. A refresh
      // leaves isRefresh set until the refresh handler clears it.
      this.isRefresh = (params.length > 0) ? params[0] : false;

      fetchTreeRootValues();
      buildSaveSetValueList();
      getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
      if ((saveSet == null) || (saveSet.size() == 0)){
          doEnableNext = false;
          this.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
          // Without save sets, stay on the page chosen from the sidebar
          if((null != e) && (e.getName().equals("Sidebar"))) {
              (this.getWizard()).
                setCurrentPage((e.getData()).toString());
          }        
          getWizard().clearSidebar();      		   
      } else{
          doEnableNext = true;
          this.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
      }
  }


    public GtValueList listVisibilityObjects (Vector<GtValueList> pathComponents) { return null; }
    public GtAttrList listVisibilityObjects () { return null; }

  @Override
  protected void fetchTreeRootValues() {
        // Roots are listed only on a first run or a refresh. updatePage sets firstRun again when
        // wizard values changed, which forces a new listing.
        if (!isRefresh && !firstRun){
            //treeRootValues were already populated on the first pass, so return here.
            return;
        }
        treeRootValues = listDirectory(null);
        if(treeRootValues != null) {
            Object[] oa = new Object[treeRootValues.size()];
            treeRootValues.copyInto(oa);
            // sort from longer to shorter length so that substring comparison does not mislabel
            // two subdirectories with nested names.
            Sort.sort(oa, 1,
            new Sort.Comparator() {
                public int compare(int i, int j) { return 0; }
                public int compare(Object oi, Object oj) {
                    String str1 = ((GtValue)oi).getAttrListValue().getSingleValueForAttr("name").getStringValue();
                    String str2 = ((GtValue)oj).getAttrListValue().getSingleValueForAttr("name").getStringValue();
                    if (str1.length() - str2.length() < 0) return 1;
                    else if (str1.length() - str2.length() > 0) return -1;
                    return 0;
                }
            });

            // clear and copy the sorted result back
            treeRootValues.removeAllElements();
            for (Object obj : oa) {
              treeRootValues.addElement((GtValue) obj);
            }
        }

        // If treeroot values got updated successfully or not,
        // rebuild the browse tree if needed
        if (isRefresh || isUpdateNeeded || firstRun){
          GtAttrList al = new GtAttrList();
          // add new attr to this list
          al.addAttr(new GtAttr ("name", new GtValue(this.interaction().getRemoteAgentHost())));
          al.addAttr(new GtAttr ("object_type", new GtValue("client")));
          GtAttr newfsAl = new GtAttr("children");
          newfsAl.addValueList((null != treeRootValues) ? treeRootValues : null);

          al.addAttr(newfsAl);
          GtAttrList fsAl = new GtAttrList(); 
          fsAl.addAttr(new GtAttr ("file_browser", new GtValue(al)));
          GtAttr fsAttr = new GtAttr("fsps_wiz", new GtValue(fsAl));
          getPanel().setAttr("fsps_wiz.file_browser", fsAttr);
          if ((null == treeRootValues || treeRootValues.isEmpty() ) ){
              return;
          }
      }
      GtValueList savesets = new GtValueList();

      // A refresh reselects the save sets last built from the tree. Otherwise the selection comes
      // from the client's initial "save set" values.
      if (isRefresh){
        savesets = getSaveSet();
      }
      else{
        //On first pass,
        //Get the save set values from client initial values.
        savesets = interaction().getClientInitialValues().getValueListForAttr("save set");
        
      }
      
      // Falling back to "All" happens only on refresh, after a detected change, or when editing an
      // existing client. On a create with nothing to select, the tree is left with no selection.
      if (setSavesetSelection(savesets) == null && (isRefresh || isUpdateNeeded || !(this.interaction().isCreate()) )) {
        // nothing could be selected, so fall back to selecting "All"
        savesets = new GtValueList();
        savesets.addValue(new GtValue("All"));
        setSavesetSelection(savesets);
      }
  }

  private GtValueList setSavesetSelection(GtValueList savesets) {
    String filesystem = wizardPlugin.getFilesystem();

    // the savesets is either All or specific selections
    GtAttr treeSelection = new GtAttr("file_browser", 9);

    GtAttrList current;
    // top and current both start at the host node. Each save set is built as nested name/children
    // lists under it. For example, "/data/a/b" with root "/data" becomes host → "/data" → "a" →
    // "b".
    GtAttrList top = current = new GtAttrList();

    current.addAttr (new GtAttr ("name" , new GtValue(this.interaction().getRemoteAgentHost())));
    
    // A single "All" (any case) expands to every disk-type entry of initialTree, which must be
    // non-null here.
    if (savesets.size() == 1 && savesets.valueAt(0).getStringValue().equalsIgnoreCase("All")) {
      savesets = new GtValueList();

      GtValueList tvl = initialTree;

      for (GtValue uval : tvl) {
        GtValue name = uval.getAttrListValue().getSingleValueForAttr("name");
        GtValue type = uval.getAttrListValue().getSingleValueForAttr("object_type");

        if (type != null && type.getStringValue().equalsIgnoreCase("disk")) {

          // For windows, the name needs to have "C:\"
          if( filesystem.equals("windows") && name.getStringValue().endsWith(":")) {
            name = new GtValue(name.getStringValue()+"\\");
          }
          savesets.add(name);
        }
      }
    }

    GtAttr attr = new GtAttr("children", new GtValue(new GtAttrList()));
    current.addAttr(attr);
    current = attr.getValueList().valueAt(0).getAttrListValue();

    GtAttrList client = current;

    for(int i=0;i<savesets.size();i++) {
      GtValue val = savesets.valueAt(i);
      String saveSet = val.getStringValue();    

      // remove '/' or '\' at the end!
      saveSet = wizardPlugin.stripTrailingPathSep(saveSet);

      String matchingRoot = null;
      for (GtValue value : treeRootValues) {
          String tmp = value.getAttrListValue().getSingleValueForAttr("name").getStringValue();
          if (saveSet.startsWith(tmp,0)) 
              matchingRoot = tmp;
          if(matchingRoot != null) {
              // now we have a matching root, let's start from here
              String ss = saveSet.substring(matchingRoot.length());
              // Add name attribute
              current.addAttr(new GtAttr("name", new GtValue(matchingRoot)));
              // An empty remainder means the whole root is selected, so no children list is kept
              // under it.
              if (ss == null || ss.length() == 0) {
                  GtAttr childrenAttr = current.getAttr("children");
                  if (childrenAttr != null) {
                      current.remove(childrenAttr);
                  }
              } else {
                  attr = new GtAttr("children", new GtValue(new GtAttrList()));
                  current.addAttr(attr);
                  current = attr.getValueList().valueAt(0).getAttrListValue();
              }
              // Tokenize the unmatched part of the saveset.
              StringTokenizer st = new StringTokenizer(ss, wizardPlugin.getPathSep());
              while (st.hasMoreTokens()) {
                  String tok = st.nextToken();
                  current.addAttr(new GtAttr("name", new GtValue(tok)));
                  if(st.hasMoreTokens()) {
                      attr = new GtAttr("children", new GtValue(new GtAttrList()));
                      current.addAttr(attr);
                      current = attr.getValueList().valueAt(0).getAttrListValue();
                  }
              }
              treeSelection.addValue(new GtValue(top));
              // reset the current to client for the next saveset
              current = client;
              break;
          }
      }
    }

    this.getPanel().setSelection("fsps_wiz.file_browser", treeSelection);
    return treeSelection.getValueList();
  }

    /**
    * Set the encr attributes.
    */
    public GtObject setEncrAttr(GtObject msg, GtAttrList encryptedAttrList){
        GtAttr clntEncrAttr = new GtAttr("client_encr", 9);
        clntEncrAttr.addValue(new GtValue(encryptedAttrList));
        msg.addMetaAttr (clntEncrAttr);
        GtAttr serverEncrAttr = new GtAttr("server_encr", 9);
        serverEncrAttr.addValue(new GtValue(encryptedAttrList));
        msg.addMetaAttr (serverEncrAttr);
        return msg;
    }

    /**
    * Query the remote agent to list the contents of the directory.
    * @param pathComponents the list of components of path that formed the
    * node in the tree that was selected.
    * @return A GtValueList of all the objects in this directory.
    */
    @Override
    protected GtValueList listDirectory (Vector pathComponents) {
        String filesystem = wizardPlugin.getFilesystem();
        GtObject query = new GtObject();
        String isLocal = "true";
        // Listing the contents of an expanded directory
        if (pathComponents != null) {
            query.addAttr(new GtAttr("message type",
                                     new GtValue("list files")));
            String path = "";
            for(int i=0;i<pathComponents.size();i++) {
                // Each component after the first is preceded by the separator, and on unix so is
                // the first. With separator "/", components usr and lib give "/usr/lib". Elsewhere
                // the first component, such as a drive, is used bare.
                if( i != 0 || filesystem.equals("unix")) {
                    path+=wizardPlugin.getPathSep();
                }
                GtValue val = (GtValue)pathComponents.elementAt(i);
                path+=val.getAttrListValue().getSingleValueForAttr("name");
            }
            query.addAttr(new GtAttr("dir",new GtValue(path)));
        } else {
            // Return cached values from the first call if listFSCallCounter is 1 on create,
            // or if initialTree is still null after repeated calls
            if ((firstRun && listFSCallCounter == 1 && this.interaction().isCreate()) ||
                (null == initialTree && !isRefresh && listFSCallCounter > 1)) {
                listFSCallCounter++;
                return initialTree;
            }
            
            //Build the volume listing query from the wizard values
            String scmtype = getWizardValue("scm-type");
            if(null != scmtype && !scmtype.isEmpty()) {
                // emcrp with the protectpoint storage control option is sent to the agent as
                // scm-type "protectpoint".
                if("emcrp".equals(scmtype) && "protectpoint".equals(getWizardValue("wizard_base.ps_storage_control_options"))) {
                    query.addAttr(new GtAttr ("scm-type", new GtValue("protectpoint")));
                }
                else
                query.addAttr(new GtAttr ("scm-type", new GtValue(scmtype)));
                String mirrortype = null;
                mirrortype = getWizardValue("mirror type");
                if(null != mirrortype && !mirrortype.isEmpty() && !"protectpoint".equals(GtAttr.firstStringValue(query.getAttrList().findAttr("scm-type")))) {
                    query.addAttr(new GtAttr ("mirror type", new GtValue(mirrortype)));
                }
                String clientName = getWizardValue("client name");
                query.addAttr(new GtAttr ("client name", new GtValue(clientName)));
                query.addAttr(new GtAttr ("message type", new GtValue("list ps volumes")));
                query.addAttr(new GtAttr ("nsr_server", new GtValue(this.interaction().getClientInitialValues().getSingleValueForAttr("server").getStringValue())));
		        // Without a datamover, no query is sent and the counter does not rise. The caller
		        // gets null and initialTree is left as it was.
		        if(getWizardValue("datamover") == null) return null;
                query.addAttr(new GtAttr ("datamover", new GtValue(getWizardValue("datamover"))));
                query.addAttr(new GtAttr ("Refresh Filesystem", new GtValue(isRefresh)));
                if(scmtype.equals("symm-dmx")) {
                    isLocal = getWizardValue("symm snap remote");
                    if(null != isLocal && !isLocal.isEmpty()) {
                        // The flag sent is the inverse of the wizard value: "true" sends false,
                        // and any other non-empty value sends true.
                        query.addAttr(new GtAttr ("symm snap remote", new GtValue(!(isLocal.equalsIgnoreCase("true"))?true:false)));
                    }
                } else if (scmtype.equals("emcclar")) {
                    String clarHostname = getWizardValue("clar rp hostname");
                    if(null != clarHostname && !clarHostname.isEmpty()) {
                        query.addAttr(new GtAttr ("clar rp hostname", new GtValue(clarHostname)));
                    }
                } else if (scmtype.equals("emcrp") ||
                            scmtype.equals("emc-xtremio") ||
                            scmtype.equals("emc-powerstore")) {
                    String rpHostname = getWizardValue("clar rp hostname");
                    if(null != rpHostname && !rpHostname.isEmpty()) {
                        query.addAttr(new GtAttr ("clar rp hostname", new GtValue(rpHostname)));
                    } 
                    String username = getWizardValue("username");
                    if(null != username && !username.isEmpty()) {
                        query.addAttr(new GtAttr ("username", new GtValue(username)));
                    }
                    String password = getWizardValue("password");
                    if(null != password && !password.isEmpty()) {
                        query.addAttr(new GtAttr ("password", new GtValue(password)));
                        // A list naming the password attribute goes to interaction().setEncrAttr,
                        // and the query it returns is used from here on.
                        GtAttr pswdMetaAttr = new GtAttr("password", 6);
                        query = this.interaction().setEncrAttr(query, new GtAttrList(pswdMetaAttr));
                    }
                }
            }
        }

        GtObjectList res = null;
        try{
            listFSCallCounter++;
            //Vector specifying what object types should be returned.
            Vector<String> types = new Vector<String>();
            types.addElement("client");
            types.addElement("disk");
            types.addElement("dir");
            types.addElement("file");
            res = this.interaction().sendRemoteAgentMessage (query, types);
        } catch(Exception e){
            e.printStackTrace();
        }
        GtAttr messageType = query.getAttrList().findAttr("message type");
        // An empty volume listing disables Next only on chosen calls: the first call of a create,
        // or when editing, the second call, a refresh or a detected change. An empty "list files"
        // expansion never touches the button.
        if (((null == res || res.isEmpty()) 
                && (null != messageType) &&  (null != messageType.getValueList()) && !(GtAttr.firstStringValue(messageType)).equalsIgnoreCase("list files")) ){
            //If the volume listing came back empty, disable next button.
            if((!this.interaction().isCreate() && (listFSCallCounter == 2 || isRefresh || isUpdateNeeded))
            || (this.interaction().isCreate() && listFSCallCounter == 1)) {
                doEnableNext = false;
                this.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
            }
        }
        // When the filesystem type is still unknown, it is taken from the first returned object
        // and stored on the plugin for later calls.
        if (filesystem == null && res != null && res.size() > 0) {
            filesystem = res.objectAt(0).getAttrList().getSingleValueForAttr("filesystem type").getStringValue();
            wizardPlugin.setFilesystem(filesystem);
        }
        GtValueList vl = null;

        if (res != null) {
            vl = new GtValueList();
            for(int i=0; i<res.size(); i++) {
                // Names compare case-insensitively only on windows. Any other type, including an
                // unknown (null) one, gets match_case true.
                GtValue matchCase = new GtValue(!"windows".equalsIgnoreCase(filesystem));
                res.objectAt(i).getAttrList().add(new GtAttr("match_case", matchCase));
                vl.addValue(new GtValue(res.objectAt(i).getAttrList()));
            }
        }
        
        String messageTypeString = GtAttr.firstStringValue(messageType);
        // Only root volume listings replace initialTree, and only on a first run or refresh.
        // Directory expansions ("list files") never do, so initialTree keeps the disk list used to
        // expand "All".
        if((null != messageTypeString) && 
            !messageTypeString.equalsIgnoreCase("list files") &&  (firstRun || isRefresh)) {
            initialTree = vl;
        }
        return vl;
    }

    public boolean isUpdateBrowsePage(boolean saveOrTestValues) {
        // A first run never reports a change, and in save mode it stores nothing.
        if(firstRun) return false;

        if(!saveOrTestValues) {
	// These comparisons dereference the saved values, so a save pass must have stored them before
	// any test pass.
	if (getWizardValue("datamover") != null && !datamoverUpdate.equalsIgnoreCase(getWizardValue("datamover")) ) {
            return true;
        }

        if (getWizardValue("scm-type") != null && !scmTypeUpdate.equalsIgnoreCase(getWizardValue("scm-type")) ) {
            return true;
        }

            if (scmTypeUpdate.equals("symm-dmx")) {
                if (!mirrorTypeUpdate.equalsIgnoreCase(getWizardValue("mirror type"))) {
                return true;
                }
                boolean isLocal = "true".equalsIgnoreCase(getWizardValue("symm snap remote"));
                if (isLocalUpdate != isLocal) {
                    return true;
                }
            } else if (scmTypeUpdate.equals("emcclar")) {
                if (!mirrorTypeUpdate.equalsIgnoreCase(getWizardValue("mirror type")) ) {
                    return true;
                }             
                if (!clarIPUpdate.equalsIgnoreCase(getWizardValue("clar rp hostname")) ) {
                    return true;
                }
	        } else if (scmTypeUpdate.equals("emcrp") ||
                        scmTypeUpdate.equals("emc-xtremio") ||
                       scmTypeUpdate.equals("emc-powerstore")) {
                // Between this check and the next, mirror type is compared for emcrp, emc-xtremio
                // and emc-powerstore alike.
                if (!scmTypeUpdate.equals("emc-xtremio")) {
                    if (!mirrorTypeUpdate.equalsIgnoreCase(getWizardValue("mirror type")) ) {
                        return true;
                    }
                }
                if (!scmTypeUpdate.equals("emc-powerstore")) {
                    if (!mirrorTypeUpdate.equalsIgnoreCase(getWizardValue("mirror type")) ) {
                        return true;
                    }
                }
                if (!rpIPUpdate.equalsIgnoreCase(getWizardValue("clar rp hostname")) ) {
                    return true;
                }
                if (!usernameUpdate.equalsIgnoreCase(getWizardValue("username")) ) {
                    return true;
                }
                if (passwordUpdate == null ? getWizardValue("password") != null : !passwordUpdate.equals(getWizardValue("password")) ) {
                    return true;
                }    
            }
        } else {
            // Save values so that they can be tested later
            
            if(getWizardValue("datamover") != null) {
                datamoverUpdate = getWizardValue("datamover");
            }
            if (getWizardValue("scm-type") != null) {
                scmTypeUpdate = getWizardValue("scm-type");
            }
            if (null != scmTypeUpdate && scmTypeUpdate.equals("symm-dmx")) {
                    mirrorTypeUpdate=getWizardValue("mirror type");
                    isLocalUpdate = "true".equalsIgnoreCase(getWizardValue("symm snap remote"));
            } else if (null != scmTypeUpdate && scmTypeUpdate.equals("emcclar")) {
                    clarIPUpdate=getWizardValue("clar rp hostname");
                    mirrorTypeUpdate = getWizardValue("mirror type");
            } else if (null != scmTypeUpdate && (scmTypeUpdate.equals("emcrp") ||
                       scmTypeUpdate.equals("emc-xtremio") ||
                       scmTypeUpdate.equals("emc-powerstore"))) {
                    if (!scmTypeUpdate.equals("emc-xtremio") || !scmTypeUpdate.equals("emc-powerstore")) {
                        mirrorTypeUpdate = getWizardValue("mirror type");
                    }
                    rpIPUpdate = getWizardValue("clar rp hostname");
                    usernameUpdate = getWizardValue("username");
                    passwordUpdate = getWizardValue("password");
            }
        }
        return false;
    }

    private GtValueList buildSaveSetValueList() {
        String filesystem = wizardPlugin.getFilesystem();

            GtValueList vl = new GtValueList();

            GtValue val = getValueForAttrInPanel(this.getWizard(),"fsps_wiz.file_browser","file_browser");
            // If no listing has run yet, the page is processed first and Next is renamed to the
            // modify button. The panel value is then read again. This is not repeated from inside
            // that processing.
            if(listFSCallCounter < 1 && !inNestedProcess) {
                inNestedProcess = true;
                try {
                    this.processBrowsePage(null);
                } finally {
                    inNestedProcess = false;
                }
                getWizard().setNextButtonName(NetWorkerConstants.GTV_MODIFY_BUTTON);
                val = getValueForAttrInPanel(this.getWizard(),"fsps_wiz.file_browser","file_browser");
            }

            if (val != null && initialTree != null) {

                GtAttrList al = val.getAttrListValue();
                GtValueList base = al.getValueListForAttr("children");

                // indicating user had "All" in configuration
                if (base == null) {

                  GtValueList tvl = initialTree;

                  for (GtValue uval : tvl) {
                    GtValue name = uval.getAttrListValue().getSingleValueForAttr("name");
                    GtValue type = uval.getAttrListValue().getSingleValueForAttr("object_type");

                    if (type != null && type.getStringValue().equalsIgnoreCase("disk")) {

                      // For windows, the name needs to have "C:\"
                      if( filesystem.equals("windows") && name.getStringValue().endsWith(":")) {
                        name = new GtValue(name.getStringValue()+"\\");
                      }

                      vl.add(name);
                    }
                  }

                  setSaveSet(vl);
                  return vl;

                }

                // Otherwise the selected subtree is handed to wizardPlugin.traverseChildren to
                // fill vl.
                wizardPlugin.traverseChildren(vl, base, null);
            }

            // With no panel value or no initial tree, the save set becomes an empty list, and
            // callers then disable Next.
            setSaveSet(vl);
            return vl;
    }

    public GtValueList getSaveSet() {
        return saveSet;
    }

    public void setSaveSet(GtValueList saveset) {
        saveSet = saveset;
    }

    /**
     * Returns the first value of the given wizard attribute as a string.
     * @param attrName wizard attribute name
     */
    public String getWizardValue(String attrName) {
        GtValueList vl = null;
        GtAttrList al = null;
        String value = null;

        try {
            al = this.interaction().getWizardAttr(attrName);
            if(al!=null && al.size()>0 && (al.get(0).getValueList() != null) ) {
                vl = (al.get(0).getValueList());
                if(vl.size() > 0 ) {
                    // Values of type 6 are read with getStringValue, and others with toString. Any
                    // error or exception yields null.
                    if(vl.valueAt(0).getType() == 6) {
                        value = vl.valueAt(0).getStringValue();
                    } else {
                        value = vl.valueAt(0).toString();
                    }
                }
            }
        } catch (Error err) {
            err.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return value;
    }

    /**
     * Returns the client attributes set by this page for client creation.
     *
     * @return GtAttrList describing the new client attributes
     */
    public GtAttrList getClientCreateAttrs(){
        GtAttrList al = new GtAttrList();
        GtAttr ss = new GtAttr("save set", 6);
        ss.addValueList(getSaveSet());
        al.addAttr (ss);

        return al;
    }

    /**
    * @return The contents of the page that will be presented
    * to the user on the review page.
    */
    public GtAttrList getClientCreateReviewContents(){
        GtAttrList results = new GtAttrList();
        //Set savesets
        GtAttr attr = new GtAttr("save set", 6);
        attr.addValueList(getSaveSet());
        results.addAttr(attr);
        return results;
    }

    /**
     * Get the attributes being edited in this page, for checking against mirror savesets.
     */
    protected GtAttrList getCheckMirrorInformation() {
        GtAttrList query = new GtAttrList();
        GtAttr attr = new GtAttr("Check Mirror Saveset", 6);
        attr.addValueList(getSaveSet());
        query.addAttr(attr);
        return query;
    }

    @Override
    public String isPowerSnapSCMSupported(String scmType){
        return null;
    }

    @Override
    public void preProcessPage(GtActionEvent e){
        if(e.isCommand(GwtWizard.NEXT_BUTTON)){
            validatePage(e);
        } else if (e.isCommand("click")
                && e.getData().equals(FSPluginConstants.GTA_NWFSRAWIZ_PAGE_PS_ARRAY_BROWSE_SIDEBAR)) {
            gtHyperLinkPerformed(e);
            getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
        } else if(e.isCommand(GwtWizard.BACK_BUTTON)) {
            getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
        }

    }

    private GtValue getValueForAttrInPanel(GwtWizard wizard, String fullName, String attrName) {
      GtValue val = null;
      try {
         val = wizard.getPanel().getValueForAttrInPanel(fullName, attrName);
      } catch(NoSuchMethodError e ) {
            val = RemoteAgentWizard.getValueForAttr(wizard, fullName, attrName);
      }
      return val;
    }

    @Override
    protected GtAttrList getPowerSnapCheckMirrorInformation() {
        return getCheckMirrorInformation();
    }

    @Override
    public GtAttrList getInitialWizardAttrs(GtAttrList defaultValues){
        // create encompassing gta typed attribute
        GtAttrList al = new GtAttrList();
        // add new attr to this list
        al.addAttr(new GtAttr ("name", new GtValue(this.interaction().getRemoteAgentHost())));
        al.addAttr(new GtAttr ("object_type",new GtValue("client")));

        GtAttrList fsAl = new GtAttrList(); 
        // add the encompassing list as an attribute value
        fsAl.addAttr(new GtAttr ("file_browser", new GtValue(al)));
        return fsAl;
    }

    @Override
    public boolean processPage(GtActionEvent e) {
        //If fetching the tree failed, display an failure dialog.
        if(e.isCommand("treePrePathChecked")
                && e.isName("fsps_wiz.file_browser")
                && (treeRootValues == null || treeRootValues.isEmpty()) ){
            GwtDialog dialog = new GwtDialog(interaction().getServiceProvider(),I18N.JI18N(2902,"Error"),true,
            I18N.JI18N(127397,"No appropriate filesystems can be found.\nAt least one appropriate filesystem must be found and\nselected to configure this client resource."));
            dialog.show();
            return false;
        }
        // These events are accepted without rebuilding the save set.
        if( e.isCommandIn(new String[] { "selectionChanged", "treePrePathChecked" } ) ) {
            return true;
        } else if(e.getCommand().equals("treePathChecked")
                || e.getCommand().equals("treeExpanded")
                || e.getName().equals("Refresh Filesystem button")) {
            gtActionPerformed(e);
            return true;
        }
        isUpdateBrowsePage(true);
        processBrowsePage(e);
        buildSaveSetValueList();
        if ((null == saveSet) || (saveSet.size() == 0)){
            doEnableNext = false;
            this.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
        } else{
            doEnableNext = true;
            this.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
        }
        return (doEnableNext);
    }

    @Override
    public boolean postProcessPage(GtActionEvent e) {
        isUpdateBrowsePage(true);
        //Don't care what the result is -- page can be positioned where it should go.
        return true;
    }

    @Override
    public GtAttrList getConfigReviewContents() {
        GtAttrList results = new GtAttrList();
        //Set savesets
        GtAttr attr = new GtAttr("save set", 6);
        attr.addValueList(getSaveSet());
        results.addAttr(attr);
        return results;
    }

    @Override
    public GtAttrList getConfigAttrs() {
        GtAttrList al = new GtAttrList();
        GtAttr ss = new GtAttr("save set", 6);
        ss.addValueList(getSaveSet());
        al.addAttr (ss);
        return al;
    }

    //Same logic as updatePage, without touching the Next button
    @Override
    public boolean isPageValid(GtActionEvent e) {
        // Same steps as updatePage, except the selection is set through the wizard's panel and the
        // Next button itself is never touched.
        isUpdateNeeded = isUpdateBrowsePage(false);
        if(!firstRun && isUpdateNeeded) {
            listFSCallCounter = 0;
            firstRun = true;
        }

        processBrowsePage(null);

        if(firstRun && this.interaction().isCreate()) {
            GtAttr treeSelection = new GtAttr("file_browser", 9);
            GtAttrList current = new GtAttrList();
            current.addAttr (new GtAttr ("name" , new GtValue(this.interaction().getRemoteAgentHost())));
            treeSelection.addValue(new GtValue(current));
            this.getWizard().getPanel().setSelection("fsps_wiz.file_browser", treeSelection);
        }

        if (initialTree == null){
            doEnableNext = false;
        }
        firstRun = false;
        return doEnableNext;
    }

    @Override
    public GtObject getWizardMeta(GtObject meta){
        return meta;
    }
}
