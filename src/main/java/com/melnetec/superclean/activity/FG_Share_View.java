/*
 * A bottom-sheet dialog that lets the user pick a share target and hands the content to the share
 * SDK. The static Args builders fill a Bundle; onCreate reads it into title, desc, url, shareUrl
 * and a decoded bitmap, and registers this fragment with the host activity for activity and
 * permission results. onClick stores platform and either shares at once or first requests storage
 * write permission, in which case onRequestPermissionsResult resumes the share. share builds the
 * media from the stored fields. shareListener dismisses the dialog on result, error or cancel,
 * which lets onDismiss recycle the bitmap.
 */
package com.melnetec.superclean.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.common.android.library_common.util.ToastUtil;
import com.common.android.library_common.util.DensityUtils;
import com.common.android.library_common.util.shape.ShapeDrawableHelper;
import com.common.android.library_common.util_ui.AC_Base;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.PermissionListener;
import com.common.android.library_common.util_ui.ActivityResultListener;
import com.melnetec.superclean.R;
import com.common.android.library_common.app.AppContext;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class FG_Share_View extends DialogFragment implements View.OnClickListener, ActivityResultListener, PermissionListener {

    LinearLayout friendsButton;
    LinearLayout wechatButton;
    LinearLayout sinaButton;
    LinearLayout qqZoneButton;
    LinearLayout qqButton;
    ImageView closeButton;

    /**
     * Obtained in onCreate; receives the activity results forwarded through
     * onActivityResultReceived.
     */
    UMShareAPI shareApi;
    private UMImage shareImage = null;
    /**
     * Set in onClick before any permission request, so a share resumed later from
     * onRequestPermissionsResult still targets the row that was tapped.
     */
    private SHARE_MEDIA platform;

    /**
     * Request code for the storage permission request; onRequestPermissionsResult ignores results
     * that carry any other code.
     */
    public final int requestCode = 1;
    /**
     * Decoded from the "bitmap" argument in onCreate; recycled and cleared in onDismiss.
     */
    protected Bitmap bitmap;
    protected String url;
    protected String shareUrl;
    protected String desc;
    protected String title;

    /**
     * With only url set, shareUrl is empty, so share treats url as the image to share.
     */
    public static Bundle urlArgs(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        return args;
    }

    /**
     * Shares the decoded image itself. The keys written by these builders must match the ones
     * onCreate reads.
     */
    public static Bundle bitmapArgs(byte[] data) {
        Bundle args = new Bundle();
        args.putByteArray("bitmap", data);
        return args;
    }

    /**
     * Shares a web link to shareUrl whose thumbnail is loaded from url.
     */
    public static Bundle shareArgs(String title, String desc, String url, String shareUrl) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("desc", desc);
        args.putString("url", url);
        args.putString("shareUrl", shareUrl);
        return args;
    }

    /**
     * Shares a web link to shareUrl with the decoded bytes as thumbnail. No url is set here, so if
     * the bytes fail to decode, share falls back to the launcher icon.
     */
    public static Bundle shareArgsWithBitmap(String title, String desc, byte[] data, String shareUrl) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("desc", desc);
        args.putByteArray("bitmap", data);
        args.putString("shareUrl", shareUrl);
        return args;
    }

    /**
     * With no shareUrl, this shares a bare image: the bitmap, else one loaded from url. With a
     * shareUrl, it shares a web link whose thumbnail comes from the bitmap first, then url, then the
     * launcher icon.
     */
    private void share() {
        ShareAction shareAction = new ShareAction(getActivity());

        if (TextUtils.isEmpty(shareUrl)) {
            shareImage = bitmap == null ? new UMImage(AppContext.getContext(), url)
                    : new UMImage(AppContext.getContext(), bitmap);
            // Tells the SDK to compress the image by scaling and to write it as PNG.
            shareImage.compressStyle = UMImage.CompressStyle.SCALE;
            shareImage.compressFormat = Bitmap.CompressFormat.PNG;
            shareAction.withMedia(shareImage);
        } else {
            if (bitmap == null) {
                if (TextUtils.isEmpty(url)) {
                    shareImage = new UMImage(AppContext.getContext(), R.mipmap.ic_launcher);
                } else {
                    shareImage = new UMImage(AppContext.getContext(), url);
                }
            } else {
                shareImage = new UMImage(AppContext.getContext(), bitmap);
            }
            UMWeb umWeb = new UMWeb(shareUrl);
            umWeb.setTitle(title);
            umWeb.setThumb(shareImage);
            umWeb.setDescription(desc);
            shareAction.withMedia(umWeb);
        }

        // The callback is attached before share(); each outcome reported to shareListener, except
        // onStart, dismisses this dialog.
        shareAction.setCallback(shareListener);
        shareAction.setPlatform(platform).share();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment as the host's result and permission listener. A host that is
        // neither AC_Main nor AC_Base is cast to AC_ContainFGBase.
        if (getActivity() instanceof AC_Main) {
            ((AC_Main) getActivity()).setOnActivityForResultListener(this);
            ((AC_Main) getActivity()).setOnActivityForPermissionListener(this);
        } else if (getActivity() instanceof AC_Base) {
            ((AC_Base) getActivity()).setOnActivityForResultListener(this);
            ((AC_Base) getActivity()).setOnActivityForPermissionListener(this);
        } else {
            ((AC_ContainFGBase) getActivity()).setOnActivityForResultListener(this);
            ((AC_ContainFGBase) getActivity()).setOnActivityForPermissionListener(this);
        }
        shareApi = UMShareAPI.get(getActivity());
        // Each key is optional. An absent key leaves its field null, and share picks its media
        // from whichever fields are set.
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
            desc = args.getString("desc");
            url = args.getString("url");
            shareUrl = args.getString("shareUrl");
            byte[] data = args.getByteArray("bitmap");
            if (data != null) {
                // The byte array is decoded once here. If the data cannot be decoded, bitmap stays
                // null and share falls back to url or the launcher icon.
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The TransparentDialog style plus FEATURE_NO_TITLE, requested before setContentView as
        // the platform requires, give a bare dialog that hosts fg_share_view.
        Dialog dialog = new Dialog(getActivity(), R.style.TransparentDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fg_share_view);
        dialog.setCanceledOnTouchOutside(true);
        initDialogViews(dialog);

        // Pins the window to the bottom at full width with the BottomDialogAnimation style, so the
        // dialog sits as a bottom sheet.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(params);

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Frees the decoded image once the dialog closes. The field is nulled, so a later share in
        // this instance falls back to url or the launcher icon.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View v) {
        // Every row except ll_sina_weibo needs WRITE_EXTERNAL_STORAGE first. When it is missing, a
        // request is made with requestCode and share is deferred to onRequestPermissionsResult,
        // which uses the platform already stored here.
        switch (v.getId()) {
            case R.id.iv_close:
                this.dismiss();
                break;
            // This row shares without a permission check.
            case R.id.ll_sina_weibo:
                platform = SHARE_MEDIA.SINA;
                share();
                break;
            case R.id.ll_wechat:
                platform = SHARE_MEDIA.WEIXIN;
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat
                            .requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    requestCode);
                } else {
                    share();
                }
                break;
            case R.id.ll_friends:
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat
                            .requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    requestCode);
                } else {
                    share();
                }
                break;
            case R.id.ll_qqzone:
                platform = SHARE_MEDIA.QZONE;
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat
                            .requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    requestCode);
                } else {
                    share();
                }
                break;
            case R.id.ll_qq:
                platform = SHARE_MEDIA.QQ;
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat
                            .requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    requestCode);
                } else {
                    share();
                }
                break;
        }
    }

    @Override
    public void onActivityResultReceived(int requestCode, int resultCode, Intent data) {
        // Hands every activity result from the host to shareApi, without filtering by request
        // code.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked because the request names a single permission. An
        // empty array, as from an interrupted request, counts as denied and shows the storage
        // hint.
        if (requestCode == this.requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                share();
            } else {
                ToastUtil.show(getActivity(), getResources().getString(R.string.sdcard_permission_hint));
            }
        }
    }

    /**
     * Looks up and wires the rows of fg_share_view. onCreateDialog calls it right after
     * setContentView, so the views exist by then.
     */
    private void initDialogViews(Dialog dialog) {
        RelativeLayout rlTop = dialog.findViewById(R.id.rl_top);
        friendsButton = dialog.findViewById(R.id.ll_friends);
        wechatButton = dialog.findViewById(R.id.ll_wechat);
        sinaButton = dialog.findViewById(R.id.ll_sina_weibo);
        qqZoneButton = dialog.findViewById(R.id.ll_qqzone);
        qqButton = dialog.findViewById(R.id.ll_qq);
        closeButton = dialog.findViewById(R.id.iv_close);

        friendsButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        sinaButton.setOnClickListener(this);
        qqZoneButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // These three rows stay wired to onClick but are hidden, so only ll_friends, ll_wechat and
        // iv_close show.
        sinaButton.setVisibility(View.GONE);
        qqButton.setVisibility(View.GONE);
        qqZoneButton.setVisibility(View.GONE);

        // 8 dp converted to pixels, for example 24 px at density 3. The array gives that radius to
        // its first four entries and zero to the last four.
        int radius = (int) (8 * DensityUtils.getDensity(getActivity()));
        rlTop.setBackgroundDrawable(ShapeDrawableHelper.createDrawable(getActivity(), ShapeDrawableHelper.ShapeType.RECTANGLE, getResources().getColor(R.color.color_05),
                getResources().getColor(R.color.color_05), 0,
                new float[]{radius, radius, radius, radius, 0, 0, 0, 0}));
    }

    /**
     * Each terminal callback uses dismissAllowingStateLoss because a result can arrive after the
     * host activity has saved its state, such as on return from another app.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            dismissAllowingStateLoss();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            dismissAllowingStateLoss();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            dismissAllowingStateLoss();
        }

        // Nothing happens at start; the dialog stays open until one of the other callbacks fires.
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };
}
