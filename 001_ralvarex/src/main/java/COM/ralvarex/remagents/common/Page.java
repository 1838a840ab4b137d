package COM.ralvarex.remagents.common;

import COM.ralvarex.gwt.gtpanel.GtActionEvent;

/**
 * By implementing this interface allows to track FileList forward & backward
 * actions.
 */
public  interface Page {

	/**
	 * Wizard Forward action track
	 * 
	 * @param e
	 * @return isOK
	 */
	boolean gtNextPerformed(GtActionEvent e);

	/**
	 * Wizard Backward action track
	 * 
	 * @param e
	 * @return isOK
	 */
	boolean gtBackPerformed(GtActionEvent e);

	/**
	 * FileList Update
	 * 
	 * @param e
	 */
	void updatePage(GtActionEvent e);
	
	/**
	 * Hyperlink action track; returns isOK like the forward and backward handlers.
	 */
	boolean gtHyperLinkPerformed(GtActionEvent e);
	
	void gtActionPerformed(GtActionEvent e);

}
