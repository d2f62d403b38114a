/*
 * Lists the clearable notifications held by the app's notification listener service and lets the
 * user clear them with one tap. onCreateView builds the adapter over a list this fragment owns.
 * onResume refills that list each time the page returns to the front. The clean button asks the
 * service to clear and then empties the list. The adapter must exist before loadNotifications
 * runs, which holds because onCreateView precedes onResume.
 */
package com.melnetec.superclean.activity.notification;

import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.android.library_common.fragment.tab.FG_Tab;
import com.melnetec.superclean.R;
import com.melnetec.superclean.service.CwListenerService;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知清理列表页：显示通知监听服务当前持有的可清除通知，一键清理全部
 */
public class NotificationListFragment extends FG_Tab {

    /**
     * Final and handed to the adapter at creation, so it is cleared and refilled in place rather
     * than replaced.
     */
    private final List<StatusBarNotification> notifications = new ArrayList<>();
    private NotificationListAdapter adapter;

    public static NotificationListFragment newInstance() {
        NotificationListFragment fragment = new NotificationListFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = bindView(R.layout.fragment_notification_list, container);
        View mView = setContentView(contentView, "通知清理");

        RecyclerView rvNotification = contentView.findViewById(R.id.rv_notification);
        rvNotification.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new NotificationListAdapter(getActivity(), notifications);
        rvNotification.setAdapter(adapter);

        contentView.findViewById(R.id.tv_clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanAll();
            }
        });
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadNotifications();
    }

    /**
     * 读取监听服务持有的通知；服务尚未连接时列表为空
     */
    private void loadNotifications() {
        // Cleared first so a reload never duplicates rows; the list ends empty if the service is
        // missing or returns null.
        notifications.clear();
        CwListenerService listener = CwListenerService.getInstance();
        if (listener != null) {
            StatusBarNotification[] active = listener.getActiveNotifications();
            if (active != null) {
                for (StatusBarNotification sbn : active) {
                    // 只列出一键清理能清除的通知
                    if (sbn.isClearable()) {
                        notifications.add(sbn);
                    }
                }
            }
        }
        // Notified on every path, including the empty one, so stale rows disappear.
        adapter.notifyDataSetChanged();
    }

    private void cleanAll() {
        CwListenerService listener = CwListenerService.getInstance();
        if (listener != null) {
            listener.clearAllNotifications();
        }
        // The local list is emptied even when no service instance exists, so the page shows no
        // rows either way.
        notifications.clear();
        adapter.notifyDataSetChanged();
    }
}
