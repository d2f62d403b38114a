/*
 * Guide page shown while this app lacks notification-listener access. Tapping the clean button
 * re-reads the enabled-listeners secure setting. If access is still missing, it shows a dialog
 * whose OK button opens the system listener-access settings. If access is present and the host is
 * a NotificationActivity, it asks the host to show the list instead. On creation the fragment
 * registers as the key-down listener of an AC_ContainFGBase host and turns on EventBus delivery
 * for its ET_Clean handler.
 */
package com.melnetec.superclean.activity.notification;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.android.library_common.fragment.tab.FG_Tab;
import com.common.android.library_common.util.DebugLog;
import com.common.android.library_common.util.DialogUtil;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.KeyDownListener;
import com.common.android.library_custom_dialog.CustomDialog;
import com.melnetec.superclean.R;
import com.melnetec.superclean.bean.eventtypes.ET_Clean;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OpenNotificationFragment extends FG_Tab implements KeyDownListener {


    private void onCleanClick(){
        // The dialog appears only while access is missing. Once access is granted (back from the
        // system screen), the host switches to the notification list.
        if(!isNotificationAccessEnabled()){
            showOpenNotificationDialog();
        } else if (getActivity() instanceof NotificationActivity) {
            ((NotificationActivity) getActivity()).showNotificationList();
        }
    }


    private boolean isNotificationAccessEnabled(){
        // The setting is one string listing the enabled listener components, and the app's package
        // name is looked for as a substring of it.
        String result = Settings.Secure.getString(requireActivity().getContentResolver(), "enabled_notification_listeners");
        DebugLog.log("result = "+result);
        // A null or empty value means no listener is enabled, so the method returns false.
        if(!TextUtils.isEmpty(result)){
            if(result.contains(requireActivity().getPackageName())){
                return true;
            }
        }
        return false;
    }


    /**
     * Sets an empty argument bundle because the fragment takes no parameters.
     */
    public static OpenNotificationFragment newInstance(){
        OpenNotificationFragment fragment = new OpenNotificationFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showOpenNotificationDialog(){
        // Inflated with no parent, so the dialog becomes the view's container.
        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_open_notification_hint, null);
        try {
            final CustomDialog dialog = DialogUtil.with(requireActivity()).createDialog(null,
                    null, null, null, null, view, null, null);
            // The back key can't close the dialog, but a tap outside can, and either way the guide
            // page stays on screen.
            dialog.setBackCancelable(false);
            dialog.setOutsideCancelable(true);
            dialog.setCornerRadius(16.0F).show();

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is attached only to tv_ok below, so each tap opens the system
                    // listener-access settings and then dismisses the dialog.
                    if(view.getId() == R.id.tv_ok){
                        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                    dialog.dismiss();
                }
            };
            view.findViewById(R.id.tv_ok).setOnClickListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only an AC_ContainFGBase host forwards key presses, so with any other host onKeyDown is
        // never registered.
        if (getActivity() instanceof AC_ContainFGBase) {
            ((AC_ContainFGBase) getActivity()).setOnKeyDownListener(this);
        }
        // Lets onEventMainThread receive ET_Clean events on the main thread.
        setEventBusEnabled(true);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = bindView(R.layout.fragment_open_notification, container);
        View mView = setContentView(contentView, "");
        initViews(mView);

        return mView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_Clean event) {
        if (event.taskId == ET_Clean.TASKID_REFRESH_SELECT_SIZE) {
        }
    }

    public boolean isActivityAlive() {
        // True only while a host exists that is neither finishing nor destroyed.
        return getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed();

    }

    private void initViews(View view) {

        // Makes the status bar transparent with light icons, so the guide layout shows beneath it.
        ImmersionBar.with(getActivity()).transparentStatusBar().statusBarDarkFont(false).init();


        view.findViewById(R.id.tv_clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCleanClick();
            }
        });

    }


    @Override
    public void onKeyDown(int keyCode, android.view.KeyEvent event) {

    }

}
