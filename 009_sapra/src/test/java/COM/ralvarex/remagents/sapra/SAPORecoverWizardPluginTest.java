/*
 * Drives the SAP on Oracle recover wizard through RecoverWizard for client sapc11, using the data
 * under SAPConfigWizardPluginTest.DATA or a changed copy of it. It checks the brrecover or
 * brrestore options the wizard builds. open creates the wizard and, when given saved text, puts it
 * in modify mode with those values. The toRecoveryTypePage overloads walk the Oracle page, the
 * credentials page and one more page to the data objects page, select a tree node, and stop on the
 * restore and recover type page. saved parses the application info written on finish into the
 * internal options entry that most tests check.
 */
package COM.ralvarex.remagents.sapra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.networker.recover.RecoverWizard;
import COM.ralvarex.networker.remote.RemoteAgentUtil;
import COM.ralvarex.remagents.common.RapVal;
import COM.ralvarex.remagents.sapra.common.SAPWizMsgs;
import COM.ralvarex.remagents.sapra.recover.SAPORecoverPluginConstants;

import java.io.File;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The SAP on Oracle recover wizard driven by the host stand-in on the sample client C11 and its last backup. */
public class SAPORecoverWizardPluginTest {
    static final String FS = SAPConfigWizardPluginTest.FS;
    /**
     * Selecting the database node with children_size 4 and no listed children saves BKUP_OBJECTS
     * DB and recover contents C11:ALL.
     */
    static final String WHOLE_DB = "tablespace_browser = { name = \"C11\"; children_size = 4; };";
    /**
     * Selecting two named tablespaces of C11 saves BKUP_OBJECTS TBLSP_DF and makes point-in-time
     * the default recovery type.
     */
    static final String TWO_TABLESPACES =
            "tablespace_browser = { name = \"C11\"; children = { name = \"PSAPSR3\"; }, { name = \"PSAPUNDO\"; }; };";

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    static RecoverWizard open(String saved) throws Exception {
        return open(saved, SAPConfigWizardPluginTest.DATA);
    }

    static RecoverWizard open(String saved, String data) throws Exception {
        RecoverWizard w = new RecoverWizard("COM.ralvarex.remagents.sapra.recover.SAPORecoverWizardPlugin", "sapc11", null);
        w.setDataDir(data);
        // With saved text, the wizard is set to modify mode and given those values before open.
        // Without it, the wizard starts with no values.
        if (saved != null) {
            w.setModify();
            w.setInitialValues(GtAttrList.parse(saved));
        }
        GwtDialog.resetLastMessage();
        w.open();
        return w;
    }

    /** Oracle, credential and log pages, then the backup objects chosen on the data objects page. */
    static RecoverWizard toRecoveryTypePage(boolean lastBackup, String selection) throws Exception {
        return toRecoveryTypePage(lastBackup, selection, false);
    }

    static RecoverWizard toRecoveryTypePage(boolean lastBackup, String selection, boolean dbUser) throws Exception {
        return toRecoveryTypePage(lastBackup, selection, dbUser, SAPConfigWizardPluginTest.DATA, false);
    }

    /**
     * data replaces the data directory for tests that prepare a changed copy. browseNext clicks
     * "next browse" on the data objects page before Next.
     */
    static RecoverWizard toRecoveryTypePage(boolean lastBackup, String selection, boolean dbUser, String data, boolean browseNext) throws Exception {
        RecoverWizard w = open(null, data);
        assertEquals("page_oracle_home", w.getPageName());
        w.setValue("sap_wiz.oracle_fileloc", SAPConfigWizardPluginTest.SAPDATA);
        w.setValue("sap_wiz.oracle_brtoolsloc", SAPConfigWizardPluginTest.BRTOOLS);
        assertTrue(w.next());
        w.setValue("sap_wiz.os_username", "orac11");
        w.setValue("sap_wiz.os_password", "orapw11");
        w.setValue("sap_wiz.os_confirm_password", "orapw11");
        if (dbUser) {
            w.setValue("sap_wiz.oracle_db_auth", "true");
            w.setValue("sap_wiz.db_username", "system");
            w.setValue("sap_wiz.db_password", "manager");
            w.setValue("sap_wiz.db_confirm_password", "manager");
        }
        // Two Next calls pass the auth page and one more page left at its defaults, reaching the
        // data objects page.
        assertTrue(w.next() && w.next());
        assertEquals("page_data_objects", w.getPageName());
        // With use_last_backup set, the saved options end in "-b last" instead of a named backup.
        if (lastBackup) assertTrue(w.setValue("sap_wiz.use_last_backup", "true"));
        assertTrue(w.select("sap_wiz.tablespace_browser", GtAttrList.parse(selection).get(0)));
        if (browseNext) w.click("next browse");
        assertTrue(w.next());
        assertEquals("page_restore_recover_type", w.getPageName());
        return w;
    }

    static RapVal.RapValEntry saved(RecoverWizard w) {
        // The application info value is RapVal text. The wizard's own settings sit in the entry
        // named "SAPO RECOVER WIZARD DATA" of type "SAPO Internal Options".
        return RapVal.build(w.getApplicationInfo().getFirstValue().toString()).getEntry("SAPO RECOVER WIZARD DATA", "SAPO Internal Options");
    }

    @Test
    public void completeRecoveryFromTheLastBackup() throws Exception {
        RecoverWizard w = toRecoveryTypePage(true, WHOLE_DB);
        // With the whole database selected, the type defaults to complete recovery.
        assertEquals(SAPORecoverPluginConstants.SAP_LABEL_RADIO_COMPLETE_RECOVER, w.getValue("sap_wiz.radio_backup_type").toString());
        assertTrue(w.finish());

        assertEquals("nsrsaprc", w.getCommandName());
        // The host command is nsrsaprc, with the client name in quotes and a trailing blank. The
        // brrecover options are kept in the saved entry instead.
        assertEquals("-T SAPOracle -g \"sapc11\" ", w.getCommandOptions());
        assertTrue(w.getReviewContents(), w.getReviewContents().contains("<td>-u / -t complete -c force -d util_file -b last</td>"));
        RapVal.RapValEntry e = saved(w);
        assertEquals("brrecover", e.getFirstValue("SAP_BRT_COMMAND"));
        assertEquals("-u*/*-t*complete*-c*force*-d*util_file*-b*last", e.getFirstValue("SAP_BRT_COMMAND_OPTIONS"));
        assertEquals("DB", e.getFirstValue("BKUP_OBJECTS"));
        assertEquals("C11", e.getFirstValue("ORACLE_SID"));
        assertEquals("true", e.getFirstValue("SAP_RA_USE_LAST_BACKUP"));
        assertEquals("[C11:ALL]", String.valueOf(w.getRecoverContents()));
        assertEquals("orapw11", RemoteAgentUtil.lockboxRetrieveSecret("sapc11", "OS_USR:orac11").toString());
    }

    @Test
    public void aBrowseThatFindsNoBackupKeepsTheRestartedBackupOfTheChosenOne() throws Exception {
        // Copies every plain file of DATA into the temporary folder so visibility.txt can be
        // rewritten there. listFiles(File::isFile) skips directories.
        for (File f : new File(SAPConfigWizardPluginTest.DATA).listFiles(File::isFile)) Files.copy(f.toPath(), new File(tmp.getRoot(), f.getName()).toPath());
        File visibility = new File(tmp.getRoot(), "visibility.txt");
        String onlyPast = "  if.instance_name = \"C11\";\n  if.query_time_direction = -1;\n";
        // The copy changes in three ways: is_cpr becomes true, the C11 instance block gains
        // query_time_direction -1, and one more database object C11 is appended. That object
        // carries a restart_backup_entry and one backed-up tablespace holding one datafile.
        Files.write(visibility.toPath(), (new String(Files.readAllBytes(visibility.toPath())).replace("is_cpr = false;", "is_cpr = true;")
                .replace("  if.instance_name = \"C11\";\n", onlyPast) + "{\n" + onlyPast + "  object_type = \"database\"; name = \"C11\"; "
                + "db_instance_name = \"C11\"; restart_backup_entry = { brlog_s_action_id = \"beyfxrst\"; brlog_s_function_id = \"anf\"; };\n"
                + "  children = { name = \"PSAPSR3\"; object_type = \"tablespace\"; is_backed_up = true; children = { name = "
                + "\"/oracle/C11/sapdata2/sr3_2/sr3.data2\"; object_type = \"datafile\"; is_backed_up = true; }; };\n}\n").getBytes());
        RecoverWizard w = toRecoveryTypePage(false, WHOLE_DB, false, tmp.getRoot().getPath(), true);
        assertTrue(w.finish());
        // Two option sets are joined with #. The first names the same backup as the other tests.
        // The second ends with the action and function ids of restart_backup_entry joined by a
        // dot: "beyfxrst" and "anf" give "beyfxrst.anf".
        assertEquals("-u*/*-t*complete*-c*force*-d*util_file*-b*beyfvmyb.anf#-u*/*-t*complete*-c*force*-d*util_file*-b*beyfxrst.anf",
                saved(w).getFirstValue("SAP_BRT_COMMAND_OPTIONS"));
    }

    @Test
    public void pointInTimeRecoveryToATime() throws Exception {
        RecoverWizard w = toRecoveryTypePage(false, WHOLE_DB);
        w.setValue("sap_wiz.radio_backup_type", SAPORecoverPluginConstants.SAP_LABEL_RADIO_PIT_RECOVERY);
        // The begin date is given in seconds after the letter T.
        w.setValue("sap_wiz.pit_time", GtAttrList.parse("t = { \"begin date\" = T1714730400; };").getSingleValueForAttr("t"));
        assertTrue(w.finish());

        // The expected text is formatted in the JVM's default time zone from the same instant in
        // milliseconds.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1714730400000L));
        RapVal.RapValEntry e = saved(w);
        assertEquals("brrecover", e.getFirstValue("SAP_BRT_COMMAND"));
        assertEquals("-u*/*-t*dbpit*-pit*" + time + "*-c*force*-d*util_file*-b*beyfvmyb.anf", e.getFirstValue("SAP_BRT_COMMAND_OPTIONS"));
        // pit_time is saved in milliseconds: 1714730400 × 1000 = 1714730400000.
        assertEquals("1714730400000", e.getFirstValue("pit_time"));
        assertEquals(SAPORecoverPluginConstants.SAP_RADIO_PIT_TIME, e.getFirstValue("point_in_time_values_panel"));
    }

    @Test
    public void restoreOnlyOfTwoTablespaces() throws Exception {
        RecoverWizard w = toRecoveryTypePage(false, TWO_TABLESPACES);
        assertEquals(SAPORecoverPluginConstants.SAP_LABEL_RADIO_PIT_RECOVERY, w.getValue("sap_wiz.radio_backup_type").toString());
        // Restore only switches the command to brrestore and leaves only "-u / -c force -d
        // util_file", with no -t and no -b.
        w.setValue("sap_wiz.restore_only_checkbox", "true");
        assertTrue(w.finish());

        RapVal.RapValEntry e = saved(w);
        assertEquals("brrestore", e.getFirstValue("SAP_BRT_COMMAND"));
        assertEquals("-u*/*-c*force*-d*util_file", e.getFirstValue("SAP_BRT_COMMAND_OPTIONS"));
        // Each tablespace is followed by *, so two tablespaces give "PSAPSR3*PSAPUNDO*".
        assertEquals("PSAPSR3*PSAPUNDO*", e.getFirstValue("SAP_RESTORE_CONTENTS"));
        assertEquals("TBLSP_DF", e.getFirstValue("BKUP_OBJECTS"));
        assertEquals("[PSAPSR3, PSAPUNDO]", String.valueOf(e.getValues("TABLESPACE")));
        assertEquals("[C11:PSAPSR3,PSAPUNDO]", String.valueOf(w.getRecoverContents()));
    }

    @Test
    public void relocationNeedsAnExistingDirectory() throws Exception {
        RecoverWizard w = toRecoveryTypePage(false, TWO_TABLESPACES);
        w.setValue("sap_wiz.restore_only_checkbox", "true");
        GtAttr row = GtAttrList.parse("datafile_data = { datafile_tablespace = \"PSAPUNDO\"; "
                + "datafile_cur_loc = \"/oracle/C11/sapdata3/undo_1/undo.data1\"; datafile_new_loc = \"/oracle/C11/sapdata3/undo_1/undo.data1\"; };").get(0);
        // Selecting a datafile row fills the new location field with the directory of its current
        // path, including the trailing /.
        w.event("sap_wiz.datafile_data", "selectionChanged", row);
        assertEquals("/oracle/C11/sapdata3/undo_1/", w.getValue("sap_wiz.datafile_new_location").toString());
        w.setValue("sap_wiz.datafile_new_location", FS + "/oracle/C11/sapdata9");
        // The change button checks the directory. sapdata9 is refused with a message naming the
        // field and the path with "/" appended, and the page stays the same.
        w.click("sap_wiz.datafile_change");
        assertEquals(MessageFormat.format(SAPWizMsgs.SAPWIZ_MSG_NOT_ACCESSIBLE_DIR_PARM, SAPORecoverPluginConstants.SAP_NEW_LOCATION,
                FS + "/oracle/C11/sapdata9/"), GwtDialog.lastMessage());
        assertEquals("page_restore_recover_type", w.getPageName());
        w.setValue("sap_wiz.datafile_new_location", FS + "/oracle/C11/sapdata2");
        w.click("sap_wiz.datafile_change");
        assertTrue(w.finish());

        RapVal.RapValEntry e = saved(w);
        // The relocated file's tablespace, PSAPUNDO, is replaced in SAP_RESTORE_CONTENTS by an
        // old=new entry whose new side is the chosen directory. datafile_data holds the full new
        // file path.
        assertEquals("PSAPSR3*/oracle/C11/sapdata3/undo_1/undo.data1=" + FS + "/oracle/C11/sapdata2*", e.getFirstValue("SAP_RESTORE_CONTENTS"));
        assertTrue(e.getFirstValue("datafile_data"), e.getFirstValue("datafile_data").contains(FS + "/oracle/C11/sapdata2/undo.data1"));
    }

    @Test
    public void optionStringsOfResetAndOfScnWithDatabaseUser() throws Exception {
        RecoverWizard w = toRecoveryTypePage(false, WHOLE_DB, false);
        // The reset type gives "-t reset" followed by the same -c, -d and -b parts.
        w.setValue("sap_wiz.radio_backup_type", SAPORecoverPluginConstants.SAP_LABEL_RADIO_WHOLE_RESET);
        assertTrue(w.finish());
        assertEquals("-u*/*-t*reset*-c*force*-d*util_file*-b*beyfvmyb.anf", saved(w).getFirstValue("SAP_BRT_COMMAND_OPTIONS"));

        // A second wizard with database user system. SCN point-in-time on two tablespaces gives
        // "-t tspit -tsp" with the names joined by a comma.
        w = toRecoveryTypePage(false, TWO_TABLESPACES, true);
        w.setValue("sap_wiz.point_in_time_values_panel", SAPORecoverPluginConstants.SAP_RADIO_PIT_SCN);
        w.setValue("sap_wiz.pit_scn", "81234567");
        assertTrue(w.finish());
        // The review masks the password with asterisks. With a database user, the saved options
        // have no -u part.
        assertTrue(w.getReviewContents(), w.getReviewContents().contains("<td>-u system/****** -t tspit -tsp PSAPSR3,PSAPUNDO -scn 81234567 "));
        RapVal.RapValEntry e = saved(w);
        assertEquals("-t*tspit*-tsp*PSAPSR3,PSAPUNDO*-scn*81234567*-c*force*-d*util_file*-b*beyfvmyb.anf", e.getFirstValue("SAP_BRT_COMMAND_OPTIONS"));
        assertEquals("TRUE", e.getFirstValue("USE_DATABASE_AUTH"));
        assertEquals("system", e.getFirstValue("ORACLE_USR"));
        assertEquals("81234567", e.getFirstValue("pit_scn"));
        assertEquals("manager", RemoteAgentUtil.lockboxRetrieveSecret("sapc11", "ORCL_TARGET:C11:system").toString());
    }

    @Test
    public void modifyReplaysTheSavedRecovery() throws Exception {
        RecoverWizard first = toRecoveryTypePage(false, WHOLE_DB, false);
        first.setValue("sap_wiz.radio_backup_type", SAPORecoverPluginConstants.SAP_LABEL_RADIO_PIT_RECOVERY);
        first.setValue("sap_wiz.pit_time", GtAttrList.parse("t = { \"begin date\" = T1714730400; };").getSingleValueForAttr("t"));
        assertTrue(first.finish());

        // The saved recovery text from the first run opens a modify wizard, which starts again on
        // the Oracle page with the saved paths.
        RecoverWizard w = open(first.getSavedRecover().toString());
        assertEquals("page_oracle_home", w.getPageName());
        assertEquals(SAPConfigWizardPluginTest.SAPDATA, w.getValue("sap_wiz.oracle_fileloc").toString());
        // Four Next calls reach the type page, where the saved point-in-time type and time are
        // preselected.
        assertTrue(w.next() && w.next() && w.next() && w.next());
        assertEquals(SAPORecoverPluginConstants.SAP_LABEL_RADIO_PIT_RECOVERY, w.getValue("sap_wiz.radio_backup_type").toString());
        assertEquals("[{ \"begin date\" = T1714730400; }]", String.valueOf(w.getValues("sap_wiz.pit_time")));
        assertTrue(w.finish());
        assertEquals("DB", saved(w).getFirstValue("BKUP_OBJECTS"));
        // Finishing without changes rebuilds the same option string as the first run.
        assertEquals(saved(first).getFirstValue("SAP_BRT_COMMAND_OPTIONS"), saved(w).getFirstValue("SAP_BRT_COMMAND_OPTIONS"));
        assertEquals("1714730400000", saved(w).getFirstValue("pit_time"));
        assertEquals(SAPORecoverPluginConstants.SAP_RADIO_PIT_TIME, saved(w).getFirstValue("point_in_time_values_panel"));
    }
}
