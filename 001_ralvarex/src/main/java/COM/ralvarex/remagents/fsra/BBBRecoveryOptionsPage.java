/*
 * Wizard page that gathers destination, duplicate-file and advanced settings for a recovery. It
 * works in two modes, chosen by wizardPlugin().isFileLevelRecovery: a typed destination path with
 * a duplicate-file choice, or a destination volume table that is filled by asking the remote agent
 * for a "bbb list volume" reply. Saved settings are read back through getInitialWizardAttrs and
 * pluginLoaded. preProcessPage, processPage, isPageValid and postProcessPage follow the page's
 * display, events and exit. The same panel attributes then feed the review text, the saved wizard
 * data and the recover command-line options.
 */
package COM.ralvarex.remagents.fsra;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtConstants;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.util.I18N;

import java.util.Vector;

/**
 * Most state lives in the panel under nested names prefixed "bbbrec_wiz."; the only field is the
 * typed-path flag below.
 */
public class BBBRecoveryOptionsPage extends FileSystemRecoverWizardPage {

   /**
    * Set by processPage from events on the destination path field and read only by
    * postProcessPage, which verifies the path only while this is true.
    */
   private boolean isDestinationPathTypedIn;

   public BBBRecoveryOptionsPage( FileSystemRecoverWizardPlugin wizardPlugin ) {
      super( wizardPlugin );
   }

   /**
    * Returns an empty list when there is no "wizard data" value or no "bbbrec_wiz" attribute.
    * Otherwise it copies selected entries from the first value's attribute list. "destination
    * path" and "destination volume" are copied whenever present, while "debug" and "recover
    * options" are copied only alongside a saved "advanced options".
    */
   public GtAttrList getInitialWizardAttrs( GtAttrList defaultValues ) {
      GtAttrList wizardData = new GtAttrList();

      GtValue val = defaultValues.getSingleValueForAttr( "wizard data" );

      if ( val != null ) {
         GtAttrList al = val.getAttrListValue( );

         GtAttr attr = al.findAttr( "bbbrec_wiz" );

         // The size check keeps valueAt(0) from being called on an empty value list.
         if ( attr != null &&
              attr.getValueList() != null &&
              attr.getValueList().size() > 0 ) {
            al = attr.getValueList().valueAt( 0 ).getAttrListValue();

            GtAttr tmp = al.getAttr( "destination path" );

            if ( tmp != null ) {
               wizardData.addAttr( tmp );
            }

            tmp = al.getAttr( "advanced options" );

            if ( tmp != null ) {
               wizardData.addAttr( tmp );

               tmp = al.getAttr( "debug" );

               if ( tmp != null ) {
                  wizardData.addAttr( tmp );
               }

               tmp = al.getAttr( "recover options" );

               if ( tmp != null ) {
                  wizardData.addAttr( tmp );
               }

            }

            else {
               // With no saved setting, advanced options default to false, so handleAdvancedPanel
               // shows the "no advanced options card".
               wizardData.addAttr
                  ( new GtAttr( "advanced options", new GtValue( false ) ) );
            }

            tmp = al.getAttr( "destination volume" );
 
            if ( tmp != null ) {
                wizardData.addAttr( tmp );
            }
         }
      }

      return wizardData;
   }

   /**
    * Puts back the two radio choices and the destination volume held by the wizard plugin, then
    * syncs the advanced card; pageVisited is not consulted.
    */
   public void pluginLoaded( boolean pageVisited ) {
      GtValue val = wizardPlugin().getWizardDataPluginValue( "recover path radio" );

      if ( val != null ) {
         getPanel().selectRadioInPanel( "recover path radio", val.getStringValue() );
      }

      val = wizardPlugin().getWizardDataPluginValue( "duplicate file radio" );

      if ( val != null ) {
         getPanel().selectRadioInPanel( "duplicate file radio", val.getStringValue() );
      }

      val = wizardPlugin().getWizardDataPluginValue( "destination volume" );

      if ( val != null ) {
          // The volume value is wrapped in a "bbbrec_wiz" attribute list so that it matches the
          // nested panel name "bbbrec_wiz.destination volume".
          GtAttrList al = new GtAttrList();
          al.addAttr( new GtAttr( "destination volume", val ) );
          GtAttr attr = new GtAttr( "bbbrec_wiz", new GtValue( al ) );

          getPanel().setAttr( "bbbrec_wiz.destination volume", attr );
          // The row is selected by the "drive letter" taken from the saved volume's own attribute
          // list.
          GtAttr select = new GtAttr( "drive letter", val.getAttrListValue().
                  getSingleValueForAttr( "drive letter" ) );
          getPanel().setSelection( "bbbrec_wiz.destination volume", select );
      }

      // Runs last so the shown card reflects the advanced options value restored into the panel.
      handleAdvancedPanel();
   }

   public void pluginBeingUnloaded( boolean recoverWasStarted ) {
   }

   /**
    * Picks the destination and duplicate cards by mode and resets the Next button. In volume mode
    * it refills the volume table from the remote agent before the superclass runs.
    */
   public void preProcessPage( GtActionEvent e ) {
      boolean isFLR = wizardPlugin().isFileLevelRecovery( getPanel() );

      getPanel().showCard( "bbb dest card panel",
                           ( isFLR ? "flr card" : "image card" ) );
      getPanel().showCard( "duplicate card panel",
                           ( isFLR ? "duplicate" : "no duplicate" ) );

      getWizard().setNextButtonName( GwtWizard.NEXT_BUTTON );

      if ( !isFLR ) {
         try {
            GtObject query = new GtObject();
            query.addAttr( new GtAttr( "message type", new GtValue( "bbb list volume" ) ) );

            GtObjectList res = null;
            // Passed to sendRemoteAgentMessage with the query; it names the same message type as
            // the request.
            Vector<String> types = new Vector<String>();
            types.addElement( "bbb list volume" );

            res = interaction().sendRemoteAgentMessage(query, types);

            // Any exception in this block, including a failed request or a reply without
            // "destination volume", is only printed, and the page still reaches
            // super.preProcessPage.
            GtObject obj = 
                Util.convertGtObjectListToGtObject(res, "destination volume");

            GtAttrList al = new GtAttrList();

            al.addAttr( obj.getAttrList().getAttr( "destination volume" ) );

            GtAttr attr = new GtAttr( "bbbrec_wiz", new GtValue( al ) );

            getPanel().setAttr( "bbbrec_wiz.destination volume", attr );
            // After the table is replaced, the stored plugin selection is applied again by drive
            // letter, so a previously chosen volume stays selected.
            GtValue val = wizardPlugin().getWizardDataPluginValue( "destination volume" );
            if (val != null) {
                GtAttr select = new GtAttr("drive letter",
                  val.getAttrListValue().getSingleValueForAttr("drive letter"));
                getPanel().setSelection("bbbrec_wiz.destination volume", select);
            }
         } catch ( Exception ex ) {
             ex.printStackTrace();
         }
      }

      super.preProcessPage( e );
   }

   /**
    * Reports true when the event changes something this page shows: a selection in the path radio,
    * the volume table or the advanced checkbox, or a data change in the destination path.
    * Everything else returns false.
    */
   public boolean processPage( GtActionEvent e ) {
      boolean pageChanged = false;

      if ( e.isCommandIn( new String[] { "selectionChanged" } ) ) {
         if ( e.isName( "recover path radio" ) ) {
            pageChanged = true;
         }
         else if ( e.isName( "bbbrec_wiz.destination volume" ) ) {
            pageChanged = true;
         }
         else if ( e.isName( "bbbrec_wiz.advanced options" ) ) {
            // Toggling advanced options swaps the card at once, not only when the page is next
            // loaded.
            handleAdvancedPanel();
            pageChanged = true;
         }
      }

      else if ( e.isCommandIn( new String[] { "dataChanged" } ) ) {
         if ( e.isName( "bbbrec_wiz.destination path" ) ) {
            pageChanged = true;
         }
      }

      // Checked for any command on the destination path field. Event data equal to GTV_OK_BUTTON
      // clears the flag; any other data sets it.
      if ( e.isName( "bbbrec_wiz.destination path" ) ) {
         if ( e.isData(GtConstants.GTV_OK_BUTTON) )
            isDestinationPathTypedIn =false;
         else 
            isDestinationPathTypedIn =true;
      }

      return pageChanged;
   }

   /**
    * Only the new-path radio needs extra input. The file-level mode needs a non-null destination
    * path string, and the volume mode needs a table selection. With the original path chosen, the
    * page is always valid.
    */
   public boolean isPageValid() {
        boolean valid = true;

        boolean isFLR = wizardPlugin().isFileLevelRecovery( getPanel() );

        if ( getPanel().isRadioSelectedInPanel( "recover path radio", FSPluginConstants.GTA_NEW_PATH ) ) {
            if ( isFLR ) {
                // The path is read through the wizard's panel rather than this page's getPanel().
                String dest =
                    getWizard().getPanel().
                    getStringValueForAttrInPanel( "bbbrec_wiz.destination path", "destination path");
            
                if ( dest == null )
                   valid = false;
            }
            else {
                GtAttr selection = getPanel().getSelection( "bbbrec_wiz.destination volume" );
                if (selection == null)
                    valid = false;
            }
        }

        return valid;
   }

   /**
    * Always returns true, so leaving the page never fails here. verifyDestinationPath is called
    * only in file-level mode, for a typed path, when the "filesystem_browsing_support" wizard
    * attribute is true.
    */
   public boolean postProcessPage( GtActionEvent e ) {


      if ( wizardPlugin().isFileLevelRecovery( getPanel() ) ) {
         if ( isDestinationPathTypedIn ) {

	    if ( interaction().getWizardAttrValue("filesystem_browsing_support").getBooleanValue() )
               wizardPlugin().verifyDestinationPath();
         }

         getWizard().setNextButtonName( GwtWizard.NEXT_BUTTON );
      }

      return true;
   }

   /**
    * Public so the load and event paths share it; the advanced options boolean chooses between the
    * two cards of "advanced_panel".
    */
   public void handleAdvancedPanel() {
      boolean enable =
         getPanel().getValueForAttrInPanel( "bbbrec_wiz.advanced options",
                                            "advanced options" ).getBooleanValue();

      getPanel().showCard( "advanced_panel",
                           ( enable ? "advanced options card" : "no advanced options card" ) );
   }

   /**
    * Builds review lines in three groups: the destination, then the duplicate option (file-level
    * mode only), then the debug level and extra options when advanced options are on.
    */
   public String getRecoverReviewContents() {
      StringBuffer results = new StringBuffer();
      boolean isFLR = wizardPlugin().isFileLevelRecovery( getPanel() );

      if ( !getPanel().isRadioSelectedInPanel( "recover path radio",
                                               FSPluginConstants.GTA_NEW_PATH ) ) {
         addReviewItem( results, I18N.JI18N( 96297, "Recover File to" ),
                        FSPluginConstants.GTA_ORIGINAL_PATH );
      }
      else if ( isFLR ) {
         String dpath = wizardPlugin().getDestinationPath();

         addReviewItem( results, I18N.JI18N( 96297, "Recover File to" ), dpath );
         
      }
      else { 
         // Volume mode: the label joins the string forms of drive letter and name. For example, a
         // drive letter E: and name vol1 give "E: - vol1", and a missing drive letter leaves only
         // the name.
         GtAttr selection = getPanel().getSelection("bbbrec_wiz.destination volume"); 
         if(selection!=null && selection.getValueList()!=null) {
           // The selection's first value holds a list whose "destination volume" value is itself
           // an attribute list carrying "drive letter" and "name".
           GtAttrList al= (selection.getValueList().valueAt(0)).getAttrListValue();
           al= (al.getSingleValueForAttr("destination volume")).getAttrListValue(); 
           GtValue driveLetter = al.getSingleValueForAttr("drive letter");
           GtValue guid = al.getSingleValueForAttr("name");
           String recTo="";
           if(driveLetter!=null)
           	recTo += driveLetter + " - ";
           recTo += guid;
           addReviewItem( results, I18N.JI18N( 96297, "Recover File to" ), recTo );  
         }
      }

      // Rename and skip are matched explicitly; any other radio state is reported as overwrite.
      if ( isFLR ) {
         if ( getPanel().isRadioSelectedInPanel( "duplicate file radio",
                                                 FSPluginConstants.GTA_DUP_OPTION_RENAME_REMOTE_AGENT ) ) {
            addReviewItem( results, I18N.JI18N( 96298, "Duplicate file option" ),
                           FSPluginConstants.GTA_DUP_OPTION_RENAME_REMOTE_AGENT );
         }
         else if ( getPanel().isRadioSelectedInPanel( "duplicate file radio",
                                                      FSPluginConstants.GTA_DUP_OPTION_SKIP_REMOTE_AGENT ) ) {
            addReviewItem( results, I18N.JI18N( 96299, "Duplicate File option" ),
                           FSPluginConstants.GTA_DUP_OPTION_SKIP_REMOTE_AGENT );
         }
         else {
            addReviewItem( results, I18N.JI18N( 96299, "Duplicate File option" ),
                           FSPluginConstants.GTA_DUP_OPTION_OVERWRITE_REMOTE_AGENT );
         }
      }

      if ( getPanel().getValueForAttrInPanel( "bbbrec_wiz.advanced options",
                                              "advanced options" ).getBooleanValue() ) {
         int dbg = getPanel().getValueForAttrInPanel( "bbbrec_wiz.debug",
                                                      "debug" ).getIntValue();

         // A debug level of 0 is left out of the review.
         if ( dbg != 0 ) {
            addReviewItem( results, I18N.JI18N( 96301, "Debug Level" ),
                           Integer.toString( dbg ) );
         }

         GtValue val = getPanel().getValueForAttrInPanel( "bbbrec_wiz.recover options",
                                                          "recover options" );

         if ( val != null ) {
            addReviewItem( results, I18N.JI18N( 96302, "Extra Recover Options" ),
                           val.getStringValue() );
         }
      }

      return results.toString();
   }

   /**
    * Collects the page's state under the names getInitialWizardAttrs reads back. The destination
    * is added only for the new-path radio. The duplicate radio is added only in file-level mode,
    * and "advanced options" is always added.
    */
   public GtAttrList getWizardDataAttrs( boolean isStartingRecover ) {
      GtAttrList al = new GtAttrList();
      boolean isFLR = wizardPlugin().isFileLevelRecovery( getPanel() );

      al.addAttr( getPanel().getAttr( "recover path radio" ) );

      if ( getPanel().isRadioSelectedInPanel( "recover path radio", FSPluginConstants.GTA_NEW_PATH ) ) {
         if (isFLR){
            String dpath = wizardPlugin().getDestinationPath();

           if ( dpath != null ) 
              al.addAttr( new GtAttr( "destination path", new GtValue( dpath ) ) );
         }
         else{
           GtAttr selection = getPanel().getSelection("bbbrec_wiz.destination volume");
           if(selection!=null && selection.getValueList()!=null) {
             GtAttr attr = (selection.getValueList().
                 valueAt(0).getAttrListValue()).findAttr("destination volume");
             // The volume attribute is added only when it exists and has values.
             if(attr!=null && attr.getValueList()!=null)
             	al.addAttr( attr );
           }
         }

      }

      if ( isFLR ) {
         al.addAttr( getPanel().getAttr( "duplicate file radio" ) );
      }

      GtAttr attr = getPanel().getNestedAttrInPanel( "bbbrec_wiz.advanced options" );

      al.addAttr( attr );

      // Debug is kept only when above 0, and recover options only when they have a value list;
      // neither is kept with advanced options off.
      if ( attr.getValueList().getFirstValue().getBooleanValue() ) {
         attr = getPanel().getNestedAttrInPanel( "bbbrec_wiz.debug" );

         if ( attr.getValueList() != null &&
              attr.getValueList().valueAt( 0 ).getIntValue() > 0 ) {
            al.addAttr( attr );
         }

         attr = getPanel().getNestedAttrInPanel( "bbbrec_wiz.recover options" );
         
         if ( attr.getValueList() != null ) {
            al.addAttr( attr );
         }
      }

      return al;
   }

   /**
    * Assembles option text in a fixed order: duplicate flag, destination, debug, extras. For
    * example, file-level mode with rename, a new path and debug 3 gives "-i R  -d " plus the
    * patched path, then " -D 3".
    */
   public String getRecoverCommandLineOptions() {
      StringBuffer cl = new StringBuffer();
      boolean isFLR = wizardPlugin().isFileLevelRecovery( getPanel() );

      if ( isFLR ) {
         if ( getPanel().isRadioSelectedInPanel( "duplicate file radio", FSPluginConstants.GTA_DUP_OPTION_RENAME_REMOTE_AGENT ) ) {
            // The R, N and Y letters map to the rename, skip and otherwise-overwrite radio choices
            // shown in the review.
            cl.append( "-i R " );
         }
         else if ( getPanel().isRadioSelectedInPanel( "duplicate file radio", FSPluginConstants.GTA_DUP_OPTION_SKIP_REMOTE_AGENT ) ) {
            cl.append( "-i N " );
         }
         else {
            cl.append( "-i Y " );
         }
      }

      if ( getPanel().isRadioSelectedInPanel( "recover path radio",
                                              FSPluginConstants.GTA_NEW_PATH ) ) {
          if (!isFLR) {
              GtValue name = getPanel().
                  getSelectedTableValueForAttrInPanel("bbbrec_wiz.destination volume",
                      "destination volume", "name");
              // Volume mode with a new path: "-r" plus the selected volume's "name" column. No
              // leading space is added because no "-i" text precedes it in this mode.
              cl.append("-r " + name.toString());
          }
          else {

              String dpath = wizardPlugin().getDestinationPath() ;

              if ( dpath != null ) {
                  dpath = FileSystemUtil.patchPathForRecoverCmdLineOptions( dpath );
                  cl.append( " -d " ).append( dpath );
              }
          }
      }

      else if (!isFLR) {
          // Volume mode with the original path: the target comes from the page registered as
          // "select data", which is cast to BBBSelectDataToRecoverPage. The "name" of the first
          // child in its tree selection is used, followed by the tree's path separator.
          BBBSelectDataToRecoverPage page = (BBBSelectDataToRecoverPage)
              wizardPlugin().pageNameToPage.get("select data");

           GtValue selection = page.treeHelper.getCurrentTreeSelection();
           if (selection != null) {
              GtValueList treeSelection = selection.getAttrListValue()
                 .getValueListForAttr("children");
              if (treeSelection != null) {
                  GtValue name = treeSelection.valueAt(0).getAttrListValue().getSingleValueForAttr("name");
                  cl.append("-r " + name.toString() + page.treeHelper.getPathSep());
              }
          }

      }

      if ( getPanel().getValueForAttrInPanel( "bbbrec_wiz.advanced options", "advanced options" ).getBooleanValue() ) {
         int dbg = getPanel().getValueForAttrInPanel( "bbbrec_wiz.debug", "debug" ).getIntValue();

         // Only positive debug levels reach the command line, and extra recover options are
         // appended as entered.
         if ( dbg > 0 )
            cl.append( " -D " + dbg );

         GtValue val = getPanel().getValueForAttrInPanel( "bbbrec_wiz.recover options", "recover options" );

         if ( val != null )
            cl.append( " " + val.getStringValue() );
      }

      return cl.toString();
   }

   /**
    * This page contributes no standard input, contents list or application info to the recover
    * request.
    */
   public String getRecoverStandardIn() {
      return null;
   }

   public GtValueList getRecoverContents() {
      return null;
   }

   public GtValueList getRecoverApplicationInfo() {
      return null;
   }

}
