package com.yy.base.utils;

public class YYImageUtils {
    /**
     * The suffix that asks the image server for a small thumbnail.
     */
    public static String getThumbSmall() {
        // Begins with '?', so it forms the whole query of the url it ends.
        return "?x-oss-process=image/resize,m_fill,w_150,h_150";
    }
}
