package com.melnetec.superclean.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.common.android.library_common.fragment.utils.AppSettings;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.net.HttpCallback;
import com.common.android.library_common.util.PrefsHelper;
import com.melnetec.superclean.api.main.MainApi;
import com.melnetec.superclean.application.AppContext;
import com.melnetec.superclean.base.AppDataManager;
import com.melnetec.superclean.bean.home.BN_AppInfo;
import com.melnetec.superclean.bean.my.BN_Person;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Device and app facts the screens show: sizes as text, memory and storage, installed apps,
 * permissions, and the server config switches.
 */
public class FileSizeFormatter {
    private static Context appContext;

    public interface ScanProgressListener {
        void onProgress(float percent, long totalBytes);
    }

    /**
     * Sets the context the members without a context argument use (by default the application).
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    private static Context context() {
        return appContext != null ? appContext : AppContext.getInstance();
    }

    /**
     * Bytes as text in the device's locale, e.g. "1.23 GB".
     */
    public static String formatSize(Context context, long bytes) {
        // the callers split the number from its unit by "GB", "MB" and "KB": Android writes kilobytes as "kB"
        return android.text.format.Formatter.formatFileSize(context, bytes).replace("kB", "KB");
    }

    /**
     * The colour fraction (0..1) of the way from startColor to endColor, channel by channel.
     */
    public static int blendColor(float fraction, int startColor, int endColor) {
        return Color.argb(
                (int) (Color.alpha(startColor) + (Color.alpha(endColor) - Color.alpha(startColor)) * fraction),
                (int) (Color.red(startColor) + (Color.red(endColor) - Color.red(startColor)) * fraction),
                (int) (Color.green(startColor) + (Color.green(endColor) - Color.green(startColor)) * fraction),
                (int) (Color.blue(startColor) + (Color.blue(endColor) - Color.blue(startColor)) * fraction));
    }

    /**
     * A value from the server config that LaunchActivity saves under SP_APP_CONFIG_KEY in the
     * "sugarBean" prefs file: a JSON object whose values are JSON objects written as strings, e.g.
     * {"moduleSwitch":"{\"bzmk\":\"1\"}"}. Returns "" when the config, the group or the key is
     * missing.
     */
    public static String getConfigValue(String group, String key) {
        String config = new PrefsHelper(context(), "sugarBean").getString(AppSettings.appConfigKey, "");
        if (TextUtils.isEmpty(config)) {
            return "";
        }
        try {
            String groupJson = new JSONObject(config).optString(group, "");
            if (TextUtils.isEmpty(groupJson)) {
                return "";
            }
            return new JSONObject(groupJson).optString(key, "");
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * The installed apps that are not part of the system (this app left out), with name, icon and
     * cache size; those with cache go to AppDataManager's cache list. From them AppDataManager
     * makes the running-app data that boost and junk clean show; the
     * listener, if any, is told once at the end with the junk size that data adds up to.
     */
    public static List<BN_AppInfo> getInstalledApps(Context context, ScanProgressListener listener) {
        PackageManager pm = context.getPackageManager();
        List<BN_AppInfo> apps = new ArrayList<>();
        // A rescan (AC_Main scans again) replaces the cache list rather than adding to it.
        AppDataManager.getInstance().getCacheAppData().mCacheList.clear();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            ApplicationInfo app = info.applicationInfo;
            if (app == null || (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || context.getPackageName().equals(info.packageName)) {
                continue;
            }
            BN_AppInfo appInfo = new BN_AppInfo();
            appInfo.setPackageName(info.packageName);
            appInfo.setAppName(app.loadLabel(pm).toString());
            appInfo.setIcon(app.loadIcon(pm));
            appInfo.cacheSize = getCacheSize(context, info.packageName);
            if (appInfo.cacheSize > 0) {
                AppDataManager.getInstance().addCacheApp(appInfo);
            }
            apps.add(appInfo);
        }
        // generateRunningData needs at least two apps to pick from.
        if (apps.size() > 1) {
            long total = getTotalMemory(context);
            AppDataManager.getInstance().generateRunningData(apps, total, total - getUsedMemory(context));
        }
        if (listener != null) {
            listener.onProgress(1F, AppDataManager.getInstance().getTotalSize());
        }
        return apps;
    }

    /**
     * The app's cache in bytes (Android 8+ with usage access), else 0.
     */
    private static long getCacheSize(Context context, String packageName) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return 0;
        }
        try {
            return ((StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE))
                    .queryStatsForPackage(StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle()).getCacheBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Installed non-system apps that have run since they were installed or force-stopped, so may
     * be running in the background.
     */
    public static List<ApplicationInfo> getPowerConsumingApps(Context context) {
        List<ApplicationInfo> result = new ArrayList<>();
        for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
            if ((app.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_STOPPED)) == 0
                    && !context.getPackageName().equals(app.packageName)) {
                result.add(app);
            }
        }
        return result;
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    /**
     * RAM in bytes.
     */
    public static long getTotalMemory(Context context) {
        return memoryInfo(context).totalMem;
    }

    public static long getUsedMemory(Context context) {
        ActivityManager.MemoryInfo info = memoryInfo(context);
        return info.totalMem - info.availMem;
    }

    /**
     * Internal storage (the data partition) in bytes.
     */
    public static long getTotalStorage() {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    public static long getUsedStorage() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return statFs.getTotalBytes() - statFs.getAvailableBytes();
    }

    /**
     * Whether the app may draw over other apps (always so before Android 6).
     */
    public static boolean isFloatPermissionGranted() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context());
    }

    /**
     * Whether everything the permission screen offers is granted: overlay, storage, phone state.
     */
    public static boolean isAllFixed() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return isFloatPermissionGranted();
    }

    /**
     * The app has no login screen: this runs the device login that LaunchActivity runs at start-up
     * and keeps the user in USER_INFO, logged in. A failure leaves everything as it was.
     */
    public static void openLoginPage(Activity activity) {
        MainApi.login(activity, new HttpCallback<BN_Person>(activity) {
            @Override
            protected void onSuccess(BN_Person person) {
                PrefsHelper userInfo = new PrefsHelper(activity, "USER_INFO");
                userInfo.put("S_USER_PASSPORTID", person.getUid());
                userInfo.put("S_USER_TOKEN", person.getToken());
                userInfo.put("CREATE_USER_TIME", person.getCreateTime());
                userInfo.put("isLogin", true);
            }

            @Override
            protected void onFailure(BN_Exception exception) {
            }
        }, false, null);
    }
}
