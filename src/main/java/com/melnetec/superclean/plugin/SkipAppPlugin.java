package com.melnetec.superclean.plugin;

import android.app.Activity;
import android.content.Intent;

import com.common.android.library_common.util.BasePrefKeys;
import com.common.android.library_common.util.PrefsHelper;
import com.melnetec.superclean.hybrid.navigation.WebPageLauncher;
import com.melnetec.superclean.h5.droidpluginapi.PluginBase;
import com.melnetec.superclean.h5.droidpluginapi.PluginResult;
import com.melnetec.superclean.utils.FileSizeFormatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens pages requested by the web page. execute reads title, pageType, url, jumpType and params
 * from the first argument. For action "startSkipApp" it resolves the url and calls launchTarget,
 * always returning NO_RESULT with the callback kept open. onActivityResult forwards a success code
 * through the StaticCallbackPlugin registered under PluginConstants.PLUGIN_NAME.
 */
public class SkipAppPlugin extends PluginBase {
    public static final String SUCCESS_TAG = "commonSuccess";
    private String callbackId;


    @Override
    public PluginResult execute(String action, JSONArray args, String callbackId) {
        this.callbackId = callbackId;
        String title = "";
        int type = 0;
        String url = "";
        int jumpType = 0;
        JSONObject params = null;
        // If parsing fails, the defaults stay in force: empty title and url, and type and jumpType
        // 0. With jumpType 0, launchTarget does nothing.
        try {
            JSONObject json = args.getJSONObject(0);
            title = json.optString("title");
            type = json.optInt("pageType");
            url = json.optString("url");
            jumpType = json.optInt("jumpType");
            params = json.optJSONObject("params");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (action.equals("startSkipApp")) {
            launchTarget(title, !(url.contains("http:") || url.contains("https:") || url.startsWith("file:")) ? BasePrefKeys.cachedUserKey + url : url, type, jumpType, params, true);
        }
        PluginResult result = new PluginResult(PluginResult.ResultStatus.NO_RESULT);
        result.setKeepCallback(true);
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The plugin registered under PLUGIN_NAME must be a StaticCallbackPlugin, or the cast
        // throws.
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            ((StaticCallbackPlugin) fragment.pluginManager.getPlugin(PluginConstants.PLUGIN_NAME)).sendResult(PluginConstants.RESULT_CODE);
        }
    }

    public void launchTarget(String title, String url, int type, int jumpType, JSONObject params, boolean isH5) {
        // jumpType 2 opens a web page, and 1 only handles the login page type; any other value
        // does nothing.
        if (jumpType == 2) {
            WebPageLauncher.launch(fragment.getActivity(), url, title, type, isH5,"H5_HYBIRD");
        } else if (jumpType == 1) {
            if (type == PluginConstants.LOGIN_PAGE_TYPE) {// 在h5跳登录界面
                // A missing "isLogin" flag counts as logged out, so the login page opens.
                boolean isLogin = new PrefsHelper(fragment.getActivity(), "USER_INFO").getBoolean("isLogin", false);
                if (!isLogin) {
                    FileSizeFormatter.openLoginPage(fragment.getActivity());
                }
            }
        }
    }


}
