/*
 * Opens a web page with a title bar. start packs the title and URL into the intent. initViews
 * shows the title, wires the back icon to finish, and loads the URL in a WebView with JavaScript
 * enabled.
 */
package com.melnetec.superclean.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.melnetec.superclean.R;
import com.melnetec.superclean.base.BaseActivity;

/**
 * 网页：用户协议、隐私政策等
 */
public class HtmlWebActivity extends BaseActivity {

    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, HtmlWebActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_html_web;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The client is set before loadUrl, so the first navigation already goes through it.
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接留在本页打开
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
