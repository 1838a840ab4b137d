package COM.ralvarex.remagents.fsra;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.remote.RemoteAgentConfigApi;
import COM.ralvarex.networker.remote.RemoteAgentConfigWizardInteractionApi;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.util.HashMap;

/**
 * Wizard plug-in that registers one set of pages chosen by client mode (Smart Snap, PowerSnap, NAS
 * or plain file system) and forwards wizard events to those pages.
 */
public class FileSystemConfigWizardPlugin implements RemoteAgentConfigApi
{

	public enum FilesystemPages
	{
		SELECT_FS_OBJECTS_TO_CONFIG;
	};

	public enum PowersnapPages
	{
		SELECT_PS_ARRAYS_TO_CONFIG;
	};
	
	public enum SmartSnapPages
	{
		ENTER_SMART_SNAP_WWNS;
	};

	public enum NASPages
	{
	    SPECIFY_DEVICE_CREDENTIALS,
	    VERIFY_DEVICE_VENDOR_INFORMATION,
	    SELECT_FS_OBJECT_CONFIG,
	    SPECIFY_PS_LOCATION
	};
	
	/**
	 * All three maps hold the same page objects. The index map fixes the visiting order, the name
	 * map serves Next, Back and current-page lookups, and the sidebar map serves sidebar clicks.
	 */
	RemoteAgentConfigWizardInteractionApi	interaction;
	HashMap<Integer, ConfigWizardPage>		pageIndexToPage;
	HashMap<String, ConfigWizardPage>		pageNameToPage;
	HashMap<String, ConfigWizardPage>		pageSidebarToPage;
	
	private String	filesystem	= null;
	protected boolean isWindowDR = false;
	boolean   hasDROffFlag = false;
	/**
	 * modifyWizardAttributeDisplay returns these arrays as they are, so the caller receives the
	 * fields themselves, not copies.
	 */
	private int[]		pageMapFS	    = {-1, -2};
	private int[]		pageMapRawSnap  = {-1};
	private int[]		pageMapfSPS	    = {-2, -1};
	private int[]		pageMapNAS	    = {1, 2, 3, -1};

	public void setInteractionApi(RemoteAgentWizardInteractionApi interaction)
	{
		// Throws ClassCastException unless the interaction also implements the config API. The
		// overload must run first, because isDRSupported is given this.interaction.
		setInteractionApi((RemoteAgentConfigWizardInteractionApi) interaction);
		isWindowDR = FileSystemUtil.isDRSupported(this.interaction);
	}

	public void setInteractionApi(RemoteAgentConfigWizardInteractionApi interaction)
	{
		// Must be assigned before the mode checks below, which read this field, not the parameter.
		this.interaction = interaction;

		/*
		 * Register the configuration wizard pages with the plug-in wizard using
		 * numeric indexes.
		 */
		pageIndexToPage = new HashMap<Integer, ConfigWizardPage>();
		
		// PowerSnap is tested before NAS, so a client reporting both gets PowerSnap pages. The
		// same branch order is repeated for the name map, the sidebar map and
		// getWizardDataAttrName. Changing one without the others makes ordinal or name lookups
		// return null. Every enum starts its ordinals at 0, so only one mode's pages can be
		// registered at a time.
		if(isPowerSnapConfigured())
		{
			// Assumes getRemoteAgentBackupType() is non-null for PowerSnap clients. The match is
			// exact and case-sensitive.
			if(interaction.getRemoteAgentBackupType().compareTo("Smart Snap") == 0)
			{
				pageIndexToPage.put(SmartSnapPages.ENTER_SMART_SNAP_WWNS.ordinal(), new SmartSnapAddPage(this));
			}
			else
			{
				pageIndexToPage.put(PowersnapPages.SELECT_PS_ARRAYS_TO_CONFIG.ordinal(), new PowerSnapFileSystemBrowsePage(this));
			}
		}
		else if(isNASConfigured())
		{
		    pageIndexToPage.put(NASPages.SPECIFY_DEVICE_CREDENTIALS.ordinal(), new NasFilesystemSpecifyCredentialsPage(this));
			pageIndexToPage.put(NASPages.VERIFY_DEVICE_VENDOR_INFORMATION.ordinal(), new NasFilesystemVerifyVendorPage(this));
			pageIndexToPage.put(NASPages.SELECT_FS_OBJECT_CONFIG.ordinal(), new NasFilesystemSelectObjectsPage(this));
			pageIndexToPage.put(NASPages.SPECIFY_PS_LOCATION.ordinal(), new NasFilesystemSpecifyPSLocationPage(this));
		}
		else		
		{
			pageIndexToPage.put(FilesystemPages.SELECT_FS_OBJECTS_TO_CONFIG.ordinal(), new FilesystemBrowsePage(this));
		}
		
		/*
		 * Register the configuration wizard pages with the plug-in wizard using
		 * String names.
		 */
		pageNameToPage = new HashMap<String, ConfigWizardPage>();
		
		if(isPowerSnapConfigured())
		{
			if(interaction.getRemoteAgentBackupType().compareTo("Smart Snap") == 0)
			{
				// Values come from the index map, so each name resolves to the same page instance
				// registered above.
				pageNameToPage.put("page_ps_raw_array_wwn_enter", pageIndexToPage.get(SmartSnapPages.ENTER_SMART_SNAP_WWNS.ordinal()));
			}
			else
			{
				pageNameToPage.put("page_ps_array_browse", pageIndexToPage.get(PowersnapPages.SELECT_PS_ARRAYS_TO_CONFIG.ordinal()));
			}
		}
		else if(isNASConfigured())
		{
		    pageNameToPage.put("page_nas_device_credentials", pageIndexToPage.get(NASPages.SPECIFY_DEVICE_CREDENTIALS.ordinal()));
		    pageNameToPage.put("page_nas_vendor_information", pageIndexToPage.get(NASPages.VERIFY_DEVICE_VENDOR_INFORMATION.ordinal()));
		    pageNameToPage.put("page_nas_system_objects", pageIndexToPage.get(NASPages.SELECT_FS_OBJECT_CONFIG.ordinal()));
		    pageNameToPage.put("page_nas_snapshot_location", pageIndexToPage.get(NASPages.SPECIFY_PS_LOCATION.ordinal()));
		}
		else
		{
			pageNameToPage.put("page_browse", pageIndexToPage.get(FilesystemPages.SELECT_FS_OBJECTS_TO_CONFIG.ordinal()));
		}

		
		pageSidebarToPage = new HashMap<String, ConfigWizardPage>();
		if(isPowerSnapConfigured())
		{
			if(interaction.getRemoteAgentBackupType().compareTo("Smart Snap") == 0)
			{
				pageSidebarToPage.put(FSPluginConstants.GTA_NWFSRAWIZ_PAGE_PS_SMART_SNAP_SIDEBAR, pageIndexToPage.get(SmartSnapPages.ENTER_SMART_SNAP_WWNS.ordinal()));
			}
			else
			{
				pageSidebarToPage.put(FSPluginConstants.GTA_NWFSRAWIZ_PAGE_PS_ARRAY_BROWSE_SIDEBAR, pageIndexToPage.get(PowersnapPages.SELECT_PS_ARRAYS_TO_CONFIG.ordinal()));
			}
		}
		else if(isNASConfigured())
		{
		    pageSidebarToPage.put(FSPluginConstants.GTA_NWNASWIZ_PAGE_DEVICE_CREDENTIALS_SIDEBAR, pageIndexToPage.get(NASPages.SPECIFY_DEVICE_CREDENTIALS.ordinal()));
		    pageSidebarToPage.put(FSPluginConstants.GTA_NWNASWIZ_PAGE_VENDOR_INFORMATION_SIDEBAR, pageIndexToPage.get(NASPages.VERIFY_DEVICE_VENDOR_INFORMATION.ordinal()));
		    pageSidebarToPage.put(FSPluginConstants.GTA_NWNASWIZ_PAGE_NAS_SYSTEM_OBJECTS_SIDEBAR, pageIndexToPage.get(NASPages.SELECT_FS_OBJECT_CONFIG.ordinal()));
		    pageSidebarToPage.put(FSPluginConstants.GTA_NWNASWIZ_PAGE_NAS_SNAPSHOT_LOCATION_SIDEBAR, pageIndexToPage.get(NASPages.SPECIFY_PS_LOCATION.ordinal()));
		}
		else
		{
			pageSidebarToPage.put(FSPluginConstants.GTA_NWFSRAWIZ_PAGE_BROWSE_SIDEBAR, pageIndexToPage.get(FilesystemPages.SELECT_FS_OBJECTS_TO_CONFIG.ordinal()));			
		}
	}

	/*
	 * This function is called when the wizard is being initialized. Here we are passing in
	 * the customized page ordering and naming.
	 */
	public int[] modifyWizardAttributeDisplay(GtAttrList attributeDisplay) throws Exception
	{
		if (isNASClient() && !isPowersnapClient())
		{
		    return pageMapNAS;
		}
		else if( isPowersnapClient() )
		{
			if(interaction.getRemoteAgentBackupType().compareTo("Smart Snap") == 0)
			{
				return pageMapRawSnap;
			}
			else
			{
				return pageMapfSPS;
			}
		}
		else
		{
			return pageMapFS;
		}
	}

	/*
	 * This function is called when the wizard needs to create an instance of the current state.
	 */
	public GtAttrList getWizardInstance() throws Exception
	{
		// Every page is handed the same client initial values.
		GtAttrList al = interaction.getClientInitialValues();

		/*
		 * Walk all the pages, invoking the getInitialWizardAttrs on each page and
		 * collecting the attributes each page returns.
		 */
		GtAttrList instanceData = new GtAttrList();
		// Visits ordinals 0 to size-1, so page ordinals must be contiguous from 0. A gap would
		// leave the highest page unvisited.
		for(int i = 0; i != -1 && i != -2 && i < pageIndexToPage.size(); i++)
		{
			ConfigWizardPage page = pageIndexToPage.get(i);
			if(page != null)
			{
				GtAttrList pal = page.getInitialWizardAttrs(al);
				if(pal != null)
				{
					instanceData.addAll(pal);
				}
			}
		}

		if(instanceData != null && instanceData.size() > 0)
		{
			/*
			 * Pack all the wizard instance data into a single instance data attr list.
			 */
			GtAttr attr = new GtAttr(getWizardDataAttrName(), new GtValue(instanceData));
			instanceData = new GtAttrList();
			instanceData.addAttr(attr);
			return instanceData;
		}
		else
		{
			return null;
		}
	}

	/**
	 * This name is also the prefix tested on info_signed_on events and on names such as
	 * "fs_wiz.file_browser" in gtActionPerformed.
	 */
	private String getWizardDataAttrName()
	{
		String dataAttrName;
		if(isPowerSnapConfigured())
		{
			if(interaction.getRemoteAgentBackupType().compareTo("Smart Snap") == 0)
			{
				dataAttrName = "smart_snap_wiz";
			}
			else
			{
				dataAttrName = "fsps_wiz";
			}
		}
		else if(isNASConfigured())
		{
		    dataAttrName = "nasrec_wiz";
		}
		else
		{
			dataAttrName = "fs_wiz";
		}
		
		return dataAttrName;
	}

	public GtObject getWizardMeta() throws Exception
	{
                GtObject meta;

		/*
		 * Get the basic wizard meta data, which creates the attrs, values and display
		 * for the wizard page navigation.
		 */
		if (isNASClient() && !isPowersnapClient())
		{
		    meta = Util.getGuiMetaObject(getClass(), "/oily/fsra/meta", "nas_wizard_plugin");
		}
		else if(interaction.getRemoteAgentBackupType().compareTo("Smart Snap") == 0)
		{
			meta = Util.getGuiMetaObject(getClass(), "/oily/fsra/meta", "smart_snap_wizard_plugin");
		}
		else
		{
			meta = Util.getGuiMetaObject(getClass(), "/oily/fsra/meta", "filesystem_wizard_plugin");
		}

		/*
		 * Walk all the pages, invoking getWizardMeta on each page. Since the object is being
		 * reused and updated, the wizard ends up with all the page data.
		 */
		for(int i = 0; i != -1 && i != -2 && i < pageIndexToPage.size(); i++)
		{
			ConfigWizardPage page = pageIndexToPage.get(i);
			if(page != null)
			{
				meta = page.getWizardMeta(meta);
			}
		}

		return meta;
	}

	/*
	 * Collects the config attributes of all pages to send to the server.
	 */
	public GtAttrList getClientCreateAttrs()
	{
		// Returns an empty list, never null, when no page has config attributes.
		GtAttrList results = new GtAttrList();

		for(int i = 0; i < pageIndexToPage.size(); i++)
		{
			ConfigWizardPage page = pageIndexToPage.get(i);

			if(page != null)
			{
				GtAttrList al = page.getConfigAttrs();
				if(al != null && al.size() > 0)
				{
					for(int j = 0; j < al.size(); j++)
					{
						results.addAttr(al.get(j));
					}
				}
			}
		}

		return results;
	}
	
	/*
	 * No group create attributes are provided.
	 */
	public GtAttrList getGroupCreateAttrs()
	{
		return null;
	}

	/*
	 * Collects the review contents of all pages, summarizing what will be created.
	 */
	public GtAttrList getClientCreateReviewContents()
	{
		GtAttrList results = new GtAttrList();

		for(int i = 0; i < pageIndexToPage.size(); i++)
		{
			ConfigWizardPage page = pageIndexToPage.get(i);
			if(page != null)
			{
				GtAttrList al = page.getConfigReviewContents();
				results.addAll(al);
			}
		}

		return results;
	}

	/*
	 * Determines if the remote device supports dedup.
	 */
	public boolean isDedupSupported()
	{ 
		return true;
	}

	/*
	 * Determines if the remote device supports client-direct.
	 */
	public boolean isClientDirectSupported()
	{ 
		return true;
	}

	public boolean isDataDomainPoolSupported()
	{ 
		return true;
	}
	public boolean isMediaPoolSupported()
	{ 
		return true;
	}

	/*
	 * Determines if the client supports PowerSnaps.
	 */
	public boolean isPowerSnapConfigured()
	{
		return isPowersnapClient();
	}

        /*
	 * Determines if the client device supports NAS configuration.
	 */
	public boolean isNASConfigured()
	{
		return isNASClient();
	}
	/*
	 * Checkpoint restart is supported for all clients except ones with PowerSnaps configured.
	 */
	public boolean isCheckpointRestartSupported()
	{ 
		return !isPowersnapClient(); 
	}

	/*
	 * Determines if block based backup is on by default.
	 * This function always returns <code>false</code> for file system clients.
	 */
	public boolean isBlockBasedBackupByDefault()
	{ 
		return false; 
	}

	/*
	 * The user interface calls this function in response to various events on the page. This
	 * plug-in interface acts as a dummy message wrapper for the registered pages when the
	 * page needs to process the data for the action event. Depending on the action made by the
	 * user, the pre- and post-processing methods on two different pages may be called.
	 */
	public void gtActionPerformed(GtActionEvent e)
	{
		// For Next, Back and sidebar clicks, postProcessPage always runs on the current page
		// first. If it returns false, the event is cancelled and the target page is never
		// pre-processed.
		GwtWizard wizard = interaction.getWizard();

		if(FileSystemUtil.isCommand(e, GwtWizard.NEXT_BUTTON))
		{
			/*
			 * If the user requests to move to the next page, get the current page and ask it
			 * to post-process the current page data. Then, get the next page and ask it to
			 * pre-process its page data.
			 */
			ConfigWizardPage page = pageNameToPage.get(FileSystemUtil.getCurrentPageName(wizard));
			if(page != null && !page.postProcessPage(e))
			{
				e.cancelEvent();
				return;
			}

			// The target page is found from the wizard's next page name before navigation happens.
			// Names not in pageNameToPage are ignored.
			String pageName = FileSystemUtil.getNextPageName(wizard);
			page = pageNameToPage.get(pageName);
			if(page != null)
			{
				page.preProcessPage(e);
			}
		}
		else if(FileSystemUtil.isCommand(e, GwtWizard.BACK_BUTTON))
		{
			/*
			 * If the user requests to move to the previous page, get the current page and ask
			 * it to post-process the current page data. Then, get the previous page and ask
			 * it to pre-process its page data.
			 */
			ConfigWizardPage page = pageNameToPage.get(FileSystemUtil.getCurrentPageName(wizard));
			if(page != null && !page.postProcessPage(e))
			{
				e.cancelEvent();
				return;
			}

			page = pageNameToPage.get(FileSystemUtil.getPreviousPageName(wizard));
			if(page != null)
			{
				page.preProcessPage(e);
			}
		}
		else if(FileSystemUtil.isCommand(e, "click") && e.isName("Sidebar"))
		{
                        /*
			 * If the user requested to move to a new page via the sidebar, get the current page and
			 * ask it to post-process the current page data. Then, get the new page and ask
			 * it to pre-process its page data.
			 */
			ConfigWizardPage page = pageNameToPage.get(FileSystemUtil.getCurrentPageName(wizard));
			if(page != null && !page.postProcessPage(e))
			{
				e.cancelEvent();
				return;
			}

			// A sidebar click carries the sidebar key in its event data, not a page name, which is
			// why a separate sidebar map is needed.
			page = pageSidebarToPage.get(e.getData());
			if(page != null)
			{
				page.preProcessPage(e);
			}
		}
                else if(FileSystemUtil.isCommand(e, "info_signed_on"))
		{
			/*
			 * When data for the wizard data attribute is received from the server,
			 * pass the event on to every registered page.
			 */
                        if(e.getName().startsWith(getWizardDataAttrName()))
                        {
                                // Every registered page sees this event, not only the current
                                // page. processPage results are ignored here, so the event is
                                // never cancelled.
                                for(ConfigWizardPage page : pageNameToPage.values())
                                {
                                        page.processPage(e);
				}
			}
		}
		else
		{
			ConfigWizardPage page = pageNameToPage.get(FileSystemUtil.getCurrentPageName(wizard));
			if (page == null) 
			{
			    // Fallback used when the current page name is not registered. Only the file
			    // system, PowerSnap and Smart Snap names are mapped. In NAS mode page stays null
			    // and the event passes through uncancelled.
			    if (e.getName().equals("fs_wiz.file_browser")){
					page = pageNameToPage.get("page_browse");
			    } else if (e.getName().equals("fsps_wiz.file_browser")){
					page = pageNameToPage.get("page_ps_array_browse");
			    } else if (e.getName().equals("smart_snap_wiz")){
					page = pageNameToPage.get("page_ps_raw_array_wwn_enter");
			    }

			}

			/*
			 * By default, pass on the user action to the current page.
			 */
			if(page != null && !page.processPage(e))
			{
				e.cancelEvent();
				return;
			}
		}
	}

	/*
	 * Determines if the client supports the browse page.
	 */
	public boolean isFileBrowseSupportedByClient()
	{
		boolean isSupported = false;

		// Any exception from the query or from reading the reply leaves the answer false.
		if( isNDMPClient() )
		{
			/*
			 * If the client is an NDMP client, we need to query the server as to
			 * whether the client supports browsing.
			 */
			GtObject query = new GtObject();
			query.addAttr(new GtAttr("message type", new GtValue("ndmp check support filebrowse")));

			try
			{
				GtObjectList res = interaction.sendRemoteAgentMessage(query, "ndmp_support_filebrowse");
				isSupported = res.get(0).getAttrList().getSingleValueForAttr("ndmp_support_filebrowse").getBooleanValue();
			}
			catch(Exception e)
			{
				Debug.println(e);
			}
		}
		else
		{
			// Clients that are not NDMP are always treated as browsable.
			isSupported = true;
		}

		return isSupported;
	}

	protected String getPathSep()
	{
		// setFilesystem must have been called first. Any value other than "unix" yields a
		// backslash.
		if(filesystem.equals("unix"))
		{
			return "/";
		}

		return "\\";
	}

	protected String getFilesystem()
	{
		return filesystem;
	}

	protected void setFilesystem(String filesystem)
	{
		this.filesystem = filesystem;
	}

	/*
	 * Traverses the tree node structure and builds up a list of leaf
	 * nodes.
	 */
	protected void traverseChildren(GtValueList results, GtValueList nodes, String path)
	{
		// Depth-first walk that collects only leaf paths, without duplicates. A null path marks
		// top-level nodes. Example on unix: node "usr" with leaf child "bin" gives "/usr/bin". On
		// windows: leaf "C:" gives "C:\", and "C:" with leaf child "temp" gives "C:\temp".
		for(int i = 0; i < nodes.size(); i++)
		{
			String newPath = null;
			GtAttrList al = nodes.valueAt(i).getAttrListValue();
			GtValueList children = al.getValueListForAttr("children");

			if(path == null)
			{
				newPath = al.getSingleValueForAttr("name").getStringValue();
				if(filesystem.equals("unix") && !newPath.startsWith(getPathSep(), 0))
				{
					newPath = getPathSep() + newPath;
				}
			}
			else
			{
				// Skips the separator when the parent already ends with one, so parent "/" and
				// child "usr" give "/usr", not "//usr".
				newPath = path + (path.endsWith(getPathSep()) ? "" : getPathSep()) + al.getSingleValueForAttr("name").getStringValue();
			}
				
			if(children != null && children.size() > 0)
			{
				traverseChildren(results, children, newPath);
			}
			else
			{
				/*
				 * On Windows, append a trailing backslash to roots. Otherwise it won't resolve
				 * as a proper path.
				 */
				if(filesystem.equals("windows") && newPath.endsWith(":"))
				{
					newPath += "\\";
				}

				if(!results.contains(new GtValue(newPath)))
				{
					results.addValue(new GtValue(newPath));
				}
			}
		}
	}

	protected String stripTrailingPathSep(String s)
	{
		// Removes every trailing separator, not just one: "C:\temp\\" becomes "C:\temp", and on
		// unix "/" becomes the empty string. Null is returned unchanged.
		if(s != null && s.endsWith(getPathSep()))
		{
			s = s.substring(0, s.length() - 1);
			return stripTrailingPathSep(s);
		}
		return s;
	}

	public boolean isCheckMirrorsSupported()
	{
		return isPowersnapClient();
	}

	/**
	 * Returns the PowerSnap check mirror information of the first page that provides it.
	 */
	public GtAttrList getPowerSnapCheckMirrorInformation()
	{
		// Returns the first non-null answer in ordinal order, or null when no page supplies one.
		for(int i = 0; i != -1 && i != -2 && i < pageIndexToPage.size(); i++)
		{
			ConfigWizardPage page = pageIndexToPage.get(i);
			if(page != null)
			{
				GtAttrList al = page.getPowerSnapCheckMirrorInformation();
				if(al != null)
				{
					return al;
				}
			}
		}
		
		return null;
	}

	/**
	 * Does the plug-in support the given Snapshot Control Module type.
	 * 
	 * @param scmType
	 *            The Snapshot Control Module type.
	 * @return The answer of the first registered page, or an error message if
	 *         there is no page.
	 */
	public String isPowerSnapSCMSupported(String scmType)
	{
		// Only the lowest-ordinal registered page is asked. The message is returned only when no
		// page is registered at all.
		for(int i = 0; i < pageIndexToPage.size(); i++)
		{
			ConfigWizardPage page = pageIndexToPage.get(i);
			if(page != null)
			{
				return page.isPowerSnapSCMSupported(scmType);
			}
		}
		
		return scmType + I18N.JI18N(92714, " The plug-in does not support the Snapshot Control Module.");
	}

    /*
     * Calls interaction.isNDMPClient, returning false instead of
     * propagating the error if the method does not exist.
     */
    protected  boolean isNDMPClient()
    {
        try {
            return interaction.isNDMPClient();
        } catch (NoSuchMethodError e){
            return false;
        }
    }

    /*
     * Similar to above.
     */
    protected  boolean isBlockBasedBackupClient()
    {
        try {

            return interaction.isBlockBasedBackupClient();
        
        } catch (NoSuchMethodError e)  {

            return false;
        }
    }

    /**
     * If the method is missing, the client counts as non-PowerSnap, and every PowerSnap branch is
     * skipped.
     */
    private  boolean isPowersnapClient()
    {
        try {
    
            return interaction.isPowersnapClient();
        
        } catch (NoSuchMethodError e) {

            return false;
    } 
    }

	/**
	 * If the method is missing, the client counts as non-NAS, and every NAS branch is skipped.
	 */
	private  boolean isNASClient()
    {
        try {
    
            return interaction.isNASClient();
        
        } catch (NoSuchMethodError e) {

            return false;
    } 
    }
    
    public boolean createRemoteAccessClients()
	{
		return true;
	}
}
