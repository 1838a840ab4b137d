package COM.ralvarex.remagents.sapra.common;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.util.Debug;

import java.text.MessageFormat;
import java.util.Vector;

/**
 * Utility class for testing if path is valid
 */
public class SAPPathUtils
{

    /* validate a list of paths and labels
     * @param plugin -- its config is used to look up the canonical
     *        path and filesystem type of each location
     * @param locs -- the vector of paths to be validated 
     *        (String vector)
     * @param labels -- in case of failure exit the op and present
     *        which ones failed (String vector)
     * @param ftype -- expected filesystem type of the paths (int)
     * @return true -- success, all paths passed vs. false -- failure
     */
    public static boolean validatePaths(SAPPlugin plugin,
                                         Vector<String> locs,
                                         Vector<String> labels,
                                         int ftype)
    {

        // return value
        GtAttrList objlist = null; 
        StringBuffer  errMsg = new StringBuffer();
	String errmsg_template = null; // error message to instantiate with template

        // locs and labels are parallel: entry i of labels names entry i of locs.
        if ((locs == null) || (labels == null) ||
            (locs.size() != labels.size())) {
            Debug.println(1,
                "PROGRAMMER ERROR: Invalid input provided for validPaths().");
            return false;
        }

        // An empty list passes without querying the config.
        if (locs.size() == 0) {
            /* No paths, counts as a success? */
            Debug.println(1,
                "Warning: validPaths() received no paths to check. Returning true.");
            return true;
        }

        // initialize error message
        if (ftype == SAPWizConsts.NMSAP_FTYPE_DIR) {
          errmsg_template = SAPWizMsgs.SAPWIZ_MSG_NOT_ACCESSIBLE_BRTOOLS_LOGFILE_LOCS;
        } else if (ftype == SAPWizConsts.NMSAP_FTYPE_FILE) {
            errmsg_template = SAPWizMsgs.SAPWIZ_MSG_NOT_ACCESSIBLE_FILE_PARM;
        } else {  // sanity check
  	  Debug.println(1, "PROGRAMMER ERROR: validPaths() received an unrecognized ftype parameter.");
	  return false;
	}

        // look up the canonical path and filesystem type of each location
        try {
          // One lookup covers all paths. If it fails, a dialog is shown and the whole check fails.
          objlist = plugin.getConfig().getCanonPathIsRawFS(locs,true,null);
        } catch (Exception e) {
            GwtDialog.messageDialog(plugin.getInteraction().getServiceProvider(),
                                     e.getLocalizedMessage()
                                      );
            Debug.println(1, e.getLocalizedMessage());
            return false;
        } // try

        try {

            // Results are read by the same index as the inputs. A missing attribute throws and
            // ends in the catch below, with only a debug log.
            GtValueList canon_paths_vll = objlist.findAttr("canon path").getValueList();
            GtValueList isRaw_vll = objlist.findAttr("israw filesystem").getValueList();

            // Reused for every failing path. Both slots are overwritten each time.
            String args[] = new String[] { null, null };
            GtValue newCpathVl=null, fsTypeVl=null;

            for (int i = 0; i < locs.size(); i++) {

                // extract canon path and fs type
                newCpathVl = canon_paths_vll.elementAt(i);
                fsTypeVl = isRaw_vll.elementAt(i);

                // if either are bad, report the 1. label and 2. location as recorded by user
                if ( (newCpathVl == null)
                     || Utils.isNullEmptyString(newCpathVl.getStringValue())
                     || (fsTypeVl.getIntValue() != ftype) ) {
                   
                  args[0] = labels.elementAt(i);
                  // The user's own text is shown, not the canonical path, so the user recognises
                  // the entry.
                  args[1] = locs.elementAt(i); // the location as recorded by user not canon path
                  errMsg.append(MessageFormat.format(errmsg_template,
                                                               (Object[]) args)
                                + "\n"
                               );
                } // if bad

            } // foreach input

        } catch (Exception e) {
          
            Debug.println(1, e);
            return false;

        } // try
                  

        // All failures are gathered and reported in a single dialog, one line per path.
        if (errMsg.length() > 0) {
          GwtDialog.exceptionDialog(plugin.getInteraction().getServiceProvider(),
                                    // convert to Exception
                                    new Exception(errMsg.toString())
                                    );
          return false;
        }

        return true;

    } // validatePaths

} // class
