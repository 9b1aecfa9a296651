package com.yy.appbase.push;

/**
 * What cancelling a shown push needs; travels as JSON in the tap intent ({@link NotificationManager#NOTIFY_ID_INFO}).
 */
public class NotifyIdInfo {
    /**
     * The same int is passed to notify and cancel and used as the tap PendingIntent's request
     * code.
     */
    private int id;

    public NotifyIdInfo(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
