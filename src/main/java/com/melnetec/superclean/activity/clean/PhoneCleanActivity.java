/*
 * Runs the phone-clean flow in one container by swapping fragments. The default is a scan screen;
 * the scan moves on to the rubbish list through showRubbishFragment, and startCleaning shows the
 * cleaning screen. currentFragment records which step is showing. onBackPressed uses it to choose
 * between the leave-warning dialog, normal back handling, or ignoring the key. The intent extras
 * decide whether to skip scanning and go straight to cleaning, and whether leaving returns to the
 * main screen because the launch came from a notification.
 */
package com.melnetec.superclean.activity.clean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.common.android.library_common.fragment.utils.AppSettings;
import com.common.android.library_common.util.DialogUtil;
import com.common.android.library_common.util_ui.AC_Base;
import com.common.android.library_custom_dialog.CustomDialog;
import com.melnetec.superclean.R;
import com.melnetec.superclean.utils.ActivityUtils;
import com.melnetec.superclean.utils.AnalyticsUtils;
import com.melnetec.superclean.utils.CleanPrefs;
import com.melnetec.superclean.utils.FileSizeFormatter;

import org.jetbrains.annotations.NotNull;

/**
 * 手机清理ACTIVITY。
 */

public class PhoneCleanActivity extends AC_Base {

    /**
     * Set only from the launch intent. In the back dialog it decides whether leaving goes to the
     * main screen or just closes this page.
     */
    private boolean fromNotification;
    public static final String EXTRA_TYPE = "extra_type";
    private static final String EXTRA_RUBBISH_SIZE = "extra_rubbish_size";
    /**
     * Values of EXTRA_TYPE. Only TYPE_DIRECT_CLEAN changes the start path; any other value,
     * including TYPE_RESULT, opens the scan screen.
     */
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_DIRECT_CLEAN = 1;
    private static final int TYPE_RESULT = 2;


    private Fragment currentFragment;
    /**
     * Set once in onCreate. It is shown in the back dialog and handed to the cleaning screen.
     */
    private long rubbishSize;

    public static void start(Context activityContext){
        activityContext.startActivity(createIntent(activityContext, false));
    }

    @Override
    public void finish(){
        // Pairs with the slide-in set in onCreate, so the page leaves toward the right.
        super.finish();
        overridePendingTransition(R.anim.no_anim, R.anim.page_out_right);
    }

    /**
     * 创建启动手机清理页的Intent。
     *
     * @param activityContext 启动当前INTENT所用的上下文参数。
     */
    public
    @NotNull
    static Intent createIntent(Context activityContext, boolean fromNotification) {
        Intent intent = new Intent(activityContext, PhoneCleanActivity.class);
        intent.putExtra(AppSettings.fromNotification, fromNotification);
        // With CLEAR_TOP, any activities above an existing instance of this page on the back stack
        // are closed, instead of a new copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Goes straight to the cleaning screen with the given size, skipping the scan.
     * fromNotification is false on this path.
     */
    public static void startWithSize(Context activityContext, long rubbishSize){
        Intent intent = createIntent(activityContext, false);
        intent.putExtra(EXTRA_RUBBISH_SIZE, rubbishSize);
        intent.putExtra(EXTRA_TYPE, TYPE_DIRECT_CLEAN);
        activityContext.startActivity(intent);
    }

    public void showBackHintDialog() {

        // When the main screen is no longer running, leaving returns to it at once, with no
        // dialog.
        if (!ActivityUtils.isMainActivityRunning(this)){
            ActivityUtils.backToMain(this);
            return;
        }

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_clean_back_hint, null);
        TextView tvDesc = view.findViewById(R.id.tv_desc);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String sizeText = FileSizeFormatter.formatSize(activity, rubbishSize);

        ssb.append(sizeText).append("垃圾未清理，垃圾过多会造成手机卡顿");
        // Colors only the size prefix, from index 0 to the length of the formatted size.
        ssb.setSpan(new ForegroundColorSpan(0xFFFF2929), 0, sizeText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvDesc.setText(ssb);

        try {
            final CustomDialog dialog = DialogUtil.with(this)
                    .createDialog(null, null, null, null, null, view, null, null);

            // The back key and outside taps are both disabled, so the dialog closes only through
            // one of its two buttons.
            dialog.setBackCancelable(false);
            dialog.setOutsideCancelable(false);
            dialog.setCornerRadius(16.0F).show();
            AnalyticsUtils.onEvent("one_click_clear_detail_page_quit");
            View.OnClickListener listener = v -> {
                switch (v.getId()) {
                    case R.id.tv_cancel:
                        AnalyticsUtils.onEvent("one_click_clear_detail_page_confirm_quit");
                        if (fromNotification){
                            ActivityUtils.backToMain(this);
                        } else {
                            PhoneCleanActivity.this.finish();
                        }
                        break;
                    case R.id.tv_ok:
                        AnalyticsUtils.onEvent("one_click_clear_detail_page_go_clean");
                        startCleaning(rubbishSize);
                        break;
                }
                // Runs after either button, so the dialog is dismissed whether the user leaves or
                // starts cleaning.
                dialog.dismiss();
            };

            view.findViewById(R.id.tv_cancel).setOnClickListener(listener);
            view.findViewById(R.id.tv_ok).setOnClickListener(listener);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showRubbishFragment(){
        currentFragment = PhoneRubbishFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_content, currentFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Only the rubbish and result screens react to back. During scanning or cleaning the key
        // is ignored, because super is never called.
        if (currentFragment instanceof PhoneRubbishFragment){
            showBackHintDialog();
        } else if (currentFragment instanceof PhoneCleanResultFragment){
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        AnalyticsUtils.onEvent("one_click_clear_detail_page");
        AnalyticsUtils.onEventByReport("one_click_clear_detail_page");

        if (getIntent().hasExtra(AppSettings.fromNotification)){
            fromNotification = getIntent().getBooleanExtra(AppSettings.fromNotification, false);
            if(fromNotification) {
                AnalyticsUtils.onEvent("notification_bar_a_key_to_clean_false");
                AnalyticsUtils.onEventByReport("notification_bar_a_key_to_clean_false");
                AnalyticsUtils.onEventWithLabel("phone_clean", "常驻通知栏一键清理");
            }
        }
        // Read before the branch below, because direct cleaning uses it: the size passed to
        // startWithSize, else the stored pending size.
        rubbishSize = getIntent().getLongExtra(EXTRA_RUBBISH_SIZE, CleanPrefs.getWaitPhoneCleanSize(this));
        overridePendingTransition(R.anim.page_in_right, R.anim.no_anim);

        // A missing extra reads as TYPE_DEFAULT and opens the scan screen.
        if (getIntent().getIntExtra(EXTRA_TYPE, TYPE_DEFAULT) == TYPE_DIRECT_CLEAN){
            startCleaning(rubbishSize);
        } else {
            currentFragment = PhoneCleanScanFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_content, currentFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Replaces whatever step is showing, so it serves both the direct-clean launch and the
     * dialog's clean button. commitAllowingStateLoss lets the switch go through even after state
     * has been saved, where a plain commit would throw.
     */
    public void startCleaning(long rubbishSize) {
        AnalyticsUtils.onEvent("one_click_clear_animation_process");
        AnalyticsUtils.onEventByReport("one_click_clear_animation_process");
        currentFragment = PhoneCleaningFragment.newInstance(rubbishSize);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_content, currentFragment)
                .commitAllowingStateLoss();
    }

}
