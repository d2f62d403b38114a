/*
 * Update event: the constructor sets only taskId, so result, fileTotalSize and progress stay zero
 * until the sender assigns them.
 */
package com.melnetec.superclean.bean.eventtypes;

import com.common.android.library_common.util.event.BaseEvent;

import java.util.UUID;

public class ET_Update extends BaseEvent {
    public static final int TASKID_REFRESH = UUID.randomUUID().hashCode();
    public static final int TASKID_DOWNLOAD_REFRESH = UUID.randomUUID().hashCode();

    public int result;
    public int fileTotalSize;
    public int progress;

    public ET_Update(int taskId) {
        this.taskId = taskId;
    }
}
