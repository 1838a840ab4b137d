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

public class PowerSnapFileSystemBrowsePage extends ConfigWizardPage {
    boolean doEnableNext = false;
    GwtWizard wizard;
    GtValueList treeRootValues;    // cache root value nodes of tree
    GtValueList initialTree;
    boolean firstRun = true;
    boolean isRefresh = false;
    boolean isUpdateNeeded = false;
    String retainSnapshots = null;
    static String scmTypeUpdate = null;
    static String mirrorTypeUpdate = null;
    static boolean isLocalUpdate;
    static String datamoverUpdate = null;
    static String clarIPUpdate = null;
    static String rpIPUpdate = null;
    static String usernameUpdate = null;
    static String passwordUpdate = null;
    GtValueList saveSet = null;
    int listFSCallCounter = 0;

    public PowerSnapFileSystemBrowsePage(FileSystemConfigWizardPlugin wizardPlugin) {
        super(wizardPlugin);
    }

    public boolean gtNextPerformed(GtActionEvent e)
    {
        isUpdateBrowsePage(true);
        processBrowsePage(e);
        
        buildSaveSetValueList();
        
        // Next is enabled only while at least one saveset is selected.
        if(null != saveSet && saveSet.size()!=0){
            doEnableNext = true;
            getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
        } else {
            doEnableNext = false;
            getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
        }
        
        return doEnableNext;
    }
    
    public boolean gtHyperLinkPerformed(GtActionEvent e)
    {
        updatePage(e);
        isUpdateBrowsePage(true); //store (update) wizard attributes.
        return true;
    }
    
    public boolean gtBackPerformed(GtActionEvent e)
    {
        isUpdateBrowsePage(true);
        return true;
    }

    public void gtActionPerformed(GtActionEvent e)
    {
        if (e.getCommand().equals("treePathChecked") &&
            e.getName().equals("fsps_wiz.file_browser"))
        {
            processBrowsePage(e);
        }
        else if (e.getCommand().equals("treeExpanded") &&
                 e.getName().equals("fsps_wiz.file_browser"))
        {
            // user expanded another subdirectory - show the contents in tree
            @SuppressWarnings("unchecked")
            Vector<GtValueList> vec = (Vector<GtValueList>)e.getData();
            // The event data is both input and output. It arrives as the tree name followed by the
            // expanded path and must leave holding only the listing, or be empty when the listing
            // failed.
            if (vec.size() < 1) {
                return;
            }
            // the first element of the vec is the name of the tree
            // get rid of that so we have a list of the current pathname
            vec.removeElementAt(0);

            GtValueList vl = null;
            // An empty path means the root was expanded, so the last root listing is reused when
            // one exists.
            if (vec.size() == 0 && treeRootValues != null ) {
                // use vl stored from the last query
                vl = treeRootValues;
            } else {
                // get the file/directory information based on the current pathname
                vl = listDirectory(vec.size() == 0 ? null : vec);
                if (vec.size() == 0) {
                    treeRootValues = vl;
                }
            }
            vec.removeAllElements();
            if (vl != null) {
                vec.addElement(vl);
            }
        }
        else if (e.getName().equals("Refresh Filesystem button"))
        {
            // Resetting the counter stops listDirectory from returning the cached tree and lets
            // the error dialog fire again. isRefresh is cleared afterwards so later passes do not
            // re-query.
            listFSCallCounter = 0;
            processBrowsePage(null, true);

            getWizard().disableWizardButton(FSPluginConstants.POWERSNAP_BROWSE_REFRESH_BUTTON_NAME);
            
            if(null == initialTree){
                doEnableNext =false;
                getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
            }
            
            isRefresh = false;
        }
    }

    public void updatePage(GtActionEvent e) {
        isUpdateNeeded = isUpdateBrowsePage(false); //check if wizard attributes are updated.
        
        // user clicked a hyperlink to another page
         if (!firstRun && isUpdateNeeded)     {
            listFSCallCounter = 0;
            firstRun  = true;
        }
        
        processBrowsePage(null);

        // On a new client, only the host node is selected.
        if (firstRun) {
            // We end up here because user clicked on a second page and
            // then clicked back to get here. Force the file browser
            // to display the root node so the user isn't mislead into
            // believing there is not data being protected.
            if (interaction().isCreate()) {
                // The selection is a hidden top-level list whose single entry is the client node
                // named after the agent host.
                GtAttr treeSelection = new GtAttr("file_browser", 9);
                GtAttrList current = new GtAttrList();
                current.addAttr(new GtAttr("name", new GtValue(interaction().getRemoteAgentHost())));
                treeSelection.addValue(new GtValue(current));
                getPanel().setSelection("fsps_wiz.file_browser", treeSelection);
            }
        }
            
        if (initialTree == null){
             doEnableNext =false;
            getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
        }
    
        firstRun = false;
    }

    public GtValueList listSelectedObjects()
    {
        return null;
    }

    /**
     * The optional single flag marks a refresh; it defaults to false.
     */
    public void processBrowsePage(GtActionEvent e, boolean... process)
    {
        assert(process.length <= 1);
        isRefresh = (process.length > 0)?process[0]:false;
        
        fetchTreeRootValues(); //refresh calls are made from within this method.

        buildSaveSetValueList();
        getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
        
        if(saveSet != null && saveSet.size()!=0){
            doEnableNext = true;
            getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
        } else {
            doEnableNext = false;
            getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
            // With nothing selected, a sidebar event still moves to the requested page before the
            // sidebar is cleared.
            if(e != null && e.getName().equals("Sidebar")){
                getWizard().setCurrentPage(e.getData().toString());
            }
            getWizard().clearSidebar();
        }
        
    }

    public GtValueList listVisibilityObjects(Vector<GtValueList> pathComponents)
    {
        return null;
    }

    public GtAttrList listVisibilityObjects()
    {
        return null;
    }

    @Override
    protected void fetchTreeRootValues()
    {
        // we will call this method if the refresh button is pressed
        if (!isRefresh && !firstRun) {
            return;
        }

        treeRootValues = listDirectory(null);
        if (treeRootValues != null) {
            Object oa[] = new Object[treeRootValues.size()];
            treeRootValues.copyInto(oa);
            
            // Names are ordered longest first, so "/usr" (length 4) comes before "/" (length 1).
            // Equal lengths compare as 0 and keep no defined order between them.
            Sort.sort(oa, 1, new Sort.Comparator()
            {
                public int compare(Object obj1, Object obj2)
                {
                    String str1 = ((GtValue) obj1).getAttrListValue()
                            .getSingleValueForAttr("name").getStringValue();
                    String str2 = ((GtValue) obj2).getAttrListValue()
                            .getSingleValueForAttr("name").getStringValue();

                    if ((str1.length() - str2.length()) < 0)
                        return 1;
                    else if ((str1.length() - str2.length()) > 0)
                        return -1;
                    return 0;
                }

                public int compare(int index1, int index2)
                {
                    return 0;
                }

            });
            
            treeRootValues.removeAllElements();
            for (Object obj : oa) {
                treeRootValues.addElement((GtValue)obj);
            }
         }
        
        // The panel tree is rebuilt only when the listing was redone or the settings changed.
        // Otherwise the user's current tree and selection stay as they are.
        if (isRefresh || isUpdateNeeded || firstRun) {

            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("name", new GtValue(interaction().getRemoteAgentHost())));
            al.addAttr(new GtAttr("object_type", new GtValue("client")));

            GtAttr newfsAl = new GtAttr("children");
            newfsAl.addValueList(treeRootValues != null ? treeRootValues : null);
            al.addAttr(newfsAl);

            GtAttrList fsAl = new GtAttrList();
            fsAl.addAttr(new GtAttr("file_browser", new GtValue(al)));

            GtAttr fsAttr = new GtAttr("fsps_wiz", new GtValue(fsAl));
            getPanel().setAttr("fsps_wiz.file_browser", fsAttr);
            // if we don't have any contents - just bail here because the following
            // logic is for pre-configuring a non-null set of saveset(s)

            if (treeRootValues == null || treeRootValues.isEmpty()) {
                return ;
            }
         }     
            
        GtValueList savesets = new GtValueList();
  
        // A refresh reselects what the user had already picked; any other pass starts from the
        // client's stored "save set" values.
        if (isRefresh) {
            savesets = getSaveSet();
        } else {
            savesets = interaction().getClientInitialValues().getValueListForAttr("save set");
        }
 
        // A null selection means no saveset could be placed in the tree. Falling back to "All"
        // happens only on a refresh, after a settings change, or when editing; a new client is
        // left with nothing selected.
        if (null == setSavesetSelection(savesets) && (isRefresh ||isUpdateNeeded ||!interaction().isCreate())){
            savesets = new GtValueList();
            savesets.addValue(new GtValue("All")); //GtValue("All") is used to replace string value "All".
            setSavesetSelection(savesets);
        }
    }

    private GtValueList setSavesetSelection(GtValueList savesets) {
        String filesystem = wizardPlugin.getFilesystem();
        GtAttr treeSelection = new GtAttr("file_browser", 9);
        GtAttrList top = new GtAttrList();
        GtAttrList current = top;

        current.addAttr(new GtAttr("name", new GtValue(interaction().getRemoteAgentHost())));
        // A single "All" entry is expanded into every "disk" entry of initialTree. On windows a
        // drive name such as "C:" becomes "C:\".
        if (savesets.size() == 1 && (savesets.valueAt(0).getStringValue().equalsIgnoreCase("All"))){// compares the string value so a plain String "All" also matches
            savesets = new GtValueList();
            GtValueList tvl = initialTree;
            for (GtValue uval : tvl) {
                GtValue name = uval.getAttrListValue().getSingleValueForAttr("name");
                GtValue type = uval.getAttrListValue().getSingleValueForAttr("object_type");
                if (type != null && type.getStringValue().equalsIgnoreCase("disk")) {
                    if (filesystem.equals("windows") && name.getStringValue().endsWith(":"))
                        name = new GtValue(name.getStringValue() + "\\");
                    savesets.add(name);
                }
            }
        }
 
        GtAttr attr;
        attr = new GtAttr("children", new GtValue(new GtAttrList()));
        current.addAttr(attr);
        current = attr.getValueList().valueAt(0).getAttrListValue();

        // Wizard savesets are absolute pathnames so we need to walk the pathname
        // breaking it up into root and subdirectories so we can generate the tree
        GtAttrList client = current; // remember where to reset current to for multi-selecting files or directories
        // Each saveset is an absolute path that is split into a root plus subdirectory names and
        // built as nested "children" lists under the client node. current is reset to client after
        // each one, so every saveset forms its own branch.
        for (int i = 0; i < savesets.size(); i++) {
            GtValue val = savesets.valueAt(i);
            String saveSet = val.getStringValue();
            saveSet = wizardPlugin.stripTrailingPathSep(saveSet);
            String matchingRoot = null;

            for (GtValue value : treeRootValues) {
                String tmp = value.getAttrListValue().getSingleValueForAttr("name").getStringValue();
                // A saveset matches a root when it starts with that root's name, e.g. "/usr/local"
                // matches both "/usr" and "/".
                if (saveSet.startsWith(tmp, 0)) {
                    matchingRoot = tmp;
                }

                if (matchingRoot != null) {
                    // the logic is rather convoluted for this!
                    // do this if "/" or "C:\" is the root disk
                    // this makes the initial tree be "/ or C:\"
                    String ss = saveSet.substring(matchingRoot.length());
                    current.addAttr(new GtAttr("name", new GtValue(matchingRoot)));

                    // see if there is more path to resolve
                    // if not we're at a leaf and can add this item
                    // to the tree as a one of the selections
                    if (ss != null && ss.length() != 0) {
                        // we now know we're going to have child node so create children rule
                        attr = new GtAttr("children", new GtValue(new GtAttrList()));
                        current.addAttr(attr);
                        current = attr.getValueList().valueAt(0).getAttrListValue();
                    } else {
                        // we don't have any more contents so remove children
                        // rule if we haven't added it yet
                        GtAttr childrenAttr = current.getAttr("children");
                        if (childrenAttr != null) {
                            current.remove(childrenAttr);
                        }
                    }

                    // strip off the saveSet so we have the remaining path
                    // otherwise named 'subdirectories'
                    StringTokenizer st = new StringTokenizer(ss, wizardPlugin.getPathSep());
                    while (st.hasMoreTokens()) {
                        String tok = st.nextToken();
                        current.addAttr(new GtAttr("name", new GtValue(tok)));

                        if (st.hasMoreTokens()) {
                            // we now know we're going to have child node so
                            // create children rule
                            attr = new GtAttr("children", new GtValue(new GtAttrList()));
                            current.addAttr(attr);
                            current = attr.getValueList().valueAt(0).getAttrListValue();
                        }
                    } // end while()

                    // add selected item to the 'hidden' top level GtAttrList
                    // which can be passed to the tree control
                    treeSelection.addValue(new GtValue(top));
                    current = client; // reset back to root for next pass
                    break;
                }
            }
        } // end for

        getPanel().setSelection("fsps_wiz.file_browser", treeSelection);

        // Callers treat a null return as "no selection could be made".
        return treeSelection.getValueList();
    }

    /**
     * The same attribute list is attached as both client and server encryption metadata.
     */
    public GtObject setEncrAttr(GtObject msg, GtAttrList encryptedAttrList) {

        GtAttr clntEncrAttr = new GtAttr("client_encr", 9);
        clntEncrAttr.addValue(new GtValue(encryptedAttrList));
        msg.addMetaAttr(clntEncrAttr);

        GtAttr serverEncrAttr = new GtAttr("server_encr", 9);
        serverEncrAttr.addValue(new GtValue(encryptedAttrList));
        msg.addMetaAttr(serverEncrAttr);

        return msg;
    }
    
    @Override
    @SuppressWarnings("unchecked")
    protected GtValueList listDirectory(Vector pathComponents)
    {
         String filesystem = wizardPlugin.getFilesystem();

        GtObject query = new GtObject();
        String isLocal = "true"; // initialize isLocal to true.
        if (pathComponents != null) {
            // we're drilling down in the tree
 
            query.addAttr(new GtAttr("message type", new GtValue("list files")));

             String path = "";
            // On unix a separator goes before every component, so "usr", "bin" gives "/usr/bin".
            // On other filesystems the first component has none, so "C:", "temp" gives "C:\temp"
            // when the separator is "\".
            for (int i = 0; i<pathComponents.size(); i++) {
                if(i == 0 && !filesystem.equals("unix"))
                {
                    // root of tree and not unix - no need to add path separator
                }
                else
                     path += wizardPlugin.getPathSep();
                GtValue val = (GtValue) pathComponents.elementAt(i);
                path += val.getAttrListValue().getSingleValueForAttr("name");
            }

             query.addAttr(new GtAttr("dir", new GtValue(path)));
        } else {
             // root of tree

            // only call 'list ps volumes' when the retrieval parameters have been entered.
            if((firstRun && listFSCallCounter == 1 && interaction().isCreate()) ||
               (null == initialTree && !isRefresh && (listFSCallCounter > 1))) {  // Return initial tree as it may have file system heirarchy in case app (edit properties).
                listFSCallCounter++;  // this call counts as well
                return initialTree;
            }

            //Test if we have the correct SCM type
            String scmtype = getWizardValue("scm-type");
            if(null != scmtype && !scmtype.isEmpty())
            {
                query.addAttr(new GtAttr("scm-type", new GtValue(scmtype)));
            
                //Test if we have the correct mirror type - for none the type is an empty String
                String mirrortype = null;
                mirrortype = getWizardValue("mirror type");
                // An empty mirror type stands for none, and the attribute is then left out.
                if(null != mirrortype && !mirrortype.isEmpty()){
                        query.addAttr(new GtAttr("mirror type", new GtValue(mirrortype)));
                }
               
                query.addAttr(new GtAttr("message type", new GtValue("list ps volumes")));
                 query.addAttr(new GtAttr("nsr_server", new GtValue(interaction().getClientInitialValues().getSingleValueForAttr("server").getStringValue())));
                
                //Check the datamover name
                 if((getWizardValue("datamover")) != null){
                     query.addAttr(new GtAttr("datamover", new GtValue(getWizardValue("datamover"))));
                 }else{
                     // With no datamover set, no query is sent, but the call still counts so the
                     // tree build does not repeat it.
                     listFSCallCounter++;
                     return null;
                 }
                
                query.addAttr(new GtAttr("Refresh Filesystem", new GtValue(isRefresh)));
                
                if(scmtype.equals("symm-dmx")) {
                    isLocal = getWizardValue("symm snap remote");
                    if(null != isLocal && !isLocal.isEmpty()){
                        // The query carries the inverse of the wizard's "symm snap remote" value:
                        // "true" sends false, and anything else sends true.
                        query.addAttr(new GtAttr("symm snap remote", new GtValue(!isLocal.equalsIgnoreCase("true"))));
                    }
                }
                else if(scmtype.equals("emcclar")){
                    String clarHostname = getWizardValue("clar rp hostname");
                    if(null != clarHostname && !clarHostname.isEmpty()){
                         query.addAttr(new GtAttr("clar rp hostname", new GtValue(clarHostname))); //ip address
                    }
                }
                else if(scmtype.equals("emcrp")){
                    String rpHostname = getWizardValue("clar rp hostname");
                    if(null != rpHostname && !rpHostname.isEmpty()){
                         query.addAttr(new GtAttr("clar rp hostname", new GtValue(rpHostname))); //ip address
                    }
                    
                    String username = getWizardValue("username");
                    if(null != username && !username.isEmpty()){
                         query.addAttr(new GtAttr("username", new GtValue(username)));
                    }
                    
                    String password = getWizardValue("password");
                    if(null != password && !password.isEmpty()){
                        // The password is sent as a plain attribute and is also listed in the
                        // encryption meta attributes, so it is flagged for encrypted handling.
                        query.addAttr(new GtAttr("password", new GtValue(password)));
                         GtAttr pswdMetaAttr = new GtAttr("password", 6);
                         query = interaction().setEncrAttr(query, new GtAttrList(pswdMetaAttr));
                    }
                }
            }
            
         }

        GtObjectList res = null;
        try {
            listFSCallCounter++;
            Vector<String> types = new Vector<String>();
            types.addElement("client");
            types.addElement("disk");
            types.addElement("dir");
            types.addElement("file");

            // generate the network request
            res = interaction().sendRemoteAgentMessage(query, types);
        } catch (Exception e) {
            e.printStackTrace();
        }

        GtAttr messageType = query.getAttrList().findAttr("message type");

        // The "no filesystems" dialog is shown only for root queries ("list ps volumes"), never
        // for "list files" drill-downs. It is limited to one listing per pass: the first listing
        // on create, the second listing on edit, or any refresh or settings change.
        // listFSCallCounter is incremented before the send, so the first call sees 1 here.
        if((res == null || res.isEmpty()) &&
            (null != messageType && null != messageType.getValueList() && !(GtAttr.firstStringValue(messageType)).equalsIgnoreCase("list files")) &&
           ((!interaction().isCreate() && ((listFSCallCounter == 2)|| isRefresh ||
            isUpdateNeeded) )||
             (interaction().isCreate() && (listFSCallCounter == 1)))){

            GwtDialog dialog = new GwtDialog(interaction().getServiceProvider(), I18N.JI18N(2902,"Error"),true,
                                             I18N.JI18N(92484,"No appropriate filesystems can be found.\nAt least one appropriate filesystem must be found and\nselected to configure this client resource.\n"));
            dialog.show();

            doEnableNext =false;
            getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
        }

        // When the filesystem type is not yet known, it is taken from the first response and
        // stored on the plugin for later path handling.
        if (filesystem == null && res != null && res.size() > 0) {
            filesystem = res.objectAt(0).getAttrList().getSingleValueForAttr("filesystem type").getStringValue();
            wizardPlugin.setFilesystem(filesystem);
        }

        // convert GtObjectList of responses to GtValueList
        GtValueList vl = null;
        if (res != null) {
            vl = new GtValueList();
            for (int i = 0; i < res.size(); i++) {
                // Tree entries are case sensitive on every filesystem but windows.
                GtValue matchCase = new GtValue(!"windows".equalsIgnoreCase(filesystem));

                res.objectAt(i).getAttrList().add(new GtAttr("match_case", matchCase));
                vl.addValue(new GtValue(res.objectAt(i).getAttrList()));
            }
        }
        String messageTypeString = GtAttr.firstStringValue(messageType);
        // Only root answers are cached, and only on a first run or a refresh, so expanding a
        // subdirectory never replaces the root tree that "All" and empty selections expand from.
        if(null != messageTypeString && !messageTypeString.equalsIgnoreCase("list files")){
            if(firstRun || isRefresh){
            initialTree = vl; //store the tree structure for future use.
        }
        }

        return vl;
    }

    /**
     * Called with true, it stores the current retrieval settings in the static snapshots. Called
     * with false, it compares the wizard against those snapshots and returns true on the first
     * difference. It always returns false on a first run. The snapshots are static, so every
     * instance of this page shares them. A compare call relies on a save call having stored
     * scmTypeUpdate and the snapshots for that type.
     */
    public boolean isUpdateBrowsePage(boolean saveOrTestValues){

        // nothing to compare on the first run of the browse page
        if(firstRun){
            return false;
        }
        // false - test values, true - save values
        if(!saveOrTestValues)
        {
            if(getWizardValue("datamover") != null && !datamoverUpdate.equalsIgnoreCase(getWizardValue("datamover")))
                {
                return true;
            }

            //Test if we have the correct SCM type
            if(getWizardValue("scm-type") != null && !scmTypeUpdate.equalsIgnoreCase(getWizardValue("scm-type")))
            {
                return true;
             }

            if(scmTypeUpdate.equals("symm-dmx"))
            {
                 // mirror none and local - we already know that SCM type and datamover are the same.
                if(!mirrorTypeUpdate.equalsIgnoreCase(getWizardValue("mirror type")))
                {
                    return true;
                }

               // The stored flag is the boolean form of "symm snap remote": "true" in any case
               // maps to true.
               if(!(isLocalUpdate == "true".equalsIgnoreCase(getWizardValue("symm snap remote"))))
                {
                    return true;
                }
            }
            else if(scmTypeUpdate.equals("emcclar"))
            {
                //Test the mirror type
                if(!mirrorTypeUpdate.equalsIgnoreCase(getWizardValue("mirror type")))
                {
                    return true;
                }
                
                //test the ip address
                if(!clarIPUpdate.equalsIgnoreCase(getWizardValue("clar rp hostname")))
                {
                    return true;
                 }
            }
            else if(scmTypeUpdate.equals("emcrp"))
            {
                //Test the mirror type
                if(!mirrorTypeUpdate.equalsIgnoreCase(getWizardValue("mirror type")))
                {
                    return true;
                }
                //test the ip address
                if(!rpIPUpdate.equalsIgnoreCase(getWizardValue("clar rp hostname")))
                {
                    return true;
                }
                //test the username
                if(!usernameUpdate.equalsIgnoreCase(getWizardValue("username")))
                {
                    return true;
                }
                //test the password
                if(passwordUpdate == null ? getWizardValue("password") != null : !passwordUpdate.equals(getWizardValue("password")))
                {
                    return true;
                }
            }
        }
        else
        {
            // this code updates the parameter values used to determine if a re-query should occur.
            if(getWizardValue("datamover") != null)
            {   //update wizard data-mover-update with current value from wizard.
                datamoverUpdate = getWizardValue("datamover");
            }
           
             //Test if we have the correct SCM type
            if(getWizardValue("scm-type") != null)
            {
                scmTypeUpdate = getWizardValue("scm-type");
             }

            // Only the settings used by the stored scm-type's query are snapshotted. Settings for
            // the other types keep their earlier values.
            if( null!= scmTypeUpdate && scmTypeUpdate.equals("symm-dmx"))
            {
                mirrorTypeUpdate = getWizardValue("mirror type");
                isLocalUpdate = "true".equalsIgnoreCase(getWizardValue("symm snap remote"));
             }
            else if(null != scmTypeUpdate && scmTypeUpdate.equals("emcclar"))
            {
                clarIPUpdate =  getWizardValue("clar rp hostname");
                mirrorTypeUpdate = getWizardValue("mirror type");
            }
            else if(null != scmTypeUpdate && scmTypeUpdate.equals("emcrp"))
            {
                mirrorTypeUpdate = getWizardValue("mirror type");
                rpIPUpdate = getWizardValue("clar rp hostname");
                usernameUpdate = getWizardValue("username");
                passwordUpdate = getWizardValue("password");
            }
        }
        return false;
    }

    private GtValueList buildSaveSetValueList()
    {
        String filesystem = wizardPlugin.getFilesystem();
        GtValueList vl = new GtValueList();

        // this method is called when the tree view changes state so before we do
        // anything make sure we got a valid tree selection to deal with
        GtValue val = getValueForAttrInPanel(getWizard(), "fsps_wiz.file_browser", "file_browser");

        // A counter below 1 means no listing has been made yet, so the tree is built first and the
        // panel value is read again afterwards.
        if(listFSCallCounter < 1) {
            processBrowsePage(null);
            getWizard().setNextButtonName(NetWorkerConstants.GTV_MODIFY_BUTTON);

            //updated tree value is needed after processBrowsePage(). So get the value from the panel again.
            val = getValueForAttrInPanel(getWizard(), "fsps_wiz.file_browser", "file_browser");
        }

        // Without a cached root tree nothing can be selected, and the saveset becomes an empty
        // list.
        if (val != null && initialTree != null) {

            GtAttrList al = val.getAttrListValue();

            GtValueList base = al.getValueListForAttr("children");

            if (base != null)
            {
                // traverse the tree
                wizardPlugin.traverseChildren(vl, base, null);
            } else
            {
                // nothing selected so select everything
                GtValueList tvl = initialTree;
                for (GtValue uval : tvl) {
                    GtValue name = uval.getAttrListValue().getSingleValueForAttr("name");
                    GtValue type = uval.getAttrListValue().getSingleValueForAttr("object_type");
                    if (type != null && type.getStringValue().equalsIgnoreCase("disk")) {
                        if (filesystem.equals("windows") && name.getStringValue().endsWith(":"))
                            name = new GtValue(name.getStringValue() + "\\");
                        vl.add(name);
                    }
                }

                setSaveSet(vl); // remember these values - retain child attributes
                return vl;
            }
        }
        
        setSaveSet(vl); // remember these values - retain child attributes
        return vl;
    }

    public GtValueList getSaveSet() {
        return saveSet;
    }

    public void setSaveSet(GtValueList saveset) {
        saveSet = saveset;
    }
    
    /**
     * Returns the first value of the first matching wizard attribute, or null when there is none
     * or the lookup throws. Values of type 6 are read as strings; any other type uses toString().
     */
    public String getWizardValue(String attrName)
    {
        GtValueList vl = null;
        GtAttrList al = null;
        String value = null;
        try {
            al = interaction().getWizardAttr(attrName);
            if(al != null && al.size() > 0 && ((GtAttr) al.get(0)).getValueList() != null)
            {
                // We have the right attribute - get the value.
                vl = ((GtAttr) al.get(0)).getValueList();
                if (vl.size() > 0) {
                        if (vl.valueAt(0).getType() == 6)
                        {
                                value = vl.valueAt(0).getStringValue();
                        }
                        else
                        {
                            value = vl.valueAt(0).toString();
                        }
                }
            }
        }
        catch(Error err)
        {
            err.printStackTrace();
        }
        catch(Exception ex)
        {
                ex.printStackTrace();
        }
        return value;
    }

    public GtAttrList getClientCreateAttrs()
    {
        GtAttrList al = new GtAttrList();
        
        GtAttr ss = new GtAttr("save set", 6);
        ss.addValueList(getSaveSet());
        al.addAttr(ss);

        return al;
    }
    
    public GtAttrList getClientCreateReviewContents()
    {
        GtAttrList results = new GtAttrList();
    
        GtAttr attr = new GtAttr("save set", 6);
        attr.addValueList(getSaveSet());
        results.addAttr(attr);

        return results;
    }

     protected GtAttrList getCheckMirrorInformation()
    {
       GtAttrList query = new GtAttrList();

        // construct the check information from the selected save sets

       GtAttr attr = new GtAttr("Check Mirror Saveset", 6);
       attr.addValueList(getSaveSet());
       query.addAttr(attr);
        
       return query;

    }
    
    
    @Override
    public String isPowerSnapSCMSupported(String scmType) {
        return null;
    }

    @Override
    public void preProcessPage(GtActionEvent e) { 
        if(e.isCommand(GwtWizard.NEXT_BUTTON)){
            // treat NEXT as a page validation request.
            validatePage(e);
        }
        else if(e.isCommand("click") && 
                e.getData().equals(FSPluginConstants.GTA_NWFSRAWIZ_PAGE_PS_ARRAY_BROWSE_SIDEBAR)){
            // A sidebar click on this page is handled like a hyperlink, so the settings are
            // checked and the tree is refreshed when they changed.
            gtHyperLinkPerformed(e);
            getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
        }
        else if(e.isCommand(GwtWizard.BACK_BUTTON)) {
             // refresh next button name
             getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
         }
    }

    /**
     * The panel's lookup is tried first. A NoSuchMethodError, raised when that method is absent at
     * run time, falls back to the RemoteAgentWizard lookup.
     */
    private GtValue getValueForAttrInPanel(GwtWizard wizard, String fullName, String attrName) {

        GtValue val = null;
        try {
            // First try to get the value using the preferred method
            val = wizard.getPanel().getValueForAttrInPanel(fullName, attrName);
        } catch (NoSuchMethodError e) {
            // if that method is missing use the alternative method
                val = RemoteAgentWizard.getValueForAttr(wizard, fullName, attrName);
            }
        return val;
    }

    @Override
    protected GtAttrList getPowerSnapCheckMirrorInformation(){

        return  getCheckMirrorInformation();
    }

    @Override
    public GtAttrList getInitialWizardAttrs(GtAttrList defaultValues)
    {
        GtAttrList al = new GtAttrList();
        al.addAttr(new GtAttr("name", new GtValue(interaction().getRemoteAgentHost())));
        al.addAttr(new GtAttr("object_type", new GtValue("client")));

        GtAttrList fsAl = new GtAttrList();
        fsAl.addAttr(new GtAttr("file_browser", new GtValue(al)));

        return fsAl;
    }

            
    @Override
    public boolean processPage(GtActionEvent e){
        //  treePrePathChecked & selectionChanged types filtered out. getSaveSet() uses getValueForAttrInPanel,
           //which triggers double callbacks.
        if(e.isCommandIn(new String[]{"selectionChanged", "treePrePathChecked"}))
               return true;
        else if (e.getCommand().equals("treePathChecked") ||
                 e.getCommand().equals("treeExpanded")||
                 e.getName().equals("Refresh Filesystem button")){
            gtActionPerformed(e);
            return true;
        } else{
            // check for update - store update status
            isUpdateBrowsePage(true);
            processBrowsePage(e);
            buildSaveSetValueList();
            if(null != saveSet && saveSet.size()!=0){
                doEnableNext = true;
                getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
            } else {
                doEnableNext = false;
                getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
            }
    
            return doEnableNext;
        }
    }
    
    @Override
    public boolean postProcessPage(GtActionEvent e) {
        isUpdateBrowsePage(true);
        return true;
    }

    @Override
    public GtAttrList getConfigReviewContents() {
            GtAttrList results = new GtAttrList();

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
            al.addAttr(ss);
            return al;
    }

    
    /**
     * This mirrors updatePage, but it only clears the flag and leaves the Next button alone.
     */
    @Override
    public boolean isPageValid(GtActionEvent e) {
            //If wizard attributes are updated, disable the next button.
            isUpdateNeeded = isUpdateBrowsePage(false);

             if (!firstRun && isUpdateNeeded)     {
              listFSCallCounter = 0;
            firstRun  = true;
            }
             
             processBrowsePage(null);
     
              // On a new client, only the host node is selected.
              if (firstRun) { // We end up here because user clicked on a second page and then clicked back to get here.
                            if (interaction().isCreate()) {
                                    GtAttr treeSelection = new GtAttr("file_browser", 9);
                                    GtAttrList current = new GtAttrList();
                                    current.addAttr(new GtAttr("name", new GtValue(interaction().getRemoteAgentHost())));
                                    treeSelection.addValue(new GtValue(current));
                                    getWizard().getPanel().setSelection("fsps_wiz.file_browser", treeSelection);
                            }
                    }
     
         if (initialTree == null){
             doEnableNext =false;
            }
              firstRun = false;
     
             return doEnableNext;
    }
    
    @Override
    public GtObject getWizardMeta(GtObject meta) {
            return meta;
    }
    
}
