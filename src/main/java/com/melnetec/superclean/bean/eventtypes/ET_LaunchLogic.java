/*
 * Event with a caller-chosen task id; TASKID_FINISH_PAGE is a random hash, valid only within one
 * run.
 */
package com.melnetec.superclean.bean.eventtypes;

import com.common.android.library_common.util.event.BaseEvent;

import java.util.UUID;

public class ET_LaunchLogic extends BaseEvent {
    public static final int TASKID_FINISH_PAGE = UUID.randomUUID().hashCode();

    public ET_LaunchLogic(int tagId) {
        this.taskId = tagId;
    }
}
