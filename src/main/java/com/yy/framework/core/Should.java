/*
 * A guard that throws IllegalStateException with the given message when the value is null.
 */
package com.yy.framework.core;

public class Should {

    public static void notNull(Object value, String message) {
        if (value == null) {
            throw new IllegalStateException(message);
        }
    }
}
