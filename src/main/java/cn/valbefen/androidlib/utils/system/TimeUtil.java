package cn.valbefen.androidlib.utils.system;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as "yyyy-MM-dd" text and times of day as "HH:mm", in the device's time zone.
 */
public class TimeUtil {

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * Today, e.g. "2024-03-21".
     */
    public static String getCurDate() {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(new Date());
    }

    /**
     * The date days after date: ("2024-03-31", 1) gives "2024-04-01".
     */
    public static String getAfterDate(String date, int days) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        try {
            // Parsing is lenient by default, so "2024-02-30" is read as 1 March.
            calendar.setTime(format.parse(date));
        } catch (ParseException e) {
            throw new IllegalArgumentException(date, e);
        }
        // Adding to DAY_OF_MONTH carries over months and years, and a negative days value moves
        // back.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format.format(calendar.getTime());
    }

    /**
     * Millis of the time "HH:mm" on date "yyyy-MM-dd".
     */
    public static long getTimeByHourAndMinutes(String date, String time) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN + " HH:mm", Locale.getDefault());
        try {
            // The time is read in the device's time zone and returned as millis since the epoch.
            return format.parse(date + " " + time).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(date + " " + time, e);
        }
    }
}
