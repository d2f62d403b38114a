/*
 * Shows the settings screen, with a tinted status bar and the app version, and sends five taps to
 * their actions: close, open feedback, open the privacy policy or user agreement in a web page, or
 * check for an update.
 */
package com.melnetec.superclean.activity.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.util.DeviceUtil;
import com.melnetec.superclean.R;
import com.melnetec.superclean.base.BaseActivity;
import com.melnetec.superclean.upgrade.UpgradeChecker;
import com.melnetec.superclean.utils.AgreementUrls;
import com.melnetec.superclean.utils.AnalyticsUtils;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 功能：设置界面
 */

public class SettingActivity extends BaseActivity {


    @BindView(R.id.tv_version)
    TextView tvVersion;
    @Override
    protected int getLayoutId() {
        return R.layout.act_setting;
    }

    @Override
    protected void initViews() {
        // The status bar uses the main color with dark icons and text.
        ImmersionBar.with(this)
                .statusBarColor(R.color.main_color)
                .statusBarDarkFont(true)
                .init();

        // The version name gets a "v" prefix, so "1.2.0" is shown as "v1.2.0".
        tvVersion.setText("v" + DeviceUtil.getVersionName(this));
    }


    @OnClick({R.id.iv_back, R.id.ll_feed_back, R.id.ll_private_contract, R.id.ll_user_contract, R.id.ll_update})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_feed_back:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.ll_private_contract:
                // The analytics event is recorded before the web page opens.
                AnalyticsUtils.onEvent("privacy_policy_click");
                HtmlWebActivity.start(this, "隐私政策", AgreementUrls.getPrivacyPolicyUrl());
                break;
            case R.id.ll_user_contract:
                AnalyticsUtils.onEvent("user_agreement_click");
                HtmlWebActivity.start(this, "用户协议", AgreementUrls.getUserAgreementUrl());
                break;
            case R.id.ll_update:
                // The update check goes through the UpgradeChecker instance returned for this
                // activity.
                UpgradeChecker.getInstance(this).checkUpgrade(false);
                break;
        }
    }
}
