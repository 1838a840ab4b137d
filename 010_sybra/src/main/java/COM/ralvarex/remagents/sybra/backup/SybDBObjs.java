package COM.ralvarex.remagents.sybra.backup;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.remagents.common.Utils;

/**
 * Holds the database selection for the backup, plus a cached list of discovered databases.
 */
class SybDBObjs
{
	/** the instance name. */
	String	    instanceName 	= null;
	private GtAttrList 	 	discoverDBsGtAttrList = null;
	
	/** true if entire instance to be backed up. */
	boolean 	    fullSybInstanceBK   = true;
	/** list of db names. */
	GtValueList 	DBsSelected	    = null;
	
	GtValueList DBsExcluded = null;
	
	/**
	 * Resets wizard configuration to default for the Selected Database Objects page.
	 */
	void reset()
	{
		// The discovered database list is kept across reset.
		fullSybInstanceBK    = true;
		DBsSelected	     = null;
		instanceName	 = null;
		DBsExcluded      = null;
	}


	/**
	 *  Sets the backup scope, selected databases and instance name.
	 *
	 * @param fullBk true if entire instance to be backed up.
	 * @param dbList the selected databases.
	 * @param instName the instance name.
	 */
	void set(boolean fullBk, GtValueList dbList,  String instName)
	{  
	
		this.fullSybInstanceBK = fullBk;
		// An empty instance name is stored as null.
		instanceName = Utils.isNullEmptyString(instName) ? null : new String(instName);

		// The list is cloned, so later changes by the caller do not alter it.
		DBsSelected = (dbList == null) ? null : (GtValueList) dbList.clone();
	
	}
	
	void setDiscoveredDBs(GtAttrList  dbList )
	{  
		// Copies are stored and returned, so callers cannot change the cached list.
		discoverDBsGtAttrList = ( dbList == null ) ? null : (GtAttrList) dbList.clone();
	}
	
	GtAttrList getDiscoveredDBs()
	{
		if(discoverDBsGtAttrList == null)
		{
			return null;
		}
		else
		{  
			return (GtAttrList) discoverDBsGtAttrList.clone();
		}
		
	}
	
	/**
	 * Creates a copy of the instance name, backup scope and selected databases.
	 *
	 * @return the copy of the object.
	 */
	public SybDBObjs exportClone()
	{
		// The copy carries neither the discovered list nor DBsExcluded.
		SybDBObjs sameOne = new SybDBObjs();
		sameOne.instanceName = instanceName;
		sameOne.fullSybInstanceBK = this.fullSybInstanceBK;
		sameOne.DBsSelected =  (DBsSelected == null) ?  null : (GtValueList) DBsSelected.clone();

		return sameOne;
	}
    
}
