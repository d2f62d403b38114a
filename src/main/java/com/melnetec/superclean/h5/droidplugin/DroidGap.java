/*
 * Hosts a web page in a fragment and bridges it to native plugins. onCreateView builds the
 * WebView, its clients, the progress bar and a PluginManager bound to this fragment, and loadUrl
 * may run only after that. Script calls arrive on JsBridge and are posted to the handler, then
 * pluginManager.exec dispatches them. Any immediate result goes back through sendPluginResult,
 * which evaluates a javascript: URL. loadError is reset at each page start, so PAGE_LOADED is
 * posted only for a load that had no error.
 */
package com.melnetec.superclean.h5.droidplugin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.app.NotificationManagerCompat;

import com.common.android.library_common.fragment.FG_BtBase;
import com.common.android.library_common.util.DensityUtils;
import com.common.android.library_common.util_ui.KeyDownListener;
import com.melnetec.superclean.core.event.TaskEvent;
import com.melnetec.superclean.h5.droidpluginapi.PluginResult;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Web container fragment: a WebView (with a load-progress bar) in webContainer, which the subclass
 * places in its layout. The page reaches native code through window.myInterfaceName:
 * exec(service, action, callbackId, argsJson) runs the plugin on the main thread and answers through
 * the page's DroidGap.callback(callbackId, result); invokeShareContent hands over the share data.
 * Page events go out as TaskEvents (PAGE_LOADED, RECEIVED_TITLE, HIDE_LOADING).
 */
public class DroidGap extends FG_BtBase implements KeyDownListener {
    public WebView webView;
    protected FrameLayout webContainer;
    public PluginManager pluginManager;
    /** HTML loaded in place of a URL when loadUrl is given "h5PayData". */
    protected String h5PayData = "";
    private ProgressBar progressBar;
    private boolean loadError;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        pluginManager = new PluginManager(this);
        webView = new WebView(getActivity());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The page's script must use this exact name to reach JsBridge.
        webView.addJavascriptInterface(new JsBridge(), "myInterfaceName");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Reset on each start, so an error on an earlier load does not suppress
                // PAGE_LOADED for this one.
                loadError = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Marks this load as failed, so a following onPageFinished skips PAGE_LOADED;
                // HIDE_LOADING is posted in its place.
                loadError = true;
                onNoNetwork();
                EventBus.getDefault().post(new TaskEvent(TaskEvent.HIDE_LOADING));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!loadError) {
                    EventBus.getDefault().post(new TaskEvent(TaskEvent.PAGE_LOADED));
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // progressBar is created further down in this method, but before any page can
                // load, so it is set by the time this runs.
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                EventBus.getDefault().post(new TaskEvent(TaskEvent.RECEIVED_TITLE, title));
            }
        });
        progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
        webContainer = new FrameLayout(getActivity());
        // MATCH_PARENT, so the container fills whatever parent the subclass adds it to.
        webContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webContainer.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the WebView, so the 3 dp bar is drawn over the top of the page at full
        // width.
        webContainer.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(getActivity(), 3)));
        return view;
    }

    public void loadUrl(String url) {
        // The sentinel "h5PayData" loads the h5PayData field as HTML with no base URL instead of
        // navigating.
        if ("h5PayData".equals(url)) {
            webView.loadDataWithBaseURL(null, h5PayData, "text/html", "utf-8", null);
        } else {
            webView.loadUrl(url);
        }
    }

    public void setProgressVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }

    /** The page was opened from a push notification: clear that notification. */
    protected void handlePushNotification(String notificationId) {
        try {
            // A null or non-numeric id makes parseInt throw NumberFormatException, which is
            // logged, and no notification is cancelled.
            NotificationManagerCompat.from(getActivity()).cancel(Integer.parseInt(notificationId));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /** The page failed to load. */
    protected void onNoNetwork() {
    }

    /** The page's share data, fields joined by "_#QZJS#_". */
    public void onShareInfoReceived(String shareInfo) {
    }

    public void closePage() {
        // getActivity is null once the fragment is detached, and then nothing happens.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** Key presses of the host (AC_ContainFGBase); the page decides what they do. */
    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
    }

    public void sendPluginResult(PluginResult pluginResult, String callbackId) {
        // callbackId goes through JSONObject.quote, so quotes or backslashes in it keep it one
        // string literal. The result is inserted as a JSON object literal.
        webView.loadUrl("javascript:DroidGap.callback(" + JSONObject.quote(callbackId) + ","
                + pluginResult.toJSONString() + ")");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every plugin created so far gets the result, so each one must check requestCode itself.
        pluginManager.onActivityResult(requestCode, resultCode, data);
    }

    /** window.myInterfaceName: called on the WebView's bridge thread, so the work is posted to the main thread. */
    private class JsBridge {
        @JavascriptInterface
        public void exec(final String service, final String action, final String callbackId, final String args) {
            // The plugin runs inside the posted Runnable, so exec returns to the page at once and
            // the result arrives later through the callback.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PluginResult result = pluginManager.exec(service, action, callbackId, args);
                    // NO_RESULT sends nothing now; the plugin may still answer later with the same
                    // callbackId.
                    if (result.getStatus() != PluginResult.ResultStatus.NO_RESULT) {
                        sendPluginResult(result, callbackId);
                    }
                }
            });
        }

        @JavascriptInterface
        public void invokeShareContent(final String shareInfo) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Posted like exec, so subclasses can override onShareInfoReceived without
                    // dealing with the bridge thread.
                    onShareInfoReceived(shareInfo);
                }
            });
        }
    }
}
