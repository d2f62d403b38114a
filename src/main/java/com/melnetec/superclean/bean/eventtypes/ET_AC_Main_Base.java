/*
 * Event whose task id is chosen by the caller; TASKID_REFRESH_DEVICE is random for each run, so
 * never store it.
 */
package com.melnetec.superclean.bean.eventtypes;

import com.common.android.library_common.util.event.BaseEvent;

import java.util.UUID;

public class ET_AC_Main_Base extends BaseEvent {
    public static final int TASKID_REFRESH_DEVICE = UUID.randomUUID().hashCode();

    public ET_AC_Main_Base(int tagId) {
        this.taskId = tagId;
    }
}
