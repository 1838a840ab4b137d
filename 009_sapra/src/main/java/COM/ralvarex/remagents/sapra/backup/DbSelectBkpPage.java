package COM.ralvarex.remagents.sapra.backup;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.sapra.common.DatabaseObjectsPage;
import COM.ralvarex.remagents.sapra.common.SAPPlugin;
import COM.ralvarex.remagents.sapra.common.WizardException;
import COM.ralvarex.util.Debug;

import java.util.Vector;

/**
 * Backup TableSpaces and Data File Objects Panel
 */

public class DbSelectBkpPage extends DatabaseObjectsPage {

	public DbSelectBkpPage(SAPPlugin plugin,String panelName,int numPage) {

		super(plugin,panelName,numPage);
	}

	/**
		Handles the navigation details.
	*/

	public	void gtActionPerformed(GtActionEvent e) {

		super.gtActionPerformed(e);

		// Runs after the parent's handling so the Next button follows each action.
		enableDisableNextButton();
	}

	/**
		Stores the values of Tablespaces and Data File objects to the configuration for all/selected object tree.
	*/
	protected void savePageAttrs(GtActionEvent e) throws WizardException {

		// Skip if this page's selection has already been stored.
		if (isValidatedSaved) return;

		GtValueList nodes = bTree.getSelection();

		// No node list but a root selection means the whole database. It is stored as DATABASE
		// with a null list, and the per-object lists are left untouched.
		if (nodes == null && bTree.getRootSelection()!= null) {

			plugin.getConfig().setBackupObjsTreeSet("DATABASE", null);
			return;
		}

		String       tbsname  = null  ;
		String       dfname   = null  ;

		if (nodes == null || nodes.size() < 1) {

			Debug.println(2, "Unable to get the tree nodes."); 
			return;
		}

		plugin.getConfig().emptyBackupObjsTree();

		Vector<String> tbs      = new Vector<String>();
		Vector<String> df       = new Vector<String>();

		for(GtValue node : nodes) {

			GtAttrList al = node.getAttrListValue();

			// parent node
			tbsname = al.getSingleValueForAttr("name").getStringValue();
		
			// current node has a no child, so it is a Tablespace 

			GtValueList children = al.getValueListForAttr("children");

			// A node with children adds only its data files, not its own name. Only childless
			// nodes are stored as whole tablespaces.
			if (children != null && children.size() > 0) {

				for(GtValue childNode: children) {

					GtAttrList al2 = childNode.getAttrListValue();

					// data file within the current tblspace
					dfname = al2.getSingleValueForAttr("name").getStringValue();

					df.add(dfname);
				}

			} else {

				tbs.add(tbsname); 
			}
		}

		plugin.getConfig().setBackupObjsTreeSet("DATAFILE"  , df);
		plugin.getConfig().setBackupObjsTreeSet("TABLESPACE", tbs);
	}
}
