/*
 * Pairs an Oracle instance with an ordered list of object names collected for it and a selected
 * flag; names are only appended and are read back by position, with getObjectsCount giving the
 * bound.
 */
package COM.ralvarex.remagents.sapra.common;

import COM.ralvarex.remagents.common.ora.OraSID;

import java.util.ArrayList;
import java.util.List;

public class OracleObjects {
	private OraSID sid;
	private List<String> objects;
	private boolean selected = false;
	
	public OracleObjects(OraSID sid) 
	{
		objects = new ArrayList<String>();
		this.sid = sid;
	}
	
	public OraSID getOraSID() { return this.sid; }
	public void setSelected(boolean selected) { this.selected = selected; }
	public boolean getSelected() { return this.selected; }
	public void addObject(String object)
	{
		this.objects.add(object);
	}
	
	public int getObjectsCount()
	{
		return this.objects.size();
	}
	
	public String getObject(int index)
	{
		return this.objects.get(index);
	}
}
