/*
 * Writes debug messages at or below the static level 9, either to a file or to stderr. The writer
 * is static, so the first constructor call with a non-null file name opens the file for every
 * instance. Each message written to the file is flushed immediately.
 */
package COM.ralvarex.remagents.nwora.backup;

import COM.ralvarex.util.I18N;

import java.io.BufferedWriter;
import java.io.FileWriter;

public final class Debug {
	public static final boolean debug = true;
	public static int level = 9;
	static BufferedWriter debugger = null;

	public Debug(String fileName){
		try {
		    if( debugger==null & fileName!=null){
			debugger = new BufferedWriter(new FileWriter(fileName));
			debugger.write("Opening the debug file ...\n");
                        debugger.write(I18N.JI18N(66586, "Oracle debug file"));
			debugger.flush();
		    }
		}catch(Exception e){
		    e.printStackTrace();
		}
	}
	public final void println(int level_set, String msg) {
		try {
		    // Prints when level_set is at most level; write errors are only printed as stack
		    // traces.
		    if( this.level >= level_set ) {
			if(debugger == null){
			    System.err.println(msg);
			}else {
			    debugger.write(msg+"\n");
			    debugger.flush();
			}
		    }
		}catch(Exception e){
		    e.printStackTrace();
		}
	}
}
