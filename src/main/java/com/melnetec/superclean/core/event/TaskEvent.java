package com.melnetec.superclean.core.event;

/**
 * EventBus event of the web container: taskId says what happened (the constants below, or a
 * pageType a closing page posts), data carries a value such as the page title.
 */
public class TaskEvent {

    public static final int PAGE_LOADED = 1;
    public static final int RECEIVED_TITLE = 2;
    public static final int HIDE_LOADING = 3;
    public static final int REFRESH_PAGE = 4;

    public int taskId;
    private String data;

    public TaskEvent(int taskId) {
        this.taskId = taskId;
    }

    public TaskEvent(int taskId, String data) {
        this.taskId = taskId;
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
