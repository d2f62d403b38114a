/*
 * EventBus event for a session or connection problem: the inherited taskId holds one of the TASKID
 * constants and errorDesc the message. RequestManager posts the network case on a transport
 * failure.
 */
package com.common.android.library_common.http.bean;

import com.common.android.library_common.util.event.BaseEvent;

public class ET_TokenLogic extends BaseEvent {
    /**
     * Compile-time constants: AC_Main switches on them.
     */
    public static final int TASKID_TOKEN_INVALIDE = 1;
    public static final int TASKID_NETWORK_INVALIDE = 2;
    public static final int TASKID_TOKEN_LESS = 3;

    private final String errorDesc;

    public ET_TokenLogic(int taskId, String errorDesc) {
        this.taskId = taskId;
        this.errorDesc = errorDesc;
    }

    public String getErrorDesc() {
        return errorDesc;
    }
}
