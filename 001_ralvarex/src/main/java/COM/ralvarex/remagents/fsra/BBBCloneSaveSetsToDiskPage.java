package COM.ralvarex.remagents.fsra;

import COM.ralvarex.comtsk.services.PollService;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtMessageResponse;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.ChangeObserver;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;
import COM.ralvarex.util.I18N;

import javax.swing.SwingUtilities;

public class BBBCloneSaveSetsToDiskPage  extends FileSystemRecoverWizardPage implements ChangeObserver {
PollService jobHistoryService = null;
GtValue currentCloneJobID = null;
enum CloneState {NOT_RAN, RUNNING, CANCELING, FAILED, SUCEEDED};
CloneState currentState = CloneState.NOT_RAN;

/**
 * Constructor
 * @param wizardPlugin the wizard plugin
 */
public BBBCloneSaveSetsToDiskPage(FileSystemRecoverWizardPlugin wizardPlugin) {
    super(wizardPlugin);    
}
	
/**
 * Restores a clone job id saved by getWizardDataAttrs from "wizard data" / "bbbrec_wiz" / first
 * value / "job id". Returns null, so this page adds no initial attributes.
 */
public GtAttrList getInitialWizardAttrs(GtAttrList defaultValues) {
	GtValue val = defaultValues.getSingleValueForAttr("wizard data");
	GtAttrList al;
	if (val != null) {
		al = val.getAttrListValue();	
		GtAttr attr = al.findAttr("bbbrec_wiz");
		if (attr != null) {
			if (attr.getValueList() != null && attr.getValueList().size() > 0) {
				al = attr.getValueList().valueAt(0).getAttrListValue();
				currentCloneJobID = al.getSingleValueForAttr("job id");				
			}
		}
	}

    return null;
}
    
/**
 * Initiates this page.
 * @param pageVisited
 * whether or not this page has been visited
 */
public void pluginLoaded(boolean pageVisited) {
    // When only the last page is shown, the progress bar is left unchanged.
    if (wizardPlugin().isLastPageOnly()) {
        return;
    }
    updateProgressBar(false," ",null);
}   

/**
 * Do any clean up for this wiz page
 * @param recoverWasStarted <code>true</code> if a recovery was started 
 * when the panel was unloaded.
 */
public void pluginBeingUnloaded(boolean recoverWasStarted) {
	// Polling stops when the page is unloaded so no further callbacks reach this page.
	if (jobHistoryService != null) {
		try {
		   jobHistoryService.stop();
		} 
		catch (Exception e) {
	        GwtDialog.exceptionDialog(
	                      interaction().getServiceProvider(), e);					
		}
	}
}

public void preProcessPage(final GtActionEvent e) {	
	final int fPage = getWizard().getFurthestPage();
	if (e.isCommand(GwtWizard.NEXT_BUTTON)) {
		// Next starts a clone only from NOT_RAN; RUNNING, CANCELING and FAILED do not start
		// another one.
		if (currentState == CloneState.NOT_RAN) {
			// check that not all of the saveset have already been cloned
			if (!areAllSaveSetsCloned()) {
				cloneSaveSets(getPoolToCloneTo(), getSaveSetsToClone());
			}
			else {
				currentState = CloneState.SUCEEDED;
				updateProgressBar(false,I18N.JI18N(97212, "Cloning operation completed"),null);
			}
		}
	}else if (e.isCommand("furthest page") &&
			  fPage != getWizard().getPageIndex("page_select_client") &&
			  fPage != getWizard().getPageIndex("select clone") ) {
		// check that not all of the saveset have already been cloned
		if (areAllSaveSetsCloned()) {
			currentState = CloneState.SUCEEDED;
			updateProgressBar(false,I18N.JI18N(97212, "Cloning operation completed"),null);
		}
		else {
		   // An unfinished clone locks the wizard: Next is disabled and the sidebar frozen until
		   // updateChanged sees the job end.
		   interaction().getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);		
		   interaction().getWizard().freezeSidebar();
		   updateProgressBar(true,null,null);

		   	// reconnect to an existing job
			if (currentCloneJobID != null) {
				// Reconnects to the job id restored in getInitialWizardAttrs instead of starting a
				// new clone.
				currentState = CloneState.RUNNING;
				try {
				   pollForCloneCompletion();
				}catch (Exception ex) {
					GwtDialog.exceptionDialog(
				                  interaction().getServiceProvider(), ex);					
				}
			}
	
			// disable the back button once the current event has been handled
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
				  interaction().getWizard().disableWizardButton(GwtWizard.BACK_BUTTON);			
				}
			});

			// stop the page turn unless the furthest page is the copying page
			if (fPage != getWizard().getPageIndex("copying save sets")) {
			   e.cancelEvent();
			}
		}
	}
    super.preProcessPage(e);
}

/**
 * Processes a page; cancels the clone job when the cancel clone
 * button was pressed.
 * @param e is the event that triggered the processing
 * @return boolean always <code>false</code>
 */
public boolean processPage(final GtActionEvent e) {
	if (e.getSource() instanceof ButtonGtOrnamentDisplay &&
	    e.isName("cancel clone") ) {
		    cancelClone();			
	}
    return false;
}

/** Handles any specific page unloading needed for this page.
 * @param e Is the GWT action event causing the page to be exited.
 * @return boolean always <code>true</code>
 */
public boolean postProcessPage(GtActionEvent e) {

    return true;
}

/**
 * The page only lets the wizard move on after a successful clone.
 */
public boolean isPageValid() {
	return (currentState == CloneState.SUCEEDED);
}

/**
 * Requires currentCloneJobID to be set. For a job id of 42 the poll key is "clone job:42".
 * Registering as observer routes the job_history responses to updateChanged.
 */
public void pollForCloneCompletion() throws Exception {
	// poll for details 
    String pollTypeKey = "clone job:" + currentCloneJobID.getStringValue();	        
    interaction().getServiceProvider().registerObserver("job_history",
                         interaction().getCurrentServer(),
                          this);
     
     jobHistoryService = new PollService(interaction().getServiceProvider(), "job_history", pollTypeKey,
	 								"NetWorker", "job_history", interaction().getCurrentServer());
     jobHistoryService.start();   			  	
}

/**
 * Three modes: no message and no percentage starts the bar; a percentage without a message updates
 * it; a message stops the bar and shows that text. The cancel button is read-only unless
 * enableCancel is true.
 */
public void updateProgressBar(boolean enableCancel, String message, GtValue percentageComplete) {
	 GtAttrList al = new GtAttrList();

	 if (message == null) {
		 if (percentageComplete == null) { 
		    al.addAttr(new GtAttr("progress_state", new GtValue("progress_state_start")));
		 }
		 else {
		    al.addAttr(new GtAttr("flags", 6));
		    al.addAttr(new GtAttr("complete", percentageComplete));		 
		 }
	 }
	 else {
		 al.addAttr(new GtAttr("progress_state", new GtValue("progress_state_stop")));
		 al.addAttr(new GtAttr("flags", new GtValue("indeterminate")));		     
		 al.addAttr(new GtAttr("progress_status", new GtValue(message)));		 
	 }
	 
	 GtAttr attr = new GtAttr("bbbrec_wiz.clone progress", new GtValue(al));	 
	 getWizard().getPanel().updateMeta(attr);	 

	 // update the read only state
	 getWizard().getPanel().setReadOnlyState(!enableCancel,"cancel clone");
}

public void cloneSaveSets(GtValue pool, GtValueList savesets) {
	try {
		GtObject query = new GtObject();
        query.addAttr(new GtAttr("server_name", new GtValue(interaction().getCurrentServer())));
        query.addAttr(new GtAttr("clretent", new GtValue("3 days")));

		GtAttr ss = new GtAttr("saveset");
		ss.addValueList(savesets);
		query.addAttr(ss);			
			
        query.addAttr(new GtAttr("volume_pool", pool));

        GtObjectList res = interaction().getServiceProvider().sendMessage("networker/start_saveset_clone",
                                        query, "networker/start_saveset_clone");
   
		// disable the next and back buttons
	   interaction().getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
       interaction().getWizard().disableWizardButton(GwtWizard.BACK_BUTTON);
	   interaction().getWizard().freezeSidebar();
	   updateProgressBar(true,null,null);

		// The state moves to RUNNING and polling starts only when the server returns a job.
		if (res != null && res.size() > 0) {
		   // The job id is kept as a new string GtValue built from the returned value.
		   currentCloneJobID = new GtValue(res.objectAt(0).getAttrList().getSingleValueForAttr("job id").toString());
		   
		   currentState = CloneState.RUNNING;
		
		   pollForCloneCompletion();		
		}
    }
    catch (Exception e) {
        GwtDialog.exceptionDialog(
                       interaction().getServiceProvider(), e);					
    }
}

/**
 * Asks the server which of the selected save set IDs already exist in the chosen pool. Any
 * exception is shown in an error dialog and the result is then null.
 */
public GtValueList getSaveSetsClonedToDD() {
	GtValueList vl = null;
	
    try {
      GtObject query = new GtObject();
      GtAttr ssid = new GtAttr("saveset_id_as_string", 6);
      GtValueList saveSetsToClone = getSaveSetsToClone();
      GtValue poolToCloneTo = getPoolToCloneTo();

      for (int i = 0; i < saveSetsToClone.size(); i++) {
      	GtAttrList al = saveSetsToClone.valueAt(i).getAttrListValue();
      	ssid.addValue(al.getSingleValueForAttr("saveset_id_as_string"));
      }
      	

      query.addAttr(ssid);
      query.addAttr(new GtAttr("server_name", new GtValue(interaction().getCurrentServer())));
      query.addAttr(new GtAttr("volume_pool", poolToCloneTo));

      GtObjectList res = interaction().getServiceProvider().sendMessage("networker/get_savesets_by_query", query, "networker/get_savesets_by_query");
      
      vl = new GtValueList();
      for (int i = 0; i < res.size(); i++) 
      	   vl.addValue(new GtValue(res.objectAt(i).getAttrList()));
        
    } 
    catch (Exception e) {
        GwtDialog.exceptionDialog(
                       interaction().getServiceProvider(), e);
    }
          	
    return vl;		 
}

public void clearClonedSaveSets() {
	// Resetting to NOT_RAN makes the next Next start a fresh clone; the backups in the "select
	// data" page tree are cleared as well.
	currentState = CloneState.NOT_RAN;	
	BBBSelectDataToRecoverPage page = (BBBSelectDataToRecoverPage)getPage("select data");
	page.treeHelper.clearBackups();
}

public GtValueList getSaveSetsToClone() {
	BBBSelectSaveSetsToClonePage page = (BBBSelectSaveSetsToClonePage) getPage("select clone");
	return page.getSaveSetsToClone();
}

public GtValue getPoolToCloneTo() {
	BBBSelectSaveSetsToClonePage page = (BBBSelectSaveSetsToClonePage) getPage("select clone");
	return page.getSelectedPool();
}

public boolean areAllSaveSetsCloned() {
	GtValueList saveSetsToClone = getSaveSetsToClone();

	// nothing selected to clone
	if (saveSetsToClone == null) 
		return false;
			
	// Removals below act on the list makeCopy returns, so the list from getSaveSetsToClone is not
	// shrunk by this check.
	saveSetsToClone = saveSetsToClone.makeCopy(null);
	GtValueList saveSetsAlreadyCloned = getSaveSetsClonedToDD();

	// If the pool query failed (null) or found nothing, no save set is removed, and the result is
	// true only for an empty selection.
	if (saveSetsAlreadyCloned != null && saveSetsAlreadyCloned.size() > 0) {
		// The index advances only when nothing was removed, because remove(i) shifts the next save
		// set into slot i; advancing there too would skip it.
		for (int i = 0; i < saveSetsToClone.size(); ) {
        	boolean removed = false;	
        	GtValue ssid1 = saveSetsToClone.valueAt(i).getAttrListValue().getSingleValueForAttr("saveset_id_as_string");
			for (int j = 0; j < saveSetsAlreadyCloned.size(); j++) {
				GtValue ssid2 = saveSetsAlreadyCloned.valueAt(j).getAttrListValue().getSingleValueForAttr("saveset_id_as_string");
				if (ssid1.equals(ssid2)) {
					saveSetsToClone.remove(i);
					removed = true;
					break;
				}
			} 
			if (!removed)
			   i++;
		}
	}

	return (saveSetsToClone.size() == 0);		 
}

public void cancelClone() {

    // Without a job id there is no job to cancel.
    if (currentCloneJobID == null)
    	return;

    GtObject query = new GtObject();
    query.addAttr(new GtAttr("server_name", new GtValue(interaction().getCurrentServer())));
    query.addAttr(new GtAttr("job id", currentCloneJobID));

    try {
       interaction().getServiceProvider().sendMessage("networker/jobd_cancel_job", query, "networker/jobd_cancel_job");
       updateProgressBar(false,I18N.JI18N(97210, "Canceling Clone Operation"),null);
       // CANCELING is set only after the cancel request was sent without an exception.
       currentState = CloneState.CANCELING;      
    } 
    catch (Exception e) {
        GwtDialog.exceptionDialog(
                       interaction().getServiceProvider(), e);					
    }	
}

/**
 * Implements ChangeObserver interface
 * Called when the job history service has new data for the clone job;
 * updates the progress bar and finishes the page once the job has
 * completed or was cancelled.
 * @param key A key showing which service is telling us that there is new
 * data
 * @param arg A {@link GtMessageResponse} with the new data.
 */
 public void updateChanged(final String key, Object arg) {
 	GtMessageResponse resp = (GtMessageResponse) arg;
    // Responses arriving after polling was stopped (jobHistoryService is null) are ignored, so a
    // finished job is handled once.
    if (resp == null || resp.responseData.size() == 0 || jobHistoryService == null)
    	return;

	GtAttrList al = resp.responseData.objectAt(0).getAttrList();
	final String jobState = al.getSingleValueForAttr("job state").getStringValue();
	
	if (jobState.equals("COMPLETED") ||
	    jobState.equals("CANCELLED")) {
	    	
		// The poll service is stopped through invokeFromWithinCallback rather than directly, since
		// this method runs inside that service's callback.
		interaction().getServiceProvider().invokeFromWithinCallback(new Runnable() {
			public void run() {
               try {
                   jobHistoryService.stop();
                   jobHistoryService = null;
                } 
                catch (Exception e) {
                    GwtDialog.exceptionDialog(
                                   interaction().getServiceProvider(), e);					
                }
			}
	    });
	    
	    // Back is re-enabled on either outcome; Next only on success.
	    interaction().getWizard().enableWizardButton(GwtWizard.BACK_BUTTON);
	    
		GtValue status = al.getSingleValueForAttr("completion status");
		// Any status other than "succeeded", including a missing one, ends in FAILED and shows the
		// canceled message.
		if (status != null && status.getStringValue().equals("succeeded")) { 
			updateProgressBar(false, I18N.JI18N(97212, "Cloning operation completed"), null);
			interaction().getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);	    
			currentState = CloneState.SUCEEDED;
		}
		else {
		  	updateProgressBar(false, I18N.JI18N(97211,"Cloning operation canceled"), null);		  
		  	currentState = CloneState.FAILED;
		}
			
	    interaction().getWizard().unfreezeSidebar();
	}
	else {
		// Percentages are shown only while RUNNING, so after cancelClone the "Canceling" message
		// is not overwritten by progress updates.
		if (currentState == CloneState.RUNNING) {
	       GtValue val = al.getSingleValueForAttr("percentage_complete");
	       updateProgressBar(true, null, val);
		}
	}
}      	

/** Gets the wizard review page info for recovers over GWT
 * @return A <code>String</code> that contains the review page info.
 */
    public String getRecoverReviewContents() {
    	return null;
    }

/** Gets the wizard related data that will be sent and received from the server;
 * holds the current clone job id if there is one.
 * @return An <code>GtAttrList</code> with the wizard data.
 */
    public GtAttrList getWizardDataAttrs(boolean isStartingRecover) {
    	GtAttrList al = new GtAttrList();
    	if (currentCloneJobID != null) 
    	   al.addAttr(new GtAttr("job id", currentCloneJobID));
    	return al;    
    }

/** Gets the extra command line options for the recover command.
 * @return A <code>String</code> that contains the command line options
 * for the recover command.
 */
    public String getRecoverCommandLineOptions() {
       return null;
    }

/** Gets data that will be sent on standard input
 * @return A <code>String</code> that contains the data for stdin
 */
    public String getRecoverStandardIn() {
    	return null;
    }

 /** Gets the wizard related data that will be sent and received from the server
 * @return A <code>GtValueList</code> that contains the recover contents
 */
    public GtValueList getRecoverContents() {
        return null;	
    }
}
