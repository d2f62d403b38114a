/*
 * Shows the permission settings screen, with one row each for the floating-window overlay, storage
 * and phone-state permissions. Each row has an "open" button that is visible only while the
 * permission is missing, and a status view that is visible only once it is granted. initViews sets
 * every row from the current grant state. Clicks either send the user to the system overlay
 * settings page or ask for runtime permissions through EasyPermissions, whose grant callback flips
 * the matching row. The overlay row is checked again in onRestart, and each time the overlay is
 * found granted an ET_Clean event is posted on the default EventBus.
 */
package com.melnetec.superclean.activity.setting;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.app.AppContext;
import com.melnetec.superclean.R;
import com.melnetec.superclean.base.BaseActivity;
import com.melnetec.superclean.bean.eventtypes.ET_Clean;
import com.melnetec.superclean.utils.FileSizeFormatter;
import com.melnetec.superclean.utils.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 权限管理
 */
public class PermissionActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {


    @BindView(R.id.ll_status)
    LinearLayout llStatus;
    @BindView(R.id.tv_open_float)
    TextView tvOpenFloat;
    @BindView(R.id.rl_is_float_open)
    RelativeLayout rlIsFloatOpen;
    @BindView(R.id.tv_open_read)
    TextView tvOpenRead;
    @BindView(R.id.rl_is_open_read)
    RelativeLayout rlIsOpenRead;

    @Override
    protected int getLayoutId() {
        return R.layout.act_setting_permission;
    }

    /**
     * Both storage permissions are checked and requested as one pair, and the storage row counts
     * as open only when both are held.
     */
    private String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private String[] phoneStatePermissions = {Manifest.permission.READ_PHONE_STATE};
    /**
     * The request codes tell the grant callback which button started a request, so the two values
     * must stay distinct.
     */
    private static final int storageRequestCode = 301;
    private static final int deviceInfoRequestCode = 302;


    @Override
    protected void initViews() {
        refreshFloatStatus();

        // Top padding equal to the status bar height keeps the header content below the status
        // bar.
        llStatus.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

        boolean hasStoragePermission = EasyPermissions.hasPermissions(this,storagePermissions);
        // Each button and its status view are always set to opposite visibilities, so exactly one
        // of them shows for each permission.
        tvOpenRead.setVisibility(hasStoragePermission ? View.GONE : View.VISIBLE);
        rlIsOpenRead.setVisibility(hasStoragePermission ? View.VISIBLE : View.GONE);

        boolean hasPhoneStatePermission = EasyPermissions.hasPermissions(this,phoneStatePermissions);
        tvOpenDeviceInfo.setVisibility(hasPhoneStatePermission ? View.GONE : View.VISIBLE);
        rlIsDeviceInfoOpen.setVisibility(hasPhoneStatePermission ? View.VISIBLE : View.GONE);

    }

    protected void refreshFloatStatus() {
        boolean isFloatOpen = FileSizeFormatter.isFloatPermissionGranted();
        // 悬浮窗权限已开启
        if (isFloatOpen) {
            // The event is posted on every refresh that finds the overlay granted, including each
            // restart, so subscribers can receive it more than once.
            EventBus.getDefault().post(new ET_Clean(ET_Clean.EVENT_FLOAT_PERMISSION));
            tvOpenFloat.setVisibility(View.GONE);
            rlIsFloatOpen.setVisibility(View.VISIBLE);
        } else {
            tvOpenFloat.setVisibility(View.VISIBLE);
            rlIsFloatOpen.setVisibility(View.GONE);
        }
    }

    @BindView(R.id.tv_open_device_info)
    TextView tvOpenDeviceInfo;
    @BindView(R.id.rl_is_device_info_open)
    RelativeLayout rlIsDeviceInfoOpen;

    @OnClick({R.id.iv_back, R.id.tv_open_float, R.id.tv_open_read,R.id.tv_open_device_info})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_open_float:
                //请求悬浮窗权限
                Intent intent = new Intent();
                // Overlay access is granted on a system settings page rather than through a
                // runtime dialog, so the result is picked up in onRestart when the user comes
                // back.
                intent.setAction(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                // The "package:" URI opens that settings page for this app only.
                intent.setData(Uri.parse("package:" + AppContext.getContext().getPackageName()));
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_open_read:

                // EasyPermissions shows the rationale text when the user has denied before, then
                // asks for both storage permissions under storageRequestCode.
                EasyPermissions.requestPermissions(this,
                        "请开启存储权限，否则功能无法正常使用", storageRequestCode,storagePermissions);
                break;
            case R.id.tv_open_device_info:
                EasyPermissions.requestPermissions(this,
                        "实时监控软件占用空间", deviceInfoRequestCode,phoneStatePermissions);
                break;
            case R.id.iv_back:
                finish();
                break;

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the results on to EasyPermissions is what triggers onPermissionsGranted and
        // onPermissionsDenied, so without this call the rows would never update after a request.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // The grant callback can report only part of the requested pair, so both storage
        // permissions are checked again before the row is shown as open.
        if (requestCode == storageRequestCode && EasyPermissions.hasPermissions(this, storagePermissions)) {
            tvOpenRead.setVisibility(View.GONE);
            rlIsOpenRead.setVisibility(View.VISIBLE);
        }else if(requestCode == deviceInfoRequestCode){
            tvOpenDeviceInfo.setVisibility(View.GONE);
            rlIsDeviceInfoOpen.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the user returns from the overlay settings page, so the overlay row
        // reflects the choice made there. The storage and phone rows are not checked again here.
        refreshFloatStatus();
    }
}
