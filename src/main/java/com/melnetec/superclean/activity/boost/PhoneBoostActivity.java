/*
 * Hosts a phone-boost flow in one content frame and swaps fragments as each step calls back into
 * this activity. onCreate always starts with the scan fragment, the scan fragment moves on to the
 * running-app list, and the exit dialog's continue choice starts the boosting animation. The
 * new-user flag read from the launch intent is handed to each fragment. currentFragment records
 * which fragment is on screen, so back presses are only acted on while the running-app list is
 * shown. A notification entry also clears that notification, updates its show counters and changes
 * where quitting returns to.
 */
package com.melnetec.superclean.activity.boost;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.common.android.library_common.fragment.utils.AppSettings;
import com.common.android.library_common.util.DialogUtil;
import com.common.android.library_common.util.PrefsHelper;
import com.common.android.library_common.util_ui.AC_Base;
import com.common.android.library_custom_dialog.CustomDialog;
import com.melnetec.superclean.R;
import com.melnetec.superclean.activity.NotificationReminder;
import com.melnetec.superclean.utils.ActivityUtils;
import com.melnetec.superclean.utils.AnalyticsUtils;

import org.jetbrains.annotations.NotNull;

public class PhoneBoostActivity extends AC_Base {

    private boolean fromNotification;
    private boolean isNewUser;
    /**
     * Intent extra key for the new-user flag. The two animation fragments use their own key for
     * the same flag in their arguments.
     */
    private static final String KEY_NEW_USER = "k474";
    /**
     * Set by each show method to the fragment just placed in R.id.frame_content; onBackPressed
     * checks its type.
     */
    private Fragment currentFragment;

    /**
     * Entry point that is not from the notification. The new-user flag makes onCreate set
     * isNewUser, and that flag is passed on to every fragment in the flow.
     */
    public static void launch(Context context, boolean isNewUser) {
        Intent intent = createIntent(context, false);
        intent.putExtra(KEY_NEW_USER, isNewUser);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * The boolean is stored under AppSettings.fromNotification and read back in onCreate. There,
     * true adds notification analytics in showScanFragment and makes quitting go through
     * ActivityUtils.backToMain.
     */
    @NotNull
    public static Intent createIntent(Context context, boolean fromNotification) {
        Intent intent = new Intent(context, PhoneBoostActivity.class);
        intent.putExtra(AppSettings.fromNotification, fromNotification);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    public void finish() {
        // Pairs with the slide-in in onCreate: this page leaves to the right while the screen
        // beneath does not animate.
        super.finish();
        overridePendingTransition(R.anim.no_anim, R.anim.page_out_right);
    }

    public void showExitDialog() {

        // When ActivityUtils reports the main activity is not running, the app is restarted
        // through restartToLaunch and no dialog is built.
        if (!ActivityUtils.isMainActivityRunning(this)) {
            ActivityUtils.restartToLaunch(this);
            return;
        }

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_click_back_hint, null);
        try {
            final CustomDialog dialog = DialogUtil.with(this).createDialog(null, null, null, null, null, view, null, null);
            // Back and outside touches are both disabled, so the dialog only closes through one of
            // the two text views, and each of them dismisses it after acting.
            dialog.setBackCancelable(false);
            dialog.setOutsideCancelable(false);
            dialog.setCornerRadius(16.0F).show();

            AnalyticsUtils.onEvent("push_to_pass_detail_page_quit");

            View.OnClickListener clickListener = v -> {

                // One listener serves both views and branches on the clicked id; the dismiss call
                // after the switch runs for either choice.
                int id = v.getId();
                switch (id) {
                    case R.id.tv_cancel:
                        // 取消
                        // 确认退出
                        AnalyticsUtils.onEvent("push_to_pass_detail_page_confirm_quit");
                        // A notification entry hands control to ActivityUtils.backToMain. Other
                        // entries just finish, which also plays the slide-out from finish().
                        if (fromNotification) {
                            // 从通知栏进来
                            ActivityUtils.backToMain(this);
                        } else {
                            finish();
                        }
                        break;
                    case R.id.tv_ok:
                        AnalyticsUtils.onEvent("push_to_pass_detail_page_go_clean");
                        // This replaces the running-app list with PhoneBoostingFragment. Later
                        // back presses are then ignored, because currentFragment is no longer a
                        // RunningAppFragment.
                        showSpeedUpFragment();
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            };// 点击事件

            // The layout's cancel and ok views are relabelled so that tv_cancel is the quit choice
            // and tv_ok the continue choice, matching the branches above.
            TextView cancelTv = view.findViewById(R.id.tv_cancel);
            cancelTv.setText("确认退出");
            cancelTv.setOnClickListener(clickListener);
            TextView okTv = view.findViewById(R.id.tv_ok);
            okTv.setText("继续加速");
            okTv.setOnClickListener(clickListener);


        } catch (Exception e) {
            // A failure while building the dialog is only printed, and the current fragment stays
            // as it is.
            e.printStackTrace();
        }

    }


    public void showSpeedUpFragment() {

        AnalyticsUtils.onEvent("push_to_pass_detail_page_speed_up_animation");
        AnalyticsUtils.onEventByReport("push_to_pass_detail_page_speed_up_animation");

        // The new-user flag travels in the fragment's arguments.
        currentFragment = PhoneBoostingFragment.newInstance(isNewUser);
        // commitAllowingStateLoss lets the swap run even after the activity state has been saved,
        // as can happen when an animation end or ad callback calls in late. The change may then be
        // lost if the activity is restored.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.frame_content, currentFragment)
                .commitAllowingStateLoss();
    }

    public void showScanFragment() {
        // Only notification entries log these extra events, including the labelled speed-up event.
        // The detection events below are logged for every entry.
        if (fromNotification) {
            AnalyticsUtils.onEvent("notification_bar_push_to_pass_false");
            AnalyticsUtils.onEventByReport("notification_bar_push_to_pass_false");

            AnalyticsUtils.onEventWithLabel("phone_to_speed_up","常驻通知栏一键加速");
        }

        AnalyticsUtils.onEvent("push_to_pass_detection_animation");
        AnalyticsUtils.onEventByReport("push_to_pass_detection_animation");

        currentFragment = PhoneBoostScanFragment.newInstance(isNewUser);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.frame_content, currentFragment)
                .commitAllowingStateLoss();
    }

    /**
     * 当前正在运行的APP
     */
    public void showRunningAppFragment() {

        AnalyticsUtils.onEvent("push_to_pass_detail_page");
        AnalyticsUtils.onEventByReport("push_to_pass_detail_page");

        RunningAppFragment fragment = RunningAppFragment.newInstance();
        // Unlike the other two fragments, RunningAppFragment gets the flag by direct field
        // assignment instead of through arguments.
        fragment.isNewUser = isNewUser;
        currentFragment = fragment;
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.frame_content, currentFragment)
                .commitAllowingStateLoss();
    }

    /**
     * super.onBackPressed is never called, so during the scan and boosting steps back does
     * nothing. Only the running-app list reacts, by opening the exit dialog.
     */
    @Override
    public void onBackPressed() {

        // 最后跳转到正在运行的APP
        if (currentFragment instanceof RunningAppFragment) {
            showExitDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_boost);

        // push in ,no anim out
        overridePendingTransition(R.anim.page_in_right ,R.anim.no_anim);

        Intent intent = this.getIntent();
        fromNotification = intent.getBooleanExtra(AppSettings.fromNotification,false);

        if (intent != null ){
            // 消除掉该通知
            if (intent.hasExtra(NotificationReminder.EXTRA_FROM_NOTIFICATION)) {
                NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(NotificationReminder.NOTIFY_ID_BOOST);

                // 通知栏总的显示次数增加， 以及 通知栏最后的显示时间
                PrefsHelper prefsHelper = new PrefsHelper(this);
                prefsHelper.put("notification_boost_last_show_time",System.currentTimeMillis());
                // A missing count reads as 0, so the first notification launch stores 1, and a
                // stored 2 becomes 3.
                int showTimes = prefsHelper.getInt("notification_boost_show_times",0);
                prefsHelper.put("notification_boost_show_times",showTimes + 1);

            }

            // The flag can only be switched on here; an absent or false extra leaves isNewUser
            // false.
            if (intent.getBooleanExtra(KEY_NEW_USER,false)){
                isNewUser = true;
            }

        }

        // Runs on every onCreate, including recreation with saved state, so the flow always
        // restarts at the scan step and replaces any restored fragment.
        showScanFragment();
    }

}
