/*
 * Adapts status-bar notifications for a RecyclerView. Each row shows the posting app's icon, the
 * notification title and its text, with a fallback whenever one of them is absent. All rows use
 * one layout whatever the view type.
 */
package com.melnetec.superclean.activity.notification;

import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melnetec.superclean.R;
import com.melnetec.superclean.base.BaseRecyAdapter;
import com.melnetec.superclean.base.BaseViewHolder;

import java.util.List;

/**
 * 通知清理列表：每行是通知所属应用的图标、通知标题和内容
 */
public class NotificationListAdapter extends BaseRecyAdapter<StatusBarNotification> {

    public NotificationListAdapter(Context context, List<StatusBarNotification> itemList) {
        super(context, itemList);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, StatusBarNotification item, int position) {
        ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
        // The icon is looked up by package name; if that app is no longer installed, the lookup
        // throws and the launcher icon is used instead.
        try {
            ivIcon.setImageDrawable(context.getPackageManager().getApplicationIcon(item.getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            ivIcon.setImageResource(R.mipmap.ic_launcher);
        }
        Bundle extras = item.getNotification().extras;
        // extras can be null, so both reads guard it. A notification from com.example.app without
        // EXTRA_TITLE shows "com.example.app" as its title, and one without EXTRA_TEXT shows an
        // empty line.
        CharSequence title = extras == null ? null : extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras == null ? null : extras.getCharSequence(Notification.EXTRA_TEXT);
        holder.setText(R.id.tv_title, title == null ? item.getPackageName() : title);
        holder.setText(R.id.tv_content, text == null ? "" : text);
    }

    @Override
    protected int getItemLayout(ViewGroup parent, int viewType) {
        return R.layout.item_notification_list;
    }
}
