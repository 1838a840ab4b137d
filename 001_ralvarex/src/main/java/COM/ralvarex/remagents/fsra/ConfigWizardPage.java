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
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.networker.remote.RemoteAgentConfigWizardInteractionApi;
import COM.ralvarex.networker.remote.RemoteFilesystemUtil;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Sort;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * @brief Base class for plugin configuration wizard pages.
 *
 * All wizard pages must extend this class and must implement the following
 * abstract methods:
 *
 * <UL>
 *      <LI>processPage()</LI>
 *		<LI>postProcessPage()</LI>
 *		<LI>isPageValid()</LI>
 *		<LI>getConfigReviewContents()</LI>
 *		<LI>getInitialWizardAttrs()</LI>
 *      <LI>getConfigAttrs()</LI>
 *      <LI>getWizardMeta()</LI>
 * </UL>
 */
public abstract class ConfigWizardPage
{
    /**
     *  protected GtValue version of the tree roots.  Used for filesystem
     *  list retrieval.
     */
    protected GtValueList treeRootValues;

    /**
     * protected reference to wizard plug-in for this page
     * (to access host specific info, for example).
     *
     */
    protected FileSystemConfigWizardPlugin wizardPlugin = null;

    /**
     * The constructor.
     *
     * @param wizardPlugin	Owning plug-in instance.
     */
    public ConfigWizardPage(FileSystemConfigWizardPlugin wizardPlugin)
    {
        this.wizardPlugin = wizardPlugin;
    }

    /**
     * Accessor for interaction object.
     *
     * @return interaction object
     */
    public RemoteAgentConfigWizardInteractionApi interaction() {
        return wizardPlugin.interaction;
    }

    /**
     * Accessor for the wizard of the interaction object.
     *
     */
    public GwtWizard getWizard() {
        return interaction().getWizard();
    }

    /**
     * Accessor for the panel of the wizard.
     *
     */
    public GtObjectPanel getPanel() {
        return getWizard().getPanel();
    }

    /**
     * Checks whether current wizard page contents are valid.
     *
     * @param e The action event.
     */
    public void validatePage(GtActionEvent e) {

        if (isPageValid(e))
            getWizard().enableWizardButton (GwtWizard.NEXT_BUTTON);
        else
            getWizard().disableWizardButton (GwtWizard.NEXT_BUTTON);
    }

    /**
     * preProcessPage
     *
     * Action events received by processPage
     *
     * @param e The action event.
     */
    public void preProcessPage(GtActionEvent e)
    {
        // Back always re-enables Next, so an invalid page ahead never blocks returning to it.
        if (FileSystemUtil.isCommand(e, GwtWizard.BACK_BUTTON)) {

            /* Enable next button */
            getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);

        } else if (FileSystemUtil.isCommand(e, GwtWizard.NEXT_BUTTON) ||
            FileSystemUtil.isCommand(e, "click")) {

            /* If comes from click then force next */
            if (FileSystemUtil.isCommand(e, "click")) {
                // A "click" event resets the Next button's name, so it acts as Next again before
                // validation decides whether it is enabled.
                getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
            }

            /* Validate page to see if next button is enabled */
            validatePage(e);
        }
    }

    /**
     * isPageValid
     *
     * Called when next/finish are possible.  Also called whenever the "click"
     * command enabled next button.
     *
     * @param e The action event
     *
     * @return true if the page contents are valid.
     */
    public abstract boolean isPageValid(GtActionEvent e);

    /**
     * Process page action.  This gets called by the FileSystemConfigWizardPlugin
     * in wizardAction().
     *
     * @param e The action event.
     *
     * @return	Returns true if this page can be processed, false otherwise.
     */
    public abstract boolean processPage(GtActionEvent e);

    /**
     * Post-process page action.  This gets called by the FileSystemConfigWizardPlugin
     * in wizardAction().
     *
     * @param e The action event.
     *
     * @return	Returns true if this page has been successfully processed, false
     *			if this page has not been processed.
     */
    public abstract boolean postProcessPage(GtActionEvent e);

    /**
     *  Returns an attribute list with configuration review contents for
     *  the confirmation dialog.
     *
     *  @return	An attribute list with configuration review information.
     */
    public abstract GtAttrList getConfigReviewContents();

    /**
     *  Retrieves initial wizard value.
     *
     *  @param	metaAttrs	Base attribute list for initial wizard values.
     *
     *  @return	An attribute list with initial values for the configuration
     *			wizard.
     */
    public abstract GtAttrList getInitialWizardAttrs(GtAttrList metaAttrs);

    /**
     *  Retrieves the configuration attributes from the wizard, i.e. it
     *  returns the save set and other plug-in specific configuration data.
     *
     *  @return	An attribute list with configuration information.
     */
    public abstract GtAttrList getConfigAttrs();

    /**
     * Retrieve configuration attributes from the wizard.
     *
     * @param meta	The nsr client configuration attributes.
     *
     * @return		The configuration attributes for the client.
     */
    public abstract GtObject getWizardMeta(GtObject meta);

    /**
     * Check if the plugin supports this snapshot control module type.
     *
     * @param scmType 	The snapshot control module type.
     *
     * @return	NULL if this control module type is supported, otherwise
     * 			returns a string indicating the snapshot control module type
     * 			is not supported.
     */
    public String isPowerSnapSCMSupported (String scmType)
    {
        // The base class reports every module type as unsupported by returning a non-null message
        // that starts with the type. Subclasses override this and return null for types they
        // support.
        return (scmType + I18N.JI18N(92714, " The plug-in does not support the Snapshot Control Module."));
    }

    /**
     * Returns the information needed by the Networker client configuration UI 
     * to display the mirror controls for this client.
     *
     * @return null if Mirror is not supported by the plug-in 
     *         otherwise an attribute list with the mirror configuration information.
     */
    protected GtAttrList getPowerSnapCheckMirrorInformation()
    {
        // Null means mirroring is not supported. Subclasses return the attribute list when they
        // support it.
        return (null);
    }

	/**
	  * Returns a list of the contents of the specified directory.	If the path
	  * is null, then the list of the top level directory entries (such as 
	  * disk, system volumes, etc) are returned.
	  *
	  * @param path The path components for the directory.
	  *
	  * @return A list of the directory contents along with their info.
	  */
	protected GtValueList listDirectory (Vector path)
	{
        boolean getCriticalVolumes = false;

		// A first path element of "critical_vol" lists the top level filtered to critical volumes.
		// The path is cleared so the fstab branch below builds the request.
		if ( (path != null) &&
			 (path.elementAt(0) instanceof String) &&
			 ( ((String) path.elementAt(0)).equals("critical_vol")) ) {
					getCriticalVolumes = true;
					path = null;
		}

		// Block based backup clients can only browse the top level. Any deeper path gets an empty
		// list, never null.
		if ( (wizardPlugin.isBlockBasedBackupClient()) && (path != null) ) {
			return (new GtValueList ());
		}

		GtValueList vl = null;
		GtValue val = null;
		GtObject rq = null;
		GtObjectList res = null;
		String dir = "";
		boolean isFSTab = false;
		String filesystem = wizardPlugin.getFilesystem();

		rq = new GtObject ();

		if (wizardPlugin.isNDMPClient()) {
			rq.addAttr(new GtAttr("message type", new GtValue("ndmp list files")));
			// NDMP listings are capped at 20000 entries per request.
			rq.addAttr(new GtAttr("maxentries", new GtValue(20000)));
		} else {
			rq.addAttr(new GtAttr("message type", new GtValue("list files")));
		}

		if (path != null) {
			for (int i = 0; i < path.size(); i++) {
				// A separator goes before every component except the first. On unix it goes before
				// the first too, so components "usr" and "bin" give "/usr/bin" there.
				if ((i != 0) || (filesystem.equals("unix"))) {
					dir += wizardPlugin.getPathSep();
				}
				val = (GtValue) path.elementAt(i);
				dir += val.getAttrListValue().getSingleValueForAttr("name");
			}
			rq.addAttr(new GtAttr ("dir", new GtValue (dir)));
		} else {
			rq.addAttr(new GtAttr("list fstab", 6));
            if (getCriticalVolumes) {
                    rq.addAttr(new GtAttr("critical_vol", 6));
            }
			// Only a non-NDMP top-level listing counts as fstab. That enables the unix root merge
			// below.
			isFSTab = (wizardPlugin.isNDMPClient() == false);
		}

		res = new GtObjectList ();

		Vector<String> types = new Vector<String>();

        types.addElement("client");
        types.addElement("disk");
        types.addElement("system volume");
        types.addElement("dir");
        types.addElement("file");

		try
		{
			// A non-NDMP directory is listed through the async utility. If that method is absent
			// at runtime, the code falls back to a synchronous message. Top-level and NDMP
			// listings always use the message.
			if (!wizardPlugin.isNDMPClient() && !dir.isEmpty()) {
				try
				{
					RemoteFilesystemUtil.listDirectoryAsync(res, dir, interaction(), interaction().getRemoteAgentHost (), interaction().getRemoteAgentBackupType());
				}
				catch (NoSuchMethodError e_)
				{
					try {
						res = interaction().sendRemoteAgentMessage (rq, types);
			 
					} catch (Exception e) {
						// After showing the error, null is returned only when nothing was
						// collected. Partial results are still processed.
						GwtDialog.exceptionDialog (interaction().getServiceProvider(), e);
						if (res == null || 0 == res.size())
							return (null);
					}
				}
			} else {
				if (wizardPlugin.isNDMPClient()) {
					// NDMP requests also ask for the checkpoint restart support type.
					types.addElement("ndmp_path_support_checkpoint_restart");
				}
				res = interaction().sendRemoteAgentMessage (rq, types);
			}
		}
		catch (Exception e)
		{
			GwtDialog.exceptionDialog (interaction().getServiceProvider(), e);
			if (res == null || 0 == res.size())
				return (null);
		}

		// An unknown filesystem type is taken from the first returned entry and stored on the
		// plug-in for later calls.
		if (filesystem == null && res.size() > 0)
		{
			filesystem = res.objectAt (0).getAttrList ().getSingleValueForAttr ("filesystem type").getStringValue ();
			wizardPlugin.setFilesystem(filesystem);
		}

		if (res.size() > 0) {
			GtValueList unixDisks = null;
			GtValue root = null;

			if (isFSTab && filesystem.equals("unix"))
				unixDisks = new GtValueList ();

			vl = new GtValueList ();
			for (int i = 0; i < res.size(); i++) {
				GtAttrList al = res.objectAt (i).getAttrList ();
				// Only windows entries are marked case-insensitive. fetchTreeRootValues matches
				// save sets with this flag.
				GtValue matchCase = new GtValue(!"windows".equalsIgnoreCase(filesystem));
				al.add(new GtAttr("match_case", matchCase));
				if (unixDisks != null) {
					// In a unix fstab listing, the entry named exactly the path separator is the
					// root. Every other entry is kept as a mounted disk.
					if (!wizardPlugin.getPathSep().equals(al.getSingleValueForAttr("name").getStringValue())) {
						unixDisks.addValue(new GtValue(al));
					} else {
						root = new GtValue(al);
					}
				} else {
                    if (getCriticalVolumes) {
                        val = al.getSingleValueForAttr("critical_vol");
                        if ( (val != null) && (val.getBooleanValue() ) ) {
                            vl.addValue(new GtValue (al));
                        }
                    } else {
						vl.addValue(new GtValue (al));
                    }
				}
			}

			if (root != null) {
				Vector<GtValue> v = new Vector<GtValue> ();
				v.add(root);
				// The root itself is not returned. Its first-level contents are listed instead and
				// take its place.
				GtValueList dirs = listDirectory(v);
				if (dirs == null)
					dirs = new GtValueList ();
				GtAttr fstype = root.getAttrListValue().findAttr("filesystem type");
				if (unixDisks != null && unixDisks.size() > 0) {
					int j;
					for (int i = 0; i < dirs.size(); i++)
						dirs.valueAt(i).getAttrListValue().addAttr(fstype.makeCopy());
					for (int i = 0; i < unixDisks.size(); i++) {
						String udisk = unixDisks.valueAt(i).getAttrListValue().getSingleValueForAttr("name").getStringValue();
						for (j = 0; j < dirs.size(); j++) {
							String rdisk = dirs.valueAt(j).getAttrListValue().getSingleValueForAttr("name").getStringValue();
							// A root child whose separator-prefixed name equals a disk is dropped
							// in favour of the disk entry. For example, disk "/home" replaces
							// child "home".
							if ((wizardPlugin.getPathSep() + rdisk).equals(udisk)) {
								dirs.remove(j);
								// Stepping back keeps the index on the element that shifted into
								// the removed slot.
								j--;
							}
						}
					}
					dirs.merge(unixDisks);
				}
				vl.merge(dirs);
			}
		}

		return (vl);
	}

	/*
	* Fetches the top level filesystem entries once, sorted by descending name
	* length, and selects the client's configured save sets in the file browser
	* tree.
	*/
	protected void fetchTreeRootValues()
	{
		// The roots are fetched and the selection built only once per page instance.
		if (treeRootValues != null) {
			return;
		}

		treeRootValues = listDirectory (null);
		if (treeRootValues == null) {
			return;
		}

		Object[] oa = new Object[treeRootValues.size()];
		treeRootValues.copyInto(oa);

		// Roots are ordered by name length, longest first. Only the length is compared.
		Sort.sort(oa, 1, new Sort.Comparator() {
			public int compare(int index1, int index2) {
				return 0;
			}
			public int compare(Object obj1, Object obj2) {
				String str1 =
					((GtValue)obj1).getAttrListValue().getSingleValueForAttr("name").getStringValue();
				String str2 =
					((GtValue)obj2).getAttrListValue().getSingleValueForAttr("name").getStringValue();
				// We compare the strings in reverse order of length
				if (str1.length() - str2.length() < 0)
					return 1;
				else if (str1.length() - str2.length() > 0)
					return -1;
				else
					return 0;
			}
		});

		treeRootValues.removeAllElements();

		for (Object obj : oa)
			treeRootValues.addElement((GtValue)obj);

		GtAttr attr = null;
		GtValueList savesets = interaction().getClientInitialValues ().getValueListForAttr ("save set");
		GtAttr treeSelection = new GtAttr ("file_browser", 9);
		GtAttrList top = new GtAttrList ();
		GtAttrList client = top;
		GtAttrList current = client;
		String name = null;

		if (wizardPlugin.isNDMPClient()) {
			name = interaction().getNDMPClientName();
		} else {
			name = interaction().getRemoteAgentHost();
		}

		attr = new GtAttr ("name", new GtValue (name));
		current.addAttr (attr);

		// A single "All" save set selects the whole client node, with no children.
		if (savesets.size() == 1 && savesets.valueAt (0).getStringValue().equalsIgnoreCase("All")) {
			treeSelection.addValue (new GtValue (top));
		} else {
			attr = new GtAttr ("children", new GtValue (new GtAttrList ()));
			current.addAttr (attr);
			current = attr.getValueList ().valueAt (0).getAttrListValue ();
			client = current;

			for (int i = 0; i < savesets.size(); i++) {
				GtValue val = savesets.valueAt (i);
				String saveSet = val.getStringValue();

				// Save sets reduced to null by separator stripping are skipped.
				saveSet = wizardPlugin.stripTrailingPathSep (saveSet);

				if (saveSet == null) {
					continue;
				}

				for(GtValue value : treeRootValues)
				{
					String ss = null;
					String tmp = null;
					String tmpWithSlash = null;
					String matchingRoot = null;
					GtAttr a = null;
					StringTokenizer st;

					tmp = value.getAttrListValue().getSingleValueForAttr("name").getStringValue();
					tmpWithSlash = tmp;

					a = value.getAttrListValue().findAttr("match_case");
					if (a != null) {
						if (a.getValueList().valueAt(0).getBooleanValue()) {
							// Case-sensitive unix roots without a leading "/" also match save sets
							// written with one. For example, root "usr" matches "/usr/lib".
							if (wizardPlugin.getFilesystem().equals("unix") && tmp.startsWith("/") == false) {
								tmpWithSlash = "/" + tmp;
							}
							if (saveSet.startsWith(tmpWithSlash, 0) || saveSet.startsWith(tmp, 0)) {
								matchingRoot = tmp;
							}
						} else {
							// Case-insensitive roots compare both strings upper-cased.
							if (saveSet.toUpperCase().startsWith(tmp.toUpperCase(), 0)) {
								matchingRoot = tmp;
							}
						}
					} else {
						// Without a match_case flag, a plain case-sensitive prefix test is used.
						if (saveSet.startsWith(tmp, 0)) {
							matchingRoot = tmp;
						}
					}

					/*
					 * Strip the matching root from the save set; when the root was
					 * matched with a leading "/" added, the extra separator is skipped too.
					 */
					if (matchingRoot != null) {
						if ( ( (tmpWithSlash != null) && tmpWithSlash.equals(tmp) ) ||
						     (saveSet.startsWith("/", 0) == false) ) {
							// For root "/" and save set "/home/user" this yields "home/user". For
							// root "usr" and "/usr/lib" the else branch skips the added slash and
							// yields "/lib". The tokenizer discards any leftover leading
							// separator.
							ss = saveSet.substring(matchingRoot.length());
						} else {
							ss = saveSet.substring(matchingRoot.length() + 1);
						}

						attr = new GtAttr ("name", new GtValue (matchingRoot));
						current.addAttr (attr);

						// A save set equal to its root selects the root as a leaf.
						if (ss == null || ss.length() == 0) {
							attr = current.getAttr("children");
							if (attr != null) {
								current.remove(attr);
							}
						} else {
							attr = new GtAttr ("children", new GtValue (new GtAttrList ()));
							current.addAttr (attr);
							current = attr.getValueList ().valueAt (0).getAttrListValue ();
						}

						// Each remaining path component becomes a nested node, and only the last
						// has no children. "home/user" gives name "home" with child "user".
						st = new StringTokenizer (ss, wizardPlugin.getPathSep());
						while (st.hasMoreTokens()) {
							String tok = st.nextToken();
							current.addAttr (new GtAttr ("name", new GtValue (tok)));
							if (st.hasMoreTokens()) {
								attr = new GtAttr ("children", new GtValue (new GtAttrList ()));
								current.addAttr (attr);
								current = attr.getValueList ().valueAt (0).getAttrListValue ();
							}
						}
						treeSelection.addValue (new GtValue (top));
						// The next save set starts again at the client's children list.
						current = client;
						break;
					}
				}
			}
		}
		getPanel().setSelection("fs_wiz.file_browser", treeSelection);
	}

}
