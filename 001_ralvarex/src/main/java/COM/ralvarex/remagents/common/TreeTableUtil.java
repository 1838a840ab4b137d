package COM.ralvarex.remagents.common;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;
import COM.ralvarex.gwt.gtpanel.components.TreeGtAttrDisplay;
import COM.ralvarex.networker.remote.RemoteAgentRecoverWizardInteractionApi;
import COM.ralvarex.util.Debug;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.tree.TreePath;

/**
 * TreeTableUtil is a helper class created to enable reuse of code that should
 * be virtually identical across a number of pages in the UI.
 */
public abstract class TreeTableUtil {
    // One week and One month, respectively, in seconds.
    public static long ONE_WEEK = 604800;
    public static long ONE_MONTH = 2592000;

    // stub for platform specific data.
    public interface PluginUtilForTreeTable {
        public boolean isWindows();
        public boolean isBBB();
        public boolean isNAS();
        public boolean isPowersnap();
    }

    private static final String XML_BEGIN = "<xml>\n";
    private static final String XML_END = "</xml>\n";
    private static final String BROWSE_TIME_BEGIN = "<browsetime>\n";
    private static final String BROWSE_TIME_END = "</browsetime>\n";
    private static final String RECOVER_PATH_BEGIN = "<recoverpath>\n";
    private static final String RECOVER_PATH_END = "</recoverpath>\n";

    /**
     * Decides path separators, breadcrumb form and backup filtering, so it must be set.
     */
    PluginUtilForTreeTable wizardPlugin;

    // The remote-facing API.
    protected RemoteAgentRecoverWizardInteractionApi interaction;

    // The last tree selection.
    GtAttr lastSelection = null; 

    // The tree being used.
    public TreeGtAttrDisplay browseTree;
    
    // The selected browse time, if any, to rebuild the tree with.
    public long browseTime = 0;
    
    // The list of backups.
    public GtObjectList backups = null; 
    
    // The current selected backup, if any (index into the backups list).
    protected int currentBackup = -1;
    
    // Breadcrumb stack.
    ArrayList<ArrayList<String>> directoryStack = new ArrayList<ArrayList<String>>();
    /**
     * Index of the current entry in directoryStack; -1 while the stack is empty.
     */
    int stackPosition = -1;
    /**
     * Set only while moveToStackPosition makes a selection, so the resulting tree events leave the
     * stack alone.
     */
    boolean stackOperationInProgress = false;

    // The attribute names to key into the client browse page.
    protected String clientName;
    protected String treeLongName;
    protected String treeShortName;
    protected String tableLongName;
    protected String tableShortName;
    protected String breadCrumbBarName;
    protected String browseTimeLongName;
    protected String browseTimeShortName;


    public TreeTableUtil(
            PluginUtilForTreeTable wizardPlugin,

            RemoteAgentRecoverWizardInteractionApi interaction,
            TreeGtAttrDisplay browseTree,
            String clientName,
            String treeLongName,
            String treeShortName,
            String tableLongName,
            String tableShortName,
            String breadCrumbBarName,
            String browseTimeLongName,
            String browseTimeShortName) {
        this.wizardPlugin = wizardPlugin;
        this.interaction = interaction;
        this.browseTree = browseTree;
        this.clientName = clientName;
        this.treeLongName = treeLongName;
        this.treeShortName = treeShortName;
        this.tableLongName = tableLongName;
        this.tableShortName = tableShortName;
        this.breadCrumbBarName = breadCrumbBarName;
        this.browseTimeLongName = browseTimeLongName;
        this.browseTimeShortName = browseTimeShortName;
    }

    protected GtObjectPanel getPanel() {
        return interaction.getWizard().getPanel();
    }

    // Called when the set of marked (checked) nodes has changed.
    protected abstract void markedNodesChanged(); 

    // Lists the contents of the directory at the given path.
    protected abstract GtValueList listDirectoryForPath(Vector path);

    // Load a new set of backups relative to the given time,
    // using the interaction which talks to a backup agent
    protected abstract GtObjectList loadBackups(boolean before, long browseTime);

    protected GtAttrList getInitialTreeRootValues() {
        GtAttrList al = new GtAttrList();

        al.addAttr(new GtAttr("name", new GtValue(clientName)));

        al.addAttr(new GtAttr("object_type", new GtValue("client")));
        return al;
    }

    public void clearTree(boolean backupsFound) {
        // clear the directory stack.
        directoryStack = new ArrayList<ArrayList<String>>();
        // -1 marks an empty stack; the stack is rebuilt from the next user selection.
        stackPosition = -1;
        
        // With no backups the tree and table attrs are replaced by newly built ones, which empties
        // both views.
        if (!backupsFound) {
            // delete the tree and the table
            GtAttr attr = new GtAttr(treeShortName, 9);
            getPanel().setAttr(treeLongName, attr);

            attr = new GtAttr(tableShortName, 9);
            getPanel().setAttr(tableLongName, attr);
        } else {
            GtAttrList al = getInitialTreeRootValues();
            if (al == null) {
                return;
            }
            getPanel().setValueForAttrInPanel(treeLongName, new GtValue(al));
            // Now have the panel select the previous selection.  If a previous selection
            // exists, rename it as "select_node" and pass it in (which may cause it
            // to be marked as read only). If "last selection" does not exist,
            // then build an attr for the root node (ie, without children).
            // The root node is always expanded by the ui component.
            GtAttr select;
            // The stored selection is renamed in place, so lastSelection itself now carries the
            // name "select_node".
            if (lastSelection != null) {
                select = lastSelection;
                select.setName("select_node");
            } else {
                // Children are removed from makeCopy's result, not from the list already given to
                // the panel, so the selection names only the root.
                al = al.makeCopy();
                GtAttr children = al.findAttr("children");
                if (children != null) {
                    al.remove(children);
                }
                select = new GtAttr("select_node", new GtValue(al));
            }
            getPanel().setSelection(treeLongName, select);
        }
    }
    
    /**
     * 
     * Handle Actions
     */
    public void handleTreeActions(GtActionEvent e) {
        // expand eventType
        if (e.isCommand("treeExpanded") && e.isName(treeLongName)) {
            // The event data is the tree path, root value first. updateContents strips the root,
            // lists the directory and then empties this vector, so after the two appends the
            // component reads back exactly [children, hidden children]. An empty path is left
            // untouched.
            Vector<Object> vec = (Vector)e.getData();
            if (vec.size() > 0) {
                GtValueList children = new GtValueList();
                GtValueList hiddenChildren = new GtValueList();
                updateContents(vec, children, hiddenChildren);
                vec.addElement(children);
                vec.addElement(hiddenChildren);
            }
        }
        // selection event types
        else if (e.isCommandIn(new String[] {"selectionChanged", "treePathChecked", "treeSelectionFetch"})) {
            // handleTreeSelection
            // selectionChanged event is generated after the treePathChecked event.
            // since ser are action listeners and actionPerformed methods are called synchronously,
            // checkbox selection will be managed even after the table is populated.

            if (e.isName(treeLongName)) {
                GtAttr attr = (GtAttr)e.getData();
                boolean treeFetch = e.isCommand("treeSelectionFetch");
                boolean treeCheck = e.isCommand("treePathChecked");
                if (attr == null) {
                    // no user selection.  This happens if the user selects the root node
                    return;
                }
                GtValueList vl = new GtValueList();

                // make a copy of the selection
                lastSelection = attr.makeCopy();

                // step down the selection node to find what just got selected.
                // build a breadcrumb as we step down the path.
                String breadCrumb = wizardPlugin.isWindows() ? "" : "/";

                // The panel's current selection, unwrapped to the list under the tree's short
                // name, is the checked tree from before this event. The chain expects every level
                // to be present.
                GtValueList treeSelection = getPanel().getSelection(treeLongName).getValueList().valueAt(0).getAttrListValue().getValueListForAttr(treeShortName);
                GtValue val = null;
                if (treeSelection != null && treeSelection.size() > 0) {
                    val = treeSelection.valueAt(0);
                }
                // build GtValueList out of the selections added to breadcromb
                Vector vec = new Vector();
                // pre-select this node if tree is open down to selection.
                // Also pre-select any changild and siblings in the selection
                boolean onPath = false;
                // The walk starts from the event's own attr, not from the previous selection read
                // above.
                val = attr.getValueList().valueAt(0); // get the first value
                if (val != null) {
                    // build GtValueList out of the selections added to breadcromb
                    int count = 0;
                    ArrayList<String> currentPath = new ArrayList<String>();
                    // client will always be the root of the tree/path.
                    currentPath.add(clientName);
                    while (val != null) {
                        String name = val.getAttrListValue().getSingleValueForAttr("name").getStringValue();
                        // there is always a root node and the next node is the client.
                        // both of these names are artifically composed to format the tree.
                        // This is why we start counting at 1, to skip the root and count.
                        if (count != 0) {
                            // the first is the client name; second one is composed of 
                            // just / or C:\.
                            if (count > 1) { 
                                breadCrumb = breadCrumb + getPathSep();  // before the 3rd
                            }
                            breadCrumb = breadCrumb + name;
                            // don't add names to the stack when a checkbox event.
                            if (!treeCheck) {
                                currentPath.add(name);
                            }
                        }
                        count++;
                        vec.add(val);
                        GtAttrList al = val.getAttrListValue();
                        val = al.getSingleValueForAttr("children");
                        // Walk the previous checkbox selection in step with the new path: at each
                        // level follow the entry with the same name. Afterwards treeSelection is
                        // the checked children at the selected node's level, or null once a name
                        // is missing. A matching entry with no children means the whole subtree is
                        // checked, so onPath marks every row.
                        if (treeSelection != null) {
                            boolean found = false;
                            for (int i = 0; i < treeSelection.size(); i++) {
                                al = treeSelection.valueAt(i).getAttrListValue();
                                if (al.getSingleValueForAttr("name").getStringValue().equals(name)) {
                                    GtValueList ch = al.getValueListForAttr("children"); 
                                    // make onPath true when we reach the path's leaf node.
                                    // only the leaf node -- the final element in the array --
                                    // will have no children.
                                    if (ch == null) {
                                        onPath = true;
                                    }
                                    treeSelection = ch;
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) {
                                treeSelection = null;
                            }
                        }
                    }

                    // if this was not a check box selection, set the breadcumb trail
                    // for this new path.
                    if (!treeCheck && !stackOperationInProgress && 
                            (directoryStack.size() == 0 || 
                                    (stackPosition >= 0 && stackPosition < directoryStack.size() && 
                                    !directoryStack.get(stackPosition).equals(currentPath))) ) {
                        // we're going forward; start at the node we're on, truncate any trailing
                        // nodes, then set the stack position to be the end, and update the
                        // nav buttons
                        while (stackPosition < directoryStack.size()-1) {
                            directoryStack.remove(directoryStack.size()-1);
                        }
                        directoryStack.add(directoryStack.size(), currentPath);
                        stackPosition = directoryStack.size()-1;
                        handleNavButtons();
                    }
                }

                GtValueList rows = new GtValueList();

                // A fetch lists the directory now and writes the result back into the event's
                // attr, so the tree receives the new children.
                if (treeFetch) {
                    // expand selected tree node to update table 
                    GtValueList children = new GtValueList();
                    GtValueList hiddenChildren = new GtValueList();
                    updateContents(vec, children, hiddenChildren);

                    // there are at least two layers in the attr tree.
                    // attr: select_node
                    //      valueList: valueList of dead nodes 
                    //        value (sub node)
                    //        value (sub node...)
                    //        value: nodeName
                    //        value: children == valueList
                    //              valuelist: children
                    //                  nodeName (... and grand children)
                    //              valuelist: hidden_children
                    //                  nodeName (... and grand children)
                    // update value list, and add children to the correct place
                    // Example: 
                    //      /    C:\
                    // usr   var System.... 
                    // etc ...  Program files
                    attr.getValueList().clear();
                    GtAttrList al = new GtAttrList();
                    // children and hidden_nodes are added only when non-empty; both also become
                    // table rows.
                    if (children.size() > 0) {
                        GtAttr chal = new GtAttr("children", 9);
                        chal.addValueList(children);
                        al.addAttr(chal);

                        // rows (but not hidden_nodes)to calculate breadcrumb for the
                        // selected item
                        rows.addAll(children.makeCopy(null)); 
                    }
                    if (hiddenChildren.size() > 0) {
                        GtAttr chal = new GtAttr("hidden_nodes", 9);
                        chal.addValueList(hiddenChildren);
                        al.addAttr(chal);

                        // hidden_nodes are shown as rows too
                        rows.addAll(hiddenChildren.makeCopy(null));
                    }

                    // might be creating a tree that has not nodes as children.
                    // push the new list onto the tree.
                    attr.addValue(new GtValue(al));
                } else {
                    // Otherwise the rows come from the tree node already loaded for the current
                    // selection; with no children list the hidden nodes are still added to the
                    // empty rows.
                    TreePath tp = browseTree.tree.getSelectionModel().getSelectionPath();
                    if ( tp != null ) {
                        TreeGtAttrDisplay.GtAttrListTreeNode lastNode = (TreeGtAttrDisplay.GtAttrListTreeNode) tp.getLastPathComponent();
                        TreeGtAttrDisplay.GtAttrListUserObject userObj = (TreeGtAttrDisplay.GtAttrListUserObject)lastNode.getUserObject();
                        GtValueList vl2 = userObj.attrList.getValueListForAttr("children");
                        if (vl2 != null) {
                            // need to add a duplicate list as the contents of the table
                            // can be reordered/sorted, and the list would then be sorted
                            // in two places at once...
                            rows = vl2.makeCopy(null); 
                        }
                        // rows to calculate breadcrumb for the selected item
                        GtValueList hiddenChildren = userObj.attrList.getValueListForAttr("hidden_nodes");
                        if (hiddenChildren != null) {
                             rows.addAll(hiddenChildren.makeCopy(null));
                        }
                    }
                }

                // remove children from each rows, if it exists.
                // remember, each row is a node item (file or folder)
                // by removing children, rows are sorted without children 
                for (int i = 0; i < rows.size(); i++) {
                    GtAttrList al = rows.valueAt(i).getAttrListValue();
                    // A row is checked if the whole selected node is checked, or if its name
                    // matches a checked entry at this level.
                    boolean select = onPath;
                    if (!onPath && treeSelection != null) {
                        // if the table data is not already checked, look among the 
                        // previous checkbox selections.
                        String rowName = al.getSingleValueForAttr("name").getStringValue();
                        for (int j = 0; j < treeSelection.size(); j++) {
                            String name = treeSelection.valueAt(j).getAttrListValue().getSingleValueForAttr("name").getStringValue();
                            if (name.equals(rowName)) {
                                select = true;
                            }
                        }
                    }
                    GtAttr chAttr = al.getAttr("children");
                    if (chAttr != null) {
                        al.remove(chAttr);
                    }
                    // idea: 
                    // the 'mark' column will contain checkboxes
                    // Its value is set (true/false)
                    // "true" for those rows that have been selected/previous path.
                    al.add( 0, new GtAttr("mark", new GtValue(select)) );
                }

                // Listeners are told about check changes before the table is refreshed.
                if (treeCheck) {
                    // a checked item has changed.
                    markedNodesChanged();
                }

                getPanel().setValueListForAttrInPanel(tableLongName, rows);

                getPanel().setValueForAttrInPanel(breadCrumbBarName, new GtValue(breadCrumb));
            }
        } else if (e.isCommand("dataChanged")) {
            if ( e.isName(tableLongName) ) {
                // the user has clicked on a row, or checkbox, in the table
                GtValue name = getPanel().getSelectedTableValueForAttrInPanel(tableLongName, tableShortName, "name");
                GtValue type = getPanel().getSelectedTableValueForAttrInPanel(tableLongName, tableShortName, "object_type");

                if (name != null) {
                    // the user has clicked on a row
                    if (type != null && (type.getStringValue().equals("dir") || type.getStringValue().equals("disk"))) {
                        // the row is a directory -- a child -- in the tree
                        browseTree.toggleChild(name.getStringValue()); 
                    } else {
                        // the row is a file, a hidden node, in the tree
                        browseTree.toggleHiddenChild(name.getStringValue());
                    }
                }

                // Any click in the table may change the marked set, even with no row selected.
                markedNodesChanged();
            } else if (e.isName(browseTimeLongName)) {
                // Get the new time; get the parent GtAttrList; Get the 'begin date'
                // attribute, and set the browsetime from the time value thereof.  The
                // returned boolean tells whether any backups were found.
                GtValue val = getPanel().getValueForAttrInPanel(browseTimeLongName, browseTimeShortName);
                if (val != null) {
                    long time = val.getAttrListValue().getSingleValueForAttr("begin date").getTimeValue();
                    // updateCal is false because the panel already shows the chosen time; the tree
                    // is reset for the backups at that time.
                    boolean backupsFound = setBackupTime(time, false);
                    clearTree(backupsFound);
                }
            } else if (e.isName(breadCrumbBarName)) {
                // The event name is not a button name, so it is handled as a breadcrumb click.
                moveToStackPosition(e.getName());
            }
        } else if (e.isCommand("doubleClick")) {
            // the row of a table was double clicked.
            // If the item is a directory, select it in the tree.
            // Otherwise, do nothing
            if ( e.isName(tableLongName) ) {
                // the user has clicked on a row
                getPanel().getSelection(tableLongName);
                GtValue name = getPanel().getSelectedTableValueForAttrInPanel(tableLongName, tableShortName, "name");
                GtValue type = getPanel().getSelectedTableValueForAttrInPanel(tableLongName, tableShortName, "object_type");
                // Only directory and disk rows open a child; other rows end here.
                if ((type != null && !type.getStringValue().equals("dir")) && !type.getStringValue().equals("disk")) {
                    // if the row is a file, then return; there are no child nodes
                    // to double click on.
                    return;
                }
                // find the row; get the child tree node that corresponds to it; etc etc
                TreePath tp = browseTree.tree.getSelectionModel().getSelectionPath();
                if ( tp != null ) {
                    TreeGtAttrDisplay.GtAttrListTreeNode lastNode = (TreeGtAttrDisplay.GtAttrListTreeNode)tp.getLastPathComponent();
                    for (Enumeration<TreeGtAttrDisplay.GtAttrListTreeNode> children = lastNode.children(); children.hasMoreElements();) {
                        TreeGtAttrDisplay.GtAttrListTreeNode node = children.nextElement();
                        TreeGtAttrDisplay.GtAttrListUserObject userObj = (TreeGtAttrDisplay.GtAttrListUserObject)node.getUserObject();
                        if ( userObj.attrList.getSingleValueForAttr("name").equals(name) ) {
                            // Selecting the matching child in the tree opens that directory.
                            tp = tp.pathByAddingChild(node);
                            browseTree.tree.setSelectionPath(tp);
                            break;
                        }
                    }
                }
            }
        } else if (e.getSource() instanceof ButtonGtOrnamentDisplay) {
            if ( e.isName("previous browse") ) {
                changeBackupTime(true);
            } else if ( e.isName("next browse") ) {
                changeBackupTime(false);
            } else if (e.isNameIn(new String[] {"dir back button", "dir forward button", "dir up button"})) {
                moveToStackPosition(e.getName());
            }
        }
    }   // end handleTreeActions

    /**
     * Back, forward, up and clicking a breadcrumb are handled here.  Move to the new place 
     * in the tree, and update the table position to reflect any difference in location.
     * 
     * @param name Indicates which element of the name to move to in the directory stack.
     */
    private void moveToStackPosition(String name) {
        // Nothing to move through while the stack is empty.
        if ( directoryStack.size() == 0 || stackPosition > directoryStack.size()-1 ) {
            return;
        }
        
        ArrayList<String> oldPath = null;
        if (name.equals("dir back button")) {
            // The current entry is remembered before moving so the directory just left can be
            // highlighted in the table.
            oldPath = directoryStack.get(stackPosition);
            if (stackPosition <= 0) {
                return;
            } else {
                stackPosition--;
            }
        } else if (name.equals("dir forward button")) {
            if (stackPosition >= directoryStack.size()-1) {
                return;
            }
            else {
                stackPosition++;
                // save the pre-forward old position
                if ( stackPosition < directoryStack.size()-1 ) {
                    // After a forward move this is the entry beyond the new position, if there is
                    // one.
                    oldPath = directoryStack.get(stackPosition+1);
                }
            }
        } else if (name.equals("dir up button")) {
            // save the pre-up old position
            oldPath = directoryStack.get(stackPosition);
            // A path of size 1 holds only the client, so up is ignored at the root.
            if ( oldPath.size() <= 1 ) {
                // if at root, return
                return;
            } else {
                // erase trail
                while (stackPosition < directoryStack.size()-1) {
                    directoryStack.remove(directoryStack.size()-1);
                }

                // alter path and add as last element
                ArrayList<String> upPath = (ArrayList<String>)oldPath.clone();
                // remove the last element, the child.
                upPath.remove(upPath.size()-1);
                directoryStack.add(directoryStack.size(), upPath);

                stackPosition = directoryStack.size()-1;
            }
        } else {
            // user has clicked on a breadcrumb node, so update stack
            GtValue val = getPanel().getValueForAttrInPanel(breadCrumbBarName, "breadcrumb bar");
            ArrayList<String> currentPath = new ArrayList<String>();

            // client will always be the root of the tree/path.
            currentPath.add(clientName);
            if (val != null) {
                // StringTokenizer skips empty tokens, so "/usr/local" gives [client, usr, local]
                // without a blank entry for the leading separator. Unlike other moves, this push
                // keeps forward history.
                StringTokenizer st = new StringTokenizer(val.getStringValue(), getPathSep());
                while (st.hasMoreTokens()) {
                    currentPath.add(st.nextToken());
                }
            }

            directoryStack.add(directoryStack.size(), currentPath);
            stackPosition = directoryStack.size()-1;
        }

        // navigate to the new position
        ArrayList<String> path = directoryStack.get(stackPosition);

        // build the nested selection from the leaf up to the root
        GtAttrList build = null;
        // Built from the leaf upwards: [client, usr, local] becomes client > usr > local, each
        // level's only child being the next.
        for (int i = path.size()-1; i >= 0; i--) {
            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("name", new GtValue(path.get(i))));
            if ( build != null ) {
                al.addAttr(new GtAttr("children", new GtValue(build)));
            }
            build = al;
        }

        // set the selection on the thing
        GtAttr select = new GtAttr("select_node", new GtValue(build));
        try {
            // setSelection fires the tree selection events synchronously; the flag stops that
            // handler from pushing this programmatic move as a new stack entry, and finally clears
            // it even if the call throws.
            stackOperationInProgress = true;
            getPanel().setSelection(treeLongName, select);
        } finally {
            stackOperationInProgress = false;
        }
        // update nav arrow states
        handleNavButtons();

        // Position the table to reflect where we were
        if (oldPath != null && oldPath.size() > path.size()) {
            // Make sure the path up to this position is equal
            boolean matches = true;
            for (int i = 0; i < path.size(); i++) {
                if (!path.get(i).equals(oldPath.get(i))) {
                    matches = false;
                }
            }

            // if we are still on the trail of where we were, then select the last directory of that path
            // in the table as a convenience to the user
            if (matches) {
                GtAttr attr = new GtAttr("name", new GtValue(oldPath.get(path.size())));
                getPanel().setSelection(tableLongName, attr);
            }
        }
    }
    
    /**
     * Handles the state of the dir navigation buttons on the browse page.
     *
     */
    private void handleNavButtons() {
        // back
        getPanel().setReadOnlyState(stackPosition == 0, "dir back button");
        
        // forward
        getPanel().setReadOnlyState(stackPosition == directoryStack.size()-1, "dir forward button");
        
        // up
        ArrayList<String> path = null;
        // Only called after a push or a move, so stackPosition indexes an existing entry.
        if (stackPosition <= directoryStack.size()-1) {
            path = directoryStack.get(stackPosition);
        }

        // Up is disabled when the path holds only the client.
        getPanel().setReadOnlyState(path == null || path.size() <= 1, "dir up button");
    }

    /**
     * Returns false only for an empty path; a null listing still returns true with nothing added.
     * File entries go to hiddenNodes and every other entry to nodes.
     */
    protected boolean updateContents(Vector<Object> path, GtValueList nodes, GtValueList hiddenNodes) {
        // can't just send it transparently to listDirectoryForPath - we need to remove
        // the top level [ clientname ] node from the path
        if (path.size() < 1) {
            return false;
        }
        // The first element is the artificial client root, which the directory lister must not
        // see; a path holding only the root becomes null, meaning the top level.
        path.removeElementAt(0);

        GtValueList vl = listDirectoryForPath(path.size() == 0 ? null : path);
        // Callers reuse this vector as the reply to the tree, so it must be empty when this
        // returns.
        path.removeAllElements();

        if (vl != null) {
            for (int i = 0; i < vl.size(); i++) {
                GtValue node = vl.valueAt(i);
                if (node.getAttrListValue().getSingleValueForAttr("object_type").getStringValue().equals("file")) {
                    vl.remove(i);
                    // Step back after a removal so the element that shifted into slot i is not
                    // skipped.
                    i--;
                    hiddenNodes.addValue(node);
                }
            }
            nodes.addAll(vl);
        }

        return true;
    }
    
    public String getPathSep() {
        if (wizardPlugin.isWindows()) {
            return "\\";
        } else {
            return "/";
        }
    }

    public void traverseChildren(HashSet<String> results, GtValueList nodes, String path) {
        for (int i = 0; i < nodes.size(); i++) {
            GtAttrList al = nodes.valueAt(i).getAttrListValue();
            // if al has a "children" attr, call myself recursively on that
            // if not, we have child node!  run with it
            GtValueList children = al.getValueListForAttr("children");
            String newPath = null;
            // At the top level UNIX paths get a leading "/", so usr with leaf child bin becomes
            // "/usr/bin".
            if ( path == null ) {
                newPath = al.getSingleValueForAttr("name").getStringValue();
                if (!wizardPlugin.isWindows()) {
                    // UNIX clients must have their paths preceeded by a "/"
                    newPath = getPathSep() + newPath;
                }
            } else {
                // A separator is inserted only when the parent path lacks one, so "C:\" plus
                // "Windows" gives "C:\Windows".
                newPath = path + (path.endsWith(getPathSep()) ? "" : getPathSep()) + al.getSingleValueForAttr("name").getStringValue();
            }
            // Only leaves become recover paths; a node with children stands for its selected
            // descendants.
            if ( children != null && children.size() > 0 ) {
                traverseChildren(results, children, newPath);
            } else {
                if ( !results.contains(newPath) ) {
                    // On NAS, directory and disk leaves get a trailing separator; the set drops
                    // duplicate paths.
                    if(wizardPlugin.isNAS()){
                        String objType = al.getSingleValueForAttr("object_type").getStringValue();
                        if((objType.equals("disk") || objType.equals("dir")) && !newPath.endsWith(getPathSep())) {
                            newPath = newPath + getPathSep();
                        }
                    }
                    results.add( newPath );
                }
            }
        }
    }

    /**
     * Like traverseChildren, but each leaf becomes an attr list of its full path, type, size and
     * save time.
     */
    public void traverseTree(HashSet<GtAttrList> results, GtValueList nodes, String path) {
        for (int i = 0; i < nodes.size(); i++) {
            GtAttrList al = nodes.valueAt(i).getAttrListValue();
            // if al has a "children" attr, call myself recursively on that
            // if not, we have child node!  run with it
            GtValueList children = al.getValueListForAttr("children");
            GtAttrList valList = new GtAttrList();
            String newPath = null;
            if ( path == null ) {
                newPath = al.getSingleValueForAttr("name").getStringValue();
                if (!wizardPlugin.isWindows()) {
                    // UNIX clients must have their paths preceeded by a "/"
                    newPath = getPathSep() + newPath;
                }
            } else {
                newPath = path + (path.endsWith(getPathSep()) ? "" : getPathSep()) + al.getSingleValueForAttr("name").getStringValue();
            }
            
            GtValue type = al.getSingleValueForAttr("object_type");
            GtValue size = al.getSingleValueForAttr("size");
            GtValue time = al.getSingleValueForAttr("savetime");
            
            if ( children != null && children.size() > 0 ) {
                traverseTree(results, children, newPath);
            } else {
                if ( !results.contains(valList) ) {
                    if(wizardPlugin.isNAS()){
                        String objType = al.getSingleValueForAttr("object_type").getStringValue();
                        if((objType.equals("disk") || objType.equals("dir")) && !newPath.endsWith(getPathSep())) {
                            newPath = newPath + getPathSep();
                        }
                    }
                    valList.addAttr(new GtAttr("name", new GtValue(newPath)));
                    valList.addAttr(new GtAttr("object_type", type));
                    valList.addAttr(new GtAttr("size", size));
                    valList.addAttr(new GtAttr("savetime", time));
                    results.add( valList );
                }
            }
        }
    }
    
    /** Get recover standard in */
    public String getRecoverStandardIn(GtValueList browseTimes, GtValueList treeSelections, GtValueList names, GtValueList origins, boolean usexml) {
        // nothing to process return null
        if (treeSelections == null || treeSelections.size() == 0) {
            return null;
        }

        // if a non-null browsetimes parameter is specified, then it must be the
        // same size as the number of selections in the tree.
        if (browseTimes != null && browseTimes.size() != treeSelections.size()) {
            // Browse times must pair one to one with the selections.
            return null;
        }

        boolean gotSomething = false;
        StringBuffer stdin = new StringBuffer(usexml ? XML_BEGIN : "");
        for (int i = 0; i < treeSelections.size(); i++) {
            if (usexml && browseTimes != null) {
                GtValue time = browseTimes.valueAt(i);
                stdin.append(BROWSE_TIME_BEGIN);
                DateFormat format = 
                    DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.ENGLISH);
                format.setTimeZone(TimeZone.getTimeZone(Util.getTimezoneOffset()));
                // Save times are in seconds and Date takes milliseconds, hence the factor 1000;
                // the offset string sets the zone and is also appended after the English date.
                stdin.append(format.format(new Date(time.getTimeValue() * 1000)) + " " +
                        Util.getTimezoneOffset());
                stdin.append("\n");
                stdin.append(BROWSE_TIME_END);
            }

            String origin = CommonPluginConstants.GTA_ORIGIN_BROWSE;
            if (origins != null) {
                // Without an origins list every selection is treated as a browse selection;
                // origins other than browse, search or versions add nothing.
                origin = origins.valueAt(i).getStringValue();
            }
            if (origin.equals(CommonPluginConstants.GTA_ORIGIN_BROWSE)) {
                HashSet<String> contents = new HashSet<String>();

                // Origin was Browse - traverse the selected tree nodes into
                // seperate recover selection strings
                GtValue select = treeSelections.valueAt(i);
                GtValueList children = select.getAttrListValue().getValueListForAttr("children");

                // On Windows a selection with no children falls back to listing the top level of
                // the client.
                if (children == null){
                    //select has no children on the leaf node, makes list
                    //with the leaf node itself.
                    if (wizardPlugin.isWindows()){
                        GtValueList tpath = new GtValueList();
                        children = listDirectoryForPath(tpath);
                    }
                }

                // traverse and include children in recover list
                if (children == null) {
                    // If they selected the top level node with nothing
                    // underneath it, use the slash to prevent bad syntax.
                    contents.add("/");
                } else {
                    traverseChildren(contents, children, null);
                }

                // HashSet iteration order is unspecified, so path lines come out in no fixed
                // order. Roles-and-features entries are left out, but the selection still counts
                // as something to recover.
                for (String path : contents) {
                    if(!path.startsWith("WINDOWS ROLES AND FEATURES:")){
                        if (usexml) {
                            stdin.append(RECOVER_PATH_BEGIN);
                        }
                        stdin.append(path);
                        stdin.append("\n");
                        if (usexml) {
                            stdin.append(RECOVER_PATH_END);
                        }
                    }
                }
                gotSomething = true;
            } else if (origin.equals(CommonPluginConstants.GTA_ORIGIN_SEARCH) || origin.equals(CommonPluginConstants.GTA_ORIGIN_VERSIONS)) {
                // Origin is Search or Versions
                // The fullpath will be in the names arraylist, or null if not present.
                if (names != null && names.size() > i) {
                    gotSomething = true;
                    // Skip roles and features entries
                    if(!names.valueAt(i).getStringValue().startsWith("WINDOWS ROLES AND FEATURES:")){
                        if (usexml) {
                            stdin.append(RECOVER_PATH_BEGIN);
                        }
                        stdin.append(names.valueAt(i).getStringValue());
                        stdin.append("\n");
                        if (usexml) {
                            stdin.append(RECOVER_PATH_END);
                        }
                    }
                }
            }
        }   // end for

        if (usexml) {
            stdin.append(XML_END);
        }

        // The XML wrapper alone does not count; without any path block the result is null.
        if (gotSomething) {
            return stdin.toString();
        }
        return null;
    }

    /**
     *  If the returned GTValueList has 1 selection, specifying the root "/" or
     * "c:", the result will be the breadcrumb ""/" or "c:'.
     * For all other selections, the path will terminate before the first name that
     * has more than one selection.  This can result in the breadcrumb path not
     * being able to be displayed within the breadcrumb bar after selecting/checking
     * several nodes.    
     */
    public String findMostCommonPath(GtValueList selection, GtValue type, GtValue size) {
        // step down the tree and return the first item in each list.
        String mcp = wizardPlugin.isWindows() ? "" : "/";
        boolean firstOne = true;
        while (selection != null && selection.size() > 0) {
            // At the first level several selections end the walk, so UNIX returns just "/" and
            // Windows returns the names joined by ", ". Deeper down, a name shared by all
            // selections is still appended.
            if ( selection.size() > 1) {
                if (!firstOne) {
                    // there's more than one selection - break up the breadcrumb at that point
                    boolean canAdd = true;
                    String name = null;
                    for (int i = 0; i < selection.size(); i++) {
                        GtAttrList al = selection.valueAt(i).getAttrListValue();
                        String nameFromSelection = al.getSingleValueForAttr("name").getStringValue();
                        if (name == null) {
                            name = nameFromSelection;
                        } else if (!nameFromSelection.equals(name)) {
                            canAdd = false;
                            break;
                        }
                    }

                    // after finding if the selections have a common name on that level,
                    // add them on to the end of the path.
                    if (canAdd) {
                        mcp = mcp + getPathSep() + name;
                    }
                    break;
                } else {
                    // While breadcrumbs are not supported for multi windows selections, we 
                    // return the selected paths as a CSV format list, so it can be read from 
                    // the gta_panel, and displayed in the Tree window.
                    if(wizardPlugin.isWindows()){
                        for (int i = 0; i < selection.size(); i++) {
                            GtAttrList al = selection.valueAt(i).getAttrListValue();
                            String name = al.getSingleValueForAttr("name").getStringValue();
                            // Do not include backslash prefixed to seleted windows folder names, 
                            // these are not our top-level backslashes.
                            {
                                mcp = mcp + name;
                            }
                            if(i < selection.size()-1){
                                mcp = mcp + ", ";
                            }
                        }
                    }
                }

                // ...........................................
                // we hit a more-than-one-selection level;
                // return as-is
                // ...........................................
                break;
            } else {
                // ...........................................
                // one selection so far - use it and try again
                // ...........................................
                GtAttrList al = selection.valueAt(0).getAttrListValue();

                String name = al.getSingleValueForAttr("name").getStringValue();

                if (!firstOne) {
                    mcp = mcp + getPathSep();
                }

                // note that after this appending, we are no longer on the top-most
                // (starting) level
                mcp = mcp + name;
                firstOne = false;

                // Example on UNIX: usr with one child local, whose children are bin and lib, gives
                // "/usr/local". Type and size are then taken from local, and the next pass stops
                // because bin and lib differ.
                selection = al.getValueListForAttr("children");

                // still a single selection on the next level - keep walking down
                if (selection != null && selection.size() == 1) {
                    continue;
                } 

                // the path ends here or splits into several selections, so take
                // type and size values from this level
                if (type != null) {
                    type.setStringValue(al.getSingleValueForAttr("object_type").getStringValue());
                }

                if (size != null) {
                    size.set_lg_uint64_t_value(al.getSingleValueForAttr("size").get_lg_uint64_t_value());
                }                
            }
        }
        return mcp;
    }
    
    /**
     * 
     * @param previous Should we look before the specified time?
     * @param time The time to look before.
     * @return A GtObjectList filled with backups found in the first searched range
     * that contains any, or null.
     */
    public GtObjectList loadBackupsFromMediaDB(boolean previous, long time) {

        int tries = 0;

        // start with a one week search range; after five tries, increase to one month.
        long startTime = time;
        // Times here are in seconds, so the current time in milliseconds is divided by 1000.
        long now = new Date().getTime() / 1000;
        // A backward search ends once startTime reaches 0, either from the earliest-backup clamp
        // or after more than 16 tries; a forward search breaks once its end passes now. A start
        // time of 0 runs no query and returns null.
        while (startTime != 0) {
            long increment = (tries > 4) ? ONE_MONTH : ONE_WEEK;

            // When searching backwards from Integer.MAX_VALUE, search back from now.
            startTime = previous ? (time == Integer.MAX_VALUE ? now : time) - increment : time; 

            long endTime = previous ? time : time + increment;
            time = previous ? startTime - 1 : endTime + 1;

            // After 17 empty tries the range is left open: back to 0, or forward to
            // Integer.MAX_VALUE.
            if (tries > 16) {
                if (previous) {
                    startTime = 0;
                } else {
                    endTime = Integer.MAX_VALUE;
                }
            }

            // we don't want any backups before the global earliest backup, regardless
            // of what range they are discovering
            GtValue earliest = interaction.getWizardAttrValue("earliest backup");
            // Clamping to 0 also ends the loop after this query, since nothing earlier can exist.
            if (earliest != null && startTime < earliest.getTimeValue() && previous) {
                startTime = 0;
            }  

            GtObjectList nextBackups = loadBackupFromMediaDB(startTime, endTime);

            if (nextBackups != null && nextBackups.size() > 0) {
                return nextBackups;
            }

            if (!previous && endTime > now) {
                // we've gone over the end point and are only going up - let's stop now
                break;
            }

            tries++;
        }
        return null;
    }

    /**
     * Loads the backups in the given range, filtered by agent type
     * @param startTime search start time
     * @param endTime search end time
     */
    private GtObjectList loadBackupFromMediaDB(long startTime, long endTime) {
        GtObjectList nextBackups = null;
        try {
            nextBackups = interaction.getBackupsOverRange(interaction.getWizardAttrValue("client").getStringValue(), 
                    startTime, endTime);

            // Process backupList based on agent type

            if (nextBackups != null) {
                // The index only moves on when nothing was removed, since a removal shifts the
                // next backup into slot i. The first matching rule decides, so the order of these
                // branches matters.
                for (int i = 0; i < nextBackups.size();) {
                    GtObject obj = nextBackups.objectAt(i);
                    String backupType = obj.getAttrList().getSingleValueForAttr("backup type").getStringValue();

                    boolean removed = false;
                    // only display block based or snapshot management backups
                    if (wizardPlugin.isBBB() && !backupType.equals("Block Based Backup")) {
                        nextBackups.remove(i);
                        removed = true;
                    } else if (wizardPlugin.isPowersnap() && !backupType.equals("Snapshot Management")) {
                        // remove any block based backups and only allow snapshots for powersnap
                        nextBackups.remove(i);
                        removed = true;
                    } else if (!wizardPlugin.isBBB() && !wizardPlugin.isPowersnap() && !wizardPlugin.isNAS() && !backupType.equals("Filesystem")) {
                        // for VSS, only listed filesystem backups
                        nextBackups.remove(i);
                        removed = true;
                    } else if(wizardPlugin.isNAS() && !backupType.equals("NAS Snapshots")) {
                        // only display NAS snapshots when NAS plugin is selected
                        nextBackups.remove(i);
                        removed = true;
                    } else {
                        // for Windows VSS Backups, check there is actually a saveset in here,
                        // or the clone has the right saveset_media_type attribute.
                        if (obj.getAttrList().getSingleValueForAttr("saveset") == null) {
                            boolean keep = false;

                            GtValueList vl = obj.getAttrList().getValueListForAttr("clones");
                            if (vl != null) {
                                if (wizardPlugin.isBBB()) {
                                    for (int j = 0; j < vl.size(); j++) {
                                        GtValue val = vl.valueAt(j).getAttrListValue().getSingleValueForAttr("clone");
                                        if (val != null) {
                                            val = val.getAttrListValue().getSingleValueForAttr("saveset_media_type");
                                            if (val != null) {
                                                if (val.getStringValue().equals("adv_file")  || val.getStringValue().equals("Cloud Boost") || val.getStringValue().equals("Data Domain")){
                                                    // a clone on a supported media type - keep the backup
                                                    keep = true;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // no matter what the clones are, if the backup is not block based,
                                    // such as filesystem or system state, keep it
                                    keep = true;
                                }
                            }

                            if (!keep) {
                                // This is a recyclable, have no savesets and no clones of a
                                // supported media type, and can't be listed or promoted.  Remove it.
                                nextBackups.remove(i);
                                removed = true;
                            }
                        }
                    }
                    if (!removed) {
                        i++;
                    }
                }

            }   // if (nextBackups != null)
        } catch (Exception e) {
            // On failure the error is logged and whatever list was obtained is returned, null if
            // the query itself failed.
            Debug.println(1, e);
        }    

        return nextBackups;
    }



    /**
     * Get the current backup time
     * @return current browse time
     */
    public long getBrowseTime() {
        return browseTime;
    }

    /**
     * Clear the current backups
     */
    public void clearBackups() {
        currentBackup = -1;
        backups = null;
    }

    /**
     * Set the backup time
     * @param    newTime    the new time
     * @param    updateCal  whether to update the browse time shown in the panel
     * @return   whether backups were found
     */
    public boolean setBackupTime(long newTime, boolean updateCal) {
        // The browse time is stored before any loading, even when no backups are found.
        browseTime = newTime;

        // if the backups list is non-null but doesn't even contain
        // the indexed saveset_time we will be moving to, get a new backup list.
        if (backups != null && currentBackup >= 0) {
            long currentTime = backups.objectAt(currentBackup).getAttrList().getSingleValueForAttr("saveset_time").getTimeValue();
            // The cached list is only reused when the current backup is exactly at the new time;
            // any other time forces a fresh backward load from newTime.
            if (currentTime != newTime) {
                clearBackups();
            }
        }

        if (currentBackup < 0) {
            // go back -- this time will be absolute
            GtObjectList ol = loadBackups(true, browseTime);
            if (ol == null) {
                // no backups found
                return false;
            }
            backups = ol;

            // We're here because we need to load up new data; select the
            // last backup of the set.
            currentBackup = ol.size() - 1;
        }

        // Update the time if update is true.  Otherwise, return whether backups
        // were found.
        if (updateCal && backups != null && currentBackup >= 0) {
            long time = backups.objectAt(currentBackup).getAttrList().getSingleValueForAttr("saveset_time").getTimeValue();
            GtAttr attr = new GtAttr("begin date", GtValue.createGtValueTime(time));
            GtAttrList al = new GtAttrList();
            al.addAttr(attr);
            getPanel().setValueForAttrInPanel(browseTimeLongName, new GtValue(al));
        }

        return true;
    }

    /**
     * Go and get the first/older set of backups OR the last/newer set of backups
     * from the last set of backups, then set the current backup based
     * on that (first/last backup in the previous/next set)
     * @param previous Should we look earlier?
     */
    public void changeBackupTime(boolean previous) {
        GtObjectList ol = null;
        // With no cached list, load in the requested direction and start at the end nearest the
        // browse time: the last when going back, the first when going forward.
        if (currentBackup < 0) {
            ol = loadBackups(previous, browseTime);
            if (ol != null) {
                backups = ol;
                currentBackup = (previous ? ol.size()-1 : 0);
            }
        } else if (previous && currentBackup == 0) {
            // At the first cached backup, the older search starts before that backup's own save
            // time, taken from its saveset or else its clones, and moved earlier if a WIN_BMR
            // entry is older.
            GtValue val = backups.objectAt(currentBackup).getAttrList().getSingleValueForAttr("saveset");
            long time = 0;

            if (val == null) {
                // no saveset? say "find time for any backup" that's before this one
                val = backups.objectAt(currentBackup).getAttrList().getSingleValueForAttr("clones");
            }

            if (val != null) {
                val = val.getAttrListValue().getSingleValueForAttr("saveset_time");

                if (val != null) {
                    time = val.getTimeValue();
                }
            }

            GtValue bmr = backups.objectAt(currentBackup).getAttrList().getSingleValueForAttr("WIN_BMR");
            if (bmr != null) {
                // check to see if the BMR id is older
                long bmrTime = bmr.getAttrListValue().getSingleValueForAttr("saveset_time").getTimeValue();
                if (bmrTime < time) {
                    time = bmrTime;
                }
            }

            // we don't want any backups before the global earliest backup, regardless
            // of what range they are discovering
            val = interaction.getWizardAttrValue("earliest backup");
            // Nothing older is fetched once at or before the earliest known backup; the cursor
            // stays put.
            if (val != null && time <= val.getTimeValue()) {
                return;
            }

            // go back from the -current- time
            ol = loadBackups(previous, time-1);
            if (ol != null) {
                // the previous one has been grabbed - set the cursor at the
                // end and add all
                currentBackup = ol.size()-1;
                backups.addAll(0, ol);
            }
        } else if (previous == false && currentBackup == backups.size() - 1) {
            long time = backups.objectAt(currentBackup).getAttrList().getSingleValueForAttr("saveset_time").getTimeValue();

            // we don't want any backups after the global latest backup, regardless
            // of what range they are discovering
            GtValue val = interaction.getWizardAttrValue("latest backup");

            // Nothing newer is fetched once at or past the latest known backup; the cursor stays
            // put.
            if (val != null && time >= val.getTimeValue()) {
                return;
            }

            // Set the time to 1 tick past the last one in the list, so we don't get
            // the same set again.
            ol = loadBackups(previous, time+1);
            if (ol != null) {
                // Taken before the append, so it indexes the first newly added backup.
                currentBackup = backups.size();
                backups.addAll(ol);
            }
        } else {
            // just change the "event time" relative to the previous one
            currentBackup += previous ? -1 : 1;
        }

        // When a load at either end returns null the cursor is unchanged and the same time is
        // shown again.
        if (backups != null && currentBackup >= 0) {
            long time = backups.objectAt(currentBackup).getAttrList().getSingleValueForAttr("saveset_time").getTimeValue();
            GtAttr attr = new GtAttr("begin date", GtValue.createGtValueTime(time));
            GtAttrList al = new GtAttrList();
            al.addAttr(attr);
            getPanel().setValueForAttrInPanel(browseTimeLongName, new GtValue(al));
        }
    }

}
