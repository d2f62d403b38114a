package com.melnetec.superclean.application;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.common.android.library_common.application.BaseApplication;
import com.common.android.library_common.fragment.utils.AppSettings;
import com.common.android.library_common.log.Logger;
import com.common.android.library_common.util.DebugLog;
import com.common.android.library_common.util.DeviceUtil;
import com.common.android.library_common.util.PrefsHelper;
import com.melnetec.superclean.service.CleanService;
import com.melnetec.superclean.utils.SpUtils;
import com.qb.adsdk.AdConfig;
import com.qb.adsdk.AdSdk;
import com.qb.mon.DataReporter;
import com.qb.mon.MonParam;
import com.qb.mon.MonSDK;
import com.qb.mon.StartActivityCallback;
import com.qb.report.a_2;
import com.qb.report.b_2;
import com.tencent.bugly.crashreport.CrashReport;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.commonsdk.UMConfigure;

import daemon.core.DaemonManager;
import daemon.proxy.ActivityManagerProxy;
import daemon.proxy.BringToFrontCallback;
import daemon.proxy.ProxyContext;
import net.common.util.ProcessUtil;
import scene.tracker.SceneTracker;
import support.lint.annotation.NonNullArg;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Base application class. onCreate runs in every process of the app, so each step below is gated
 * by process name and by the saved privacy consent.
 */
public class AppContext extends BaseApplication implements AudioManager.OnAudioFocusChangeListener {

    private static final String TAG = "BtApplication";

    private static AppContext instance;
    /**
     * 是否同意了隐私政策
     */
    private boolean agreePrivacy;

    /**
     * null until onCreate has run in this process.
     */
    public static AppContext getInstance() {
        return instance;
    }

    private PrefsHelper preferences = null;
    private AudioManager audioManager;
    private AudioFocusRequest audioFocusRequest;
    private AudioAttributes audioAttributes;

    private String channel;

    protected boolean isQaMode() {
        boolean qaMode = false;
        DebugLog.log("qaMode = " + qaMode);
        return qaMode;
    }

    protected void initUmeng() {
        if (agreePrivacy) {
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY", channel, 1, "");
        } else {
            UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", channel);
        }
    }

    private void initTCAgent() {
        if (!TextUtils.isEmpty("")) {
            TCAgent.LOG_ON = false;
            TCAgent.init(this, "", channel);
        }
    }

    public void abandonAudioFocus() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocusRequest(audioFocusRequest);
        } else {
            audioManager.abandonAudioFocus(this);
        }
    }

    /**
     * From Android 8 on, the request is built once and reused, so the same request object can
     * later be passed to abandonAudioFocusRequest.
     */
    public void requestAudioFocus() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (audioFocusRequest == null) {
                if (audioAttributes == null) {
                    audioAttributes = new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build();
                }
                audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setAudioAttributes(audioAttributes)
                        .setWillPauseWhenDucked(true).setOnAudioFocusChangeListener(this).build();
            }
            audioManager.requestAudioFocus(audioFocusRequest);
        } else {
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because the process-name lookup just below already uses it.
        instance = this;
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        preferences = new PrefsHelper(this, "sugarBean");
        agreePrivacy = preferences.getBoolean("AGREE_PRIVATE_FLAG", false);
        //进程判断，Application启动时会多次初始化，而我们需要在首次启动时做一些初始化工作的特殊时机加以控制
        String processName = ProcessUtil.getProcessName(instance);
        channel = DeviceUtil.getMetaData(this, "UMENG_CHANNEL");

        boolean isMainProcess = false;
        // Only the process whose name equals the package name counts as main. A null name counts
        // as neither main nor ":channel".
        if (processName != null && processName.equals(getPackageName())) {
            isMainProcess = true;
        }

        // Without consent, Umeng only gets preInit, and the full init waits.
        if (isMainProcess || (processName != null && processName.endsWith(":channel"))) {
            initUmeng();
            if (agreePrivacy) {
                initTCAgent();
            }
        }

        //mon
        a_2.b(new a_2.a_3().a("YOUR_QB_APP_ID").b(channel).c(DeviceUtil.getDeviceId(com.common.android.library_common.app.AppContext.getContext())));
        a_2.c("$monVersion", "2.0.3");
        a_2.c("$adVersion", "2.1.0");


        b_2.a(this, false);
        // Runs in every process, unlike the SDK setup below, which is main-process only.
        DaemonManager.init(this, channel);

        if (isMainProcess) {
            try {
                if (agreePrivacy) {
                    CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", isQaMode());
                    CrashReport.setAppChannel(getApplicationContext(), channel);
                }

                AudioFocusManager.init(this);
                AudioFocusManager.getInstance().setListener(new AudioFocusManager.FocusListener() {

                    @Override
                    public void onAbandon() {
                        abandonAudioFocus();
                    }

                    @Override
                    public void onRequest() {
                        requestAudioFocus();
                    }
                });
                //借此时机初始化服务器返回时间戳
                PrefsHelper preferences = new PrefsHelper(this, "sugarBean");
                // The saved server timestamp is reset to 0 on every main-process start.
                preferences.put("server_time_stamp", 0L);

                AppSettings.getInstance();
                //mon sdk & ad sdk & statistics sdk
                MonSDK.preInit(this, new DataReporter() {
                    @Override
                    public void report(String event, Map<String, String> map) {
                        if (map != null) {
                            b_2.b(event, map);
                        } else {
                            b_2.a(event);
                        }

                    }
                });
                // Called when MonSDK wants an activity opened. params may be null, and "$scene"
                // may be missing, which leaves scene null. equals on the literal handles that.
                MonSDK.setStartActivityCallback(new StartActivityCallback() {
                    @Override
                    public void run(final Class<?> activityClass, final Map<String, Object> params) {
                        String scene = "";
                        if (params != null) {
                            scene = (String) params.get("$scene");
                        }

                        if ("home".equals(scene)) {
                            SceneTracker.homeStartTime = System.currentTimeMillis();
                        }

                        // Matched case-insensitively on the simple class name. This path does not
                        // copy params into the intent.
                        if (activityClass.getSimpleName().toLowerCase().contains("locker")) {
                            Intent intent = new Intent(AppContext.this, activityClass);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            ActivityManagerProxy.INSTANCE.startActivity(AppContext.this, activityClass, intent);

                        } else {
                            Log.i(TAG, "ActivityManagerProxy.INSTANCE.bringToFront");
                            ActivityManagerProxy.INSTANCE.bringToFront(new BringToFrontCallback() {
                                @Override
                                public void onCall(@NonNullArg ProxyContext context) {
                                    Log.i(TAG, "onCall() called with: context = [" + context + "]");
                                    Intent intent = new Intent(context.getContext(), activityClass);
                                    if (params != null && !params.isEmpty()) {
                                        Set<String> keys = params.keySet();
                                        for (String key : keys) {
                                            // Every value is passed as a String. A null value
                                            // arrives as the text "null".
                                            String value = String.valueOf(params.get(key));
                                            intent.putExtra(key, value);
                                        }
                                    }
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                    context.startActivity(intent);
                                }

                                @Override
                                public void onResult(boolean success) {
                                }
                            }, null);
                        }
                    }
                });

                // Read before any MonSDK init. When true, MonSDK is disabled before initMonSdk can
                // run two seconds later.
                AppConstants.MON_SDK_DISABLED = SpUtils.getDefault().getBoolean(AppConstants.OUTSIDE_APP_AD_CONFIG);
                if (AppConstants.MON_SDK_DISABLED) {
                    MonSDK.setEnable(false);
                }
                if (agreePrivacy) {
                    initAdSdk(channel);
                    // Created on the main thread inside onCreate, so the delayed MonSDK init runs
                    // on the main looper 2000 ms after the ad SDK init is requested.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initMonSdk(channel);
                        }
                    }, 2000);
                }
            } catch (Exception e) {
                // Any exception above skips the remaining SDK setup in this block, but the user id
                // reporting below still runs.
                e.printStackTrace();
            }

            //上报用户id
            PrefsHelper preferencesUserInfo = new PrefsHelper(this, "USER_INFO");
            String userPassportId = preferencesUserInfo.getString("S_USER_PASSPORTID", "");
            String userCreateTime = preferencesUserInfo.getString("CREATE_USER_TIME", "");

            Logger.log("userTime", userPassportId + "," + userCreateTime);
            // The user id and creation time are reported only with consent and a non-empty
            // passport id. An empty creation time is still sent.
            if (agreePrivacy && !TextUtils.isEmpty(userPassportId)) {
                AdSdk.getInstance().setUserId(userPassportId);

                HashMap<String, String> map = new HashMap<>();
                map.put("userCreateTime", userCreateTime);//上报自定义数据
                AdSdk.getInstance().setUserProperties(map);

                MonSDK.setUserCreateTime(userCreateTime);
            }
        }
    }

    private void initAdSdk(String channel) {
        //ad sdk
        AdSdk.getInstance().init(this,
                new AdConfig.Builder()
                        .appId("YOUR_QB_APP_ID")
                        .channel(channel)
                        .versionName("1.0.0")
                        .qaMode(isQaMode())
                        .debug(false)
                        .deviceId(DeviceUtil.getDeviceId(com.common.android.library_common.app.AppContext.getContext()))
                        .extraInfo("")
                        .logEnabled(false)
                        .build(),
                new AdSdk.InitCallback() {
                    @Override
                    public void onFailure() {
                        DebugLog.log("初始化失败");
                    }

                    @Override
                    public void onSuccess() {
                        DebugLog.log("初始化成功 " + AdSdk.getInstance().getInitInfo());
                    }
                });
    }

    private void initMonSdk(String channel) {
        //mon sdk
        MonSDK.init(this, MonParam.create()
                .setAppId("YOUR_QB_APP_ID")
                .setChannel(channel)
                .setQaMode(isQaMode())
                .build());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, in every process, with the raw base context.
        DaemonManager.attach(base, this, CleanService.class);

        disableFinalizerWatchdog();
    }

    /**
     * 在 Android 7.0 以下的 OPPO 机型上停止 FinalizerWatchdogDaemon
     */
    private void disableFinalizerWatchdog() {
        // On OPPO devices below Android 7.0 only. Stopping FinalizerWatchdogDaemon stops the
        // runtime from ending the process when a finalize() call runs too long.
        String brand = Build.BRAND;
        if (brand.equalsIgnoreCase("oppo") && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                // Reflection on runtime internals. If a class, method or field is missing, the
                // exception is logged, and startup continues with the watchdog running.
                Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
                Method method = clazz.getSuperclass().getDeclaredMethod("stop");
                method.setAccessible(true);
                Field field = clazz.getDeclaredField("INSTANCE");
                field.setAccessible(true);
                method.invoke(field.get(null));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
