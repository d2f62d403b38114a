/*
 * Shows the app's version name and opens the user agreement or privacy policy in HtmlWebActivity;
 * the back icon closes the page.
 */
package com.melnetec.superclean.activity.setting;

import android.view.View;
import android.widget.TextView;

import com.common.android.library_common.util.DeviceUtil;
import com.melnetec.superclean.R;
import com.melnetec.superclean.base.BaseActivity;
import com.melnetec.superclean.utils.AgreementUrls;

/**
 * 关于我们：版本号、用户协议和隐私政策
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.act_about_us;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.version_hint, DeviceUtil.getVersionName(this)));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_user_contract).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the localized title for the web page header and the URL supplied by
                // AgreementUrls.
                HtmlWebActivity.start(AboutUsActivity.this, getString(R.string.user_agreement), AgreementUrls.getUserAgreementUrl());
            }
        });
        findViewById(R.id.tv_private_contract).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the agreement link, with the privacy policy title and URL.
                HtmlWebActivity.start(AboutUsActivity.this, getString(R.string.privacy_policy), AgreementUrls.getPrivacyPolicyUrl());
            }
        });
    }
}
