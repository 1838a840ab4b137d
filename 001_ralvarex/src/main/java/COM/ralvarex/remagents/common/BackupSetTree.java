package COM.ralvarex.remagents.common;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.remote.RemoteAgentConfigWizardInteractionApi;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

/**
 * BackupSetTree is used for an UI (composite) component of a wizard.
 * To use it, we need to do the follows :
 * 1. Declare a variable. e.g.
 *  BackupSetTree bst;
 * 2. Initialize it in the wizard. e.g.
 *  bst = new BackupSetTree(this, isPartial, allSelected, name.treename, interaction);
 * 3. Call its processBackupSetTree() method in processComponentEventAction().
 */
public class BackupSetTree {

    CommonWizardConfigApi plugin;
    boolean partialFetch = false;
    boolean allSelected = true;
    private boolean noneSelected = false;
    /**
     * The all* lists are rebuilt on each full fetch for an Oracle PowerSnap client; the selected*
     * lists are filled by updateSnappableFileInfo.
     */
    Vector<String> allNonSnapableDatafiles = new Vector<String>();
    Vector<String> selectedNonSnapableDatafiles= new Vector<String>();
    private Vector<String> allSnapableDatafiles = new Vector<String>();
    private Vector<String> selectedSnapableDatafiles = new Vector<String>();
    boolean isPowersnap = false; 
    /**
     * Written only by getDetailedSelection; true when the panel holds a root value but no children
     * list.
     */
    boolean isAllSelected = false;

    GtAttrList treeAllNodes;
    GtValueList treeChildrenValues;
    GtValueList treeRootValues;

    String componentName;
    String fullComponentName;
    String pageName;
    RemoteAgentWizardInteractionApi interaction;
    RemoteAgentConfigWizardInteractionApi configInteraction;


    /**
     * Constructor
     * @param   p as CommonWizardConfigApi  - this plugin obj
     * @param   partialFetchFlag            - is it partial fetch or not.
     * @param   allSelectedFlag             - select all nodes initially.
     * @param   nameDotStr as String        - component full name (.delimited string like savegroup.groupsvc)
     * @param   interApi as RemoteAgentWizardInteractionApi - wizard interaction object
     */
    public BackupSetTree(CommonWizardConfigApi p, boolean partialFetchFlag, boolean allSelectedFlag, String nameDotStr,
            RemoteAgentWizardInteractionApi interApi) { 
        this.plugin = p;
        this.partialFetch = partialFetchFlag;
        this.allSelected = allSelectedFlag;
        this.pageName = null;
        this.componentName = null;
        this.fullComponentName = nameDotStr;

        // For "savegroup.groupsvc" pageName becomes "savegroup" and componentName "groupsvc"; any
        // other number of parts leaves both null.
        String[] namearry = nameDotStr.split("\\.");
        if (namearry.length == 2) {
            pageName = namearry[0];
            componentName = namearry[1];
        }
        this.interaction = interApi;
        
        // isPowersnap can turn true only for a RemoteAgentConfigWizardInteractionApi; any other
        // interaction object keeps it false.
        if( interApi instanceof RemoteAgentConfigWizardInteractionApi)
        	this.configInteraction = (RemoteAgentConfigWizardInteractionApi)interApi;

        // Any exception here, including a missing method or a null result being unboxed, is
        // printed and leaves isPowersnap false.
        try {
        	if (configInteraction != null) {
        		Class cls = configInteraction.getClass();
        		Method m = cls.getMethod("isPowersnapClient");
        		isPowersnap = (Boolean) m.invoke(configInteraction);
        	}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Let know whether none of the items are selected or not.
     */
    public void setNoneSelected(boolean valNoneSelected) {
        this.noneSelected = valNoneSelected;
    }

    /**
     * Ask if none of the items are selected
     */
    public boolean getNoneSelected() {
        return this.noneSelected;
    }

    /**
     * Constructor without the partial fetch flag; the tree is fetched completely.
     * @param   p as CommonWizardConfigApi  - this plugin obj
     * @param   allSelectedFlag             - select all nodes initially.
     * @param   nameDotStr as String        - component full name (.delimited string like savegroup.groupsvc)
     * @param   interApi as RemoteAgentWizardInteractionApi - wizard interaction object
     */
    public BackupSetTree(CommonWizardConfigApi p, boolean allSelectedFlag, String nameDotStr,
            RemoteAgentWizardInteractionApi interApi) { 
        this(p, false, allSelectedFlag, nameDotStr, interApi);
    }

      /**
       * Get the tree all nodes. When fetching partially, we do not have such
       * full list obj
       */
      public GtAttrList getTreeAllNodes() {
  	return this.treeAllNodes;
      }

    /**
     * Check whether tree has no elements or empty
     */
    public boolean isTreeEmpty(){
        // treeAllNodes is assigned only on a full fetch, so a partial-fetch tree always reports
        // empty, as does any tree before its first load.
        if ( treeAllNodes == null){
            return true;
        }
        return false;
    }


    /**
     * get the selected nodes.
     * not a complete selection object, but the selection for this tree.
     */
    public GtValueList getSelection() {
        // Returns null when the panel has no value for this component or no children list under
        // it.
        GtValue vl = Utils.getValueForAttrInPanel(interaction.getWizard(), this.fullComponentName, this.componentName);
        if (vl == null) {
            return null;
        }
        GtAttrList al = vl.getAttrListValue();
        if (al == null) {
            return null;
        }

        return al.getValueListForAttr("children");
    }

    /**
     * get the detailed selection..
     * This method returns a detail selected list.
     */
   public GtValueList getDetailedSelection() {
	// Needs treeAllNodes, so this is usable only after a full fetch. It also sets isAllSelected,
	// which callers read afterwards.
	GtValueList aValList = this.treeAllNodes.getValueListForAttr("children");
	GtValueList bValList = getSelection();
	GtValueList cValList = new GtValueList();
	// No children list but a root value means the root itself is checked; that counts as every
	// child selected, and the full list is returned.
	if (null == bValList) {
	    GtAttrList tmpAttrList = getRootSelection();
	    if (null == tmpAttrList) {
		isAllSelected = false;
		return null;
	    }
	    isAllSelected = true;
	    return aValList;
	}
	isAllSelected = false;
	for (int iB = 0; iB < bValList.size(); iB++) {
	    GtAttrList b1 = bValList.valueAt(iB).getAttrListValue();
	    String name = b1.getSingleValueForAttr("name").getStringValue();
	    GtValueList bChildren = b1.getValueListForAttr("children");
	    // A selected node sent without children stands for the whole node, so its full entry from
	    // treeAllNodes is used, matched by exact name. A name not found there is dropped.
	    if (null == bChildren) {
		for (int iA = 0; iA < aValList.size(); iA++) {
		    GtAttrList a1 = aValList.valueAt(iA).getAttrListValue();
		    if (name.equals(a1.getSingleValueForAttr("name").getStringValue())) {
			cValList.addElement(new GtValue(a1));
			break;
		    }
		}
	    } else {
		// A node carrying its own children list is kept as the panel sent it.
		cValList.addElement(new GtValue(b1));
	    }
	}
	return cValList;

   }

   public void updateSnappableFileInfo()
   {
	if (!isPowersnap)
		return ;
	// Must run before isAllSelected is read, because it sets that flag.
	GtValueList tmpValList = getDetailedSelection();
	if (isAllSelected) {
		// The selected vectors are the all-lists themselves until the next pass replaces them.
		selectedNonSnapableDatafiles = allNonSnapableDatafiles;
           		selectedSnapableDatafiles = allSnapableDatafiles;
		return;
	}
	// Each pass starts from the current selection only.
	selectedNonSnapableDatafiles = new Vector<String>();
	selectedSnapableDatafiles = new Vector<String>();
	if (tmpValList == null)
		return;
	
	for (int i = 0; i < tmpValList.size(); i++) {
		GtAttrList a1  = tmpValList.valueAt(i).getAttrListValue();
		GtValueList children = a1.getValueListForAttr("children");
		for(int j = 0; j < children.size(); j++)
		{
			GtAttrList tmpFile = children.valueAt(j).getAttrListValue();
			String name = tmpFile.getSingleValueForAttr("name").getStringValue();
			// The trailing star comes from the load in processBackupSetTree and marks a
			// non-snapshotable datafile; the name is stored here without the star.
			if(name.endsWith("*")) {
				selectedNonSnapableDatafiles.add(name.substring(0, name.length() - 1));
			}  else {
				selectedSnapableDatafiles.add(name);
			}
		}
	}
   }

	public Vector<String> getSnappableFileInfo()
	{
		return selectedSnapableDatafiles;
 	}
	public Vector<String> getNonSnappableFileInfo()
	{
		return selectedNonSnapableDatafiles;
 	}

    /**
     * Set the selection.
     * We can pass some particular selection to display.
     */
    public void setSelection(GtValueList selectedNodes) {
        if (selectedNodes != null) {
            // Uses the same attribute type 9 as every tree selection in this class.
            GtAttr treeSelection = new GtAttr(componentName, 9);
            treeSelection.addValueList( selectedNodes);
            interaction.getWizard().getPanel().setSelection(this.fullComponentName, treeSelection);
        }
    }

    public void setTreeSelection(GtAttrList root) {
        if (root != null) {
            // clear_selection is sent to the panel before the new root selection.
            interaction.getWizard().getPanel().setSelection(this.fullComponentName, new GtAttr("clear_selection", new GtValue(true)));
            GtAttr treeSelection = new GtAttr(componentName, 9);
            treeSelection.addValue(new GtValue(root));
            interaction.getWizard().getPanel().setSelection(this.fullComponentName, treeSelection);
       }
    }

    public GtAttrList getRootSelection() {
        GtValue vl = Utils.getValueForAttrInPanel(interaction.getWizard(), this.fullComponentName, this.componentName);
        if (vl == null) {
            return null;
        }
        return vl.getAttrListValue();
    }

    /**
     * Process the event.
     * This method is called from a switch case in processComponentEventAction() of the wizard.
     */
    public void processBackupSetTree(GtActionEvent e) {

        // Event data is the path to the expanded node; the same Vector is cleared and carries the
        // children back.
        if (e.getCommand().equals("treeExpanded")) {
            Vector vec = (Vector) e.getData();
            if (vec.size() < 1) {
                return;
            }
            if (partialFetch) {
                treeChildrenValues = plugin.listVisibilityObjects((vec.size() == 0) ? null : vec);
            } else {
                // In the full tree the root is treeAllNodes itself, so the first path element is
                // dropped and the rest is matched from the root's children.
                vec.remove(0);
                treeChildrenValues = findTreeNodes(treeAllNodes, vec);
            }
            // When no children are found, the reply Vector is left empty.
            vec.removeAllElements();
            if (treeChildrenValues != null) {
                vec.addElement(treeChildrenValues);
            }
            return;
        }

        if (e.getCommand().equals("treePathChecked")) {
            verifySelection();
            return;
        }

        // Any other command loads and shows the tree once; after treeRootValues is set, such
        // events do nothing.
        if (treeRootValues == null) {
            if (partialFetch) {
                treeRootValues = plugin.listVisibilityObjects(null);
            } else {
                treeAllNodes = plugin.listVisibilityObjects();
		try{
		    // Only for the oracle_wiz page of a PowerSnap client: each name is kept in real_name,
		    // then datafiles that are not snapshotable get a star.
		    if(treeAllNodes != null && pageName != null && pageName.equals("oracle_wiz") && isPowersnap) {
			    String dbname = treeAllNodes.getSingleValueForAttr("name").getStringValue();
			    treeAllNodes.add(new GtAttr("real_name", new GtValue(dbname)));
			    GtValueList nodes = treeAllNodes.getAttr("children").getValueList();
			    GtValueList snapablePaths = null;

			    String dfname = null;
			    String snapableDfname = null;
			    boolean isDfSnapshotable = true;
			    // Reset on every full fetch, so both lists describe only the latest tree.
			    allNonSnapableDatafiles = new Vector<String>();
			    allSnapableDatafiles = new Vector<String>();

			    if (nodes != null && nodes.size() > 0) {
				    for (int i = 0; i < nodes.size(); i++) {
					    GtAttrList al = nodes.valueAt(i).getAttrListValue();
					    GtValueList children = al.getValueListForAttr("children");
					    if (children != null && children.size() > 0) {
						    // One query per node, covering all of its children at once.
						    snapablePaths = configInteraction.arePathsSnappable(children);
						    for(int i2=0; i2 < children.size(); i2++) {
							    GtAttrList al2 = children.valueAt(i2).getAttrListValue();

							    dfname = al2.getSingleValueForAttr("name").getStringValue();
								
							    al2.add(new GtAttr("real_name", new GtValue(dfname)));

							    // A datafile is snapshotable only if its name equals a returned
							    // name, ignoring case. A null or empty reply marks every child as
							    // non-snapshotable.
							    isDfSnapshotable = true;
							    if (snapablePaths != null && snapablePaths.size() > 0) {
								    for (int i3 = 0; i3 < snapablePaths.size(); i3++) {
									    GtAttrList al3 = snapablePaths.valueAt(i3).getAttrListValue();
									    snapableDfname = al3.getSingleValueForAttr("name").getStringValue();
									    if (snapableDfname.equalsIgnoreCase(dfname)) {
										    isDfSnapshotable = true;
										    break;
									    } else {
										    isDfSnapshotable = false;
									    }
								    }
							    } else {
								    isDfSnapshotable = false;
							    }

							    if(!isDfSnapshotable) {
								    //Mark a non-snapshotable datafile with a trailing star
								    al2.getSingleValueForAttr("name").setStringValue(dfname + "*");
								    // real_name and allNonSnapableDatafiles keep the name without
								    // the star.
								    allNonSnapableDatafiles.add(dfname);
							    } else {
								    allSnapableDatafiles.add(dfname);
							    }
						    }
					    }
				    }
			    }	    
		    }
		} catch (RuntimeException re) {
			// Failures while marking are only printed, so the tree is still shown, possibly only
			// partly marked.
			re.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
                // A copy of the root without its children; children are handed out as nodes are
                // expanded.
                treeRootValues = findTreeNodes(treeAllNodes, null);
            }
            if (treeRootValues == null) {
                return;
            }
            // The panel value nests page, then component, then the root node; only the first root
            // value is used.
            GtAttr attr1 = new GtAttr(this.pageName, 9);
            GtAttr attr2 = new GtAttr(this.componentName, 9);
            attr2.addValue(treeRootValues.getFirstValue());
            attr1.addValue(new GtValue(new GtAttrList(attr2)));
            interaction.getWizard().getPanel().setAttr(this.fullComponentName, attr1);

            // With noneSelected the tree is shown with nothing checked.
            if (noneSelected) {
                return;
            }
            GtValueList selectedNodes = null;
            if (!allSelected) {
                selectedNodes = plugin.listSelectedObjects();
            }

            // select the root when all are selected or no selection is known
            if (allSelected || selectedNodes == null) {
                GtAttrList tmplist = new GtAttrList();
                selectedNodes = new GtValueList();
                // The root is selected by its name attribute alone.
                tmplist.addAttr(treeRootValues.getFirstValue().getAttrListValue().findAttr("name"));
                selectedNodes.add(new GtValue(tmplist));
            }

            if (selectedNodes != null) {
                GtAttr treeSelection = new GtAttr(componentName, 9);
                treeSelection.addValueList( selectedNodes);
                interaction.getWizard().getPanel().setSelection(this.fullComponentName, treeSelection);
            }
        }
    }

    /* Find the children of the node reached by following the path in vec from currentNode.
        With a null path, returns currentNode itself without its children.
     */
    private GtValueList findTreeNodes(GtAttrList currentNode, Vector vec) {
        GtValueList vl = null;
        if (currentNode == null) {
            return null;
        }

        if (vec == null) {
            // Children are stripped from a clone, not from currentNode, so each call returns only
            // one level.
            GtAttrList tmpList = (GtAttrList) currentNode.clone();
            tmpList.remove(tmpList.findAttr("children"));
            vl = new GtValueList();
            vl.addValue(new GtValue(tmpList));
            return vl;
        }

        GtValueList childrenNode = currentNode.getAttr("children").getValueList();

        Enumeration<GtValue> e = childrenNode.values();
        while (e.hasMoreElements()) {
            GtValue val = e.nextElement();
            GtAttrList node = val.getAttrListValue();

            // Once the path is used up, this node's children are the answer, each without its own
            // children.
            if (vec.size() == 0) {
                if (vl == null){ 
                    vl = new GtValueList();
		}
                GtAttrList tmpList = (GtAttrList) node.clone();
                tmpList.remove(tmpList.findAttr("children"));
                vl.addValue(new GtValue(tmpList));
                continue;
            }

	    if(vec.size() == 0){
		continue;
	    }
            GtAttrList attrlist = ((GtValue)vec.firstElement()).getAttrListValue();
            if (node.getSingleValueForAttr("name").getStringValue().equalsIgnoreCase
                (attrlist.getSingleValueForAttr("name").getStringValue())) 
		{
		    // Removes the matched element from the caller's Vector and descends. Names match
		    // ignoring case and the first match wins; if nothing matches, the result is null.
		    vec.removeElementAt(0);
		    vl = findTreeNodes(node, vec);
		    break;
	    }
        }
        return vl;
    }

    /**
     * verifySelection
     * This method just checks a selection in tree made and enable or disable the button
     */
    public void verifySelection() {
        // Next is enabled only when the tree's selection list is non-empty.
        interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
        GtValueList vl = Utils.getValueListForAttrInPanel(interaction.getWizard(), this.fullComponentName, this.componentName);
        if (vl == null || vl.size() == 0) {
            interaction.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
        } else {
            interaction.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
        }
    }

    /**
     * verifySelection
     * this method just checks a selection in tree made and enable or disable the button,
     * but the difference is it returns a boolean value. So you can add this one in your verifyCurrentPage.
     */
    public boolean verifySelectionAndReturnResult() {
        // Same check as verifySelection, and it also returns whether Next was enabled.
        interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
        GtValueList vl = Utils.getValueListForAttrInPanel(interaction.getWizard(), fullComponentName, componentName);

        if (vl == null || vl.size() == 0) {
            interaction.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
            return false;
        }
        interaction.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
        return true;
    }
}
