/*
 * Notification listener that logs every notification posted or removed, with its package, key,
 * post time, ticker text, title and text, and that can clear all notifications. The system calls
 * onListenerConnected once listener access is granted and the service is bound. That call stores
 * the instance in a static field, which getInstance and clearAllNotifications read.
 */
package com.melnetec.superclean.service;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.common.android.library_common.util.DebugLog;

public class CwListenerService extends NotificationListenerService {

    /**
     * Null until the listener connects; shared with other code through getInstance.
     */
    private static CwListenerService instance;


    /**
     * A null notification record logs nothing; a missing notification or extras bundle only
     * shortens the entry.
     */
    private void logNotification(StatusBarNotification sbn) {

        if (null != sbn) {

            StringBuffer sb = new StringBuffer();

            sb.append("pkgName = " + sbn.getPackageName()+"\n");

            sb.append("key = " + sbn.getKey()+"\n");

            sb.append("postTime = " + sbn.getPostTime()+"\n");

            Notification notification = sbn.getNotification();

            if (null != notification) {

                sb.append("tickerText = " + notification.tickerText+"\n");

                Bundle bundle = notification.extras;

                if (null != bundle) {

                    sb.append("bundle.title = " + bundle.getString(Notification.EXTRA_TITLE)+"\n");

                    sb.append("bundle.text = " + bundle.getString(Notification.EXTRA_TEXT)+"\n");

                }
            }

            DebugLog.log("通知信息 = " + sb);
        }
    }


    public static CwListenerService getInstance() {
        return instance;
    }



    @Override
    public void onListenerConnected() {
        super.onListenerConnected();

        DebugLog.log("onListenerConnected");
        instance = this;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);

        DebugLog.log("onNotificationPosted");

        logNotification(sbn);


    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);

        DebugLog.log("onNotificationRemoved");

        logNotification(sbn);

    }


    /**
     * Acts through the stored connected instance rather than this object, and does nothing before
     * a connection has been made.
     */
    public void clearAllNotifications() {
        NotificationListenerService listener = instance;
        if (null != listener) {
            listener.cancelAllNotifications();
        }
    }
}
