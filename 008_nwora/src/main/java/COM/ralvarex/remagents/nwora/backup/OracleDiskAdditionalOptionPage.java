/*
 * Disk-backup variant of the additional options page, supplying the disk-specific steps for
 * reading, checking and storing RMAN options. Basic options come from the parallelism and
 * delete-expired-backup fields. The advanced attribute list gets NSR_SERVER, NSR_CLIENT and
 * ORACLE_BACKUP_TYPE set to DISK. Checks require numbered pools to be used in order starting from
 * 1, and NSR_DATA_VOLUME_POOL to match the target pool when one is available. Each failed check
 * shows a dialog and returns false.
 */
package COM.ralvarex.remagents.nwora.backup;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.nwora.common.OracleWizardMessages;

import java.text.MessageFormat;

/**
*  Additional options page for Oracle backups to disk
*/
class OracleDiskAdditionalOptionPage extends AdditionalOptionPage
{
	public OracleDiskAdditionalOptionPage(Object plugin)
	{
		super(plugin);
	}

	void setConfig()
	{
    	// Writes whatever basic_opts and adv_opts currently hold, so both need to have been built
    	// first.
    	oraclePlugin.oraBackupConfig.setRMANOptions(basic_opts);
    	setConfig(adv_opts);
	}
	
	boolean validateNumRanges()
	{
		try 
	    {
	    	// The value itself is discarded; the check passes unless Utils.getValue throws, and a
	    	// thrown exception is shown unchanged.
	    	Utils.getValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.oracle_disk_add_data_opt_parallelism");
	    	return true;
	    }
		catch (Exception e)
		{
			GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), e);
			return false;
		}
	}
	
	boolean validatePoolSequence(GtAttrList al)
	{
		GtAttr pool1 = al.findAttr("NSR_DATA_VOLUME_POOL1");
		GtAttr pool2 = al.findAttr("NSR_DATA_VOLUME_POOL2");
		GtAttr pool3 = al.findAttr("NSR_DATA_VOLUME_POOL3");
		
		// 1 means POOL1 is absent, 2 means POOL2 is absent, and 3 means both are absent while
		// POOL3 is set. For example, POOL2 plus POOL3 gives 1, POOL1 plus POOL3 gives 2, POOL2
		// alone gives 1, and POOL1 alone or no pool gives 0.
		int poolMissing = 0;
		if(pool3 != null)
		{
			if(pool1 == null && pool2 == null)	poolMissing = 3;
			else if(pool1 == null)  			poolMissing = 1;
			else if(pool2 == null)				poolMissing = 2;
		}
		else
		{
			if(pool2 != null)
			{
				if(pool1 == null)	poolMissing = 1;		
			}	
		}
		
		if(poolMissing > 0)
		{
			switch(poolMissing)
			{
				case 1:
					GwtDialog.messageDialog(
					   	oraclePlugin.interaction.getServiceProvider(), MessageFormat.format(
					    OracleWizardMessages.POOL_NUM_IN_SEQUENCE, "NSR_DATA_VOLUME_POOL1"));
					break;
					
				case 2:
					GwtDialog.messageDialog(
					    oraclePlugin.interaction.getServiceProvider(), MessageFormat.format(
					    OracleWizardMessages.POOL_NUM_IN_SEQUENCE, "NSR_DATA_VOLUME_POOL2"));
					break;
					
				case 3:
					GwtDialog.messageDialog(
					            oraclePlugin.interaction.getServiceProvider(), MessageFormat.format(
					            OracleWizardMessages.POOL_NUM_IN_SEQUENCE, "NSR_DATA_VOLUME_POOL1 and NSR_DATA_VOLUME_POOL2"));
					break;
			}
			// Only one gap is reported for each call, always the lowest missing pool or pools.
			return false;
		}

		return true;
	}

	OracleBackupConfig.RMANOptionsBasic getBasicOptions() throws Exception
	{
        OracleBackupConfig.RMANOptionsBasic opts = new OracleBackupConfig.RMANOptionsBasic();
        
        GtValue val = Utils.getValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.oracle_disk_add_data_opt_parallelism");
        // When the field is absent, one channel is used.
        opts.numChannels = (val == null) ? 1 : val.getIntValue();
        
        val =  Utils.getValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.delete_expried_backup_oracle_disk_flow");
        opts.deleteExpiredBackups = val.getBooleanValue();
                
        return opts;
	}
	
	String getTargetPoolValue()
	{
		String result = null;
		
		// Without an available target pool the result is null, which turns off the consistency
		// check in validatePoolValues.
		if(Utils.isTargetPoolAvailable(oraclePlugin.interaction))
		{
			GtValue val = Utils.getValue(oraclePlugin.interaction.getWizard(), "wizard_base.Pool");
			if(val != null)
			{
				result = val.getStringValue();
			}
		}
		
		return result;
	}
	
	boolean validatePoolValues(GtAttrList al)
	{
		String targetPool = getTargetPoolValue();
		
		if(targetPool != null)
		{
			GtAttr nsrDataVolumePool = al.findAttr("NSR_DATA_VOLUME_POOL");
			// A missing attribute, value list or first value all count as inconsistent with the
			// target pool.
			if(nsrDataVolumePool == null || nsrDataVolumePool.getValueList() == null || nsrDataVolumePool.getValueList().getFirstValue() == null)
			{
				GwtDialog.messageDialog(oraclePlugin.interaction.getServiceProvider(), MessageFormat.format(
					        OracleWizardMessages.POOL_VALUES_INCONSISTENT, "NSR_DATA_VOLUME_POOL", targetPool));
				return false;
			}
			
			String nsrDataVolumePoolValue = nsrDataVolumePool.getValueList().getFirstValue().getStringValue();
			// Only the first value is compared, and case is ignored, so "Default" matches
			// "default".
			if(!nsrDataVolumePoolValue.equalsIgnoreCase(targetPool))
			{
				GwtDialog.messageDialog(oraclePlugin.interaction.getServiceProvider(), MessageFormat.format(
					        OracleWizardMessages.POOL_VALUES_INCONSISTENT, "NSR_DATA_VOLUME_POOL", targetPool));
				return false;
			}
		}
		
		return true;
	}

	void getServerClientIntoAdvOpt()
	{
    	String client = oraclePlugin.interaction.getRemoteAgentHost();
		// The client is the remote agent host and the server comes from the resource node.
		String server = ((RapResourceNode)oraclePlugin.interaction.getNode()).getServer();

    	adv_opts.otherOptions.addAttr(new GtAttr("NSR_SERVER", new GtValue(server)));
    	
    	// keep an NSR_CLIENT that is already set
    	if(adv_opts.otherOptions.findAttr("NSR_CLIENT") == null)
    		adv_opts.otherOptions.addAttr(new GtAttr("NSR_CLIENT", new GtValue(client)));
	}
	
	void setOracleBackupTypeInAdvOpt()
	{
	    // The backup type is always marked as DISK on this page.
	    adv_opts.otherOptions.addAttr(new GtAttr("ORACLE_BACKUP_TYPE", new GtValue("DISK")));
	}
}
