/*
 * Keeps the DAOS backup settings in NMLPlugin.DAOSBkConfigEntry in step with this wizard page's
 * backup-level choice, save set name field and exclude-path table. updatePage loads the stored
 * entry into the fields only once, guarded by hasBeenUpdated. On every call it also rebuilds the
 * daos.cfg and daoscat.nsf paths from the Lotus data directory. processUserInput writes the fields
 * back into the entry; it runs from the back, hyperlink and next handlers. gtActionPerformed adds
 * and deletes exclude rows, asks the user before adding a path that does not exist, and refuses to
 * delete the two DAOS paths.
 */
package COM.ralvarex.remagents.nmlra.backup;

import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.nmlra.common.NMLPluginConstants;
import COM.ralvarex.remagents.nmlra.common.NMLUtils;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.text.MessageFormat;
import java.util.LinkedHashSet;
import java.util.Vector;

public class DAOSBackupOptionsPage extends NMLPluginPage
{
    /**
     * Full paths of daos.cfg and daoscat.nsf as last put in the exclude table. They are kept so
     * the next updatePage can delete the old rows before adding new ones, and so the delete action
     * can recognise them. Both stay empty until a Lotus data directory is found.
     */
    String DAOSCFGPath = "";
    String DAOSCATNSFPath = "";
    
    public DAOSBackupOptionsPage(NMLConfigWizardPlugin plugin, String pageName, String sidebarTitle, int LotusPageIndex)
    {
        super(plugin, pageName, sidebarTitle, LotusPageIndex);
        Debug.println(1, "DAOSBackupOptionsPage.DAOSBackupOptionsPage() is called.");
    }
    
    @Override
    public boolean gtBackPerformed(GtActionEvent e)
    {
        Debug.println(1, "DAOSBackupOptionsPage.gtBackPerformed() is called.");
        // Going back from the furthest page reached returns true without calling processUserInput,
        // so nothing on this page is written to the config entry.
        if (NMLPlugin.isFurthestPage(this))
        {
            return true;
        }
        return processUserInput(e);
    }

    @Override
    public boolean gtHyperLinkPerformed(GtActionEvent e)
    {
        Debug.println(1, "DAOSBackupOptionsPage.gtHyperLinkPerformed() is called.");
        // For a hyperlink, saving is skipped only when this is the furthest page and the wizard is
        // in create mode; in any other mode the input is saved.
        if (NMLPlugin.isFurthestPage(this) && NMLPlugin.interaction.isCreate())
        {
            return true;
        }
        return processUserInput(e);
    }    
    
    @Override
    public boolean gtNextPerformed(GtActionEvent e)
    {
        Debug.println(1, "DAOSBackupOptionsPage.gtNextPerformed() is called.");
        return processUserInput(e);
    }        

    @Override
    protected boolean processUserInput(GtActionEvent e) 
    {
        Debug.println(1, "DAOSBackupOptionsPage.processUserInput() is called.");
        GtValue value = null;

        // The default choice removes NSR_BACKUP_LEVEL so the setting is absent. Full and
        // incremental store "full" and "incr", which updatePage maps back to the same choices. A
        // value matching none of the three leaves the attribute as it was.
        value = Utils.getValue(wizard, "lotus_wiz.daos_backup_opt_backup_level");
        
        if(value.getStringValue().equalsIgnoreCase(NMLPluginConstants.LOTUS_WIZ_DAOS_CB_DEFAULT_BACKUP_LEVEL))
        {
            NMLPlugin.DAOSBkConfigEntry.remove("NSR_BACKUP_LEVEL");
        }
        else if(value.getStringValue().equalsIgnoreCase(NMLPluginConstants.LOTUS_WIZ_DAOS_CB_FULL_BACKUP_LEVEL))
        {
            NMLPlugin.DAOSBkConfigEntry.setValue("NSR_BACKUP_LEVEL", "full");
        }
        else if(value.getStringValue().equalsIgnoreCase(NMLPluginConstants.LOTUS_WIZ_DAOS_CB_INCR_BACKUP_LEVEL))
        {
            NMLPlugin.DAOSBkConfigEntry.setValue("NSR_BACKUP_LEVEL", "incr");
        }
                        
        value = Utils.getValue(wizard, "lotus_wiz.save_set_name");
        
        // A blank or whitespace-only name removes NSR_SAVESET_NAME instead of storing an empty
        // string; a non-blank name is stored untrimmed.
        if(value == null || value.getStringValue().trim().equalsIgnoreCase(""))
        {
            NMLPlugin.DAOSBkConfigEntry.remove("NSR_SAVESET_NAME");
        }
        else
        {            
            NMLPlugin.DAOSBkConfigEntry.setValue("NSR_SAVESET_NAME", value.getStringValue());
        }
        // Save the exclude list
        Vector<String[]> v = new Vector<String[]>();
        v = Utils.getAllTableRowValues(NMLPlugin.interaction.getWizard(), "lotus_wiz.daos_exclude_data", "exclude col name", null);

        if (v != null)
        {
            // The attribute is removed first because addValue appends; without this, rows deleted
            // from the table would survive. Only column 0 of each row is stored.
            NMLPlugin.DAOSBkConfigEntry.remove("NSR_EXCLUDE_LIST");
            for (int i = 0; i < v.size(); i++)
            {
                NMLPlugin.DAOSBkConfigEntry.addValue("NSR_EXCLUDE_LIST", v.get(i)[0]);
            }
        }
        else
        {
            NMLPlugin.DAOSBkConfigEntry.remove("NSR_EXCLUDE_LIST");
        }
        
        return true;
    }
   

    @Override
    public void updatePage(GtActionEvent e) 
    {
    	// Runs on every display. Deleting with the previous path values first means a changed data
    	// directory leaves no stale DAOS rows.
    	Debug.println(1, "DAOSBackupOptionsPage.updatePage() is called.");

        // Remove daos.cfg, and daoscat.nsf files from the daos exclude list
        Utils.updateTable(wizard, Utils.OPTYPE.DELETE, "lotus_wiz.daos_exclude_data", "exclude col name", null, DAOSCFGPath, null);
        Utils.updateTable(wizard, Utils.OPTYPE.DELETE, "lotus_wiz.daos_exclude_data", "exclude col name", null, DAOSCATNSFPath, null);
        try
        {
            String LotusDataDir = NMLPlugin.LotusBkConfigEntry.getFirstValue("NSR_LOTUS_DATA_DIR");
            // If the data directory is missing, the paths keep their old values. With separator
            // "/", both "/notesdata" and "/notesdata/" give "/notesdata/daos.cfg", so the
            // separator is never doubled.
            if(!Utils.isNullEmptyString(LotusDataDir))
            {            
                // Add daos.cfg and daoscat.nsf files to the exclude list
                DAOSCFGPath = LotusDataDir + (LotusDataDir.endsWith(fsUtils.getPathSep()) ? "" : fsUtils.getPathSep()) + "daos.cfg";
                DAOSCATNSFPath = LotusDataDir + (LotusDataDir.endsWith(fsUtils.getPathSep()) ? "" : fsUtils.getPathSep()) + "daoscat.nsf";
    
                Utils.updateTable(wizard, Utils.OPTYPE.ADD, "lotus_wiz.daos_exclude_data", "exclude col name", null, DAOSCFGPath, null);
                Utils.updateTable(wizard, Utils.OPTYPE.ADD, "lotus_wiz.daos_exclude_data", "exclude col name", null, DAOSCATNSFPath, null);
            }
        }
        catch(Exception ex)
        {
            // A failure here is only logged; the one-time block below still runs.
            Debug.println(1, "DAOSBackupOptionsPage:updatePage(): Exception was raised: " + ex.getMessage());
            ex.printStackTrace();            
        }
    	
        // Everything below runs at most once per page instance, so later visits keep what the user
        // typed.
        if (hasBeenUpdated)
        {
            return;
        }
        hasBeenUpdated = true;

        // For a new configuration not loaded from a file, only the save set name gets its default
        // "Lotus_DAOS"; the level choice and table keep their current contents.
        if(NMLPlugin.interaction.isCreate() && !NMLPlugin.configurationFileUsed)
        {
            Utils.updateValue(wizard, "lotus_wiz.save_set_name", new GtValue("Lotus_DAOS"));
            return;
        }
        
        String value = null;
        
        value = NMLPlugin.DAOSBkConfigEntry.getFirstValue("NSR_BACKUP_LEVEL");
        
        // A missing level maps to the default choice; an unknown stored value leaves the choice
        // unchanged.
        if(value == null)
        {
            Utils.updateValue(wizard, "lotus_wiz.daos_backup_opt_backup_level", new GtValue(NMLPluginConstants.LOTUS_WIZ_DAOS_CB_DEFAULT_BACKUP_LEVEL));
        }
        else if(value.equalsIgnoreCase("full"))
        {
            Utils.updateValue(wizard, "lotus_wiz.daos_backup_opt_backup_level", new GtValue(NMLPluginConstants.LOTUS_WIZ_DAOS_CB_FULL_BACKUP_LEVEL));
        }
        else if(value.equalsIgnoreCase("incr"))
        {
            Utils.updateValue(wizard, "lotus_wiz.daos_backup_opt_backup_level", new GtValue(NMLPluginConstants.LOTUS_WIZ_DAOS_CB_INCR_BACKUP_LEVEL));
        }
         
        value = NMLPlugin.DAOSBkConfigEntry.getFirstValue("NSR_SAVESET_NAME");
        // An absent name clears the field, so no earlier text remains.
        if(value != null)
        {
            Utils.updateValue(wizard, "lotus_wiz.save_set_name", new GtValue(value));        
        }
        else
        {
            Utils.updateValue(wizard, "lotus_wiz.save_set_name", new GtValue(""));
        }
           
        // The set's iteration order decides the order in which rows are added below.
        LinkedHashSet<GtValue> set = (LinkedHashSet<GtValue>)NMLPlugin.DAOSBkConfigEntry.getValues("NSR_EXCLUDE_LIST");

        Utils.clearTable(wizard, "lotus_wiz.daos_exclude_data");

        if (set != null)
        {
            Object paths[] = set.toArray();

            for (int i = 0; i < paths.length; i++)
            {
                Utils.updateTable(wizard, Utils.OPTYPE.ADD, "lotus_wiz.daos_exclude_data", "exclude col name", null, paths[i].toString(), null);
            }
        }
        // The two DAOS paths are appended whether or not the stored list contained them.
        Utils.updateTable(wizard, Utils.OPTYPE.ADD, "lotus_wiz.daos_exclude_data", "exclude col name", null, DAOSCFGPath, null);
        Utils.updateTable(wizard, Utils.OPTYPE.ADD, "lotus_wiz.daos_exclude_data", "exclude col name", null, DAOSCATNSFPath, null);
        
    }
    
    @Override
    public void gtActionPerformed(GtActionEvent e)
    {   	
        Debug.println(1, "DAOSBackupOptionsPage.gtActionPerformed() is called.");
        // The three checks are independent ifs on the event name. A table event passes the table
        // and name-field ids to Utils.updateNameValue; the add and delete buttons are handled
        // below.
        if (e.getName().equalsIgnoreCase("lotus_wiz.daos_exclude_data"))
        {
            Utils.updateNameValue(wizard, "lotus_wiz.daos_exclude_data",  "lotus_wiz.daos_exclude_name", null, "exclude col name", null);
        }
        if (e.getName().equalsIgnoreCase("lotus_wiz.daos_exclude_add"))
        {
            GtValue value = Utils.getValue(NMLPlugin.interaction.getWizard(), "lotus_wiz.daos_exclude_name");
            if (value != null)
            {
    			String pathToBeChecked = null;
    			// A value with an asterisk is not checked as a file; the existence check uses the
    			// result of fsUtils.getDirectory for it instead.
    			if(NMLUtils.doesContainAsterisk(value.getStringValue()))
    			{   				
    			    try
    			    {
    			        pathToBeChecked = fsUtils.getDirectory(value.getStringValue());		        
    			    }
    			    catch (Exception e1)
    			    {
    			        e1.printStackTrace();
    			    }											    			    			    
    			}
    			else
    			{	    			    
    			    pathToBeChecked = value.getStringValue();
    			}
                // If the path entered does not exists, prompt the user if he wants to add it
                // to the exclude list
                try
                {
                    // Blank and existing paths are added without a prompt. For a missing path,
                    // answering No cancels the event and nothing is added; any other answer adds
                    // it. If the check throws, the value is still added.
                    if (!pathToBeChecked.trim().equals("") && !fsUtils.doesFileExist(pathToBeChecked))
                    {
                        String response = GwtDialog.questionDialog(NMLPlugin.interaction.getServiceProvider(), MessageFormat.format(NMLPluginConstants.LOTUS_WIZ_DOES_NOT_EXIST_WANT_ADD_IT_USR_MSG, pathToBeChecked));
                        if (response.equals(GwtDialog.NO_BUTTON))
                        {
                            e.cancelEvent();
                            return;
                        }
                    }
                }
                catch (Exception e1)
                {
                    e1.printStackTrace();
                }                
                // The value is added as typed, pattern included, not the directory that was
                // checked.
                Utils.updateTable(wizard, Utils.OPTYPE.ADD, "lotus_wiz.daos_exclude_data", "exclude col name", null, value.getStringValue(), null);
            }
        }
        if (e.getName().equalsIgnoreCase("lotus_wiz.daos_exclude_delete"))
        {
            GtValue value = Utils.getValue(NMLPlugin.interaction.getWizard(), "lotus_wiz.daos_exclude_name");
            if (value != null)
            {
                // Deleting either DAOS path only shows a message and leaves the table unchanged;
                // any other value is deleted.
                if(value.getStringValue().equals(DAOSCFGPath) || value.getStringValue().equals(DAOSCATNSFPath))
                {
                    GwtDialog.exceptionDialog(NMLPlugin.interaction.getServiceProvider(), I18N.JI18N(180655, "The daos.cfg and daoscat.nsf files should be excluded from the backup."));
                }
                else                    
                {
                    Utils.updateTable(wizard, Utils.OPTYPE.DELETE, "lotus_wiz.daos_exclude_data", "exclude col name", null, value.getStringValue(), null);
                }
            }
        }
    }
}
