/*
 * Turns milliseconds since the epoch into text in several fixed patterns, and parses an HTTP date
 * back into milliseconds. Each call builds its own SimpleDateFormat, so threads share no formatter
 * state. Formatted output uses the device's default time zone.
 */
package com.sylevel.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time text.
 */
public class FormatUtil {

    /** The ms of an HTTP date ("EEE, dd MMM yyyy HH:mm:ss zzz"), or -1 when missing or unreadable. */
    public static long formatDateTime(String httpDate) {
        // Null is answered here before parsing, because SimpleDateFormat.parse throws on a null
        // string instead of returning.
        if (httpDate == null) {
            return -1;
        }
        try {
            // English names are needed to read the weekday and month abbreviations whatever the
            // device's language; zzz reads the zone, such as GMT, so the result is an absolute
            // instant.
            return new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH).parse(httpDate).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    private static String format(String pattern, long time) {
        // The patterns passed in contain only numbers and separators, so Locale.CHINA does not
        // change the words of the output.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String formatDateTimeYMD(long time) {
        return format("yyyy-MM-dd", time);
    }

    public static String formatDateTimeYMD3(long time) {
        return format("yyyy.MM.dd", time);
    }

    public static String formatDateTimeYMDHI(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    public static String formatDateTimeYMDHIS(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    public static String formatDateTimeYMDHIS2(long time) {
        return format("yyyy/MM/dd HH:mm:ss", time);
    }

    public static String formatDateTimeMD(long time) {
        return format("MM-dd", time);
    }

    public static String formatDateTimeHI(long time) {
        return format("HH:mm", time);
    }
}
