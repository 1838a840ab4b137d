/*
 * Keeps one current timestamp in epoch milliseconds and tracks the earliest and latest positive
 * timestamp set since the last reset.
 */
package COM.ralvarex.remagents.db2ra.recover;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DB2RecTimes
{
  private DB2RecPageUtil util = null;
  
  private long timestamp;
  
  private long earliestTime;
  private long latestTime;
  
  public DB2RecTimes()
  {
    util = new DB2RecPageUtil();
    
    resetTimestamp();
  }
  
  public long getTimestamp()
  {
    return (timestamp);
  }
  
  public String getTimestampAsString()
  {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
    String sDate = null;
    try
    {
      Date date = new Date(timestamp);
      sDate = sdf.format(date);
    }
    catch(Exception e)
    {
      return null;
    }

    return sDate;
  }
  
  public void setTimestamp(long newTimestamp)
  {
    timestamp = newTimestamp;
    
    // Zero or negative values, including the 0 a failed string parse yields, change the current
    // timestamp but never the range.
    if(timestamp > 0)
    {
      if(earliestTime > timestamp)
      {
	earliestTime = timestamp;
      }
      if(latestTime < timestamp)
      {
	latestTime = timestamp;
      }
    }
  }
  
  public void setTimestamp(String dateStr)
  {
    // Parse the leading yyyyMMddHHmmss part of the string
    long time = util.getTimeFromDateString(dateStr);
    
    setTimestamp(time);
  }
  
  public long getEarliestTime()
  {
    return earliestTime;
  }
  
  public long getLatestTime()
  {
    return latestTime;
  }
  
  /**
   * The Long.MAX_VALUE and Long.MIN_VALUE sentinels make the first positive timestamp become both
   * earliest and latest. Until one arrives, the getters return these sentinels.
   */
  public void resetTimestamp()
  {
    timestamp = 0;
    earliestTime = Long.MAX_VALUE;
    latestTime = Long.MIN_VALUE;
  }
}
