/*
 * Supplies a shared base fragment: it wraps subclass content in a common layout with a head bar,
 * no-network and no-data panels and a content container, and pushes each lifecycle step into a
 * BehaviorSubject that request code can follow. onCreate must run before onCreateView, because it
 * creates sugarStore, which loadUserInfo reads while the view is built. A subclass usually calls
 * bindView to inflate and bind its own layout, then returns what setContentView gives back, which
 * is the common root. Login data is copied from preferences into static fields shared by every
 * instance, and every head-bar callback except back does nothing here.
 */
package com.common.android.library_common.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.common.android.library_common.R;
import com.common.android.library_common.net.LifecycleEvent;
import com.common.android.library_common.fragment.head.HeadViewRelativeLayout;
import com.common.android.library_common.util.NetworkUtil;
import com.common.android.library_common.util.PrefsHelper;
import com.common.android.library_common.util.ToastUtil;
import com.common.android.library_common.util.image.ImageDecoder;
import com.common.android.library_common.util.DensityUtils;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import com.common.android.library_common.util_ui.FG_Base;

import rx.subjects.BehaviorSubject;

/**
 * @ClassName: FG_BtBase<br>
 * @Description: 统一的Fragment Base<br>
 */
public class FG_BtBase extends FG_Base implements HeadViewRelativeLayout.HeadViewListener {

    /**
     * These fields are static, so every instance of this class and its subclasses shares one copy,
     * and loadUserInfo overwrites them each time onCreateView runs.
     */
    public static String loginAccount; //登录账号
    public static String mobile;//手机号
    public static String userToken; //用户令牌
    public static String passportId; //用户passportId
    public static String userImg; //用户头像
    public static String nickname; //昵称
    public static boolean isLogin; //true-已登录，false-未登录
    public static String imId; // im_id
    public static String userIdentity;   // 用户身份
    public static int userSex;   //性别
    public static int userAge;   //年纪
    public static String userHobby;   //爱好
    public static String userSign;   //签名
    public static String userLocation;   //地址

    /**
     * Set by bindView and released in onDestroyView; it stays null when a subclass never calls
     * bindView.
     */
    protected Unbinder unbinder;
    protected String nid;
    /**
     * Preferences named sugarBean, created in onCreate; loadUserInfo reads the login account and
     * im_id from this store.
     */
    protected PrefsHelper sugarStore;
    /**
     * Preferences named USER_INFO, created again on every loadUserInfo call.
     */
    protected PrefsHelper userStore;
    protected String title; //界面标题

    protected HeadViewRelativeLayout headView;
    private LinearLayout rootView;
    protected LinearLayout llNoNetwork;
    protected LinearLayout llContent;
    protected LinearLayout llNoData;
    protected LinearLayout llRoot;
    protected ImageView ivNoData;
    protected ImageView ivNoNetwork;
    protected TextView tvNoData;
    protected TextView tvNoNetwork;
    /**
     * As a BehaviorSubject it replays the latest event to each new subscriber, so code that
     * subscribes late still sees the current lifecycle state.
     */
    protected BehaviorSubject<LifecycleEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * Instantiates a new fG_ base.<br>
     * <p>
     */
    public FG_BtBase() {
    }

    /**
     * Create arguments.<br>
     * <p>
     *
     * @param nid the nid
     * @return the bundle
     */

    public static Bundle createArguments(String nid) {
        // Only the nid key is set; onCreateView reads it back and passes it to loadByNid when it
        // is non-empty, and it reads a title key with an empty default.
        Bundle bundle = new Bundle();
        bundle.putString("nid", nid);

        return bundle;
    }

    /**
     * @param imageResId    图片id
     * @param noDataTextRes 文本id
     * @Description: 设置没有数据的view<br>
     */
    protected void setNoDataView(int imageResId, int noDataTextRes) {
        ivNoData.setImageResource(imageResId);

        // A text id of 0 hides the label, so setNoDataView(img, 0) shows the image alone.
        if (noDataTextRes != 0) {
            tvNoData.setText(getResources().getString(noDataTextRes));
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.GONE);
        }
    }

    /**
     * @param imageResId    图片id
     * @param noNetworkTextRes 文本id
     * @Description: 设置无网络view<br>
     */
    protected void setNoNetworkView(int imageResId, int noNetworkTextRes) {
        // Unlike setNoDataView, this has no zero check, so noNetworkTextRes must be a real string id.
        ivNoNetwork.setImageResource(imageResId);
        tvNoNetwork.setText(getResources().getString(noNetworkTextRes));
    }

    public void showToast(String text) {
        ToastUtil.show(getActivity(), text);
    }

    protected boolean isNetworkConnected() {
        return NetworkUtil.isNetworkAvailable(getActivity());
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void invalidateOptionsMenu() {
        // The host must be an AppCompatActivity or this cast throws ClassCastException, and
        // getActivity must be non-null, so call this only while the fragment is attached.
        AppCompatActivity activity = (AppCompatActivity) getActivity();

        activity.invalidateOptionsMenu();
    }

    public void reload() {

        // loadData is empty here, so reload does nothing until a subclass overrides the
        // no-argument loadData.
        loadData();
    }

    protected float getScreenDensity() {
        final DisplayMetrics metrics = new DisplayMetrics();

        // Reads the default display of the attached activity; density is the dp-to-px factor, for
        // example 3.0 on a 480 dpi screen.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        return metrics.density;
    }

    public void onResumeData() {

    }

    /**
     * @Description: 加载数据
     */
    public void loadData() {

    }

    // 获取登录信息
    public void loadUserInfo() {
        // Each read passes a default for a missing key: false, an empty string or 0.
        userStore = new PrefsHelper(getActivity(), "USER_INFO");
        isLogin = userStore.getBoolean("isLogin", false);
        userToken = userStore.getString("S_USER_TOKEN", "");
        passportId = userStore.getString("S_USER_PASSPORTID", "");
        mobile = userStore.getString("mobile", "");
        nickname = userStore.getString("nickname", "");
        userImg = userStore.getString("USER_IMG", "");
        userIdentity = userStore.getString("USER_IDENTITY", "");
        userSex = userStore.getInt("USER_SEX", 0);
        userAge = userStore.getInt("USER_AGE", 0);
        userHobby = userStore.getString("USER_HOBBY", "");
        userSign = userStore.getString("USER_SIGN", "");
        userLocation = userStore.getString("USER_LOCATION", "");

        // sugarStore must already exist, which holds only after onCreate has run; these two values
        // come from the sugarBean store, not from USER_INFO.
        loginAccount = sugarStore.getString("LOGIN_ACCOUNT", "");
        imId = sugarStore.getString("im_id", "");
    }

    @Override
    public void onBackEvent() {
        // Back is the only head-bar callback with behaviour here; the others are empty hooks for
        // subclasses to override.
        goBack();
    }

    @Override
    public void onMoreItemEvent(int index) {

    }

    @Override
    public void onTitleEvent() {

    }

    @Override
    public void onTextEvent() {

    }

    @Override
    public void onAvatorEvent() {

    }

    @Override
    public void onCenterEvent() {

    }

    @Override
    public void onCustomTextEvent() {

    }

    @Override
    public void onImageEvent() {

    }

    @Override
    public void onMoreBtnEvent() {

    }

    @Override
    public void onScannerEvent() {

    }

    @Override
    public void onSearchEvent() {

    }

    @Override
    public void onShoppingCartEvent() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle event is pushed before super is called, so subscribers see the event as
        // that step begins.
        lifecycleSubject.onNext(LifecycleEvent.CREATE);

        super.onCreate(savedInstanceState);

        // Created after super.onCreate; loadUserInfo, called from onCreateView, depends on this
        // store.
        sugarStore = new PrefsHelper(getActivity(), "sugarBean");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Runs first so that the static user fields are current before any subclass view code
        // reads them.
        loadUserInfo();
        // The result of super is discarded; the common layout inflated next becomes the returned
        // root.
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false: container only supplies layout params, and the caller adds the
        // returned view itself.
        rootView = (LinearLayout) inflater.inflate(R.layout.fg_sugarbean_base_common,
                container, false);

        headView = rootView.findViewById(R.id.custom_head_view);
        headView.setHeadViewEvent(this);
        // Default head-bar setup: the more item and the bottom divider line start hidden.
        headView.setMoreItemVisible(View.GONE);
        headView.applyDefaultStyle();
        headView.setBottomLineView(View.GONE);

        llNoNetwork = rootView.findViewById(R.id.ll_no_network);
        llContent = rootView.findViewById(R.id.ll_content);
        llNoData = rootView.findViewById(R.id.ll_no_data);
        ivNoData = rootView.findViewById(R.id.iv_no_data);
        ivNoNetwork = rootView.findViewById(R.id.iv_no_network);
        tvNoData = rootView.findViewById(R.id.tv_no_data);
        tvNoNetwork = rootView.findViewById(R.id.tv_no_network);
        llRoot = rootView.findViewById(R.id.ll_root);

        Bundle bundle = this.getArguments();

        if (bundle != null) {
            nid = bundle.getString("nid");
            // title defaults to an empty string when its key is missing; nid stays null when there
            // are no arguments, and the isEmpty check below covers both null and empty.
            title = bundle.getString("title", "");
        }

        if (!TextUtils.isEmpty(nid)) {
            loadByNid(nid);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(LifecycleEvent.DESTROY);
        super.onDestroyView();

        // Null when bindView was never called; unbinding after super releases this fragment's
        // ButterKnife bindings.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(LifecycleEvent.PAUSE);

        super.onPause();
    }

    @Override
    public void onResume() {
        lifecycleSubject.onNext(LifecycleEvent.RESUME);

        super.onResume();
    }

    @Override
    public void onStart() {
        lifecycleSubject.onNext(LifecycleEvent.START);

        super.onStart();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(LifecycleEvent.STOP);

        super.onStop();
    }

    protected void hideActionBar() {
        // Any exception, including a ClassCastException from a host that is not an
        // AppCompatActivity, is caught and printed so the fragment keeps running.
        try {
            AppCompatActivity activity = (AppCompatActivity) getActivity();

            if (activity != null && activity.getSupportActionBar() != null) {
                activity.getSupportActionBar().hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showToastResId(int resIdTextTip) {
        ToastUtil.showResource(getActivity(), resIdTextTip);
    }

    /**
     * Returns true here; loadByNid checks this first and returns at once when a subclass makes it
     * return false.
     */
    protected boolean isLoadEnabled() {
        return true;
    }

    protected void loadByNid(String nid) {
        if (!isLoadEnabled()) {
            return;
        }
    }

    protected void setHeadVisible(int visible) {
        // headView is set only in onCreateView, so calls made before that are ignored.
        if (headView != null) {
            headView.setVisibility(visible);
        }
    }

    protected View setContentView(View view, String title) {
        // Needs llContent and headView from onCreateView; it returns the common root so that a
        // subclass's onCreateView can return it.
        llContent.addView(view);
        headView.setTitle(title);
        return rootView;
    }

    protected View bindView(int resView, ViewGroup container) {
        // Inflates against container for its layout params without attaching to it; only the
        // Unbinder from the latest call is kept for onDestroyView.
        View view = LayoutInflater.from(getActivity()).inflate(resView,
                container, false);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    /**
     * setBlurredBackground:(模糊效果). <br/>
     * @Description setBlurredBackground(设置模糊背景效果)<br/>
     *
     * @param imageView
     * @param bitmap
     * @param defaultPadding
     * @param defaultSampleSize
     */
    protected void setBlurredBackground(ImageView imageView, Bitmap bitmap,
                                        int defaultPadding, final int defaultSampleSize) {
        // The int cast covers the screen width minus the padding in px, and integer division by
        // the sample size follows: width 1080, padding 16 at density 3 and sample size 4 give
        // (1080 - 48) / 4 = 258. A sample size of 0 throws ArithmeticException.
        int width = (int) (UIUtil.getScreenWidth(getActivity())
                - defaultPadding
                * DensityUtils.getDensity(getActivity()))
                / defaultSampleSize;

        ImageDecoder.setBlurredBitmap(bitmap, imageView, width);
    }

    /**
     * 使用Context动态设置新启动的activity的动画效果。
     *
     * @param context       请传入Context
     * @param typeName      过渡动画名
     */
    public void overrideTransition(Context context, String typeName) {

        // context must be an Activity or the cast throws; any name other than in, out or
        // noAnimation changes nothing, and noAnimation passes 0 for both animations so no
        // animation runs.
        if ("in".equals(typeName)) {
            ((Activity) context).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        } else if ("out".equals(typeName)) {
            ((Activity) context).overridePendingTransition(R.anim.backin, R.anim.backout);
        } else if ("noAnimation".equals(typeName)) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }
}
