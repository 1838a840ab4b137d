/*
 * Helper routines for the recovery pages. They copy attribute values into a RapVal entry, and they
 * convert between epoch milliseconds and either 14-digit yyyyMMddHHmmss strings or DB2's
 * dash-and-dot timestamp form. Parsing and formatting use SimpleDateFormat in the default time
 * zone.
 */
package COM.ralvarex.remagents.db2ra.recover;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.remagents.common.RapVal;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DB2RecPageUtil
{
  /**
   * Copies every value of every attribute except object_type into the entry, calling setValue for
   * each value when replace is true and addValue otherwise.
   */
  public void processOptions(GtAttrList list, RapVal.RapValEntry rapValEntry, boolean replace)
  {
    for(int i = 0; i < list.size(); i++)
    {
      String param = list.elementAt(i).getName();
      if (!param.equals("object_type"))
      {
        int size = list.elementAt(i).getValueList().size();
        for (int j = 0; j < size; j++) {
          String pval = list.elementAt(i).getValueList().get(j).getStringValue();
          if (replace == true) {
            rapValEntry.setValue(param, pval);
          } else {
            rapValEntry.addValue(param, pval);
          }
        }
      }
    }
  }

  /**
   * Takes the first 14 characters; a shorter string throws StringIndexOutOfBoundsException.
   */
  public String getTimeStringFromBackupName(String backupStr)
  {
    return backupStr.substring(0, "yyyyMMddHHmmss".length());
  }

  public long getTimeFromDateString(String dateStr)
  {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
    // The truncation sits outside the try, so input under 14 characters throws instead of
    // returning 0.
    String roundDateStr = dateStr.substring(0, "yyyyMMddHHmmss".length());
    long time = 0;
    try
    {
      Date date = sdf.parse(roundDateStr);
      time = date.getTime();
    }
    catch(Exception e)
    {
      // A parse failure is only printed, and the method then returns 0.
      e.printStackTrace();
    }
    return time;
  }
  
  /**
   * Removing every non-digit turns "yyyy-MM-dd-HH.mm.ss.ffffff" into 20 digits;
   * getTimeFromDateString keeps the first 14 and drops the fractional seconds.
   */
  public long getTimeFromDB2DateString(String dateStr)
  {
    // strip non numeric characters
    String fixDateStr = dateStr.replaceAll("[^\\d]", "");
    
    return getTimeFromDateString(fixDateStr);
  }

  public String getDateStringFromTime(long time)
  {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
    String roundedDateStr = null;
    try
    {
      Date date = new Date(time);
      String dateStr = new String(sdf.format(date));
      roundedDateStr = dateStr.substring(0, "yyyyMMddHHmmss".length());
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    return roundedDateStr;
  }
  
  /**
   * Produces the dash-and-dot form that getTimeFromDB2DateString reads back, accurate to the
   * second.
   */
  public String getDB2FormatDateStringFromTime(long time)
  {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss");
    String dateStr = null;
    try
    {
      Date date = new Date(time);
      dateStr = new String(sdf.format(date));

    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    return dateStr;
  }
}
