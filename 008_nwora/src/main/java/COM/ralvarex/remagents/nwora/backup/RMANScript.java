/*
 * Builds the text of an RMAN backup script from an OracleBackupConfig and returns it as one
 * string. generateBackupScriptWithSendOpts first sorts the advanced "NAME=VALUE" options into an
 * SBT library parameter, debug channel PARMS, a send-option list, or per-pool channel statements.
 * It then appends one of two shapes: a series of CONFIGURE and BACKUP statements for the
 * disk-backup flow, or a RUN block that allocates channels, sends options, backs up and releases
 * the channels. The fragment constants are joined with single spaces, quote and getDateValue
 * format values, and addStatementToCommandPool builds the PARMS text for each pool channel. All
 * working state is local to one call.
 */
package COM.ralvarex.remagents.nwora.backup;

import COM.ralvarex.remagents.common.Utils;

import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * Bunch of static helper functions dealing with RMAN Configuration parms
 * used to create a Oracle Database backup using NetWorker
 */
public class RMANScript {
	
	/* These strings hold RMAN script build fragments */
	final static String ALLOCATE = "ALLOCATE CHANNEL CH";
	/**
	 * Channel fragments end in "CH" so that appending the channel index yields names CH1, CH2 and
	 * so on; ALLOCATE above, SEND_CHANNEL and RELEASE must keep the same prefix, or sends and
	 * releases would name channels that were never allocated.
	 */
	final static String SEND_CHANNEL = "SEND CHANNEL CH";
	final static String SEND = "SEND";
	final static String PARMS = "PARMS";
	/**
	 * CHANNEL_TYPE is used in ALLOCATE statements, DEVICE_TYPE in the shared SEND statement, and
	 * DEVICE_TYPE_SBT only in the disk-backup flow's CONFIGURE and BACKUP statements.
	 */
	final static String CHANNEL_TYPE = "TYPE 'SBT_TAPE'";
	final static String DEVICE_TYPE = "DEVICE TYPE 'SBT_TAPE'";
	final static String DEVICE_TYPE_SBT = "DEVICE TYPE SBT";
	final static String DEFAULT = "DEFAULT";
	final static String DEVICE = "DEVICE";
	final static String TYPE = "TYPE";
	final static String sbt = "sbt";
	final static String CONFIGURE = "CONFIGURE";
	final static String PARALLELISM = "PARALLELISM";
	final static String CHANNEL = "CHANNEL";
	final static String RECOVERY_AREA = "RECOVERY AREA";
	final static String NOT = "NOT";
	final static String DISK = "DISK";	
	final static String RELEASE = "RELEASE CHANNEL CH";
	final static String EndCommand = ";";
	final static String EndLine = "\n";
	final static String WordSep = " ";
	final static String SingleQuote = "'";
	final static String DoubleQuote = "\"";
	final static String CommaSep = ",";
	final static String TabSep = "\t";
	final static String BACKUP = "BACKUP";
	final static String BACKED = "BACKED";
	final static String UP = "UP";
	final static String ONE = "1";
	final static String TIMES = "TIMES";	
	final static String TO = "TO";
	final static String DATABASE = "DATABASE";
	final static String TABLESPACE = "TABLESPACE";
	final static String DATAFILE = "DATAFILE";
	final static String LEVEL = "LEVEL";
	final static String CUMULATIVE = "CUMULATIVE";
	final static String FORMAT = "FORMAT";
	final static String TAG = "TAG";
	final static String SKIP = "SKIP";
	final static String FILESPERSET = "FILESPERSET";
	final static String SECTION_SIZE = "SECTION SIZE";
	final static String GIGA = "G";
	final static String INCLUDE_CONTROLFILE = "INCLUDE CURRENT CONTROLFILE";
	final static String BACKUP_CONTROLFILE = "BACKUP CURRENT CONTROLFILE";	
	final static String PLUS_ARCHIVELOG = "PLUS ARCHIVELOG";
	final static String ARCHIVELOG_ALL = "ARCHIVELOG ALL";
	/**
	 * RUN_START ends with a newline and RUN_END begins with one, so the block's body sits between
	 * the braces on its own lines.
	 */
	final static String RUN_START = "RUN {\n";
	final static String START = "{\n";
	final static String RUN_END = "\n}";
	final static String COMMA = ",";
	final static String FROM = "FROM";
	final static String UNTIL = "UNTIL";
	final static String BETWEEN = "BETWEEN";
	final static String AND = "AND";
	final static String TIME = "TIME";
	final static String SYSDATE = "SYSDATE";
	final static String MINUS = "-";
	final static String TO_DATE = "TO_DATE";	
	final static String DELETE = "DELETE";	
	final static String INPUT = "INPUT";	
	final static String ARCHIVELOG = "ARCHIVELOG";
	final static String EqualSep = "="; 
	final static String LeftBracket = "(";
	final static String RightBracket = ")";
	final static String CDB_ROOT_NAME = "CDB$ROOT";
	final static String CDB_ROOT_RMAN_NAME = "ROOT";	
	final static String PLUGGABLE = "PLUGGABLE";	
	final static String SwitchLogFile = "ALTER SYSTEM SWITCH LOGFILE";
	final static String PROXY = "PROXY";
	final static String ONLY = "ONLY";
	final static String sql = "sql";
	
	/**
	 * Empty-constructor
	 */
	RMANScript() {		
	}

	/**
	 * This function creates a RMAN Backup Script from a given paramter object
	 * @param config configuration parm object
	 * @return RMAN Script command
	 */
	static String generateBackupScript (OracleBackupConfig config) {		
		// A null sendOpts adds no extra send options, so the script depends only on the config.
		return generateBackupScriptWithSendOpts(config, null);		
	}
	
	/**
	 * When sendOpts is non-empty, it is appended after any advanced send options: to the NSR_ENV
	 * list in the RUN flow, or to the options shared by every pool channel in the disk flow.
	 */
	static String generateBackupScriptWithSendOpts (OracleBackupConfig config, String sendOpts) {		
		/* RMAN Command to be constructed */
		Boolean skipOptionsFlag = false;
		OracleBackupConfig.RMANOptionsBasic rmanOptions = null;
		Set<String> rmanAdvancedOptionsSet = null;
		OracleBackupConfig.BackupObjects backupObjects = null;
		StringBuilder rmanScript = new StringBuilder();
		Boolean dedupBackupEnabled = false;
		String dedupCacheTagPrefix = null;

		/* Get all the parms we need to construct a backup command */
		rmanOptions = config.getRMANOptions();
		// Each entry is expected in the form "NAME=VALUE"; entries of any other form are dropped
		// in the loop below.
		rmanAdvancedOptionsSet = config.getRMANOptionsAdvancedAsSet();
		backupObjects = config.getBackupObjects();
		
		/* Check if Dedupe backup is enabled */ 
		dedupBackupEnabled = config.getDedupFlag();
		// The prefix is fetched only when dedup is on; each channel later gets the tag prefix_1,
		// prefix_2 and so on, so that each channel has its own cache tag.
		if (dedupBackupEnabled == true) {
			/* Get tag string to be used to look up dedup cache */
			dedupCacheTagPrefix = config.pickDedupCacheTagPrefix();
		}

		/* We need to check if advanced RMAN options set by user has something relavant
		 * to backup.  Let us iterate through this set and create a string.
		 */						
		String command = null;
		// parms is opened as "parms='ENV=(" and never closed here; the closing ")'" is added when
		// the channels are allocated.
		String parms = null;
		// first records whether the list being built already has its opening element; it serves
		// command in the RUN flow and common_command in the disk flow.
		boolean first = true;
		
		// The four pool slots take NSR_DATA_VOLUME_POOL and its suffixes 1 to 3, and each is
		// rewritten under the unsuffixed key, so every channel statement names its pool with the
		// same key.
		String command_pool0 = null;
		String command_pool1 = null;
		String command_pool2 = null;
		String command_pool3 = null;
		String common_command = null;
		// Holds one PARMS string per pool, or a single shared one when no pool is set; the disk
		// flow hands these out round-robin to the channels.
		Vector<String> Oracle_Disk_commands = new Vector<String>();
		String Oracle_Disk_command_data = null;
		/*
		 * SBT_LIBRARY given in the advanced options is kept apart from the other
		 * send options; it goes into the channel PARMS.
		 */
		String sbt_lib_parm = "";
		
		if (rmanAdvancedOptionsSet != null && ! rmanAdvancedOptionsSet.isEmpty()) {			
			Iterator iter = rmanAdvancedOptionsSet.iterator();
			String [] tokens = null;
			while (iter.hasNext()) {				
				String option = (String) iter.next();
				// Only options that split into exactly two parts are used: "A=B=C" gives three
				// tokens and "A=" gives one, because split drops trailing empty strings, so both
				// are skipped without notice.
				tokens = option.split("=");
				if(tokens != null && tokens.length == 2){
					if (tokens[0].equalsIgnoreCase("SBT_LIBRARY")) {
						// The whole option, name included, is kept, because it is written as-is in
						// front of ENV=( in the channel PARMS.
						sbt_lib_parm = new String(option);
					} else if (tokens[0].equalsIgnoreCase("NSR_DEBUG_FILE") ||
						tokens[0].equalsIgnoreCase("NSR_DEBUG_LEVEL")) {
							/* The debug flags go into the channel PARMS */
							if (parms == null) {
								// Example: NSR_DEBUG_LEVEL=9 followed by NSR_DEBUG_FILE=/tmp/d
								// gives "parms='ENV=(NSR_DEBUG_LEVEL=9,NSR_DEBUG_FILE=/tmp/d"; the
								// order follows the set's iteration order.
								parms = new String("parms='ENV=(" + option);
							} else {
								parms += "," + option;
							}
					} else {
						// In the RUN flow, every remaining option joins one NSR_ENV list that is
						// later sent to all channels at once.
						if (config.getOracleDiskBackupFlow() == false) {
							if (first != true) {
								command += "," + option;
							} else {
								first = false;
								// The opening quote and parenthesis are closed only at the SEND
								// statement, which appends ")'".
								command = new String("'NSR_ENV=(");
								command += option;
							}
						} else {
							// In the disk flow, pool options are held apart so that each pool can
							// get its own channel statement, while other options go to
							// common_command, which every statement shares.
							if (tokens[0].equalsIgnoreCase("NSR_DATA_VOLUME_POOL")){ 
								command_pool0 = "NSR_DATA_VOLUME_POOL=" + tokens[1];
							} else if (tokens[0].equalsIgnoreCase("NSR_DATA_VOLUME_POOL1")){
								command_pool1 = "NSR_DATA_VOLUME_POOL=" + tokens[1];
							} else if (tokens[0].equalsIgnoreCase("NSR_DATA_VOLUME_POOL2")){
								command_pool2 = "NSR_DATA_VOLUME_POOL=" + tokens[1];
							} else if (tokens[0].equalsIgnoreCase("NSR_DATA_VOLUME_POOL3")){
								command_pool3 = "NSR_DATA_VOLUME_POOL=" + tokens[1];
							} else {
							    if (first != true) {
								    common_command += "," + option;
								    
							    } else {
								    first = false;
								    // common_command has no prefix of its own;
								    // addStatementToCommandPool wraps it in the quote, library
								    // parameter and ENV=( text.
								    common_command = new String("");
								    common_command += option;
							    }
							}// end if (tokens[0].equalsIgnoreCase("NSR_DATA_VOLUME_POOL")) 
						}// end if (config.getOracleDiskBackupFlow() == false)					
					}// end if (tokens[0].equalsIgnoreCase("NSR_DEBUG_FILE") ||
				}				
			}// end while (iter.hasNext())
		} // end if (rmanAdvancedOptionsSet != null && ! rmanAdvancedOptionsSet.isEmpty())
		
		// Without an SBT_LIBRARY option, the config's default is used; if that is empty too, the
		// RUN flow allocates channels with no library in PARMS.
		if(sbt_lib_parm.isEmpty()){
			sbt_lib_parm = new String(config.getRMANSbtLibraryDefaultParameter());
		}
		
		if(sendOpts != null && sendOpts.length() > 0){
			if (config.getOracleDiskBackupFlow() == false) {				
				// sendOpts opens the list itself when no advanced send option did, and otherwise
				// follows a comma.
				if (command == null || command.length() == 0) {
					command = new String("'NSR_ENV=(");
				} else {
					command += ",";
				}
				command += sendOpts;
			} else {
				if (common_command == null || common_command.length() == 0) {
					common_command = new String("");					
				} else {
					common_command += ",";
				}
				common_command += sendOpts;
			}
		}
		
		Oracle_Disk_commands.removeAllElements();
		// Pools are added in slot order 0 to 3, so with pools 0 and 2 set, the first statement is
		// for pool 0 and the second for pool 2, each carrying the same common options.
		if(!Utils.isNullEmptyString(command_pool0)){
			addStatementToCommandPool(Oracle_Disk_commands, command_pool0, common_command, sbt_lib_parm);
		}
		if(!Utils.isNullEmptyString(command_pool1)){
			addStatementToCommandPool(Oracle_Disk_commands, command_pool1, common_command, sbt_lib_parm);
		}
		if(!Utils.isNullEmptyString(command_pool2)){
			addStatementToCommandPool(Oracle_Disk_commands, command_pool2, common_command, sbt_lib_parm);
		}
		if(!Utils.isNullEmptyString(command_pool3)){
			addStatementToCommandPool(Oracle_Disk_commands, command_pool3, common_command, sbt_lib_parm);
		}
		// With no pool set but common options present, one statement is built with an empty pool
		// part, and addStatementToCommandPool then omits the leading comma.
		if(Utils.isNullEmptyString(command_pool0) && Utils.isNullEmptyString(command_pool1) &&
		   Utils.isNullEmptyString(command_pool2) && Utils.isNullEmptyString(command_pool3) &&
		   !Utils.isNullEmptyString(common_command)){
			   addStatementToCommandPool(Oracle_Disk_commands, "", common_command, sbt_lib_parm);
		}

		// The disk flow writes no RUN block: it configures persistent SBT channels, backs up the
		// recovery area and any archived logs not yet backed up, then sets the default device back
		// to DISK.
		if (config.getOracleDiskBackupFlow() == true) {
			/* Create a RMAN script for backup in Oracle Disk Backup Scenario. */			
			rmanScript.append(EndLine);
		    /* CONFIGURE DEVICE TYPE SBT PARALLELISM 8; */
			rmanScript.append(CONFIGURE +WordSep +DEVICE_TYPE_SBT +WordSep +PARALLELISM +WordSep +rmanOptions.numChannels);
			rmanScript.append(EndCommand);
			rmanScript.append(EndLine);
			Vector<String> virtualHosts = new Vector<String>();
			String virtualHost = null;
			Vector<String> connectStr = new Vector<String>();
			String database = null;
			// Connect strings are built only for the older-version RAC case, and only when a
			// database name and at least one virtual host are present. They name no user or
			// password: "/" logs in with the client's own Oracle authentication.
			if (config.getOracleDiskRACBackupFlow() == true && config.checkOlderVersionOracle()) {
				// A null or empty database name becomes "", which skips building connect strings
				// below.
				database = Utils.isNullEmptyString(config.getTargetCredentials().database) ? "":config.getTargetCredentials().database;
				virtualHosts = config.getVirtualHosts();
				if(! Utils.isNullEmptyString(database) && virtualHosts.size() > 0) {
					for (int i=0; i<virtualHosts.size(); i++) {
						virtualHost = virtualHosts.elementAt(i);
						connectStr.add("CONNECT '/@" + virtualHost + "/" + database + "'");
					}
				}
			}
			if(Oracle_Disk_commands.size() > 0) {
				int j = 0;
				int k = 0;
				/* Pool statements and connect strings are handed out round-robin over the channels */
				for (int i=1; i<=rmanOptions.numChannels && j<Oracle_Disk_commands.size(); i++) {
					rmanScript.append("CONFIGURE CHANNEL "+ i + "  DEVICE TYPE SBT PARMS " +Oracle_Disk_commands.elementAt(j));
					
					j++;
					if(j == Oracle_Disk_commands.size()){
						j = 0;
					}
					
					if(dedupBackupEnabled == true) {
						// The tag is placed inside the ENV list, before the parenthesis and quote
						// that close it below.
						rmanScript.append("," + "NSR_DEDUP_CACHE_TAG="+dedupCacheTagPrefix+"_"+ new Integer(i).toString() );
					}

					// This closes the "ENV=(" and the opening quote written by
					// addStatementToCommandPool.
					rmanScript.append(RightBracket);
					rmanScript.append(SingleQuote);
					
					// Connect strings rotate on their own counter k; with 2 virtual hosts and 3
					// channels, the channels get hosts 0, 1, 0.
					if (connectStr.size() > 0 && k<connectStr.size()) {
						rmanScript.append(WordSep + connectStr.elementAt(k) );
						k++;
						if(k == connectStr.size()){
							k = 0;
						}
					}
					rmanScript.append(EndCommand);
					rmanScript.append(EndLine);
				}
			}


			/* CONFIGURE DEFAULT DEVICE TYPE TO sbt; */
			rmanScript.append(CONFIGURE +WordSep +DEFAULT +WordSep +DEVICE +WordSep +TYPE +WordSep +TO +WordSep +sbt);
			rmanScript.append(EndCommand);
			rmanScript.append(EndLine);

			/* BACKUP DEVICE TYPE SBT RECOVERY AREA */
			rmanScript.append(BACKUP +WordSep +DEVICE_TYPE_SBT +WordSep +RECOVERY_AREA +WordSep +FORMAT+" '%d_%U'");
			rmanScript.append(EndCommand);
			rmanScript.append(EndLine);

			/* BACKUP DEVICE TYPE SBT ARCHIVELOG ALL NOT BACKED UP 1 TIMES  */
			rmanScript.append(BACKUP +WordSep +DEVICE_TYPE_SBT +WordSep +ARCHIVELOG_ALL +WordSep +NOT +WordSep +BACKED +WordSep +UP +WordSep
			+ONE +WordSep +TIMES + " " + FORMAT+" '%d_%U'");
			rmanScript.append(EndCommand);
			rmanScript.append(EndLine);

			/* CONFIGURE DEFAULT DEVICE TYPE TO DISK; */
			rmanScript.append(CONFIGURE +WordSep +DEFAULT +WordSep +DEVICE +WordSep +TYPE +WordSep +TO +WordSep +DISK);
			rmanScript.append(EndCommand);
			rmanScript.append(EndLine);
		} else {
			/* Create NetWorker related oracle backup RMAN command */

			/* First we need to declare how many channels we want to NetWorker
			 * for this backup
			 */
			rmanScript.append(RUN_START);
			String channel_send = null;
			// channel_send_end closes both the ENV list and the quote opened in each SEND CHANNEL
			// statement.
			String channel_send_end = RightBracket+SingleQuote;
			for (int i=1; i<=rmanOptions.numChannels; i++) {
				// There are four cases, depending on whether debug parms and a library are
				// present. Example with both: a library of "SBT_LIBRARY=/lib" and parms of
				// "parms='ENV=(NSR_DEBUG_LEVEL=9" give "PARMS 'SBT_LIBRARY=/lib
				// ENV=(NSR_DEBUG_LEVEL=9)'", after the "parms='" prefix is cut off.
				if(parms == null){
					if(sbt_lib_parm.isEmpty()){
						rmanScript.append(ALLOCATE +i +WordSep +CHANNEL_TYPE);
					} else {
						rmanScript.append(ALLOCATE +i +WordSep +CHANNEL_TYPE +WordSep +"PARMS " + SingleQuote+ sbt_lib_parm +SingleQuote);
					}
				} else if(sbt_lib_parm.isEmpty()){
					rmanScript.append(ALLOCATE +i +WordSep +CHANNEL_TYPE +WordSep +parms + RightBracket +SingleQuote);
				} else {
					rmanScript.append(ALLOCATE +i +WordSep +CHANNEL_TYPE +WordSep +"PARMS " + SingleQuote+ sbt_lib_parm +WordSep + parms.substring("parms='".length()) + RightBracket +SingleQuote);
				}
				
				rmanScript.append(EndCommand);
				rmanScript.append(EndLine);

				// Each channel's dedup SEND directly follows its ALLOCATE, so every channel gets
				// its own tag.
				if(dedupBackupEnabled == true) {
					channel_send = SEND_CHANNEL +i +WordSep + SingleQuote +"NSR_ENV=(NSR_DEDUP_CACHE_TAG=" +dedupCacheTagPrefix+"_"+
							  new Integer(i).toString() + channel_send_end;

					rmanScript.append(channel_send);
					rmanScript.append(EndCommand);
					rmanScript.append(EndLine);
				}
			}
			// command is non-null only when an advanced option or sendOpts reached it; a single
			// SEND DEVICE TYPE statement then applies the list to all channels.
			if(command != null) {
				rmanScript.append(SEND +WordSep + DEVICE_TYPE + WordSep +command + RightBracket +SingleQuote);
				rmanScript.append(EndCommand);
				rmanScript.append(EndLine);	
			}
			if (config.getArchiveLogOnlyFlow() == false) {
				/* BACKUP */
				 
				if(config.isSnapshotSelected()) {
					// For a snapshot backup that also takes archived logs, a log switch is run as
					// SQL before the BACKUP statement.
					if(rmanOptions.backupArchivedLog){	  
						rmanScript.append(WordSep +sql+WordSep +SingleQuote+SwitchLogFile+SingleQuote +EndCommand);
						rmanScript.append(EndLine);
					}
				}
				// BACKUP, with optional PROXY and ONLY, starts one multi-line statement; each
				// clause below is on its own line starting with a space, and the statement ends at
				// the ";" appended after the archived-log clauses.
				rmanScript.append(BACKUP);
		
				if(config.isSnapshotSelected()){
					rmanScript.append(" "+PROXY);
					if(config.snapShotBackupOnly){
						rmanScript.append(" "+ONLY);
					}
				}
				rmanScript.append("\n");
				
				if (rmanOptions.useSectionSize == true) {
					rmanScript.append(" " +SECTION_SIZE +" " +rmanOptions.sectionSize +GIGA +"\n");
				}

				// Any backupType other than FULL, in any case, is treated as incremental;
				// CUMULATIVE is added only when the type equals it. Example: type CUMULATIVE and
				// level 1 give " INCREMENTAL  LEVEL 1  CUMULATIVE".
				if (rmanOptions.backupType.equalsIgnoreCase("FULL")) {
					rmanScript.append(" "+ "FULL");
				} else {
					rmanScript.append(" INCREMENTAL ");
					rmanScript.append(" "+LEVEL +" " +rmanOptions.backupLevel +" ");
					if (rmanOptions.backupType.equalsIgnoreCase(CUMULATIVE)) {
						rmanScript.append(WordSep +CUMULATIVE);
					}
				}
				rmanScript.append("\n");

				/* FILES PER SET */
				if (rmanOptions.useFileperset == true) {
					rmanScript.append(" "+FILESPERSET +" " +rmanOptions.filePerSet +"\n");
				}

				/* FORMAT string */
				if (rmanOptions.backupFormat != null) {
					rmanScript.append(" "+FORMAT +" " +SingleQuote +rmanOptions.backupFormat +SingleQuote +"\n");
				}

				/* BACKUP TAG string */
				if (rmanOptions.backupTag != null) {
					rmanScript.append(" "+TAG +" " +SingleQuote +rmanOptions.backupTag +SingleQuote +"\n");
				}

				/* SKIP options */
				if (rmanOptions.skipOptions != null) {
					// Null entries are skipped; any SKIP written sets skipOptionsFlag, which later
					// moves archived logs into a separate BACKUP ARCHIVELOG ALL statement instead
					// of PLUS ARCHIVELOG.
					for (int i=0; i<rmanOptions.skipOptions.length; i++) {
						if (rmanOptions.skipOptions[i] != null) {
							rmanScript.append(" " +SKIP + " " +rmanOptions.skipOptions[i] +"\n");
							skipOptionsFlag = true;
						}
					}
				}

				/* Database, or containers or tablespaces, plus datafiles */
				if (backupObjects.backupObject_DB) {
					rmanScript.append(" "+DATABASE);
				} else {
					// Containers take precedence over tablespaces, and datafiles are added after
					// either list.
					Vector<String> con = backupObjects.backupObject_con;
					Vector<String> tbs = backupObjects.backupObject_tbs;
				
					if(con != null && con.size() != 0){
						/*
						 * Multitenant: the root container and pluggable databases are
						 * listed one per line
						 */
						for(int i=0; i<con.size(); i++){
							// The root container is written as DATABASE ROOT, and every other
							// container as PLUGGABLE DATABASE <name>, one per line.
							if(con.elementAt(i).equalsIgnoreCase(CDB_ROOT_NAME)){
								rmanScript.append(" "+DATABASE+WordSep + CDB_ROOT_RMAN_NAME + " \n");
							} else{
								rmanScript.append(" "+PLUGGABLE+WordSep+DATABASE+WordSep  +con.elementAt(i) + " \n");
							}						 
						}
					}
					else if (tbs != null && tbs.size() != 0) {
						rmanScript.append(" "+TABLESPACE);
						for (int i=0; i<tbs.size(); i++) {
							rmanScript.append(WordSep +tbs.elementAt(i));
							// The comma is written between items and never after the last: [USERS,
							// TOOLS] gives " TABLESPACE USERS, TOOLS".
							if (i != tbs.size() - 1) {
								rmanScript.append(COMMA);
							}
						}
					} 
					
					Vector<String> df = backupObjects.backupObject_df; 
					if (df != null && df.size() != 0) {
						rmanScript.append(" \n " +DATAFILE);
						for (int i=0; i<df.size(); i++) {
							String tmp = df.elementAt(i);
							Integer df_num = 0;
							// A value that does not parse as a number leaves df_num at 0 and is
							// quoted as a file name, so "/u01/a.dbf" becomes '/u01/a.dbf' while
							// "5" stays bare; "0" and negative numbers are quoted as well.
							try {
								df_num = new Integer(tmp);
							} catch (Exception e) {
							}
							/* Datafiles given by name are quoted, by number are not */
							if(df_num <= 0) {
								rmanScript.append(WordSep +quote(df.elementAt(i)));
							} else {
								rmanScript.append(WordSep +df.elementAt(i));
							}
							if (i != df.size() - 1) {
								rmanScript.append(COMMA);
							}
						}
					}
				}	
			
				rmanScript.append("\n");
				/* INCLUDE CONTROL_FILE options */
				if (rmanOptions.backupControlFile) {
					// With a snapshot, the statement so far is ended, and the control file gets
					// its own BACKUP CURRENT CONTROLFILE statement instead of an INCLUDE clause.
					if (config.isSnapshotSelected() == false) {
						rmanScript.append(" "+INCLUDE_CONTROLFILE);
					} else {
						rmanScript.append(EndCommand);
						rmanScript.append(EndLine);				
						rmanScript.append(" "+BACKUP_CONTROLFILE);
					}
					rmanScript.append("\n");
				}

				/* Specifies archived logs to be backed up.  When logs are to be
				 * deleted by time stamp, a separate command follows:
				 *
				 * DELETE
				 * ARCHIVELOG UNTIL TIME "SYSDATE-<days>"
				 * BACKED UP 1 TIMES TO DEVICE TYPE
				 * sbt;
				 */
				if (rmanOptions.backupArchivedLog) {

					if(config.isSnapshotSelected() == false){
						// The archived logs join the main statement as PLUS ARCHIVELOG only when
						// no SKIP was written; otherwise the statement is ended and a separate
						// BACKUP ARCHIVELOG ALL begins.
						if(skipOptionsFlag){
							rmanScript.append(EndCommand);
							rmanScript.append(EndLine);				
							rmanScript.append(BACKUP +WordSep +ARCHIVELOG_ALL);
						}else{
							rmanScript.append(" "+PLUS_ARCHIVELOG);
						}
					} else {
						rmanScript.append(EndCommand);
						rmanScript.append(EndLine);				
						rmanScript.append(sql+WordSep +SingleQuote+SwitchLogFile+SingleQuote +EndCommand);
						rmanScript.append(EndLine);				
						rmanScript.append(BACKUP);
						if(config.snapShotBackupLogs){
							rmanScript.append(WordSep + PROXY);
						}
						rmanScript.append(WordSep +ARCHIVELOG_ALL);
					}
					
					// DELETE INPUT removes logs as part of the same statement; a time stamp
					// instead ends it and adds a DELETE statement. Example: deleteLogsTimeStamp 7
					// gives ARCHIVELOG UNTIL TIME "SYSDATE-7" BACKED UP 1 TIMES TO DEVICE TYPE
					// sbt.
					if (rmanOptions.deleteLogsAfterDone) {
						if (rmanOptions.deleteLogsOnTimeStamp == false) {
							rmanScript.append(" "+DELETE +" " +INPUT);
							rmanScript.append(EndLine);				
						} else {
							rmanScript.append(EndLine);				
							rmanScript.append(EndCommand);
							rmanScript.append(EndLine);				
							rmanScript.append(DELETE);
							rmanScript.append(EndLine);
							rmanScript.append(ARCHIVELOG +WordSep +
									UNTIL +WordSep +
									TIME +WordSep +
									getDateValue(rmanOptions.deleteLogsTimeStamp));
							rmanScript.append(EndLine);
							rmanScript.append(BACKED +WordSep +
									UP +WordSep +
									ONE +WordSep +
									TIMES +WordSep +
									TO +WordSep +
									DEVICE +WordSep +
									TYPE);
							rmanScript.append(EndLine);
							rmanScript.append(sbt);
							
							
						}
					}
			}
				rmanScript.append(EndCommand);
				rmanScript.append(EndLine);
			} else {
				
				// In the archive-log-only flow, ALL takes precedence, then a range when both
				// stamps are non-zero, then a single bound. Example: start 7 and end 1 give TIME
				// BETWEEN "SYSDATE-7" AND "SYSDATE-1".
				rmanScript.append(BACKUP);
				if(config.isSnapshotSelected() ) {
					rmanScript.append(" PROXY");
				}
				/* ARCHIVE LOG option */
				if ((rmanOptions.redoLogOpt).equalsIgnoreCase(nworaPluginConstants.ORACLE_WIZ_BACKUP_OPT_ALL)) {
					/* ARCHIVELOG ALL */
					rmanScript.append(WordSep + ARCHIVELOG_ALL);
				} else if (rmanOptions.startTimeStamp != 0 &&
						rmanOptions.endTimeStamp != 0) {
					rmanScript.append(" ARCHIVELOG TIME BETWEEN" + WordSep + getDateValue(rmanOptions.startTimeStamp) + WordSep + AND +WordSep + getDateValue(rmanOptions.endTimeStamp));
				} else if (rmanOptions.startTimeStamp != 0) {
					rmanScript.append(" ARCHIVELOG FROM TIME" + WordSep + getDateValue(rmanOptions.startTimeStamp));
				} else if (rmanOptions.endTimeStamp != 0) {
					rmanScript.append(" ARCHIVELOG UNTIL TIME" + WordSep + getDateValue(rmanOptions.endTimeStamp));
				} 

				if (rmanOptions.deleteLogsAfterDone) {
					if (rmanOptions.deleteLogsOnTimeStamp == false) {
						rmanScript.append(" "+DELETE +" " +INPUT);
					} else {
						rmanScript.append(EndCommand);
						rmanScript.append(EndLine);
						rmanScript.append(DELETE);
						rmanScript.append(EndLine);
						rmanScript.append(ARCHIVELOG +WordSep +
								UNTIL +WordSep +
								TIME +WordSep +
								getDateValue(rmanOptions.deleteLogsTimeStamp));
						rmanScript.append(EndLine);
						rmanScript.append(BACKED +WordSep +
								UP +WordSep +
								ONE +WordSep +
								TIMES +WordSep +
								TO +WordSep +
								DEVICE +WordSep +
								TYPE);
						rmanScript.append(EndLine);
						rmanScript.append(sbt);
					}
				}
			
				rmanScript.append(EndCommand);
				rmanScript.append(EndLine);
			}

			/* RELEASES.  One per channel */
			for (int i=1; i<=rmanOptions.numChannels; i++) {
				rmanScript.append(RELEASE +i +EndCommand);
				// No newline follows the last RELEASE, because RUN_END supplies the one before the
				// closing brace.
				if (i != rmanOptions.numChannels) {
					rmanScript.append(EndLine);
				}
			}
			rmanScript.append(RUN_END);
		}
		return rmanScript.toString();
	}

	/**
	 * Null and empty values are returned unchanged, as is a value that already starts or ends with
	 * a single quote; otherwise "abc" becomes 'abc'.
	 */
	static String quote(String value){
		if(value == null || value.length() == 0){
			return value;
		}
		if(value.startsWith(SingleQuote) || value.endsWith(SingleQuote)){
			return value;
		}
		return new String(SingleQuote+value+SingleQuote);
	}
	
	/**
	 * Returns null for 0 or for a failed conversion; otherwise it wraps the formatted time in a
	 * double-quoted TO_DATE call whose Oracle format mask matches the Java pattern passed to
	 * millisToStringDate.
	 */
	private static String getTimeToDateValue(long timeValue) {
		if (timeValue == 0) {
			return null;
		}
		String dateValue = Utils.millisToStringDate(timeValue, "dd/MM/yyyy-HH:mm:ss");
		if (dateValue != null) {
			dateValue = DoubleQuote+
				TO_DATE+LeftBracket+SingleQuote+dateValue+SingleQuote+COMMA+WordSep+
				SingleQuote+"DD/MM/YYYY-HH24:MI:SS"+SingleQuote+
				RightBracket+DoubleQuote;
			return dateValue;
		}
		return null;
	}

    // "SYSDATE-<days>", or "SYSDATE" when no days are given
	private static String getDateValue(int dateValue) {
		// The double quotes are part of the returned string, so callers append it directly after
		// TIME; for example, 3 gives "SYSDATE-3", quotes included.
		String dateValueStr = SYSDATE;

		if (dateValue == 0) {
			dateValueStr = DoubleQuote + dateValueStr + DoubleQuote;
			return dateValueStr;
		}

		dateValueStr = DoubleQuote + dateValueStr + MINUS + dateValue + DoubleQuote;

		return dateValueStr;
	}
	
	/**
	 * Builds "'<library> ENV=(<pool>[,<common>]" with the list left open; the caller adds an
	 * optional dedup tag and then ")'". Example: SBT_LIBRARY=/lib, pool NSR_DATA_VOLUME_POOL=P1
	 * and common A=1 give "'SBT_LIBRARY=/lib ENV=(NSR_DATA_VOLUME_POOL=P1,A=1".
	 */
	private static void addStatementToCommandPool(Vector<String> commandPool, String poolStatement, String commonStatement, String sbtLibStatement){
		String poolData = new String("ENV=(");
		poolData = SingleQuote + sbtLibStatement +WordSep+ poolData;
		poolData += poolStatement;
		if(! Utils.isNullEmptyString(commonStatement)){
			if(! Utils.isNullEmptyString(poolStatement)){
				poolData += ",";
			}
			poolData += commonStatement;
		}
		commandPool.add(poolData);
	}

}
