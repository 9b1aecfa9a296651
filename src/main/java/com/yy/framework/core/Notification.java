/*
 * An immutable pair of an integer id and an arbitrary body. obtain builds a fresh instance on
 * every call and reuses nothing.
 */
package com.yy.framework.core;

public class Notification {
    public final int id;
    public final Object body;

    private Notification(int id, Object body) {
        this.id = id;
        this.body = body;
    }

    public static Notification obtain(int id, Object body) {
        return new Notification(id, body);
    }
}
