/*
 * Wizard page for DB2 backup options; it turns a level choice, a span choice and a table of
 * free-form parameter rows into values in NMLPlugin.DB2BkConfigEntry. On its first display,
 * updatePage sends three requests to the remote agent for the predefined, blocked and recognised
 * parameter names. It then builds a FreeFormatTable with those lists and sets the default choices.
 * processUserInput writes DB2_OPTIONS from the choices and copies the table rows into the entry,
 * remembering their names so the next call can remove them first. gtActionPerformed forwards
 * events to the table once it exists. processUserInput uses freeFormatTable directly, so
 * updatePage must have run before it.
 */
package COM.ralvarex.remagents.nmlra.backup;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.FreeFormatTable;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.nmlra.common.NMLPluginConstants;
import COM.ralvarex.util.Debug;

import java.util.ArrayList;
import java.util.Vector;

public class DB2BackupOptionsPage extends NMLPluginPage
{    
    /**
     * Set only after the table is built and the defaults are applied, so that setup happens once
     * per page instance.
     */
    private boolean hasPageAlreadyUpdated = false;
    private FreeFormatTable freeFormatTable = null; 
    /**
     * Filled by the three get*Parameters methods. Each array stays null if its remote request
     * throws, and the matching table setter is then skipped.
     */
    String[] preDefinedParms;
    String[] blockedParms;
    String[] recognizedParms;
    /**
     * Parameter names the last processUserInput wrote to DB2BkConfigEntry; the next call removes
     * them so rows deleted from the table do not linger.
     */
    ArrayList<String> previouslyAddedParameters = new ArrayList<String>();
    

    public DB2BackupOptionsPage(NMLConfigWizardPlugin plugin, String pageName, String sidebarTitle, int NMLIndex)
    {
        super(plugin, pageName, sidebarTitle, NMLIndex);
    }
    
    @Override
    public void gtActionPerformed(GtActionEvent e) 
    {
        Debug.println(1, "DB2BackupOptionsPage.gtActionPerformed(): is called");
        // Events that arrive before the first updatePage are dropped because no table exists yet.
        if(freeFormatTable != null)
        {
            freeFormatTable.gtActionPerformed(e);           
        }

    }
    
    @Override
    public boolean gtBackPerformed(GtActionEvent e) 
    {
        Debug.println(1, "DB2BackupOptionsPage.gtBackPerformed(): is called");

        // Going back from the furthest page reached returns true without saving, and so does a
        // hyperlink below.
        if (NMLPlugin.isFurthestPage(this))
        {
            return true;
        }
        
        return processUserInput(e);
    }

    @Override
    public boolean gtHyperLinkPerformed(GtActionEvent e) 
    {
        Debug.println(1, "DB2BackupOptionsPage.gtHyperLinkPerformed(): is called");

        if (NMLPlugin.isFurthestPage(this))
        {
            return true;
        }
        
        return processUserInput(e);
    }    

    @Override
    public boolean gtNextPerformed(GtActionEvent e) 
    {
        Debug.println(1, "DB2BackupOptionsPage.gtNextPerformed(): is called");

        return processUserInput(e);
    }
    
    @Override
    public void updatePage(GtActionEvent e) 
    {
        Debug.println(1, "DB2BackupOptionsPage.updatePage() is called.");

        if (hasPageAlreadyUpdated) //no need to update every time the page appears
        {   
            return;
        }
        
        // These requests run only while the page is not yet set up, so the table setters below get
        // freshly fetched lists.
        getPredefinedParameters();
        getBlockedParameters();
        getRecognizedParameters();
        if(freeFormatTable == null)
        {  
            freeFormatTable = new FreeFormatTable(NMLPlugin.interaction,true);
            freeFormatTable.setBlockedParmMsg(NMLPluginConstants.LOTUS_WIZ_PARM_CANNOT_BE_SET);
            freeFormatTable.setUnrecognizedParmMsg(NMLPluginConstants.LOTUS_WIZ_UNRECOGNIZED_PARM);
            // Passes the ids of the name field, value field, add and delete buttons, table and its
            // two columns.
            freeFormatTable.setOilyNames("lotus_wiz.nmdb2_db2_name", "lotus_wiz.nmdb2_db2_value", "lotus_wiz.nmdb2_db2_add", "lotus_wiz.nmdb2_db2_delete", "lotus_wiz.nmdb2_db2_config_data", "nmdb2_db2_col_name",  "nmdb2_db2_col_value");
          
            // A null or empty list skips the setter, leaving the table's own defaults for that
            // kind of parameter.
            if(preDefinedParms != null && preDefinedParms.length != 0)
            { 
                freeFormatTable.setComboBoxParms(preDefinedParms);
            }
            
            if(blockedParms != null && blockedParms.length != 0)
            {
                freeFormatTable.setBlockedParms(blockedParms);
            }
            
            if(recognizedParms != null && recognizedParms.length != 0)
            {
                freeFormatTable.setRecognizedParms(recognizedParms);
            }
            
            // Set the default backup level and backup span in the GUI
            Utils.updateValue(wizard, "lotus_wiz.db2_backup_level_option", new GtValue(NMLPluginConstants.LOTUS_WIZ_DB2_BACKUP_DATA_FULL_BACKUP));
            Utils.updateValue(wizard, "lotus_wiz.db2_backup_options_option", new GtValue(NMLPluginConstants.LOTUS_WIZ_DB2_BACKUP_DATA_OPT_BACKUP_ENTIRE_DB2));                      
          
            // Because the flag is set here, later visits neither refetch the lists nor reset the
            // user's level and span choices.
            hasPageAlreadyUpdated = true;
        }       
    }

    /**
     * Sends a message whose "message type" attribute and types vector both name the request. The
     * reply's first object is scanned twice: first to count attributes named predefined_parm (any
     * case) and size the array, then to fill it with each one's first value. For example,
     * attributes predefined_parm A, X, predefined_parm B give count 2 and ["A","B"]. If the send
     * throws, the array keeps its previous value.
     */
    private void getPredefinedParameters()
    {
        Debug.println(1, "DB2BackupOptionsPage.getAdditionalParameters(): is called");
        GtObjectList res = null;
        GtObject query = new GtObject();
        
        Vector<String> types = new Vector<String>();
        
        int parametersCount = 0;
               

        query.addAttr(new GtAttr("message type", new GtValue("get predefined parms for db2 for db2 options")));
        types.addElement("get predefined parms for db2 for db2 options");
        try
        {
            res = NMLPlugin.interaction.sendRemoteAgentMessage(query, types);
        }
        catch (Exception ex)
        {
             ex.printStackTrace();
             Debug.println(1, "DB2BackupOptionsPage.getAdditionalParameters():Exception raised: " + ex.getMessage());
             return;
        }
        for(int i = 0; i < res.firstElement().getAttrList().size(); i++)
        {
            if(res.firstElement().getAttrList().get(i).getName().equalsIgnoreCase("predefined_parm"))
            {
                parametersCount += 1;
            }
        }
          
        Debug.println(1,"DB2BackupOptionsPage.getAdditionalParameters(): The number of parameters received is:"+ parametersCount);
        

        preDefinedParms = new String[parametersCount];

        parametersCount = 0;
        for(int i = 0; i < res.firstElement().getAttrList().size(); i++)
        {
            if(res.firstElement().getAttrList().get(i).getName().equalsIgnoreCase("predefined_parm"))
            {
                preDefinedParms[parametersCount++] = res.firstElement().getAttrList().get(i).getValueList().firstElement().getStringValue();
            }
        }
 }
    
    /**
     * Same two-pass count-then-fill scheme as getPredefinedParameters, selecting attributes named
     * blocked_parm.
     */
    private void getBlockedParameters()
    {
        Debug.println(1, "DB2BackupOptionsPage.getBlockedParameters(): is called");
        GtObjectList res = null;
        GtObject query = new GtObject();
        
        Vector<String> types = new Vector<String>();
        
        int parametersCount = 0;
        
        query.addAttr(new GtAttr("message type", new GtValue("get blocked parms for db2 options")));
        types.addElement("get blocked parms for db2 options");
        try
        {
            res = NMLPlugin.interaction.sendRemoteAgentMessage(query, types);
        }
        catch (Exception ex)
        {
             ex.printStackTrace();
             Debug.println(1, "DB2BackupOptionsPage.getBlockedParameters():Exception raised: " + ex.getMessage());
             return;
        }
        for(int i = 0; i < res.firstElement().getAttrList().size(); i++)
        {
            if(res.firstElement().getAttrList().get(i).getName().equalsIgnoreCase("blocked_parm"))
            {
                parametersCount += 1;
            }
        }
          
        Debug.println(1, "DB2BackupOptionsPage.getBlockedParameters(): The number of parameters received is:"+ parametersCount);
        

        blockedParms = new String[parametersCount];

        parametersCount = 0;
        for(int i = 0; i < res.firstElement().getAttrList().size(); i++)
        {
            if(res.firstElement().getAttrList().get(i).getName().equalsIgnoreCase("blocked_parm"))
            {
                blockedParms[parametersCount++] = res.firstElement().getAttrList().get(i).getValueList().firstElement().getStringValue();
            }
        }
    }
    
    /**
     * Same two-pass scheme, selecting attributes named recognized_parm.
     */
    private void getRecognizedParameters()
    {
        Debug.println(1, "DB2BackupOptionsPage.getRecognizedParameters(): is called");
        GtObjectList res = null;
        GtObject query = new GtObject();
        
        Vector<String> types = new Vector<String>();
        
        int parametersCount = 0;
        
        query.addAttr(new GtAttr("message type", new GtValue("get recognized parms for db2 options")));
        types.addElement("get recognized parms for db2 options");
        try
        {
            res = NMLPlugin.interaction.sendRemoteAgentMessage(query, types);
        }
        catch (Exception ex)
        {
             ex.printStackTrace();
             Debug.println(1, "DB2BackupOptionsPage.getRecognizedParameters():Exception raised: " + ex.getMessage());
             return;
        }
        for(int i = 0; i < res.firstElement().getAttrList().size(); i++)
        {
            if(res.firstElement().getAttrList().get(i).getName().equalsIgnoreCase("recognized_parm")) 
            {
                parametersCount += 1;
            }
        }
          
        Debug.println(1, "DB2BackupOptionsPage.getRecognizedParameters(): The number of parameters received is:"+ parametersCount);
        

         recognizedParms = new String[parametersCount];

        parametersCount = 0;
        for(int i = 0; i < res.firstElement().getAttrList().size(); i++)
        {
            if(res.firstElement().getAttrList().get(i).getName().equalsIgnoreCase("recognized_parm"))
            {
                 recognizedParms[parametersCount++] = res.firstElement().getAttrList().get(i).getValueList().firstElement().getStringValue();
                 
                 System.out.println( recognizedParms[parametersCount - 1]);
                
            }
        }
    }
    
    @Override
    protected boolean processUserInput(GtActionEvent e) 
    {
        Debug.println(1, "DB2BackupOptionsPage.processUserInput(): is called");

        // Any level choice other than full or incremental becomes DB2BACKUP_DELTA, and any span
        // choice other than the entire database becomes DB2BACKUP_TABLESPACE.
        String backupLevelChoice  = Utils.getValue(wizard, "lotus_wiz.db2_backup_level_option").toString();
        String backupSpanChoice = Utils.getValue(wizard, "lotus_wiz.db2_backup_options_option").toString();
        String backupLevel = null;
        String backupSpan = null;
        
        // Set the appropriate backup level
        if (backupLevelChoice.equalsIgnoreCase(NMLPluginConstants.LOTUS_WIZ_DB2_BACKUP_DATA_FULL_BACKUP))
        {
            backupLevel = "DB2BACKUP_FULL";
        }
        else if (backupLevelChoice.equalsIgnoreCase(NMLPluginConstants.LOTUS_WIZ_DB2_BACKUP_DATA_INCREMENTAL))
        {
            backupLevel = "DB2BACKUP_INCREMENTAL";
        }
        else
        {
            backupLevel = "DB2BACKUP_DELTA";
        }
        // Set the appropriate backupspan option
        if (backupSpanChoice.equalsIgnoreCase(NMLPluginConstants.LOTUS_WIZ_DB2_BACKUP_DATA_OPT_BACKUP_ENTIRE_DB2))
        {
            backupSpan = "DB2BACKUP_DB";
        }
        else
        {
            backupSpan = "DB2BACKUP_TABLESPACE";
        }
        
        // Set the backup option attribute - DB2_OPTIONS
        NMLPlugin.DB2BkConfigEntry.setValue("DB2_OPTIONS",backupLevel);
        // setValue replaces and addValue appends, so DB2_OPTIONS always ends up with exactly two
        // values; for example, full and entire database give DB2BACKUP_FULL then DB2BACKUP_DB.
        NMLPlugin.DB2BkConfigEntry.addValue("DB2_OPTIONS",backupSpan);
        
        // Remove previously added parameters
        for(int i = 0; i <  previouslyAddedParameters.size(); ++i)
        {
            // If parameter P was saved last time and its row has since been deleted, P is removed
            // here and not re-added below.
            NMLPlugin.DB2BkConfigEntry.remove(previouslyAddedParameters.get(i));
        }
        previouslyAddedParameters.clear();
        
        // Set the newly made additions
        GtAttrList list = freeFormatTable.getTableValues();
        // Names and values are trimmed, and only each row's first value is used. With a null list,
        // nothing is added and the earlier parameters stay removed.
        if (list!= null)
        {
            for(int i = 0; i < list.size(); i++)
            {
                
                NMLPlugin.DB2BkConfigEntry.setValues(list.get(i).getName().trim(), list.get(i).getValueList().firstElement().getStringValue().trim());                
                previouslyAddedParameters.add(list.get(i).getName().trim());
            }
         
        }
                
        // Always returns true, so this page never blocks navigation.
        return true;
    }
	
    
}
