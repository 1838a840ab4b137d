/*
 * Helpers for the wizard pages of a remote agent plugin. They read a client's existing backup
 * config, parse the resource's backup config into RapVal entries and turn a backup-set selection
 * tree into path values on a RapVal entry. They also build and search "children" attribute trees,
 * compare GtValues and strings, find a common prefix of paths and check that file or directory
 * parameters exist. addPathsRapValEntry must run before addValuesToRapEntry, because it stores the
 * path separator in a static field that the recursion reads.
 */
package COM.ralvarex.remagents.nmlra.common;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.remote.RemoteAgentConfigWizardInteractionApi;
import COM.ralvarex.remagents.common.BackupSetTree;
import COM.ralvarex.remagents.common.FsUtils;
import COM.ralvarex.remagents.common.RapVal;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.util.Debug;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.LinkedHashSet;

public class NMLUtils {
    GwtWizard               wizard;

    /**
     * Path separator set by addPathsRapValEntry and read by addValuesToRapEntry and
     * removeOneDirectoryFromPath. It is static, so every caller shares it and the most recent
     * value set wins.
     */
    private static char     pathSep;

    /**
     * The event argument is not used. The result is the name of the wizard's current page.
     */
    public String getPageName(GtActionEvent e,
            RemoteAgentConfigWizardInteractionApi interaction) {

        return interaction.getWizard().getPageName(
                interaction.getWizard().getCurrentPage());
    }

    /**
     * @param interaction
     * @return the existing backup config of the client, or null
     */
    public RapVal getBkConfig(RemoteAgentConfigWizardInteractionApi interaction) {
        RapVal config = null;

        // The config comes from the client's initial values, not from a new query. Only the first
        // value of "backup config" is parsed, and the method returns null when the attribute is
        // absent.
        final GtValueList existingConfig = interaction
                .getClientInitialValues()
                .getValueListForAttr("backup config");

        if (existingConfig != null) {
            Debug.println(1, "Existing config = "
                    + existingConfig.getFirstValue().getStringValue());

            config = RapVal.build(existingConfig.getFirstValue()
                    .getStringValue());
        }

        return config;
    }

    /**
     * @param interaction
     * @return the DB2 config entry, or null if the config cannot be retrieved
     */
    public RapVal.RapValEntry getDB2BkConfig(
            RemoteAgentConfigWizardInteractionApi interaction) {
        final String DB2CFG = "DB2CFG";

        RapVal config = null;
        RapVal.RapValEntry configEntry = null;

        // Queries the node's "NSR client" resource for its "backup config" attribute and parses
        // the first returned object's value into a RapVal.
        RapResourceNode node = (RapResourceNode) interaction.getNode();
        GtAttrList wantedList = new GtAttrList();
        wantedList.addAttr(new GtAttr("backup config", 6));
        GtObjectList res = null;

        try {
            res = node.performRapQuery("NSR client", null,
                    "networker/query_resources", wantedList);

            if (res != null && res.size() > 0) {
                config = RapVal.build(res.objectAt(0).getAttrList()
                        .getSingleValueForAttr("backup config")
                        .getStringValue());
            }
        } catch (Exception e) {
            // A failed query is shown to the user, not rethrown. The method then goes on with
            // config still null, which also triggers the message below.
            GwtDialog.exceptionDialog(interaction.getServiceProvider(), e);
        }

        if (config != null) {
            configEntry = config.getEntry("DB2", DB2CFG);
        }

        // One message covers both a failed query or empty result and a config that has no
        // DB2/DB2CFG entry. In every such case the method returns null.
        if (config == null || configEntry == null) {
            GwtDialog.messageDialog(interaction.getServiceProvider(),
                    "Cannot retrieve the existing configuration");
        }

        return configEntry;
    }

    /**
     * 
     * @param valueName
     * @param entry
     * @param bTree
     * @param pathSep
     */
    public static void addPathsRapValEntry(String valueName,
            RapVal.RapValEntry entry, BackupSetTree bTree, char pathSep) {
        Debug.println(1,
                "NMLUtils.constructToBeBackedUpPaths(): is called");
        // Stores the separator for the recursive helpers, which have no separator parameter of
        // their own.
        NMLUtils.pathSep = pathSep;

        GtAttrList selectedObjects = bTree.getRootSelection();

        // Nothing is selected, so the entry is left unchanged.
        if (selectedObjects == null) {
            return;
        }

        // A selection with no children is a single object, so its name is added as the only value
        // and no path is built.
        if (selectedObjects.getAttr("children") == null) {
            // No children: only the selected object itself is added
            entry.addValue(
                    valueName,
                    selectedObjects.getSingleValueForAttr(
                            "name")
                            .getStringValue());
            return;
        }

        // The root starts with an empty path. addValuesToRapEntry then uses the root's own name,
        // with no leading separator, as the first path component.
        String currentPath = new String();
        // Wraps the selection's children as a node and gives it a name taken from the first value
        // of the selection's first attribute. The recursion can then treat the root as a named
        // container.
        GtValue rootAsValue = new GtValue(
                selectedObjects
                        .getAttr("children"));
        rootAsValue.getAttrListValue().add(
                new GtAttr("name", new GtValue(
                        selectedObjects.get(0).getValueList()
                                .getFirstValue().toString())));
        addValuesToRapEntry(valueName, entry, currentPath, rootAsValue);
    }

    /**
     * Adds the path of every leaf below node to the entry.
     * 
     * @param valueName
     * @param entry
     * @param currentPath
     * @param node
     */
    public static void addValuesToRapEntry(String valueName,
            RapVal.RapValEntry entry, String currentPath, GtValue node) {
        Debug.println(1,
                "NMLUtils.appendToBuf(): is called");
        
        // A leaf adds one value: the parent's path, the separator and the leaf's name. Example
        // with separator '\': the root "C:" holds "data", which holds the leaf "a.nsf". The root
        // sets the path to "C:", "data" extends it to "C:\data", and the leaf adds
        // "C:\data\a.nsf".
        if (isLeaf(node)) {
            entry.addValue(valueName, currentPath.toString() + pathSep + node.getAttrListValue().getSingleValueForAttr("name"));
        } else {
            // The first container's name starts the path, so it has no separator in front. Deeper
            // containers append the separator and their name.
            if (currentPath.trim().equalsIgnoreCase("")) {
                currentPath = node.getAttrListValue()
                        .getSingleValueForAttr(
                                "name").toString();
            } else {
                currentPath = currentPath
                        + pathSep
                        + node.getAttrListValue().getSingleValueForAttr(
                                "name");
            }
            GtValueList children = node.getAttrListValue()
                    .getValueListForAttr(
                            "children");

            // Each child gets the same path string. Java passes String references by value, so a
            // child's reassignment of currentPath never affects its siblings.
            for (int i = 0; i < children.size(); i++) {
                addValuesToRapEntry(valueName, entry, currentPath, children.get(i));
            }

            currentPath = removeOneDirectoryFromPath(currentPath);
        }
    }

    /**
     * Javadoc: removeOneDirectoryFromPath
     * @param currentPath 
     * @return the path minus one directory
     */
    private static String removeOneDirectoryFromPath(String currentPath) {
        Debug.println(1,
                "NMLUtils.removeOneDirectoryFromPath(): is called");
        int pathSepIndex = 0;

        // Finds the last separator. If there is none, the index stays 0 and the result is an empty
        // string.
        for (int i = 0; i < currentPath.length(); i++) {
            if (currentPath.charAt(i) == pathSep) {
                pathSepIndex = i;
            }
        }

        // "C:\data" with separator '\' becomes "C:".
        return currentPath.substring(0, pathSepIndex);
    }

    /**
     * Javadoc: isLeaf
     * @param node a GtValue having a AttrList
     * @return if the GtValue is not a container
     */
    private static boolean isLeaf(GtValue node) {
        Debug.println(1, "NMLUtils.isLeaf(): is called");

        // A node counts as a leaf when it has no "children" value, even if it is an empty
        // container.
        return node.getAttrListValue().getSingleValueForAttr(
                "children") == null;
    }

    /**doesGtValueEqualString
     * @param value GtValue to compare with string
     * @param string
     * @return true if both are the same, else false
     */
    public static boolean doesGtValueEqualString(GtValue value, String string) {
        // Wraps the string so that the comparison below applies. A null string becomes the text
        // "null" through the concatenation.
        return areGtValuesEqual(value, new GtValue("" + string));
    }

    /**areGtValuesEqual
     * @param v1 first GtValue
     * @param v2 second GtValue
     * @return true if both are the same, else false
     */
    public static boolean areGtValuesEqual(GtValue v1, GtValue v2) {
        // Two null GtValues, or the same object twice, are equal. Exactly one null GtValue means
        // not equal.
        if (v1 == v2)
            return true;
        if (v1 == null || v2 == null)
            return false;
        // Identical string references, including two null strings, match. Otherwise the strings
        // are compared ignoring case, so "DB2" equals "db2".
        if (v1.getStringValue() == v2.getStringValue())
            return true;
        if (v1.getStringValue() == null || v2.getStringValue() == null)
            return false;
        if (v1.getStringValue().equalsIgnoreCase(v2.getStringValue()))
            return true;
        else
            return false;
    }

    /**Does String contain char: ',', ' ', '#'
     * This test is done to check if the string
     * can be used as the value of an NML parameter.
     * These characters must be escaped.
     * @param toBeTested
     * @return true if string contains one of these chars else false
     */
    public static boolean doesContainNMLSpecialChar(String toBeTested) {
        if (toBeTested == null)
            return false;
        // Any single comma, space or '#' is enough. A null or empty string gives false.
        for (int i = 0; i < toBeTested.length(); i++) {
            if ((toBeTested.charAt(i) == ',')
                    || (toBeTested.charAt(i) == ' ')
                    || (toBeTested.charAt(i) == '#'))
                return true;
        }
        return false;
    }

    /** Is String s in array?
     * @param s String
     * @param array An array of Strings
     * @return TRUE if string s is in array else FALSE
     */
    public static boolean isStringInArray(String s, String[] array) {
        boolean bRet = false;
        // Matching ignores case, so "nsr_client" is found in an array that holds "NSR_CLIENT".
        for (int i = 0; i < array.length; i++)
            if (array[i].equalsIgnoreCase(s))
                return true;
        return bRet;

    }

    public static GtAttrList addAChild(GtAttrList parent, String childName,
            String childType) {
        // Creates an empty "children" attribute the first time a child is added to this parent.
        if (parent.getValueListForAttr("children") == null) {
            GtAttr attr = new GtAttr("children",
                    9);
            attr.addValueList(new GtValueList());
            parent.add(attr);
        }

        // Each child is an attribute list with "name" and "object_type". It is appended to the end
        // of the parent's children.
        GtAttrList childAttrList = new GtAttrList();
        childAttrList.add(new GtAttr("name", new GtValue(childName)));
        childAttrList.add(new GtAttr("object_type", new GtValue(
                childType)));

        GtValue childAsAValue = new GtValue(childAttrList);
        parent.getValueListForAttr("children").add(childAsAValue);
        // Returns the last child in the list, which is the child just appended, so the caller can
        // add grandchildren to it.
        return parent
                .getValueListForAttr("children")
                .get(parent.getValueListForAttr("children").size() - 1)
                .getAttrListValue();
    }

    public static GtAttrList getChild(GtAttrList parent, String childName) {
        GtValueList childrenValueList = parent
                .getValueListForAttr("children");

        if (childrenValueList == null) {
            return null;
        }
        // Searches the children in order and matches names case-sensitively. A child with no
        // attribute list, no name or a null name string ends the search with null, even if a later
        // child would match.
        for (int i = 0; i < childrenValueList.size(); i++) {
            if ((childrenValueList.get(i).getAttrListValue()) == null
                    || (childrenValueList.get(i).getAttrListValue()
                            .getSingleValueForAttr("name")) == null
                    || (childrenValueList.get(i).getAttrListValue()
                            .getSingleValueForAttr("name")
                            .getStringValue()) == null) {
                return null;
            } else if (childrenValueList.get(i).getAttrListValue()
                    .getSingleValueForAttr("name").getStringValue()
                    .equals(childName)) {
                return (childrenValueList.get(i).getAttrListValue());
            }
        }

        return null;
    }

    /** Does String contain asterisk : '*'
     * @param stringToBeChecked
     * @return true if the string contains an asterisk else false
     */
    public static boolean doesContainAsterisk(String stringToBeChecked) {
        Debug.println(1,
                "NMLDatabaseFileOptionsPage.doesContainAsterisk(): is called");
        if (stringToBeChecked == null)
            return false;
        // Returns true at the first '*'. A null string gives false.
        for (int i = 0; i < stringToBeChecked.length(); i++) {
            if (stringToBeChecked.charAt(i) == '*') {
                Debug.println(1,
                        "NMLDatabaseFileOptionsPage.doesContainAsterisk(): returning true");
                return true;
            }
        }
        Debug.println(1,
                "NMLDatabaseFileOptionsPage.doesContainAsterisk(): returning false");
        return false;
    }
    
    public static String getDAOSCFGPath(LinkedHashSet<GtValue> set){
        Iterator iterator = set.iterator();
        String temp = null;
        // Returns the first element, in the set's insertion order, whose text contains "daos.cfg"
        // in any letter case. Returns null if none does.
        while (iterator.hasNext()) {
            temp = iterator.next().toString();
            if (temp.toLowerCase().contains("daos.cfg")) {
                return temp.toString();
            }
        }
        return null;
    }
    /**
     * The result is a common character prefix, not a prefix cut at path components. For "/a/bc/x"
     * and "/a/bd/y" it returns "/a/b". A null or empty set gives an empty string.
     */
    public static String getLongestCommonPath(LinkedHashSet<GtValue> set) {
        if (set == null)
            return "";
        Object[] paths = set.toArray();
        if (paths.length == 0)
            return "";

        String currentCommonPath = paths[0].toString();

        // The loop starts at index 0, so the first path is compared with itself, which leaves the
        // prefix unchanged. Each later path can only shorten it.
        for (int i = 0; i < paths.length; i++) {
            currentCommonPath = getCommonString(currentCommonPath, paths[i]
                    .toString());
        }
        return currentCommonPath;
    }

    private static String getCommonString(String s1, String s2) {
        if (s1 == null || s2 == null)
            return "";
        int minLength = s1.length();
        if (s2.length() < minLength)
            minLength = s2.length();
        int index = 0;
        // Stops at the first differing character or at the end of the shorter string. The prefix
        // ends just before that index.
        for (; index < minLength; index++) {
            if (s1.charAt(index) != s2.charAt(index))
                break;
        }
        if (index == 0)
            return "";
        return s1.substring(0, index);
    }

    /**verifyParameter
     * Javadoc: verifyParameter checks that the file/dir given in the 
     * value field does exists. if false, shows an error message. 
     * And return an error code.
     * @param name the name of the RAP parameter (NSR_xxxxxxx)
     * @param value it's file name or directory name's value
     * @param interaction
     * @return true if file/dir exist, or false
     */
    public static boolean verifyParameter(String name, String value,
            RemoteAgentConfigWizardInteractionApi interaction) {
        // A missing name, value or interaction is rejected without showing a dialog.
        if (Utils.isNullEmptyString(name) || Utils.isNullEmptyString(value)
                || interaction == null) {
            Debug.println(1,
                    "NMLUtils.verifyParameter(): returning false");
            return false;
        }

        FsUtils fsUtils = new FsUtils(interaction);

        try {
            // Only two names are checked. NSR_DEBUG_FILE must be an existing directory, and
            // NSR_DIAGNOSTIC_DEST must be an existing file. Any other name is accepted unchecked.
            if (name.equalsIgnoreCase("NSR_DEBUG_FILE")) { 
            	// DIRECTORY                    
                if (!fsUtils.isValidDirectory(value)) {
                    // For the directory check the message shows the directory part that FsUtils
                    // extracts from the value, not the whole value.
                    GwtDialog.exceptionDialog(interaction.getServiceProvider(),
                            new Exception(
                                    MessageFormat.format(
                                            NMLPluginConstants.LOTUS_WIZ_DOES_NOT_EXIST_USR_MSG,
                                            fsUtils.getDirectory(value))));
                    Debug.println(1,
                            "NMLUtils.verifyParameter().verifyParameter(): returning false");
                    return false;
                }
            } else if (name
                    .equalsIgnoreCase("NSR_DIAGNOSTIC_DEST")) { 
                // FILE
                if (!fsUtils.doesFileExist(value)) {
                    GwtDialog.exceptionDialog(interaction.getServiceProvider(),
                            new Exception(
                                    MessageFormat.format(
                                            NMLPluginConstants.LOTUS_WIZ_DOES_NOT_EXIST_USR_MSG,
                                            value)));
                    Debug.println(1,
                            "NMLUtils.verifyParameter(): returning false");
                    return false;
                }              
            }
        }
        catch (IllegalStateException ex1) {
            // An exception from the file-system checks is logged, and control falls through to the
            // true result below.
            Debug.println(1,
                    "NMLUtils.verifyParameter():Exception raised: "
                            + ex1.getMessage());
            ex1.printStackTrace();
        } catch (Exception ex2) {
            Debug.println(1,
                    "NMLUtils.verifyParameter():Exception raised: "
                            + ex2.getMessage());
            ex2.printStackTrace();
        }
        Debug.println(1,
                "NMLUtils.verifyParameter(): returning true");
        return true;
    }

}
