/*
 * Event carrying a caller-chosen task id; TASKID_READ_WEIXIN_CACHE is a random hash that holds
 * only for the current run.
 */
package com.melnetec.superclean.bean.eventtypes;

import com.common.android.library_common.util.event.BaseEvent;

import java.util.UUID;

public class ET_HomePageDataSpecailLogic extends BaseEvent {
    public static final int TASKID_READ_WEIXIN_CACHE = UUID.randomUUID().hashCode();

    public ET_HomePageDataSpecailLogic(int tagId) {
        this.taskId = tagId;
    }
}
