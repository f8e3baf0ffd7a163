/*
 * Converts between epoch milliseconds and text in the yyyy-MM-dd pattern, or in yyyy-MM-dd HH:mm
 * when isPreciseTime is true. It uses the default time zone and builds a new formatter on each
 * call, so no formatter is shared between threads.
 */
package com.bz.bangzhu.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时间戳与日期字符串互转，isPreciseTime为true时精确到分钟
 */
public class DateFormatUtils {

    private static final String DATE_FORMAT_PATTERN_YMD = "yyyy-MM-dd";
    private static final String DATE_FORMAT_PATTERN_YMD_HM = "yyyy-MM-dd HH:mm";

    public static String long2Str(long timestamp, boolean isPreciseTime) {
        return new SimpleDateFormat(isPreciseTime ? DATE_FORMAT_PATTERN_YMD_HM : DATE_FORMAT_PATTERN_YMD, Locale.CHINA).format(timestamp);
    }

    public static long str2Long(String dateStr, boolean isPreciseTime) {
        try {
            // Text that does not fit the pattern yields 0, for example a date without the time
            // part when isPreciseTime is true. parse reads from the start of the string, so extra
            // trailing text is ignored.
            return new SimpleDateFormat(isPreciseTime ? DATE_FORMAT_PATTERN_YMD_HM : DATE_FORMAT_PATTERN_YMD, Locale.CHINA).parse(dateStr).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
