package com.yy.base.utils;

public class FileUtils {
    private static final int MAX_NAME_LENGTH = 120;

    /**
     * A file name safe on disk made from any string (e.g. a url): every character outside
     * [A-Za-z0-9._-] becomes '_'; a long result keeps its tail behind the hash of the whole.
     */
    public static String fixFileName(String name) {
        // A null name gives an empty name.
        if (name == null) {
            return "";
        }
        String fixed = name.replaceAll("[^A-Za-z0-9._-]", "_");
        if (fixed.length() > MAX_NAME_LENGTH) {
            // A long name becomes the hex hash of the original, then '_', then its last 60
            // characters, at most 69 in all.
            fixed = Integer.toHexString(name.hashCode()) + "_" + fixed.substring(fixed.length() - MAX_NAME_LENGTH / 2);
        }
        return fixed;
    }
}
