/*
 * String helpers that accept null: null counts as empty, two nulls compare equal ignoring case,
 * and null bytes decode to an empty string.
 */
package com.yy.base.utils;

import java.nio.charset.StandardCharsets;

public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static String byteToStringUtf8(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }
}
