package com.caldatec.dianlin.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date strings from the server are "yyyy-MM-dd HH:mm:ss" (also accepted: "yyyy-MM-dd HH:mm",
 * "yyyy-MM-dd", or epoch milliseconds).
 */
public class TimeUtil {

    private static final String[] INPUT_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    private static Date parse(String date) {
        if (date == null) {
            return null;
        }
        String s = date.trim();
        if (s.matches("\\d{11,}")) {
            return new Date(Long.parseLong(s));
        }
        for (String pattern : INPUT_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            try {
                return format.parse(s);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * The date reformatted with pattern; "" for null, the input itself when it cannot be parsed.
     */
    public static String formatDateOrder(String date, String pattern) {
        if (date == null) {
            return "";
        }
        Date d = parse(date);
        return d == null ? date : format(d, pattern);
    }

    public static String formatDate(String date) {
        return formatDateOrder(date, "yyyy-MM-dd HH:mm");
    }

    public static String formatTimeHM(long millis) {
        return format(new Date(millis), "HH:mm");
    }

    /**
     * The date as "yyyy-MM-dd", or today's date when it is empty or cannot be parsed.
     */
    public static String getCurrentDate(String date) {
        Date d = parse(date);
        return format(d == null ? new Date() : d, "yyyy-MM-dd");
    }

    /**
     * Parses date with pattern, moves the calendar field by offset and formats it with pattern
     * again; "" when the date cannot be parsed.
     */
    public static String getStringByOffset(String date, String pattern, int calendarField, int offset) {
        if (date == null) {
            return "";
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(date.trim()));
            calendar.add(calendarField, offset);
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            return "";
        }
    }
}
