package COM.ralvarex.remagents.mysqlra.backup;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.remote.RemoteAgentConfigWizardInteractionApi;
import COM.ralvarex.remagents.common.BackupSetTree;
import COM.ralvarex.remagents.common.CommonWizardConfigApi;
import COM.ralvarex.remagents.mysqlra.common.MySQLPlugin;
import COM.ralvarex.remagents.mysqlra.common.MySQLPluginPage;
import COM.ralvarex.util.Debug;

import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Page for selecting MySQL databases and tables to include in the backup.
 *
 */
public class MySQLDBObjectsPage extends MySQLPluginPage implements CommonWizardConfigApi {

	/**
	 * Built lazily by updatePage and dropped by resetPage, so each reset gets a new tree.
	 */
	BackupSetTree bTree = null;
	GtAttrList instanceInfo = null;
	
	/**
	 * The constructor.
	 * Called from plugin class
	 *
	 * @param  iPlugin  The MySQLPlugin to which this page belongs
	 * @param  iPageNumber  The page index
	 */
	public MySQLDBObjectsPage(MySQLPlugin iPlugin, int iPageNumber) {

		super(iPlugin, iPageNumber);
		Debug.println(1,"MySQLDBObjectsPage(): MySQLDBObjectsPage called.");

	} 

	/**
	 * Every tree event goes to the tree. Validation is then cleared so the next Next, Back or link
	 * rebuilds the saved selection.
	 */
	public void gtActionPerformed(GtActionEvent event) {
		Debug.println(1,"MySQLDBObjectsPage(): gtActionPerformed called.");
		bTree.processBackupSetTree(event);

		// Cause this page to be revisited
		bValidated = false;
	}
	/**
	 * Called when the user presses the "Back" button
	 * @param action  The action for the "Back" button
	 * @return true if success else false
	 */
	public boolean gtBackPerformed(GtActionEvent action) {

		Debug.println(1,"MySQLDBObjectsPage(): gtBackPerformed called.");
		// Back and hyperlinks also save the selection, so leaving the page any way stores it.
		return gtNextPerformed(action);
	}

	/**
	 * The hyperlink event processing routine
	 */
	public boolean gtHyperLinkPerformed(GtActionEvent action) {

		Debug.println(1,"MySQLDBObjectsPage(): gtHyperLinkPerformed called.");
		return gtNextPerformed(action);
	}

	/**
	 * Called when the user presses the "Next" button
	 * @param action  The action for the "Next" button
	 * @return true if success else false
	 */
	public boolean gtNextPerformed(GtActionEvent action) {

		Debug.println(1,"MySQLDBObjectsPage(): gtNextPerformed called.");

		// Skips rebuilding while nothing has changed since the last save.
		if (bValidated) {
			return true;
		}
		
		// Remove any previously added objects
        BkConfigEntry.removeValues("MYSQL_DATABASES");
        BkConfigEntry.removeValues("MYSQL_INCLUDE");

		// With no selection both keys stay removed and true is returned. bValidated stays false,
		// so the next press runs this again.
		GtValueList selectedNodes = bTree.getSelection();
		if (selectedNodes == null)
		{
			return true;
		}

		String include = null;
		String databases = null;
		String bkObject = null;
		
		
		
		// Builds two parallel strings from the same entries. For db1 with tables t1 and t2 plus
		// db2 alone: include "db1.t1|db1.t2|db2", databases "db1.t1 db1.t2 db2".
		for (Iterator iter = selectedNodes.iterator(); iter.hasNext(); )
		{
		
		
			GtValue val = (GtValue) iter.next();
			String dbName = val.getAttrListValue().getSingleValueForAttr("name").toString();
			String tblName = null;
			
			// the database node has selected tables below it
			if(isTable(val)){
				if(include != null){	
					include = include + "|"+ getTableNames(dbName, val, "|");
					databases = databases + " " +getTableNames(dbName, val, " ");
				}
				else{
					include = getTableNames(dbName, val, "|");
					databases = getTableNames(dbName, val, " ");
				}
			}
			// no tables below the node, so the database name
			// is added
			else{
				if(include != null){
					include = include + "|"+ dbName;
					databases = databases + " " + dbName;
				}
				else{
					include = dbName;
					databases = dbName;
				}			
			}
		}
		
		BkConfigEntry.addValue("MYSQL_INCLUDE", include);
		BkConfigEntry.addValue("MYSQL_DATABASES", databases);
		// Any saved selection drops MYSQL_LOG_OPTIONS.
		BkConfigEntry.removeValues("MYSQL_LOG_OPTIONS");

		bValidated = true;

		return true;
	}
	
	/**
	 * Determine whether the node has table children
	 *
	 * @param  val The node to be evaluated
	 * @return true if the node has a "children" attribute
	 */
	public Boolean isTable(GtValue val){
		// Only the presence of a "children" attribute is tested, not its contents.
		if(val.getAttrListValue().getSingleValueForAttr("children") != null)
			return true;
		else
			return false;
	}
	
	/**
	 * Builds a string of database-qualified table names
	 *
	 * @param  dbName database schema name
	 * @param  val The database node with its table children
	 * @param  sep The separator between the names
	 * @return String of "database.table" names, or null
	 */
	public String getTableNames (String dbName, GtValue val, String sep){
		// Example: getTableNames("db1", node with t1 and t2, "|") gives "db1.t1|db1.t2". A node
		// with no children gives null.
		String ret = null, tblName = null;
		// if the database or other value sent is null
		// return null
		if(dbName == null | val == null | sep == null)
			return null;
		else{
			// walk the table children of a copy of the node
			GtValue working_val = val.makeCopy();
			// The child count is read once from the copy before the loop.
			int size = working_val.getAttrListValue().getValueListForAttr("children").size();

			for(int i = 0; i< size; i++){	
		
				// name of the table child
				tblName = working_val.getAttrListValue().getValueListForAttr("children").
						get(i).getAttrListValue().getSingleValueForAttr("name").toString();
				
				if(ret != null){
					ret = ret + sep +dbName + "." +tblName;
				}				
				else
					ret = dbName + "." +tblName;
			}
		}
		return ret;
	}
	/**
	 * Call by the wizard to allow us to update the page if the contents
	 * of the page depend upon data from the wizard
	 * 
	 * @param event The event object that caused this page to appear
	 */	
	public void updatePage(GtActionEvent event)
	{
		Debug.println(1,"MySQLDBObjectsPage(): updatePage called.");

		// bFirstTime stays true until instanceInfo is set, so the tree is rebuilt on each visit
		// until then.
		if (!bFirstTime) {
			return;
		}
		
		if (bTree == null) {
			bTree = new BackupSetTree(this, false, true, "mysql_wiz.db_obj_browser", (RemoteAgentConfigWizardInteractionApi) MYSQLPlugin.getInteraction());
		}

		// The tree must process this event before a saved selection is applied to it.
		bTree.processBackupSetTree(event);

		String includes = BkConfigEntry.getFirstValue("MYSQL_INCLUDE");
	    String databases = BkConfigEntry.getFirstValue("MYSQL_DATABASES");

		// Restore the objects saved in the configuration
        if ((databases != null || includes != null) && instanceInfo != null) {
			bTree.setSelection(listSelectedObjects());
		}

		event.respond(new Boolean(false));
		wizard.focusWizardButton(GwtWizard.NEXT_BUTTON);

		//If Instance info isn't retrieved, still refresh page until the instance info is acquired
        if (null != instanceInfo) {
			// instanceInfo is set only by a successful listVisibilityObjects(), so a failed query
			// leaves the page refreshing.
			bFirstTime = false;
		}
	}


	/**
	 * Resets page.
	 */
	public void resetPage() {

		super.resetPage();
		bTree = null;
	}
	
	/**
	 * Use to list selected objects given the current configuration
	 *
	 * @return GtValueList of selected objects
	 */
	public GtValueList listSelectedObjects() {
		Debug.println(1, "MySQLDBObjectsPage(): listSelectedObjects() called.");

		String includes = BkConfigEntry.getFirstValue("MYSQL_INCLUDE");
	    String databases = BkConfigEntry.getFirstValue("MYSQL_DATABASES");
		// Requires instanceInfo, so listVisibilityObjects() must have succeeded first.
		String servName = instanceInfo.getSingleValueForAttr("name").toString();
		
		GtValueList selectedNodes = new GtValueList();

		// No selection
		if(databases == null && includes == null){
			// With nothing saved, the selection is just the instance node.
			selectedNodes.add(new GtValue(new GtAttr("name", new GtValue(servName))));
			return selectedNodes;
		}
		
		// add the include entries of the tables and databases
		databases = databases + " " + includes.replace('|',' '); 

        StringTokenizer st = new StringTokenizer(databases, " ");
        while (st.hasMoreTokens()) {
            String token = st.nextToken().trim();
            
            // Entries look like database.table or database
            String db_name = null, tbl_name = null;
            // Splits at the first period only: "db.t.x" gives database "db" and table "t.x".
            int index = token.indexOf(46); // period

            // split into database and table name
            if (index > -1) {
                db_name = token.substring(0, index);
                tbl_name = token.substring(index + 1, token.length());
            }
            // no table part, the token is a database name
            else {
                db_name = token;
            }
           	                     
            // Each token becomes its own path: instance, database, and optionally one table.
            GtAttrList tmplist = new GtAttrList();
            tmplist.add(new GtAttr("name", new GtValue(servName)));
            
            // children of the instance node
            GtValueList db_vl = new GtValueList();
            GtAttr attr = new GtAttr("name", new GtValue(db_name));
            // no table name is found only a database name
            if (tbl_name == null) {
            	db_vl.addValue(new GtValue(attr));
            }
            // table name is added to the database node
            else {
            	GtAttrList al = new GtAttrList();
                al.add(attr);

                GtValueList tbl_vl = new GtValueList();
                tbl_vl.addValue(new GtValue(new GtAttr("name", new GtValue(tbl_name))));
                
                GtAttr tbl_attr = new GtAttr("children");
                tbl_attr.addValueList(tbl_vl);
                al.add(tbl_attr);

                db_vl.addValue(new GtValue(al));
            }
            
            GtAttr db_attr = new GtAttr("children");
            db_attr.addValueList(db_vl);
            tmplist.add(db_attr);
            selectedNodes.add(new GtValue(tmplist));
            BkConfigEntry.removeValues("MYSQL_LOG_OPTIONS");
        }
        
        return selectedNodes;
		
    }

	/**
	 * Query the remote agent for the instance information
	 *
	 * @return GtAttrList of the instance, or null on error
	 */
	public GtAttrList listVisibilityObjects() {

		
		Debug.println(1, "MySQLDBObjectsPage(): listVisibilityObjects() called.");
		
		GtObjectList res = null;
		GtObject query = new GtObject();


		String cnf_path = BkConfigEntry.getFirstValue("MYSQL_CFG_FILE");
		String meb_path = BkConfigEntry.getFirstValue("MYSQL_MEB_PATH");
		String user = BkConfigEntry.getFirstValue("MYSQL_USER");
		

		query.addAttr(new GtAttr("message type", new GtValue("mysql instance visibility message")));
		query.addAttr(new GtAttr("MYSQL_CFG_FILE", new GtValue(cnf_path)));
		query.addAttr(new GtAttr("MYSQL_MEB_PATH", new GtValue(meb_path)));
		query.addAttr(new GtAttr("MYSQL_USER", new GtValue(user)));
		// The password attribute goes in as a plain value. setEncrAttr is then given a second
		// NSR_PSWD attribute as metadata.
		GtAttr pswdAttr = new GtAttr("NSR_PSWD", new GtValue(MYSQLPlugin.pswd));
		query.addAttr(pswdAttr);
		GtAttr pswdMetaAttr = new GtAttr("NSR_PSWD", 6);
		// query is reassigned because setEncrAttr returns the object that is actually sent.
		query = MYSQLPlugin.getInteraction().setEncrAttr(query, new GtAttrList(pswdMetaAttr));

		Vector<String> types = new Vector<String>();
		// Only the instance_name reply type is requested.
		types.addElement("instance_name");

		try{
			res = MYSQLPlugin.getInteraction().sendRemoteAgentMessage(query, types);
		}catch(Exception e){
			// On failure instanceInfo keeps its previous value and null is returned.
			GwtDialog.exceptionDialog(MYSQLPlugin.getInteraction().getServiceProvider(), e);
			return null;
		}
		
		// Only the first returned object is used and cached for listSelectedObjects.
		instanceInfo = res.objectAt(0).getAttrList();
		Debug.println(7, "res.objectAt(0) = " + res.objectAt(0).toString());
		
		return res.objectAt(0).getAttrList();
	}
	


	public GtValueList listVisibilityObjects(Vector<GtValueList> pathComponents) {
		Debug.println(1,"MySQLDBObjectsPage(): listVisibilityObjects(Vector) called.");
		
		
		return null;
	}
	
}
