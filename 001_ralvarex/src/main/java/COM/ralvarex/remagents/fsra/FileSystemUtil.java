/*
 * Static helpers shared by the file-system wizard plug-ins. Most of them call a newer wizard or
 * event API method and catch NoSuchMethodError to fall back to an older equivalent, so the same
 * code runs against runtimes that lack the newer method. Other helpers ask the remote agent
 * whether DR is supported and escape save-set paths for recover command lines.
 */
package COM.ralvarex.remagents.fsra;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;

import java.util.Vector;

public class FileSystemUtil
{
        public static final String SPECIAL_CHAR_SLASH = "\\";
        /**
         * In replaceAll this two-character literal is a regex that matches one backslash. The
         * four-character literal below is used as the replacement and emits two backslashes,
         * because replacement strings also treat backslash as an escape.
         */
        public static final String SPECIAL_CHARS_2SLASHES = "\\\\";
        public static final String SPECIAL_CHARS_4SLASHES = "\\\\\\\\"; 
	
	/*
	 * Check if remote agent device supports DR
	 * return true if it supports dr 
	 * false otherwise
	 */
	public static boolean isDRSupported(RemoteAgentWizardInteractionApi interaction)
	{
		try
		{
			GtObject query = new GtObject();
			query.addAttr(new GtAttr("message type", new GtValue("is dr supported")));
			GtObjectList res = null;
			// A failed send only logs the error and leaves res null, so the method falls through
			// and reports false.
			try {
				Vector<String> types = new Vector<String>();
				types.addElement("is dr supported");
				res = interaction.sendRemoteAgentMessage(query, types);
				
			} catch(Exception e) {
				e.printStackTrace();
			}
		
			// A null or empty reply, or a reply without the attribute, is treated as no DR
			// support.
			if(res != null && res.size() > 0){
				GtValue val = GtPath.newInstance().selectFirstValue(res.get(0), "is dr supported");
				if (val == null){
					return false;
				}
				return val.getBooleanValue();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	public static GtValueList getValueListForAttrInPanel(GwtWizard wizard, String fullName, String attrName) {
	        GtValueList val = null;
	        try {
		        val = wizard.getPanel().getValueListForAttrInPanel(fullName, attrName);
		} catch (NoSuchMethodError e){
			// Older panels lack the lookup method, so the value list is read through the static
			// wizard helper instead.
			val = RemoteAgentWizard.getValueListForAttr(wizard, fullName, attrName);
		}
	        return val;
        }

        public static boolean isSelectingRootNode(GtActionEvent e)
        {
                GtAttr selAttr = (GtAttr)e.getData();
                // True only when the first selected node has no children attribute at all; a node
                // with an empty children list still yields false.
                if (selAttr.getValueList().get(0).getAttrListValue().getSingleValueForAttr("children") == null){
                        return true;
                }
                else {
                        return false;
                }
        }

        public static boolean isCommand(GtActionEvent e, String command)
        {
                boolean result = false;
                try{
                        result = e.isCommand(command);
                }catch(NoSuchMethodError err)
                {
                        result = e.getCommand().equals(command);
                }
                return result;
        }

	public static String getCurrentPageName(GwtWizard wizard)
	{
		String pageName = null;
		try{
			pageName = wizard.getCurrentPageName();
		}
		catch(NoSuchMethodError err)
		{
			// Older wizards only expose page objects, so the name is resolved from the current
			// page.
			pageName = wizard.getPageName(wizard.getCurrentPage());
		}
		return pageName;
	}

	public static String getNextPageName(GwtWizard wizard)
	{
		String pageName = null;
		try{
			pageName = wizard.getNextPageName();
		}
		catch(NoSuchMethodError err)
		{
			pageName = wizard.getPageName(wizard.getNextPage());
		}
		return pageName;
	}

	public static String getPreviousPageName(GwtWizard wizard)
	{
		String pageName = null;
		try{
			pageName = wizard.getPreviousPageName();
		}
		catch(NoSuchMethodError err)
		{
			pageName = wizard.getPageName(wizard.getPreviousPage());
		}
		return pageName;
	}

	/**
	 * Clean-up a path for use in a recovery command line options
	 * If needed double the backslashes and/or wrap in quotes
	 * @param saveset path for clean-up
	 */
	public static String patchPathForRecoverCmdLineOptions(String saveset)
	{
		// A null or empty path is returned unchanged.
		if (saveset != null && !saveset.isEmpty())
		{
			if (saveset.contains(SPECIAL_CHAR_SLASH))
			{
			    // Every backslash is doubled, so C:\dir becomes C:\\dir.
			    saveset = saveset.replaceAll(SPECIAL_CHARS_2SLASHES, SPECIAL_CHARS_4SLASHES);
			}

			// Trimming happens after escaping, so leading or trailing spaces do not by themselves
			// cause quoting.
			saveset = saveset.trim();
			// A path with an inner space is wrapped in quotes, so C:\My Docs becomes "C:\\My
			// Docs". A path that already contains a double quote is left unwrapped.
			if ((saveset.indexOf(' ') >= 0) && !saveset.contains("\""))
			{
			    saveset = "\"" + saveset + "\"";
			}
		}
		return saveset;
	}

}
