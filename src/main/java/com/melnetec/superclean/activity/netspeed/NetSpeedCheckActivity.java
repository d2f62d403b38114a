/*
 * Measures download speed for up to ten seconds on a single background thread. The thread streams
 * a file over HTTP and posts throughput samples to a main-thread Handler, which shows each sample
 * and averages them when a finish message arrives. A 10-second watchdog forces the finish if the
 * download thread hasn't. A full-screen video ad ("fv2001") loads in parallel. As in the signal
 * screen, whichever of "result ready" and "ad outcome known" comes second shows the ad or opens
 * NetSpeedCheckResultActivity with the averaged speed. The back key is blocked, and onDestroy
 * drops pending messages and stops the thread.
 */
package com.melnetec.superclean.activity.netspeed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import com.melnetec.superclean.R;
import com.melnetec.superclean.activity.AC_Main_Base;
import com.melnetec.superclean.bean.eventtypes.ET_ADShow;
import com.melnetec.superclean.customview.DownloadLock;
import com.melnetec.superclean.utils.AdCacheManager;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.InputStream;
import java.io.InterruptedIOException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetSpeedCheckActivity extends AC_Main_Base {

    // 更新速度
    public static final int MSG_SPEED_UPDATE = 0x44;
    // 测速完成
    public static final int MSG_FINISH = 0x55;
    DownloadLock downloadLockView;
    TextView speedText;
    /**
     * The handler is created with the activity on the main thread, so its messages run there and
     * may touch views.
     */
    private final SpeedHandler handler = new SpeedHandler();
    private ExecutorService executor;
    /**
     * The list is static and so shared by every instance of this screen; it is emptied only when a
     * finish is handled.
     */
    private static List<Float> speedSamples = new ArrayList<>();
    /**
     * These hold the previous sample's time and byte count, written only by the download thread.
     */
    private long lastSampleTime = 0, lastTotalBytes = 0;
    private float downloadSpeed;
    private boolean resultReady;
    /**
     * Null until the ad event arrives; it decides between showing the ad and opening the result
     * directly.
     */
    private Boolean adReady;
    /**
     * Set by the watchdog so that a download thread still running doesn't post a second finish.
     */
    private boolean timedOut;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_speed_check);
        initView();
    }

    /**
     * The finish message is queued before the executor is shut down. When this runs on the
     * download thread, shutdownNow interrupts that same thread.
     */
    private void finishSpeedTest() {
        Message message = new Message();
        message.what = MSG_FINISH;
        handler.sendMessage(message);
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    private void measureDownloadSpeed() {
        lastSampleTime = System.currentTimeMillis();
        long startTime = System.currentTimeMillis();
        long[] totalBytes = {0};
        HttpURLConnection conn = null;
        try {
            // The URL can be overridden by a system property; otherwise the built-in default is
            // used.
            URL url = new URL(System.getProperty("superclean.speedtest.url", "https://files.example/speedtest/sample.mp4"));
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            // Caching is off so every byte counted comes from the network.
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Charset", "utf-8");
            conn.connect();
            // A response other than 200 posts no finish, which leaves the result to the watchdog.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = conn.getInputStream();
                byte[] buffer = new byte[1024 * 2];
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    long currentTime = System.currentTimeMillis();
                    // A sample is taken only when more than 50 ms have passed since the last one.
                    if (currentTime - lastSampleTime > 50) {
                        // Bytes and milliseconds are both longs, so the division is integer before
                        // the float divide. For example, 204800 bytes in 100 ms gives 2048, then
                        // 2.0.
                        float speed = (totalBytes[0] - lastTotalBytes) / (currentTime - lastSampleTime) / 1024.0F;
                        BigDecimal bigDecimal = new BigDecimal(speed);
                        Message message = new Message();
                        message.what = MSG_SPEED_UPDATE;
                        message.obj = bigDecimal;
                        handler.sendMessage(message);

                        lastSampleTime = currentTime;
                        lastTotalBytes = totalBytes[0];
                    }

                    // The chunk just read is added after the sample, so it counts toward the next
                    // interval.
                    totalBytes[0] += len;

                    // The loop stops after ten seconds of reading, even if the file isn't done.
                    if (currentTime - startTime > 10 * 1000) {
                        break;
                    }
                }
                if (!timedOut) {
                    finishSpeedTest();
                }
            }
        } catch (InterruptedIOException e) {
            // A socket timeout is also an InterruptedIOException, so it lands here; like an
            // interrupt from shutdownNow, it posts no finish and leaves that to the watchdog.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            // Any other failure ends the test at once with whatever samples exist, unless the
            // watchdog has already fired.
            if (!timedOut) {
                finishSpeedTest();
            }
        } finally {
            // Disconnecting closes the stream and its socket, however the download ended.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void openResultActivity(boolean isCompleted) {
        Intent intent = new Intent(this, NetSpeedCheckResultActivity.class);
        // The result screen receives the averaged speed and whether the ad was watched to
        // completion.
        intent.putExtra("downLoadSpeed", downloadSpeed);
        intent.putExtra("isCompleted", isCompleted);
        startActivity(intent);
        finish();
    }

    private void startSpeedTest() {
        // A single worker is enough, because only one download runs per screen.
        executor = Executors.newFixedThreadPool(1);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                measureDownloadSpeed();
            }
        };
        try {
            executor.submit(runnable);

            // The watchdog fires 10 s after submission. If no result exists yet, it clears every
            // queued update and finish, stops the thread, and then posts a fresh finish.
            handler.postDelayed(() -> {
                if (!resultReady) {
                    timedOut = true;
                    // Clearing the queue before finishSpeedTest means the finish posted just after
                    // it survives.
                    handler.removeCallbacksAndMessages(null);
                    executor.shutdownNow();
                    finishSpeedTest();
                }
            }, 10000);
        } catch (Exception e) {
            finishSpeedTest();
            e.printStackTrace();
        }
    }

    private class SpeedHandler extends Handler {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SPEED_UPDATE:
                    BigDecimal bigDecimal = (BigDecimal) msg.obj;
                    // Each sample is rounded half-up to two decimals; for example, 2.346 becomes
                    // 2.35.
                    float speedValue = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    speedSamples.add(speedValue);
                    downloadLockView.setCompleteDegreeWithAddReduce(speedValue);
                    speedText.setText(String.valueOf(speedValue) + "MB/S");
                    Log.e("test", bigDecimal + "");
                    break;

                case MSG_FINISH:
                    // The watchdog and the download thread can both post a finish at the 10 s
                    // mark; only the first one counts.
                    if (resultReady) {
                        break;
                    }
                    float sum = 0.0f;
                    for (float value : speedSamples) {
                        sum += value;
                    }
                    // The result is the plain mean of all samples, or 0 when none arrived. For
                    // example, samples 1.20, 2.35 and 3.00 sum to 6.55, and 6.55 / 3 rounds to
                    // 2.18.
                    float average = speedSamples.isEmpty() ? 0.0f : sum / speedSamples.size();

                    BigDecimal bigDecimalResult = new BigDecimal(average);
                    bigDecimalResult = bigDecimalResult.setScale(2, BigDecimal.ROUND_HALF_UP);
                    downloadSpeed = bigDecimalResult.floatValue();
                    resetLock();
                    // The samples are cleared so that the next test, in this or a later instance,
                    // starts from an empty list.
                    speedSamples.clear();
                    resultReady = true;
                    // With no ad outcome yet, navigation waits for onEventShowAD.
                    if (adReady != null) {
                        if (adReady) {
                            showRewardAd();
                        } else {
                            openResultActivity(false);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        private void resetLock() {
            downloadLockView.reset();
        }
    }

    private void initView() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.main_color)
                .statusBarDarkFont(true)
                .init();

        downloadLockView = findViewById(R.id.dl_check);
        speedText = findViewById(R.id.tv_net_speed);

        AdCacheManager.getInstance().loadFullVideoAd(this, "fv2001");
        AdCacheManager.getInstance().preloadNativeExpressAd(this, "l301");

        startSpeedTest();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventShowAD(ET_ADShow event) {
        // The sticky ad event may arrive before or after the result; it navigates only once
        // resultReady is set.
        if (event.getAdId().equals("fv2001")) {
            adReady = true;
            if (resultReady) {
                showRewardAd();
            }
        } else if (event.getAdId().equals("fv2001AD_LOAD_ERROR")) {
            // A failed ad load opens the result with isCompleted set to false.
            adReady = false;
            if (resultReady) {
                openResultActivity(false);
            }
        }
    }

    private void showRewardAd() {
        AdCacheManager.getInstance().showFullVideoAd(this, "fv2001", new AdCacheManager.AdRewardCallback() {
            @Override
            public void onResult(boolean isComplete) {
                // After the ad closes, the callback's completion flag is passed to the result
                // page.
                openResultActivity(isComplete);
            }
        });
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed so the test can't be abandoned midway.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removing pending messages keeps a queued finish or watchdog from navigating after
            // the screen is gone.
            handler.removeCallbacksAndMessages(null);
        }
        if (executor != null) {
            executor.shutdownNow();
        }
    }
}
