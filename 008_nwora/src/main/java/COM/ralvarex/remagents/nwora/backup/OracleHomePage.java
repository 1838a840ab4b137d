/*
 * Runs the wizard page that gathers the database home, TNS admin directory, locale, target login
 * and optional RMAN catalog login for a backup configuration. updatePage fills the fields once,
 * either from discovered defaults on create or from the saved configuration on modify. It also
 * sets the Next button and the focus on every visit. gtNextPerformed reads the fields into target
 * and catalog, writes them to oraclePlugin.oraBackupConfig, and validates them through the remote
 * agent. After a successful validation it keeps a clone in cache, so a later Next with equal
 * values skips revalidation. The OracleDiskOracleHomePage subclass shares this flow through
 * instanceof checks and field names that carry the "_oracle_disk_flow" suffix.
 */
package COM.ralvarex.remagents.nwora.backup;

import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.remagents.common.FsUtils;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.common.ora.OraSID;
import COM.ralvarex.remagents.common.ora.OracleHome;
import COM.ralvarex.remagents.nwora.common.OracleWizardMessages;
import COM.ralvarex.util.Debug;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class OracleHomePage
extends OraclePage
implements Cloneable
{
  
  /**
   * Holds the home, TNS admin, locale, SID, database and login values read from the page. It is
   * passed to setTargetCredentials on each Next and deep-copied into cache by clone.
   */
  OracleBackupConfig.OracleCredentials target = null;
  OracleBackupConfig.OracleCredentials catalog = null;
  boolean useCatalog = false;
  /**
   * Snapshot taken after the last successful validation. equals against it lets gtNextPerformed
   * skip remote checks, and a field-by-field diff against it decides whether downstream state is
   * reset.
   */
  OracleHomePage cache = null;
  /**
   * Refreshed from the config in updatePage, enableDisableRMANCatalogFields and
   * getCatalogCredentials; getComponentName reads it to pick the suffixed field names.
   */
  boolean isOracleDiskWorkFlow = false;
  /**
   * Set only for OracleDiskOracleHomePage instances; on the base page it stays false, so the
   * catalog block in gtNextPerformed always runs there.
   */
  private boolean isRAC = false;
  /**
   * RAC value seen on the previous Next; a change between visits clears the sidebar links because
   * the page map changes with it.
   */
  boolean cached_isRAC = false;
  /**
   * True selects OS login (OS username plus SID); false selects database login (username,
   * password, net service).
   */
  boolean useOSAuth = false;
  
  /**
   * Creates empty credential objects so that a freshly built page can be cloned and compared
   * before any values are populated.
   */
  public OracleHomePage(OracleConfigWizardPlugin plugin){
		super(plugin);
		target = new OracleBackupConfig.OracleCredentials();
		catalog = new OracleBackupConfig.OracleCredentials();
  }
  
  /**
   * Validates the page and commits it to the config. Field values are written to oraBackupConfig
   * before the remote checks, so a failed check still leaves the config holding what was typed.
   * Returning false keeps the wizard on this page.
   */
  @Override
	public boolean gtNextPerformed(GtActionEvent e){
		// With DebugFE set, Next is accepted without reading, storing or validating anything.
		if(DebugFE)
		    return true;  
    
		// In the disk flow the RAC choice comes from the config, and a RAC setup is refused unless
		// the subclass confirms a virtual host name.
		if(this instanceof OracleDiskOracleHomePage){
			isRAC = oraclePlugin.oraBackupConfig.getOracleDiskRACBackupFlow();
			
			if(isRAC){
				boolean isVirtualHostName = ((OracleDiskOracleHomePage) this).verifyVirtualHost();
				
				if(isVirtualHostName == false){
					GwtDialog.messageDialog(oraclePlugin.interaction.getServiceProvider(), OracleWizardMessages.NONVIRTUAL_HOST_ON_RAC_SETUP);
					return false;
				}
				
				// Marks the interaction as virtual only after the virtual host check has passed.
				oraclePlugin.interaction.setVirtual(true);
			}
				
		}
			
		// Reads the home field with dialogs and storing enabled; an empty value shows
		// INVALID_ORACLE_HOME and stops here.
		if(getOracleHome(getComponentName("oracle_wiz.oracle_home"),
		                 true, true)==false){
		    return false;
		}
		
		// For RAC, the chosen database decides the older-version flag, and the host lists are
		// fetched for that database.
		if((this instanceof OracleDiskOracleHomePage) && isRAC){
			if(((OracleDiskOracleHomePage) this).getOracleDatabase("oracle_wiz.oracle_database", true, true) == false)
				return false;	
						
			boolean isOlderVerOracle = ((OracleDiskOracleHomePage)this).isOlderVersionOracle(target.database, target.oracle_home);
			
			oraclePlugin.oraBackupConfig.setOlderVersionOracle(isOlderVerOracle);
			
			Vector<String> physicalHosts = new Vector<String>();
			Vector<String> virtualHosts = new Vector<String>();
			
			// If host lookup fails, the error is shown and the page stays, so the config
			// never receives the empty lists created above.
			try {
				physicalHosts = oraclePlugin.oraRA.getPhysicalNodes();
				virtualHosts = oraclePlugin.oraRA.getVirtualHosts(target.database);
			} catch (Exception e1) {
				GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), e1);
				return false;
			}
			
			oraclePlugin.oraBackupConfig.setPhysicalHosts(physicalHosts);
			oraclePlugin.oraBackupConfig.setVirtualHosts(virtualHosts);	
		}
		
		// The page map is switched only when creating. In modify mode the existing map is kept.
		if(this instanceof OracleDiskOracleHomePage){
			if(isRAC){
				if(isCreate){
					oraclePlugin.currentPageMap = ConfigurationPage.oracleDiskRACPageMap;
					oraclePlugin.interaction.updateWizardPageMap(oraclePlugin.currentPageMap);
				}
			} else {
				if(isCreate){
					oraclePlugin.currentPageMap = ConfigurationPage.oracleDiskPageMap;
					oraclePlugin.interaction.updateWizardPageMap(oraclePlugin.currentPageMap);
				}
			}
			
			// Sidebar links belong to the old page map, so they are cleared when the RAC state
			// flips between visits.
			if(cached_isRAC != isRAC)
				oraclePlugin.interaction.clearSidebarHyperLinks();
			
			cached_isRAC = isRAC;
		}
		
		// Only the base page reads login fields here; the disk-flow subclass skips both target and
		// catalog credentials.
		if(!(this instanceof OracleDiskOracleHomePage)){
			if(useOSAuth){
                if(getOSAuthCredential(true, true) == false){
                    return false;
                }
            } else {
                if(getTargetCredentials(true, true)==false){
                    return false;
                }
            }
			
			if(useCatalog){
			    if (getCatalogCredentials(true, true)==false){
			        return false;
			    
			    }
			}
		}
		
		// TNS admin and locale are read without dialogs; blank values become null in target.
		getTnsAdmin(getComponentName("oracle_wiz.tns_admin"));
		
		getOracleLocale("oracle_wiz.oracle_locale");
		
		oraclePlugin.oraBackupConfig.setTargetCredentials(target);
		
		oraclePlugin.oraBackupConfig.setOSAuth(useOSAuth);
		
		// Only the credential kind in use is kept in the config; the other kind is removed.
		if(useOSAuth){
			oraclePlugin.oraBackupConfig.removeDatabaseCredentials(target);
		} else {
			oraclePlugin.oraBackupConfig.removeOSCredentials();
		}
		
		// Catalog settings are neither stored nor removed for RAC, so the config keeps whatever it
		// held before.
		if(!isRAC){
			if(useCatalog){
				oraclePlugin.oraBackupConfig.setCatalogCredentials(catalog);
			} else {
				oraclePlugin.oraBackupConfig.removeCatalogCredentials();
			}
		}

		// equals compares target and, when used, catalog. If nothing changed since the last
		// validation, the remote checks below are skipped.
		if(isValidatedBefore && cache != null){
		    if(equals(cache))
		        return true;
		}
		
		// Validation state is cleared before the remote checks, so any failure leaves the page
		// unvalidated with a null cache. The old snapshot is kept in lastCache for the diff
		// further down.
		isValidatedBefore = false;
		OracleHomePage lastCache = cache;
		cache = null;
		
		try{
		    // A single trailing separator is removed. For example, "/u01/net/" becomes "/u01/net",
		    // but "/u01/net//" only becomes "/u01/net/".
		    if(Utils.isNullEmptyString(target.tns_admin)==false){
				if(target.tns_admin.endsWith("/") || target.tns_admin.endsWith("\\")){
				    target.tns_admin = target.tns_admin.substring(0,target.tns_admin.length()-1);
				}
		    }
		    
			// A missing TNS admin directory blocks Next, while missing sqlnet.ora, tnsnames.ora
			// and ldap.ora files are only logged.
			if(Utils.isNullEmptyString(target.tns_admin) == false){
			    if(Utils.checkDirectoryExist(target.tns_admin, oraclePlugin.fsUtils, oraclePlugin.interaction) == false){
			        return false;
			    }
			    
			    if(Utils.validate_tns_admin(oraclePlugin.interaction, target.tns_admin) == false){
			        Debug.println(2, "Unable to find sqlnet.ora, tnsnames.ora and ldap.ora files.\n");
			    }
			}
			
			if(oraUtils.validateOracleHome(target.oracle_home) == false){
			    GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(),
			                              new Exception(OracleWizardMessages.INVALID_ORACLE_HOME));
			    return false;
			}
			
			// The login check matches the selected auth mode. For the catalog, only an exception
			// from validateCatalogCredentials stops the page, through the catch below.
			if(! (this instanceof OracleDiskOracleHomePage)){
				if(useOSAuth){
	                if(oraclePlugin.oraRA.validateOSCredentials() == false){
	                    return false;
	                }
				} else {
					if(oraclePlugin.oraRA.validateDatabaseCredentials(false) == false)
					    return false;
				}
				
				if(useCatalog){
					oraclePlugin.oraRA.validateCatalogCredentials();
				}
			}
		}catch(Exception ex){
		    GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), ex);
		    return false;
		}
		
        // On the first validation lastCache is null and nothing is reset. Later, a change to home,
        // TNS admin, net service, database, locale, SID or FRA status clears sidebar links and
        // resets instance state; changes to username or password alone do not.
        if((lastCache != null) && 
           (!Utils.compareCase(target.oracle_home, lastCache.target.oracle_home) || 
            !Utils.compare(target.tns_admin, lastCache.target.tns_admin) || 
            !Utils.compare(target.net_service, lastCache.target.net_service) || 
            !Utils.compare(target.database, lastCache.target.database) || 
            !Utils.compareCase(target.oracle_locale, lastCache.target.oracle_locale) || 
            !Utils.compare(target.oracle_sid, lastCache.target.oracle_sid) || 
            target.FRA_enable_status != lastCache.target.FRA_enable_status)){
            
            oraclePlugin.interaction.clearSidebarHyperLinks();
            oraclePlugin.resetOracleInstance();
        }

		// Snapshot of the validated values, compared by equals on the next Next.
		if(this instanceof OracleDiskOracleHomePage){
			cache = (OracleDiskOracleHomePage)clone();
		} else {
			cache = clone();
		}
		
		isValidatedBefore = true;
		
		// The RMAN script is regenerated only when creating a configuration.
		if(isCreate){
			oraclePlugin.oraBackupConfig.generateRmanScript();
		}
		
		// Snapshot information is handled only for typical configurations that have a snapshot
		// selected.
		if((oraclePlugin.oraBackupConfig.getIsTypical()) && (oraclePlugin.oraBackupConfig.isSnapshotSelected())){
			oraclePlugin.handleSnapshotInfo(e);
		}
		
		return true;
	}
	
	/**
	 * Once the page has been validated, leaving backward reruns the full Next logic so edits are
	 * checked and stored; a failure keeps the user here. A page that was never validated can be
	 * left freely.
	 */
	@Override
	public boolean gtBackPerformed(GtActionEvent e){
		if(isValidatedBefore){
			return gtNextPerformed(e);
		} else {
			return true;
		}
	}
	
	/**
	 * Sidebar hyperlink navigation follows the same rule as Back.
	 */
	@Override
	public boolean gtHyperLinkPerformed(GtActionEvent e){
		return gtBackPerformed(e);
	}
	  
	/**
	 * Keeps useOSAuth and useCatalog in step with the page controls and recomputes whether Next is
	 * enabled.
	 */
	@Override
	  public void gtActionPerformed(GtActionEvent e){
		  if(e.getName().equals("OS_DB_Credentials_pane") && (e.getCommand().equals("selectionChanged"))){
			  // The selected radio label is compared exactly; any label other than the OS one
			  // selects database authentication.
			  useOSAuth = (((String)e.getData()).equals("Use operating system authentication")) ? true:false; 
			  
				// OS authentication is rejected on Windows. The radio is reset to database
				// authentication and the flag is forced back to false.
				if(isWindowsOS(oraclePlugin.interaction) && (useOSAuth)){
					GwtDialog.messageDialog(oraclePlugin.interaction.getServiceProvider(),
	                                        OracleWizardMessages.OS_AUTH_ONLY_FOR_NON_WINDOWS_OS);
					Utils.updateValuesForRadioPane(oraclePlugin.interaction.getWizard(), "OS_DB_Credentials_pane", "Use database authentication");
					useOSAuth = false;
				}
			  
	            if(isMandatoryFieldSet()){
	                enableNext();
	            } else {
	                disableNext();
	            }
		  } else if(e.getName().equals("oracle_wiz.use_rman_catalog") && (e.getCommand().equals("selectionChanged"))){	    
	            // The catalog checkbox enables or disables the three catalog fields to match.
	            useCatalog = ((Boolean)e.getData()).booleanValue();
	            Debug.println(2, "page_oracle_homeUse RMAN Catalog selection changed:\n"
	                          + useCatalog);
	            if(useCatalog){
					enableDisableRMANCatalogFields(true);
	            } else {
	            	enableDisableRMANCatalogFields(false);
	            }
	            
	            if(isMandatoryFieldSet()){
	                enableNext();
	            } else {
	                disableNext();
	            }
	        } else if(e.getName().equals("oracle_wiz.oracle_home")){
	            // An empty home disables Next. A non-empty home enables Next only when the other
	            // mandatory fields are set, but does not disable it otherwise.
	            if(e.getCommand().equals("dataChanged")){
	                if(e.getData()==null ||
	                   e.getData().toString().length()==0){
	                    
	                    disableNext();
	                } else {
	                    if(isMandatoryFieldSet()){
	                        enableNext();
	                    }
	                }
	            }
	        } else if(e.getCommand().equals("keypress_events") ||
		                  e.getCommand().equals("dataChanged") ||
		                  e.getCommand().equals("dataChanging")){
		            
		            if(isMandatoryFieldSet()){
		                enableNext();
		            } else{
		                disableNext();
		            }
		        }
	    }
	    
	/**
	 * Prepares the page on each visit: it answers the event with false, records the RAC flag, sets
	 * Next and focus, and populates the fields only on the first visit.
	 */
	@Override
	    public void updatePage(GtActionEvent e){
	        e.respond(new Boolean(false));
	        
	        isOracleDiskWorkFlow = oraclePlugin.oraBackupConfig.getOracleDiskBackupFlow();
	        
	        if(this instanceof OracleDiskOracleHomePage){
				isRAC = ((OracleDiskOracleHomePage) this).isRACSetup();
			}
	        
	        // Writes the RAC flag to the config on every visit; on the base page this is always
	        // false.
	        oraclePlugin.oraBackupConfig.setOracleDiskRACBackupFlow(isRAC);
	        
            boolean checkMandatoryFields = false;
	        if(this instanceof OracleDiskOracleHomePage){
	        	checkMandatoryFields = ((OracleDiskOracleHomePage) this).isMandatoryFieldSet();
	        } else {
	        	checkMandatoryFields = isMandatoryFieldSet();
	        }
            
            // The Next state is computed both before and after population, because population
            // changes the field values.
            if(checkMandatoryFields){
	            enableNext();
	        } else {
	            disableNext();
	        }
	        
	        if(!isOracleDiskWorkFlow){
	        	oraclePlugin.interaction.getWizard().getPanel().setFocusInWindow("oracle_wiz.oracle_home");
	        } else {
	        	if(!oraclePlugin.oraBackupConfig.getOracleDiskRACBackupFlow()){
	        		oraclePlugin.interaction.getWizard().getPanel().setFocusInWindow("oracle_wiz.oracle_home_oracle_disk_flow");
	        	} else {
	        		oraclePlugin.interaction.getWizard().getPanel().setFocusInWindow("oracle_wiz.oracle_database");
	        	}
	        }
	        // Later visits keep whatever the user has typed instead of reloading the values.
	        if(isPopulatedBefore){
	            return;
	        }
	        
	        if(isCreate){
	            populateNewValues();
	        } else {
	            populateModifyValues();
	            // In modify mode with an earlier validation, a snapshot is taken right away, so
	            // pressing Next without changes skips revalidation.
	            if(isValidatedBefore){
	            	if(!isOracleDiskWorkFlow){
	            		cache = clone();
	            	} else {
	            		cache = (OracleDiskOracleHomePage)clone();
	            	}
	            }
	        }
	        
	        if(this instanceof OracleDiskOracleHomePage){
	        	checkMandatoryFields = ((OracleDiskOracleHomePage) this).isMandatoryFieldSet();
	        } else {
	        	checkMandatoryFields = isMandatoryFieldSet();
	        }
	        
	        if(checkMandatoryFields){
	            enableNext();
	        } else{
	            disableNext();
	        }
	        
	        isPopulatedBefore = true;
	    }
	    
	/**
	 * super.clone copies the fields shallowly, so target and catalog are cloned separately and the
	 * snapshot does not share the live credential objects. If CloneNotSupportedException is
	 * thrown, null is returned.
	 */
	@Override
	    public OracleHomePage clone(){
	        OracleHomePage c = null;
	        try{
	            c = (OracleHomePage)super.clone();
	            c.target = (OracleBackupConfig.OracleCredentials) 
	                         target.clone();
	            c.catalog = (OracleBackupConfig.OracleCredentials)
	                         catalog.clone();
	            c.useCatalog = useCatalog;
	        }catch(CloneNotSupportedException e){
	            // Should not reach here
	        }
	        return c;
	    }
	    
	    /**
	     * Fills the page for a new configuration: discovered homes, their SIDs or databases,
	     * remote defaults for locale and TNS admin, and a default auth mode.
	     */
	    private void populateNewValues(){
	        
            String defaultPath = populateOracleHome(getComponentName("oracle_wiz.oracle_home"));
            
            // A null result becomes an empty field, and the SID list is then skipped.
            if(defaultPath == null){
            	defaultPath = "";
            }
                                                       
            Utils.updateValue(oraclePlugin.interaction.getWizard(), getComponentName("oracle_wiz.oracle_home"),
                              new GtValue(defaultPath));

            // SIDs are listed only when a single discovered home was auto-selected, because only
            // then is defaultPath non-empty.
            if(!(this instanceof OracleDiskOracleHomePage)){
            	if(!Utils.isNullEmptyString(defaultPath)){
            		OracleHome[] oracleHomeArray = getOraHomeArray();
            		populateOracleSIDs(oraclePlugin.interaction, oracleHomeArray, defaultPath, "oracle_wiz.oracle_sid");
	            }
	            
	            Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.oracle_sid", new GtValue(""));
            } else {
            	((OracleDiskOracleHomePage) this).populateOracleDatabases("");
            	Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.oracle_database", new GtValue(""));
            }
                
	        try{
	            // Locale and TNS admin defaults come from the remote agent. A failure shows a
	            // dialog, but the rest of the page is still populated.
	            String oracle_locale = oraclePlugin.oraRA.get_NLS_LANG();
	            if(oracle_locale != null){
	                Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.oracle_locale",
	                                  new GtValue(oracle_locale));
	            }
	            
	            String tns_admin = oraclePlugin.oraRA.getTnsAdmin();
	            if(tns_admin != null){
	                Utils.updateValue(oraclePlugin.interaction.getWizard(), getComponentName("oracle_wiz.tns_admin"),
	                                  new GtValue(tns_admin));
	            }
	        }catch(Exception e){
	            GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), e);
	        }   
	        
			// Database authentication is the default on Windows and OS authentication elsewhere.
			// The radio pane is set only outside the disk flow.
			if(isWindowsOS(oraclePlugin.interaction)){
				if(!isOracleDiskWorkFlow){
					Utils.updateValuesForRadioPane(oraclePlugin.interaction.getWizard(), "OS_DB_Credentials_pane", "Use database authentication");
				}
				useOSAuth = false;
			} else {
				if(!isOracleDiskWorkFlow){
					Utils.updateValuesForRadioPane(oraclePlugin.interaction.getWizard(), "OS_DB_Credentials_pane", "Use operating system authentication");
				}
				useOSAuth = true;
			}
	            
	            if(!(this instanceof OracleDiskOracleHomePage)){
	            	enableDisableRMANCatalogFields(false);
	            }
	            
	            // Next stays disabled until the user changes a field and the event handler
	            // re-evaluates it.
	            disableNext();
	     
	    }

    /**
     * Lists home paths in the combo box and returns the path it auto-selects, or null. With
     * DebugFE the list is two fixed entries; otherwise outside the RAC disk flow it comes from
     * local discovery, and in the RAC disk flow from the remote agent. For example, one discovered
     * home at path P gives the combo [P], sets the field to P and returns P; two homes fill the
     * combo, clear the field and return null.
     */
    private String populateOracleHome(String fieldToUpdate){
          OracleHome[] oracleHomeArray = null;
          Vector<String> oraHomeVec= new Vector<String>();
          
          try{
              if(DebugFE){
                  oracleHomeArray = new OracleHome[2];
                  oracleHomeArray[0] = new OracleHome("HOME1");
                  oracleHomeArray[1] = new OracleHome("HOME2");
                  
              } else if(!oraclePlugin.oraBackupConfig.getOracleDiskRACBackupFlow()){
                  oracleHomeArray = oraUtils.oraHomeDiscovery();
                  
                  // A null discovery result returns at once and leaves the field untouched.
                  if(oracleHomeArray==null){
                      return null;
                  }
              } else {
            	  oraHomeVec = oraclePlugin.oraRA.getOraHomes();
            	  
            	  // An empty remote list likewise returns null without clearing the field.
            	  if(oraHomeVec.isEmpty())
            		  return null;
            	  
              }
              
              if(!oraclePlugin.oraBackupConfig.getOracleDiskRACBackupFlow()){
            	  if(oracleHomeArray != null){
            		  Debug.println(2, "page_oracle_homeUpdating the combo box.\n");
            	  }
              } else {
            	  if(!oraHomeVec.isEmpty()){
            		  Debug.println(2, "page_oracle_home_oracle_disk_flowUpdating the combo box with the following values:\n"
							+ oraHomeVec.toString());
            	  }
              }
              
          }catch(Exception e){
              GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), e);
              Debug.println(2, 
                            "page_oracle_home_oracle_disk_flowUnable to get Oracle Home\n");
              return null;
          }
    
          
          // Both sources are turned into a String array, one entry per home path.
          String[] values = null;
          if(oraclePlugin.oraBackupConfig.getOracleDiskRACBackupFlow()){
        	  values = oraHomeVec.toArray(new String[oraHomeVec.size()]);
          } else {
	          if(null != oracleHomeArray){
	              values = new String[oracleHomeArray.length];
	              for(int i=0; i<oracleHomeArray.length; i++){
	                  values[i] = oracleHomeArray[i].getPath();
	              }
	          }
          }
          
          if(null == values){
              Debug.println(2, 
                            "page_oracle_home_oracle_disk_flowUnable to obtain the Oracle home directory.\n");
              
          } else {
              Utils.updateValuesForComboBox(oraclePlugin.interaction.getWizard(), fieldToUpdate, values);
          }
          
          if(!oraclePlugin.oraBackupConfig.getOracleDiskRACBackupFlow()){
        	  if((oracleHomeArray.length==1) || DebugFE){
	              Utils.updateValue(oraclePlugin.interaction.getWizard(), fieldToUpdate,
	                                new GtValue(oracleHomeArray[0].getPath()));
	              return oracleHomeArray[0].getPath();
	          }
          } else {
        	  if((oraHomeVec.size() == 1) || DebugFE){
        		  Utils.updateValue(oraclePlugin.interaction.getWizard(), fieldToUpdate, new GtValue(oraHomeVec.elementAt(0)));
        		  return oraHomeVec.elementAt(0);
        	  }
          }
            
          // With zero or several homes nothing is selected, so the user must pick one.
          Utils.updateValue(oraclePlugin.interaction.getWizard(), fieldToUpdate, new GtValue(""));
          return null;
	}
	    
    /**
     * Fills the page from the saved configuration when modifying. target and catalog are replaced
     * by the objects the config returns.
     */
    void populateModifyValues(){
            OracleBackupConfig config = oraclePlugin.oraBackupConfig;
            
            useOSAuth = config.getOSAuth();
            
            target = config.getTargetCredentials();
            catalog = config.getCatalogCredentials();
            
            // Before the first validation, the base page takes the database and catalog passwords
            // from the saved RMAN options (DB_PASSWORD, CAT_PASSWORD).
            if(!(this instanceof OracleDiskOracleHomePage) && isValidatedBefore == false){
            	target.password = config.NSRRmanOptions.getFirstValue("DB_PASSWORD");
            	catalog.password = config.NSRRmanOptions.getFirstValue("CAT_PASSWORD");
            }
            
            String value = null;
            // The combo is refreshed first; its single-home auto-selection is then overwritten by
            // the saved home, if there is one.
            populateOracleHome(getComponentName("oracle_wiz.oracle_home"));
            
            value = (target.oracle_home == null) ? "" : target.oracle_home;
            
            if(target.oracle_home != null){
            	Utils.updateValue(oraclePlugin.interaction.getWizard(), getComponentName("oracle_wiz.oracle_home"),
                        new GtValue(value));
            }
            
            value = (target.tns_admin == null) ? "" : target.tns_admin;
            Utils.updateValue(oraclePlugin.interaction.getWizard(), getComponentName("oracle_wiz.tns_admin"),
                              new GtValue(value));
            
            // The base page lists the SIDs of the saved home; the disk flow lists databases and
            // selects the saved one.
            if(!(this instanceof OracleDiskOracleHomePage)){
	            if(!Utils.isNullEmptyString(target.oracle_home)){
	            	OracleHome[] oracleHomeArray = getOraHomeArray();
	            	populateOracleSIDs(oraclePlugin.interaction, oracleHomeArray, target.oracle_home, "oracle_wiz.oracle_sid");
	            }
	            
	            value = (target.oracle_sid == null) ? "" : target.oracle_sid; 
	            Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.oracle_sid",
	            		new GtValue(value));
            } else {
            	((OracleDiskOracleHomePage)this).populateOracleDatabases("");
            	
            	value = (target.database == null) ? "" : target.database;
            	Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.oracle_database", new GtValue(value));
            }
            
            if(!(this instanceof OracleDiskOracleHomePage)){
	            
	            value = (target.oracle_locale == null) ? "" : target.oracle_locale;
	            Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.oracle_locale",
	                              new GtValue(value));
	            
	            value = (target.username == null) ? "" : target.username;
	            Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.db_username",
	                              new GtValue(value));
	            
	            value = (target.password == null) ? "" : target.password;
	            Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.db_password",
	                              new GtValue(value));
	            
	            value = (target.net_service == null) ? "" : target.net_service;
	            Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.db_net_service",
	                              new GtValue(value));
	            
	            value = (target.OS_username == null) ? "" : target.OS_username;
	            Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.os_username",
	                              new GtValue(value));
	            
	            value = (target.oracle_sid == null) ? "" : target.oracle_sid;
	            Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.oracle_sid",
	                              new GtValue(value));  
	            
	            // Catalog fields are restored only when the config says a catalog is used and
	            // catalog credentials exist.
	            if(oraclePlugin.oraBackupConfig.useCatalog && catalog != null){            
	                enableDisableRMANCatalogFields(true);
	                
	                Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.use_rman_catalog",
	                                  new GtValue(true));
	                
	                value = (catalog.username == null) ? "" : catalog.username;
	                Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.catalog_username",
	                                  new GtValue(value));
	                
	                value = (catalog.password == null) ? "" : catalog.password;
	                Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.catalog_password",
	                                  new GtValue(value));
	                
	                value = (catalog.net_service == null) ? "" : catalog.net_service;
	                Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.catalog_net_service",
	                                  new GtValue(value));
	                
	                useCatalog = true;
	                
	            } else {
	                // No catalog in use: clear and disable the catalog credential fields.
	            	enableDisableRMANCatalogFields(true);
	            	
	            	Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.catalog_username",
	                        new GtValue(""));
	            	Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.catalog_password",
	                        new GtValue(""));
	            	Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.catalog_net_service",
	                        new GtValue(""));
	            	
	            	
	            	Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.use_rman_catalog",
	                        new GtValue(false));
	            	
	            	enableDisableRMANCatalogFields(false);
	            	
	            	useCatalog = false;
	            }
	        
	            // On Windows, database authentication is forced whatever the saved flag says.
	            // Elsewhere the saved flag picks the radio button.
	            if(isWindowsOS(oraclePlugin.interaction)){
					Utils.updateValuesForRadioPane(oraclePlugin.interaction.getWizard(), "OS_DB_Credentials_pane", "Use database authentication");
					useOSAuth = false;
				} else {
					if(!useOSAuth)
						Utils.updateValuesForRadioPane(oraclePlugin.interaction.getWizard(), "OS_DB_Credentials_pane", "Use database authentication");
					else {
						Utils.updateValuesForRadioPane(oraclePlugin.interaction.getWizard(), "OS_DB_Credentials_pane", "Use operating system authentication");
						useOSAuth = true;}
				}
            }
        
    }
    
    /**
     * Only the base field names are toggled. The call also refreshes isOracleDiskWorkFlow from the
     * config.
     */
    void enableDisableRMANCatalogFields(boolean value){
    	
    	isOracleDiskWorkFlow = oraclePlugin.oraBackupConfig.getOracleDiskBackupFlow(); 
     	
    	Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(), "oracle_wiz.catalog_username", value);
    	Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(), "oracle_wiz.catalog_password", value);
    	Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(), "oracle_wiz.catalog_net_service", value);
    }
	    
    /**
     * Reads the home field through getValueTrim. An absent or empty value returns false, with a
     * dialog when verboseFlag is set; target.oracle_home is written only when updateFlag is set.
     * isMandatoryFieldSet calls it with both flags false, as a silent check.
     */
    boolean getOracleHome(String name,
			                  boolean verboseFlag,
			                  boolean updateFlag){
			        
	    String tmp_oracle_home = null;
	    GtValue val = Utils.getValueTrim(oraclePlugin.interaction.getWizard(), name);
			    
		if(val==null){
			return false;
		}
			    
		tmp_oracle_home = val.getStringValue();
			    
		if((tmp_oracle_home == null) ||
				(tmp_oracle_home.length() == 0)){
		        
			if(verboseFlag){
				GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), 
								new Exception(OracleWizardMessages.INVALID_ORACLE_HOME));
								
			}
			return false;
		}
			    
		if(updateFlag){
			target.oracle_home = tmp_oracle_home;
		}
		return true;
	} 
	    
	 /**
	  * A blank field stores null, so the TNS admin checks in gtNextPerformed are skipped.
	  */
	 void getTnsAdmin(String name){
	    GtValue val = Utils.getValueTrim(oraclePlugin.interaction.getWizard(), name);
	    if(val==null){
	        target.tns_admin = null;
	    } else {
	        target.tns_admin = val.getStringValue();
	        if(target.tns_admin!=null && 
	           target.tns_admin.length()==0){
	            target.tns_admin = null;
	        }
	    }
	}
	    
	  /**
	   * The locale is reset to null first, so clearing the field also clears the stored locale.
	   */
	  public void getOracleLocale(String name){
		  GtValue val = Utils.getValueTrim(oraclePlugin.interaction.getWizard(), name);
			  
		  target.oracle_locale = null;
		  if(val != null){
			  String tmp = val.getStringValue().trim();
		  	  if(tmp.length() > 0){
		  		  target.oracle_locale = tmp;
		  	  }
		  }
	  }
	    
	  /**
	   * Reads the catalog login and requires a net service (through getCredentials), a username
	   * and a password. The names are suffixed in the disk flow; the array is local, so the suffix
	   * is applied once per call. When updateFlag is set, catalog is replaced by a new object.
	   */
	  private boolean getCatalogCredentials(boolean verboseFlag, boolean updateFlag){
		    
		  String[] UI_NAMES = { "oracle_wiz.catalog_username",
				                "oracle_wiz.catalog_password",
				                "oracle_wiz.catalog_net_service" };
		  
		  isOracleDiskWorkFlow = oraclePlugin.oraBackupConfig.getOracleDiskBackupFlow();
		  
		  if(isOracleDiskWorkFlow){
			  for(int i =0 ; i<UI_NAMES.length; i++)
				  UI_NAMES[i] += "_oracle_disk_flow";
		  }
		  
		  OracleBackupConfig.OracleCredentials creds = null;
		  try{
			  creds = getCredentials(oraclePlugin.interaction, UI_NAMES); 
		  }catch(Exception e){
			  if(verboseFlag){
				  GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), 
						  new Exception(OracleWizardMessages.INVALID_DATABASE_CREDENTIALS));
			  }
			  return false;
		  }
		  
		  if(creds == null ||
		     creds.username == null || 
		     creds.password == null){
		      return false;
		  }
		  
		  if(updateFlag){
			  catalog = creds;
                }
		  
		  return true;
	  }
	    
	    /**
	     * Only the net service is required here; username and password may be null. The three
	     * values are copied into target so its other fields are kept.
	     */
	    private boolean getTargetCredentials(boolean verboseFlag, boolean updateFlag){
	        
	    	String[] UI_NAMES = { "oracle_wiz.db_username",
	        					  "oracle_wiz.db_password",
	        					  "oracle_wiz.db_net_service"
	        					  };
	                
	        OracleBackupConfig.OracleCredentials creds = null;
	        try{
	            creds = getCredentials(oraclePlugin.interaction, UI_NAMES); 
	        }catch(Exception e){
	            if(verboseFlag){
	                GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), 
	                                new Exception(OracleWizardMessages.INVALID_DATABASE_CREDENTIALS)); 
	            }
	            return false;
	        }
	        
	        if(creds == null){
	            return false;
	        }
	        
	        if(updateFlag){
	            target.username = creds.username;
	            target.password = creds.password;
	            target.net_service = creds.net_service;
	        }
	        
	        return true;
	    }
	    
	    /**
	     * Expects exactly three names, in the order username, password, net service; any other
	     * length returns null. A missing or empty net service also returns null, whatever the
	     * other two fields hold.
	     */
	    static OracleBackupConfig.OracleCredentials getCredentials(RemoteAgentWizardInteractionApi interaction,
	                                              String[] UI_Names) {
	        
	        String tmpusername = null;
	        String tmpuserpar = null;
	        String tmpnet_service = null;
	        
	        if (UI_Names.length != 3) {
	            return null;
	        }
	        
	        GtValue val = null;
	        
	        val = Utils.getValue(interaction.getWizard(), UI_Names[0]);
	        
	        tmpusername = (val != null) ? val.getStringValue() : null;
	        
	        val = Utils.getValue(interaction.getWizard(), UI_Names[1]);
	        tmpuserpar = (val != null) ? val.getStringValue() : null;
	        
	        val = Utils.getValue(interaction.getWizard(), UI_Names[2]);
	        tmpnet_service = (val != null) ? val.getStringValue() : null;
	        
	        if ((tmpnet_service == null) || (tmpnet_service.length() == 0)) {
	            return null;
	        }
	        
	        OracleBackupConfig.OracleCredentials creds = new OracleBackupConfig.OracleCredentials();
	        
	        creds.username = tmpusername;
	        creds.password = tmpuserpar;
	        creds.net_service = tmpnet_service;
	        
	        return creds;
	    }
	    
	    /**
	     * Silent check used to enable Next: the home must be set, then the fields for the chosen
	     * auth mode. For an OracleDiskOracleHomePage instance this version returns false once the
	     * home is present.
	     */
	    boolean isMandatoryFieldSet(){
	    	
	    	if(getOracleHome(getComponentName("oracle_wiz.oracle_home"), false, false)==false){
	    		return false;
	        }
	        
	        if(!(this instanceof OracleDiskOracleHomePage)){
	        	if(useOSAuth){
	        		return getOSAuthCredential(false, false);
	        	} else {
	        		return getTargetCredentials(false, false);
	        	}
	        } else return false;
	    }
	
	    
	    /**
	     * The constant hash is consistent with equals, since pages that are equal always share it.
	     */
	    @Override
	    public int hashCode(){
	        return 42;
	    }
	
	    /**
	     * Pages are equal when their target credentials and catalog flags match, and their
	     * catalogs too when a catalog is used. useOSAuth and the RAC flags are not compared.
	     */
	    @Override
	    public boolean equals(Object obj){
	        if(obj==null){
	            return false;
	        }
	        
	        if(!(obj instanceof OracleHomePage)){
	            return false;
	        }
	        
	        OracleHomePage other = (OracleHomePage)obj;
	        
	        if(!other.target.equals(target) ||
	            other.useCatalog != useCatalog){
	            
	            return false;
	        }
	        
	        if(other.useCatalog){
	            return other.catalog.equals(catalog);
	        }
	        
	        return true;
	    }
	    
	    /**
	     * In the disk flow the suffix is appended; for example, "oracle_wiz.tns_admin" becomes
	     * "oracle_wiz.tns_admin_oracle_disk_flow".
	     */
	    String getComponentName(String baseName){
	    	
	    	String newComponentName = baseName;
	    	
	    	if(isOracleDiskWorkFlow){
	    		newComponentName += "_oracle_disk_flow";
	    	}
	    	
	    	return newComponentName;
	    	
	    }
	    
	    /**
	     * If the OS cannot be detected, the host is treated as non-Windows, which makes OS
	     * authentication the default in populateNewValues.
	     */
	    static boolean isWindowsOS(RemoteAgentWizardInteractionApi interaction){
	    	FsUtils fs = new FsUtils(interaction);
			boolean isWinOS = false;
			try {
				isWinOS = fs.isWindowOS();
			} catch (Exception e) {
				return false;
			}
			return isWinOS;
	    }
	    
	    /**
	     * OS login needs a non-empty OS username (read through getValueTrim) and a non-empty SID
	     * (read through getValue). When updateFlag is set, both are stored in target.
	     */
	    boolean getOSAuthCredential(boolean verboseFlag, boolean updateFlag){
	    	
	    	String tmp_os_username = null;
	    	String tmp_oracle_sid = null;
	    	
	    	GtValue val = Utils.getValueTrim(oraclePlugin.interaction.getWizard(), getComponentName("oracle_wiz.os_username"));
				  
		    if (val==null)
			  return false; 
		    
		    tmp_os_username = val.getStringValue();
			  
		    if((tmp_os_username == null) ||
		       (tmp_os_username.length() == 0)){
		        
		    	if(verboseFlag){
		    		GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(),
		    								  new Exception(OracleWizardMessages.INVALID_OS_CREDENTIALS));
		    	}
		        return false;
		    }
		    
		    val = null;
		    
		    val = Utils.getValue(oraclePlugin.interaction.getWizard(), getComponentName("oracle_wiz.oracle_sid"));
			  
		    if(val==null)
			    return false;
		    
		    tmp_oracle_sid = val.getStringValue();
			    
		    if((tmp_oracle_sid == null)||
		       (tmp_oracle_sid.length() == 0)){
		    	if(verboseFlag){
		    		GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(),
		                                      new Exception(OracleWizardMessages.INVALID_OS_CREDENTIALS));
		    	}
		    	return false;
		    }
		    
		    val = null;
		    if(updateFlag){
		    	target.OS_username = tmp_os_username;
		    	
		    	if((tmp_oracle_sid != null) && (tmp_oracle_sid.length() != 0))
		    		target.oracle_sid = tmp_oracle_sid;
		    }
	    	return true;
	    }
	    
	    /**
	     * Runs local home discovery; on failure a dialog is shown and null is returned.
	     */
	    OracleHome[] getOraHomeArray(){
	    	
	    	OracleHome[] oracleHomeArray = null;
	    	
	    	try{
	    		oracleHomeArray = oraUtils.oraHomeDiscovery();
	    	}catch(Exception e){
	    		GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), e);
	    	}
	    	
	    	return oracleHomeArray;
	    }
	    
	    /**
	     * Fills the combo with the SID names of the home whose path matches; if several homes
	     * match, the last one wins. When no home matches or it has no SIDs, the combo gets a
	     * single empty entry, so sidList is never null and the combo is always updated.
	     */
	    static void populateOracleSIDs(RemoteAgentWizardInteractionApi interaction,
	    		OracleHome[] oracleHomeArray, String oracleHomePath, String fieldToPopulate){
	    	
	    	OraSID[] oraSIDs = null;
	    	List<String> sids = new ArrayList<String>();
	    	String[] sidList = null;
	    	String[] nullArray = { "" };
	    	
	    	if(oracleHomeArray != null && oracleHomePath != null && Utils.isNullEmptyString(oracleHomePath) == false){
	    		for(OracleHome home : oracleHomeArray){
	    			if(Utils.compare(oracleHomePath, home.getPath())){
	    				oraSIDs = home.getSIDs();
	    			}
	    		}
	    		
	    		if(oraSIDs != null){
	    			for(OraSID oraSID : oraSIDs){
	    				sids.add(oraSID.getName());
	    			}
	    		}
	    	}
	    	
	    	sidList = (sids.isEmpty()) ? nullArray : sids.toArray(new String[0]);
	    	if(sidList != null){
	    		Utils.updateValuesForComboBox(interaction.getWizard(), 
	    				fieldToPopulate, sidList);
	    	}
	    }
}
