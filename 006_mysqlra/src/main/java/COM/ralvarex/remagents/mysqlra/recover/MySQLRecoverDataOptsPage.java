package COM.ralvarex.remagents.mysqlra.recover;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.mysqlra.common.MySQLPlugin;
import COM.ralvarex.remagents.mysqlra.common.MySQLPluginPage;
import COM.ralvarex.util.Debug;

import java.io.Serializable;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Vector;

public class MySQLRecoverDataOptsPage extends MySQLPluginPage
{
    private boolean isPiTSelected;          // Indicating whether to recover to the specified point-in-time
    GtValueList imageList;                  // The information about the backup history images
    private long selectedSaveTimeLong;			// The same as MYSQL_BACKUP_SAVE_TIME attribute but in long type
    private String selectedSaveTime;        // The backup save time in a more readable format, kept for the history UI record.
    private GtAttrList selectedImageAttrList;	// The attribute list for the selected image.
    private GtAttrList firstImageAttrList;  // The attribute list for the first backup image to be used as the default if the user does not choose anything.
    private String dataDirInBackup;         // The data directory in the backup image selected
    private long longTimeStamp;						// The timestamp for the timestamp recovery
    private String strBinLogPosBeforePiT;
    private String strBinLogPosAfterPiT;
    private String timeStamp;               // the timestamp for the timestamp recovery in string format
    private String existingBinLogPath;
    private String targetBinLogPath;
    private boolean isReplaySelected;       // Indicating whether to replay the transactions after 'Copy/move/extract backup files' is done.
    private boolean isStartInstanceSelected;// Indicating whether to start the MySQL instance after the restore is done.
    private String startCmd;                // MySQL start command after the restore is done.

    public MySQLRecoverDataOptsPage(MySQLPlugin plugin,
                                    int index) {
        super(plugin, index);
        isPiTSelected = false;
        imageList = null;
        selectedSaveTimeLong = 0;
        selectedSaveTime = null;
        selectedImageAttrList = null;
        firstImageAttrList = null;
        dataDirInBackup = null;
        longTimeStamp = 0;
        strBinLogPosBeforePiT = null;
        strBinLogPosAfterPiT = null;
        timeStamp = null;
        existingBinLogPath = null;
        targetBinLogPath = null;
        isReplaySelected = false;
        isStartInstanceSelected = false;
        startCmd = null;
    }

    // Image comparator used to sort the backup images based on the save time (descending order).
    private static class ImageComparator implements Serializable, Comparator<GtValue>
    {
        public int compare(GtValue o1, GtValue o2)
        {
            // Save times are compared as longs, so newer images sort first; equal times keep their
            // relative order because Collections.sort is stable.
            long time1 = o1.getAttrListValue().getSingleValueForAttr("MYSQL_BACKUP_SAVE_TIME").getTimeValue();
            long time2 = o2.getAttrListValue().getSingleValueForAttr("MYSQL_BACKUP_SAVE_TIME").getTimeValue();
            if (time1 > time2)
                return -1; 
            if (time1 < time2)
                return 1; 
            return 0;
        } 
    }

    // List the image names for a given backup name
    private void getBackupImageList()
    {
        // Construct the query parameters and get the query results.
        GtObject query = new GtObject();
        MYSQLPlugin.prepareQueryMsg(query);
        query.addAttr(new GtAttr("message type", new GtValue("MYSQLRA_MESSAGE_LIST_BACKUP_IMAGE"))); 
        query.addAttr(new GtAttr("backup_name", new GtValue(MYSQLPlugin.backupName))); 
        
        GtObjectList res = null;
        try
        {
            // Provide the list of query return codes:
            Vector<String> types = new Vector<String>();
            types.addElement("MYSQLRA_MESSAGE_RET_LIST_BACKUP_IMAGE");
            res = MYSQLPlugin.getInteraction().sendRemoteAgentMessage(query, types);
        }
        catch (Exception e)
        {
            GwtDialog.exceptionDialog(MYSQLPlugin.getInteraction().getServiceProvider(), e);
            Debug.println(2, "An exception while obtaining the backup name list."); //$NON-NLS-1$
            return;
        }

        // Only the first returned object is used. A missing object or attribute list leaves
        // imageList null, which getBeforeAfterBinLogGivenPiT treats as nothing to look up.
        if (null == res
            || null == res.objectAt(0)
            || null == res.objectAt(0).getAttrList())
        {
            Debug.println(2, "Unable to obtain the backup name list."); //$NON-NLS-1$
            return;
        }

        try
        {
            // get the list of backup image names, no need to fill the table with the selected
            // name yet
            imageList = res.objectAt(0).getAttrList().getAttr("MYSQL_BACKUP_IMAGE_NAME").getValueList(); //$NON-NLS-1$
        }
        catch (Exception e)
        {
            Debug.println(2, "Unable to obtain the valid backup name list."); //$NON-NLS-1$
            imageList = null;
            return;
        }

        // Sort the list based on MYSQL_BACKUP_SAVE_TIME in the descending order so that we it is
        // easy to find the ranges that the PiT belongs to		
        Debug.println(3, "The image lists before sort() is called.\n" + imageList.toString());
        Comparator comparator = new ImageComparator();
        Collections.sort(imageList, comparator);
        Debug.println(3, "The image lists after sort() is called.\n" + imageList.toString());

        // Generate the attribute list for the history record table
        GtAttr data = new GtAttr("history_records", 9);

        for (int i = 0; i < imageList.size(); i++)
        {
            // Get the number of seconds 
            GtValue tmpVal = imageList.get(i);
            long longTime = tmpVal.getAttrListValue().getSingleValueForAttr("MYSQL_BACKUP_SAVE_TIME").getTimeValue();
            // get the time in the format yyyy-MM-dd HH:mm:ss
            Date date = new Date(longTime * MySQLRecoverWizardPlugin.MILLISECONDSINSECOND);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String formattedDate = sdf.format(date);
            GtAttr saveTime = new GtAttr("MYSQL_BACKUP_SAVE_TIME_UI", new GtValue(formattedDate));
            // The readable time is added to the image's own attribute list. That list is then
            // wrapped into the history table row.
            tmpVal.getAttrListValue().add(saveTime);
            data.addValue(new GtValue(imageList.get(i).getAttrListValue()));
        }
        wizard.getPanel().setAttr("mysql_wiz.history_records", new GtAttr("mysql_wiz", new GtValue(data))); //$NON-NLS-1$ //$NON-NLS-2$

        // set the first record as the default, this will be overridden if the user makes a
        // selection
        if (imageList.isEmpty())
            return;
        firstImageAttrList = imageList.get(0).getAttrListValue().makeCopy();
        firstImageAttrList.removeAttr("MYSQL_BACKUP_SAVE_TIME");

        ((MySQLRecoverWizardPlugin)MYSQLPlugin).isPartialBackup =
                firstImageAttrList.getSingleValueForAttr("MYSQL_BACKUP_IS_PARTIAL").getBooleanValue();
        dataDirInBackup = firstImageAttrList.getSingleValueForAttr("MYSQL_BACKUP_DATADIR").getStringValue();		
    }

    // Get the selected backup image from the table for history-based recovery.
    public GtAttrList getSelectedImage()
    {
        // The user has to make the selection for this to work
        GtAttr attr = wizard.getPanel().getSelection("mysql_wiz.history_records"); //$NON-NLS-1$
        if (null == attr || null == attr.getValueList())
            return null;

        // The table has only one row and there is only one attribute list under MYSQL_BACKUP_IMAGE_NAME
        GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue();
        if (null == al)
            return null;

        // A row may wrap its attributes in a nested "history_records" value. When present, that
        // inner list is returned instead.
        GtValue val = al.getSingleValueForAttr("history_records");
        if (null != val)
            al = val.getAttrListValue();

        return al;
    }

    // Check whether the 'Point-in-time recovery to a specified timestamp' radio button should be
    // enabled. The conditions are: 
    // 1) 'Copy back prepared backups to data directory' is selected. 
    // 2) the backup is not a partial backup. 
    // 3) The destination host and the client host name has to be the same.
    // 4) The data directory of the destination instance, if known, matches the one in the backup.
    private boolean checkPiTOptionAvailable()
    {
        if (!((MySQLRecoverWizardPlugin)MYSQLPlugin).isCopybackSelected)
        {
            Debug.println(5, "Cannot perform a point-in-time recovery because \'Copy back prepared backups " + 
                          "to data directory\' is not selected."); 
            return false;
        }

        if (((MySQLRecoverWizardPlugin)MYSQLPlugin).isPartialBackup)
        {
            Debug.println(5, "Cannot perform a point-in-time recovery because " +
                          "the selected backup name is not for a whole instance backup."); //$NON-NLS-1$
            return false;
        }

        if (!MYSQLPlugin.destHost.equals(MYSQLPlugin.client))
        {
            Debug.println(5, "Cannot perform a point-in-time recovery because " + 
                          "the destination host is not the source host."); //$NON-NLS-1$
            return false;
        }

        // An unknown destination data directory (null or empty) skips this check, so only a known
        // mismatch disables PiT.
        if (!Utils.isNullEmptyString(MYSQLPlugin.dataDirInCNF) &&
            !MYSQLPlugin.dataDirInCNF.equals(dataDirInBackup))
        {
            Debug.println(5, "Cannot perform a point-in-time recovery because " + 
                          "the destination MySQL instance is not the source MySQL instance."); //$NON-NLS-1$
            return false;
        }

        return true;
    }

    /**
     * Action Performed.
     * 
     * @param e GtActionEvent
     */
    public void gtActionPerformed(GtActionEvent e)
    {
        // Events other than selectionChanged and dataChanged are ignored. Every handled change
        // below clears bValidated so that Next validates again.
        if (!e.getCommand().equals("selectionChanged") && !e.getCommand().equals("dataChanged")) //$NON-NLS-1$ //$NON-NLS-2$
            return;

        if (e.getName().equals("mysql_wiz.history_records")) //$NON-NLS-1$
        {
            bValidated = false;
        }

        if (e.getName().equals("mysql_wiz.start_instance") && e.getCommand().equals("selectionChanged")) //$NON-NLS-1$ //$NON-NLS-2$
        {
            isStartInstanceSelected = (Boolean)e.getData();
            if (!isStartInstanceSelected)
            {
                // Clear out the start command field
                Utils.updateValue(wizard, "mysql_wiz.MYSQL_START_COMMAND", new GtValue("")); //$NON-NLS-1$ //$NON-NLS-2$
            }
            // Enable or disable the start command box.
            Utils.enableDisableComponent(wizard, "mysql_wiz.MYSQL_START_COMMAND", isStartInstanceSelected); //$NON-NLS-1$
            bValidated = false;
        }

        // Do the same for start command
        if (e.getName().equals("mysql_wiz.MYSQL_START_COMMAND")) //$NON-NLS-1$
        {
            bValidated = false;
        }

        if (e.getName().equals("mysql_wiz.history_or_pit")) //$NON-NLS-1$
        {
            String tmpSelection = (String)e.getData();

            if (tmpSelection.equals(MYSQLRecoverConst.MYSQL_WIZ_RECOVERY_TO_PIT))
                isPiTSelected = true;
            else
                isPiTSelected = false;

            if (isPiTSelected)
            {
                // A PiT with no prior timestamp defaults to the current time in seconds, so the
                // timestamp control is never shown empty.
                if (0 == longTimeStamp)
                {
                    Date date = new Date();
                    longTimeStamp = date.getTime() / MySQLRecoverWizardPlugin.MILLISECONDSINSECOND;  // current time in long type
                }

                updateTimestampUIControl();

                // update the replay start cmd boxes
                updateReplayStartCmd();
            }

            bValidated = false;
        }

        if (e.getName().equals("mysql_wiz.timestamp")) //$NON-NLS-1$
        {
            // A cleared timestamp control is refilled with the current time rather than left
            // empty.
            if (null == Utils.getValueForAttrInPanel(wizard, "mysql_wiz.timestamp", "timestamp"))
            {
                Date date = new Date();
                longTimeStamp = date.getTime() / MySQLRecoverWizardPlugin.MILLISECONDSINSECOND;  // current time in long type
                updateTimestampUIControl();    
            }

            bValidated = false;
        }

        if (e.getName().equals("mysql_wiz.timestamp") || 
            e.getName().equals("mysql_wiz.MYSQL_EXISTING_BINLOG_PATH") || 
            e.getName().equals("mysql_wiz.target_binlog_path_data") )
        {
            bValidated = false;
        }

        if (e.getName().equals("mysql_wiz.MYSQL_REPLY_TXN") && e.getCommand().equals("selectionChanged")) //$NON-NLS-1$
        {
            // Toggle the replay selection and keep the start instance options consistent with it.
            isReplaySelected = !isReplaySelected;

            updateReplayStartCmd();

            bValidated = false;
        }

        // Fields are re-read after every handled event, so the Next button reflects the latest
        // input.
        getConfig();
        enableDisableNextUpdate(isMandatorySet());
    }

    // Verify the binary log paths and the start command.
    protected boolean verifyConfig()
    {          
        // If the binarylog file related path or target binlog path data is not empty, their verifications are required.
        if ( !Utils.isNullEmptyString(existingBinLogPath) )
        {
            if ( !Utils.checkDirectoryExist(existingBinLogPath, MYSQLPlugin.getFsUtils(), MYSQLPlugin.getInteraction()) )
            {
                return false;
            }
        }
        if ( !Utils.isNullEmptyString(targetBinLogPath) )
        {
            if ( !Utils.checkDirectoryExist(targetBinLogPath, MYSQLPlugin.getFsUtils(), MYSQLPlugin.getInteraction()) )
            {
                return false;
            }
        }        

        // If the 'Start the instance afterwards' button is checked, the binary location
        // has to be valid.
        if (!isStartInstanceSelected)
            return true;

        String fileName = ""; //$NON-NLS-1$
        // Takes the executable from the start command. A leading quote means the path runs to the
        // next quote, so "\"/opt/my sql/mysqld\" --user=x" gives /opt/my sql/mysqld. Empty quotes
        // ("") give quoteNextIndex 1 and fall through to the space split.
        if (startCmd.startsWith("\"")) //$NON-NLS-1$
        {
            int quoteNextIndex = startCmd.indexOf("\"", 1); //$NON-NLS-1$
            if (1 < quoteNextIndex)
            {
                fileName = startCmd.substring(1, quoteNextIndex);
            }
        }
        if (Utils.isNullEmptyString(fileName))
        {
            // Without usable quotes, the first space-separated token is the executable. startCmd
            // is non-empty here because gtNextPerformed calls isMandatorySet before verifyConfig.
            String[] temp = startCmd.split(" "); //$NON-NLS-1$
            fileName = temp[0];
        }

        try
        {
            if (MYSQLPlugin.getFsUtils().doesFileExist(fileName))
                return true;
            else
            {
                GwtDialog.messageDialog(MYSQLPlugin.getInteraction().getServiceProvider(), 
                                        MessageFormat.format(MYSQLRecoverConst.MYSQL_WIZ_INVALID_START_CMD, fileName));
                return false;
            }
        }
        catch (Exception e)
        {
            // A failed existence check counts as invalid, so control falls through to return
            // false.
            Debug.println(1, "MySQLRecoverDataOptsPage verifyConfig(): " + e.toString()); //$NON-NLS-1$
        }

        return false;
    }

    // Save user's choice in the history related fields
    protected boolean saveConfig(GtActionEvent e)
    {
        ((MySQLRecoverWizardPlugin)MYSQLPlugin).isStartInstanceSelected = isStartInstanceSelected;
        ((MySQLRecoverWizardPlugin)MYSQLPlugin).startCmd = startCmd;

        ((MySQLRecoverWizardPlugin)MYSQLPlugin).isPiTSelected = isPiTSelected;
        ((MySQLRecoverWizardPlugin)MYSQLPlugin).longTimeStamp = longTimeStamp;
        ((MySQLRecoverWizardPlugin)MYSQLPlugin).timeStamp = timeStamp;
        ((MySQLRecoverWizardPlugin)MYSQLPlugin).existingBinLogPath = existingBinLogPath;
        ((MySQLRecoverWizardPlugin)MYSQLPlugin).targetBinLogPath = targetBinLogPath;
        ((MySQLRecoverWizardPlugin)MYSQLPlugin).isReplaySelected = isReplaySelected;
        ((MySQLRecoverWizardPlugin)MYSQLPlugin).strBinLogPosBeforePiT = strBinLogPosBeforePiT;
        ((MySQLRecoverWizardPlugin)MYSQLPlugin).strBinLogPosAfterPiT = strBinLogPosAfterPiT;

        ((MySQLRecoverWizardPlugin)MYSQLPlugin).selectedSaveTimeLong = selectedSaveTimeLong;
        ((MySQLRecoverWizardPlugin)MYSQLPlugin).selectedSaveTime = selectedSaveTime;

        // Zero means no row was chosen, so the newest image from getBackupImageList is used as the
        // default.
        if (0 == selectedSaveTimeLong)
            ((MySQLRecoverWizardPlugin)MYSQLPlugin).selectedImageAttrList = firstImageAttrList;
        else
            ((MySQLRecoverWizardPlugin)MYSQLPlugin).selectedImageAttrList = selectedImageAttrList;

        return true;
    }

    // Get the two binary log positions around the selected PiT for the point-in-time recovery. 
    protected boolean getBeforeAfterBinLogGivenPiT()
    {
        // Returns true without touching the binlog positions when PiT is not selected or the image
        // list could not be loaded.
        if ((null != imageList) && isPiTSelected)
        {
            long longTimeBegin, longTimeEnd;
            int maxIndex = imageList.size() - 1;
            int i = maxIndex;
            longTimeBegin = longTimeEnd = 0;
            strBinLogPosBeforePiT = strBinLogPosAfterPiT = null;
            // The walk runs from the oldest image at maxIndex toward the newest at index 0,
            // testing each half-open range [previous save time, this save time). longTimeBegin
            // starts at 0, so the first pass matches only a PiT earlier than the oldest backup.
            // With save times 300, 200, 100 at indexes 0, 1, 2: a PiT of 150 stops at i = 1, a PiT
            // of 50 stops at i = 2, and a PiT of 350 runs off the end with i = -1.
            for ( ; i >= 0; i--)
            {
                GtValue tmpVal = imageList.get(i);
                longTimeEnd = tmpVal.getAttrListValue().getSingleValueForAttr("MYSQL_BACKUP_SAVE_TIME").getTimeValue();
                if (longTimeStamp < longTimeEnd && longTimeStamp >= longTimeBegin)
                    break;
                longTimeBegin = longTimeEnd;
            }

            // Stopping at maxIndex means the PiT is earlier than every backup, so no image
            // precedes it. An empty list also lands here, because maxIndex and i are both -1.
            if (i == maxIndex)
            {
                // the PiT is out of the range
                GwtDialog.exceptionDialog(MYSQLPlugin.getInteraction().getServiceProvider(), MYSQLRecoverConst.GTA_MYSQL_WIZ_WRONG_PIT);
                return false;
            }

            // i + 1 is the newest image saved at or before the PiT. When the loop ran off the end
            // (i = -1), this is index 0, the newest backup.
            GtValue tmpValBefore = imageList.get(i + 1);
            strBinLogPosBeforePiT = tmpValBefore.getAttrListValue().getSingleValueForAttr("MYSQL_BACKUP_LAST_BINLOG").getStringValue();
            Debug.println(6, "The backup history information before the specified point-in-time:" + tmpValBefore.toString()); //$NON-NLS-1$
            if (Utils.isNullEmptyString(strBinLogPosBeforePiT))
            {
                GwtDialog.exceptionDialog(MYSQLPlugin.getInteraction().getServiceProvider(), MYSQLRecoverConst.GTA_MYSQL_WIZ_UNABLE_DETERMINE_BIN_LOG);
                Debug.println(2, "Unable to obtain the binary log information before the point-in-time."); //$NON-NLS-1$
                return false;
            }

            // i is -1 when the PiT is at or after the newest backup. In that case no later image
            // exists, and strBinLogPosAfterPiT stays null.
            if (i >= 0)
            {
                GtValue tmpValEnd = imageList.get(i);
                strBinLogPosAfterPiT = tmpValEnd.getAttrListValue().getSingleValueForAttr("MYSQL_BACKUP_LAST_BINLOG").getStringValue();
                Debug.println(6, "The backup history information after the specified point-in-time:" + tmpValEnd.toString()); //$NON-NLS-1$
                if (Utils.isNullEmptyString(strBinLogPosAfterPiT))
                {
                    GwtDialog.exceptionDialog(MYSQLPlugin.getInteraction().getServiceProvider(), MYSQLRecoverConst.GTA_MYSQL_WIZ_UNABLE_DETERMINE_BIN_LOG);
                    Debug.println(2, "Unable to obtain the binary log information after the point-in-time."); //$NON-NLS-1$
                    return false;
                }
            }
        }
        else
        {
            Debug.println(2, "Unable to obtain the binary log information for the point-in-time recovery."); //$NON-NLS-1$
        }

        return true;
    }	

    protected boolean getConfig()
    {
        if (isStartInstanceSelected)
        {
            startCmd = getStringFromUI("mysql_wiz.MYSQL_START_COMMAND", "MYSQL_START_COMMAND"); //$NON-NLS-1$ //$NON-NLS-2$
        }

        // reset the values to empty
        selectedSaveTimeLong = 0;
        selectedSaveTime = ""; //$NON-NLS-1$
        // The PiT path returns before reading the table. selectedSaveTimeLong stays 0, and
        // saveConfig then falls back to firstImageAttrList.
        if (isPiTSelected)
        {
            // Use the timestamp
            longTimeStamp = 0;

            // Get the timestamp if PiT is selected.
            GtValue timeStamp = Utils.getValueForAttrInPanel(wizard, "mysql_wiz.timestamp", "timestamp");
            if (null == timeStamp)
                return false;

            // The panel keeps the time under "begin date", the same key updateTimestampUIControl
            // writes. The value is in seconds, hence the * 1000 before formatting as milliseconds.
            longTimeStamp = timeStamp.getAttrListValue().findSingleValueForAttr("begin date").getTimeValue();

            // The timestamp in string format
            this.timeStamp = Utils.millisToStringDate(longTimeStamp * MySQLRecoverWizardPlugin.MILLISECONDSINSECOND, "yyyy-MM-dd HH:mm:ss");

            // Get the binary log related options
            existingBinLogPath = getStringFromUI("mysql_wiz.MYSQL_EXISTING_BINLOG_PATH", "MYSQL_EXISTING_BINLOG_PATH");
            targetBinLogPath = getStringFromUI("mysql_wiz.target_binlog_path_data", "target_binlog_path_data");

            return true;
        }

        // Get the selected backup image information
        GtValue tmpGtVal = wizard.getPanel().getSelectedTableValueForAttrInPanel("mysql_wiz.history_records", 
                                                                                 "history_records", "MYSQL_BACKUP_SAVE_TIME");
        // save the information selected
        if (null != tmpGtVal)
            selectedSaveTimeLong = tmpGtVal.getTimeValue();

        // Used for the history list entry
        tmpGtVal = wizard.getPanel().getSelectedTableValueForAttrInPanel("mysql_wiz.history_records", 
                                                                         "history_records", "MYSQL_BACKUP_SAVE_TIME_STR");
        if (null != tmpGtVal)
            selectedSaveTime = tmpGtVal.getStringValue();

        selectedImageAttrList = getSelectedImage();

        return true;
    }

    /**
     * Process when Next button is clicked.
     * 
     * @param e GtActionEvent
     * @return boolean pass validation or not
     */
    public boolean gtNextPerformed(GtActionEvent e)
    {
        Debug.println(1, "MySQLRecoverDataOptsPage gtNextPerformed(): Entering... "); //$NON-NLS-1$
        // Any relevant UI change clears bValidated in gtActionPerformed, so the checks rerun only
        // after an edit.
        if (bValidated)
            return true;

        // The order matters. getConfig refreshes the fields from the UI, isMandatorySet rejects
        // empty values that verifyConfig would otherwise parse, and the binlog lookup needs the
        // final longTimeStamp.
        if (!getConfig())
            return false;
        if (!isMandatorySet())
            return false;
        if (!verifyConfig())
            return false;

        // Get the binary log locations for PiT
        if (!getBeforeAfterBinLogGivenPiT())
            return false;

        saveConfig(e);

        // Later pages are reset only when this page is revalidated after its first successful
        // pass.
        if (!bFirstTime)
        {
            Debug.println(1, "MySQLRecoverDataOptsPage reset following pages."); //$NON-NLS-1$
            MYSQLPlugin.resetFollowingPages(pageIndex);
        }

        bValidated = true;
        bFirstTime = false;

        Debug.println(1, "MySQLRecoverDataOptsPage gtNextPerformed(): ...Exiting. "); //$NON-NLS-1$

        return true;
    }

    // Do a null check
    protected boolean isMandatorySet()
    {
        // If the 'Start the instance afterwards' is not checked, go ahead
        if (isStartInstanceSelected)
        {
            if (Utils.isNullEmptyString(startCmd))
                return false;
        }

        if (isPiTSelected)
        {
            // Binary log path has to be non-null if PiT is selected
            if (Utils.isNullEmptyString(existingBinLogPath))
                return false;

            if (0 == longTimeStamp)
                return false;
        }

        return true;
    }

    // retrieve and set local data from backup history
    protected void getHistoryData()
    {
        isStartInstanceSelected = ((MySQLRecoverWizardPlugin)MYSQLPlugin).isStartInstanceSelected;
        startCmd = ((MySQLRecoverWizardPlugin)MYSQLPlugin).startCmd;
        // Null strings from history become "", so the UI updates below always receive a string.
        if (Utils.isNullEmptyString(startCmd))
            startCmd = ""; //$NON-NLS-1$

        isPiTSelected = ((MySQLRecoverWizardPlugin)MYSQLPlugin).isPiTSelected;
        longTimeStamp = ((MySQLRecoverWizardPlugin)MYSQLPlugin).longTimeStamp;
        // With no saved timestamp, the current time in seconds is the default.
        if (0 == longTimeStamp)
        {
            Date date = new Date();
            longTimeStamp = date.getTime() / MySQLRecoverWizardPlugin.MILLISECONDSINSECOND;  // current time in long type
        }
        existingBinLogPath = ((MySQLRecoverWizardPlugin)MYSQLPlugin).existingBinLogPath;
        if (Utils.isNullEmptyString(existingBinLogPath))
            existingBinLogPath = ""; //$NON-NLS-1$
        targetBinLogPath = ((MySQLRecoverWizardPlugin)MYSQLPlugin).targetBinLogPath;
        if (Utils.isNullEmptyString(targetBinLogPath))
            targetBinLogPath = ""; //$NON-NLS-1$
        isReplaySelected = ((MySQLRecoverWizardPlugin)MYSQLPlugin).isReplaySelected;
        
        selectedSaveTimeLong = ((MySQLRecoverWizardPlugin)MYSQLPlugin).selectedSaveTimeLong;
    }

    private void updateTimestampUIControl()
    {
        // Set the generic controls
        GtAttr subattr = new GtAttr("begin date", GtValue.createGtValueTime(longTimeStamp));
        GtAttrList al = new GtAttrList();
        al.addAttr(subattr);
        GtValue newVal = new GtValue();
        newVal.setAttrListValue(al);

        wizard.getPanel().setValueForAttrInPanel("mysql_wiz.timestamp", newVal); //$NON-NLS-1$
    }

    private void updateReplayStartCmd()
    {
        boolean enableReplayCheckBoxes = true;
        boolean enableStartCmdCheckBoxes = true;

        // Replay transactions/start instance function is available only when Copy back prepared
        // backups to data directory is checked.
        if (!((MySQLRecoverWizardPlugin)MYSQLPlugin).isCopybackSelected)
        {
            isReplaySelected = false;
            isStartInstanceSelected = false;
            enableReplayCheckBoxes = false;
            enableStartCmdCheckBoxes = false;
        }

        // Relationship between two groups of check boxes
        if (isReplaySelected)
        {
            // Replay transactions function has already contained option of starting instance, we shouldn't offer to start instance twice.
            // so when replay transactions is checked, we disable start instance check box and force it to be checked.
            enableStartCmdCheckBoxes = false;
            isStartInstanceSelected = true;  // must be true if replying the transactions is selected
        }
        // The replay checkbox is touched only while PiT is selected.
        if (isPiTSelected)
        {
            Utils.enableDisableComponent(MYSQLPlugin.wizard, "mysql_wiz.MYSQL_REPLY_TXN", enableReplayCheckBoxes);
            Utils.updateValue(MYSQLPlugin.wizard, "mysql_wiz.MYSQL_REPLY_TXN", new GtValue(isReplaySelected)); //$NON-NLS-1$
        }

        Utils.updateValue(MYSQLPlugin.wizard, "mysql_wiz.start_instance", new GtValue(isStartInstanceSelected)); //$NON-NLS-1$
        Utils.enableDisableComponent(MYSQLPlugin.wizard, "mysql_wiz.start_instance", enableStartCmdCheckBoxes); //$NON-NLS-1$

        // If unselect 'Start the instance afterwards', clear the start command field.
        if (!isStartInstanceSelected)
        {
            startCmd = ""; //$NON-NLS-1$
        }
        Utils.updateValue(wizard, "mysql_wiz.MYSQL_START_COMMAND", new GtValue(startCmd)); //$NON-NLS-1$
        // Enable or disable the start command box.
        Utils.enableDisableComponent(wizard, "mysql_wiz.MYSQL_START_COMMAND", isStartInstanceSelected);
    }

    /**
     * true sends "disabled" and false sends "enabled" for the PiT radio option only.
     */
    private void disablePiTRecoveryRadio(boolean disableEnable)
    {
        String strDisableEnable = null;
        if (disableEnable)
            strDisableEnable = "disabled";
        else
            strDisableEnable = "enabled";

        GtAttrList list = new GtAttrList();
        GtAttr attr = new GtAttr(strDisableEnable, new GtValue(MYSQLRecoverConst.MYSQL_WIZ_RECOVERY_TO_PIT));
        list.addAttr(attr);
        wizard.getPanel().updateMeta(new GtAttr("mysql_wiz.history_or_pit", new GtValue(list))); //$NON-NLS-1$
    }

    // Update the dialog page with the parameters saved previously
    public void updatePage(GtActionEvent e)
    {
        String selection = null;
        boolean isPiTDisabled = false;

        // The panel is filled only on the first, not-yet-validated visit. Later visits just
        // refresh the Next button.
        if (bFirstTime && !bValidated)
        {
            // get all the useful history data
            getHistoryData();

            // Get the backup information for the backup name selected in the previous page.
            getBackupImageList();

            // Check whether the PiT option should be available
            if (!checkPiTOptionAvailable())
            {
                isPiTDisabled = true;
                if (isPiTSelected)
                    isPiTSelected = false;
            }

            // Set the selection for the 'Copy/move/extract backup files or point-in-time Recovery
            // to a specified timestamp' panel
            if (isPiTSelected)
            {
                selection = MYSQLRecoverConst.MYSQL_WIZ_RECOVERY_TO_PIT;

                // Update the timestamp, which also needs to be done in the GtActionEvent
                updateTimestampUIControl();
            }
            else
            {
                selection = MYSQLRecoverConst.MYSQL_WIZ_FROM_BACKUP;
            }
            Utils.updateValuesForRadioPane(MYSQLPlugin.wizard, "mysql_wiz.history_or_pit", selection);

            // Select the previously selected image
            if (0 != selectedSaveTimeLong)
                wizard.getPanel().setSelection("mysql_wiz.history_records", //$NON-NLS-1$
                                               new GtAttr("MYSQL_BACKUP_SAVE_TIME", GtValue.createGtValueTime(selectedSaveTimeLong))); //$NON-NLS-1$

            // Set the binary log path fields
            Utils.updateValue(wizard, "mysql_wiz.MYSQL_EXISTING_BINLOG_PATH", new GtValue(existingBinLogPath)); //$NON-NLS-1$
            Utils.updateValue(wizard, "mysql_wiz.target_binlog_path_data", new GtValue(targetBinLogPath)); //$NON-NLS-1$

            // enable/disable Replay transactions and Start the instance afterwards.
            updateReplayStartCmd();
            // disable the PiT recovery radio button if necessary
            disablePiTRecoveryRadio(isPiTDisabled);

            // Enable or disable the Next button
            enableDisableNextUpdate(isMandatorySet());
        }
        else
        {
            // Enable or disable the Next button
            enableDisableNextUpdate(isMandatorySet());
        }
    }
}
