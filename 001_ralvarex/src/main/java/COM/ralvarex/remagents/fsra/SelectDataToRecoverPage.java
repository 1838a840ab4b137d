package COM.ralvarex.remagents.fsra;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtConstants;
import COM.ralvarex.gst.GtMessageResponse;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.framework.GwtClientConnection;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.GtUtils;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;
import COM.ralvarex.gwt.gtpanel.components.CalendarFieldGtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.TreeGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.config.ConfigNWScheduleNode;
import COM.ralvarex.networker.recover.RecoverWizard;
import COM.ralvarex.networker.remote.RemoteAgentRecoverWizardInteractionApi;
import COM.ralvarex.remagents.common.CommonPluginConstants;
import COM.ralvarex.remagents.common.TreeTableUtil;
import COM.ralvarex.rpc.lg_uint64_t;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.MBT;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * The main page of the file system recover wizard. The user selects the data to recover by
 * browsing, searching or picking save sets, and the selections are collected in the recover list.
 */
public class SelectDataToRecoverPage extends FileSystemRecoverWizardPage
{
	// The main tools used for browsing and recovering
	FilesystemTreeTableUtil treeHelper;

	// A reference to the the browse tree we are browsing. This is set at the signon
	TreeGtAttrDisplay browseTree;

	// The callback object we use when we are querying the index for search
	SearchMessageCallback searchCallback = null;

	// Start time of the search when searching at a given time
	long searchAtStart = 0;

	// An attr list of all the recover list entry attr lists
	GtValueList recoverList;

	// A reference to the current selected attr list in the recover list. This is used
	// so we know whether to update or replace the entry in the list
	GtAttrList currentRecoverListSelection;

	// This page also remembers the last position of its tab. It gets this from the
	// wizard data when it is first initializing so it knows which tab to put back
	// to.
	private GtValue recoverTab = null;

	// This is the mapping of save set names to their instances.
	// It is used to help update the save set instance info pane
	private Map<GtValue, GtValueList> savesetMap = new HashMap<GtValue, GtValueList>();

	private static String[] VERSIONS_DLG_BUTTONS =
	{ GwtDialog.OK_BUTTON, NetWorkerConstants.CHANGE_BROWSETIME_BUTTON,
			NetWorkerConstants.SEARCH_AT_TIME_BUTTON, GwtDialog.CANCEL_BUTTON };
	/**
	 * The overview dialog has no OK button; it only moves the browse or search time.
	 */
	private static String[] OVERVIEW_DLG_BUTTONS =
	{ NetWorkerConstants.CHANGE_BROWSETIME_BUTTON,
			NetWorkerConstants.SEARCH_AT_TIME_BUTTON, GwtDialog.CANCEL_BUTTON };

	private VersionsDialogButtonListener versionsDialogButtonListener;
	private OverviewDialogButtonListener overviewDialogButtonListener;
	private GwtDialog versionsDialog;
	private GwtDialog overviewDialog;

	/**
	 * Writers whose components can be browsed and recovered one by one. listDirectoryForPath
	 * compares writer names with these ignoring case.
	 */
	protected static final Set<String> WRF_COMPONENTS_SUPPORT_GRANULARITY_RECOVER = new HashSet<String>()
	{
		{
			add("DFS Replication service writer");
			add("FRS Writer");
		}
	};

	// Selection kinds checked by isValidSelection
	private static final String SAVESET = "saveset";
	/**
	 * Compared ignoring case by isValidSelection.
	 */
	private static final String VERSION = "version";

	// For an NDMP client, multiple saveset recover is not supported. Hence
	// the save set selected by the user in the previous selection is
	// stored to handle the current selection event.
	private GtValue currentNDMPSaveSet;
	private GtValue previousNDMPSaveSet;

	/**
	 * Create a ChooseColumns action to be used by this RA
	 */
	private TableGtAttrDisplay.ChooseColumnsAction chooseColumns = new TableGtAttrDisplay.ChooseColumnsAction();
	/**
	 * Set after postProcessPage's reboot warning, so the warning is shown once.
	 */
	private boolean rebootWarningGiven = false;

	public boolean isRebootWarningGiven()
	{
		return rebootWarningGiven;
	}

	public void setRebootWarningGiven(boolean rebootWarningGiven)
	{
		this.rebootWarningGiven = rebootWarningGiven;
	}

	/**
	 * Constructor for this page. Sole purpose is to remember who our parent plugin is
	 */
	public SelectDataToRecoverPage(FileSystemRecoverWizardPlugin wizardPlugin)
	{
		super(wizardPlugin);
	}

	/**
	 * Reads the wizard data and restores the recover list and recover tab if they exist. If the
	 * stored browse time matches an entry of the recover list, that entry becomes the current
	 * recover list selection.
	 * 
	 * @param defaultValues
	 *            The default values holding the stored wizard data
	 * @return GtAttrList The initial wizard data attr list
	 */
	public GtAttrList getInitialWizardAttrs(GtAttrList defaultValues)
	{
		GtAttrList wizardData = new GtAttrList();
		recoverList = new GtValueList();
		currentRecoverListSelection = null;

		// Stored layout: "wizard data", then the first value of "fsrec_wiz", holding "recover
		// list", "recover tabs" and "browse time", the last with a "begin date".
		GtValue val = defaultValues.getSingleValueForAttr("wizard data");
		if (val != null)
		{
			// Main
			GtAttrList al = val.getAttrListValue();
			GtAttr attr = al.findAttr("fsrec_wiz");
			if (attr != null && attr.getValueList() != null && attr.getValueList().size() > 0)
			{
				// Main tab and recover list
				al = attr.getValueList().valueAt(0).getAttrListValue();
				GtAttr tmp = al.getAttr("recover list");
				if (tmp != null)
				{
					// Remember the recover list and put it into the wizard data so
					// that our model keeps them around throughout the app
					wizardData.addAttr(tmp);
					recoverList = tmp.getValueList();
				}

				GtAttr tab = al.getAttr("recover tabs");
				if (tab != null)
				{
					recoverTab = tab.getValueList().getFirstValue();
				}

				GtValue btime = al.getSingleValueForAttr("browse time");
				if (btime != null)
				{
					btime = btime.getAttrListValue().getSingleValueForAttr("begin date");
				}

				// The entry whose browse time equals the stored one becomes the current selection.
				// With no stored time, or no match, there is none.
				if (btime != null)
				{
					attr = al.findAttr("recover list");
					if (attr != null && attr.getValueList() != null)
					{
						recoverList = attr.getValueList();
						for (int i = 0; i < recoverList.size(); i++)
						{
							al = recoverList.valueAt(i).getAttrListValue();
							GtValue bt = al.getSingleValueForAttr("browse time");
							if (bt != null && bt.equals(btime))
							{
								currentRecoverListSelection = al;
								break;
							}
						}
					}
				}
			}
		}

		// The page map is refreshed once the recover list is known, since recoverListChanged
		// treats the later pages as depending on it.
		interaction().updateWizardPageMap(wizardPlugin().fsPageMap);

		return wizardData;
	}

	/**
	 * Restores the gui components as they were when the page was left: the backup time, the
	 * recover list, the selected tab and the browse tree selection.
	 */
	public void pluginLoaded(boolean pageVisited)
	{
		// Kept aside before setBackupTime and the panel updates, then written back before the
		// browse tree is reselected.
		GtAttrList currentSel = currentRecoverListSelection;

		// Without a current entry, the backups are loaded as of 2147483647, the largest int.
		long newTime = Integer.MAX_VALUE;

		// Do nothing if we are on the last page only.
		if (wizardPlugin().isLastPageOnly())
			return;

		if (interaction().isCreate() == false)
		{
			// Get and set the client comments on the Browse tree
			updateClientComment();
		}

		if (currentRecoverListSelection != null)
		{
			GtValue val = currentRecoverListSelection.getSingleValueForAttr("browse time");
			if (val != null)
				newTime = val.getTimeValue();
		}

		// When no backups exist at that time, the dialog is shown and nothing else on the page is
		// restored.
		boolean backupsFound = treeHelper.setBackupTime(newTime, true);

		if (!backupsFound)
		{
			GwtDialog.messageDialog(interaction().getServiceProvider(), I18N
					.JI18N(100749, "No backups found for this client at this time."));
			return;
		}

		// We will always the recover list here so that it is up to date
		getWizard().getPanel().setValueListForAttrInPanel("fsrec_wiz.recover list", recoverList);

		// Now, this was the tab the user had the last time they were here
		// so we try to restore that position
		if (recoverTab != null)
		{
			GtAttrList al = new GtAttrList();
			GtAttr attr = new GtAttr("select", recoverTab);
			al.addAttr(attr);

			getPanel().updateMeta(new GtAttr("recover tabs", new GtValue(al)));
		}

		// Reselect the browse tree based on the current recover list entry
		if (currentSel != null)
		{
			currentRecoverListSelection = currentSel;

			// The stored select is copied and renamed, so the panel takes it as a browse tree
			// selection while the attr kept in the recover list keeps its name.
			GtAttr select = currentRecoverListSelection.findAttr("select").makeCopy();
			select.setName("browse tree");
			getWizard().getPanel().setSelection("fsrec_wiz.browse tree", select);

			GtAttrList al = new GtAttrList();
			al.addAttr(new GtAttr("name", interaction().getWizardAttrValue("client")));
			al.addAttr(new GtAttr("object_type", new GtValue("client")));

			// A second selection moves the selected node to the client itself.
			select = new GtAttr("select_node", new GtValue(al));
			getPanel().setSelection("fsrec_wiz.browse tree", select);
		}

		// We set the browse at time to be the last backup
		long time = 0;
		if (treeHelper.backups != null)
		{
			// The search at field defaults to the saveset_time of the last element of
			// treeHelper.backups, or to the current time in seconds when there are none.
			time = treeHelper.backups.objectAt(treeHelper.backups.size() - 1).getAttrList()
					.getSingleValueForAttr("saveset_time").getTimeValue();
		}
		else
		{
			time = (new Date()).getTime() / 1000;
		}
		GtAttrList al = new GtAttrList();
		GtAttr attr = new GtAttr("begin date", GtValue.createGtValueTime(time));
		al.addAttr(attr);
		getPanel().setValueForAttrInPanel("fsrec_wiz.search at", new GtValue(al));

		GtValue srcClient = interaction().getWizardAttrValue("client");
		GtValue destClient = interaction().getWizardAttrValue("destination client");

		// When recovering to another client, the search path field browses the file system of the
		// source client.
		if (srcClient != null && destClient != null && srcClient.equals(destClient) == false)
		{
			interaction().setFilesystemRemoteAgent("fsrec_wiz.search path",
					srcClient.getStringValue());
		}
	}

	/**
	 * Forgets a running search so that it is not picked up again when the page is shown the next
	 * time.
	 * 
	 * @param recoverWasStarted
	 *            A flag indicating if the user has started recover or not
	 */
	public void pluginBeingUnloaded(boolean recoverWasStarted)
	{
		// Dropping the callback lifts the tab lock, and makes a search still running end without
		// touching the page, since searchingStopped returns early.
		if (searchCallback != null)
		{
			searchCallback = null;
		}
	}

	/**
	 * Called just before the page is shown. Updates the client comment and the state of the
	 * remove item and select all to last full buttons.
	 * 
	 * @param e
	 *            The actionEvent that happened that caused us to get our preProcess notice
	 */
	public void preProcessPage(GtActionEvent e)
	{

		if (interaction().isCreate())
		{
			updateClientComment();
		}

		// Enable removal only when a recover list row is selected
		getPanel().setReadOnlyState(!isRecoveryListEntrySelected(), "remove item");

		// NDMP clients keep "select all to last full" read only, as only one save set may be
		// marked.
		if (wizardPlugin().isNDMPClient())
		{
			// Multiple save set recover is not supported for NDMP client
			getWizard().getPanel().setReadOnlyState(true, "select all to last full");
		}

		super.preProcessPage(e);

	}

	/**
	 * Handles the gui actions of the recover page.
	 * 
	 * @param e
	 *            The action event that happened
	 * @return False for sign off and focus events, true otherwise
	 */
	public boolean processPage(GtActionEvent e)
	{
		if (e.isCommand("info_signed_on"))
		{
			if (e.isName("fsrec_wiz.browse tree"))
			{
				// Browse tree is all ready to go now so remember it and set
				// up some default values
				browseTree = (TreeGtAttrDisplay) e.getSource();

				// The helper is built only once. Later sign-ons of the tree reuse it and its index
				// connection.
				if (treeHelper == null)
					treeHelper = new FilesystemTreeTableUtil(wizardPlugin(), interaction(),
							browseTree);
			}

			if (e.getSource() instanceof TableGtAttrDisplay)
			{
				chooseColumns.setTable((TableGtAttrDisplay) e.getSource());
			}
		}
		else if (e.isCommand("info_signed_off") || e.isCommand("focusGained")
				|| e.isCommand("focusLost"))
		{
			// Do nothing
			return false;
		}
		else if (e.isCommand("treeExpanded") && e.isName("fsrec_wiz.browse tree"))
		{
			treeHelper.handleTreeActions(e);
		}
		else if (e.isCommand("treePrePathChecked") && e.isName("fsrec_wiz.browse tree"))
		{
			String message = I18N
					.JI18N(96196,
							"Continuing with save set recovery will unmark all items you've selected for recovery. Do you wish to continue?");

			// Cancelling the pre-check event leaves the tree marks as they were.
			if (continueUpdateOfRecoverList(true, message, e) == false)
				e.cancelEvent();
		}
		else if (e.isCommandIn(new String[]
		{ "selectionChanged", "treePathChecked", "treeSelectionFetch" })
				&& e.isName("fsrec_wiz.browse tree"))
		{
			treeHelper.handleTreeActions(e);
		}
		else if (e.isCommandIn(new String[]
		{ "selectionChanged" }))
		{
			// Remove button needs to be enabled or not
			getPanel().setReadOnlyState(!isRecoveryListEntrySelected(), "remove item");
			if (e.isName("fsrec_wiz.save set names"))
			{
				updateSaveSetInstances();
			}
			else if (e.isName("fsrec_wiz.save set instances") && !wizardPlugin().isNDMPClient())
				enableSelectAllToPrevious();
		}
		else if (e.isCommand("tabChange"))
		{
			String tab = (String) e.getData();

			// Leaving the search tab is not allowed while a search is running
			if ((tab.equals(FSPluginConstants.GTV_BROWSE_TAB_STR) || tab
					.equals(FSPluginConstants.GTV_SS_RECOVER_TAB_STR)) &&
			// If the no callback is set, we haven't started a search yet and so it isn't
			// a problem
					searchCallback != null)
			{
				// Don't allow
				e.cancelEvent();
				// The cancelled tab change is answered with the search tab name.
				e.respond(FSPluginConstants.GTV_SEARCH_TAB_STR);
				GwtDialog.exceptionDialog(interaction().getServiceProvider(),
						new Exception(I18N.JI18N(97833,
								"Changing tabs is not allowed while searching")));
			}

		}
		else if (e.isCommand("dataChanging"))
		{
			// Only a change to true, i.e. marking a row, is checked. Unmarking passes without any
			// question.
			if (e.getData() != null && e.isData(new GtValue(true)))
			{
				if (e.isName("fsrec_wiz.browse table") || e.isName("fsrec_wiz.browse tree")
						|| e.isName("fsrec_wiz.search table"))
				{

					String message = I18N
							.JI18N(96195,
									"Continuing with file level recovery will unmark all items you've selected for recovery. Do you  wish to continue?");
					if (continueUpdateOfRecoverList(true, message, e) == false)
						e.cancelEvent();
					else if (wizardPlugin().isNDMPClient())
					{
						// Moving to file level entries drops the NDMP save set tracking, since the
						// recover list will no longer hold a save set.
						currentNDMPSaveSet = null;
						previousNDMPSaveSet = null;
					}

				}
				else if (e.isName("fsrec_wiz.save set instances"))
				{
					boolean markAllowed = isValidSelection(SAVESET);
					if (markAllowed == false)
						e.cancelEvent();
					else
					{
						String message = I18N
								.JI18N(
										96196,
										"Continuing with save set recovery will unmark all items you've selected for recovery. Do you wish to continue?");
						markAllowed = continueUpdateOfRecoverList(false, message, e);
						if (markAllowed == false)
							e.cancelEvent();
					}

					// Since the save set instance needs to be unmarked from the
					// previous save set, a dialog box is displayed to the user
					// asking for confirmation
					if (markAllowed && wizardPlugin().isNDMPClient() && currentNDMPSaveSet != null)
					{
						String message = I18N
								.JI18N(143323,
										"Multiple save set recover is not supported. The previous selection will be removed from the recovery list. Do you wish to continue?");
						GwtDialog dialog = new GwtDialog(interaction().getServiceProvider(), I18N
								.JI18N(96197, "Update Recovery List"), true, message,
								GwtDialog.questionDialogButtons, GwtDialog.questionDialogButtons,
								null, GwtDialog.NO_BUTTON, null, null, null);
						dialog.show();

						if (GwtDialog.NO_BUTTON.equals(dialog.getResult()))
						{
							e.cancelEvent();
						}
						else
						{
							// Accepting empties the whole recover list. previousNDMPSaveSet tells
							// the dataChanged handler which instance row to unmark.
							recoverList.clear();
							getWizard().getPanel().setValueListForAttrInPanel(
									"fsrec_wiz.recover list", recoverList);
							previousNDMPSaveSet = currentNDMPSaveSet;
						}
					}
				}
			}
		}
		else if (e.isCommand("dataChanged"))
		{
			if (e.isName("fsrec_wiz.browse time"))
			{
				// Update the tree and breadcrumb bar
				treeHelper.handleTreeActions(e);

				// A new browse time starts a new recover list entry instead of updating the old
				// one, because updateRecoverListForBrowse updates an entry only while
				// currentRecoverListSelection is set.
				currentRecoverListSelection = null;
			}
			else if (e.isName("fsrec_wiz.browse table"))
			{
				treeHelper.handleTreeActions(e);
			}
			else if (e.isName("fsrec_wiz.save set instances"))
			{
				updateRecoverListSelection(CommonPluginConstants.GTA_ORIGIN_SAVE_SET);

				// For an NDMP client only one save set can be marked, so the
				// previous save set is unmarked once the panel has been updated.
				if (wizardPlugin().isNDMPClient() && previousNDMPSaveSet != null)
				{

					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							// The row is unmarked in the panel's current list of instances.
							// previousNDMPSaveSet is cleared afterwards so this happens once.
							GtValueList saveSetInstances = getWizard().getPanel()
									.getValueListForAttrInPanel("fsrec_wiz.save set instances",
											"save set instances");
							for (GtValue value : saveSetInstances)
							{
								GtAttrList al = value.getAttrListValue();
								if (al.getSingleValueForAttr("saveset_id_as_string").equals(
										previousNDMPSaveSet))
								{
									al.addAttr(new GtAttr("mark", new GtValue(false)));
									break;
								}
							}

							getWizard().getPanel().setValueListForAttrInPanel(
									"fsrec_wiz.save set instances", saveSetInstances);
							previousNDMPSaveSet = null;
						}
					});
				}
			}
			else if (e.isName("fsrec_wiz.search at"))
			{
				updateSearchAtTime();
			}
			else if (e.isName("fsrec_wiz.search table"))
			{
				updateRecoverListSelection(CommonPluginConstants.GTA_ORIGIN_SEARCH);
			}
			else if (e.isName("fsrec_wiz.breadcrumb bar"))
			{
				treeHelper.handleTreeActions(e);
			}
		}
		else if (e.isCommand("doubleClick"))
		{
			if (e.isName("fsrec_wiz.browse table"))
			{
				treeHelper.handleTreeActions(e);
			}
		}
		else if (e.getSource() instanceof ButtonGtOrnamentDisplay)
		{
			if (e.isNameIn(new String[]
			{ "previous browse", "next browse", "dir back button", "dir forward button",
					"dir up button" }))
			{
				treeHelper.handleTreeActions(e);
			}
			else if (e.isName("query button"))
			{
				querySaveSets();
			}
			else if (e.isName("select all to last full"))
			{
				// When the user chooses 'select all to previous full', all the
				// previously selected items needs to be cleared from the
				// recovery list. So display the dialog asking for confirmation
				String message = I18N
						.JI18N(96196,
								"Continuing with save set recovery will unmark all items you've selected for recovery. Do you wish to continue?");
				if (continueUpdateOfRecoverList(false, message, e) == false)
				{
					e.cancelEvent();
				}
				else
				{
					selectAllToPreviousFull();
				}
			}
			else if (e.isNameIn(new String[]
			{ "versions", "srch versions" }))
			{
				showVersionsDialog(e);
			}
			else if (e.isNameIn(new String[]
			{ "srch backup overview", "backup overview" }))
			{
				showBackupOverviewDialog(e);
			}
			else if (e.isName("search now"))
			{
				// An unsupported name cancels the press; isSupportedSearchName has already told
				// the user why.
				if (isSupportedSearchName())
					search();
				else
					e.cancelEvent();
			}
			else if (e.isName("remove item"))
			{
				removeRecoverListSelection();
			}
		}

		return true;
	}

	/**
	 * When the next button is pressed with a Windows roles and features recover list, refuses a
	 * recover to a different client and warns once that the client must be rebooted.
	 * 
	 * @param e
	 *            The action event that happened
	 */
	public boolean postProcessPage(GtActionEvent e)
	{
		if (e.isCommand(GwtWizard.NEXT_BUTTON))
		{
			if (this.isWindowsRoleFeatureRecoverList())
			{
				String src = wizardPlugin().interaction.getWizardAttrValue("client")
						.getStringValue();
				String dest = wizardPlugin().interaction.getWizardAttrValue("destination client")
						.getStringValue();
				// Windows roles and features can only be recovered to the source client, so the
				// wizard stays on this page.
				if (!src.equals(dest))
				{
					Object[] arguments =
					{ "WINDOWS ROLES AND FEATURES" };
					String errMsg = GstMessageFormat
							.format(
									I18N.JI18N(101532,
											"Recovering the {0} to a different client is not supported."),
									arguments);
					GwtDialog diag = new GwtDialog(interaction().getServiceProvider(), I18N
							.JI18N(2621, "Recover"), true, errMsg);
					diag.show();

					// Setting the furthest page to this one, together with returning false, keeps
					// the user from moving past this page.
					getWizard().setFurthestPage(getWizard().getCurrentPage());
					return false;
				}
				else if (isRebootWarningGiven() == false)
				{
					// The reboot warning appears once per page instance. After that, the next
					// press goes through without it.
					Object[] arguments =
					{ src };
					String msg = GstMessageFormat
							.format(
									I18N.JI18N(102738,
											"At the end of the recovery, you must reboot {0} to complete the recovery process."),
									arguments);
					GwtDialog.messageDialog(interaction().getServiceProvider(), msg);
					setRebootWarningGiven(true);
				}
			}
		}
		return true;
	}

	/*
	 * Builds the review table for save set or Windows roles and features recover lists
	 */
	private String getRecoverReviewContentsForSavesetOrWRF()
	{
		// Returns null unless the first entry is a save set or a Windows roles and features entry.
		if (!(recoverList.valueAt(0).getAttrListValue().findSingleValueForAttr("origin")
				.getStringValue().equals(CommonPluginConstants.GTA_ORIGIN_SAVE_SET) || recoverList
				.valueAt(0).getAttrListValue().findSingleValueForAttr("name").getStringValue()
				.contains("WINDOWS ROLES AND FEATURES:")))
			return null;
		boolean saveSetOrigin = recoverList.valueAt(0).getAttrListValue()
				.findSingleValueForAttr("origin").getStringValue().equals(
						CommonPluginConstants.GTA_ORIGIN_SAVE_SET);

		// XXX this function assumes there is only one value at each attr
		StringBuffer table = new StringBuffer();
		DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
		format.setTimeZone(TimeZone.getTimeZone(Util.getTimezoneOffset()));
		table.append("\n<table align=left frame=void>");

		for (int i = 0; i < recoverList.size(); i++)
		{
			GtAttrList al = recoverList.valueAt(i).getAttrListValue();

			// Save set rows show the save set name and backup time of the selected instance.
			// Windows roles and features rows show the entry name and its browse time.
			String path = saveSetOrigin ? al.getSingleValueForAttr("select").getAttrListValue()
					.getSingleValueForAttr("saveset_name").getStringValue() : al
					.getSingleValueForAttr("name").getStringValue();
			GtValue time = saveSetOrigin ? al.getSingleValueForAttr("select").getAttrListValue()
					.getSingleValueForAttr("saveset_time") : al
					.getSingleValueForAttr("browse time");
			table.append("\n<tr>");
			table.append("<td>");
			table.append(path);
			table.append("</td>");
			table.append("<td width=10></td>");
			table.append("<td>");
			// Times are held in seconds while Date expects milliseconds, so 60 becomes 60000.
			table.append(format.format(new Date(time.getTimeValue() * 1000))).append(" ").append(
					Util.getTimezoneOffset());
			table.append("</td>");
			table.append("</tr>\n");

		}
		table.append("</table>\n");

		return table.toString();
	}

	/**
	 * Builds the review text of the recover list as html, either from the save set / Windows
	 * roles and features entries or from the standard input given to the recover command.
	 * 
	 * @return String A string (ready for display to the user) describing the recover list
	 */
	public String getRecoverReviewContents()
	{
		StringBuffer results = new StringBuffer();
		String xmlResult = "";
		String htmlResult = "";

		// This is the same test used in getRecoverReviewContentsForSavesetOrWRF and
		// getRecoverStandardIn. The first entry decides whether the review is built from the
		// entries or from the standard input text.
		if (recoverList != null
				&& recoverList.isEmpty() == false
				&& (recoverList.valueAt(0).getAttrListValue().findSingleValueForAttr("origin")
						.getStringValue().equals(CommonPluginConstants.GTA_ORIGIN_SAVE_SET) || recoverList
						.valueAt(0).getAttrListValue().findSingleValueForAttr("name")
						.getStringValue().contains("WINDOWS ROLES AND FEATURES:")))
		{
			htmlResult = getRecoverReviewContentsForSavesetOrWRF();
		}
		else
		{

			xmlResult = getRecoverStandardIn();

			if (xmlResult != null && xmlResult.isEmpty() == false)
			{
				// The XML from getRecoverStandardIn is turned into an html table by renaming its
				// tags. Only tags directly followed by a newline are replaced, so each browse time
				// and each recover path becomes one table row.
				htmlResult = xmlResult.replace("<xml>\n", "\n<table align=left frame=void>");
				htmlResult = htmlResult.replace("</xml>\n", "</table>\n");
				htmlResult = htmlResult.replace("<browsetime>\n", "\n<tr><td>");
				htmlResult = htmlResult.replace("</browsetime>\n", "</td></tr>\n");
				htmlResult = htmlResult.replace("<recoverpath>\n", "\n<tr><td>");
				htmlResult = htmlResult.replace("</recoverpath>\n", "</td></tr>\n");
			}
		}
		addReviewItem(results, I18N.JI18N(95209, "Recover List"), htmlResult);

		return results.toString();
	}

	/**
	 * Returns the selected recover tab, the browse time when browsing, and the current recover
	 * list so that they can be stored in the wizard data.
	 * 
	 * @param isStartingRecover
	 *            A flag indicating if the user has started recover or not
	 * @return GtAttrList The wizard data attr list
	 */
	public GtAttrList getWizardDataAttrs(boolean isStartingRecover)
	{
		GtAttrList al = new GtAttrList();
		GtAttr attr = getWizard().getPanel().getSelection("recover tabs");
		if (attr != null)
		{
			al.add(attr);
			// See if we need to remember the browse time as well
			if (attr.getValueList().getFirstValue().getStringValue().equals(
					CommonPluginConstants.GTA_ORIGIN_BROWSE))
			{
				// The browse time is stored only while the browse tab is selected, so a restored
				// session reopens browsing at the same time.
				attr = getPanel().getNestedAttrInPanel("fsrec_wiz.browse time");
				if (attr != null)
				{
					al.addAttr(attr);
				}
			}
		}

		// An empty list is not stored, so getInitialWizardAttrs finds no "recover list" and starts
		// with an empty one.
		if (recoverList != null && recoverList.isEmpty() == false)
		{
			attr = new GtAttr("recover list", 9);
			attr.addValueList(recoverList);
			al.addAttr(attr);
		}

		return al;
	}

	/**
	 * Groups the entries of the recover list by browse time. For browse entries the selected
	 * paths are listed, for search and versions entries the name, and for save set entries the
	 * save set name.
	 * 
	 * @return GtValueList One attr list value per browse time, or null if there is no recover list
	 */
	public GtValueList getRecoverSelectedEntries()
	{
		GtValueList vl = new GtValueList();

		GtAttr attr = getPanel().getNestedAttrInPanel("fsrec_wiz.recover list");

		if (attr != null && attr.getValueList() != null)
		{
			// We make a copy
			attr = attr.makeCopy();

			// This is what we are going to return in the end
			GtAttrList entriesAl = new GtAttrList();

			// Organizes the recover list entries by their browse time
			HashMap<GtValue, GtValueList> recvMap = new HashMap<GtValue, GtValueList>();

			// Look at each entry in our recover list
			for (int i = 0; i < attr.getValueList().size(); i++)
			{
				GtAttrList al = attr.getValueList().valueAt(i).getAttrListValue();
				GtValue time = al.getSingleValueForAttr("browse time");
				GtValue select = al.getSingleValueForAttr("select");
				// Entries without a browse time or select are left out. The rest are grouped so
				// that entries sharing a browse time end up in one value with their paths merged.
				if (time != null && select != null)
				{
					// Check to see if we have a recoverList entry for it if not add one
					if (recvMap.containsKey(time) == false)
					{
						recvMap.put(time, new GtValueList());
					}

					GtValueList paths = new GtValueList();
					String origin = al.getSingleValueForAttr("origin").getStringValue();
					if (origin.equals(CommonPluginConstants.GTA_ORIGIN_BROWSE))
					{
						HashSet<String> contents = new HashSet<String>();
						GtValueList children = select.getAttrListValue().getValueListForAttr("children");
						if (children == null)
						{
							// No children means the root itself is selected
							contents.add("/");
						}
						else
						{
							// Walk through the children which is a list of the selected markings
							treeHelper.traverseChildren(contents, children, null);
						}

						for (String path : contents)
						{
							paths.add(new GtValue(path));
						}
					}
					else if (origin.equals(CommonPluginConstants.GTA_ORIGIN_SEARCH)
							|| origin.equals(CommonPluginConstants.GTA_ORIGIN_VERSIONS))
					{
						paths.add(al.getSingleValueForAttr("name"));
					}
					else
					{
						// If it is a save set recover, we set the save set name instead
						paths.add(select.getAttrListValue().getSingleValueForAttr("saveset_name"));
					}

					if (paths.size() > 0)
					{
						// We add these entries to the list of all entries with this time stamp
						GtValueList recvList = recvMap.get(time);
						recvList.merge(paths);
					}
				}
			}

			// Add the grouped entries, one value per browse time
			for (GtValue entry : recvMap.keySet())
			{
				entriesAl = new GtAttrList();
				// HashMap order is unspecified, so the groups come back in no particular order of
				// browse time.
				GtAttr recvAttr = new GtAttr("browse time", entry);
				entriesAl.addAttr(recvAttr);
				recvAttr = new GtAttr("recover list", 9);
				recvAttr.addValueList(recvMap.get(entry));
				entriesAl.addAttr(recvAttr);

				vl.add(new GtValue(entriesAl));
			}

			return vl;
		}

		// Null only when the panel has no recover list attr; an empty list gives an empty result.
		return null;
	}

	/**
	 * Returns the command line options for the recover: the save set options for a save set
	 * recover, the Windows roles and features options for such a recover list, and ' -I -'
	 * otherwise.
	 * 
	 * @return String The command line options
	 */
	public String getRecoverCommandLineOptions()
	{
		// The first entry decides the mode, since checkRecoverListOrigin clears the list whenever
		// save sets would be mixed with other origins. An empty list, or a file level list on a
		// non-Windows client, reads its files from standard input with " -I -".
		if (recoverList.size() > 0)
		{
			if (recoverList.valueAt(0).getAttrListValue().getSingleValueForAttr("origin")
					.getStringValue().equals(CommonPluginConstants.GTA_ORIGIN_SAVE_SET))
			{
				return getRecoverSaveSetCommand();
			}
			else if (wizardPlugin().isWindows())
			{
				if (isWindowsRoleFeatureRecoverList())
				{
					return getRecoverWRFCommand();
				}
				else
				{
					return " -I -";
				}
			}
		}

		return " -I -";
	}

	/**
	 * Returns nsrndmp_recover for a save set recover of an NDMP file system client, otherwise the
	 * default recover command name.
	 * 
	 * @return String The name of the recover command
	 */
	public String getRecoverCommandName()
	{
		String commandName = null;

		// Only a save set recover of an NDMP file system client uses nsrndmp_recover. Every other
		// case takes the command of the parent page.
		if (wizardPlugin().isNDMPClient()
				&& wizardPlugin().getBackupType().equals("Filesystem")
				&& recoverList.size() > 0
				&& recoverList.valueAt(0).getAttrListValue().getSingleValueForAttr("origin")
						.getStringValue().equals(CommonPluginConstants.GTA_ORIGIN_SAVE_SET))
		{
			commandName = "nsrndmp_recover";
		}

		if (commandName != null)
		{
			return commandName;
		}
		else
		{
			return super.getRecoverCommandName();
		}
	}
	
	/**
	 * The required volumes page is not shown for a save set recover.
	 */
	public boolean showRequiredVolumesPage()
	{
		if (recoverList != null && recoverList.size() > 0){ 			
			if( recoverList.valueAt(0).getAttrListValue().
				getSingleValueForAttr("origin").getStringValue().equals(
						CommonPluginConstants.GTA_ORIGIN_SAVE_SET))
			{
				return false;	
			}
		}
		return true;
	}
	
	/**
	 * Checks the search name and tells the user when it is empty or has an unsupported format.
	 */
	private boolean isSupportedSearchName()
	{
		boolean support = true;
		String name = null;
		int len = 0;

		GtValue val = getPanel().getValueForAttrInPanel("fsrec_wiz.search filename",
				"search filename");

		// An absent or empty name leads to the "Please enter" dialog instead of a search.
		if (val != null && (len = val.getStringValue().length()) != 0)
		{
			name = val.getStringValue();

			// split with limit -1 keeps empty pieces at the ends, so the piece count minus one is
			// the number of occurrences even at the edges. "*.c" gives one asterisk and one dot.
			int asteriskCnt = name.split("\\*", -1).length - 1;
			int questCnt = name.split("\\?", -1).length - 1;
			int dotCnt = name.split("\\.", -1).length - 1;

			// Rejected names are those made only of wildcards and dots ("*.*": 2 + 0 + 1 = 3 =
			// length), those with more than one dot ("a.b.c"), and three-character names with two
			// or more asterisks ("**a").
			if (asteriskCnt + questCnt + dotCnt == len || dotCnt > 1 || (len == 3 && asteriskCnt > 1))
			{
				support = false;
			}

			if (support)
			{
				return true;
			}
			GwtDialog diag = new GwtDialog(interaction().getServiceProvider(), I18N.JI18N(17656,
					"Search"), true, I18N.JI18N(100738,
					"The file or directory name format is not supported."));
			diag.show();

			return false;
		}

		GwtDialog diag = new GwtDialog(interaction().getServiceProvider(), I18N.JI18N(17656,
				"Search"), true, I18N.JI18N(136408, "Please enter the \"File or directory name\"."));
		diag.show();

		return false;
	}

	private String getRecoverSaveSetCommand()
	{
		// One option per save set of the format:
		// -S ssidasstring/cloneid
		StringBuilder builder = new StringBuilder();

		// Two save set entries give " -S <ssid1>/<clone1> -S <ssid2>/<clone2>". Entries of any
		// other origin add nothing.
		for (int i = 0; i < recoverList.size(); i++)
		{
			GtAttrList al = recoverList.valueAt(i).getAttrListValue();
			String origin = al.getSingleValueForAttr("origin").getStringValue();
			if (origin.equals(CommonPluginConstants.GTA_ORIGIN_SAVE_SET))
			{
				al = al.getSingleValueForAttr("select").getAttrListValue();
				GtValue ssid = al.getSingleValueForAttr("saveset_id_as_string");
				GtValue cloneid = al.getSingleValueForAttr("clone_id");

				builder.append(" -S ");
				builder.append(ssid);
				builder.append("/");
				builder.append(cloneid);
			}
		}

		return builder.toString();
	}

	private String getRecoverWRFCommand()
	{
		// The options are of the following format:
		// -t '<browse time> <timezone>' -N '<name>' -I -
		StringBuilder builder = new StringBuilder();
		StringBuilder writer = new StringBuilder();
		GtValueList writers = null;
		GtValueList components = null;
		String name = null;

		// Only the first recover list entry is read. The browse time is formatted in English
		// whatever the default locale, followed by the timezone offset, all inside single quotes
		// after -t.
		GtValue time = recoverList.valueAt(0).getAttrListValue().getSingleValueForAttr(
				"browse time");
		if (time != null)
		{
			DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
					DateFormat.MEDIUM, Locale.ENGLISH);
			format.setTimeZone(TimeZone.getTimeZone(Util.getTimezoneOffset()));
			builder.append(" -t '").append(
					format.format(new Date(time.getTimeValue() * 1000)));
			builder.append(" ");
			builder.append(Util.getTimezoneOffset()).append("'").append(" ");
		}

		// Versions entries and selections without children are recovered by name
		if (recoverList.valueAt(0).getAttrListValue().getSingleValueForAttr("origin")
				.getStringValue().equals(CommonPluginConstants.GTA_ORIGIN_VERSIONS)
				|| recoverList.valueAt(0).getAttrListValue().getAttr("select")
						.getValueList().getFirstValue().getAttrListValue().getValueListForAttr(
								"children") == null)
		{
			// A versions entry, or a browse selection with no children (the root as a whole), is
			// recovered by name alone, e.g. " -N 'WINDOWS ROLES AND FEATURES:' -I - ".
			name = recoverList.valueAt(0).getAttrListValue().getAttr("select")
					.getValueList().getFirstValue().getAttrListValue()
					.getValueListForAttr("name").getFirstValue()
					.getStringValue();
			// The bare top-level name gets the trailing colon that the other Windows roles and
			// features names carry.
			if (name.equals("WINDOWS ROLES AND FEATURES"))
			{
				name = "WINDOWS ROLES AND FEATURES:";
			}

			builder.append(" -N ").append("'").append(name)
					.append("'")
					.append(" -I - ");

			return builder.toString();
		}

		GtValueList vl = recoverList.valueAt(0).getAttrListValue().getAttr("select")
				.getValueList().getFirstValue().getAttrListValue().getValueListForAttr("children");
		// The option is built from the first child of the root selection and the writers below it.
		name = vl.getFirstValue().getAttrListValue().getSingleValueForAttr("name").getStringValue();
		builder.append(" -N ").append("'").append(name);

		// A first child with no writers below it is recovered whole: " -N '<child name>' -I - ".
		if ((writers = vl.getFirstValue().getAttrListValue().getValueListForAttr("children")) == null)
		{
			builder.append("'").append(" -I - ");

			return builder.toString();
		}
		// Followed by writer[:component...]; for each selected writer
		builder.append("\\\\");
		// The Java literal appends two backslash characters. With writer "FRS Writer" holding
		// components "A" and "B" plus a writer "W2", the option reads -N '<name>\\FRS
		// Writer:A:B;W2;' and every writer is closed by a semicolon.
		for (int i = 0; i < writers.size(); i++)
		{
			String writerName = writers.valueAt(i).getAttrListValue()
					.getSingleValueForAttr("name").getStringValue();
			writer.append(writerName);

			// Component
			StringBuilder component = new StringBuilder();
			if ((components = writers.valueAt(i).getAttrListValue().getValueListForAttr("children")) != null)
			{
				for (int j = 0; j < components.size(); j++)
				{
					component.append(":").append(
							components.valueAt(j).getAttrListValue().getSingleValueForAttr(
									"name").getStringValue());
				}
			}

			writer.append(component).append(";");
		}

		builder.append(writer).append("'").append(" -I - ");

		return builder.toString();
	}

	/**
	 * Returns the recover list in the XML format expected by the -I - option of the recover
	 * command.
	 * 
	 * @return String The standard input for the recover command, or null if the -I - option is
	 *         not appropriate for the recover list.
	 */
	public String getRecoverStandardIn()
	{
		GtAttr attr = getPanel().getNestedAttrInPanel("fsrec_wiz.recover list");
		if (attr != null && attr.getValueList() != null && attr.getValueList().size() != 0)
		{
			// Save set and Windows roles and features lists have their own command line options,
			// so null tells the caller there is no standard input for them.
			if (attr.getValueList().get(0).getAttrListValue().getSingleValueForAttr(
					"origin").getStringValue().equals(
					CommonPluginConstants.GTA_ORIGIN_SAVE_SET)
					|| attr.getValueList().get(0).getAttrListValue().getSingleValueForAttr("name").getStringValue()
							.contains("WINDOWS ROLES AND FEATURES:"))

			{
				return null;
			}

			// Sort the recover list in ascending order of browse time
			GtValueList vl = attr.getValueList();
			Collections.sort(vl, new Comparator<GtValue>()
			{
				public int compare(GtValue v1, GtValue v2)
				{
					GtAttrList al1 = v1.getAttrListValue();
					GtAttrList al2 = v2.getAttrListValue();
					long t1 = al1.getSingleValueForAttr("browse time").getTimeValue();
					long t2 = al2.getSingleValueForAttr("browse time").getTimeValue();
					return (int)(t1-t2);
				}
			});
			GtValueList browseTimes = new GtValueList();
			GtValueList treeSelections = new GtValueList();
			GtValueList origins = new GtValueList();
			GtValueList names = new GtValueList();
			for (int i = 0; i < vl.size(); i++)
			{
				GtAttrList al = vl.valueAt(i).getAttrListValue();
				GtValue time = al.getSingleValueForAttr("browse time");
				GtValue select = al.getSingleValueForAttr("select");
				GtValue origin = al.getSingleValueForAttr("origin");
				GtValue name = al.getSingleValueForAttr("name");
				// An entry missing its browse time or select is skipped as a whole, which keeps
				// the four lists aligned index by index.
				if (time != null && select != null)
				{
					browseTimes.add(time);
					treeSelections.add(select);
					origins.add(origin);
					names.add(name);
				}
			}
			return treeHelper.getRecoverStandardIn(browseTimes, treeSelections, names, origins, true);
		}

		return null;
	}

	/**
	 * Lists the save set and Windows roles and features entries of the recover list with their
	 * backup time.
	 * 
	 * @return GtValueList One string value per entry
	 */
	public GtValueList getRecoverContents()
	{
		GtValueList contents = new GtValueList();
		DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
		format.setTimeZone(TimeZone.getTimeZone(Util.getTimezoneOffset()));

		// Only save set and Windows roles and features entries are listed; other entries add
		// nothing.
		for (int i = 0; i < recoverList.size(); i++)
		{
			GtAttrList al = recoverList.valueAt(i).getAttrListValue();
			String origin = al.findSingleValueForAttr("origin").getStringValue();
			if (origin.equals(CommonPluginConstants.GTA_ORIGIN_SAVE_SET))
			{
				al = al.getSingleValueForAttr("select").getAttrListValue();
				String path = al.getSingleValueForAttr("saveset_name").getStringValue();
				GtValue time = al.getSingleValueForAttr("saveset_time");
				contents.addValue(new GtValue(path + " "
						+ format.format(new Date(time.getTimeValue() * 1000)) + " "
						+ Util.getTimezoneOffset()));
			}
			else if (al.getSingleValueForAttr("name").getStringValue().contains(
					"WINDOWS ROLES AND FEATURES:"))
			{
				String path = al.getSingleValueForAttr("name").getStringValue();
				GtValue time = al.getSingleValueForAttr("browse time");
				contents.addValue(new GtValue(path + " "
						+ format.format(new Date(time.getTimeValue() * 1000)) + " "
						+ Util.getTimezoneOffset()));
			}
		}

		return contents;
	}

	public GtValueList getRecoverApplicationInfo()
	{
		return null;
	}
	
	@Override 
	public GtAttrList getRecoverWarning()
	{
		GtAttrList al = new GtAttrList();
		
		// An empty list means no warning applies.
		if( isWindowsRoleFeatureRecoverList())
		{
			al.addAttr(new GtAttr("icon_name", new GtValue("i_pri1_emerg_16")));
			al.addAttr(new GtAttr("text", new GtValue(FSPluginConstants.GTA_REPLACE_AT_REBOOT_WARNING_TEXT)));
		}

		return al;
	}

	/**
	 * The page is valid when the recover list is not empty.
	 * 
	 * @return boolean True if the recover list isn't empty
	 */
	public boolean isPageValid()
	{
		return (recoverList != null && recoverList.size() > 0);
	}

	/**
	 * Starts and stops the search progress bar.
	 * 
	 * @param message
	 *            Null to start the progress bar, else the message shown when it stops
	 */
	public void updateProgressBar(String message)
	{
		GtAttrList al = new GtAttrList();
		if (message == null)
		{
			al.addAttr(new GtAttr("progress_state", new GtValue("progress_state_start")));
		}
		else
		{
			al.addAttr(new GtAttr("progress_state", new GtValue("progress_state_stop")));
			al.addAttr(new GtAttr("progress_status", new GtValue(message)));
		}

		GtAttr attr = new GtAttr("fsrec_wiz.search progress", new GtValue(al));
		getWizard().getPanel().updateMeta(attr);
	}

	/**
	 * Finds the last full backup at or before the search at time and shows it to the user, or
	 * tells the user that no previous full was found.
	 */
	private void updateSearchAtTime()
	{
		// Get the search at time (default is the current which is the latest)
		GtValue val = getPanel().getValueForAttrInPanel("fsrec_wiz.search at", "search at");
		// Without a search at value, the label keeps its old text.
		if (val == null)
			return;

		GtValue time = val.getAttrListValue().getSingleValueForAttr("begin date");

		GtObjectList ol;
		GtValue earliestTime;
		boolean found;

		// We keep getting backups until we find a full back in time.
		// We start from what the user gave us and work our way back
		while (true)
		{
			if ((ol = treeHelper.loadBackupsFromMediaDB(true, time.getTimeValue())) == null)
			{
				time = null;
				break;
			}
			// Each batch is scanned from its newest entry back, so the first full found is the
			// latest full at or before the requested time.
			found = false;
			earliestTime = null;
			// loop down from the end to the beginning (latest to oldest)
			for (int i = ol.size() - 1; i >= 0; --i)
			{
				GtAttrList al = ol.objectAt(i).getAttrList();

				val = al.getSingleValueForAttr("saveset");
				if (val == null)
				{
					val = al.getSingleValueForAttr("clones");
					if (val != null)
						val = val.getAttrListValue().getSingleValueForAttr("clone");
				}
				// An entry with neither saveset nor clones data still moves the earliest time
				// back, so the next step back starts below it.
				if (val == null)
				{
					earliestTime = al.getSingleValueForAttr("saveset_time");
					continue;
				}
				al = val.getAttrListValue();
				earliestTime = al.getSingleValueForAttr("saveset_time");
				val = al.getSingleValueForAttr("level");
				if (val == null || val.getStringValue().equals("full") == false)
					continue;
				// A full without a saveset_time cannot serve as a start time, and the scan goes on
				// to older entries.
				time = earliestTime;
				if (time == null)
					continue;

				found = true;
				break;
			}
			if (found)
				break;
			// No full was found in this batch, so the next query starts one second before the
			// oldest backup seen. With an oldest backup at 5000, the next call asks for 4999. The
			// loop ends only when a full is found or the media database returns null.
			time.setTimeValue(earliestTime.getTimeValue() - 1);
		}

		String msg = null;

		if (time != null)
		{
			Object[] arguments =
			{ GtUtils.dateTimeFormatter.formatDate(time, new StringBuffer(),
					GtUtils.EMPTY_FIELD_POSITION) };
			msg = GstMessageFormat.format(I18N.JI18N(97834, "To previous full at {0}"), arguments);
			// searchAtStart is the from time of a search at a given time. It is 0 when no previous
			// full exists, so such a search starts at time zero.
			searchAtStart = time.getTimeValue();
		}
		else
		{
			msg = I18N.JI18N(98338, "No previous full found");
			searchAtStart = 0;
		}

		// Now we formulate this into the display in the label beside the search time
		GtAttrList al = new GtAttrList();
		GtAttr attr = new GtAttr("text", new GtValue(msg));
		al.addAttr(attr);
		getPanel().updateMeta(new GtAttr("fsrec_wiz.search label", new GtValue(al)));
	}

	/**
	 * When the search button is pressed, we get our stuff set up here and send it off. If a
	 * search is already running, it is canceled instead.
	 */
	private void search()
	{
		// A second press while a search runs cancels it. The flag makes the final status read
		// "Search Canceled", and the page stays frozen until the callback reports the end.
		if (searchCallback != null)
		{
			// In addition to cancelling the search, the button is relabeled
			// since the process of cancelling search takes sometime
			searchCallback.canceled = true;

			GtAttr attr = new GtAttr("display_name", new GtValue(I18N.JI18N(97835,
					"Canceling Search")));
			GtAttrList al = new GtAttrList();
			al.addAttr(attr);
			getPanel().updateMeta(new GtAttr("search now", new GtValue(al)));

			try
			{
				interaction().remoteAgentCancelCurrentAsyncMsg(
						interaction().getWizardAttrValue("client").getStringValue(),
						wizardPlugin().getBackupType());
			}
			catch (Exception e)
			{
				GwtDialog.exceptionDialog(interaction().getServiceProvider(), e);
			}

			return;
		}

		// Make sure we are doing the right version of the request
		boolean isWindows = wizardPlugin().isWindows();

		GtObject query = new GtObject();
		query.addAttr(new GtAttr("message type", new GtValue("search index")));
		query.addAttr(new GtAttr("server", new GtValue(interaction().getCurrentServer())));
		query.addAttr(new GtAttr("client", interaction().getWizardAttrValue("client")));

		GtValue val = getPanel().getValueForAttrInPanel("fsrec_wiz.search filename",
				"search filename");
		if (val == null)
			return;

		// On non-Windows clients the name passes through MBT.mbstombts before it is sent; Windows
		// names go as entered.
		query.addAttr(new GtAttr("name", (isWindows ? val
				: new GtValue(MBT.mbstombts(val.getStringValue())))));

		try
		{
			// The search from time is either the calculated time or the time range
			// given by the user, depending on the find files radio field

			GtValue fromTime = null;
			GtValue toTime = null;

			if (getPanel().isRadioSelectedInPanel("find files radio",
					FSPluginConstants.GTA_FIND_AT_TIME))
			{
				val = getPanel().getValueForAttrInPanel("fsrec_wiz.search at", "search at");
				if (val == null)
					throw new Exception(I18N.JI18N(98339, "You must supply a search time"));

				// The from time is the previous full found by updateSearchAtTime, not the time in
				// the field. The field's time becomes the end time.
				fromTime = GtValue.createGtValueTime(searchAtStart);
				toTime = val.getAttrListValue().getSingleValueForAttr("begin date");
			}
			else
			{
				val = getPanel().getValueForAttrInPanel("fsrec_wiz.search from", "search from");
				if (val != null)
					fromTime = val.getAttrListValue().getSingleValueForAttr("begin date");

				val = getPanel().getValueForAttrInPanel("fsrec_wiz.search to", "search to");

				if (val != null)
					toTime = val.getAttrListValue().getSingleValueForAttr("begin date");

				// An empty To field means no upper bound, so the end time becomes 2147483647
				// seconds, the largest int.
				if (toTime == null)
					toTime = GtValue.createGtValueTime(Integer.MAX_VALUE);

				// Make sure we have some times here
				if (fromTime == null)
					throw new Exception(I18N.JI18N(98340, "From time cannot be empty"));

				// Make sure the from isn't past the to time
				if (fromTime.getTimeValue() > toTime.getTimeValue())
					throw new Exception(I18N.JI18N(98341,
							"From time cannot be greater than To time"));
			}

			query.addAttr(new GtAttr("start time", fromTime));
			query.addAttr(new GtAttr("end time", toTime));
			// The searchPath field:
			val = getPanel().getValueForAttrInPanel("fsrec_wiz.search path", "search path");
			if (val != null)
			{
				// Make sure it is a path first
				if (val.getStringValue().endsWith(treeHelper.getPathSep()) == false)
				{
					val.setStringValue(val.getStringValue() + treeHelper.getPathSep());
				}

				if (isWindows == false)
				{
					val = new GtValue(MBT.mbstombts(val.getStringValue()));
				}

				// With "/" as separator, "usr/local/" yields the components "usr" and "local".
				// StringTokenizer skips the empty tokens a leading or doubled separator would
				// otherwise produce.
				StringTokenizer st = new StringTokenizer(val.getStringValue(),
						treeHelper.getPathSep());

				// Create our tree path
				GtValueList tpath = new GtValueList();
				while (st.hasMoreTokens())
				{
					GtAttrList al = new GtAttrList();
					al.addAttr(new GtAttr("name", new GtValue(st.nextToken())));
					tpath.addValue(new GtValue(al));
				}

				// List the path at the search end time to check that it exists
				long savedBrowseTime = treeHelper.browseTime;
				// The path is checked as it existed at the search end time. The tree's browse time
				// is swapped in for this listing only and put back right after, so browsing keeps
				// its own time.
				treeHelper.browseTime = toTime.getTimeValue();

				GtValueList result = treeHelper.listDirectoryForPath(tpath);
				treeHelper.browseTime = savedBrowseTime;

				// A path with no listing at that time ends the search setup with an error dialog
				// through the catch below.
				if (result == null || result.size() == 0)
				{
					Object[] arguments =
					{ val.toString() };
					throw new Exception(GstMessageFormat.format(I18N.JI18N(99839,
							"The path {0} cannot be found on the client"), arguments));
				}

				// Now we stick the searchPath into the query
				query.addAttr(new GtAttr("path", val));
			}

			Vector<String> types = new Vector<String>();
			types.addElement("dir");
			types.addElement("file");

			// Send the message
			searchCallback = new SearchMessageCallback();
			// searchCallback is set before the message goes out because searchingStopped does
			// nothing while it is null. While it is set, the search button cancels instead of
			// searching and leaving the search tab is refused.
			interaction().sendRemoteAgentMessageAsync(query, interaction().getRemoteAgentHost(),
					wizardPlugin().getBackupType(), types, searchCallback);

			// Clear out the search table and freeze the page by disabling all the input text
			// options, turning off the bottom wizard buttons, and freezing the cardbar
			getWizard().getPanel().setAttr("fsrec_wiz.search table",
					new GtAttr("search table", 9));

			// Everything frozen here is released again in SearchMessageCallback.searchingStopped,
			// so a control added to one list belongs in the other.
			interaction().getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
			interaction().getWizard().disableWizardButton(GwtWizard.BACK_BUTTON);
			interaction().getWizard().freezeSidebar();

			getPanel().setReadOnlyState(true, "srch versions");
			getPanel().setReadOnlyState(true, "srch backup overview");
			getPanel().setReadOnlyState(true, "remove item");

			getPanel().setReadOnlyState(true, "fsrec_wiz.search filename");
			getPanel().setReadOnlyState(true, "fsrec_wiz.search path");

			// Disable the radio options for the duration of the search
			GtAttrList al = new GtAttrList();
			al.addAttr(new GtAttr("flags", new GtValue("disabled")));
			GtAttr attr = new GtAttr("find files radio", new GtValue(al));
			getPanel().updateMeta(attr);

			// Change the display name of the search button to 'cancel search'
			al = new GtAttrList();
			attr = new GtAttr("display_name", new GtValue(I18N.JI18N(97836,
					"Cancel Search")));
			al.addAttr(attr);
			getPanel().updateMeta(new GtAttr("search now", new GtValue(al)));

			updateProgressBar(null);
		}
		catch (Exception ex)
		{
			// We are catching any exception here and are displaying it to the user
			GwtDialog.exceptionDialog(interaction().getServiceProvider(), ex);
		}
	}

	/**
	 * Receives the search results. response() is called with each batch of results, finished()
	 * when the search is done, and searchingStopped() unfreezes the page at the end.
	 */
	private class SearchMessageCallback implements ServiceProvider.GtMessageCallback
	{
		boolean canceled = false;

		public void response(GtMessageResponse response)
		{
			GtObjectList res;
			// An empty batch changes nothing in the table.
			if ((res = response.responseData) == null || res.size() == 0)
				return;

			GtObject obj;

			RecoverWizard.addMediaTypeClass(res, "media type");

			obj = Util.convertGtObjectListToGtObject(res, "search table");

			// Now we fix up the table, path and filename
			GtValueList vl = obj.getAttrList().getValueListForAttr("search table");

			if (vl == null)
				return;

			GtAttrList al;
			// The index advances only at the end of the body, so removing a row does not skip the
			// row that shifts into its place. Every kept row gets its path, filename and mark
			// before the index moves on.
			for (int i = 0; i < vl.size();)
			{
				al = vl.valueAt(i).getAttrListValue();
				// Get the filename from the table
				String filename = al.getSingleValueForAttr("name").getStringValue();

				if (wizardPlugin().isWindows())
				{
					// Only the top-level Windows roles and features entry is kept. "WINDOWS ROLES
					// AND FEATURES" and "WINDOWS ROLES AND FEATURES:\" stay, because the only
					// backslash of the latter is its last character. "WINDOWS ROLES AND
					// FEATURES:\FRS Writer" is removed, and so is any longer name with no
					// backslash at all.
					boolean filterOut = false;
					if (interaction().isUnsupportedSaveset(filename))
					{
						filterOut = true;
					}
					else if ((filename.startsWith("WINDOWS ROLES AND FEATURES")
							&& filename.equals("WINDOWS ROLES AND FEATURES") == false && filename
							.length() - 1 > filename.indexOf("\\")))
					{
						filterOut = true;
					}
					if (filterOut)
					{
						vl.remove(i);

						continue;
					}
				}

				// Strip out the trailing path-separator if, any
				if (filename.endsWith(treeHelper.getPathSep()))
				{
					// The trailing separator is stripped first so a directory splits on its own
					// name. With "/" as separator, "/usr/bin/" gives path "/usr" and filename
					// "bin", and "/usr/bin/ls" gives path "/usr/bin" and filename "ls".
					filename = filename.substring(0, filename.length() - 1);
				}

				// The index where we find the last token (which is considered the filename)
				int index = filename.lastIndexOf(treeHelper.getPathSep());

				// Each insert goes to index 0, so the row ends up ordered mark, filename, path,
				// followed by the attrs the search returned.
				al.insertElementAt(new GtAttr("path",
						new GtValue(filename.substring(0, Math.max(index, 0)))), 0);
				al.insertElementAt(new GtAttr("filename", new GtValue(filename.substring(
						index + 1, filename.length()))), 0);
				al.insertElementAt(new GtAttr("mark", new GtValue(false)), 0);

				i++;
			}

			GtAttr current = getWizard().getPanel().getNestedAttrInPanel("fsrec_wiz.search table");

			// Results arrive in batches, and each batch is merged with the rows already shown so
			// earlier batches are kept.
			if (!(current == null || current.getValueList() == null))
			{
				vl.merge(current.getValueList());
			}

			// And now, the finished product...
			getWizard().getPanel().setValueListForAttrInPanel("fsrec_wiz.search table", vl);
		}

		public void finished()
		{
			searchingStopped();
		}

		/**
		 * Unfreezes the page at the end of a search.
		 */
		public void searchingStopped()
		{
			// Only continue if we haven't been stopped already
			if (searchCallback == null)
				return;

			// Clearing the field first makes the rest of this method run at most once per search.
			// After pluginBeingUnloaded has cleared it, a search that ends later leaves the page
			// alone.
			searchCallback = null;

			interaction().getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
			interaction().getWizard().enableWizardButton(GwtWizard.BACK_BUTTON);
			interaction().getWizard().unfreezeSidebar();

			getPanel().setReadOnlyState(false, "srch versions");
			getPanel().setReadOnlyState(false, "srch backup overview");
			getPanel().setReadOnlyState(false, "remove item");

			getPanel().setReadOnlyState(false, "fsrec_wiz.search filename");
			getPanel().setReadOnlyState(false, "fsrec_wiz.search path");

			// Enable the radio options again
			GtAttrList al = new GtAttrList();
			al.addAttr(new GtAttr("flags", new GtValue("enabled")));
			GtAttr attr = new GtAttr("find files radio", new GtValue(al));
			getPanel().updateMeta(attr);

			// Reapply the current radio selection so that it is enabled as well
			al = new GtAttrList();
			attr = new GtAttr("select", new GtValue(getPanel().getRadioSelectedInPanel(
					"find files radio")));
			al.addAttr(attr);

			getPanel().updateMeta(new GtAttr("find files radio", new GtValue(al)));

			// Change the display name of the search button back to 'search'
			al = new GtAttrList();
			attr = new GtAttr("display_name", new GtValue(I18N
					.JI18N(17656, "Search")));
			al.addAttr(attr);
			getPanel().updateMeta(new GtAttr("search now", new GtValue(al)));

			GtAttr current = getWizard().getPanel().getNestedAttrInPanel("fsrec_wiz.search table");
			// No result at all shows the no-match dialog, also after a cancel.
			if (current == null || current.getValueList() == null)
			{
				GwtDialog diag = new GwtDialog(interaction().getServiceProvider(), I18N
						.JI18N(17656, "Search"), true, I18N.JI18N(121847,
						"There is no result matching search criteria."));
				diag.show();
			}

			validatePage();

			updateProgressBar(canceled ? I18N.JI18N(98528, "Search Canceled") : I18N.JI18N(97837,
					"Search Completed"));
		}
	}

	private void querySaveSets()
	{
		boolean isWindows = wizardPlugin().isWindows();

		GtObjectList savesets = null;
		try
		{
			savesets = querySaveSetInstances();
		}
		catch (Exception queryException)
		{
			GwtDialog.exceptionDialog(interaction().getServiceProvider(), queryException);
		}

		if (savesets != null)
		{
			// The map is rebuilt on every query, so instances from an earlier query are dropped.
			savesetMap.clear();
			GtValueList namesList = new GtValueList();

			for (int i = 0; i < savesets.size(); i++)
			{
				GtAttrList al = savesets.objectAt(i).getAttrList();
				GtValue nameValue = al.getSingleValueForAttr("saveset_name");

				if (isWindows && interaction().isUnsupportedSaveset(nameValue.getStringValue()))
				{
					continue;
				}

				// Every instance is stored with mark false, and selectAllToPreviousFull relies on
				// this when it looks an instance up by equality.
				al.insertElementAt(new GtAttr("mark", new GtValue(false)), 0);

				// Instances are grouped by saveset_name, and the names list holds each name once.
				if (savesetMap.containsKey(nameValue))
				{
					GtValueList list = savesetMap.get(nameValue);
					list.addValue(new GtValue(al));
				}
				else
				{
					GtValueList list = new GtValueList();
					list.addValue(new GtValue(al));
					savesetMap.put(nameValue, list);
					namesList.add(nameValue);
				}
			}
			namesList.sort(1);

			getWizard().getPanel().setValueListForAttrInPanel("fsrec_wiz.save set names", namesList);
			if (namesList.isEmpty() == false)
			{
				// The first name is selected so the instances table has a name to show.
				GtAttr attr = new GtAttr("save set names", namesList.get(0));
				getWizard().getPanel().setSelection("fsrec_wiz.save set names", attr);
			}
		}
	}

	private GtObjectList querySaveSetInstances() throws Exception
	{
		// Both times start at zero and are read back after being handed to getTimeRangeFromFoundIn
		// together with the found-in fields.
		GtValue startTime = GtValue.createGtValueTime(0L);
		GtValue endTime = GtValue.createGtValueTime(0L);
		wizardPlugin().getTimeRangeFromFoundIn(getPanel(), "fsrec_wiz", startTime, endTime);

		GtObjectList ol = null;

		try
		{
			ol = interaction().queryMediaDatabase(
					interaction().getWizardAttrValue("client").getStringValue(),
					startTime.getTimeValue(), endTime.getTimeValue());
			int i = 0;
			// The index advances only when a row stays, so removing a snapshot or block based row
			// does not skip its successor.
			while (i < ol.size())
			{
				GtValue snap = ol.objectAt(i).getAttrList().getSingleValueForAttr("snapshot");
				// Snapshot and block based backups are not listed
				if (((snap != null && snap.getStringValue().equals("Yes")) || ((snap = ol
						.objectAt(i).getAttrList().getSingleValueForAttr("*BlockBasedBackup")) != null && snap
						.getStringValue().equals("Yes"))))
				{
					ol.removeElementAt(i);
					continue;
				}
				i++;
			}
		}
		catch (Exception e)
		{
			// A failed query yields an empty list, so the names table is emptied instead of
			// showing an error.
			e.printStackTrace();
			ol = new GtObjectList();
		}

		return ol;
	}

	private void updateSaveSetInstances()
	{
		GtValue selectedName = getWizard().getPanel().getSelectedValueForAttrInPanel(
				"fsrec_wiz.save set names", "save set names");
		// With no name selected, or a name not in the map, the instances table is emptied.
		GtValueList valueList = savesetMap.get(selectedName);
		GtValueList markValueList = new GtValueList();

		if (valueList != null)
		{
			// Marks are set on the results of makeCopy, so the lists in savesetMap keep mark
			// false.
			for (GtValue value : valueList)
			{
				markValueList.add(value.makeCopy());
			}

			for (GtValue value : markValueList)
			{
				GtAttrList attrList = value.getAttrListValue();
				GtValue ssid = attrList.getSingleValueForAttr("saveset_id_as_string");
				GtValue volPool = attrList.getSingleValueForAttr("volume_pool");
				GtValue name = attrList.getSingleValueForAttr("name");

				// A row shows as marked when the recover list holds the same save set id, name and
				// volume pool.
				boolean isMarked = isAlreadyMarkedForRecovery(ssid, name, volPool);
				attrList.addAttr(new GtAttr("mark", new GtValue(isMarked)));
			}
		}

		getWizard().getPanel().setValueListForAttrInPanel("fsrec_wiz.save set instances",
				markValueList);

	}

	private void enableSelectAllToPrevious()
	{
		// For the selected save set instance, check if its a full or non full.
		// If not full, then check for a full instance with the same VOLUME_POOL
		// in the save set instances list.
		GtValue selectedInstance = getWizard().getPanel().getSelectedValueForAttrInPanel(
				"fsrec_wiz.save set instances", "save set instances");
		// The button stays read only with no selection or with a full selected. For a non-full
		// instance it is enabled only when a full of the same volume pool exists among the
		// instances of that name.
		boolean readOnly = true;
		if (selectedInstance != null)
		{
			GtAttr levelAttr = selectedInstance.getAttrListValue().findAttr("level");
			String level = levelAttr.getValueList().valueAt(0).getStringValue();
			if (!level.equals("full"))
			{
				GtValue selectedInstanceVolPool = selectedInstance.getAttrListValue()
						.getSingleValueForAttr("volume_pool");
				GtValue selectedSavesetNameValue = getWizard().getPanel()
						.getSelectedValueForAttrInPanel("fsrec_wiz.save set names",
								"save set names");
				GtValueList allInstances = savesetMap.get(selectedSavesetNameValue);
				for (GtValue value : allInstances)
				{
					GtValue volValue = value.getAttrListValue().getSingleValueForAttr("volume_pool");
					if (selectedInstanceVolPool.equals(volValue)
							&& value.getAttrListValue().getSingleValueForAttr("level")
									.getStringValue().equals("full"))
					{
						// a full exists.
						readOnly = false;
						break;
					}
				}
			}
		}

		getWizard().getPanel().setReadOnlyState(readOnly, "select all to last full");
	}

	private void selectAllToPreviousFull()
	{
		GtValue selectedSavesetNameValue = getWizard().getPanel().getSelectedValueForAttrInPanel(
				"fsrec_wiz.save set names", "save set names");
		GtValue selectedInstance = getWizard().getPanel().getSelectedValueForAttrInPanel(
				"fsrec_wiz.save set instances", "save set instances");
		if (selectedInstance == null)
		{
			return;
		}

		// Marks the selected instance and all older instances of the same volume pool
		// back to the previous full.
		checkRecoverListOrigin(CommonPluginConstants.GTA_ORIGIN_SAVE_SET);

		GtValue selectedInstanceVolPool = selectedInstance.getAttrListValue().getSingleValueForAttr(
				"volume_pool");
		GtValueList vl = new GtValueList();

		if (selectedInstance != null)
		{
			GtValueList allInstances = savesetMap.get(selectedSavesetNameValue);
			// Sorting oldest first lets the walk run from the selected instance back to older
			// ones. The list in savesetMap is reordered in place.
			Collections.sort(allInstances, new Comparator<GtValue>()
			{
				public int compare(GtValue obj1, GtValue obj2)
				{
					GtValue v1 = obj1.getAttrListValue().getSingleValueForAttr("saveset_time");
					GtValue v2 = obj2.getAttrListValue().getSingleValueForAttr("saveset_time");
					return v1.compareTo(v2);
				}
			});

			// The instances in the map are unmarked, so look up an unmarked copy
			GtValue val = selectedInstance.makeCopy();
			val.getAttrListValue().getSingleValueForAttr("mark").setBooleanValue(false);

			// indexOf is -1 when no equal unmarked instance exists, and then nothing is marked.
			int indexOfSelectedRow = allInstances.indexOf(val);

			// Example: in one pool, a full at t1 and incrementals at t2 and t3, with t3 selected.
			// Then t3, t2 and t1 are marked and the walk stops at the full. Instances of other
			// pools are passed over.
			for (int i = indexOfSelectedRow; i >= 0; i--)
			{
				GtValue row = allInstances.get(i);
				if (row.getAttrListValue().getSingleValueForAttr("volume_pool").equals(
						selectedInstanceVolPool))
				{
					GtAttr levelAttr = row.getAttrListValue().findAttr("level");
					String level = levelAttr.getValueList().valueAt(0).getStringValue();
					if (level != null)
					{
						GtValue markRow = row.makeCopy();
						if (markRow.getAttrListValue().getSingleValueForAttr("mark") == null)
						{
							markRow.getAttrListValue().insertElementAt(
									new GtAttr("mark", new GtValue(true)), 0);
						}
						markRow.getAttrListValue().getSingleValueForAttr("mark").setBooleanValue(
								true);
						vl.add(markRow);
						if (level.equals("full"))
						{
							break;
						}
					}
				}
			}
			// The marked rows are handed over directly instead of the table selection, then the
			// instances table is redrawn with the new marks.
			updateRecoverListForSaveSet(vl);
			updateSaveSetInstances();
			getWizard().getPanel().setValueListForAttrInPanel("fsrec_wiz.recover list", recoverList);
			recoverListChanged();
		}
	}

	/**
	 * Determines if a row in the recovery list is selected
	 */
	private boolean isRecoveryListEntrySelected()
	{
		boolean rowSelected = false;

		GtValue value = getWizard().getPanel().getValueForAttrInPanel("fsrec_wiz.recover list",
				"recover list");

		if (value != null)
		{
			// A row counts as selected when its browse time can be read.
			GtValue browsetime = getWizard().getPanel().getSelectedTableValueForAttrInPanel(
					"fsrec_wiz.recover list", "recover list", "browse time");
			if (browsetime != null)
			{
				rowSelected = true;
			}
		}
		return rowSelected;
	}

	/**
	 * Removes a recoverListEntry based on the table selection.
	 */
	private void removeRecoverListSelection()
	{
		GtValue browsetime = getWizard().getPanel().getSelectedTableValueForAttrInPanel(
				"fsrec_wiz.recover list", "recover list", "browse time");
		GtValue commonPath = getWizard().getPanel().getSelectedTableValueForAttrInPanel(
				"fsrec_wiz.recover list", "recover list", "name");

		GtAttrList removedItem = null;

		// The row is identified by browse time and name. For a save set entry these are its backup
		// time and save set name.
		if (browsetime != null)
		{
			removedItem = removeRecoverListSelection(browsetime, commonPath);
			if (removedItem != null)
			{
				// Unmark the removed entry where it came from
				String origin = removedItem.getSingleValueForAttr("origin").getStringValue();
				if (origin.equals(CommonPluginConstants.GTA_ORIGIN_BROWSE))
				{
					// Do not clear the selection if the recover list item
					// being deleted is not the current one.
					if (removedItem == currentRecoverListSelection)
					{
						// This is an identity test, not equality: only removing the entry the tree
						// is editing clears the tree marks.
						getWizard().getPanel().setSelection("fsrec_wiz.browse tree",
								new GtAttr("clear_selection", new GtValue(true)));
					}
				}
				else if (origin.equals(CommonPluginConstants.GTA_ORIGIN_SEARCH))
				{
					// set the search table not marked
					GtAttr attr = getPanel().getAttr("fsrec_wiz.search table");
					if (attr != null && attr.getValueList() != null)
					{
						attr = attr.makeCopy();
						GtValue val = attr.getValueList().valueAt(0);
						if (val != null)
						{
							GtValueList vl = val.getAttrListValue().getValueListForAttr(
									"search table");
							if (vl != null)
							{
								for (int i = 0; i < vl.size(); ++i)
								{
									GtAttrList al = vl.valueAt(i).getAttrListValue();
									GtAttrList select = removedItem.getSingleValueForAttr(
											"select").getAttrListValue();

									// A search row matches on name, volume name, mtime and
									// savetime. The entry's values come from its select, which is
									// the search row as it was when marked.
									if (removedItem.getSingleValueForAttr("name").getStringValue()
											.equals(
													al.getSingleValueForAttr("name")
															.getStringValue())
											&& (select.getSingleValueForAttr("volume name").getStringValue())
													.equals(al.getSingleValueForAttr("volume name")
															.getStringValue())
											&& (select.getSingleValueForAttr("mtime").getTimeValue()) == (al
													.getSingleValueForAttr("mtime").getTimeValue())
											&& (select.getSingleValueForAttr("savetime")
													.getTimeValue()) == (al.getSingleValueForAttr(
													"savetime").getTimeValue()))
									{
										al.addAttr(new GtAttr("mark", new GtValue(false)));
										// The edited copy replaces the whole search table attr.
										getPanel().setAttr("fsrec_wiz.search table", attr);
										break;
									}
								}
							}
						}
					}
				}
				else if (origin.equals(CommonPluginConstants.GTA_ORIGIN_SAVE_SET))
				{
					GtValueList valueList = getWizard().getPanel().getValueListForAttrInPanel(
							"fsrec_wiz.save set instances", "save set instances");
					if (valueList != null)
					{
						for (GtValue value : valueList)
						{
							GtAttrList attrList = value.getAttrListValue();
							GtValue saveTime = attrList.getSingleValueForAttr("saveset_time");
							GtValue savesetName = attrList.getSingleValueForAttr("saveset_name");
							// For save set entries the browse time is the save set's saveset_time,
							// as set by updateRecoverListForSaveSet, so it is compared with that
							// column.
							if (saveTime.equals(browsetime) && savesetName.equals(commonPath))
							{
								attrList.addAttr(new GtAttr("mark", new GtValue(false)));
								break;
							}
						}
						getWizard().getPanel().setValueListForAttrInPanel(
								"fsrec_wiz.save set instances", valueList);
					}
				}
				// The current selection must not refer to a removed entry, or later browse changes
				// would update an entry no longer in the list.
				if (removedItem == currentRecoverListSelection)
				{
					currentRecoverListSelection = null;
				}
			}
			getWizard().getPanel().setValueListForAttrInPanel("fsrec_wiz.recover list", recoverList);
			recoverListChanged();
		}
	}

	private GtAttrList removeRecoverListSelection(GtValue browsetime, GtValue commonPath)
	{
		GtAttrList removedRow = null;

		// Only the first entry with that browse time and name is removed; null is returned when
		// none matches.
		for (int i = 0; i < recoverList.size(); ++i)
		{
			GtAttrList al = recoverList.valueAt(i).getAttrListValue();
			GtValue tmpBrowseTime = al.getSingleValueForAttr("browse time");
			GtValue tmpName = al.getSingleValueForAttr("name");

			if (tmpBrowseTime.equals(browsetime) && tmpName.equals(commonPath))
			{
				removedRow = al;
				recoverList.remove(i);
				break;
			}
		}
		return removedRow;
	}

	/**
	 * Puts the selection of the given origin into the recover list and refreshes the recover
	 * list in the panel.
	 * 
	 * @param origin
	 *            One of the CommonPluginConstants.GTA_ORIGIN_* values
	 */
	private void updateRecoverListSelection(String origin)
	{
		// The origin check runs first, so a new selection is never added next to save set entries
		// of the other kind.
		checkRecoverListOrigin(origin);

		if (origin.equals(CommonPluginConstants.GTA_ORIGIN_BROWSE))
		{
			updateRecoverListForBrowse();
		}
		else if (origin.equals(CommonPluginConstants.GTA_ORIGIN_SEARCH))
		{
			updateRecoverListForSearch();
		}
		else if (origin.equals(CommonPluginConstants.GTA_ORIGIN_VERSIONS))
		{
			updateRecoverListForVersions();
		}
		else if (origin.equals(CommonPluginConstants.GTA_ORIGIN_SAVE_SET))
		{
			updateRecoverListForSaveSet(null);
		}

		getWizard().getPanel().setValueListForAttrInPanel("fsrec_wiz.recover list", recoverList);
		recoverListChanged();
	}

	private void recoverListChanged()
	{
		// The pages after this one depend on the recover list, so rebuild the sidebar
		if (getWizard().getCurrentPage() != getWizard().getFurthestPage())
		{
			// Runs only when pages past this one were reached, since only those can be out of
			// date.
			getWizard().clearSidebar();
			interaction().updateWizardPageMap(wizardPlugin().fsPageMap);
		}
	}

	private boolean recoverListContains(String origin)
	{
		for (int i = 0; i < recoverList.size(); i++)
		{
			GtAttrList al = recoverList.valueAt(i).getAttrListValue();
			if (al.getSingleValueForAttr("origin").getStringValue().equals(origin))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Save set entries cannot be mixed with entries of any other origin.
	 */
	private boolean originMismatch(String origin1, String origin2)
	{
		boolean mismatch = false;

		// Examples: (save set, browse) and (search, save set) mismatch, while (browse, search) and
		// (save set, save set) do not.
		if (origin1.equals(CommonPluginConstants.GTA_ORIGIN_SAVE_SET))
		{
			if (!origin2.equals(CommonPluginConstants.GTA_ORIGIN_SAVE_SET))
			{
				mismatch = true;
			}
		}
		else if (origin2.equals(CommonPluginConstants.GTA_ORIGIN_SAVE_SET))
		{
			mismatch = true;
		}
		return mismatch;
	}

	/**
	 * Clears the recover list and the other selections when the new origin cannot be mixed
	 * with the entries already in the list.
	 */
	private void checkRecoverListOrigin(String origin)
	{
		Iterator<GtValue> valueIterator = recoverList.iterator();
		boolean mismatch = false;

		// One mismatching entry is enough to clear the whole list.
		while (valueIterator.hasNext())
		{
			GtAttrList al = valueIterator.next().getAttrListValue();
			if (originMismatch(origin, al.getSingleValueForAttr("origin").getStringValue()))
			{
				mismatch = true;
			}
		}

		if (mismatch)
		{
			currentRecoverListSelection = null;
			recoverList.clear();

			if (origin.equals(CommonPluginConstants.GTA_ORIGIN_SAVE_SET))
			{
				// Moving to save sets clears the tree marks and drops the NDMP save set tracking.
				// Moving to file level refreshes the instances table, which then shows no marks.
				treeHelper.clearTree(true);
				if (wizardPlugin().isNDMPClient())
				{
					previousNDMPSaveSet = null;
					currentNDMPSaveSet = null;
				}
			}
			else
			{
				updateSaveSetInstances();
			}
		}
	}

	private void updateRecoverListForSearch()
	{
		// Just some temporary variables for use in all aspects of the function
		GtAttr attr;
		GtValue val;

		attr = getPanel().getSelection("fsrec_wiz.search table");

		// Do nothing if nothing is selected
		if ((attr != null && attr.getValueList() != null) == false)
			return;

		val = attr.getValueList().valueAt(0);
		if (val == null)
			return;

		// The first attr of the selected row holds the row itself.
		val = val.getAttrListValue().elementAt(0).getValueList().valueAt(0);

		GtAttrList al = val.getAttrListValue();


		// Unmarking removes the first search entry with the same name and a browse time equal to
		// the row's savetime.
		if (al.getSingleValueForAttr("mark").getBooleanValue() == false)
		{
			// If we have the same search time and the same path, we
			// delete it instead
			GtValue name = al.getSingleValueForAttr("name");
			GtValue stime = al.getSingleValueForAttr("savetime");

			for (int i = 0; i < recoverList.size(); ++i)
			{
				GtAttrList rl = recoverList.valueAt(i).getAttrListValue();


				if (rl
						.getSingleValueForAttr("origin")
						.getStringValue()
						.equals(CommonPluginConstants.GTA_ORIGIN_SEARCH)
						&& rl.getSingleValueForAttr("name").equals(name)
						&& rl.getSingleValueForAttr("browse time").equals(stime))
				{
					recoverList.remove(i);
					return;
				}
			}
		}
		else
		{
			// The row's savetime becomes the entry's browse time.
			addRecoverListEntry(null, // save set id string
					null, // save set clone
					al.getSingleValueForAttr("name").makeCopy(), // path/file
					al.getSingleValueForAttr("object_type").makeCopy(), // type
					al.getSingleValueForAttr("savetime").makeCopy(), // time
					al.getSingleValueForAttr("size").makeCopy(), // size
					new GtValue(CommonPluginConstants.GTA_ORIGIN_SEARCH), // origin
					new GtValue(al), false); // select
		}

	}

	private void updateRecoverListForVersions()
	{
		GtValueList valueList = getVersionsTableValues();
		if (valueList != null)
		{
			// Every marked version gets an entry under the file name shown in the dialog, with the
			// version's savetime as its browse time. findMatchingRecoverListEntry keeps a version
			// already in the list from being added twice.
			GtValue filename = GtAttr.firstValue(versionsDialog.getPanel().getAttr("versions_file_name"));
			Iterator<GtValue> valueIterator = valueList.iterator();
			GtAttrList aList;
			while (valueIterator.hasNext() == true)
			{
				aList = valueIterator.next().getAttrListValue();

				if (aList.findSingleValueForAttr("mark").getBooleanValue() == true)
				{
					addRecoverListEntry(null, // save set id string
							null, // save set clone
							filename,
							aList.getSingleValueForAttr("object_type"), // type
							aList.getSingleValueForAttr("savetime"), // time
							aList.getSingleValueForAttr("size"), // size
							new GtValue(CommonPluginConstants.GTA_ORIGIN_VERSIONS), // origin
							new GtValue(aList), false); // select
				}
			}
		}
	}

	/**
	 * Decides whether the recover list may be updated with a new selection. On Windows, mixing
	 * regular files with Windows roles and features, or Windows roles and features from different
	 * browse times, is refused. When file level entries are added to a list holding save sets, or
	 * save sets to a list holding file level entries, the user is asked to confirm.
	 * 
	 * @param flr
	 *            True if the new selection is a file level selection
	 * @param dialogMessage
	 *            The message to be displayed in the confirmation dialog.
	 * @param e
	 *            The GTActionEvent that was generated as a result of some UI action.
	 * @return boolean true if the recover list may be updated.
	 */
	private boolean continueUpdateOfRecoverList(boolean flr, String dialogMessage, GtActionEvent e)
	{
		boolean continueWithUpdate = true;

		if (wizardPlugin().isWindows())
		{
			boolean mixedSelections = false;
			// Mixing means exactly one side is Windows roles and features: true ^ false is a mix,
			// while true ^ true and false ^ false are not.
			boolean isPreWRFPathChecked = false;
			boolean isWRFRecoverList = isWindowsRoleFeatureRecoverList();

			Object[] arguments =
			{ "WINDOWS ROLES AND FEATURES" }; //$NON-NLS-1$
			String errMsg = GstMessageFormat
					.format(
							I18N.JI18N(100739,
									"Simultaneous recovery of both regular files and {0} is not supported."),
							arguments);
			
			// Checking the tree root is refused when the root lists Windows roles and features,
			// since that would mark both kinds at once.
			if (e.isCommand("treePrePathChecked") && e.isName("fsrec_wiz.browse tree"))
			{
				if (FileSystemUtil.isSelectingRootNode(e))
				{
					// In case user selects root node,
					// just verify if there is WRF under root levels
					if (hasWindowsRoleFeature())
					{
						mixedSelections = true;
					}
				}
				else if (recoverList.size() > 0)
				{
					// Get previous selection cart name before path checked event
					String name = getSelectRecoverItemName(e);
					// Check if previous selection cart is WRF or FLR
					if (name != null && name.contains("WINDOWS ROLES AND FEATURES"))
					{
						isPreWRFPathChecked = true;
					}
					// If one selection cart is WRF, the other is FLR
					mixedSelections = isWRFRecoverList ^ isPreWRFPathChecked;
					// If both carts are WRF, check browse time
					if (!mixedSelections && isPreWRFPathChecked && isWRFRecoverList)
					{
						// Both savetimes come from the first child below the first top-level
						// child: one from the pending tree selection, one from the first recover
						// list entry.
						GtAttr preSelWRFAttr = (GtAttr) e.getData();
						GtValue preSelWRFSavetime = preSelWRFAttr.getValueList().getFirstValue().getAttrListValue().getAttr("children")
								.getValueList().getFirstValue().getAttrListValue()
								.getSingleValueForAttr("savetime");
						GtValue recoverWRFSavetime = recoverList.valueAt(0).getAttrListValue().getAttr("select")
								.getValueList().getFirstValue().getAttrListValue()
								.getAttr("children").getValueList().getFirstValue()
								.getAttrListValue().getSingleValueForAttr("savetime");
						if (preSelWRFSavetime.getTimeValue() != recoverWRFSavetime.getTimeValue())
						{
							errMsg = GstMessageFormat
									.format(
											I18N
													.JI18N(102752,
															"Simultaneous recovery of {0} from different browse times is not supported."),
											arguments);
							mixedSelections = true;
						}
					}
				}
			}
			else if (e.isCommand("dataChanging") && e.isName("fsrec_wiz.browse table"))
			{
				if (recoverList.size() > 0)
				{
					String path = null;

					GtValue breadCrumbValue = getPanel().getValueForAttrInPanel(
							"fsrec_wiz.breadcrumb bar", "breadcrumb bar");
					if (breadCrumbValue != null)
					{
						path = breadCrumbValue.getStringValue();
					}
					// Get previous selection cart name before path checked event
					String name = getSelectRecoverItemName(e);
					// Check if previous selection cart is WRF
					if (name != null
							&& (name.startsWith("WINDOWS ROLES AND FEATURES") || path != null
									&& path.startsWith("WINDOWS ROLES AND FEATURES")))
					{
						isPreWRFPathChecked = true;
					}
					// If both carts are WRF, check browse time
					if (isPreWRFPathChecked && isWRFRecoverList)
					{
						// On the browse table, the pending mark is taken at the tree's current
						// browse time and compared with the first entry's browse time.
						GtValue preSelWRFBrowsetime = GtValue.createGtValueTime(treeHelper
								.getBrowseTime());
						GtValue recoverWRFBrowsetime = recoverList.valueAt(0).getAttrListValue()
								.getAttr("browse time").getValueList().getFirstValue();
						if (preSelWRFBrowsetime.getTimeValue() != recoverWRFBrowsetime
								.getTimeValue())
						{
							errMsg = GstMessageFormat
									.format(
											I18N
													.JI18N(102752,
															"Simultaneous recovery of {0} from different browse times is not supported."),
											arguments);
							mixedSelections = true;
						}
					}
					// If one selection cart is WRF, the other is FLR
					if (!mixedSelections
							&& ((isPreWRFPathChecked ^ isWRFRecoverList) || (e
									.isName("fsrec_wiz.browse tree")
									&& FileSystemUtil.isSelectingRootNode(e) && hasWindowsRoleFeature())))
					{
						mixedSelections = true;
					}
				}
			}
			else if (e.isCommand("dataChanging")
					&& (e.isName("fsrec_wiz.search table") || e
							.isName("fsrec_wiz.save set instances"))
					&& isWRFRecoverList)
			{
				// Search and save set marks are refused outright while the list holds Windows
				// roles and features.
				mixedSelections = true;
			}

			if (mixedSelections)
			{
				GwtDialog dialog = new GwtDialog(interaction().getServiceProvider(), I18N
						.JI18N(100733, "Recovery list"), true, errMsg);
				dialog.show();
				return false;
			}
		}

		// File level selection over save sets, or save set selection over file level entries
		if ((flr && recoverListContains(CommonPluginConstants.GTA_ORIGIN_SAVE_SET))
				|| (!flr && (recoverListContains(CommonPluginConstants.GTA_ORIGIN_BROWSE)
						|| recoverListContains(CommonPluginConstants.GTA_ORIGIN_SEARCH) || recoverListContains(CommonPluginConstants.GTA_ORIGIN_VERSIONS))))
		{
			// The question is asked only when the new kind would replace entries of the other
			// kind. Answering No keeps the list as it is.
			GwtDialog dialog = new GwtDialog(interaction().getServiceProvider(), I18N.JI18N(96197,
					"Update Recovery List"), true, dialogMessage,
					GwtDialog.questionDialogButtons, GwtDialog.questionDialogButtons, null,
					GwtDialog.NO_BUTTON, null, null, null);
			dialog.show();

			if (GwtDialog.NO_BUTTON.equals(dialog.getResult()))
			{
				continueWithUpdate = false;
			}
		}
		return continueWithUpdate;
	}

	/**
	 * Checks whether the root of the index contains Windows roles and features.
	 */
	protected boolean hasWindowsRoleFeature()
	{
		// An empty path lists the root of the index at the current browse time.
		GtValueList tpath = new GtValueList();
		GtValueList result = treeHelper.listDirectoryForPath(tpath);
		if (result != null && result.size() > 0)
		{
			for (int i = 0; i < result.size(); i++)
			{
				if (result.valueAt(i).getAttrListValue()
						.getSingleValueForAttr("name").getStringValue().startsWith(
								"WINDOWS ROLES AND FEATURES"))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Get select recover cart name for the browse tree, browse table, search table and save set
	 * instances.
	 * 
	 * @param e
	 *            The GTActionEvent that was generated as a result of some UI action.
	 * @return select recover item name as string if there is one, otherwise return null
	 */
	protected String getSelectRecoverItemName(GtActionEvent e)
	{
		GtAttr attr = null;

		// Get tree value before path checked event
		if (e.isCommand("treePrePathChecked") && e.isName("fsrec_wiz.browse tree"))
		{
			// Tree selection cart does not have "children" if user does not select anything
			// under root. In this case, the name stays null.
			String name = null;

			// Get tree selection from event
			attr = (GtAttr) e.getData();
			// Get the first "name" of items under treePath selection
			GtValueList vl = attr.getValueList().getFirstValue().getAttrListValue().getValueListForAttr("children");
			// Only the first child's name is returned, which is enough to tell Windows roles and
			// features from other data.
			if (vl != null && vl.size() > 0)
			{
				name = vl.elementAt(0).getAttrListValue().getSingleValueForAttr(
						"name").getStringValue();
			}

			return name;
		}
		else if (e.isCommand("dataChanging") && e.getData() != null
				&& e.isData(new GtValue(true)))
		{
			if (e.isName("fsrec_wiz.browse table"))
			{
				GtValue tableValue = getWizard().getPanel().getSelectedTableValueForAttrInPanel(
						"fsrec_wiz.browse table", "browse table", "name");
				if (tableValue != null)
				{
					return tableValue.getStringValue();
				}
			}
			if (e.isName("fsrec_wiz.search table"))
			{
				GtValue tableValue = getWizard().getPanel().getSelectedTableValueForAttrInPanel(
						"fsrec_wiz.search table", "search table", "name");
				if (tableValue != null)
				{
					return tableValue.getStringValue();
				}
			}
			if (e.isName("fsrec_wiz.save set instances"))
			{
				GtValue selectedInstance = getWizard().getPanel().getSelectedValueForAttrInPanel(
						"fsrec_wiz.save set instances", "save set instances");
				if (selectedInstance != null
						&& selectedInstance.getAttrListValue().getAttr("saveset_name") != null)
				{
					return selectedInstance.getAttrListValue().getAttr("saveset_name")
							.getValueList().getFirstValue().getStringValue();
				}
			}
		}
		return null;
	}

	/**
	 * Check if a save set instance is already marked in the recover list.
	 * 
	 * @param ssid
	 *            The save set ID as string of the instance
	 * @param volName
	 *            The name of the volume in which the instance is found
	 * @param volPool
	 *            The volume pool name
	 * @return boolean true if the recover list has an entry with the same save set ID, volume name
	 *         and volume pool
	 */
	private boolean isAlreadyMarkedForRecovery(GtValue ssid, GtValue volName, GtValue volPool)
	{
		boolean isAlreadyMarked = false;

		for (GtValue value : recoverList)
		{
			GtAttrList attrList = value.getAttrListValue();
			// The save set id is read from the entry itself, while volume pool and name come from
			// its select, the instance it was made from.
			GtValue ssidAsString = attrList.getSingleValueForAttr("saveset_id_as_string");
			GtValue volAsString = attrList.getSingleValueForAttr("select").getAttrListValue()
					.getSingleValueForAttr("volume_pool");
			GtValue name = attrList.getSingleValueForAttr("select").getAttrListValue().getSingleValueForAttr(
					"name");

			if (ssid.equals(ssidAsString) && volName.equals(name) && volPool.equals(volAsString))
			{
				isAlreadyMarked = true;
				break;
			}
		}
		return isAlreadyMarked;
	}

	/**
	 * Finds the recover list entry matching the given entry. Search, versions and browsed file
	 * entries match by name, mtime and savetime; other entries by equality.
	 * 
	 * @return GtValue The matching entry, or null if there is none
	 */
	private GtValue findMatchingRecoverListEntry(GtAttrList al)
	{
		String name = al.getSingleValueForAttr("name").getStringValue();
		String origin = al.getSingleValueForAttr("origin").getStringValue();
		String type = al.getSingleValueForAttr("object_type").getStringValue();
		boolean isFile = origin.equals(CommonPluginConstants.GTA_ORIGIN_BROWSE)
				&& type.equals("file");
		GtAttrList select = al.getSingleValueForAttr("select").getAttrListValue();

		if (origin.equals(CommonPluginConstants.GTA_ORIGIN_SEARCH)
				|| origin.equals(CommonPluginConstants.GTA_ORIGIN_VERSIONS) || isFile)
		{
			// Two copies of the same file that were backed up at different times
			// are allowed, so we search looking for the exact name, mtime and
			// savetime.

			if (isFile)
			{
				// Descend to the selected file node
				while (select != null)
				{
					// A browse selection is a chain of single children down to the file, and the
					// deepest node holds the mtime and savetime compared below. Root, then "home",
					// then "a.txt" yields the "a.txt" node.
					GtValue ch = select.getSingleValueForAttr("children");
					if (ch == null)
						break;
					select = ch.getAttrListValue();
				}
			}

			GtValue mTime = select.getSingleValueForAttr("mtime");
			GtValue bTime = select.getSingleValueForAttr("savetime");

			for (int i = 0; i < recoverList.size(); ++i)
			{

				GtAttrList rl = recoverList.valueAt(i).getAttrListValue();
				GtAttrList rlSelect = rl.getSingleValueForAttr("select").getAttrListValue();

				String rlOrigin = rl.getSingleValueForAttr("origin").getStringValue();
				String rlType = rl.getSingleValueForAttr("object_type").getStringValue();
				boolean rlIsFile = rlOrigin.equals(CommonPluginConstants.GTA_ORIGIN_BROWSE)
						&& rlType.equals("file");

				if (rlIsFile)
				{
					while (rlSelect != null)
					{
						GtValue ch = rlSelect.getSingleValueForAttr("children");
						if (ch == null)
							break;
						rlSelect = ch.getAttrListValue();
					}
				}

				// Matches cross origins: a search entry can match a browsed file with the same
				// name, mtime and savetime.
				if ((rlOrigin.equals(CommonPluginConstants.GTA_ORIGIN_SEARCH)
						|| rlOrigin.equals(CommonPluginConstants.GTA_ORIGIN_VERSIONS) || rlIsFile)
						&& rl.getSingleValueForAttr("name").getStringValue().equals(
								name) && rlSelect.getSingleValueForAttr("mtime").equals(mTime)
						&& rlSelect.getSingleValueForAttr("savetime").equals(bTime))
				{

					return recoverList.valueAt(i);
				}
			}

			return null;
		}
		else
		{
			int index;
			// Directories and save sets match only an entry equal in every attr.
			if ((index = recoverList.indexOf(new GtValue(al))) < 0)
				return null;

			return recoverList.get(index);
		}
	}

	/**
	 * Adds an entry to the recover list, or replaces a matching file entry that came from a
	 * different origin.
	 * 
	 * @param ssid
	 *            The save set ID
	 * @param clone
	 *            The save set clone
	 * @param name
	 *            The common path of the selection, the file name or the save set name
	 * @param type
	 *            The type, i.e 'file' or 'dir'
	 * @param time
	 *            Either the time the files were browsed or the time the save set was backed up
	 * @param size
	 *            The size of the entry
	 * @param origin
	 *            The type of browsing we were doing to get us this far
	 * @param select
	 *            The selection value (for browse tree paths, this is the tree selection, for save
	 *            sets the save set instance)
	 * @param updateCurrent
	 *            Flag indicating that we should update our reference to the current selection
	 */
	private void addRecoverListEntry(GtValue ssid, GtValue clone, GtValue name, GtValue type,
			GtValue time, GtValue size, GtValue origin, GtValue select, boolean updateCurrent)
	{
		// Create the recoverListEntry AttrList
		GtAttrList al = new GtAttrList();

		if (ssid != null)
			al.addAttr(new GtAttr("saveset_id_as_string", ssid));

		al.addAttr(new GtAttr("name", name));
		al.addAttr(new GtAttr("object_type", type));
		al.addAttr(new GtAttr("browse time", time));
		al.addAttr(new GtAttr("size", size));
		al.addAttr(new GtAttr("origin", origin));

		al.addAttr(new GtAttr("select", select));

		// Search for a matching entry
		GtValue val = findMatchingRecoverListEntry(al);
		// A match from the same origin keeps the existing entry and drops the new one;
		// updateCurrent then points at the existing entry.
		if (val == null)
		{
			// Create a new entry in the recover list
			val = new GtValue(al);

			recoverList.addValue(val);
		}
		else if (type.getStringValue().equals("file")
				&& val.getAttrListValue().getSingleValueForAttr("origin").equals(origin) == false)
		{
			// The same file was selected from a different origin, so the old entry is
			// replaced. A browse tree selection is cleared as well.
			if (val.getAttrListValue().getSingleValueForAttr("origin").getStringValue()
					.equals(CommonPluginConstants.GTA_ORIGIN_BROWSE))
			{
				// clear the browse and right table
				getWizard().getPanel().setSelection("fsrec_wiz.browse tree",
						new GtAttr("clear_selection", new GtValue(true)));

				this.currentRecoverListSelection = null;
			}
			// A file already in the list from another origin is replaced, so each file appears
			// once. A matching directory or save set is left as it is.
			recoverList.remove(val);

			// Create a new entry in the recover list
			val = new GtValue(al);

			recoverList.addValue(val);

		}

		// Remember the current selection
		if (updateCurrent)
		{
			currentRecoverListSelection = val.getAttrListValue();
		}
	}

	// Checks whether the recover list holds Windows roles and features
	protected boolean isWindowsRoleFeatureRecoverList()
	{
		int wrfSS = 0;

		// Return false if there is no recoverlist
		if (recoverList != null && recoverList.size() != 0)
		{
			// The first entry's origin decides how the names of all entries are read.
			String tab = recoverList.get(0).getAttrListValue().getAttr("origin").getValueList()
					.getFirstValue().getStringValue();
			if (tab.equals(CommonPluginConstants.GTA_ORIGIN_BROWSE))
			{
				// For browse entries the top-level child names are checked, and the loop stops at
				// the first hit.
				for (int i = 0; (wrfSS == 0) && (i < recoverList.size()); i++)
				{
					GtAttrList al = recoverList.valueAt(i).getAttrListValue();
					GtValueList vl = al.getSingleValueForAttr("select").getAttrListValue()
							.getValueListForAttr("children");
					if (vl != null && vl.size() > 0)
					{
						for (int j = 0; j < vl.size(); j++)
						{
							String ssName = vl.elementAt(j).getAttrListValue()
									.getSingleValueForAttr("name").getStringValue();
							// Comparing the upper-cased name makes the prefix test case
							// insensitive.
							if (ssName.toUpperCase().startsWith("WINDOWS ROLES AND FEATURES"))
							{
								wrfSS++;
								break;
							}
						}
					}
				}
			}
			else
			{
				// Use "name" or "saveset_name" to get save set name
				String ssAttrName = "saveset_name";
				// Search and versions entries carry the name in "name", save set entries in
				// "saveset_name".
				if (tab.equals(CommonPluginConstants.GTA_ORIGIN_SEARCH)
						|| tab.equals(CommonPluginConstants.GTA_ORIGIN_VERSIONS))
				{
					ssAttrName = "name";
				}
				for (int i = 0; i < recoverList.size(); i++)
				{
					GtAttrList al = recoverList.valueAt(i).getAttrListValue();
					if (tab.equals(CommonPluginConstants.GTA_ORIGIN_VERSIONS))
					{
						String pathName = al.getSingleValueForAttr(ssAttrName).getStringValue();
						if (pathName.toUpperCase().startsWith("WINDOWS ROLES AND FEATURES"))
						{
							wrfSS++;
							break;
						}
					}
					GtValue val = al.getSingleValueForAttr("select");

					if (val != null
							&& val.getAttrListValue().getSingleValueForAttr(ssAttrName) != null)
					{
						String ssName = val.getAttrListValue().getSingleValueForAttr(ssAttrName)
								.getStringValue();
						if (ssName.toUpperCase().startsWith("WINDOWS ROLES AND FEATURES"))
						{
							wrfSS++;
							break;
						}
					}
				}
			}
		}
		else
			return false;

		return (wrfSS > 0);
	}

	private void updateRecoverListForBrowse()
	{
		// The current browse tree selection
		GtValue originalSelection = getWizard().getPanel()
				.getSelection("fsrec_wiz.browse tree").getValueList()
				.valueAt(0).getAttrListValue().getSingleValueForAttr("browse tree");

		GtValueList treeSelection = null;
		if ((originalSelection != null))
		{
			treeSelection = originalSelection.getAttrListValue().getValueListForAttr("children");
			// A Windows root selection without children is replaced by the root listing, so the
			// common path is worked out from the top-level entries.
			if (treeSelection == null && wizardPlugin().isWindows())
			{
				GtValueList tpath = new GtValueList();
				treeSelection = treeHelper.listDirectoryForPath(tpath);
			}
		}

		// Find the most common path between all the selections the user has decided to recover
		String mcp;

		// This is the object type and the size of the selection
		GtValue type = new GtValue("");
		GtValue size = new GtValue(new lg_uint64_t(0L));

		// Find the most common path
		mcp = treeHelper.findMostCommonPath(treeSelection, type, size);

		// A selection with no common path is named after the client.
		if (originalSelection != null && mcp.equals(""))
		{
			mcp = interaction().getWizardAttrValue("client").getStringValue();
		}

		// An empty tree selection removes the entry this tree was editing and stops there.
		if (originalSelection == null)
		{
			// Remove the entry if there is one in the recover list
			if (currentRecoverListSelection != null)
			{
				for (int i = 0; i < recoverList.size(); ++i)
				{
					if (recoverList.valueAt(i).getAttrListValue() == currentRecoverListSelection)
					{
						recoverList.remove(i);
						currentRecoverListSelection = null;
						return;
					}
				}
			}
		}
		else if (currentRecoverListSelection == null)
		{
			// We are creating a new entry in the recover list
			addRecoverListEntry(null, // save set id string
					null, // save set clone
					new GtValue(mcp), type, // name, type
					GtValue.createGtValueTime(treeHelper.getBrowseTime()), size, // time, size
					new GtValue(CommonPluginConstants.GTA_ORIGIN_BROWSE), // origin
					originalSelection, // The select as sent by the recover tab
					true); // Yes, this is a browse change
		}
		else
		{
			// The entry already exists in the recover list, so it is updated
			GtValue val = currentRecoverListSelection.getSingleValueForAttr("name");
			// Object type and size are replaced only when the common path changes.
			if (val.getStringValue().equals(mcp) == false)
			{
				// The type and size change together with the path
				currentRecoverListSelection.addAttr(new GtAttr("object_type", type));
				currentRecoverListSelection.addAttr(new GtAttr("size", size));
			}

			// The path that is being sent in overwrites the file name
			val.setStringValue(mcp);

			// Now the full select as sent by the recover tab
			GtAttr select = currentRecoverListSelection.getAttr("select");
			// The select is replaced in place, so the entry keeps its position in the recover
			// list.
			select.getValueList().clear();
			select.getValueList().add(originalSelection);
		}
	}

	private void updateRecoverListForSaveSet(GtValueList recList)
	{
		GtAttr attr = null;
		GtValue mark = null;

		// Without a given list, use the selection of the save set instances table
		if (recList == null || recList.size() == 0)
		{
			// Without rows passed in, the rows of the current instances table selection are used.
			recList = new GtValueList();

			attr = getWizard().getPanel().getSelection("fsrec_wiz.save set instances");

			mark = getWizard().getPanel().getSelectedTableValueForAttrInPanel(
					"fsrec_wiz.save set instances", "save set instances", "mark");

			if (attr != null && attr.getValueList().size() > 0)
			{
				recList = attr.getValueList().get(0).getAttrListValue().getAttr(
						"save set instances").getValueList();
			}
		}

		// currentNDMPSaveSet ends up holding the id of the last row marked in this call, or null
		// when none was marked.
		if (wizardPlugin().isNDMPClient())
		{
			currentNDMPSaveSet = null;
		}

		for (int j = 0; j < recList.size(); j++)
		{
			GtAttrList row = recList.get(j).getAttrListValue();

			mark = row.getSingleValueForAttr("mark");

			// An unmarked row removes the first entry whose select carries the same save set id. A
			// marked row adds an entry recorded as a directory, with the backup time as its browse
			// time.
			if (mark.getBooleanValue() == false)
			{
				// search through the recover list for that saveset_id_as_string and remove that
				// entry out of the list
				GtValue ssid = row.getSingleValueForAttr("saveset_id_as_string");

				for (int i = 0; i < recoverList.size(); ++i)
				{
					GtAttrList al = recoverList.valueAt(i).getAttrListValue();
					al = al.getSingleValueForAttr("select").getAttrListValue();
					GtValue tmpssid = al.getSingleValueForAttr("saveset_id_as_string");

					if (tmpssid != null && tmpssid.equals(ssid))
					{
						recoverList.remove(i);
						break;
					}
				}
			}
			else
			{
				// add into recoverlist
				addRecoverListEntry(row.getSingleValueForAttr("saveset_id_as_string"),
						row.getSingleValueForAttr("clone_id"),
						row.getSingleValueForAttr("saveset_name"),
						new GtValue("dir"), // Because its a save set recover
						row.getSingleValueForAttr("saveset_time"),
						row.getSingleValueForAttr("size"),
						new GtValue(CommonPluginConstants.GTA_ORIGIN_SAVE_SET),
						new GtValue(row),
						false); // No, not a change in a browse
				if (wizardPlugin().isNDMPClient())
				{
					currentNDMPSaveSet = row.getSingleValueForAttr("saveset_id_as_string");
				}
			}
		}
	}

	// Checks if the selection is valid or not
	private boolean isValidSelection(String check)
	{
		// No validation required for NetWorker clients other than Windows ones
		if (wizardPlugin().isWindows() == false)
		{
			return true;
		}

		int wrfCnt = 0;
		int nonWrfCnt = 0;

		Object[] arguments =
		{ "WINDOWS ROLES AND FEATURES" };
		GtValueList valueList = null;
		GtValue fileName = null;

		if (check.equalsIgnoreCase(SAVESET))
		{
			fileName = getWizard().getPanel().getSelectedValueForAttrInPanel(
					"fsrec_wiz.save set names", "save set names");
			valueList = getWizard().getPanel().getValueListForAttrInPanel(
					"fsrec_wiz.save set instances", "save set instances");
		}
		else if (check.equalsIgnoreCase(VERSION))
		{

			valueList = getVersionsTableValues();
			if (valueList != null)
			{
				fileName = GtAttr
						.firstValue(versionsDialog.getPanel().getAttr("versions_file_name"));
			}
		}
		else
		{
			// Type not supported.
			return true;
		}

		if (valueList != null)
		{
			Iterator<GtValue> valueIterator = valueList.iterator();
			GtAttrList aList;
			while (valueIterator.hasNext() == true)
			{
				aList = valueIterator.next().getAttrListValue();

				// Only marked rows are counted.
				if (aList.findSingleValueForAttr("mark").getBooleanValue() == true)
				{
					// A file name of a single backslash is the root, which holds both regular
					// files and Windows roles and features.
					if (fileName.getStringValue().equals("\\"))
					{
						Object[] objs =
						{ arguments[0], fileName.getStringValue() };
						GwtDialog
								.messageDialog(
										interaction().getServiceProvider(),
										GstMessageFormat
												.format(
														I18N
																.JI18N(107386,
																		"Marking {1} will simultaneously recover both regular files and {0} which is not supported."),
														objs));
						return false;
					}
					else if (fileName.getStringValue().contains("WINDOWS ROLES AND FEATURES"))
					{
						wrfCnt++;
					}
					else
					{
						nonWrfCnt++;
					}
				}
			}
		}

		// Two or more marked rows naming Windows roles and features means more than one version of
		// it.
		if (wrfCnt > 1)
		{
			GwtDialog
					.messageDialog(
							interaction().getServiceProvider(),
							GstMessageFormat
									.format(
											I18N
													.JI18N(101180,
															"Selecting more than one version of {0} is not supported"),
											arguments));
			return false;
		}

		// With entries already in the list, a Windows roles and features mark is always refused. A
		// regular mark is refused only when the list holds Windows roles and features.
		if (recoverList.isEmpty() == false)
		{
			if (wrfCnt > 0)
			{
				if (this.isWindowsRoleFeatureRecoverList())
				{
					// {0} is already in the recovery list
					GwtDialog
							.messageDialog(
									interaction().getServiceProvider(),
									GstMessageFormat
											.format(
													I18N
															.JI18N(101181,
																	"{0} is already in the recovery list, recovering more than one {0} is not supported"),
													arguments));
					return false;
				}
				else
				{
					// Simultaneous recovery of both regular files and {0} is not supported
					GwtDialog
							.messageDialog(
									interaction().getServiceProvider(),
									GstMessageFormat
											.format(
													I18N
															.JI18N(100739,
																	"Simultaneous recovery of both regular files and {0} is not supported."),
													arguments));
					return false;
				}
			}
			else if (nonWrfCnt > 0)
			{
				if (this.isWindowsRoleFeatureRecoverList())
				{
					// Simultaneous recovery of both regular files and {0} is not supported
					GwtDialog
							.messageDialog(
									interaction().getServiceProvider(),
									GstMessageFormat
											.format(
													I18N
															.JI18N(100739,
																	"Simultaneous recovery of both regular files and {0} is not supported."),
													arguments));
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Tree and table helper bound to this page's browse widgets. It connects to the client index
	 * when built and feeds tree mark changes into the recover list.
	 */
	public class FilesystemTreeTableUtil extends TreeTableUtil
	{
		public FilesystemTreeTableUtil(TreeTableUtil.PluginUtilForTreeTable wizardPlugin,
				RemoteAgentRecoverWizardInteractionApi interaction, TreeGtAttrDisplay tree)
		{
			super(wizardPlugin, interaction, tree, interaction.getWizardAttrValue("client")
					.getStringValue(),
					"fsrec_wiz.browse tree",
					"browse tree",
					"fsrec_wiz.browse table",
					"browse table",
					"fsrec_wiz.breadcrumb bar",
					"fsrec_wiz.browse time",
					"browse time");

			// The index connection is made here, so the helper can list directories as soon as the
			// tree signs on.
			connectToIndex();
		}

		/**
		 * This method is called from handleTreeActions whenever the marked nodes of the tree are
		 * changed. As a result, we update the recover list with the info held in the tree.
		 */
		protected void markedNodesChanged()
		{
			SelectDataToRecoverPage.this.updateRecoverListSelection(CommonPluginConstants.GTA_ORIGIN_BROWSE);
		}

		// Connects the remote agent to the client index
		public void connectToIndex()
		{
			GtObject query = new GtObject();
			query.addAttr(new GtAttr("message type", new GtValue("connect index")));
			query.addAttr(new GtAttr("server", new GtValue(SelectDataToRecoverPage.this
					.interaction().getNWServerNameFromClient())));

			query.addAttr(new GtAttr("client", SelectDataToRecoverPage.this.interaction()
					.getWizardAttrValue("client")));

			query.addAttr(new GtAttr("applicationID", new GtValue(1)));

			interaction.getWizardAttrValue("client").getStringValue();

			if (SelectDataToRecoverPage.this.wizardPlugin().isNDMPClient())
			{
				query.addAttr(new GtAttr("ndmp", new GtValue("Yes")));
			}

			try
			{
				SelectDataToRecoverPage.this.interaction().sendRemoteAgentMessage(query);
			}
			catch (Exception e)
			{
				GwtDialog.exceptionDialog(SelectDataToRecoverPage.this.interaction()
						.getServiceProvider(), e);
			}
		}

		public GtValueList listDirectoryForPath(Vector pathComponents)
		{
			boolean isWindows = SelectDataToRecoverPage.this.wizardPlugin().isWindows();
			GtValueList vl = null;
			GtObject query = new GtObject();
			query.addAttr(new GtAttr("message type", new GtValue("list index")));

			GtValue val;

			// On Windows, components "C:" and "Users" give "/C" and then "/C/Users": the colon of
			// the first component is dropped.
			String path = "/";
			boolean isWRFPath = false;
			if (pathComponents != null)
			{
				for (int i = 0; i < pathComponents.size(); i++)
				{
					if (i != 0)
						path += "/";
					val = (GtValue) pathComponents.elementAt(i);
					String name = val.getAttrListValue().getSingleValueForAttr("name")
							.getStringValue();
					path += name;
					// Windows roles and features
					if (isWindows && i < 2)
					{
						if (i == 0 && path.endsWith(":"))
						{
							path = path.substring(0, path.length() - 1);
							if (path.contains("WINDOWS ROLES AND FEATURES"))
							{
								isWRFPath = true;
							}
						}
						// Only some writers can be browsed down to their components
						if (i == 1 && isWRFPath)
						{
							// A writer not in WRF_COMPONENTS_SUPPORT_GRANULARITY_RECOVER,
							// compared ignoring case, returns null, so it cannot be expanded to
							// its components.
							boolean supportComponentsRecover = false;
							Iterator<String> itr = SelectDataToRecoverPage.WRF_COMPONENTS_SUPPORT_GRANULARITY_RECOVER.iterator();
							while (itr.hasNext())
							{
								if ((name.equalsIgnoreCase(itr.next())))
								{
									supportComponentsRecover = true;
									break;
								}
							}
							if (!supportComponentsRecover)
							{
								return vl;
							}
						}
					}
				}
			}

			query.addAttr(new GtAttr("name", new GtValue((isWindows ? path
					: MBT.mbstombts(path)))));
			// The listing uses the helper's browse time, which search swaps for a moment to check
			// a path.
			query.addAttr(new GtAttr("start time", GtValue.createGtValueTime(browseTime)));
			GtObjectList res = new GtObjectList();
			try
			{
				Vector<String> types = new Vector<String>();
				types.addElement("dir");
				types.addElement("file");

				Object[] arguments =
				{
						path,
						SelectDataToRecoverPage.this.interaction().getRemoteAgentHost() };

				String message = MessageFormat.format(I18N.JI18N(144336,
						"Browsing directory {0} on host {1}"), arguments);

				GwtClientConnection.SynchronusAsyncCallback callback = new GwtClientConnection.SynchronusAsyncCallback(
						res, SelectDataToRecoverPage.this.interaction().getServiceProvider(), message);
				SelectDataToRecoverPage.this.interaction().sendRemoteAgentMessageAsync(query,
						SelectDataToRecoverPage.this.interaction().getRemoteAgentHost(),
						SelectDataToRecoverPage.this.wizardPlugin().getBackupType(),
						types, callback);
				// waitForCompletion turns the asynchronous message into a blocking call, so res is
				// filled on return unless an exception was shown.
				callback.waitForCompletion();

			}
			catch (Exception e)
			{
				GwtDialog.exceptionDialog(SelectDataToRecoverPage.this.interaction()
						.getServiceProvider(), e);
			}
			if (res.size() > 0)
			{
				vl = new GtValueList();
				for (int i = 0; i < res.size(); i++)
				{
					GtAttrList al = res.objectAt(i).getAttrList();
					GtValue name = al.getSingleValueForAttr("name");
					if (isWindows
							&& SelectDataToRecoverPage.this.interaction().isUnsupportedSaveset(
									name.getStringValue()))
					{
						continue;
					}
					// match_case follows the platform flag: true on Windows clients, false
					// otherwise.
					GtValue matchCase = new GtValue(isWindows);
					al.add(new GtAttr("match_case", matchCase));

					// Windows drives at the root get a trailing ':'
					if (pathComponents == null || pathComponents.size() == 0)
					{
						// At the Windows root, "C" becomes "C:". Names starting with two
						// backslashes or already ending in a colon are left alone.
						if (isWindows)
						{
							String strName = name.getStringValue();
							if (strName.startsWith("\\\\") || (strName.endsWith(":")))
							{
							}
							else
							{
								strName += ":";
								name.setStringValue(strName);
							}
						}
					}

					vl.addValue(new GtValue(al));
				}
			}

			if (res.isEmpty() && SelectDataToRecoverPage.this.wizardPlugin().isNDMPClient()
					&& path.equals("/"))
			{
				GwtDialog.messageDialog(SelectDataToRecoverPage.this.interaction()
						.getServiceProvider(), I18N.JI18N(
						102825,
						"No data found to recover. This could be because the NetWorker server is not the required version."));

			}
			return vl;
		}

		public GtObjectList loadBackups(boolean previous, long time)
		{
			return SelectDataToRecoverPage.this.treeHelper.loadBackupsFromMediaDB(previous, time);
		}

	}

	// Versions Dialog begin
	private void showVersionsDialog(GtActionEvent e)
	{
		if (versionsDialogButtonListener == null)
		{
			versionsDialogButtonListener = new VersionsDialogButtonListener();
		}

		GtObject versionsDialogMeta = Util.getGuiMetaObject(SelectDataToRecoverPage.class,
				"/oily/fsra/meta", "select_version_dialog_meta");

		versionsDialog = new GwtDialog(interaction().getServiceProvider(), I18N
				.JI18N(97134, "Select Versions"), true, null, VERSIONS_DLG_BUTTONS,
				VERSIONS_DLG_BUTTONS, null, GwtDialog.CANCEL_BUTTON, versionsDialogButtonListener,
				versionsDialogMeta, null, null, null, false, true, null, null);

		GtObject instance = getSelectVersionsDialogInstance(e);
		interaction().getWizard().addDialogHelp(versionsDialogMeta, "select_version_dialog_meta");
		versionsDialog.getPanel().displayObject(instance);

		versionsDialog.show();
	}

	private void showBackupOverviewDialog(GtActionEvent e)
	{

		if (overviewDialogButtonListener == null)
		{
			overviewDialogButtonListener = new OverviewDialogButtonListener();
		}
		GtObject overviewDialogMeta = Util.getGuiMetaObject(SelectDataToRecoverPage.class,
				"/oily/fsra/meta", "backup_overview_dialog_meta");

		overviewDialog = new GwtDialog(interaction().getServiceProvider(), I18N.JI18N(93947,
				"Backup Overview"), true, null, OVERVIEW_DLG_BUTTONS, OVERVIEW_DLG_BUTTONS, null,
				GwtDialog.CANCEL_BUTTON, overviewDialogButtonListener, overviewDialogMeta, null,
				null, null, false, true, null, null);
		interaction().getWizard().addDialogHelp(overviewDialogMeta, "backup_overview_dialog_meta");

		GtObject instance = getBackupOverviewDialogInstance(e);
		overviewDialog.getPanel().displayObject(instance);

		overviewDialog.show();
	}

	private class OverviewDialogButtonListener implements GtActionListener
	{
		/**
		 * dayMap keys run from 1 for the first day of the shown range.
		 */
		private Map<Long, List<GtAttrList>> dayMap;
		private Long selectedDay;
		private Boolean showClones;
		private SimpleDateFormat df;
		private final String BACKUP_MSG = I18N.JI18N(100892, "Backups for {0}");
		OverviewDialogButtonListener()
		{
			dayMap = new HashMap<Long, List<GtAttrList>>();
			showClones = false;
			df = new SimpleDateFormat("EEEE MMMM dd, yyyy");
		}

		public void gtActionPerformed(GtActionEvent e)
		{
			if (e.isCommandIn(new String[]
			{ "info_signed_on", "info_signed_off" }))
			{
				return;
			}

			if (e.isName(NetWorkerConstants.CHANGE_BROWSETIME_BUTTON))
			{
				GtAttr attr = overviewDialog.getPanel().getSelection("backup_overview_table");
				if (attr != null && attr.getValueList() != null)
				{
					GtValue backupTimeValue = attr.getValueList().valueAt(0).getAttrListValue()
							.getSingleValueForAttr("saveset_time");
					changeBrowseTime(backupTimeValue);
				}
			}
			else if (e.isName(NetWorkerConstants.SEARCH_AT_TIME_BUTTON))
			{
				GtAttr attr = overviewDialog.getPanel().getSelection("backup_overview_table");
				if (attr != null && attr.getValueList() != null)
				{
					GtValue backupTimeValue = attr.getValueList().valueAt(0).getAttrListValue()
							.getSingleValueForAttr("saveset_time");
					changeSearchTime(backupTimeValue);
				}

			}
			else if (e.isName("period"))
			{
				// The period field reports its choice through the command, compared with the
				// translated "Month"; anything else counts as a week.
				if (e.isCommand(I18N.JI18N(16459, "Month")))
				{
					clearCalendarFor(31);
				}
				else
				{
					clearCalendarFor(7);
				}
			}
			else if (e.isName("show available clones checkbox"))
			{
				if (e.getData() instanceof Boolean)
				{
					showClones = (Boolean) e.getData();
					populateOverviewTableForSelectedDay();
				}

			}
			else if (e.isCommand(GtConstants.GTV_FIELD_HELP_BUTTON))
			{
				interaction().getWizard().popupHelpDialog("backup_overview_dialog_meta", null);
			}
			else if (e.isCommand("selectionChanged"))
			{
				if (e.isName("backup_overview_table"))
				{
					GtAttr attr = overviewDialog.getPanel().getSelection("backup_overview_table");
					boolean enable = true;
					if (attr == null || attr.getValueList() == null)
					{
						enable = false;
					}
					overviewDialog.getPanel().setReadOnlyState(!enable,
							NetWorkerConstants.CHANGE_BROWSETIME_BUTTON);
					overviewDialog.getPanel().setReadOnlyState(!enable,
							NetWorkerConstants.SEARCH_AT_TIME_BUTTON);
				}
			}
			else if (e.isName("calendar"))
			{
				if (e.isCommand("click"))
				{
					// The clicked day number is the dayMap key. The response shows the date of
					// that day's first backup, or clears the label.
					selectedDay = new Long(((Integer) e.getData()).intValue());
					GtValue backupTime = populateOverviewTableForSelectedDay();
					if (backupTime != null)
					{
						long time = backupTime.getTimeValue() * 1000;
						e.respond(GstMessageFormat.format(BACKUP_MSG, df.format(new Date(time))));
					}
					else
					{
						e.respond("");
					}
				}
				else if (e.isCommand("dataChanged")
						&& e.getData() instanceof CalendarFieldGtAttrDisplay.CalendarDateRange)
				{
					// On a new range, the old days and the selected day are dropped and the table
					// emptied before the new backups are loaded.
					dayMap.clear();
					selectedDay = null;
					e.respond("");
					populateOverviewTableForSelectedDay();

					CalendarFieldGtAttrDisplay.CalendarDateRange dateRange = (CalendarFieldGtAttrDisplay.CalendarDateRange) e
							.getData();
					GtObjectList objects = getBackupOverview(dateRange);
					for (GtObject obj : objects)
					{
						GtValue timeValue = obj.getAttrList().getSingleValueForAttr("saveset_time");
						long time = timeValue.getTimeValue() * 1000;
						Calendar cal = Calendar.getInstance(Locale.getDefault());
						cal.clear();
						cal.setTimeInMillis(time);
						Date date = cal.getTime();
						// Day key is the days from the range start plus one: a backup on the start
						// day gets 1, one two days later gets 3.
						long day = dateRange.countDaysBetween(dateRange.getStartDate(), date) + 1;
						Long key = new Long(day);
						if (dayMap.containsKey(key))
						{
							List<GtAttrList> list = dayMap.get(key);
							list.add(obj.getAttrList());
						}
						else
						{
							List<GtAttrList> list = new ArrayList<GtAttrList>();
							list.add(obj.getAttrList());
							dayMap.put(key, list);
						}
					}
					GtValueList iconList = new GtValueList();
					// One value per day, empty for days without backups, so the list lines up with
					// the calendar days.
					long totalDays = dateRange.getDaysBetween() + 1;
					for (int day = 1; day <= totalDays; day++)
					{
						Long key = new Long(day);
						// Get GtAttrList of the key
						GtAttrList d = new GtAttrList();
						if (dayMap.containsKey(key))
						{
							// Get list of GtAttrList
							List<GtAttrList> attrLists = dayMap.get(key);
							for (GtAttrList attrList : attrLists)
							{
								// Loop through all savesets for that backup
								GtValueList savesets = attrList.getValueListForAttr("saveset");
								// if no savesets then check if its a clone and add the clones
								if (savesets == null)
								{
									savesets = attrList.getValueListForAttr("clones");
									if (savesets != null)
									{
										// Without saveset data, only the first clone pool is used
										// for the icons.
										savesets = savesets.firstElement()
												.getAttrListValue().getValueListForAttr("clone");
									}
								}
								// if found saveset, add icon, else ignore
								if (savesets != null)
								{
									// The icons are the media type icon of the first save set,
									// when its media type class is known, then the level icon of
									// the first level in the TreeSet's natural order.
									GtAttr attr = new GtAttr("image_list", 6);
									GtValue mediaTC = savesets.firstElement()
											.getAttrListValue().getSingleValueForAttr(
													"media type class");
									if (mediaTC != null)
									{
										String type = mediaTC.getStringValue();
										if (type.equals("Data Domain"))
										{
											attr.addValue(new GtValue("i_tree_dd-system_16"));
										}
										else if (type.equals("adv_file"))
										{
											attr.addValue(new GtValue("i_table_sadeviceidle_16"));
										}
										else
										{
											attr.addValue(new GtValue("i_tree_volume_16"));
										}
									}
									TreeSet<GtValue> set = new TreeSet<GtValue>();
									for (int i = 0; i < savesets.size(); i++)
									{
										set.add(savesets.valueAt(i).getAttrListValue()
												.getSingleValueForAttr("level"));
									}
									attr
											.addValue(new GtValue(
													ConfigNWScheduleNode
															.getLevelImageName(set.first()
																	.toString())));
									d.addAttr(attr);
								}
							}
						}
						iconList.addValue(new GtValue(d));
					}
					dateRange.setValues(iconList);
				}

			}
		}

		private GtValue populateOverviewTableForSelectedDay()
		{
			GtValueList tableValues = new GtValueList();
			GtValue firstBackupTime = null;

			// With no day selected, or no backups that day, the table is emptied and null is
			// returned.
			if (dayMap.containsKey(selectedDay))
			{
				List<GtAttrList> attrLists = dayMap.get(selectedDay);
				for (GtAttrList attrList : attrLists)
				{
					GtValue backupTime = attrList.findSingleValueForAttr("saveset_time");
					if (firstBackupTime == null)
					{
						firstBackupTime = backupTime;
					}
					GtValueList savesets = attrList.getValueListForAttr("saveset");
					GtValue row = getOverviewTableRow(backupTime, savesets, Boolean.FALSE);
					if (row != null)
					{
						tableValues.add(row);
					}
					// With clones shown, each clone pool adds its own row after the original.
					if (showClones)
					{
						GtValueList clones = attrList.getValueListForAttr("clones");
						if (clones != null)
						{
							for (int i = 0; i < clones.size(); i++)
							{
								GtValueList pool = clones.valueAt(i).getAttrListValue()
										.getValueListForAttr("clone");
								if (pool != null)
								{
									row = getOverviewTableRow(backupTime, pool, Boolean.TRUE);
									if (row != null)
									{
										tableValues.add(row);
									}
								}
							}
						}
					}
				}
			}

			overviewDialog.getPanel().setValueListForAttrInPanel("backup_overview_table",
					tableValues);

			return firstBackupTime;
		}

	}

	private GtValue getOverviewTableRow(GtValue backupTime, GtValueList valueList, boolean isClone)
	{
		// Null means no row is added for this kind of data.
		if (valueList == null)
		{
			return null;
		}
		GtAttr savesets = new GtAttr("saveset_name", 6);
		GtAttr level = new GtAttr("level", 6);
		GtAttr volumes = new GtAttr("volumes", 6);
		GtAttr browseable = new GtAttr("browseable", 5);
		GtAttr mediaType = new GtAttr("saveset_media_type", 6);
		GtAttr mediaTypeClass = new GtAttr("media type class", 6);
		GtAttr volumePool = new GtAttr("volume_pool", 6);
		GtAttr clone = new GtAttr("isClone", new GtValue(isClone));
		GtAttr time = new GtAttr("saveset_time", backupTime);

		TreeSet<GtValue> ssSet = new TreeSet<GtValue>();
		TreeSet<GtValue> levSet = new TreeSet<GtValue>();
		TreeSet<GtValue> volSet = new TreeSet<GtValue>();

		for (int i = 0; i < valueList.size(); i++)
		{
			GtAttrList al = valueList.valueAt(i).getAttrListValue();
			// Browseable, media type, media type class and pool come from the first save set only.
			// Names and volumes are listed once each, sorted, and the level shown is the first in
			// sort order.
			if (i == 0)
			{
				// Check if SS is browsable
				GtValue status = valueList.firstElement().getAttrListValue()
						.getSingleValueForAttr("status");
				// Browseable only when the status contains "browsable"; a missing status counts as
				// not browseable.
				browseable.addValue(new GtValue(
						(status == null || status.getStringValue().contains(
								"browsable") == false) ? Boolean.FALSE
								: Boolean.TRUE).booleanValue());
				mediaType.addValue(al.getSingleValueForAttr("saveset_media_type"));
				mediaTypeClass.addValue(al.getSingleValueForAttr("media type class"));
				volumePool.addValue(al.getSingleValueForAttr("volume_pool"));
			}
			ssSet.add(al.getSingleValueForAttr("saveset_name"));
			levSet.add(al.getSingleValueForAttr("level"));
			volSet.add(al.getSingleValueForAttr("name"));
		}
		Iterator<GtValue> it = ssSet.iterator();
		while (it.hasNext())
		{
			savesets.addValue(it.next());
		}
		level.addValue(levSet.first());

		it = volSet.iterator();
		while (it.hasNext())
		{
			volumes.addValue(it.next());
		}
		GtAttrList aList = new GtAttrList();
		aList.addAttr(savesets);
		aList.addAttr(level);
		aList.addAttr(volumes);
		aList.addAttr(browseable);
		aList.addAttr(mediaType);
		aList.addAttr(mediaTypeClass);
		aList.addAttr(volumePool);
		aList.addAttr(clone);
		aList.addAttr(time);
		return new GtValue(aList);
	}

	private GtObjectList getBackupOverview(CalendarFieldGtAttrDisplay.CalendarDateRange dateRange)
	{
		GtObjectList objectList = new GtObjectList();
		try
		{
			// The calendar range is in milliseconds and the query takes seconds. A failure is only
			// logged, leaving an empty list.
			long endTime = dateRange.getEndTime() / 1000;
			long startTime = dateRange.getStartTime() / 1000;
			objectList = interaction().getBackupsOverRange(
					interaction().getWizardAttrValue("client").getStringValue(),
					startTime, endTime);
		}
		catch (Exception e)
		{
			Debug.println(e);
		}
		return objectList;
	}

	private void clearCalendarFor(int numberOfDays)
	{
		// Before the dialog was first shown there is nothing to clear.
		if (overviewDialog != null)
		{
			GtAttr calendarAttribute = getEmptyDataFor(numberOfDays);
			overviewDialog.getPanel().setAttr("calendar", calendarAttribute);
		}
	}

	private GtAttr getEmptyDataFor(int numberOfDays)
	{
		GtValueList vl = new GtValueList();
		for (int i = 0; i < numberOfDays; i++)
		{
			GtAttrList day = new GtAttrList();

			vl.addValue(new GtValue(day));
		}

		GtAttr attr = new GtAttr("calendar");
		attr.addValueList(vl);

		return attr;
	}

	private GtObject getBackupOverviewDialogInstance(GtActionEvent e)
	{
		GtObject instance = new GtObject();

		// The dialog opens on a week, matching the seven empty days.
		instance.addAttr(new GtAttr("period", new GtValue("Week")));
		instance.addAttr(getEmptyDataFor(7));

		return instance;
	}

	private GtObject getSelectVersionsDialogInstance(GtActionEvent e)
	{
		GtObject instance = new GtObject();
		GtValue pathFromTable;
		GtValue path = new GtValue("");
		GtValue tableValue = new GtValue("");
		GtValue selTableValue;

		if (e.isName("versions"))
		{
			GtValue breadCrumbValue = getPanel().getValueForAttrInPanel(
					"fsrec_wiz.breadcrumb bar", "breadcrumb bar");
			tableValue = getWizard().getPanel().getSelectedTableValueForAttrInPanel(
					"fsrec_wiz.browse table", "browse table", "name");
			if (breadCrumbValue != null)
			{
				path = new GtValue(breadCrumbValue.getStringValue());
			}
			if (tableValue != null)
			{
				// Breadcrumb "/home/u" and row "docs" give "/home/u/docs", and a row that is not a
				// file gets a trailing separator: "/home/u/docs/".
				if (path.getStringValue().length() > 0)
				{
					if (path.getStringValue().endsWith(treeHelper.getPathSep()))
					{
						path = new GtValue(path.getStringValue().concat(tableValue.getStringValue()));
					}
					else
					{
						path = new GtValue(path.getStringValue().concat(treeHelper.getPathSep())
								.concat(tableValue.getStringValue()));
					}

				}
				else
				{
					path = tableValue.makeCopy();
				}
				selTableValue = getWizard().getPanel().getSelection("fsrec_wiz.browse table")
						.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr(
								"browse table");

				if (!(selTableValue.getAttrListValue().getSingleValueForAttr(
						"object_type").getStringValue().equals("file")))
				{
					path = new GtValue(path.getStringValue().concat(treeHelper.getPathSep()));
				}

			}
			else
			{
				// With no table row, the breadcrumb itself is used as a directory and ends with
				// the separator.
				if (!(path.getStringValue().endsWith(treeHelper.getPathSep())))
				{
					path = new GtValue(path.getStringValue().concat(treeHelper.getPathSep()));
				}

			}
			instance.addAttr(new GtAttr("origin", new GtValue(
					CommonPluginConstants.GTA_ORIGIN_BROWSE)));
		}
		else
		{
			pathFromTable = getWizard().getPanel().getSelectedTableValueForAttrInPanel(
					"fsrec_wiz.search table", "search table", "path");
			tableValue = getPanel().getSelectedTableValueForAttrInPanel(
					"fsrec_wiz.search table", "search table", "filename");
			// A search row lacking path or filename leaves the path empty, and then no versions
			// are queried.
			if (pathFromTable != null && tableValue != null)
			{
				if (pathFromTable.getStringValue().endsWith(treeHelper.getPathSep()))
				{
					path = new GtValue(pathFromTable.getStringValue()
							.concat(tableValue.getStringValue()));
				}
				else
				{
					path = new GtValue(pathFromTable.getStringValue().concat(
							treeHelper.getPathSep()).concat(tableValue.getStringValue()));
				}
				selTableValue = getWizard().getPanel().getSelection("fsrec_wiz.search table")
						.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr(
								"search table");

				if (!(selTableValue.getAttrListValue().getSingleValueForAttr(
						"object_type").getStringValue().equals("file")))
				{
					path = new GtValue(path.getStringValue().concat(treeHelper.getPathSep()));
				}
			}
			instance.addAttr(new GtAttr("origin", new GtValue(
					CommonPluginConstants.GTA_ORIGIN_SEARCH)));
		}
		instance.addAttr(new GtAttr("versions_file_name", path));

		String fileName = path.getStringValue();
		if (!wizardPlugin().isWindows())
		{
			fileName = MBT.mbstombts(fileName);
		}

		if (!fileName.isEmpty())
		{
			GtAttr versions = new GtAttr("versions_table", 9);
			// The largest int is passed as start time. fetchAndDisplayMoreVersions later passes
			// older times to reach older versions.
			GtObjectList versionObjectList = getVersions(fileName, Integer.MAX_VALUE);
			for (int i = 0; i < versionObjectList.size(); i++)
			{
				GtAttrList list = versionObjectList.objectAt(i).getAttrList();
				// Every version row starts unmarked.
				list.insertElementAt(new GtAttr("mark", new GtValue(false)), 0);
				versions.addValue(new GtValue(list));
			}
			instance.addAttr(versions);
		}

		return instance;
	}

	private class VersionsDialogButtonListener implements GtActionListener
	{
		public void gtActionPerformed(GtActionEvent e)
		{
			if (e.isName(NetWorkerConstants.CHANGE_BROWSETIME_BUTTON))
			{
				GtValue backupTimeValue = versionsDialog
						.getPanel()
						.getSelectedValueForAttrInPanel("versions_table", "savetime");

				// After the browse time moves, the marked versions are still put in the recover
				// list.
				changeBrowseTime(backupTimeValue);
				updateRecoverListSelection(CommonPluginConstants.GTA_ORIGIN_VERSIONS);
			}
			else if (e.isName(NetWorkerConstants.SEARCH_AT_TIME_BUTTON))
			{
				GtValue backupTimeValue = versionsDialog
						.getPanel()
						.getSelectedValueForAttrInPanel("versions_table", "savetime");
				changeSearchTime(backupTimeValue);
				updateRecoverListSelection(CommonPluginConstants.GTA_ORIGIN_VERSIONS);
			}
			else if (e.isName(GwtDialog.OK_BUTTON))
			{
				if (isValidSelection(VERSION))
				{
					updateRecoverListSelection(CommonPluginConstants.GTA_ORIGIN_VERSIONS);
				}
				else
				{
					versionsDialog.getPanel().setReadOnlyState(true,
							NetWorkerConstants.CHANGE_BROWSETIME_BUTTON);
					versionsDialog.getPanel().setReadOnlyState(true,
							NetWorkerConstants.SEARCH_AT_TIME_BUTTON);
					e.cancelEvent();
				}
			}
			else if (e.isCommand(GtConstants.GTV_FIELD_HELP_BUTTON))
			{
				interaction().getWizard().popupHelpDialog("select_version_dialog_meta", null);
			}
			else if (e.isName("versions_dialog_more_versions_button"))
			{
				fetchAndDisplayMoreVersions();
			}
			else if (e.isCommand("selectionChanged") && e.isName("versions_table"))
			{
				GtAttr attr = versionsDialog.getPanel().getSelection("versions_table");
				boolean enable = true;
				if (attr == null || attr.getValueList() == null)
				{
					enable = false;
				}

				if (!isValidSelection(VERSION))
				{
					enable = false;
					e.cancelEvent();
				}
				versionsDialog.getPanel().setReadOnlyState(!enable,
						NetWorkerConstants.CHANGE_BROWSETIME_BUTTON);
				versionsDialog.getPanel().setReadOnlyState(!enable,
						NetWorkerConstants.SEARCH_AT_TIME_BUTTON);
			}
		}
	}

	private void changeBrowseTime(GtValue timeValue)
	{
		if (timeValue != null)
		{

			// Change Tab
			GtAttrList al = new GtAttrList();
			GtAttr attr = new GtAttr("select", new GtValue(FSPluginConstants.GTV_BROWSE_TAB_STR));
			al.addAttr(attr);

			getPanel().updateMeta(new GtAttr("recover tabs", new GtValue(al)));

			// Change Browse Time
			al = new GtAttrList();
			attr = new GtAttr("begin date", timeValue);
			al.addAttr(attr);
			getPanel().setValueForAttrInPanel("fsrec_wiz.browse time", new GtValue(al));
		}
	}

	private void changeSearchTime(GtValue timeValue)
	{
		if (timeValue != null)
		{
			// Change Tab
			GtAttrList al = new GtAttrList();
			GtAttr attr = new GtAttr("select", new GtValue(FSPluginConstants.GTV_SEARCH_TAB_STR));
			al.addAttr(attr);

			getPanel().updateMeta(new GtAttr("recover tabs", new GtValue(al)));

			// Change Search Setting
			al = new GtAttrList();
			// The find files option is switched to a given time as well, so the new time is the
			// one searched at.
			attr = new GtAttr("select", new GtValue(FSPluginConstants.GTA_FIND_AT_TIME));
			al.addAttr(attr);

			getPanel().updateMeta(new GtAttr("find files radio", new GtValue(al)));

			// Change Search Time
			al = new GtAttrList();
			attr = new GtAttr("begin date", timeValue);
			al.addAttr(attr);
			getPanel().setValueForAttrInPanel("fsrec_wiz.search at", new GtValue(al));
		}

	}

	private GtValueList getVersionsTableValues()
	{
		if (versionsDialog != null)
		{
			GtAttr attr = versionsDialog.getPanel().getAttr("versions_table");
			if (attr != null)
			{
				GtValueList valueList = attr.getValueList();
				if (valueList != null)
				{
					return valueList;
				}
			}
		}
		return new GtValueList();
	}

	private void fetchAndDisplayMoreVersions()
	{
		GtValueList versionTable = getVersionsTableValues();
		GtObjectList moreVersions;
		String fileName;

		if (versionTable.isEmpty() == false)
		{
			// With the oldest shown version at 1000, the query start time is 999: one second comes
			// off here.
			long oldestVersionTime = getBackupTimeOfOldestVersion(versionTable);
			oldestVersionTime = oldestVersionTime - 1;

			fileName = versionsDialog.getPanel().getAttr("versions_file_name").getValueList()
					.getFirstValue().getStringValue();
			// Ask for the versions older than the oldest one shown
			moreVersions = getVersions(fileName, oldestVersionTime);
			if (moreVersions.isEmpty() == false)
			{
				GtAttr versions = new GtAttr("versions_table", 9);

				// The rows already shown keep their marks and stay ahead of the older versions.
				for (GtValue value : versionTable)
				{
					versions.addValue(new GtValue(value.getAttrListValue()));
				}

				for (GtObject object : moreVersions)
				{
					GtAttrList list = object.getAttrList();
					list.insertElementAt(new GtAttr("mark", new GtValue(false)), 0);
					versions.addValue(new GtValue(list));
				}

				GtObject instance = new GtObject();
				instance.addAttr(new GtAttr("versions_file_name", new GtValue(fileName)));
				instance.addAttr(versions);
				versionsDialog.getPanel().displayObject(instance);
			}
		}
	}

	private long getBackupTimeOfOldestVersion(GtValueList versionsList)
	{
		// An empty list yields the current time in seconds.
		long longTime = (new Date()).getTime() / 1000;

		// Sorts the given list in place, oldest first.
		Collections.sort(versionsList, new Comparator<GtValue>()
		{
			public int compare(GtValue obj1, GtValue obj2)
			{
				GtValue v1 = obj1.getAttrListValue().getSingleValueForAttr("savetime");
				GtValue v2 = obj2.getAttrListValue().getSingleValueForAttr("savetime");
				return v1.compareTo(v2);
			}
		});

		// Get the backup time of oldest version in the list
		if (versionsList.isEmpty() == false)
		{
			GtAttr backupTimeAttr = versionsList.get(0).getAttrListValue().getAttr(
					"savetime");
			longTime = backupTimeAttr.getValueList().getFirstValue().getTimeValue();
		}
		return longTime;
	}

	private GtObjectList getVersions(String fileName, long time)
	{
		GtObject query = new GtObject();
		query.addAttr(new GtAttr("message type", new GtValue("get versions")));
		query.addAttr(new GtAttr("name", new GtValue(fileName)));
		query.addAttr(new GtAttr("start time", GtValue.createGtValueTime(time)));

		GtObjectList list = null;

		try
		{
			Vector<String> types = new Vector<String>();
			types.addElement("get versions");
			types.addElement("dir");
			types.addElement("file");

			list = interaction().sendRemoteAgentMessage(query, types);
			RecoverWizard.addMediaTypeClass(list, "media type");

		}
		catch (Exception e)
		{
			GwtDialog.exceptionDialog(interaction().getServiceProvider(), e);
		}
		if (list != null)
		{
			// A result of fewer than 100 rows is taken as the last page, so "more versions"
			// becomes read only.
			versionsDialog.getPanel().setReadOnlyState(list.size() < 100,
					"versions_dialog_more_versions_button");
			return list;
		}
		else
		{
			// A failed query has already been shown to the user; the empty list spares callers a
			// null check.
			return new GtObjectList();
		}
	}

	private void updateClientComment()
	{
		String sourceClientName = interaction().getWizardAttrValue("client").getStringValue();
		GtValue earliestBackup = interaction().getWizardAttrValue("earliest backup");
		GtValue latestBackup = interaction().getWizardAttrValue("latest backup");
		String comment = "";

		// When only one of the two backup times is known, the comment stays empty.
		if (earliestBackup == null && latestBackup == null)
		{
			comment = I18N.JI18N(100918, "No backups found for this client.");
		}
		else if (earliestBackup != null && latestBackup != null)
		{
			GtObject query = new GtObject();
			query.addAttr(new GtAttr("message type", new GtValue("earliest index")));
			query.addAttr(new GtAttr("start time", earliestBackup));
			query.addAttr(new GtAttr("end time", latestBackup));

			GtObjectList result = null;

			Object[] arguments =
			{
					sourceClientName,
					GtUtils.dateOnlyFormatter.formatDate(earliestBackup, new StringBuffer(),
							GtUtils.EMPTY_FIELD_POSITION) };

			comment = GstMessageFormat
					.format(
							I18N.JI18N(100746,
									"Client '{0}' can be recovered by save set back to {1}."),
							arguments);

			try
			{
				result = interaction().sendRemoteAgentMessage(query, "earliest index");
			}
			catch (Exception e)
			{
				// A failed index query is only logged, leaving the save set message.
				Debug.println(e);
			}

			if (result != null && result.isEmpty() == false)
			{
				GtValue earliestIndexDate = result.firstElement().getAttrList()
						.getSingleValueForAttr("savetime");

				// A positive earliest index time adds the file selection date; otherwise only the
				// save set date is given.
				if (earliestIndexDate.getTimeValue() > 0)
				{
					Object[] args =
					{
							sourceClientName,
							GtUtils.dateOnlyFormatter.formatDate(earliestIndexDate,
									new StringBuffer(), GtUtils.EMPTY_FIELD_POSITION),
							GtUtils.dateOnlyFormatter.formatDate(earliestBackup,
									new StringBuffer(), GtUtils.EMPTY_FIELD_POSITION) };

					comment = GstMessageFormat
							.format(
									I18N.JI18N(100747,
											"Client '{0}' can be recovered by file selection back to {1}, or recovered by save set back to {2}."),
									args);

				}
			}
		}

		GtAttrList al = new GtAttrList();
		GtAttr attr = new GtAttr("text", new GtValue(comment));
		al.addAttr(attr);

		getWizard().getPanel().updateMeta(new GtAttr("client comment", new GtValue(al)));
	}
}
