package com.common.android.library_common.util.event;

/**
 * Event type every BaseFragment subscribes to.
 */
public class CommonEvent extends BaseEvent {
}
