package com.drataro.opensdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Chain times are UTC, so both directions use UTC.
 */
public class DateUtils {

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /**
     * Text after the pattern (e.g. ".500" milliseconds) is ignored; text that does not parse
     * gives 0.
     */
    public static long parseDate(String date, String pattern) {
        try {
            return format(pattern).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String formatDate(long time, String pattern) {
        return format(pattern).format(time);
    }
}
