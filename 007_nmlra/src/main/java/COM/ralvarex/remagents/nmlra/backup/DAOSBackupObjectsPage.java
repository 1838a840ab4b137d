package COM.ralvarex.remagents.nmlra.backup;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.remagents.common.BackupSetTree;
import COM.ralvarex.remagents.common.CommonWizardConfigApi;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.nmlra.common.NMLPluginConstants;
import COM.ralvarex.remagents.nmlra.common.NMLUtils;
import COM.ralvarex.util.Debug;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Page where the user backs up either the whole DAOS base directory or objects picked in a tree.
 * It writes NSR_BACKUP_PATHS and NSR_BACKUP_ALL_EXTENSIONS.
 */
public class DAOSBackupObjectsPage extends NMLPluginPage implements CommonWizardConfigApi
{
	BackupSetTree bTree;
    /**
     * Base directory the tree was last built for. It is set by listVisibilityObjects(null) and
     * compared case-insensitively to detect a changed base directory.
     */
    String currentDAOSPath = "";
	
	public DAOSBackupObjectsPage(NMLConfigWizardPlugin wizPlugin, 
	        						String Id,
								 	String name, 
								 	int LotusPageIndex) 
	{
		super(wizPlugin, Id, name, LotusPageIndex);
		Debug.println(1, "DAOSBackupObjectsPage.DAOSBackupObjectsPage() is called.");
	}

	public void gtActionPerformed(GtActionEvent wizEvent)
	{
		Debug.println(1, "DAOSBackupObjectsPage.gtActionPerformed() is called.");
		// Tree events go to bTree. A radio change re-checks the selection so Next reflects the new
		// choice.
		if (wizEvent.getName().equalsIgnoreCase("lotus_wiz.daos_backup_browser")) {
			bTree.processBackupSetTree(wizEvent);
			Debug.println(1, "DAOSBackupObjectsPage.gtActionPerformed(): " +
							"event is sent to BackupSetTree: " + wizEvent.getName());
		} else if (wizEvent.getName().equalsIgnoreCase("lotus_wiz.daos_backup_type_radio_pane")) {
			verifybTreeSelection();
		}
	}

	
	public boolean gtNextPerformed(GtActionEvent wizEvent)
	{
		Debug.println(1, "DAOSBackupObjectsPage.gtNextPerformed() is called.");
		return processUserInput(wizEvent);
	}

	public boolean gtBackPerformed(GtActionEvent wizEvent)
	{
		Debug.println(1, "DAOSBackupObjectsPage.gtBackPerformed() is called.");
		if(NMLPlugin.isFurthestPage(this))
		{
			// If user is viewing a page reviewed before, 
			// the furtherest page reached will not change
			// no validation of data is done
			return true;
		}
		else
		{
			return processUserInput(wizEvent);
		}
	}

	public boolean gtHyperLinkPerformed(GtActionEvent wizEvent)
	{
		Debug.println(1, "DAOSBackupObjectsPage.gtHyperLinkPerformed() is called.");
		if(NMLPlugin.isFurthestPage(this) && NMLPlugin.interaction.isCreate())
		{
			// If user is viewing a page reviewed before, 
			// the furtherest page reached will not change
			// No validation of data is done
			return true;
		}
		else
		{
			return processUserInput(wizEvent);
		}
	}

	
	protected boolean processUserInput(GtActionEvent wizEvent) 
	{
		Debug.println(1, "DAOSBackupObjectsPage.processUserInput() is called.");
		// Validation runs before DAOSBkConfigEntry is changed. On failure, a dialog is shown and
		// the event is cancelled.
		if(!verifybTreeSelection())
		{
			// if no objects are selected, a dialog telling so
			// is popped out
			GwtDialog.exceptionDialog(NMLPlugin.interaction.getServiceProvider(),
					new Exception(
							NMLPluginConstants.LOTUS_WIZ_NO_OBJECTS_ARE_SELECTED));
			
			// the event is canceled
			wizEvent.cancelEvent();
			return false;
		}
		
		// gets rid of the existing entries
		NMLPlugin.DAOSBkConfigEntry.remove("NSR_BACKUP_PATHS");
		
		//verifies that the radio button for backing up the directory is activated
		String radioButtonChoice = Utils.getValueTrim(wizard, 
									"lotus_wiz.daos_backup_type_radio_pane").toString();
									
		// The directory choice stores the base directory as the single path. Otherwise the paths
		// come from the tree selection. Both branches end with NSR_BACKUP_ALL_EXTENSIONS set to
		// TRUE.
		if(radioButtonChoice.equalsIgnoreCase(NMLPluginConstants.LOTUS_WIZ_DAOS_BACKUP_DIR))
		{
			NMLPlugin.DAOSBkConfigEntry.addValue("NSR_BACKUP_PATHS", 
			        NMLPlugin.DAOSBkConfigEntry.getFirstValue("NSR_DAOS_BASE_DIR"));
		}
		else
		{
			// removes the backup extensions entry
			NMLPlugin.DAOSBkConfigEntry.remove("NSR_BACKUP_ALL_EXTENSIONS");
			
			// updates the NSR_BACKUP_PATHS entry from the selection in the tree
			NMLUtils.addPathsRapValEntry("NSR_BACKUP_PATHS",
			        					NMLPlugin.DAOSBkConfigEntry, 
			        					bTree, 
			        					NMLPlugin.pathSep);
		}
		
		// all extensions of the backup paths are backed up
		NMLPlugin.DAOSBkConfigEntry.setValue("NSR_BACKUP_ALL_EXTENSIONS", "TRUE");
		
		return true;
	}

	public void updatePage(GtActionEvent gae)
	{
		Debug.println(1, "DAOSBackupObjectsPage.updatePage() is called.");
		String daosBasePath = NMLPlugin.DAOSBkConfigEntry.getFirstValue("NSR_DAOS_BASE_DIR");
		// if no DAOS base directory is set in DAOSBkConfigEntry, a dialog asks
		// the user whether to go and specify the base directory now
		if(NMLPlugin.DAOSBkConfigEntry != null && NMLPlugin.DAOSBkConfigEntry.getFirstValue("NSR_DAOS_BASE_DIR") == null)
		{
			String response = GwtDialog.questionDialog(
								NMLPlugin.interaction.getServiceProvider(),
								NMLPluginConstants.LOTUS_WIZ_PAGE_DAOS_BACKUP_OBJ_DAOS_BASE_NOT_SPECIFIED);
								
			// if the response is no, the update is cancelled
			if(response.equals(GwtDialog.NO_BUTTON))
			{
				gae.cancelEvent();
				return;
			}
			// if yes, the wizard goes to the Lotus home page 
			else
			{
				NMLPlugin.interaction.getWizard().setCurrentPage(
											NMLPluginConstants.LOTUS_WIZ_PAGE_LOTUS_HOME_SIDEBAR);
											
				// updates the home page
				NMLPlugin.pages.get("page_lotus_home").updatePage(gae);
				// the event is cancelled
				gae.cancelEvent();
				return;
			}
		}
		
		// nothing to do if the page was updated already for the same base directory
		if(hasBeenUpdated && currentDAOSPath.equalsIgnoreCase(daosBasePath))
		{
			return;
		}
		else
		{
			hasBeenUpdated = true;
		}
				
		// When editing or using a configuration file, the radio choice is the directory only if
		// NSR_BACKUP_PATHS is null or holds exactly one value equal to the base. For example,
		// {base} gives the directory and {base\a, base\b} gives individual files. bTree is cleared
		// so the tree is rebuilt.
		if(!NMLPlugin.interaction.isCreate() || NMLPlugin.configurationFileUsed)
		{
			LinkedHashSet<GtValue> paths = (LinkedHashSet)
											NMLPlugin.DAOSBkConfigEntry.getValues("NSR_BACKUP_PATHS");
			
			if(	paths != null &&
				(paths.size() != 1 ||
				!paths.toArray()[0].toString().equalsIgnoreCase(
						NMLPlugin.DAOSBkConfigEntry.getFirstValue("NSR_DAOS_BASE_DIR"))))
			{
				Utils.updateValuesForRadioPane(wizard, 
						"lotus_wiz.daos_backup_type_radio_pane", 
						NMLPluginConstants.LOTUS_WIZ_DAOS_BACKUP_IND_FILES);
			}
			else
			{
				Utils.updateValuesForRadioPane(wizard, 
						"lotus_wiz.daos_backup_type_radio_pane", 
						NMLPluginConstants.LOTUS_WIZ_DAOS_BACKUP_DIR);
			}
			bTree = null;
		}
		// a new Backupset Tree is created in two cases:
		// 1. if the backupset Tree is null
		// 2. if the Lotus home base directory changed
		if(bTree == null ||
			currentDAOSPath != null && 
			!currentDAOSPath.equalsIgnoreCase(
					NMLPlugin.DAOSBkConfigEntry.getFirstValue(
										"NSR_DAOS_BASE_DIR")) ||
			!hasBeenUpdated)
		{
			refreshTree();
		}
	}
	
	private void refreshTree()
	{
		Debug.println(1, "DAOSBackupObjectsPage.refreshTree() is called.");
		// Does nothing until updatePage has run once.
		if(!hasBeenUpdated)
			return; 
		
		bTree = new BackupSetTree(this, true, (NMLPlugin.interaction.isCreate() && 
				!NMLPlugin.configurationFileUsed),"lotus_wiz.daos_backup_browser", NMLPlugin.interaction);
		
		// initial processing of the new tree
		Object dummy = new Object();
		// A throwaway event drives the initial processing of the new tree.
		bTree.processBackupSetTree(new GtActionEvent(dummy, "", "", dummy));
		Debug.println(1, "DAOSBackupObjectsPage.refreshTree(): " +
				"The BackupSet tree is refreshed.");
	}
	
	/**--------------------------------------------------------
	 * This function checks that either the whole DAOS directory
	 * is chosen for backup or objects are selected in the tree
	 * 
	 * @return - true if the directory option is chosen or the
	 * 			 tree selection is valid, false otherwise
	 --------------------------------------------------------*/
	private boolean verifybTreeSelection()
	{
		Debug.println(1, "DAOSBackupObjectsPage.verifybTreeSelection() is called.");
		// verifies that the radio button for backing up the directory is activated
		String radioButtonChoice = 
					RemoteAgentWizard.getValueForAttr(NMLPlugin.interaction.getWizard(), 
						"lotus_wiz.daos_backup_type_radio_pane", 
						"daos_backup_type_radio_pane").
						toString();
		
		// The directory choice is always valid and enables Next. The tree choice is valid only if
		// the tree exists and its selection verifies.
		if(radioButtonChoice.equalsIgnoreCase(NMLPluginConstants.LOTUS_WIZ_DAOS_BACKUP_DIR))
		{
			enableNext();
			return true;
		}
		else
		{
			return (bTree != null && (bTree.verifySelectionAndReturnResult()));
		}
	}

	public GtValueList listSelectedObjects()
	{
		Debug.println(1, "DAOSBackupObjectsPage.listSelectedObjects() is called.");
		// A fresh create without a configuration file preselects nothing. This matches the flag
		// passed to BackupSetTree in refreshTree.
		if(NMLPlugin.interaction.isCreate() && !NMLPlugin.configurationFileUsed) 
		{
			return new GtValueList();
		}
	
		GtAttrList selectionTree = new GtAttrList();
		
		String daosPath = NMLPlugin.DAOSBkConfigEntry.getFirstValue("NSR_DAOS_BASE_DIR");
		StringTokenizer tokenizer = null;
		GtAttrList currentNode = null;
		GtAttrList tempNode = null;
		
		
        // adds the base directory ////////////////////////////
		selectionTree.add(new GtAttr("name", new GtValue(daosPath)));
		selectionTree.add(new GtAttr("object_type", new GtValue("dir")));
        
        ////////////////////////////////////////////////////////
        
        // add all paths in NSR_BACKUP_PATHS to the selectionTree
		// object below the base directory
		if(NMLPlugin.DAOSBkConfigEntry.getValues("NSR_BACKUP_PATHS") == null)
		{
			// No stored paths gives null rather than the root alone.
			return null;
		}
		
		for(Iterator iterator = NMLPlugin.DAOSBkConfigEntry.getValues("NSR_BACKUP_PATHS").iterator(); 
				iterator.hasNext(); )
		{
			currentNode = selectionTree;
			String currentPath = iterator.next().toString();
			// Each path is expected to begin with the base directory, and its length is cut off
			// unchecked. For example, base C:\daos and path C:\daos\a\b.nlo with separator \ give
			// the tokens a and b.nlo.
			tokenizer = new StringTokenizer(currentPath.substring(daosPath.length(),
										currentPath.length()), 
											String.valueOf(NMLPlugin.pathSep));
			while(tokenizer.hasMoreTokens())
			{
				String nodeName = tokenizer.nextElement().toString();
				if((tempNode =NMLUtils.getChild(currentNode, nodeName)) != null)
				{
					currentNode = tempNode;
				}
				else
				{
					// Existing nodes are reused, so shared prefixes merge. A newly created last
					// component is typed file, and any earlier one is typed dir.
					String nodeType = tokenizer.hasMoreTokens()?
							"dir":
							"file";
						
					currentNode = NMLUtils.addAChild(currentNode,
								        		nodeName,
												nodeType);
				}

			}
		}
		
		GtValueList result = new GtValueList();
		result.add(new GtValue(selectionTree));
		return result;
	}

	public GtValueList listVisibilityObjects( Vector<GtValueList> pathComponents )
	{
		Debug.println(1, "DAOSBackupObjectsPage.listVisibilityObjects(Vector<GtValueList> pathComponents) is called.");
		// A null argument requests the root. Recording the base directory here lets updatePage
		// notice a later change.
		if(pathComponents == null)
		{
			String daosPath = NMLPlugin.DAOSBkConfigEntry.getFirstValue("NSR_DAOS_BASE_DIR");
			currentDAOSPath = new String(daosPath);
			
			GtAttrList root = new GtAttrList();
			root.addAttr(new GtAttr("name", new GtValue(daosPath)));
			root.addAttr(new GtAttr("object_type", new GtValue("dir")));
			
			GtValueList list = new GtValueList();
			list.add(new GtValue(root));
			return list;
		}
		try
		{
			// Errors are logged and reported as null.
			return NMLPlugin.listDirectory(pathComponents, 
					null, 
					NMLPlugin.pathSep, 
					NMLPlugin.fsUtils.getOSType());
		}catch(Exception ex)
		{
			Debug.println(1, "DAOSBackupObjectsPage.listVisibilityObjects():" +
							"Exception raised: " + ex.getMessage());
			ex.printStackTrace();
			return null;
		}
	}

	public GtAttrList listVisibilityObjects()
	{
		Debug.println(1, "DAOSBackupObjectsPage.listVisibilityObjects() is called.");
		return null;
	}
}
