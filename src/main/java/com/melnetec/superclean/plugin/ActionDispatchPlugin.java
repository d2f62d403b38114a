/*
 * Turns a web page bridge call into a UI action on the hosting page. execute reads a numeric type
 * and a message from the first argument. It compares the type against BridgeAction codes and calls
 * the matching method on the host fragment, which is cast to FG_WebviewPage. The host fragment
 * must therefore be that type. Every path, including parse failures and unmatched types, returns
 * NO_RESULT with the callback kept open.
 */
package com.melnetec.superclean.plugin;

import com.melnetec.superclean.h5.droidpluginapi.PluginBase;
import com.melnetec.superclean.h5.droidpluginapi.PluginResult;
import com.melnetec.superclean.h5.ui.activity.home.FG_WebviewPage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionDispatchPlugin extends PluginBase {
    private String callbackId;

    @Override
    public PluginResult execute(String action, JSONArray args, String callbackId) {
        this.callbackId = callbackId;
        try {
            // An empty array or a non-object first element throws JSONException. The catch below
            // then skips all dispatch, and the method still returns NO_RESULT.
            JSONObject firstArg = args.getJSONObject(0);
            // optInt yields 0 when "type" is missing or not numeric. No BridgeAction has code 0,
            // so such calls do nothing.
            int type = firstArg.optInt("type");
            String content = firstArg.optString("message");
            String url = firstArg.optString("url");
            // For example, type 4 matches Toast and shows the "message" text as a toast.
            if (type == BridgeAction.Title.value()) {
                ((FG_WebviewPage) fragment).setPageTitle(content);
            } else if (type == BridgeAction.CallPhone.value()) {
                ((FG_WebviewPage) fragment).showCallDialog(content);
            } else if (type == BridgeAction.Toast.value()) {
                ((FG_WebviewPage) fragment).showToast(content);
            } else if (type == BridgeAction.HideShare.value()) {
                ((FG_WebviewPage) fragment).hideShareEntry();
            } else if (type == BridgeAction.ShowProgressDialog.value()) {
                ((FG_WebviewPage) fragment).showProgressBar();
            } else if (type == BridgeAction.HideProgressDialog.value()) {
                ((FG_WebviewPage) fragment).hideProgressBar();
                ((FG_WebviewPage) fragment).hideLoading();
            } else if (type == BridgeAction.FinshActivity.value()) {
                fragment.getActivity().finish();
            } else if (type == BridgeAction.ShowShareItem.value()) {
                ((FG_WebviewPage) fragment).showShareButton();
            } else if (type == BridgeAction.PayLoad.value()) {
                ((FG_WebviewPage) fragment).showLoading();
            } else if (type == BridgeAction.SetTitle.value()) {
                ((FG_WebviewPage) fragment).setHeadTitle(content);
            } else if (type == BridgeAction.OrderFilterName.value()) {
                ((FG_WebviewPage) fragment).showHeadRightText(content);
            } else if (type == BridgeAction.HideOrderFilterName.value()) {
                ((FG_WebviewPage) fragment).clearHeadText();
            } else if (type == BridgeAction.ForwardHomePage.value()) {
                ((FG_WebviewPage) fragment).backToHome();
            } else if (type == BridgeAction.CHANGE_PAGE_TYPE.value()) {
                // params is optional; without it the page type is left unchanged, and a missing
                // pageType inside it is passed as 0.
                JSONObject params = firstArg.optJSONObject("params");
                if (params != null) {
                    int pageType = params.optInt("pageType");
                    ((FG_WebviewPage) fragment).setPageType(pageType);
                }
            } else if (type == BridgeAction.CUSTOM_IM.value()){
            } else if (type == BridgeAction.QD_PAY_SUCCESS.value()){
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Keeping the callback means this call never closes the page's callback, whichever branch
        // ran.
        PluginResult pluginResult = new PluginResult(PluginResult.ResultStatus.NO_RESULT);
        pluginResult.setKeepCallback(true);
        return pluginResult;
    }

}
