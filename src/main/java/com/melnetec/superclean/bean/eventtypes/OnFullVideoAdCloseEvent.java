/*
 * Event that only stores the task id passed in; it declares no id constants.
 */
package com.melnetec.superclean.bean.eventtypes;

import com.common.android.library_common.util.event.BaseEvent;

public class OnFullVideoAdCloseEvent extends BaseEvent {
    public OnFullVideoAdCloseEvent(int taskId) {
        this.taskId = taskId;
    }
}
