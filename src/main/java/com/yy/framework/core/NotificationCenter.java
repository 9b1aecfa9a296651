/*
 * Delivers a Notification to every observer registered under its id, through one shared global
 * instance. Registration and lookup hold the instance lock. Each id's list is copy-on-write, so
 * notify loops over a snapshot outside the lock, and an observer may register others during
 * delivery without a concurrent-modification error.
 */
package com.yy.framework.core;

import android.util.SparseArray;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 按 id 分发通知给注册的观察者
 */
public class NotificationCenter {
    private static final NotificationCenter sGlobalInstance = new NotificationCenter();

    private final SparseArray<List<INotify>> mObservers = new SparseArray<>();

    public static NotificationCenter getGlobalInstance() {
        return sGlobalInstance;
    }

    public synchronized void registerObserver(int id, INotify observer) {
        List<INotify> list = mObservers.get(id);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            mObservers.put(id, list);
        }
        // Registering the same observer twice for one id keeps a single entry, so that observer is
        // notified once.
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public void notify(Notification notification) {
        List<INotify> list;
        synchronized (this) {
            list = mObservers.get(notification.id);
        }
        if (list != null) {
            for (INotify observer : list) {
                observer.notify(notification);
            }
        }
    }
}
