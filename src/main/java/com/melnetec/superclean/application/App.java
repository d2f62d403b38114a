package com.melnetec.superclean.application;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.android.library_common.fragment.utils.AppSettings;
import com.common.android.library_common.util.PrefsHelper;
import com.melnetec.superclean.activity.LaunchActivity;
import com.melnetec.superclean.activity.ad.AdEventListener;
import com.melnetec.superclean.activity.main.MainActivity;
import com.melnetec.superclean.base.AppDataManager;
import com.melnetec.superclean.base.BaseActivity;
import com.melnetec.superclean.bean.ad.BN_AdConfig;
import com.melnetec.superclean.bean.home.BN_AppInfo;
import com.melnetec.superclean.utils.FileSizeFormatter;
import com.melnetec.superclean.utils.startup.StartupConfig;
import com.google.gson.Gson;
import com.qb.adsdk.AdSdk;

import java.util.List;

/**
 * The application class. AppContext.onCreate runs first through super, so its SDK setup is done
 * before the lines below run.
 */
public class App extends AppContext {
    public static boolean skipNextMainFlag;
    public static boolean wallpaperSettingShown;
    protected volatile List<BN_AppInfo> appInfos;
    /**
     * 是否同意了隐私政策
     */
    private boolean agreePrivacy;

    @Override
    public void onCreate() {
        super.onCreate();

        PrefsHelper preferences = new PrefsHelper(com.common.android.library_common.app.AppContext.getContext(), "sugarBean");
        // Runs on every start, in every process that creates the Application, and resets this flag
        // to false before anything reads it.
        preferences.put(AppSettings.adFileNameKey, false);

        // Registered before the privacy check, so the foreground tracking below works even when
        // privacy was not agreed.
        registerActivityCallbacks();
        agreePrivacy = preferences.getBoolean("AGREE_PRIVATE_FLAG", false);

        StartupConfig.init("");

        if (agreePrivacy) {
            loadAppInfos();
        }
    }

    /**
     * Fills appInfos on a background thread. Until that thread finishes, and always when privacy
     * was not agreed, getAppInfos returns null.
     */
    private void loadAppInfos() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                appInfos = FileSizeFormatter.getInstalledApps(com.common.android.library_common.app.AppContext.getContext(), null);
            }
        }).start();
    }

    public void setAppInfoList(List<BN_AppInfo> appInfos) {
        this.appInfos = appInfos;
    }

    /**
     * May return null, see loadAppInfos. Callers must handle null.
     */
    public List<BN_AppInfo> getAppInfos() {
        return appInfos;
    }
    private static final int DEFAULT_AD_SECONDS = 60;

    private void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Counts activities that are started but not yet stopped. A move from 0 to 1 means the
            // app came back to the foreground.
            private int activityStartCount = 0;
            // 0 until the app first leaves the foreground, so the gap on the first start is huge
            // and takes the long-gap branch.
            private long lastStopTime = 0L;

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

                // Only the first started activity of a foreground session is checked. Activities
                // opened later inside the app skip all of this.
                if (activityStartCount++ == 0) {
                    PrefsHelper preferences = new PrefsHelper(com.common.android.library_common.app.AppContext.getContext(), AppSettings.adFileContentPrefs);
                    Gson gson = new Gson();
                    String adConfigs = preferences.getString(AppSettings.adFileContentKey, "");
                    BN_AdConfig adConfig = null;
                    BN_AdConfig.ParamsBean paramsBean = null;
                    // With no saved ad config, nothing happens, and skipNextMainFlag is left as it
                    // is.
                    if (!TextUtils.isEmpty(adConfigs)){
                        adConfig = gson.fromJson(adConfigs, BN_AdConfig.class);
                        paramsBean = adConfig.getParams();
                        int adGapSeconds = DEFAULT_AD_SECONDS;
                        int splashGapSeconds = 15;
                        // If time fails to parse, both defaults stay, because time_1 is never
                        // reached. If only time_1 fails, the parsed time is kept with 15 s.
                        try {
                            adGapSeconds = Integer.parseInt(paramsBean.getF1().getTime());
                            splashGapSeconds = Integer.parseInt(paramsBean.getF1().getTime_1());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        boolean isNewStart = false;
                        // The MainActivity branch is reached only when the activity is a
                        // LaunchActivity or not a BaseActivity.
                        if (!(activity instanceof LaunchActivity) && activity instanceof BaseActivity) {
                            isNewStart = true;
                        } else if (activity instanceof MainActivity) {
                            if (!skipNextMainFlag && AppDataManager.getInstance().isAdSdkReady()) {
                                isNewStart = true;
                            }
                        }
                        if (isNewStart) {
                            long currentTime = System.currentTimeMillis();
                            long awayMillis = currentTime - lastStopTime;
                            // Example with the defaults 15 and 60: away 10 s does nothing, away 30
                            // s relaunches LaunchActivity, and away 90 s goes to the SDK call.
                            if (awayMillis > (splashGapSeconds * 1000)) {
                                if (awayMillis >= (adGapSeconds * 1000L)) {
                                    AdSdk.getInstance().loadAd(activity, AppSettings.fv101Key, true, new AdEventListener());
                                } else {
                                    // extra_launch_flag marks this launch as a return from the
                                    // background rather than a cold start.
                                    Intent intent = new Intent(activity, LaunchActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    intent.putExtra("extra_launch_flag", true);
                                    activity.startActivity(intent);
                                }
                            }
                        }

                        // The flag suppresses one MainActivity check, then is cleared on the next
                        // MainActivity session start, whether or not it was used.
                        if (activity instanceof MainActivity) {
                            skipNextMainFlag = false;
                        }
                    }

                }

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                // The stop time is taken only when the last started activity stops, so switching
                // between activities inside the app does not reset the timer.
                if (--activityStartCount == 0) {
                    lastStopTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }

}
