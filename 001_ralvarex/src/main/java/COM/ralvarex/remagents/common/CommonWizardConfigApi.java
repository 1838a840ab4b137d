package COM.ralvarex.remagents.common;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValueList;

import java.util.Vector;

/**
 * Interface implemented by wizard plugins that supply backup tree data.
 */
public interface CommonWizardConfigApi {

    /**
     * List objects for which we have visibility below the given path.
     *
     * @return GtValueList of GtAttrLists of backup objects
     */
    public GtValueList listVisibilityObjects(Vector<GtValueList> path);

    /**
     * List the complete tree of objects for which we have visibility.
     */
    public GtAttrList listVisibilityObjects();

    /**
     * Get the list of path selected as GTValueList of GtAttrLists.
     * @return GtValueLists of selected objects.
     */
     public GtValueList listSelectedObjects();
}
