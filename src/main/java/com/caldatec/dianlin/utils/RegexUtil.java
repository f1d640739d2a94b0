package com.caldatec.dianlin.utils;

import java.util.regex.Pattern;

public class RegexUtil {

    private static final Pattern MOBILE_SIMPLE = Pattern.compile("^1\\d{10}$");
    private static final Pattern MOBILE_EXACT = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern PASSWORD = Pattern.compile("^\\S{6,16}$");

    /**
     * 11 digits starting with 1.
     */
    public static boolean isMobileSimple(CharSequence input) {
        return input != null && MOBILE_SIMPLE.matcher(input).matches();
    }

    /**
     * A mainland mobile number: 1, then 3-9, then 9 digits.
     */
    public static boolean isMobileExact(CharSequence input) {
        return input != null && MOBILE_EXACT.matcher(input).matches();
    }

    /**
     * 6 to 16 characters, no whitespace.
     */
    public static boolean checkPwd(CharSequence input) {
        return input != null && PASSWORD.matcher(input).matches();
    }
}
