/*
 * Mounts a chosen snapshot saveset for the file system recover wizard and keeps track of which
 * saveset is mounted. preProcessPage decides when to ask SelectSnapshotPage to start a mount,
 * locking the wizard and starting the progress bar. MountCallback then records the mount in static
 * fields and snapRecConfig, restores the buttons and starts a keepalive thread. The mount state is
 * held in static fields shared by every instance. pluginBeingUnloaded and getWizardDataAttrs use
 * those fields to unmount through SelectSnapshotPage.
 */
package COM.ralvarex.remagents.fsra;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtMessageResponse;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.util.Vector;

public class MountSnapshotPage extends FileSystemRecoverWizardPage {
	/*
	 * A class attribute that can be used to hold information about
	 * the current saveset that is being mounted.
	 */

	public static GtValue mountedPath = null;
	/**
	 * Set true only when a mount succeeds, and cleared when a mount fails or unmountSS sends its
	 * request; it gates both remounting and unmounting.
	 */
	static boolean isMounted = false;

	// Holds whether the state of the pages are repopulated with saveset selections.
	static boolean isRePopulate = false;
	/**
	 * Copied from SelectSnapshotPage's static fields when a mount succeeds, and passed back
	 * unchanged when unmounting.
	 */
	static String mountedSsid = null;
	static String mountedDestClient = null;
	static String mountedDatamoverIP = null;

	/**
	 * Handed to SelectSnapshotPage.mountSS; it keeps the last response it received so that
	 * finished() can act on it.
	 */
	public ServiceProvider.GtMessageCallback callback = new MountCallback();

	/**
	 * Create the instance of this page
	 *
	 * @param wizardPlugin This is the wizard involved
	 */

	public MountSnapshotPage(FileSystemRecoverWizardPlugin wizardPlugin) {
		super(wizardPlugin);
	}

	/**
	 * Get the initial wizard attributes.
	 *
	 * @param values A set of values
	 * @return A GtAttrList
	 */

	@Override
	public GtAttrList getInitialWizardAttrs(GtAttrList values) {
		// Contributes no initial attributes; this page keeps no values in the wizard data.
		return null;
	}

	/**
	 * Called when the plugin is loaded
	 * 
	 * @param pageVisited Whether the page was visited
	 * @see FileSystemRecoverWizardPlugin
	 */

	@Override
	public void pluginLoaded(boolean pageVisited) {
	}

	/**
	 * Called when the plugin is being unloaded
	 *
	 * @param recoverWasStarted Whether the recover was started
	 * @see FileSystemRecoverWizardPlugin
	 */

	@Override
	public void pluginBeingUnloaded(boolean recoverWasStarted) {
		// Only a saveset recorded as mounted is unmounted, using the ssid, client and datamover
		// saved when the mount succeeded.
		if (isMounted) {
			SelectSnapshotPage selectSP = (SelectSnapshotPage)wizardPlugin().pageNameToPage.get(wizardPlugin().getSelectSnapshotPageName());
			/*Un Mount*/
			selectSP.unmountSS(mountedSsid, mountedDestClient, mountedDatamoverIP);
		}
	}

	/**
	 * A mount starts on any of three triggers: Next from the Select Snapshot page while nothing is
	 * mounted, a jump to the furthest page in modify mode when that page is not the finish page
	 * and this is not a rollback, or the recover-again event built further down.
	 */
	@Override
	public void preProcessPage(GtActionEvent event) {

		super.preProcessPage(event);

		String snapShotPageName = wizardPlugin().getSelectSnapshotPageName();
		SelectSnapshotPage selectSP = (SelectSnapshotPage)wizardPlugin().pageNameToPage.get(snapShotPageName);
		/*
		 * Mount the snapshot when moving on from the Select Snapshot Page,
		 * when jumping to the furthest page in modify mode, or on a
		 * recover again event.
		 */
		if ((!isMounted && getWizard().getCurrentPage() == getWizard().getPageIndex(snapShotPageName) && event.isCommand(GwtWizard.NEXT_BUTTON))
				||

				(interaction().isModify() && (!SelectSnapshotPage.isRollback) && event.isCommand("furthest page") && interaction().getWizard().getFurthestPage() != interaction().getWizard().getFinishPage())
				||

				((snapRecConfig.isRecoverAgain(interaction())) && event.isName("Powersnap Recover Again Event"))) {


			// These stay disabled until processMountCompleted re-enables them, so the user cannot
			// leave while the mount is running.
			interaction().getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
			interaction().getWizard().disableWizardButton(GwtWizard.BACK_BUTTON);
			interaction().getWizard().disableWizardButton(GwtWizard.CLOSE_BUTTON);
			interaction().getWizard().freezeSidebar();
			interaction().getWizard().lockGlassPane(true);
			// The empty string sends a stop state with an empty status, which replaces any earlier
			// message; null then sends the start state.
			updateProgressBar("");
			updateProgressBar(null);

			//RePopulate timetree
			isRePopulate = (interaction().isModify() && event.isCommand("furthest page") || (snapRecConfig.isRecoverAgain(interaction())));
			// isRePopulate must be set before the mount starts, because the callback's finished()
			// reads it.
			selectSP.mountSS(callback);
			// In a modify-mode jump the furthest page is reset to this page and the event is
			// cancelled, so the wizard stays here; the callback later preprocesses the pages up to
			// the stored furthest page.
			if ((isRePopulate && !(snapRecConfig.isRecoverAgain(interaction())))) {
				getWizard().setFurthestPage(getWizard().getPageIndex("mount snapshot"));
				event.cancelEvent();
			}
		}/*
		 * Let the user choose a new saveset to browse and reset all screens
		 */
		else if ((snapRecConfig.isRecoverAgain(interaction())) &&
				(event.isCommand(GwtWizard.BACK_BUTTON) || event.isName("Sidebar")) &&
				(!isMounted)) {
			//Save the current screen so that we can return back from the select SS page
			int pageIndex = getWizard().getPageIndex("mount snapshot");
			// If the user agrees to the mount, this event is passed back into preProcessPage and
			// matches its third trigger. If the user declines, it is rebuilt to point at the
			// Select Snapshot page and handed to that page instead. In both cases the current page
			// becomes the target index.
			GtActionEvent recoverAgainEvent = new GtActionEvent(
					interaction().getWizard(),
					"furthest page", "Powersnap Recover Again Event", pageIndex);

			Object[] arguments = new Object[1];
			arguments[0] = snapRecConfig.getSsid();
			if (!selectSP.continueMountOfSnapShot(GstMessageFormat.format(I18N.JI18N(100706,
					"This operation will require the snapshot \"{0}\" to be mounted, and may take time. Continue to mount?"),
					arguments))) {
				pageIndex = getWizard().getPageIndex(snapShotPageName);
				recoverAgainEvent = new GtActionEvent(
						interaction().getWizard(),
						"furthest page", "Powersnap Recover Again Event", pageIndex);
				selectSP.preProcessPage(recoverAgainEvent);
			} else {
				preProcessPage(recoverAgainEvent);
			}
			getWizard().setCurrentPage(pageIndex);
		}
	}

	/**
	 * With null, sends the progress start state. With any other message, sends the stop state
	 * along with the message as status. The attribute reaches the panel through updateMeta.
	 */
	public void updateProgressBar(String msg) {
		GtAttrList al = new GtAttrList();
		if (msg == null) {
			al.addAttr(new GtAttr("progress_state",
					new GtValue("progress_state_start")));
		} else {
			al.addAttr(new GtAttr("progress_state",
					new GtValue("progress_state_stop")));
			al.addAttr(new GtAttr("progress_status",
					new GtValue(msg)));
		}
		GtAttr attr = new GtAttr("psrec_wiz.mount progress", new GtValue(al));
		getWizard().getPanel().updateMeta(attr);
	}

	/**
	 * Started after a successful mount. The thread sleeps 30 seconds per pass and sends a
	 * keepalive on every tenth pass, about every 300 seconds. Errors are printed and the loop
	 * keeps going.
	 */
	private void keepAliveAfterMount(){
		Thread t = new Thread("Send keep alive after mount") {
			@Override
			public void run() {
				int i=0;
				int seconds = 1000;
				// The status is checked only after each sleep, so the thread can run for up to 30
				// seconds after the status becomes NONE.
				while(snapRecConfig.getMountedStatus() != FileSystemRecoverWizardPage.MountStates.NONE) {
					try
					{
						i++;
						Thread.currentThread().sleep(30 * seconds);
						if(i == 10) {
							GtObject query = null;
							i=0;
							query = new GtObject();
							query.addAttr(new GtAttr("message type", new GtValue("snap saveset mount keepalive")));
							GtObjectList res = null;
							try {
								Vector<String> types = new Vector<String>();
								types.addElement("snap saveset mount keepalive response");
								res = interaction().sendRemoteAgentMessage(query, types);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} catch(InterruptedException ie) {
						ie.printStackTrace();
					}
				}
			}
		};
		t.start();
	}


	/**
	 * Sends an unmount request for the recorded saveset and clears the recorded state once the
	 * request returns. If the request throws, it shows a dialog, returns early and leaves the
	 * state unchanged. It returns null on both paths.
	 */
	public String unmountSS() {
		GtObject query = null;
		query = new GtObject();
		query.addAttr(new GtAttr("message type", new GtValue("snap saveset unmount")));
		query.addAttr(new GtAttr("destination host", new GtValue(mountedDestClient)));
		query.addAttr(new GtAttr("ssid", new GtValue(mountedSsid)));
		query.addAttr(new GtAttr("datamover", new GtValue(mountedDatamoverIP)));
		GtObjectList res = null;
		try {
			Vector<String> types = new Vector<String>();
			types.addElement("snap saveset unmount response");
			res = interaction().sendRemoteAgentMessage(query, types);
			// Setting the status to NONE also ends the keepalive thread's loop.
			snapRecConfig.setMountedStatus(MountStates.NONE);
			isMounted = false;
			mountedSsid = null;
			mountedDestClient = null;
			mountedDatamoverIP = null;
			snapRecConfig.setMountedStatus(MountStates.NONE);
		} catch (Exception e) {
			GwtDialog.exceptionDialog(interaction().getServiceProvider(), e);
			return null;
		}
		GtObjectList resprocess = new GtObjectList();
		String objectType = "snap saveset unmount response";

		if (null == res || res.isEmpty()) {
		} else {
			// Response objects with no attribute list or no object_type are skipped; only unmount
			// responses are collected.
			for(int i = 0; i < res.size(); ++i) {
				GtObject obj = res.objectAt(i);
				GtAttrList al = obj.getAttrList();
				if (al == null)
					continue;
				GtValue val = al.getSingleValueForAttr("object_type");
				if (val == null) {
					continue;
				}
				if (objectType.equals(val.getStringValue()))
					resprocess.addElement(res.elementAt(i));
			}
		}
		return null;
	}

	/**
	 * response() stores the reply, and finished() then processes it.
	 */
	public class MountCallback implements ServiceProvider.GtMessageCallback {
		GtMessageResponse response  = null;
		public void response(GtMessageResponse resp) {
			response = resp;
		}
		public void finished() {
			// If the page is already mounted or the mount has already failed, a later finished()
			// call does nothing.
			if (isMounted || (snapRecConfig.getMountedStatus() == MountStates.FAILED)) {
				return;
			}
			processMountCompleted();
			if(isRePopulate) {
				// Runs through invokeFromWithinCallback. Example: a stored furthest page of 5 with
				// this page at index 3 preprocesses the pages from the next page through 5. A
				// stored value of 3 does nothing.
				interaction().getServiceProvider().invokeFromWithinCallback(new Runnable() {
					@Override
					public void run() {
						// This stays 0 when the wizard database holds no furthest page value.
						int furthestPage = 0;
						GtValue val = wizardPlugin().getWizardDataBaseValue("furthest page");
						if (val != null)
							furthestPage = val.getIntValue();
						if (furthestPage != getWizard().getPageIndex("mount snapshot")) {
							wizardPlugin().pluginLoading = true;
							wizardPlugin().preProcessPages(interaction().getWizard().getNextPage(), furthestPage);
							wizardPlugin().pluginLoading = false;
						}
					}
				});
			}
		}
		public void processMountCompleted() {
			interaction().enableDisableCloseButton(true);
			// A result code of 1 means success. With no response data, the method returns without
			// recording the mount.
			if(response.resultCode == 1) {
				if(response.responseData == null)
					return;
				SelectSnapshotPage selectSP = (SelectSnapshotPage)wizardPlugin().pageNameToPage.get(wizardPlugin().getSelectSnapshotPageName());
				if(snapRecConfig.isRecoverAgain(interaction())) {
					SnapshotSelectDataToRecoverPage snapBrowse = (SnapshotSelectDataToRecoverPage)wizardPlugin().pageNameToPage.get("select ps data");
					SnapshotSelectDataToRecoverPage.isRepopulated = false;
				}
				// These static fields on SelectSnapshotPage describe the saveset that was just
				// requested.
				mountedSsid = SelectSnapshotPage.ssidtoMount;
				mountedDestClient = SelectSnapshotPage.destClient;
				mountedDatamoverIP = SelectSnapshotPage.datamoverIP;

				// Clear the tree for any subsequent mounts.
				SelectSnapshotPage.isClearTree = true;

				isMounted = true;
				snapRecConfig.setSsid(mountedSsid);
				snapRecConfig.setMountedDatamover(mountedDatamoverIP);
				snapRecConfig.setSavesets(selectSP.snapSavesetsList);

				GtObject result = null;

				// result ends as the first object whose type is a mount response, or as the last
				// object examined if none matches. It is null only when responseData is empty.
				for(int i=0; i < response.responseData.size(); i++) {
					result = response.responseData.objectAt(i);
					GtAttrList al = result.getAttrList();
					if (al == null)
						continue;
					GtValue val = al.getSingleValueForAttr("object_type");
					if (val != null && val.getStringValue().equals("snap saveset mount response")) {
						break;
					}
				}

				if(result == null) {

					return;
				}
				// The mount path and saveset path are read from that chosen object and stored in
				// snapRecConfig.
				mountedPath = result.getAttrList().getSingleValueForAttr("mount path");
				String raSavesetPath = result.getAttrList().getSingleValueForAttr("saveset path").getStringValue();
				snapRecConfig.setRaSavesetPath(raSavesetPath);
				snapRecConfig.setMountedPath(mountedPath.getStringValue());
				// The PASSED status keeps the keepalive thread looping.
				snapRecConfig.setMountedStatus(MountStates.PASSED);

				/*
				 * Periodically send keepalive messages to the client while the
				 * snapshot stays mounted.
				 */
				keepAliveAfterMount();
				interaction().getWizard().enableWizardButton(GwtWizard.BACK_BUTTON);
				interaction().getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
				interaction().getWizard().enableWizardButton(GwtWizard.CLOSE_BUTTON);
				interaction().getWizard().unfreezeSidebar();
				interaction().getWizard().lockGlassPane(false);

				Object[] arguments = new Object[1];
				arguments[0] = snapRecConfig.getSavesetPath();
				String msg = GstMessageFormat.format(I18N.JI18N(96880, "Mounted \"{0}\"."), arguments);
				updateProgressBar(msg);
			} else {
				// On failure the recorded state is cleared. Next stays disabled while Back and
				// Close are enabled again, so another snapshot can be chosen. Exceptions raised in
				// this block are shown in an exception dialog.
				try {
					snapRecConfig.setMountedStatus(MountStates.FAILED);
					mountedSsid = null;
					isMounted = false;
					mountedDestClient = null;
					mountedDatamoverIP = null;

					interaction().getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
					interaction().getWizard().enableWizardButton(GwtWizard.BACK_BUTTON);
					interaction().getWizard().enableWizardButton(GwtWizard.CLOSE_BUTTON);
					interaction().getWizard().unfreezeSidebar();
					interaction().getWizard().lockGlassPane(false);

					Object[] arguments = new Object[1];
					arguments[0] = snapRecConfig.getSavesetPath();
					String msg = GstMessageFormat.format(I18N.JI18N(96881, "Failed to mount, \"{0}\"."), arguments);
					updateProgressBar(msg);
					Util.errorObjectToException(response.errorObject);
				} catch (Exception e) {
					GwtDialog.exceptionDialog(interaction().getServiceProvider(), e);
				}
			}
		}
	}
	
	/**
	 * Returns false for every event; the page's work happens in preProcessPage and the mount
	 * callback.
	 */
	@Override
	public boolean processPage(GtActionEvent event) {
		return false;
	}

	@Override
	public boolean postProcessPage(GtActionEvent event) {
		return true;
	}

	@Override
	public boolean isPageValid() {
		return true;
	}

	@Override
	public String getRecoverReviewContents() {
		return null;
	}

	@Override
	public GtAttrList getWizardDataAttrs(boolean startRecover) {
		// When the recover starts, a mounted saveset is unmounted first. The method adds no
		// attributes of its own.
		if(startRecover && isMounted) {
			SelectSnapshotPage selectSP = (SelectSnapshotPage)wizardPlugin().pageNameToPage.get(wizardPlugin().getSelectSnapshotPageName());
			/*Un Mount*/
			selectSP.unmountSS(mountedSsid, mountedDestClient, mountedDatamoverIP);
		}
		return null;
	}

	@Override
	public String getRecoverCommandLineOptions() {
		return null;
	}

	@Override
	public String getRecoverStandardIn() {
		return null;
	}

	@Override
	public GtValueList getRecoverContents() {
		return null;
	}

	@Override
	public GtValueList getRecoverApplicationInfo() {
		return null;
	}
}
