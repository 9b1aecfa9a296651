/*
 * Receives each Notification that is dispatched to an id this observer registered for.
 */
package com.yy.framework.core;

public interface INotify {
    void notify(Notification notification);
}
