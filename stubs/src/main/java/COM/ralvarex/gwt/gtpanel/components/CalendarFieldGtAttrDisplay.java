// Stand-in for the host's CalendarFieldGtAttrDisplay: the calendar component and the date range it
// reports with dataChanged when the shown period changes.
package COM.ralvarex.gwt.gtpanel.components;

import COM.ralvarex.gst.GtValueList;

import java.util.Calendar;
import java.util.Date;

public class CalendarFieldGtAttrDisplay {
    private final String name;

    public CalendarFieldGtAttrDisplay(String name) { this.name = name; }

    public String getName() { return name; }

    /** A whole-day range [start day 00:00, end day 23:59:59.999]; the handler answers one value a day. */
    public static class CalendarDateRange {
        private final long start, end;
        private GtValueList values;

        /** Times in ms; start is moved to the start of its day, end to the end of its day. */
        public CalendarDateRange(long startMs, long endMs) {
            start = dayStart(startMs);
            end = dayStart(endMs) + 86_400_000L - 1;
        }

        public Date getStartDate() { return new Date(start); }
        public long getStartTime() { return start; }
        public long getEndTime() { return end; }

        /** Whole calendar days from a to b (0 for the same day). */
        public int countDaysBetween(Date a, Date b) {
            return (int) Math.round((dayStart(b.getTime()) - dayStart(a.getTime())) / 86_400_000.0);
        }

        public int getDaysBetween() { return countDaysBetween(new Date(start), new Date(end)); }

        /** One entry per day of the range (shown as the day's icon). */
        public void setValues(GtValueList values) { this.values = values; }
        public GtValueList getValues() { return values; }

        private static long dayStart(long ms) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(ms);
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            return c.getTimeInMillis();
        }
    }
}
