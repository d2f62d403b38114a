/*
 * Event carrying one int task id, which the caller picks from either the random per-run TASKID
 * constants or the fixed EVENT codes declared here.
 */
package com.melnetec.superclean.bean.eventtypes;

import com.common.android.library_common.util.event.BaseEvent;

import java.util.UUID;

public class ET_Clean extends BaseEvent {
    /**
     * Hashes of random UUIDs change at every process start, so these ids must not be persisted or
     * sent outside the process.
     */
    public static final int TASKID_REFRESH = UUID.randomUUID().hashCode();
    public static final int TASKID_CLOSE_MENU = UUID.randomUUID().hashCode();
    public static final int TASKID_SHOW_CLEAN_BTN = UUID.randomUUID().hashCode();
    public static final int TASKID_REFRESH_SELECT_SIZE = UUID.randomUUID().hashCode();

    public static final int EVENT_PHONE_CLEAN_SUCCESS = 604;
    public static final int EVENT_RED_PACKET = 605;
    public static final int EVENT_NET_SPEED = 606;
    public static final int EVENT_WE_CHAT_DELETE = 607;
    public static final int EVENT_WE_CHAT_CLEAN_SCAN_CHANGE = 608;

    public static final int EVENT_FLOAT_PERMISSION = 609;

    public static final int EVENT_BATTERY = 600;
    /**
     * Derived from EVENT_BATTERY: temperature is 601 and phone boost is 602.
     */
    public static final int EVENT_TEMPERATURE = EVENT_BATTERY + 1;
    public static final int EVENT_PHONE_BOOST = EVENT_BATTERY + 2;

    public ET_Clean(int taskId) {
        this.taskId = taskId;
    }
}
