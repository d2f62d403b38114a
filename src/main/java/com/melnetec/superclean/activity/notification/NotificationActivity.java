/*
 * Hosts the notification-cleaning screen and picks its single fragment when the screen is created.
 * It shows the list fragment if this app's package is among the enabled notification-listener
 * packages, and the guide fragment otherwise. Both show methods swap the fragment held in
 * frame_content. showNotificationList is public so the guide fragment can switch to the list once
 * access is granted. onCreate and finish set matching slide-in and slide-out animations.
 */
package com.melnetec.superclean.activity.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import com.common.android.library_common.util_ui.AC_Base;
import com.melnetec.superclean.R;

import java.util.Set;

/**
 * 通知清理首页
 * 1.未开启通知权限提示页
 * 2.通知清理列表页
 */
public class NotificationActivity extends AC_Base {

    /**
     * 用来显示的fragment
     */
    private Fragment currentFragment;

    /**
     * Sends no extras; the activity decides by itself which fragment to show.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NotificationActivity.class);
        context.startActivity(intent);
    }

    /**
     * 通知读取权限是否开启
     */
    private boolean isNotificationListenerEnabled() {
        NotificationManagerCompat.from(activity);
        // The returned set holds the package names that have notification-listener access, and the
        // check passes only when this app's own package is in it.
        Set<String> set = NotificationManagerCompat.getEnabledListenerPackages(activity);
        if (null != set && set.contains(getPackageName())) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void finish() {
        super.finish();

        // Placed after super.finish() so this close uses the slide-out-to-the-right animation
        // while the screen underneath stays still.
        overridePendingTransition(R.anim.no_anim, R.anim.page_out_right);
    }

    /**
     * 显示通知列表的界面
     */
    public void showNotificationList() {

        currentFragment = NotificationListFragment.newInstance();
        // replace keeps only one of the two fragments in frame_content, so calling either show
        // method again swaps the page instead of stacking it.
        getSupportFragmentManager().beginTransaction().replace(
                R.id.frame_content, currentFragment).commit();
    }

    /**
     * 显示开启通知的引导页面
     */
    public void showOpenNotificationGuide() {
        currentFragment = OpenNotificationFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(
                R.id.frame_content, currentFragment).commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        overridePendingTransition(R.anim.page_in_right, R.anim.no_anim);

        // Access is checked here only once, at creation, and a later grant reaches the list
        // through showNotificationList.
        if (isNotificationListenerEnabled()) {
            showNotificationList();
        } else {
            showOpenNotificationGuide();
        }

    }
}
