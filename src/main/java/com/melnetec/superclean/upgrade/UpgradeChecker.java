/*
 * Checks for an app update and offers a download. getInstance keeps one checker and replaces its
 * context on every call. checkUpgrade captures that context, sends the installed version name to
 * VersionApi and compares the reply with compareVersion. The dialog shows only for a strictly
 * greater version, and its positive button opens the download URL through an ACTION_VIEW intent.
 */
package com.melnetec.superclean.upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.net.HttpCallback;
import com.common.android.library_common.util.DeviceUtil;
import com.common.android.library_common.util.ToastUtil;
import com.melnetec.superclean.api.version.VersionApi;
import com.melnetec.superclean.bean.HM_Version;

/**
 * Asks the version endpoint for the newest version and offers it in a dialog when it is newer
 * than the installed one.
 */
public class UpgradeChecker {
    private static UpgradeChecker instance;
    private Context context;

    public static synchronized UpgradeChecker getInstance(Context context) {
        if (instance == null) {
            instance = new UpgradeChecker();
        }
        // Overwritten on every call, so checkUpgrade uses the most recent caller's context.
        instance.context = context;
        return instance;
    }

    /**
     * @param silent true for the automatic check at start-up: only a newer version is shown.
     *               false when the user asked: "up to date" and failures are toasted too.
     */
    public void checkUpgrade(final boolean silent) {
        // Captured now, so a later getInstance with another context does not change where the
        // callback shows its dialog or toast.
        final Context ctx = context;
        final String currentVersion = DeviceUtil.getVersionName(ctx);
        VersionApi.checkAppVersion(ctx, currentVersion, new HttpCallback<HM_Version>(ctx) {
            @Override
            protected void onSuccess(HM_Version version) {
                // A null response, or an equal or lower version, counts as up to date.
                if (version != null && compareVersion(version.getAppVersion(), currentVersion) > 0) {
                    showUpgradeDialog(ctx, version);
                } else if (!silent) {
                    ToastUtil.show(ctx, "当前已是最新版本");
                }
            }

            @Override
            protected void onFailure(BN_Exception exception) {
                if (!silent) {
                    ToastUtil.show(ctx, "检查更新失败，请稍后重试");
                }
            }
        }, false, null);
    }

    private static void showUpgradeDialog(final Context ctx, final HM_Version version) {
        // A dialog cannot be shown for a finishing activity, so the offer is dropped; other
        // context types are not checked.
        if (ctx instanceof Activity && ((Activity) ctx).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(ctx)
                .setTitle("发现新版本 v" + version.getAppVersion())
                .setMessage(version.getContent())
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(version.getDownloadUrl()));
                    // Needed when ctx is not an Activity, since starting an activity from such a
                    // context requires a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(intent);
                })
                .show();
    }

    /** Compares dotted version names part by part as numbers ("1.10.0" > "1.9.2"). */
    static int compareVersion(String version, String other) {
        if (version == null || other == null) {
            return 0;
        }
        String[] parts = version.split("\\.");
        String[] otherParts = other.split("\\.");
        // Missing trailing parts count as 0, so "1.2" against "1.2.0" gives 0. "1.10.0" against
        // "1.9.2" gives 1, decided at the second part (10 > 9).
        for (int i = 0; i < Math.max(parts.length, otherParts.length); i++) {
            int part = i < parts.length ? parse(parts[i]) : 0;
            int otherPart = i < otherParts.length ? parse(otherParts[i]) : 0;
            if (part != otherPart) {
                return part < otherPart ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            // Non-digits are stripped first, so "2-beta" reads as 2. A part with no digits, or one
            // too large for int, throws and reads as 0.
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
