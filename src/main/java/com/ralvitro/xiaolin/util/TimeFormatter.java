/*
 * Turns the server's time strings into display text. Both public methods go through toDate, which
 * reads the text as a positive long and decides by its size whether it is seconds or milliseconds.
 * Anything that gives no date goes to plain, which blanks numeric text and returns other text
 * unchanged. format picks a relative phrase for times under a day old, and a date otherwise.
 */
package com.ralvitro.xiaolin.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's times (Unix seconds as a string; milliseconds are accepted too) for the joke
 * rows and the joke detail. Text that is not a number is shown as it is.
 */
public final class TimeFormatter {

    /** Short form for a list row: "刚刚", "N分钟前", "N小时前", then "MM-dd HH:mm" or "yyyy-MM-dd". */
    public static String format(String time) {
        // A null, non-numeric or non-positive input ends here. For example, "0" gives "" and "昨天"
        // stays "昨天".
        Date date = toDate(time);
        if (date == null)
            return plain(time);
        // A time in the future gives a negative ago, so all three relative cases below are skipped
        // and it is shown as a date.
        long ago = System.currentTimeMillis() - date.getTime();
        if (ago >= 0 && ago < 60 * 1000L)
            return "刚刚";
        if (ago >= 0 && ago < 60 * 60 * 1000L)
            return (ago / (60 * 1000L)) + "分钟前";
        if (ago >= 0 && ago < 24 * 60 * 60 * 1000L)
            return (ago / (60 * 60 * 1000L)) + "小时前";
        // The year is compared as formatted text in the default time zone, so anything older than
        // a day but in the current year drops the year.
        SimpleDateFormat year = new SimpleDateFormat("yyyy", Locale.US);
        if (year.format(date).equals(year.format(new Date())))
            return new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(date);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /** Full form for the joke detail: "yyyy-MM-dd HH:mm". */
    public static String formatTime(String time) {
        Date date = toDate(time);
        if (date == null)
            return plain(time);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(date);
    }

    /** A time that is no date: "" for none or a number not above 0, else the text itself. */
    private static String plain(String time) {
        // The pattern also matches an empty or blank string and any run of digits too long for a
        // long, so all of these give "" and not the raw text.
        if (time == null || time.trim().matches("-?[0-9]*"))
            return "";
        return time;
    }

    /**
     * Returns null for null, for text that Long.parseLong rejects after trimming, and for values
     * of 0 or below.
     */
    private static Date toDate(String time) {
        if (time == null)
            return null;
        try {
            long value = Long.parseLong(time.trim());
            if (value <= 0)
                return null;
            // Below 10^11 it is seconds (up to the year 5138), above it milliseconds.
            return new Date(value < 100000000000L ? value * 1000L : value);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
