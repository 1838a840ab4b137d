// Stand-in for the host's GtUtils: shared date formatters for GtValue times.
package COM.ralvarex.gwt.gtpanel;

import COM.ralvarex.gst.GtValue;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GtUtils {
    public static final FieldPosition EMPTY_FIELD_POSITION = new FieldPosition(0);
    public static final TimeFormatter dateTimeFormatter = new TimeFormatter("MM/dd/yyyy hh:mm:ss a");
    public static final TimeFormatter dateOnlyFormatter = new TimeFormatter("MM/dd/yyyy");

    /** Formats a time value (seconds) or, for other kinds, the value's text. */
    public static class TimeFormatter {
        private final String pattern;

        TimeFormatter(String pattern) { this.pattern = pattern; }

        public StringBuffer formatDate(GtValue v, StringBuffer to, FieldPosition pos) {
            if (v == null) return to;
            if (v.getType() != 10) return to.append(v);
            return new SimpleDateFormat(pattern).format(new Date(v.getTimeValue() * 1000), to, pos);
        }
    }
}
