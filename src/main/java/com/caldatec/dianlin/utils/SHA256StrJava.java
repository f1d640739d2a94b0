package com.caldatec.dianlin.utils;

public class SHA256StrJava {

    /**
     * The SHA-256 of the UTF-8 bytes of s, as 64 lower-case hex digits.
     */
    public static String getSHA256StrJava(String s) {
        return MD5Util.hex("SHA-256", s);
    }
}
