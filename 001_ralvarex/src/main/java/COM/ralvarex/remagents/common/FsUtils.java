package COM.ralvarex.remagents.common;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.framework.LServiceProvider;
import COM.ralvarex.networker.remote.RemoteAgentRecoverWizardInteractionApi;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.rpc.nulong_t;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

/**
 * File operations on a remote agent, sent through the wizard interaction or, when there is none,
 * the service provider. OS type, working directory and lib directory are cached per instance.
 */
public class FsUtils {
	private LServiceProvider provider = null;
	private nulong_t connection;
	private RemoteAgentWizardInteractionApi interaction = null;
	private String OSType = null;
	private boolean multiRAUsed = false; // Multi RA selected
	private String secondRAHost = null; // Host name of the second RA
	private String secondRAExecName = null; // Executable name of the second RA
	private String RACWD = null;
	private String DEFT_NSR_LIB_DIR = null;

	/**
	 * @param provider
	 *            service provider used to send the remote agent messages
	 */
	public FsUtils(LServiceProvider provider, nulong_t connection) {
		this.provider = provider;
		this.connection = connection;
	}

	/**
	 * @param interaction
	 *            Wizard which has a RA interaction
	 */
	public FsUtils(RemoteAgentWizardInteractionApi interaction) {
		this.interaction = interaction;
	}

	/**
	 * @param interaction
	 *            Wizard which has a RA interaction
	 */
	public FsUtils(RemoteAgentRecoverWizardInteractionApi interaction) {
		String osType = "";
		GtValue tmpGtVal = null;
		
		this.interaction = interaction;
		
		// Figure out the OS type while instantiating itself
		// so the results can be cached in OSType
		tmpGtVal = interaction.getWizardAttrValue("client OS type");
		
		// Without the attribute, OSType stays null and is fetched from the agent on first use.
		if (null != tmpGtVal)
		{
			osType = tmpGtVal.getStringValue();
			
			// Any value containing "windows", in any case, becomes "Windows"; everything else
			// becomes "Unix". getPathSep and isWindowOS depend on these exact spellings.
			if (osType.toLowerCase().contains("windows"))
				osType = "Windows";
			else
				osType = "Unix";
			
			OSType = osType;
		}
	}

	/**
	 * @param interaction
	 *            Wizard which has a RA interaction
	 */
	public FsUtils(RemoteAgentWizardInteractionApi interaction, String raHost,
			String raExecName, boolean secondRAInUsed) {
		this.interaction = interaction;
		// The second RA is enabled only when both host and executable name are non-empty.
		// Otherwise multiRAUsed stays false and both fields stay null.
		if (secondRAInUsed) {
			if (raHost != null && raHost.length() > 0 && raExecName != null
					&& raExecName.length() > 0) {
				multiRAUsed = secondRAInUsed;
				secondRAHost = new String(raHost);
				secondRAExecName = new String(raExecName);
			}
		}
	}

	/**
	 * Sets the second RA host and executable name; both are cleared when
	 * either one is null or empty
	 * 
	 * @param raHost
	 * @param raExecName
	 */
	public void setSecondRAsConfig(String raHost, String raExecName) {
		// Only the names change here. multiRAUsed is left as it was, so call setSecondRAUsed to
		// turn routing on.
		if (raHost == null || raExecName == null || raHost.length() == 0
				|| raExecName.length() == 0) {
			secondRAHost = null;
			secondRAExecName = null;
		} else {
			secondRAHost = new String(raHost);
			secondRAExecName = new String(raExecName);
		}
	}

	/**
	 * Whether the second RA is in use
	 * 
	 * @return
	 */
	public boolean isSecondRAUsed() {
		return multiRAUsed;
	}

	/**
	 * 
	 * @return Second RA host
	 */
	public String getSecondRAHost() {
		return secondRAHost;
	}

	/**
	 * 
	 * @return Second RA Executable name
	 */
	public String getSecondRAExecName() {
		return secondRAExecName;
	}

	/**
	 * 
	 * @param mRAUsed
	 * @return Whether it is success
	 */
	public boolean setSecondRAUsed(boolean mRAUsed) {
		if (!mRAUsed) {
			secondRAHost = null;
			secondRAExecName = null;
		} else {
			// Turning the second RA on fails, and leaves it off, until setSecondRAsConfig has
			// supplied both names.
			if (secondRAHost == null || secondRAExecName == null) {
				multiRAUsed = false;
				return false;
			}
		}
		multiRAUsed = mRAUsed;
		// Clears the cached OS type, because it may belong to the previously targeted agent. It is
		// fetched again on next use.
		OSType = null; // Reset
		return true;
	}

	/**
	 * Sends one request for all files and returns one flag per entry of files, in the same order.
	 * Adds attr_file and connection to the given object, so the caller's object is changed.
	 */
	protected Boolean[] execute(String[] files, GtObject object)
			throws Exception {
		GtValueList vl = new GtValueList();
		for (int i = 0; i < files.length; i++) {
			vl.addValue(new GtValue(files[i]));
		}
		GtAttr attr = new GtAttr("attr_file");
		attr.addValueList(vl);
		object.addAttr(attr);
		// The connection attribute is attached on every route, including the interaction ones.
		object.addAttr(new GtAttr("connection", new GtValue(connection)));
		Vector<String> types = new Vector<String>();
		types.addElement("fs_results");
		ArrayList ret = new ArrayList();
		GtObjectList gList = null;
		if (checkNoSecondRAInUse()) {
			// The provider route is taken only when no interaction was given. The second-RA route
			// always needs an interaction.
			if (interaction != null)
				gList = interaction.sendRemoteAgentMessage(object, types);
			else
				gList = provider.sendMessage("networker/remote_agent_sendmsg",
						object, types);
		} else {
			gList = interaction.sendRemoteAgentMessage(secondRAHost,
					secondRAExecName, object, types);
		}
		// Need to set AtrNames & AtrResults to check whether the
		// gList has fs_results.
		GtAttr atNames = null;
		GtAttr atResults = null;
		if (gList != null) {
			// The name and result attributes are remembered across all reply objects. The check
			// runs the first time both have been seen, even if they came from different objects.
			for (int i = 0; i < gList.size(); i++) {
				GtObject ob = gList.objectAt(i);
				GtAttrList aList = ob.getAttrList();
				for (int k = 0; k < aList.size(); k++) {
					attr = aList.get(k);
					// Set atResults for "results" and atNames for "name".
					if (attr.getName().equals("results"))
						atResults = attr;
					else if (attr.getName().equals("name"))
						atNames = attr;

					// Only when we ensure that both AtrNames & AtrResults are
					// not null, checks for the size of vlist
					if (atNames != null && atResults != null) {
						GtValueList vlNames = atNames.getValueList();
						GtValueList vlResults = atResults.getValueList();
						// Both lists must be exactly as long as files. A reply with extra or fewer
						// entries is rejected, not partly used.
						if (vlNames.size() != vlResults.size()
								|| vlNames.size() != files.length) {
							throw new Exception(I18N.JI18N(61709,
									"No match between filenames and results"));
						}
						for (int x = 0; x < files.length; x++) {
							// Result order follows files, not the reply. For example, files [a,b],
							// names [b,a] and results [true,false] give [false,true]. With a
							// repeated name, the first match wins.
							int indx = vlNames.indexOf(new GtValue(files[x]));
							if (indx < 0) {
								throw new Exception(I18N.JI18N(61710,
										"Result is missing for file:")
										+ files[x]);
							} else {
								ret.add(new Boolean(vlResults
										.get(indx).getBooleanValue()));
							}
						}

						// Exit for
						return (Boolean[]) ret.toArray(new Boolean[0]);
					}
				}
			}
		}
		// Reached when there is no reply at all, or no reply carried both "name" and "results".
		throw new Exception(I18N.JI18N(61711, "No results received"));
	}

	/**
	 * 
	 * @param file
	 * @return whether this file is writable
	 * @throws Exception
	 *             If unable to communicate with RA
	 */
	public Boolean isFileWritable(String file) throws Exception {
		ArrayList ar = new ArrayList();
		ar.add(file);
		// Exactly one flag comes back for the single file.
		Boolean[] b = areFilesWritable((String[]) ar.toArray(new String[0]));
		return (b[0]);
	}

	/**
	 * 
	 * @param files
	 * @return whether this file is writable
	 * @throws Exception
	 *             If unable to communicate with RA for file info.
	 */
	public Boolean[] areFilesWritable(String[] files) throws Exception {
		GtObject object = new GtObject();
		object.addAttr(new GtAttr("message type", new GtValue("is writable")));
		return (execute(files, object));
	}

	/**
	 * Change Ownership of the given file
	 * 
	 * @param file
	 * @param owner
	 * @return Whether success
	 * @throws Exception
	 */
	public Boolean chownFile(String file, String owner) throws Exception {
		ArrayList arFiles = new ArrayList();
		ArrayList arOwners = new ArrayList();
		arFiles.add(file);
		arOwners.add(owner);
		Boolean[] b = chownFiles(
				(String[]) arFiles.toArray(new String[0]),
				(String[]) arOwners.toArray(new String[0]));
		return (b[0]);
	}

	/**
	 * Change Ownership of the given file
	 * 
	 * @param files
	 * @param owners
	 * @return Whether success
	 * @throws Exception
	 */
	public Boolean[] chownFiles(String[] files, String[] owners)
			throws Exception {
		// owners is parallel to files: owners[i] becomes the owner of files[i].
		if (files.length != owners.length) {
			throw new Exception(I18N.JI18N(61712,
					"Number of files does not match number of owners"));
		}
		GtObject object = new GtObject();
		object.addAttr(new GtAttr("message type", new GtValue("chown files")));
		GtValueList vl = new GtValueList();
		for (int i = 0; i < files.length; i++) {
			vl.addValue(new GtValue(owners[i]));
		}
		GtAttr attr = new GtAttr("attr_user");
		attr.addValueList(vl);
		object.addAttr(attr);
		return execute(files, object);
	}

	/**
	 * @param file
	 * @return whether this file exist
	 * @throws Exception
	 *             If unable to communicate with RA for file info.
	 */
	public Boolean doesFileExist(String file) throws Exception {
		ArrayList ar = new ArrayList();
		ar.add(file);
		Boolean[] b = doFilesExist((String[]) ar.toArray(new String[0]));
		return (b[0]);
	}

	/**
	 * @param files
	 * @return whether these files exist
	 * @throws Exception
	 *             If unable to communicate with RA for file info.
	 */
	public Boolean[] doFilesExist(String[] files) throws Exception {
		GtObject object = new GtObject();
		object.addAttr(new GtAttr("message type", new GtValue("file exists")));
		return (execute(files, object));
	}

	/**
	 * @param file
	 * @return whether delete was successful
	 * @throws Exception
	 *             If unable to communicate with RA for file info.
	 */
	public Boolean deleteFile(String file) throws Exception {
		ArrayList ar = new ArrayList();
		ar.add(file);
		Boolean[] b = deleteFiles((String[]) ar.toArray(new String[0]));
		return (b[0]);
	}

	/**
	 * @param files
	 * @return whether delete was successful
	 * @throws Exception
	 *             If unable to communicate with RA for file info.
	 */
	public Boolean[] deleteFiles(String[] files) throws Exception {
		GtObject object = new GtObject();
		object.addAttr(new GtAttr("message type", new GtValue("delete files")));
		return (execute(files, object));
	}

	/**
	 * Current Working Directory of the RA
	 */
	public String getRAWorkingDirectory() {
		// Cached only after a successful answer. A failed request shows a dialog and returns null,
		// so the next call asks again. This always asks the primary RA.
		if (RACWD != null)
			return RACWD;
		GtObjectList res = null;
		GtObject query = new GtObject();
		query.addAttr(new GtAttr("message type", new GtValue("get CWD")));
		Vector<String> types = new Vector<String>();
		types.add("CWD");
		try {
			res = interaction.sendRemoteAgentMessage(query, types);
		} catch (Exception e) {
			GwtDialog.exceptionDialog(interaction.getServiceProvider(), e);
		}
		if (res != null && res.objectAt(0) != null
				&& res.objectAt(0).getAttrList() != null) {
			GtValue val = res.objectAt(0).getAttrList()
					.getSingleValueForAttr("CWD");
			if (val == null)
				return null;
			RACWD = val.getStringValue();
			return RACWD;
		}
		return null;
	}

	/**
	 * @return NSR_LIB_DIR of the RA
	 */
	public String getDefaultNSRLibDirectory() {

		// An empty cached value counts as not cached. The stored value is trimmed.
		if (!Utils.isNullEmptyString(DEFT_NSR_LIB_DIR))
			return DEFT_NSR_LIB_DIR;

		GtObjectList res = null;
		GtObject query = new GtObject();
		query.addAttr(new GtAttr("message type", new GtValue(
				"get Default NSR lib dir")));
		Vector<String> types = new Vector<String>();
		types.add("default_nsr_lib_dir");
		try {
			res = interaction.sendRemoteAgentMessage(query, types);
		} catch (Exception e) {
			GwtDialog.exceptionDialog(interaction.getServiceProvider(), e);
		}

		if (res != null && res.objectAt(0) != null
				&& res.objectAt(0).getAttrList() != null) {
			GtValue val = res.objectAt(0).getAttrList()
					.getSingleValueForAttr("default_nsr_lib_dir");
			if (val == null)
				return null;
			DEFT_NSR_LIB_DIR = val.getStringValue() == null ? null : val
					.getStringValue().trim();
			return DEFT_NSR_LIB_DIR;
		}
		return null;
	}

	/**
	 * @return OS Type of the RA
	 * @throws Exception
	 */
	public String getOSType() throws Exception {
		if (OSType != null)
			return OSType;
		GtObjectList res = null;
		GtObject query = new GtObject();
		query.addAttr(new GtAttr("message type", new GtValue("get OS Type")));
		Vector<String> types = new Vector<String>();
		types.add("OS Type");
		try {
			if (checkNoSecondRAInUse())
				res = interaction.sendRemoteAgentMessage(query, types);
			else
				res = interaction.sendRemoteAgentMessage(secondRAHost,
						secondRAExecName, query, types);
		} catch (Exception e) {
			throw e;
		}
		if (res != null && res.objectAt(0) != null
				&& res.objectAt(0).getAttrList() != null) {
			GtValue val = res.objectAt(0).getAttrList()
					.getSingleValueForAttr("OS Type");
			if (val == null)
				return null;
			// Stored exactly as the agent returns it, without the Windows/Unix mapping done by the
			// recover constructor.
			OSType = val.getStringValue();
			return OSType;
		}
		return null;
	}

	/**
	 * @return PathSep of the RA host
	 * @throws Exception
	 */
	public String getPathSep() throws Exception {
		if (OSType == null)
			OSType = getOSType();
		// Assumes getOSType produced a value. Only the exact string "Unix" gives "/"; anything
		// else gives a backslash.
		if (OSType.equals("Unix"))
			return "/";
		else
			return "\\";
	}

	public boolean isValidDirectory(String fullFilePath) throws Exception {
		if (fullFilePath == null || fullFilePath.length() == 0)
			return false;
		// Existence is checked for the directory part, not the file itself.
		String dir = getDirectory(fullFilePath);
		return (doesFileExist(dir));
	}

	/**
	 * Path to the directory
	 * 
	 * @param fullFilePath
	 * @return String path to directory
	 * @throws Exception
	 */
	public String getDirectory(String fullFilePath) throws Exception {
		if (fullFilePath == null || fullFilePath.length() == 0)
			return null;
		// The trailing separator is kept: "/opt/nsr/x.log" gives "/opt/nsr/". A path without a
		// separator is returned unchanged.
		int loc = fullFilePath.lastIndexOf(getPathSep());
		if (loc > -1)
			return fullFilePath.substring(0, loc + 1);
		else
			return fullFilePath;
	}

	/**
	 * 
	 * @param file
	 *            path
	 * @return contents in the file as string
	 * @throws Exception
	 */
	public String readFile(String file) throws Exception {
		String filecontent = null;
		GtObjectList res = null;
		GtObject query = new GtObject();
		query.addAttr(new GtAttr("message type", new GtValue("read file")));
		query.addAttr(new GtAttr("attr_file", new GtValue(file)));
		Vector<String> types = new Vector<String>();
		types.add("file_content");
		try {
			if (checkNoSecondRAInUse())
				res = interaction.sendRemoteAgentMessage(query, types);
			else
				res = interaction.sendRemoteAgentMessage(secondRAHost,
						secondRAExecName, query, types);
		} catch (Exception e) {
			throw e;
		}

		if (res != null && res.objectAt(0) != null
				&& res.objectAt(0).getAttrList() != null) {
			GtAttr lines = res.objectAt(0).getAttrList()
					.findAttr("file_content");
			if (lines == null)
				return null;
			GtValueList lines_vlist = lines.getValueList();
			if (lines_vlist == null)
				return null;
			// concatenate the contents
			filecontent = new String();
			Enumeration<GtValue> e = lines_vlist.values();
			while (e.hasMoreElements()) {
				GtValue val = e.nextElement();
				String line = val.getStringValue();
				filecontent += line;
			}
			return filecontent;
		}
		return null;
	}

	/**
	 * 
	 * @param filepath
	 * @param fileContent
	 *            GtValueList of lines in filecontent
	 * @throws Exception
	 */
	public void writeFile(String filepath, GtValueList fileContent)
			throws Exception {
		GtObjectList res = null;
		GtObject query = new GtObject();
		query.addAttr(new GtAttr("message type", new GtValue("write file")));
		query.addAttr(new GtAttr("attr_file", new GtValue(filepath)));
		GtAttr fileContentAttr = new GtAttr("file_content");
		fileContentAttr.addValueList(fileContent);
		query.addAttr(fileContentAttr);
		// No reply types are requested, and any reply is ignored. Success only means no exception
		// was thrown.
		Vector<String> types = new Vector<String>();
		try {
			if (checkNoSecondRAInUse())
				res = interaction.sendRemoteAgentMessage(query, types);
			else
				res = interaction.sendRemoteAgentMessage(secondRAHost,
						secondRAExecName, query, types);
		} catch (Exception e) {
			throw e;
		}
		return;
	}

	/**
	 * Returns false only when a second RA is enabled, both of its names are non-empty, and its
	 * host differs from the primary host, ignoring case. A second RA on the primary host uses the
	 * primary route.
	 */
	private boolean checkNoSecondRAInUse() {
		if (!multiRAUsed)
			return true;
		if (secondRAHost != null && secondRAExecName != null
				&& secondRAHost.length() != 0
				&& secondRAExecName.length() != 0)
			if (!secondRAHost.equalsIgnoreCase(interaction.getRemoteAgentHost()))
				return false;
		return true;
	}

	/**
	 * 
	 * @param nodePath
	 * @return null if no info (or) exception occured
	 */
	public String getNodeType(String nodePath) {
		GtObjectList res = null;
		GtObject query = new GtObject();
		Vector<String> types = new Vector<String>();
		query.addAttr(new GtAttr("message type", new GtValue("get node type")));
		types.addElement("get node type");
		query.addAttr(new GtAttr("node_path", new GtValue(nodePath)));
		try {
			res = interaction.sendRemoteAgentMessage(query, types);
		} catch (Exception ex) {
			ex.printStackTrace();
			Debug.println(1,
					"FsUtils.getNodeType():Exception raised: " + ex.getMessage());
			return null;
		}

		// Any missing piece of the reply, such as no object or no node_type attribute, ends here
		// and yields null.
		try {
			// check for the "node_type" attribute
			return res.firstElement().getAttrList()
					.getAttr("node_type").getValueList().getFirstValue()
					.toString();
		} catch (Exception ex) {
			Debug.println(1,
					"FsUtils.getNodeType():Exception raised: " + ex.getMessage());
			return null;
		}
	}
	
	public boolean isWindowOS() throws Exception {
		// An empty cached value is treated as unknown and fetched again.
		if(Utils.isNullEmptyString(OSType))
			OSType = getOSType();
		return Utils.compare(OSType, "Windows");
	}
	/**
	 * 
	 * @param nodePath
	 * @return -1 if no info (or) exception occured
	 */
	public int getNodeDeviceNum(String nodePath) {
		GtObjectList res = null;
		GtObject query = new GtObject();
		Vector<String> types = new Vector<String>();
		query.addAttr(new GtAttr("message type", new GtValue("get node device num")));
		types.addElement("get node device num");
		query.addAttr(new GtAttr("node_path", new GtValue(nodePath)));
		try {
			res = interaction.sendRemoteAgentMessage(query, types);
		} catch (Exception ex) {
			ex.printStackTrace();
			Debug.println(1,
					"FsUtils.getNodeDeviceNum():Exception raised: " + ex.getMessage());
			return -1;
		}

		// -1 is returned for both a failed request and a reply without node_device_num.
		try {
			// check for the "node_device_num" attribute
			return res.firstElement().getAttrList()
					.getAttr("node_device_num").getValueList().getFirstValue()
					.getIntValue();
		} catch (Exception ex) {
			Debug.println(1,
					"FsUtils.getNodeDeviceNum():Exception raised: " + ex.getMessage());
			return -1;
		}
	}
	
}
