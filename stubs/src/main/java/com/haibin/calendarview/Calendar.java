/* Stand-in for haibin CalendarView (not served here): only the members this app calls. */
package com.haibin.calendarview;

import android.icu.util.ChineseCalendar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

/** One day of the calendar (month 1-12), with its optional marks (schemes). */
public class Calendar implements Serializable, Comparable<Calendar> {
    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private int year;
    private int month;
    private int day;
    private String scheme;
    private int schemeColor;
    private List<Scheme> schemes;
    private String lunar;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
        lunar = null;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
        lunar = null;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
        lunar = null;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public void addScheme(Scheme scheme) {
        if (schemes == null) schemes = new ArrayList<>();
        schemes.add(scheme);
    }

    public void addScheme(int schemeColor, String scheme) {
        addScheme(new Scheme(schemeColor, scheme));
    }

    public boolean hasScheme() {
        return (schemes != null && !schemes.isEmpty()) || (scheme != null && !scheme.isEmpty());
    }

    /** Copies the marks of another calendar of the same day onto this one. */
    void mergeScheme(Calendar other) {
        scheme = other == null ? null : other.scheme;
        schemeColor = other == null ? 0 : other.schemeColor;
        schemes = other == null ? null : other.schemes;
    }

    /** The Chinese lunar date: the month name on its first day ("正月"), else the day ("初五", "廿三"). */
    public String getLunar() {
        // In this stub the lunar text is worked out here on the first call, using ICU's
        // ChineseCalendar (Android API 24 and up), and cached until a date setter clears it. The
        // haibin library instead fills this field itself while it lays out a month.
        if (lunar == null) {
            ChineseCalendar cc = new ChineseCalendar(new GregorianCalendar(year, month - 1, day).getTime());
            int lunarDay = cc.get(ChineseCalendar.DAY_OF_MONTH);
            if (lunarDay == 1) {
                lunar = (cc.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + LUNAR_MONTHS[cc.get(ChineseCalendar.MONTH)];
            } else if (lunarDay <= 10) {
                lunar = "初" + DIGITS[lunarDay - 1];
            } else if (lunarDay < 20) {
                lunar = "十" + DIGITS[lunarDay - 11];
            } else if (lunarDay == 20) {
                lunar = "二十";
            } else if (lunarDay < 30) {
                lunar = "廿" + DIGITS[lunarDay - 21];
            } else {
                lunar = "三十";
            }
        }
        return lunar;
    }

    long key() {
        return year * 10000L + month * 100L + day;
    }

    @Override
    public int compareTo(Calendar o) {
        return Long.compare(key(), o.key());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && ((Calendar) o).key() == key();
    }

    @Override
    public int hashCode() {
        return (int) key();
    }

    /** "yyyyMMdd", the key setSchemeDate's map uses. */
    @Override
    public String toString() {
        return year + "" + (month < 10 ? "0" + month : month) + (day < 10 ? "0" + day : day);
    }

    public static final class Scheme implements Serializable {
        private int shcemeColor;
        private String scheme;

        public Scheme() {
        }

        public Scheme(int shcemeColor, String scheme) {
            this.shcemeColor = shcemeColor;
            this.scheme = scheme;
        }
    }
}
