package COM.ralvarex.remagents.common;

import java.awt.Font;
import java.util.LinkedList;

import name.fraser.neil.plaintext.diff_match_patch;

/**
 * Renders diff_match_patch results as HTML, with configurable highlight colours and an optional
 * font applied to every span.
 */
public class FileScan extends diff_match_patch {

    /**
     * Colours are six hex digits without the leading '#', which diff_prettyHtml adds itself.
     */
    protected String deletionColor = "FFE6E6";
    protected String insertionColor = "E6FFE6";
    protected java.awt.Font font = null;

    public void setFont(java.awt.Font font){
    	this.font = font;
    }
    
    public void setDeletionColor(String deletionColor){
    	this.deletionColor = deletionColor;
    }
	public void setInsertionColor(String insertionColor){
		this.insertionColor = insertionColor;
	}

	public String getDeletionColor(){
		return deletionColor;
	}
	public String getInsertionColor(){
		return insertionColor;
	}
    
    public FileScan(){
    }
    

    /**
     * Convert a Diff list into a pretty HTML report.
     * @param diffs LinkedList of Diff objects.
     * @return HTML representation.
     */
	@Override
    public String diff_prettyHtml(LinkedList<Diff> diffs) {

		// A single EQUAL diff means the texts are identical, so an empty string is returned
		// instead of an HTML page.
		if (hasNoDiff(diffs)) {
            return "";
		}
		// Sets each Diff's index, which is written into the TITLE attribute of its span below.
		diff_addIndex(diffs);
        StringBuilder html = new StringBuilder();
        String fontHtml = new String();
        
        html.append("<html><body>");
        if(font!=null){
        	// For example, a 12-point Monospaced font gives
        	// "font-family:Monospaced;font-size:12pt".
        	fontHtml = "font-family:" + font.getFamily() + ";font-size:" + font.getSize() + "pt";
        }
        for (Diff aDiff : diffs) {
            String text = aDiff.text;
            // '&' must be escaped first, or the '&' in "&lt;" and "&gt;" would be escaped a second
            // time. Newlines become <BR> so line breaks still show in HTML.
            text = text.replaceAll("&", "&amp;").replaceAll("<", "&lt;")
                .replaceAll(">", "&gt;").replaceAll("\n", "<BR>");
            if (aDiff.operation == Operation.DELETE) {
            	html.append("<SPAN STYLE=\"background:#" + deletionColor + ";" + fontHtml + ";\" TITLE=\"i=")
                .append(aDiff.index).append("\"><STRIKE>")
                .append(text).append("</STRIKE></SPAN>");
            } else if (aDiff.operation == Operation.INSERT) {
                html.append("<SPAN STYLE=\"background:#" + insertionColor + ";" + fontHtml + ";\" TITLE=\"i=")
                .append(aDiff.index).append("\">").append(text)
                .append("</SPAN>");
            } else {
                html.append("<SPAN STYLE=\"" + fontHtml + ";\" TITLE=\"i=")
                .append(aDiff.index).append("\">").append(text)
                .append("</SPAN>");
            }
            
        }
        html.append("</body></html>");
        return html.toString();
    }
	
    /**
     * Check there is no difference at all between the text
     */
    protected boolean hasNoDiff(LinkedList<Diff> diffs){
    	// Only a list of exactly one EQUAL diff counts as no difference. An empty list returns
    	// false and renders as an empty html body.
    	if(diffs.size()==1){
    		Diff diff = diffs.get(0);
    		if(diff.operation == Operation.EQUAL){
    			return true;
    		}
    	}
    	return false;
    }
    /**
     * Diff between text1 and text2, cleanup to semantically compare 
     * and use the pretty html function of diff_match_patch object
     * to get the HTML string
     * @return html diff report
     */
    public String getHtmlSemanticDiff(String text1, String text2){
		LinkedList<Diff> diffs = diff_main(text1, text2);
		diff_cleanupSemantic(diffs);
		return diff_prettyHtml(diffs);
    }
    
    /**
     * Diff between text1 and text2, cleanup to efficiently compare 
     * and use the pretty html function of diff_match_patch object
     * to get the HTML string. User has to specify the cost for editing.
     * @return html diff report.
     */
    public String getHtmlEfficientDiff(String text1, String text2, short editCost){
		LinkedList<Diff> diffs = diff_main(text1, text2);
		// The cleanup reads Diff_EditCost, so it must be set first. The value stays on this
		// instance after the call returns.
		this.Diff_EditCost = editCost;
		diff_cleanupEfficiency(diffs);
		return diff_prettyHtml(diffs);
    }
    
    /**
     * Prints the HTML for one semantic cleanup and for efficiency cleanups with edit costs 1, 5
     * and 10.
     */
    public static void main(String[] args) {
        try {
            String text1 = "I am the very model of a modern Major-General,\n" +
                    "I've information vegetable, animal, and mineral,\n" +
                    "I know the kings of England, and I quote the fights historical,\n" +
                    "From Marathon to Waterloo, in order categorical.";
            String text2 = "I am the very model of a modern Major-General d,\n" +
                    "I know the kings of England, and I quote the fights historical,\n" +
                    "From Marathon to Waterloo, in order categorical.";
                FileScan fileScan = new FileScan();
                System.out.println("html:" + fileScan.getHtmlSemanticDiff(text1, text2));
                System.out.println("efficient 1:" + fileScan.getHtmlEfficientDiff(text1, text2, (short)1));
                System.out.println("efficient 5:" + fileScan.getHtmlEfficientDiff(text1, text2, (short)5));
                System.out.println("efficient 10:" + fileScan.getHtmlEfficientDiff(text1, text2, (short)10));
        }catch(Exception ex){
        	ex.printStackTrace();
        }
    }    
}
