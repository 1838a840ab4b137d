/*
 * Builds RMAN command text from an OracleRecConfig: a connect script with passwords replaced by
 * asterisks, and a RUN block that allocates tape channels, then restores and recovers according to
 * the recovery type (duplicate, entire database, partial, archive log), then optionally opens the
 * database. generateRecoveryScript resets the per-run fields, fills shutdownScript, and calls
 * nwora_output_rman_recovery_type, which combines fragments from the set_* helpers; each helper
 * returns an empty string when nothing applies. Helpers share state through instance fields.
 * set_df_new_names clears dbFnameConvert and sets switch_to_df_copy and noNameCheck, which the
 * later restore and NOFILENAMECHECK steps read, so it must run first within a pass. conNames and
 * conNamesPlus are filled only for CDB configs and drive the container shutdown, restore, recover
 * and open commands.
 */
package COM.ralvarex.remagents.nwora.recovery;

import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.nwora.common.OracleWizardMessages;

import java.util.Enumeration;
import java.util.Vector;

public class RMANRecScript
{
	/**
	 * Stays true until set_df_new_names finds renamed datafiles or the redo log list asks for OMF;
	 * while true, a real duplicate gets NOFILENAMECHECK. generateRecoveryScript resets it to true
	 * on each call.
	 */
	private boolean noNameCheck=true;
	/**
	 * Each element is a two-element array: index 0 is the pattern to replace and index 1 its
	 * replacement. set_df_conversion_parms renders these as DB_FILE_NAME_CONVERT;
	 * generateRecoveryScript and set_df_new_names empty it.
	 */
	private Vector<String[]>	dbFnameConvert=null;
	/**
	 * Holds "SWITCH DATAFILE ALL;" when set_df_new_names produced SET NEWNAME lines, otherwise "".
	 * The restore builders put it after RESTORE, so the renamed copies become the datafiles that
	 * RECOVER then works on.
	 */
	private String switch_to_df_copy="";
	/**
	 * set_df_new_names replaces this with the config's [old, new] datafile name pairs; the vector
	 * created here is only ever cleared.
	 */
	protected Vector<String[]> dfSetNew = new Vector<String[]>(10,5);
    /**
     * Set by set_skip_clause from config.getSkipTableSpaces(); null until that runs.
     */
    protected Vector<String>  skipTbs = null;
    /**
     * Copied from the chosen parms' no_readonly_tbs in set_skip_clause.
     */
    protected boolean	  	  skipReadOnly = true;
    /**
     * Last text produced by set_from_until_clause; reset to null at the start of each
     * generateRecoveryScript.
     */
    protected String		  from_until_clause = null;
    /**
     * Rebuilt on each generateRecoveryScript call from the primary and auxiliary shutdown helpers.
     * It is kept here for the caller and is not put into the returned RUN block.
     */
    protected StringBuilder  		  shutdownScript  = null;
	
    /**
     * RUN_START and RUN_END wrap the whole generated command block.
     */
    static final String RUN_START = "RUN {\n";
    static final String RUN_END = "\n}";

    static final String CONNECT_TARGET = "connect target";
    static final String CONNECT_RCVCAT = "connect catalog";
    static final String CONNECT_AUXILIARY = "connect auxiliary";

    static final String At = "@";
    static final String PARMS = "PARMS";
    /**
     * Key inside the PARMS string that carries parms_content. generateRecoveryScript uses ENV for
     * versions up to 11.1 and SBT_PARMS (ORACLE_NEW_PARMS) for later ones.
     */
    static final String ORACLE_11R1_PARMS = "ENV";
    static final String ORACLE_NEW_PARMS = "SBT_PARMS";

    /**
     * The channel number is appended directly, giving CH1, CH2 and so on. RELEASE follows the same
     * numbering.
     */
    static final String ALLOCATE = "ALLOCATE CHANNEL CH";
    static final String ALLOCATE_AUX = "ALLOCATE AUXILIARY CHANNEL CH";
    static final String CHANNEL_TYPE = "TYPE 'SBT_TAPE'";
    static final String DEVICE_TYPE = "DEVICE TYPE 'SBT_TAPE'";
    static final String RELEASE = "RELEASE CHANNEL CH";
    static final String NSR_SERVER = "NSR_SERVER";
    static final String NSR_CLIENT = "NSR_CLIENT";

    static final String Slash = "/";
    static final String ENDCOMMAND = ";\n";
    static final String EndCommand = ";";
    static final String NewLine = "\n";
    static final String WordSep = " ";
    static final String SingleQuote = "'";
    static final String CommaSep = ",";
    static final String Equal="=";
    static final String EqualSep = " = ";
    static final String TabSep = "\t";
    /**
     * Five-space indent used throughout; getHtmlScript replaces exactly this run of spaces.
     */
    static final String LeftAllign = "     ";
    static final String LeftBracket = "(";
    static final String RightBracket = ")";
    static final String COMMA = ",\n";
    static final String DoubleQuote = "\"";

    static final String DATABASE = "DATABASE";
    static final String PLUGGABLE_DATABASE = "PLUGGABLE DATABASE";
    static final String TABLESPACE = "TABLESPACE";
    static final String DATAFILE = "DATAFILE";
    static final String ARCHIVELOG = "ARCHIVELOG";
    static final String GROUP= "GROUP";
    static final String LOGFILE="LOGFILE";

    static final String SCN = "SCN";
    static final String SEQUENCE = "SEQUENCE";
    static final String TIME = "TIME";
    static final String TO_DATE = "TO_DATE";

    static final String SIZE= "SIZE";

	static final String SHUTDOWN_IMMEDIATE = "SHUTDOWN IMMEDIATE";
	static final String STARTUP_MOUNT	   = "STARTUP MOUNT";
    static final String ALTER_DATABASE_OPEN= "ALTER DATABASE OPEN";
	static final String ALTER_DATABASE_OPEN_RESETLOGS = "ALTER DATABASE OPEN RESETLOGS";
	static final String SHUTDOWN_AUX_IMMEDIATE = "SHUTDOWN CLONE IMMEDIATE";
	static final String STARTUP_AUX_NOMOUNT	   = "STARTUP CLONE NOMOUNT";
    
    static final String SKIP = "SKIP";
    static final String NOFILENAMECHECK = "NOFILENAMECHECK";
    static final String SET_NEWNAME_FOR_DATAFILE = "SET NEWNAME FOR DATAFILE";
	static final String SET_NEWNAME_FOR_TEMPFILE = "SET NEWNAME FOR TEMPFILE";	
    static final String DATAFILECOPY = "DATAFILECOPY";
    static final String FROM = "FROM";
    static final String UNTIL = "UNTIL";
    static final String READONLY = "READONLY";
	static final String SWITCH = "SWITCH";
	static final String TO = "TO";
    static final String CHECK = "CHECK";
    static final String DB_FILE_NAME_CONVERT="DB_FILE_NAME_CONVERT";
	static final String LOG_FILE_NAME_CONVERT="LOG_FILE_NAME_CONVERT";
	static final String PFILE = "PFILE";
    static final String ALL = "ALL";
    static final String RECOVER = "RECOVER";
    static final String RESTORE = "RESTORE";
    static final String DUPLICATE_USING_TARGET = "DUPLICATE TARGET DATABASE TO";
    static final String DUPLICATE_USING_CATALOG = "DUPLICATE DATABASE ";

	/**
	 * Root container name as it appears in the config's container lists. CDB_ROOT_RMAN_NAME is the
	 * word written after DATABASE, so the root is emitted as "DATABASE ROOT".
	 */
	static final String CDB_ROOT_NAME = "CDB$ROOT";
	static final String CDB_ROOT_RMAN_NAME = "ROOT";
    
    RMANRecScript()
    {
		dbFnameConvert = new Vector<String[]>(10,5);
	}

	/**
	 * Both are set only for CDB configs by generateRecoveryScript. conNames comes from
	 * convRecoveryParms.recoveryObject_con and is used for RESTORE; conNamesPlus comes from
	 * getRecConNamesPlusFromDf and is used for close, recover and open. Both are null otherwise.
	 */
	Vector<String> conNamesPlus=null;
	Vector<String> conNames=null;
	
    public String generateConnectionScript(OracleRecConfig config)
    {
        String rmanScript = "";
	String tmpPwd = "";
        if (config.recType != OracleRecConfig.RecoveryType.DDb_REC || !config.is_using_Cata)
        {
            // OS authentication connects as "/" with no user name or service.
            if (config.OSAuthUsed)
            {
                rmanScript += (CONNECT_TARGET + WordSep + Slash + ENDCOMMAND);
            }
            else
            {
		if ( config.userpar.length()>0 )
		    tmpPwd = "******";
		else
		    tmpPwd = "";
                rmanScript += (CONNECT_TARGET + WordSep + config.username + Slash
                        + tmpPwd + At + config.net_service + ENDCOMMAND);
            }
        }

        if (config.useCatalog)
        {
			if ( config.cat_userpar.length()>0 )
				tmpPwd= "******";
			else
				tmpPwd="";
            rmanScript += (CONNECT_RCVCAT + WordSep + config.cat_username + Slash +
                    tmpPwd + At + config.cat_net_service +
                    ENDCOMMAND);
        }

        // Every type except duplicate stops after the target and catalog lines.
        if (config.recType != OracleRecConfig.RecoveryType.DDb_REC)
            return rmanScript;
        
        if (config.dupDB_OSAuthUsed)
            rmanScript += (CONNECT_AUXILIARY + WordSep + Slash + ENDCOMMAND);
        else
        {
	    if ( config.dupDB_userpar.length()>0 )
		    tmpPwd= "******";
	    else
		    tmpPwd="";
            rmanScript += (CONNECT_AUXILIARY+ WordSep + config.dupDB_username + Slash + tmpPwd + At+ config.dupDB_net_service+ ENDCOMMAND);
        }

        return rmanScript;
    }

	/**
	 * With isPreviewScript the block uses one plain channel, ends commands with PREVIEW and leaves
	 * out the open step. Otherwise it uses getNumChannels channels and appends
	 * open_database_after_recovery.
	 */
	public String generateRecoveryScript(OracleRecConfig config, boolean isPreviewScript)
    {
        StringBuilder rmanScript = new StringBuilder();
        String parms = null;
        String env = null;
        String ver = null;

        // These fields carry values between helpers, so they are reset here; otherwise a second
        // call on the same instance would reuse the previous run's renames, skips and until
        // clause.
        noNameCheck=true;
        switch_to_df_copy="";
        skipTbs=null;
        from_until_clause=null;
        dbFnameConvert.removeAllElements();
		skipReadOnly=true;
		
		conNames=null;
		conNamesPlus=null;
		if ( config.isCDB )
		{
			conNames= config.convRecoveryParms.recoveryObject_con;
			conNamesPlus = config.getRecConNamesPlusFromDf();
		}
	    
        rmanScript.append(RUN_START);
        shutdownScript = new StringBuilder();
        shutdownScript.append(shutdown_database_before_recovery(config));
        shutdownScript.append(shutdown_aux_database_before_recovery(config));

        // A real duplicate picks the parms key by the duplicate database's version; every other
        // case, previews included, uses the source db_version.
        if (config.recType == OracleRecConfig.RecoveryType.DDb_REC
                && isPreviewScript == false)
            ver = config.dup_db_version;
        else
            ver = config.db_version;

        if (null == ver)
            ver = "11.2";

        int verMajor = 11;
        try {
            verMajor = Integer.parseInt(ver.split("\\.")[0]);
        } catch (Exception e) {
            verMajor = 11;
        }
        if (verMajor > 11 || (verMajor == 11 && ver.compareTo("11.1.9") > 0))
            env = ORACLE_NEW_PARMS;
        else
            env = ORACLE_11R1_PARMS;

		// For library parameter X and content C this yields " PARMS 'X SBT_PARMS=(C)';\n", which
		// is appended after each ALLOCATE.
		parms = WordSep + PARMS + " " + SingleQuote + config.SbtLibraryParameter + " " + env + "=(" + config.parms_content + ")" +
											SingleQuote + ENDCOMMAND;
		
        int numChannels = 1;
        if (isPreviewScript == false)
            numChannels = config.getNumChannels();

        String allocate = null;

        // A real duplicate allocates AUXILIARY channels; previews and the other types use ordinary
        // channels.
        if (isPreviewScript == true)
            allocate = ALLOCATE;
        else
            allocate = ((config.recType == OracleRecConfig.RecoveryType.DDb_REC) ?
                ALLOCATE_AUX : ALLOCATE);

        for (int i = 0; i < numChannels; i++)
            rmanScript.append(LeftAllign + allocate + (i + 1) + WordSep + CHANNEL_TYPE + parms);

        rmanScript.append(NewLine);

		rmanScript.append(nwora_output_rman_recovery_type(config, isPreviewScript));

        // Each allocated channel is released, except in a real duplicate, where no RELEASE lines
        // are written.
        if (config.recType != OracleRecConfig.RecoveryType.DDb_REC
                || isPreviewScript == true)
        {
            rmanScript.append(NewLine);
            for (int i = 0; i < numChannels; i++)
                rmanScript.append(LeftAllign + RELEASE + (i + 1) + EndCommand + NewLine);

        }

		// The open commands come last, after restore and recover, and only in the real script.
		if ( false == isPreviewScript )
			rmanScript.append(open_database_after_recovery(config));
		
        rmanScript.append(RUN_END);
        return rmanScript.toString();
    }

    /**
     * Returns the restore/recover body for config.recType; a type matching no branch gives "".
     * Each sub-helper may return "" or null, so every append is guarded by a length check.
     * Trailing newlines are trimmed before the final semicolon so it ends the last clause line.
     */
    public String nwora_output_rman_recovery_type(OracleRecConfig config, boolean isPreviewScript)
    {
		String rmanSec = "";
		String rmanSubSec=null;
		String fromUntil=null;
		Vector<String> tbsNames=null;
		Vector<String> dfNames=null;

		Vector<String> tbsNamesPlus=null;
		Vector<String> excludeTbs = null;
		
		// dfNames, tbsNames and tbsNamesPlus are filled only for a partial recovery; in the
		// entire-database branch they stay null.
		if (config.recType == OracleRecConfig.RecoveryType.Db_PARTIAL_REC )
		{
			tbsNames=config.convRecoveryParms.recoveryObject_tbs;
			dfNames=config.convRecoveryParms.recoveryObject_df;
			
			tbsNamesPlus= config.getRecTbsNamesPlusFromDf();
		}
		
		
        if (config.recType == OracleRecConfig.RecoveryType.DDb_REC)
        {
			// A real duplicate emits SET NEWNAME lines as separate commands first, then one
			// DUPLICATE command whose options (file name conversion, until, pfile, skip, logfile,
			// NOFILENAMECHECK) follow on indented lines and share a single closing semicolon.
			if ( false == isPreviewScript )
			{
				rmanSubSec= set_df_new_names(config);
				if ( null != rmanSubSec && rmanSubSec.length() >0 )
					rmanSec += rmanSubSec;

				rmanSubSec = set_tempfile_new_names(config);
				if ( null != rmanSubSec && rmanSubSec.length() >0 )
					rmanSec += (rmanSubSec + NewLine);
            	
				if ( config.is_using_Cata )
                {
					String src_db_name = config.source_db_name;
					// Anything from the first '(' is dropped from the source name, so "DB(x)"
					// becomes "DB". Because the check is idx > 0, a name starting with '(' is kept
					// whole.
					int idx = config.source_db_name.indexOf('(');
					if (idx > 0 )
					{
						src_db_name = config.source_db_name.substring(0, idx);
					}
				
					rmanSec += (LeftAllign + DUPLICATE_USING_CATALOG + src_db_name + " DBID "
					+ config.src_db_id + " TO "+ config.dupDB_name+NewLine);
				}				
				else
				{
					rmanSec += LeftAllign + DUPLICATE_USING_TARGET + WordSep + config.dupDB_name + NewLine;
				}

				rmanSubSec = set_df_conversion_parms(config);
                if ( null != rmanSubSec && rmanSubSec.length() >0 )
                    rmanSec += rmanSubSec;

				rmanSubSec = set_from_until_clause(config);
                if ( null != rmanSubSec && rmanSubSec.length() >0 )
                    rmanSec += (LeftAllign+ rmanSubSec + NewLine);
				
				rmanSubSec = set_pFile(config);
				if ( null != rmanSubSec && rmanSubSec.length() >0 )
					rmanSec += rmanSubSec;
			}	
			else
			{
				// A preview turns the until clause into its own SET command, then lists RESTORE
				// commands instead of DUPLICATE.
				rmanSubSec = set_from_until_clause(config);
				if ( null != rmanSubSec && rmanSubSec.length() >0 )
					rmanSec += "set " + rmanSubSec+ENDCOMMAND;

				/*For CDB duplication, the root and the non-seed pluggable databases are restored separately*/
				if ( config.isCDB )
				{
					rmanSec += set_preview_script_for_cdb_ddb(config);
				}
				else
				{
					rmanSec+= LeftAllign +RESTORE+ WordSep+ DATABASE + NewLine;
				}
			}

			// A CDB preview gets no skip clause, since set_preview_script_for_cdb_ddb already
			// lists the containers explicitly.
			if ( !isPreviewScript || !config.isCDB )
			{
                rmanSubSec = set_skip_clause(config);
                if ( null != rmanSubSec && rmanSubSec.length() >0 )
                    rmanSec += rmanSubSec;
            }
			
            if (isPreviewScript == false)
            {
			rmanSubSec = nwora_output_rman_loggroups(config);
			if (null != rmanSubSec && rmanSubSec.length() > 0)
				    rmanSec += rmanSubSec;
			
				// NOFILENAMECHECK is added only when no datafile was renamed and the redo logs are
				// not OMF.
				if ( noNameCheck )
					rmanSec += (NewLine + LeftAllign + LeftAllign + NOFILENAMECHECK);
			}
			else
			{
				rmanSec += (" PREVIEW");
			}

            if (rmanSec.endsWith(NewLine)==true)
			{
				rmanSec=rmanSec.substring(0,rmanSec.length()-(NewLine.length()));
			}

			rmanSec += ENDCOMMAND;

        }
        else if (config.recType == OracleRecConfig.RecoveryType.Db_ENTIRE_REC)
        {
			if ( false == isPreviewScript )
			{
				rmanSubSec= set_df_new_names(config);
                if ( null != rmanSubSec && rmanSubSec.length() >0 )
                    rmanSec += rmanSubSec + NewLine;
			}

			// recoveryObject_DB selects a whole-database restore; otherwise only containers are
			// restored, and dfNames is null here.
			if ( config.convRecoveryParms.recoveryObject_DB == true )
				rmanSec += LeftAllign + RESTORE + WordSep + DATABASE;
			else
			{
				rmanSubSec= set_restore_con_df(config, conNames, dfNames, isPreviewScript);
				if ( null != rmanSubSec && rmanSubSec.length() >0 )
                    rmanSec += rmanSubSec;
			}

			// The skip clause continues the same RESTORE command after a space.
			rmanSubSec = set_skip_clause(config);
			if ( null != rmanSubSec && rmanSubSec.length() >0 )
				rmanSec += WordSep + rmanSubSec;
			
			if (config.convRecoveryParms.recoveryObject_DB ==true)
			{
				fromUntil = set_from_until_clause(config);
				if ( null != fromUntil && fromUntil.length() > 0 )
				   rmanSec += WordSep +fromUntil;
			}
			
			
			if ( rmanSec.endsWith(NewLine) == true )
			{
				rmanSec = rmanSec.substring(0,rmanSec.length()-(NewLine.length()));
			}
			if ( isPreviewScript )
				rmanSec += (" PREVIEW"+EndCommand);
			else
			{
				// For the whole database the command order is RESTORE, then optional SWITCH
				// DATAFILE ALL, then RECOVER. RECOVER reuses the same until text, for example
				// "RESTORE DATABASE UNTIL SCN = 500;" followed by "RECOVER DATABASE UNTIL SCN =
				// 500;".
				if ( config.convRecoveryParms.recoveryObject_DB ==true )
				{
					rmanSec += ENDCOMMAND;
				
					if ( null != switch_to_df_copy && switch_to_df_copy.length()>0 )
						rmanSec += (NewLine+switch_to_df_copy);			
				
					rmanSec += (NewLine+LeftAllign+RECOVER+WordSep+DATABASE);

					if ( null != fromUntil && fromUntil.length() > 0 )
						rmanSec += WordSep + fromUntil;
				
				    if ( rmanSec.endsWith(NewLine) )
						rmanSec = rmanSec.substring(0,rmanSec.length()-(NewLine.length()));
				
					rmanSec+=ENDCOMMAND;
				}	
				else
				{
					if(null!=conNames)
					{
						rmanSubSec = set_recover_con(conNamesPlus);
						if(null!=rmanSubSec && rmanSubSec.length()>0)
						{
							rmanSec += (NewLine+rmanSubSec);
						}
					}
				}
			}
        }
        else if (config.recType == OracleRecConfig.RecoveryType.Db_PARTIAL_REC )
        {
			// In a CDB partial recovery, containers and datafiles are restored and recovered with
			// no tablespace offline/online steps.
			if ( config.isCDB )
			{
				rmanSubSec = set_df_new_names(config);
                if ( null != rmanSubSec && rmanSubSec.length() >0 )
                    rmanSec += rmanSubSec + NewLine;
				
				rmanSubSec= set_restore_con_df(config, conNames, dfNames, isPreviewScript);
				if ( null != rmanSubSec && rmanSubSec.length() >0 )
                    rmanSec += rmanSubSec;
				
				if (isPreviewScript == false )
				{
					rmanSubSec = set_recover_con(conNamesPlus);
					if ( null != rmanSubSec && rmanSubSec.length()>0 )
					{
						rmanSec += (NewLine+rmanSubSec);
					}
				}
				else
				{
					rmanSec += (" PREVIEW"+EndCommand);
				}
			}
			else
			{
				
				// The undo tablespace in use and SYSTEM go into the exclusion list only when an
				// offline or online option is set; if any requested tablespace is in that list,
				// set_tbs_offline and set_tbs_online emit nothing.
				if ( config.convRecoveryParms.offlineBeforeRestore ||
					config.convRecoveryParms.OnlineAfterRecovery)
				{
					excludeTbs= new Vector<String>(10,5);
					
					if ( null != config.curr_undo_tbs && config.curr_undo_tbs.length() >0 )
					{
						excludeTbs.add(config.curr_undo_tbs);
					}
					
					// the SYSTEM tablespace is never taken offline/online
					excludeTbs.add("SYSTEM");
				}
				
				if ( config.convRecoveryParms.offlineBeforeRestore && !isPreviewScript )
				{
					rmanSubSec = set_tbs_offline(tbsNamesPlus, excludeTbs);
					if ( null != rmanSubSec && rmanSubSec.length() >0 )
					{
						rmanSec += rmanSubSec;
					}
				}
				
				rmanSubSec= set_df_new_names(config);
				if ( null != rmanSubSec && rmanSubSec.length() >0 )
					rmanSec += rmanSubSec+ NewLine;
	
				rmanSubSec = set_restore_tbs_df(tbsNames, dfNames, isPreviewScript);
				if ( null != rmanSubSec && rmanSubSec.length() >0 )
					rmanSec += rmanSubSec;
				
				if (isPreviewScript == false )
				{
					rmanSubSec = set_recover_tbs(tbsNamesPlus);
					if ( null != rmanSubSec && rmanSubSec.length()>0 )
					{
						rmanSec += (NewLine+rmanSubSec);
					}
						
					if( config.convRecoveryParms.OnlineAfterRecovery )
					{
						rmanSubSec = set_tbs_online(tbsNamesPlus, excludeTbs );
						if ( null != rmanSubSec && rmanSubSec.length()>0 )
						{
							rmanSec += (NewLine+rmanSubSec);
						}
					}
				}
			}
        }

		else if (config.recType == OracleRecConfig.RecoveryType.ARCHIVELOG_REC)
		{
			// Gives "RESTORE ARCHIVELOG" followed by " ALL" on the same line for a complete
			// restore, or by the FROM/UNTIL clause on the next line.
			rmanSec += LeftAllign + RESTORE+ WordSep+ARCHIVELOG;
			rmanSubSec= set_from_until_clause(config);
			if ( null != rmanSubSec && rmanSubSec.length()>0 )
			{
				rmanSec += (rmanSubSec.equals(ALL))?WordSep : NewLine;
				rmanSec += WordSep+rmanSubSec;
			}	
			if ( rmanSec.endsWith(NewLine) )
			{
				rmanSec = rmanSec.substring(0,rmanSec.length()-(NewLine.length()));
			}
			
			if ( isPreviewScript )
				rmanSec += (" PREVIEW");	
			
			rmanSec += ENDCOMMAND;
		}
        return rmanSec;
    }

    /**
     * Returns "" when nothing applies, "ALL" for a complete archive log restore, or FROM/UNTIL
     * text, and also stores the result in from_until_clause. A CDB partial recovery returns "" at
     * once; a non-CDB partial counts as complete and also returns "".
     */
    public String set_from_until_clause(OracleRecConfig config)
    {
		String rmanSec = "";
		String pntOpt = null;
        OracleRecoveryParms parms = null;
        String startValue = "";
        String endValue = "";
		boolean completeRes=false;
        
		if (config.isCDB && (config.recType == OracleRecConfig.RecoveryType.Db_PARTIAL_REC))
		{
			return rmanSec;
		}
	
		if (config.recType == OracleRecConfig.RecoveryType.DDb_REC)
		{
			completeRes = config.dupDBRecoveryParms.complete_restore;
			parms= config.dupDBRecoveryParms;
		}
		else if (config.recType == OracleRecConfig.RecoveryType.Db_ENTIRE_REC)
		{
			completeRes = config.convRecoveryParms.complete_restore;
			parms= config.convRecoveryParms;
		}
		else if (config.recType == OracleRecConfig.RecoveryType.Db_PARTIAL_REC)
		{
			completeRes = true;
		}
		else if(config.recType == OracleRecConfig.RecoveryType.ARCHIVELOG_REC)
		{
			// An archive log restore is complete when redoLogOpt equals the "all" option; in that
			// case only "ALL" is returned.
			completeRes = config.redoLogOpt.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_OPT_ALL);
			parms = config.convRecoveryParms;
		}

		if (completeRes == true)
		{
			if ( config.recType == OracleRecConfig.RecoveryType.ARCHIVELOG_REC)
				rmanSec += ALL;
			return rmanSec;
		}
		
		if(null==parms)
			return rmanSec;
		else
		{
			// Archive log restores read the point type from redoLogOpt; the other types read
			// parms.pnt_option.
			pntOpt= (config.recType == OracleRecConfig.RecoveryType.ARCHIVELOG_REC)?config.redoLogOpt:parms.pnt_option;
		}
		
		// An archive log restore takes a start time and, if its end is above 0, an end time; the
		// other types take only the until time from parms.time_stamp. Each value is wrapped as
		// "TO_DATE('<value>', 'DD/MM/YYYY-HH24:MI:SS')" in double quotes, and that format matches
		// the Java pattern used to render the millis.
		if ( pntOpt.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_TIMESTAMP) )
		{
			pntOpt = TIME;
			if (config.recType == OracleRecConfig.RecoveryType.ARCHIVELOG_REC)
			{
				startValue = Utils.millisToStringDate(config.startTimeStamp_redoLog,"dd/MM/yyyy-HH:mm:ss");
				endValue   = (config.endTimeStamp_redoLog > 0)? Utils.millisToStringDate(config.endTimeStamp_redoLog,"dd/MM/yyyy-HH:mm:ss") : null;
			}
			else if(config.recType != OracleRecConfig.RecoveryType.Db_PARTIAL_REC)
			{
				startValue = null;
				endValue   = Utils.millisToStringDate(parms.time_stamp,"dd/MM/yyyy-HH:mm:ss");
			}
			
			if (startValue != null)
				startValue = DoubleQuote + TO_DATE + LeftBracket + SingleQuote + startValue + SingleQuote + CommaSep + WordSep + SingleQuote + "DD/MM/YYYY-HH24:MI:SS"+SingleQuote + RightBracket + DoubleQuote ;
			if (endValue != null)
				endValue = DoubleQuote + TO_DATE + LeftBracket + SingleQuote + endValue + SingleQuote + CommaSep + WordSep + SingleQuote + "DD/MM/YYYY-HH24:MI:SS"+SingleQuote + RightBracket + DoubleQuote ;
 }
		else if (pntOpt.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_SCN))
		{
			
			pntOpt = SCN;
			if (config.recType == OracleRecConfig.RecoveryType.ARCHIVELOG_REC)
			{
				startValue += config.startSCN_redoLog;
				if ( config.endSCN_redoLog >0 )
					endValue += config.endSCN_redoLog;
			}
			else if(config.recType != OracleRecConfig.RecoveryType.Db_PARTIAL_REC)
			{
				startValue = null;
				if ( parms.system_changed_num > 0)
					endValue  += parms.system_changed_num;
			}
		}
		else
		{
			// Any point option that is neither timestamp nor SCN is treated as a log sequence.
			pntOpt =  SEQUENCE;
			if ( config.recType == OracleRecConfig.RecoveryType.ARCHIVELOG_REC )
			{
				startValue += config.startLSEQ_redoLog;
				if ( config.endLSEQ_redoLog > 0)
					endValue += config.endLSEQ_redoLog;
			}
			else if(config.recType != OracleRecConfig.RecoveryType.Db_PARTIAL_REC)
			{
				startValue = null;
				if ( parms.log_seq_num > 0 )
					endValue += parms.log_seq_num;
			}
		}
		
		// FROM carries the indent and a trailing space, and UNTIL does not. An archive log SCN
		// range 100 to 200 gives "     FROM SCN = 100 UNTIL SCN = 200"; an entire restore to SCN
		// 500 gives "UNTIL SCN = 500".
		if ( null != startValue && startValue.length() >0 )
			rmanSec += LeftAllign + FROM + WordSep + pntOpt + EqualSep + startValue+WordSep;
		
		
		if ( null != endValue && endValue.length()>0 )
			rmanSec += UNTIL+WordSep+ pntOpt+ EqualSep + endValue;

		from_until_clause = rmanSec;
		return rmanSec;
     }

/**
 * If dupDBRecoveryParms lists containers, this writes "RESTORE DATABASE ROOT PREVIEW;" and then an
 * unterminated RESTORE PLUGGABLE DATABASE 'PDB$SEED' followed by every other listed container,
 * each prefixed " ,". For example, [CDB$ROOT, P1] adds " ,P1". The caller appends " PREVIEW" and
 * the semicolon.
 */
public String set_preview_script_for_cdb_ddb(OracleRecConfig config)
{
	OracleRecoveryParms parms =config.dupDBRecoveryParms ;
	StringBuilder rmanSec = new StringBuilder();
 	if(null!=parms.recoveryObject_con && 0 !=parms.recoveryObject_con.size()) {
 		rmanSec.append(LeftAllign + RESTORE+ WordSep+DATABASE+WordSep+CDB_ROOT_RMAN_NAME+ " PREVIEW;"+NewLine);//ROOT
 		rmanSec.append(LeftAllign + RESTORE+ WordSep+PLUGGABLE_DATABASE+WordSep+SingleQuote+"PDB$SEED"+SingleQuote);//PDB$SEED
 		for(int i=0; i< parms.recoveryObject_con.size(); i++)
 		{
 			if(!parms.recoveryObject_con.elementAt(i).equalsIgnoreCase(CDB_ROOT_NAME)&&
 					!parms.recoveryObject_con.elementAt(i).equalsIgnoreCase("PDB$SEED")) {
 				rmanSec.append(	WordSep+CommaSep +parms.recoveryObject_con.elementAt(i));
 			}
 		}
 		
 		return rmanSec.toString();
 	}
 	// With no container list, this is a plain RESTORE DATABASE that the caller finishes.
 	rmanSec.append(LeftAllign + RESTORE+ WordSep+DATABASE);
 	
 	return rmanSec.toString();
}
	/**
	 * Archive log restores get "". A CDB gets only a SKIP PLUGGABLE DATABASE list, for example [A,
	 * B] gives "SKIP PLUGGABLE DATABASE  A, B" plus a newline. Other types get read-only handling
	 * and a SKIP TABLESPACE list built the same way, with the last comma cut off.
	 */
	public String set_skip_clause(OracleRecConfig config)
	{
		String rmanSec="";
		int DB_version = 0;

		Vector<String> skipContainers = null;

		if (config.recType == OracleRecConfig.RecoveryType.ARCHIVELOG_REC)
		{
			return rmanSec;
		}
		else if(config.isCDB) //for cdb we only handle skipContainers
		{
			skipContainers = config.getSkipContainers();
			if(null!= skipContainers && skipContainers.size()>0)
			{
				rmanSec+=(LeftAllign+LeftAllign+SKIP+WordSep+PLUGGABLE_DATABASE+WordSep);
				Enumeration<String> elems = skipContainers.elements();
				StringBuilder rmanSecBuf = new StringBuilder(rmanSec);
				while (elems.hasMoreElements())
				{
					rmanSecBuf.append(WordSep).append(elems.nextElement()).append(CommaSep);
				}
				rmanSec = rmanSecBuf.toString();
				rmanSec = rmanSec.substring(0,rmanSec.lastIndexOf(","));
				rmanSec += NewLine;
			}
			return rmanSec;
		}

		OracleRecoveryParms parms = null;

		if ( config.recType  == OracleRecConfig.RecoveryType.DDb_REC )
			parms = config.dupDBRecoveryParms;
		else
			parms = config.convRecoveryParms;

		// The major version comes from db_version; a null or unparsable value counts as 10.
		try {
			String tmpVer = config.db_version;
			String[] parts = tmpVer.split("\\."); // String array, each element is text between dots
			DB_version = Integer.parseInt(parts[0]);
		} catch (Exception e) {
			DB_version = 10;
		}
		if (null != parms)
		{
			// When read-only tablespaces are skipped, a duplicate gets an indented SKIP READONLY,
			// and other types get SKIP READONLY only when the version is above 10. When they are
			// not skipped, an entire restore on a version below 11 gets CHECK READONLY instead.
			skipReadOnly=parms.no_readonly_tbs;
			if (skipReadOnly)
			{
				if ( config.recType  == OracleRecConfig.RecoveryType.DDb_REC )
					rmanSec += (LeftAllign+LeftAllign+SKIP+WordSep+READONLY+NewLine);
				else if (DB_version > 10)
					rmanSec +=SKIP+WordSep+READONLY+NewLine;
			}
			else if (config.recType==OracleRecConfig.RecoveryType.Db_ENTIRE_REC
				&& DB_version <11)
			{
				rmanSec +=(CHECK+WordSep+READONLY+NewLine);
			}
	
			skipTbs = config.getSkipTableSpaces();
	
			if ( null != skipTbs && skipTbs.size()>0 )
			{
				rmanSec += LeftAllign+LeftAllign+SKIP+WordSep+TABLESPACE+WordSep;
	
				Enumeration<String> elems = skipTbs.elements();
				StringBuilder rmanSecBuf = new StringBuilder(rmanSec);
                while(elems.hasMoreElements())
                {
                    rmanSecBuf.append(WordSep).append(elems.nextElement()).append(CommaSep);
                }
                rmanSec = rmanSecBuf.toString();
				rmanSec = rmanSec.substring(0,rmanSec.lastIndexOf(","));
				rmanSec += NewLine;
			}
		}
		return rmanSec;
	}

	/**
	 * Clears the rename state, then turns each [old, new] pair into "SET NEWNAME FOR DATAFILE
	 * 'old' TO 'new';". A non-empty list also turns off NOFILENAMECHECK and prepares the SWITCH
	 * DATAFILE ALL command. If an entry throws while being read, an error dialog is shown and the
	 * remaining entries are still processed.
	 */
	public String set_df_new_names( OracleRecConfig config )
	{
		String rmanSec="";
		switch_to_df_copy="";
		dbFnameConvert.removeAllElements();
		if ( null != dfSetNew )
			dfSetNew.removeAllElements();

	    if (config.recType == OracleRecConfig.RecoveryType.ARCHIVELOG_REC)
		{
			return rmanSec;
		}
		
		dfSetNew = config.getDatafileSetNewNames();
		
		if ( null!=dfSetNew )
		{
			int size=dfSetNew.size();
			if ( size >0 )
			{
				noNameCheck=false;
				switch_to_df_copy += LeftAllign+SWITCH+WordSep+DATAFILE+WordSep+"ALL"+EndCommand+NewLine;
			}

			for ( int i=0; i< size; i++ )
			{
				try{
					rmanSec += (LeftAllign+SET_NEWNAME_FOR_DATAFILE+WordSep+ SingleQuote + dfSetNew.elementAt(i)[0] + SingleQuote
										 + WordSep+TO+WordSep+SingleQuote+ dfSetNew.elementAt(i)[1] + SingleQuote+ENDCOMMAND);
				}catch (Exception e){
					GwtDialog.exceptionDialog(config.interaction.getServiceProvider(), new Exception(
								OracleWizardMessages.FAILED_TO_GENERATE_RMAN_SCRIPT + "\n" + 
								OracleWizardMessages.ERROR_IN_GETTING_HOST_LOC));
				}
			}
		}
		return rmanSec;
	}

	/**
	 * Archive log and duplicate types get "", as does a config without the shutdown option. A
	 * whole-database restore, or a non-CDB (conNamesPlus is null), gets SHUTDOWN IMMEDIATE then
	 * STARTUP MOUNT. Otherwise only the listed containers are closed: [P1, P2] gives "ALTER
	 * PLUGGABLE DATABASE P1 , P2 CLOSE;". The loop stops before the last name so that name carries
	 * CLOSE.
	 */
	public String shutdown_database_before_recovery( OracleRecConfig config )
	{
		StringBuilder rmanSec = new StringBuilder();

		if( config.recType == OracleRecConfig.RecoveryType.ARCHIVELOG_REC 
				|| config.recType == OracleRecConfig.RecoveryType.DDb_REC){
			  return "";
		}

		if (config.convRecoveryParms.getShutdownDatabaseBeforeRecovery() == false)
			return rmanSec.toString();

		if( config.convRecoveryParms.recoveryObject_DB || null== conNamesPlus)
		{
			rmanSec.append((LeftAllign +SHUTDOWN_IMMEDIATE + ENDCOMMAND+	LeftAllign +STARTUP_MOUNT +ENDCOMMAND));
		}
		else
		{
			// close only the pluggable databases being recovered
			rmanSec.append(LeftAllign);
			rmanSec.append("ALTER "+PLUGGABLE_DATABASE+WordSep);
			int i;
			for( i=0; i< conNamesPlus.size()-1; i++)
			{
				rmanSec.append( conNamesPlus.elementAt(i)+WordSep+CommaSep+WordSep);
			}
			rmanSec.append(conNamesPlus.elementAt(i)+	WordSep
							+"CLOSE"+EndCommand+NewLine);
		}
		return rmanSec.toString();
	}

	/**
	 * Only a duplicate with the auxiliary shutdown option gets SHUTDOWN CLONE IMMEDIATE then
	 * STARTUP CLONE NOMOUNT.
	 */
	public String shutdown_aux_database_before_recovery( OracleRecConfig config )
	{
		if ( config.recType != OracleRecConfig.RecoveryType.DDb_REC )
			return "";

		String rmanSec="";

		if (config.getShutdownAuxDatabaseBeforeRecovery())
		{
			rmanSec += (LeftAllign + SHUTDOWN_AUX_IMMEDIATE + ENDCOMMAND +	LeftAllign + STARTUP_AUX_NOMOUNT + ENDCOMMAND);
		}

		return rmanSec;
	}

	/**
	 * Reads convRecoveryParms options for every type. A non-CDB or whole-database recovery opens
	 * the database, with RESETLOGS if that option is set. A whole CDB that is not pluggable then
	 * opens all pluggable databases. A container-level CDB recovery opens only conNamesPlus, for
	 * example "ALTER PLUGGABLE DATABASE P1 , P2 OPEN;".
	 */
	public String open_database_after_recovery( OracleRecConfig config )
	{
		StringBuilder rmanSec = new StringBuilder();

		if (config.convRecoveryParms.getOpenDatabaseAfterRecovery() == false)
			return rmanSec.toString();

		if(!config.isCDB || config.convRecoveryParms.recoveryObject_DB)
		{
			if (config.convRecoveryParms.getOpenResetlogsAfterRecovery() == true)
				rmanSec.append(NewLine + LeftAllign + ALTER_DATABASE_OPEN_RESETLOGS + ENDCOMMAND);
			else
				rmanSec.append(LeftAllign + ALTER_DATABASE_OPEN + ENDCOMMAND);
		}
		
		if (!config.isCDB)
			return rmanSec.toString();
		
		if(config.convRecoveryParms.recoveryObject_DB)
		{
			if(!config.isPluggable)
				rmanSec.append(	NewLine + LeftAllign 
								+"ALTER "+PLUGGABLE_DATABASE+WordSep+ALL+WordSep+"OPEN"+ EndCommand);
		}
		else
		{
			if(null==conNamesPlus)
				return rmanSec.toString();
			rmanSec.append(NewLine + LeftAllign + "ALTER "+PLUGGABLE_DATABASE +WordSep);
			
			int i;
			for( i=0; i< conNamesPlus.size()-1; i++)
			{
				rmanSec.append( conNamesPlus.elementAt(i)+WordSep+CommaSep+WordSep);
			}	
			
			rmanSec.append(conNamesPlus.elementAt(i)+	WordSep
				+"OPEN"+EndCommand+NewLine);
		}
		return rmanSec.toString();
	}

	/**
	 * Each pair becomes " 'a' , 'b' ," and the last comma is cut, so [a, b] gives
	 * "DB_FILE_NAME_CONVERT = ( 'a' , 'b' )". The last comma is always the appended one, even when
	 * a path contains commas.
	 */
	public String set_df_conversion_parms( OracleRecConfig config )
	{

		String rmanSec="";
		if ( config.recType == OracleRecConfig.RecoveryType.ARCHIVELOG_REC )
			return rmanSec;

		if (dbFnameConvert.size() >0)
		{
			rmanSec+= LeftAllign+LeftAllign+DB_FILE_NAME_CONVERT+ WordSep+Equal +WordSep+LeftBracket;
			StringBuilder rmanSecBuf = new StringBuilder(rmanSec);
			for ( int i=0; i< dbFnameConvert.size(); i++)
			{
	    	rmanSecBuf.append(WordSep).append(SingleQuote).
			append(dbFnameConvert.elementAt(i)[0]).
			append(SingleQuote).append(WordSep).append(CommaSep).
			append(WordSep).append(SingleQuote).
			append(dbFnameConvert.elementAt(i)[1]).
			append(SingleQuote).append(WordSep).append(CommaSep);
			}
            rmanSec = rmanSecBuf.toString();
			rmanSec = rmanSec.substring(0,rmanSec.lastIndexOf(","));	//discard the last comma
			rmanSec+=RightBracket+NewLine;
		}	
		return rmanSec;
	}

	/**
	 * Only a duplicate gets lines here. The local dfSetNew hides the field, so the field's
	 * datafile list is left untouched. Each pair becomes "SET NEWNAME FOR TEMPFILE 'a' to 'b';".
	 */
	public String set_tempfile_new_names( OracleRecConfig config )
	{
		String rmanSec="";
		if( config.recType != OracleRecConfig.RecoveryType.DDb_REC){ 
		    return rmanSec;
		}
		
		Vector<String[]> dfSetNew = config.getTempfileSetNewNames();
		if ( null!=dfSetNew )
		{
			int size=dfSetNew.size();
			StringBuilder rmanSecBuf = new StringBuilder(rmanSec);
			
			for ( int i=0; i< size; i++ )
			{
				rmanSecBuf.append(LeftAllign)
				.append(SET_NEWNAME_FOR_TEMPFILE).append(WordSep).append(SingleQuote)
				.append(dfSetNew.elementAt(i)[0]).append(SingleQuote)
				.append(" to "+SingleQuote)
				.append(dfSetNew.elementAt(i)[1]).append(SingleQuote).append(EndCommand)
				.append(NewLine);
			}
			rmanSec = rmanSecBuf.toString();
		}
		return rmanSec;
	}

	/**
	 * Duplicate only. The first inner vector holds just the OMF flag ("true" in any case turns off
	 * NOFILENAMECHECK) and is removed from the returned vector itself. Every remaining vector
	 * reads [group, size, member1, member2 ...], giving lines like "GROUP 1 ('m1', 'm2') SIZE s,";
	 * the final comma is cut so the DUPLICATE command can continue.
	 */
	public String nwora_output_rman_loggroups( OracleRecConfig config )
	{
		String rmanSec = "";

		if (config.recType != OracleRecConfig.RecoveryType.DDb_REC)
			return rmanSec;

		Vector <Vector<String>> rdNewNames = config.getRedoLogsSetNewNames();
		if (null == rdNewNames || 0==rdNewNames.size()) 
                  return rmanSec;
				
		// the first element carries only the OMF flag
		Boolean useOMF = Boolean.valueOf(rdNewNames.firstElement().firstElement());
		if (useOMF .booleanValue())
            noNameCheck=false;
		rdNewNames.removeElementAt(0);
        Enumeration<Vector<String>> elems = rdNewNames.elements();

        rmanSec += (LeftAllign + LeftAllign + LOGFILE + NewLine);
        StringBuilder rmanSecBuf = new StringBuilder(rmanSec);

        while(elems.hasMoreElements())
        {
            Enumeration<String> rdLogInfo = elems.nextElement().elements();

            rmanSecBuf.append(LeftAllign).append(LeftAllign).
            append(LeftAllign).append(WordSep).append(WordSep).
            append(GROUP).append(WordSep).append(rdLogInfo.nextElement()).
            append(WordSep).append(LeftBracket);
            String gSizeStr = rdLogInfo.nextElement();
            rmanSecBuf.append(SingleQuote).append(rdLogInfo.nextElement()).append(SingleQuote);
            while(rdLogInfo.hasMoreElements())
            {
                rmanSecBuf.append(CommaSep).append(WordSep).append(SingleQuote).
                append(rdLogInfo.nextElement()).append(SingleQuote);
            }
            rmanSecBuf.append(RightBracket).append(WordSep).append(SIZE).
            append(WordSep).append(gSizeStr).append(CommaSep).append(NewLine);
        }
        rmanSec = rmanSecBuf.toString();
        rmanSec = rmanSec.substring(0,rmanSec.lastIndexOf(","));
        
		return rmanSec;
	}
	
	/**
	 * Turns script text into HTML: each newline becomes <br>, and each run of five spaces (the
	 * indent) becomes four "&#32" entities.
	 */
	protected String getHtmlScript(String currScript)
	{
		String script=currScript.replace("\n","<br>");
		script= script.replace("     ", "&#32&#32&#32&#32");
		return script;
	}
	
	/**
	 * A real duplicate with a non-empty parameter file name gets an indented "PFILE = <path>"
	 * option line.
	 */
	private String set_pFile( OracleRecConfig config )
	{
		String rmanSec = "";
		
		if ( config.recType != OracleRecConfig.RecoveryType.DDb_REC )
			return rmanSec;
		
		if ( config.dupDB_parmsFile !=null && config.dupDB_parmsFile.length()> 0)
		{
			rmanSec += (LeftAllign + LeftAllign + PFILE + WordSep+Equal+WordSep+ config.dupDB_parmsFile+NewLine);
		}
		return rmanSec;
	}
	
	/**
	 * Wraps the SQL statement in single quotes, for example "SQL 'ALTER TABLESPACE USERS OFFLINE
	 * IMMEDIATE';".
	 */
	private String sql_set_tbs_offline(String tbsName)
	{
		String rmanSec=	"";
		rmanSec +=	"SQL"+WordSep+SingleQuote+"ALTER "+TABLESPACE+WordSep+tbsName+
					WordSep+"OFFLINE"+WordSep+"IMMEDIATE"+SingleQuote+EndCommand;
		return rmanSec;
	}
	
	private String sql_set_tbs_online(String tbsName)
	{
		String rmanSec=	"";
		rmanSec +=	"SQL"+WordSep+SingleQuote+"ALTER "+TABLESPACE+WordSep+tbsName+
					WordSep+"ONLINE"+SingleQuote+EndCommand;
					 
		return rmanSec;
	}
	
	/**
	 * Writes one offline line per tablespace. If any name appears in excludeTbs (case-sensitive
	 * contains), the whole result becomes "" and no tablespace is taken offline; for example,
	 * [USERS, SYSTEM] yields "".
	 */
	private String set_tbs_offline(Vector<String> tbsNames, Vector<String> excludeTbs )
	{
		String rmanSec=	"";
		if(null== tbsNames)
			return rmanSec;
		
		Enumeration<String> elems = tbsNames.elements();
		while(elems.hasMoreElements())
		{
			String elem = elems.nextElement();
			if ( null != excludeTbs && excludeTbs.contains(elem) )
			{
				rmanSec = "";
				return rmanSec;		// excluded tbs can not be offline/online
			}		
			
			rmanSec += LeftAllign + sql_set_tbs_offline(elem) + NewLine;
		}
		return rmanSec;
	}

	/**
	 * Mirrors set_tbs_offline with ONLINE: an empty or null list gives "", and any excluded name
	 * cancels every line.
	 */
	private String set_tbs_online(Vector<String> tbsNames, Vector<String> excludeTbs )
	{
		String rmanSec=	"";
		if(null== tbsNames || 0==tbsNames.size())
			return rmanSec;
		
		Enumeration<String> elems = tbsNames.elements();
		while(elems.hasMoreElements())
		{
			String elem = elems.nextElement();
			if ( null != excludeTbs && excludeTbs.contains(elem) )
			{
				rmanSec = "";
				return rmanSec;		// excluded tbs can not be offline/online
			}				
			
			rmanSec += LeftAllign + sql_set_tbs_online(elem) + NewLine;
		}
		return rmanSec;
	}
	
	/**
	 * Returns "" when both lists are empty. One item counter runs through both lists: tablespaces
	 * wrap when it passes 4 (4 names on the first line, then 5 per line), and datafiles wrap when
	 * it passes 2. Each trailing comma is cut with setLength. A single list stays on the RESTORE
	 * line, for example [A, B] gives "RESTORE TABLESPACE A, B;". When both are present, each list
	 * goes on its own indented line.
	 */
	private String set_restore_tbs_df( Vector<String> tbsNames, Vector<String> dfNames, boolean isPreviewScript )
	{	
		String rmanSec = "";
		if ((null==tbsNames || tbsNames.size()==0)&&(null==dfNames|| dfNames.size()==0))
			return rmanSec;	
        StringBuilder tbsObjs = new StringBuilder();
        StringBuilder dfObjs = new StringBuilder();
		
        int itemPerLine =0;
		if ( null != tbsNames && tbsNames.size()> 0 )
		{			
            tbsObjs.append(TABLESPACE);
			int size = tbsNames.size();
			for (int i = 0; i < size; i++)
			{
				if ((++itemPerLine) > 4)
				{
					tbsObjs.append(NewLine + LeftAllign + LeftAllign + LeftAllign); 
					itemPerLine = 0;
				}
				tbsObjs.append(WordSep +tbsNames.elementAt(i)+CommaSep);
			}
			tbsObjs.setLength(tbsObjs.length() - 1);
		}

		if ( null != dfNames && dfNames.size() > 0)
		{
			dfObjs.append(DATAFILE);
			int size = dfNames.size();
			for (int i = 0; i < size; i++)
			{
				if ((++itemPerLine) > 2)
				{
					dfObjs.append(NewLine + LeftAllign + LeftAllign + LeftAllign);
					itemPerLine = 0;
				}
				dfObjs.append(WordSep+SingleQuote+dfNames.elementAt(i)+SingleQuote+CommaSep);
			}
			dfObjs.setLength(dfObjs.length() - 1);
		}
		
		String restoreStr = LeftAllign + RESTORE;
		if ( tbsObjs.length()>0 && dfObjs.length() >0 )
			restoreStr +=NewLine+LeftAllign+LeftAllign;
		else
			restoreStr +=WordSep;
			
		if (tbsObjs.length()>0)
			restoreStr +=tbsObjs;
			
		if (dfObjs.length()>0)
		{
			if (tbsObjs.length()>0)
				restoreStr +=NewLine+LeftAllign+LeftAllign;
				
			restoreStr+=dfObjs;
		}
		
		if ( isPreviewScript )
			restoreStr +=  " PREVIEW;";
		else
			restoreStr += ";";

		rmanSec+=restoreStr + NewLine;
	
		// SWITCH DATAFILE ALL follows the restore only in a real run with renamed datafiles.
		if ( !isPreviewScript && null != switch_to_df_copy && switch_to_df_copy.length()>0 )
			rmanSec += (NewLine+switch_to_df_copy);			

		
		return rmanSec;
	}
	
	/**
	 * Writes "RECOVER TABLESPACE ..." with the names comma-separated, wrapping when the counter
	 * passes 3 (3 names on the first line, then 4), so [A, B] gives "RECOVER TABLESPACE A, B;"
	 * plus a newline.
	 */
	private String set_recover_tbs( Vector<String> tbsNames )
	{	
		String rmanSec = "";
		if ( null==tbsNames || tbsNames.size()==0)
			return rmanSec;	
		String tbsObjs = "";
		
		int itemPerLine =0;
		if ( null != tbsNames && tbsNames.size()> 0 )
		{			
			tbsObjs += (TABLESPACE);
			int size = tbsNames.size();
            StringBuilder tbsObjsBuf = new StringBuilder(tbsObjs);
			for (int i = 0; i < size; i++)
			{
				if ((++itemPerLine) > 3)
				{
					tbsObjsBuf.append(NewLine).append(LeftAllign).
                    append(LeftAllign).append(LeftAllign);
					itemPerLine = 0;
				}
				tbsObjsBuf.append(WordSep).append(tbsNames.elementAt(i)).append(CommaSep);
			}
            tbsObjs = tbsObjsBuf.toString();
            tbsObjs = tbsObjs.substring(0,tbsObjs.length()-1);
        }

		if (tbsObjs.length()>0)
			rmanSec +=LeftAllign + RECOVER + WordSep + tbsObjs + ENDCOMMAND;
	
		return rmanSec;
	}

	/**
	 * A non-empty until clause comes first as "SET ...;" with a blank line after it; for a CDB
	 * partial recovery set_from_until_clause returns "". CDB$ROOT (case-sensitive) is pulled out
	 * as "DATABASE ROOT", and the other containers form a PLUGGABLE DATABASE list. For example,
	 * [CDB$ROOT, P1] gives RESTORE DATABASE ROOT, then "PLUGGABLE DATABASE P1;" on an indented
	 * line. Datafiles are quoted, each on a new line. A preview gets no semicolon here because the
	 * caller appends " PREVIEW;".
	 */
	private String set_restore_con_df( OracleRecConfig config,
			Vector<String> conNames, Vector<String> dfNames, boolean isPreviewScript )
	{
		String rmanSec = "";
		if ((null==conNames || conNames.size()==0)&&(null==dfNames || dfNames.size()==0))
			return rmanSec;
		
        StringBuilder conObjs = new StringBuilder();
        String dfObjs = "";
		String rootObj ="";
		int itemPerLine =0;
		boolean rootContainerIncluded=false;
		
		String restoreStr="";
		String setUntil = set_from_until_clause(config);
		if ( setUntil !=null && setUntil.length() > 0)
			restoreStr += LeftAllign+"SET "+setUntil+";\n\n";
		
		restoreStr +=LeftAllign + RESTORE;
		
		if ( null != conNames && conNames.size() > 0)
		{
			// A list holding only the root produces just "DATABASE ROOT", with no PLUGGABLE
			// DATABASE keyword.
			if(conNames.size() ==1 && conNames.elementAt(0).equals(CDB_ROOT_NAME))
			{	
				rootContainerIncluded = true;		
			}
			else
			{
				conObjs.append(PLUGGABLE_DATABASE);
				int size = conNames.size();
				for (int i = 0; i < size; i++)
				{
					if ( conNames.elementAt(i).equals(CDB_ROOT_NAME) )
						rootContainerIncluded = true;
					else
					{
						if ((++itemPerLine) > 4)
						{
							conObjs.append(NewLine + LeftAllign + LeftAllign + LeftAllign); 
							itemPerLine = 0;
						}
						conObjs.append(WordSep +conNames.elementAt(i)+CommaSep);
					}
				}
				conObjs.setLength(conObjs.length() - 1);
			}
		}
		
		if ( rootContainerIncluded )
			rootObj +=(DATABASE+WordSep+CDB_ROOT_RMAN_NAME);
		
		if ( null != dfNames && dfNames.size() > 0)
		{
			dfObjs += (DATAFILE);
			int size = dfNames.size();
            StringBuilder dfObjsBuf = new StringBuilder(dfObjs);
			for (int i = 0; i < size; i++)
			{
				// The counter continues from the container count, so after 2 or more containers
				// the first datafile already starts a new indented line.
				if ((++itemPerLine) > 2)
				{
					dfObjsBuf.append(NewLine).append(LeftAllign).append(LeftAllign)
                    .append(LeftAllign);
					itemPerLine = 0;
				}
				dfObjsBuf.append(NewLine).append(WordSep).append(SingleQuote)
                .append(dfNames.elementAt(i)).append(SingleQuote).append(CommaSep);
			}
            dfObjs = dfObjsBuf.toString();
            dfObjs = dfObjs.substring(0, dfObjs.length()-1);
        }
		
		if ( ( conObjs.length()> 0 || rootObj.length() > 0) && dfObjs.length()> 0)
			restoreStr +=NewLine+LeftAllign+LeftAllign;
		else
			restoreStr +=WordSep;

		if (rootObj.length()>0)
			restoreStr +=rootObj;
		
		if (conObjs.length()>0)
		{
			if (rootObj.length()>0)
				restoreStr +=NewLine+LeftAllign+LeftAllign;
				
			restoreStr+=conObjs;
		}

		if (dfObjs.length()>0)
		{
			if (conObjs.length()>0 || rootObj.length()>0)
				restoreStr +=NewLine+LeftAllign+LeftAllign;

			restoreStr+=dfObjs;	
		}
		
		if ( false == isPreviewScript )
			restoreStr +=  ";" ;
		
		rmanSec += restoreStr + NewLine;

		if ( !isPreviewScript && null != switch_to_df_copy && switch_to_df_copy.length()>0 )
			rmanSec += (NewLine + switch_to_df_copy);
		
		return rmanSec;
	}
	

	/**
	 * Uses the same root extraction and layout as set_restore_con_df, but with RECOVER, wrapping
	 * after 3 containers, no SET clause, and always a closing semicolon. For example, [P1, P2]
	 * gives "RECOVER PLUGGABLE DATABASE P1, P2;".
	 */
	private String set_recover_con( Vector<String> conNames )
	{
		String rmanSec = "";
		if ((null==conNames || conNames.size()==0))
			return rmanSec;
		
        StringBuilder conObjs = new StringBuilder();
		String rootObj ="";
		boolean rootContainerIncluded=false;
		int itemPerLine =0;
		if ( null != conNames && conNames.size() > 0)
		{
			if(conNames.size() ==1 && conNames.elementAt(0).equals(CDB_ROOT_NAME))
			{	
				rootContainerIncluded = true;	

			}
			else
			{	
				conObjs.append(PLUGGABLE_DATABASE);
				int size = conNames.size();
				for (int i = 0; i < size; i++)
				{
					if ( conNames.elementAt(i).equals(CDB_ROOT_NAME) )
						rootContainerIncluded = true;
					else
					{
						if ((++itemPerLine) > 3)
						{
							conObjs.append(NewLine + LeftAllign + LeftAllign + LeftAllign); 
							itemPerLine = 0;
						}
						conObjs.append(WordSep +conNames.elementAt(i)+CommaSep);
					}
				}
				conObjs.setLength(conObjs.length() - 1);
			}
		}
		
		if ( rootContainerIncluded )
		{
			rootObj +=(DATABASE+WordSep+CDB_ROOT_RMAN_NAME);
		}
		
		String recoverStr = LeftAllign + RECOVER;

		if(conObjs.length() > 0 && rootObj.length()>0 )
			recoverStr+=NewLine+LeftAllign+LeftAllign;
		else
			recoverStr+=WordSep;
		
		if (rootObj.length()>0)
			recoverStr +=rootObj;
		
		if (conObjs.length()>0)
		{
			if (rootObj.length()>0)
				recoverStr+=NewLine+LeftAllign+LeftAllign;
			recoverStr+=conObjs;
		}

		recoverStr +=  ";" ;

		rmanSec += recoverStr+NewLine;
		
		
		return rmanSec;
	}

}
