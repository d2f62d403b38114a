package com.common.android.library_common.util.event;

/**
 * Base of the EventBus event types: taskId tells the receivers which task an event is for.
 */
public class BaseEvent {

    public int taskId;
}
