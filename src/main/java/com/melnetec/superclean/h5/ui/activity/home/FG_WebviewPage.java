/*
 * Hosts a web page in a DroidGap-based fragment, with a configurable head bar, a no-network screen
 * and a share entry. The static factory methods build the argument Bundle. onCreate reads the
 * notification id, and onCreateView reads the rest, inflates the layout and loads either the URL
 * or the inline payment HTML. Page signals arrive as TaskEvent posts on the main thread; a loaded
 * share page runs a script, and its joined reply is parsed by onShareInfoReceived. Back presses
 * from the head bar and from the host's key listener both go through handleBack, whose branch
 * depends on pageType.
 */
package com.melnetec.superclean.h5.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.android.library_common.fragment.head.HeadViewRelativeLayout;
import com.common.android.library_common.util.DeviceUtil;
import com.common.android.library_common.util.DialogUtil;
import com.common.android.library_common.util.LoadingUtil;
import com.common.android.library_common.util.NetworkUtil;
import com.common.android.library_common.util.ToastUtil;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_custom_dialog.CustomDialog;
import com.melnetec.superclean.R;
import com.melnetec.superclean.activity.AC_Main;
import com.melnetec.superclean.activity.FG_Share_View;
import com.melnetec.superclean.core.event.TaskEvent;
import com.melnetec.superclean.plugin.PluginConstants;
import com.melnetec.superclean.plugin.StaticCallbackPlugin;
import com.melnetec.superclean.h5.droidplugin.DroidGap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Behaviour branches on pageType: 2023 enables the share flow, 2003 and 2004 show a one-week text
 * on the right, and 2004, 2005, 2006 and 2009 change what back does.
 */
public class FG_WebviewPage extends DroidGap implements View.OnClickListener {
    private final String logTag = "webviewUrl";
    protected String url;
    protected String title;
    protected String pageTitle;
    /**
     * Only pageType 2023 reads isShare. "Y" shows the share icon, any other value hides it, and
     * after load only "N" skips the share script.
     */
    public String isShare;
    public String notificationId;
    protected String shareTitle;
    protected String shareUrl;
    protected String shareContent;
    protected String shareImageUrl;
    private CustomDialog dialog;
    private LinearLayout webviewContainer;
    private LinearLayout noNetworkLayout;
    /**
     * Only loadUrlType gets the initializer true. showTitle starts false until onCreateView reads
     * the bundle, where it defaults to true.
     */
    protected boolean showTitle ,loadUrlType = true;
    /**
     * This is static, so it holds the layout of whichever page ran onCreateView last;
     * progressHandler finds the progress bar through it.
     */
    public static View rootView;
    /**
     * This stays -1 only until onCreateView, where a bundle without "pageType" gives 2999.
     */
    protected int pageType = -1;
    protected String extraData = "";

    /**
     * This is static, so the value is shared by every instance and the latest onCreateView
     * overwrites it; a null from the bundle is stored as "".
     */
    public static String pageFrom = "";
    /**
     * 分享状态
     */
    private String shareStatus = "0";
    /**
     * 标题栏
     */
    protected HeadViewRelativeLayout headView;
    /**
     * This is the fallback that hides loading. The message with what == 1 is posted ten seconds
     * after onCreateView and clears the loading dialog and the progress bar, whether or not the
     * page has finished.
     */
    private Handler progressHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int type = msg.what;
            if (type == 1) {
                LoadingUtil.dismissLoading();
                rootView.findViewById(R.id.ll_progressBar).setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        {
            overrideTransition(getActivity(), "in");
        }
        setEventBusEnabled(true);
        setHasOptionsMenu(false);

        try {
            // This routes the host's key presses to onKeyDown, where the back key is handled.
            if (getActivity() instanceof AC_ContainFGBase) {
                ((AC_ContainFGBase) getActivity()).setOnKeyDownListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // "nid" is read here, before onCreateView runs, so the handlePushNotification call there
        // gets the id put in by createBundleWithNid.
        if (getArguments() != null){
            notificationId = getArguments().getString("nid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // getArguments() must not be null here. Every factory below sets title, url and
        // showProgress; any other missing key falls back to the defaults given in these reads.
        Bundle bundle = getArguments();
        url = bundle.getString("url");
        title = bundle.getString("title");
        showTitle = bundle.getBoolean("showTitle", true);
        boolean showProgress = bundle.getBoolean("showProgress", false);
        pageType = bundle.getInt("pageType", 2999); //web页类型 默认值为2999
        pageFrom = bundle.getString("pageFrom");
        isShare = bundle.getString("isShare");
        loadUrlType = bundle.getBoolean("loadUrlType",true);
        h5PayData = bundle.getString("h5PayData","");
        if (pageFrom == null){
            pageFrom = "";
        }
        String pageFromJPush = bundle.getString("fromPageJPush"); //是否来自极光的推送消息
        // Any non-empty "fromPageJPush" value counts as opened from a push, and the id read in
        // onCreate is handed to handlePushNotification.
        if (!TextUtils.isEmpty(pageFromJPush)) {
            handlePushNotification(notificationId);
        }
        // This overwrites the static rootView each time a page is created.
        rootView = inflater.inflate(R.layout.fg_webview, null);
        if (pageType != 2999) rootView.findViewById(R.id.ll_progressBar).setVisibility(View.GONE);
        else rootView.findViewById(R.id.ll_progressBar).setVisibility(View.GONE);
        headView = rootView.findViewById(R.id.custom_head_view);
        headView.setBgColor(R.color.color_06);
        headView.getTitleTv().setTextColor(getResources().getColor(R.color.color_05));
        if (!showTitle) headView.setVisibility(View.GONE);
        if (!NetworkUtil.isNetworkAvailable(getActivity())){
            rootView.findViewById(R.id.ll_progressBar).setVisibility(View.GONE);
        }
        headView.setTitle(title);
        headView.setHeadViewEvent(this);
        headView.setMoreBtnVisible(View.GONE);
        headView.setMoreItemVisible(View.GONE);
        headView.setShowMessageItem(false);
        hideShareEntry();

        // 2023 pages get a share icon whose visibility follows isShare. 2003 and 2004 pages
        // instead get the one-week label in the head bar's custom text.
        if (pageType == 2023) {
            headView.setImageBtn(R.drawable.icon_share_1);
            if ("Y".equals(isShare)) {
                headView.setImageBtnVisibility(View.VISIBLE);
            } else {
                headView.setImageBtnVisibility(View.GONE);
            }
        } else if (pageType  == 2003 || pageType  == 2004) {
            headView.setCustomText(getResources().getString(R.string.near_one_week), true);
            headView.getCustomTextView().setTextColor(getResources().getColor(R.color.color_05));
        }

        webviewContainer = rootView.findViewById(R.id.webview_contain);
        noNetworkLayout = rootView.findViewById(R.id.nonetwork_layout);
        noNetworkLayout.setOnClickListener(this);
        // 如果加载页面时 出现无网络状态 则显示无网络布局
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            noNetworkLayout.setVisibility(View.VISIBLE);
            webviewContainer.setVisibility(View.GONE);
        } else {
            noNetworkLayout.setVisibility(View.GONE);
            webviewContainer.setVisibility(View.VISIBLE);
        }

        // The inherited webContainer is attached in every case; the visibility chosen above
        // decides whether it can be seen.
        webviewContainer.addView(webContainer);
        // When loadUrlType is false, the literal "h5PayData" makes DroidGap load the h5PayData HTML
        // read from the bundle in place of a URL.
        if (loadUrlType) {
            Log.i(logTag, "==========================================webviewpage的Url:" + url);
            super.loadUrl(url);
        }else {
            super.loadUrl("h5PayData");
        }
        setProgressVisibility(showProgress ? View.VISIBLE :View.GONE);
        // 10 * 1000 ms = 10 s until progressHandler's what == 1 branch runs.
        progressHandler.sendEmptyMessageDelayed(1, 10 * 1000);
        return rootView;
    }

    /**
     * 调用分享
     */
    private void callShareScript(boolean shareFlag) {
        // The injected script reads the title tag and the "data" or type attributes of the data-*
        // elements and URI-decodes them. It joins nine fields, each followed by ' _#QZJS#_', in
        // the order title, url, content, image, type, share state, id, shareFlag, head title. The
        // try/catch swallows errors from pages that lack these elements, so nothing is sent for
        // them.
        webView.loadUrl("javascript:try { " +
                "var headTitle = document.getElementsByTagName(\"TITLE\")[0].text;" +
                "var title=document.getElementById('data-title');" +
                "var titleData = decodeURIComponent(title.getAttribute('data'));" +
                "var url=document.getElementById('data-url'); " +
                "var urlData = decodeURIComponent(url.getAttribute('data')); " +
                "var content=document.getElementById('data-content'); " +
                "var contentData = decodeURIComponent(content.getAttribute('data'));" +
                "var imgURL=document.getElementById('data-imgUrl');" +
                "var imgURLData = decodeURIComponent(imgURL.getAttribute('data')); " +
                "var pageType = document.getElementById('data-appType');" +
                "var dataType = decodeURIComponent(pageType.getAttribute('data-type'));" +
                "var shareState = decodeURIComponent(pageType.getAttribute('shareState'));" +
                "var pageId = decodeURIComponent(pageType.getAttribute('data-id'));" +
                "window.myInterfaceName.invokeShareContent(" +
                "titleData+' _#QZJS#_'" +
                "+urlData+' _#QZJS#_'" +
                "+contentData+' _#QZJS#_'" +
                "+imgURLData+' _#QZJS#_'" +
                "+dataType+' _#QZJS#_'" +
                "+shareState+' _#QZJS#_'" +
                "+pageId+' _#QZJS#_'" +
                "+" + shareFlag + "+' _#QZJS#_'" +
                "+headTitle+' _#QZJS#_');" +
                "} catch (e) {}");
    }

    /**
     * This dispatches on taskId. The named ids are checked first, so they are never forwarded by
     * the generic branch at the end.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TaskEvent event) {
        if (TaskEvent.PAGE_LOADED == event.taskId) {
            noNetworkLayout.setVisibility(View.GONE);
            webviewContainer.setVisibility(View.VISIBLE);
            if (pageType == 2023) {
                if ("N".equals(isShare)) {
                    hideShareEntry();
                } else {
                    // A 2023 page whose isShare is "Y" or null asks the page for its share data
                    // once it has loaded. The reply then sets the share button and title in
                    // onShareInfoReceived.
                    callShareScript(false);
                }
            }
            LoadingUtil.dismissLoading();
        } else if (TaskEvent.RECEIVED_TITLE == event.taskId) {
            if (pageType == 2023) {
                setPageTitle(event.getData());
            }
        } else if (TaskEvent.HIDE_LOADING == event.taskId) {
            LoadingUtil.dismissLoading(); // 隐藏加载动画

        } else if (TaskEvent.REFRESH_PAGE == event.taskId) {
            Log.i("qdsuccess", pageType + "");
            // REFRESH_PAGE is posted by handleBack of 2005 or 2006 pages and of 2003 pages from
            // "H5_HYBIRD". Open pages of 2005, 2006 or the login type close when they receive it.
            if (pageType == 2005 || pageType == PluginConstants.LOGIN_PAGE_TYPE || pageType == 2006) {
                closePage();
            }
        } else if (event.taskId != 0) {
            if (pageType != event.taskId) {
                StaticCallbackPlugin plugin = (StaticCallbackPlugin) pluginManager.getPlugin(PluginConstants.PLUGIN_NAME);
                plugin.sendResult("" + event.taskId);
            }
        }
    }

    @Override
    public void onBackEvent() {
        handleBack();
    }

    /**
     * With CLEAR_TOP plus SINGLE_TOP, an existing AC_Main is brought forward and the activities
     * above it are removed, rather than a new instance being stacked. The extra tells it that it
     * was reached by going back home.
     */
    public void backToHome() {
        Intent intent = new Intent(getActivity(), AC_Main.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("is_back_to_home", true);
        startActivity(intent);
    }

    /**
     * 处理返回按钮事件
     */
    public void handleBack() {
        // The order of these checks decides the branch. 2009 jumps to the main screen; 2005, 2006
        // and hybrid 2003 pages broadcast a refresh and close; 2004 just closes. Only other types
        // use the web history, and they finish the activity once it is empty.
        if (pageType == 2009) {
            Intent intent = new Intent(getActivity(), AC_Main.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("is_back_to_home", true);
            intent.putExtra("needLogin", false);
            startActivity(intent);
        } else if (pageType == 2006 || pageType == 2005 || (pageType == 2003 && "H5_HYBIRD".equals(pageFrom))) {
            EventBus.getDefault().post(new TaskEvent(TaskEvent.REFRESH_PAGE));
            closePage();
        } else if (pageType == 2004) {
            closePage();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // Before finishing, the page's own pageType is posted, so other open pages relay it to
            // their plugin in onEventMainThread.
            EventBus.getDefault().post(new TaskEvent(pageType));
            if (getActivity() != null) {
                overrideTransition(getActivity(), "out");
                getActivity().finish();
            }

        }
    }

    @Override
    protected void onNoNetwork() {
        // This is the same layout swap as the offline case in onCreateView; PAGE_LOADED reverses
        // it.
        noNetworkLayout.setVisibility(View.VISIBLE);
        webviewContainer.setVisibility(View.GONE);
    }

    @Override
    public void onShareInfoReceived(String shareInfo) {
        hideProgressBar();
        // The reply is split on the separator, and Java drops the trailing empty piece. For "T
        // _#QZJS#_U _#QZJS#_…H _#QZJS#_" that leaves exactly nine parts, and trim removes the
        // space before each separator. A value that itself contains the separator changes the
        // count, and then nothing is set.
        if (shareInfo.contains("_#QZJS#_")) {
            String[] values = shareInfo.split("_#QZJS#_");
            if (values.length == 9) {
                shareTitle = values[0].trim();
                shareContent = values[2].trim();
                shareUrl = values[1].trim();
                shareImageUrl = values[3].trim();
                shareStatus = values[5].trim();
                String customTitle = values[8].trim();
                // The page's title replaces the head title only when the bundle gave none. The
                // document's title tag (index 8) wins over the share title when it is non-empty.
                if(TextUtils.isEmpty(title)) {
                    setPageTitle(TextUtils.isEmpty(customTitle) ? shareTitle : customTitle);
                }

                // A share state of "1" removes the share text. Any other value, including the
                // default "0", shows it.
                if ("1".equals(shareStatus)) {
                    hideShareEntry();
                } else {
                    showShareButton();
                }
            }
        }
    }

    /**
     * This posts to the UI thread, because the toast touches views; it does nothing once the
     * fragment has no activity.
     */
    public void showToast(final String toast) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(getActivity(), toast);
                }
            });
        }
    }

    /**
     * Unlike showToast, this and hideLoading call getActivity() with no null check, so they need
     * an attached fragment.
     */
    public void showLoading() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtil.showLoading(getActivity(), getResources().getString(R.string.loading));
            }
        });
    }

    public void hideLoading() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtil.dismissLoading();
            }
        });
    }

    public void showProgressBar() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This reads this fragment's own view, not the static rootView, so it shows this
                // page's bar even after another page has replaced rootView.
                View fragView = getView();
                if (fragView != null) {
                    fragView.findViewById(R.id.ll_progressBar).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void hideProgressBar() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    View fragView = getView();
                    if (fragView != null) {
                        fragView.findViewById(R.id.ll_progressBar).setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    public void showCallDialog(final String phone) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog is stored in the field before show(), so both listeners can
                    // dismiss it. The confirm button dials the given number, and a failing call is
                    // only logged.
                    dialog = DialogUtil.with(getActivity()).createDialog(null, null, phone, getResources().getString(R.string.cancel), getResources().getString(R.string.dialog_tel), null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    try {
                                        DeviceUtil.callPhone(getActivity(), phone);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                    dialog.show();
                }
            });
        }
    }

    public void showShareButton() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The share entry is the head bar's right text button; pressing it reaches
                    // onTextEvent.
                    headView.setRightBtnText(getResources().getString(R.string.share));
                }
            });
        }
    }

    /** The head bar's "分享": the share sheet with what the page sent (its image as the sheet's url). */
    @Override
    public void onTextEvent() {
        FG_Share_View shareView = new FG_Share_View();
        shareView.setArguments(FG_Share_View.shareArgs(shareTitle, shareContent, shareImageUrl, shareUrl));
        shareView.show(getParentFragmentManager(), "share");
    }

    /**
     * This hides the same right button that showShareButton labels, so the last of the two calls
     * decides what shows.
     */
    public void hideShareEntry() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    headView.hideRightBtn();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nonetwork_layout) {
            // Tapping the no-network layout retries the load.
            retryLoad();
        }
    }

    /**
     * Offline, only a toast appears and the no-network layout stays. Online, the loading dialog
     * shows and the bundle's url is reloaded.
     */
    public void retryLoad() {
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            LoadingUtil.showLoading(getActivity());
            loadUrl(url);
        } else {
            ToastUtil.show(getActivity(), getResources().getString(R.string.network_unnormal));
        }
    }

    /**
     * This writes the custom text slot, the one that 2003 and 2004 pages use for the one-week
     * label.
     */
    public void showHeadRightText(final String text) {
        if (headView != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                   headView.setCustomText(text, true);
                }
            });
        }
    }

    /**
     * This clears the right button's text, the slot that showShareButton fills; the custom text is
     * left alone.
     */
    public void clearHeadText() {
        if (headView != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    headView.setRightBtnText("");
                }
            });
        }
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public boolean isLoadUrlType() {
        return loadUrlType;
    }

    /**
     * The head bar shows the new title only when the bundle title is empty. The value is stored
     * only when headView exists, that is, after onCreateView.
     */
    public void setPageTitle(String pageTitle) {
        if (headView != null){
            if (TextUtils.isEmpty(title)) {
                headView.setTitle(pageTitle);
            }
            this.pageTitle = pageTitle;
        }

    }

    /**
     * Unlike setPageTitle, this always replaces the visible title and runs on the UI thread.
     */
    public void setHeadTitle(final String title) {
        if (headView != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    headView.setTitle(title);
                }
            });
        }
    }

    /**
     * The push variant. A non-empty fromPageJPush makes onCreateView call handlePushNotification,
     * here without "nid", so notificationId stays null.
     */
    public static Bundle createBundleWithJPush(String title, String url, boolean showProgress, int pageType, String fromPageJPush, String pageFrom) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putBoolean("showProgress", showProgress);
        bundle.putInt("pageType", pageType);
        bundle.putString("fromPageJPush", fromPageJPush);
        bundle.putString("pageFrom", pageFrom);
        return bundle;
    }

    /**
     * This gives an empty title with the head bar hidden and no pageType, so the page gets type
     * 2999 and default back handling.
     */
    public static Bundle createBundleForUrl(String url, String pageFrom) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "");
        bundle.putString("url", url);
        bundle.putBoolean("showTitle",false);
        bundle.putBoolean("showProgress",false);
        bundle.putString("pageFrom", pageFrom);
        return bundle;
    }
    /**
     * This is the general form with no share or push keys; isShare stays null, so a 2023 page
     * hides the icon but still runs the share script.
     */
    public static Bundle createBundleWithPageType(String title, String url, boolean showProgress, int pageType, String pageFrom) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putBoolean("showProgress", showProgress);
        bundle.putInt("pageType", pageType);
        bundle.putString("pageFrom", pageFrom);
        return bundle;
    }

    /**
     * This is the only factory that sets isShare, which matters just for pageType 2023.
     */
    public static Bundle createShareBundle(String title, String url, boolean showProgress, String isShare, int pageType, String pageFrom) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putBoolean("showProgress", showProgress);
        bundle.putInt("pageType", pageType);
        bundle.putString("pageFrom", pageFrom);
        bundle.putString("isShare", isShare);
        return bundle;

    }

    /**
     * "isSpecial" is stored as a boolean here. The next factory writes the same key as a string.
     */
    public static Bundle createSpecialBundle(String title, String url, boolean showProgress, int pageType, boolean isSpecial, String pageFrom) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putBoolean("showProgress", showProgress);
        bundle.putInt("pageType", pageType);
        bundle.putBoolean("isSpecial", isSpecial);
        bundle.putString("pageFrom", pageFrom);
        return bundle;
    }

    // 带有字符串形式的特殊标志
    public static Bundle createBundleWithSpecialFlag(String title, String url, boolean showProgress, int pageType, String isSpecial, String pageFrom) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putBoolean("showProgress", showProgress);
        bundle.putInt("pageType", pageType);
        bundle.putString("isSpecial", isSpecial);
        bundle.putString("pageFrom", pageFrom);
        return bundle;
    }

    /**
     * 带有通知id
     */
    public static Bundle createBundleWithNid(String title, String url, boolean showProgress, int pageType, String fromPageJPush, String pageFrom, String notificationId) {
        // Used with a non-empty fromPageJPush, this carries the id that onCreate reads before
        // onCreateView passes it on.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putBoolean("showProgress", showProgress);
        bundle.putInt("pageType", pageType);
        bundle.putString("fromPageJPush", fromPageJPush);
        bundle.putString("pageFrom", pageFrom);
        bundle.putString("nid", notificationId);
        return bundle;
    }
    /**
     * This holds the same keys as createBundleWithPageType; only the parameter order differs.
     */
    public static Bundle createBundleWithTypeAndFrom(String title, String url, boolean showProgress, String pageFrom, int pageType) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putBoolean("showProgress", showProgress);
        bundle.putInt("pageType", pageType);
        bundle.putString("pageFrom", pageFrom);
        return bundle;
    }
    /**
     * No pageType is set, so the page gets 2999.
     */
    public static Bundle createBundleWithFrom(String title, String url, boolean showProgress, String pageFrom) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putBoolean("showProgress", showProgress);
        bundle.putString("pageFrom", pageFrom);
        return bundle;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // headView is set in onCreateView, so this assumes the view was created before it is
        // destroyed.
        headView.release();
    }

    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled as back; the host (AC_WebViewContainBase) reports it as
        // consumed and leaves other keys to the system.
        super.onKeyDown(keyCode, event);
        // The superclass sees every key first; only KEYCODE_BACK then runs the same path as the
        // head bar's back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
