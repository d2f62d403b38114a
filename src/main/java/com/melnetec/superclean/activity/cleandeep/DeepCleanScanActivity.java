/*
 * Scans external storage recursively on a background thread for single files of at least 50 MB
 * that are zip archives, videos or music, while an animation and the current path are shown.
 * Results collect in the shared bigFiles field. When the task finishes, that list goes to
 * DeepCleanActivity with the notification flag and this screen closes. Back is blocked during the
 * scan, and a running task is cancelled if the activity is destroyed.
 */
package com.melnetec.superclean.activity.cleandeep;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.common.android.library_common.fragment.utils.AppSettings;
import com.common.android.library_common.util.DebugLog;
import com.melnetec.superclean.R;
import com.melnetec.superclean.base.BaseActivity;
import com.melnetec.superclean.bean.BigFileBean;
import com.melnetec.superclean.utils.AnalyticsUtils;
import com.melnetec.superclean.utils.FileTypeChecker;
import com.melnetec.superclean.utils.ImageAnimUtils;

import net.common.lifecycle.LifecycleChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DeepCleanScanActivity extends BaseActivity {

    /**
     * Key under which createIntent stores the notification flag and initViews reads it back.
     */
    private static final String EXTRA_FROM_NOTIFICATION = "fromNotification";

    @BindView(R.id.iv_bg)
    ImageView ivBg;

    @BindView(R.id.ll_status)
    LinearLayout llStatus;

    @BindView(R.id.tv_progress)
    TextView tvProgress;

    @BindView(R.id.tv_desc)
    TextView tvDesc;
    /**
     * Root of the scan; it is also stripped from paths in the progress text, so only the part
     * below it is shown.
     */
    private String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    private ScanTask scanTask;
    /**
     * Collector shared by every level of the recursive scan; startScan replaces it with an empty
     * list before each run.
     */
    private List<BigFileBean> bigFiles = new ArrayList<>();


    /**
     * Starts the scan on the thread pool executor. The finish callback sends the bigFiles field,
     * the same list the task returns, to DeepCleanActivity along with the notification flag under
     * the AppSettings key.
     */
    private void startScan() {
        bigFiles = new ArrayList<>();
        scanTask = new ScanTask(new ScanListener() {
            @Override
            public void onScanFinished(List<BigFileBean> bigFilesScanResult) {
                Intent intent = new Intent(DeepCleanScanActivity.this, DeepCleanActivity.class);
                intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) bigFiles);
                intent.putExtra(AppSettings.fromNotification, fromNotification);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                scanTask.cancel(true);
                finish();
            }
        });
        scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void initViews() {
        ImageAnimUtils.startAnim(ivBg);
        startScan();

        // Analytics only: a true flag records a notification start, while a false or absent flag
        // records a normal start.
        if (getIntent().hasExtra(EXTRA_FROM_NOTIFICATION)) {
            fromNotification = getIntent().getBooleanExtra(EXTRA_FROM_NOTIFICATION, false);
            if (fromNotification) {
                AnalyticsUtils.onEvent("notification_bar_deep_clean_false");
                AnalyticsUtils.onEventByReport("notification_bar_deep_clean_false");
            } else {
                AnalyticsUtils.onEvent("deep_clean_during");
            }
        } else {
            AnalyticsUtils.onEvent("deep_clean_during");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling lets scanDirectory stop at its next isCancelled check instead of walking the
        // rest of storage after the screen is gone.
        if (scanTask != null && scanTask.getStatus() != null && scanTask.getStatus() == AsyncTask.Status.RUNNING) {
            scanTask.cancel(true);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.act_deep_clean_scan;
    }


    /**
     * Builds the launch intent; CLEAR_TOP removes any activities above an existing instance of
     * this screen.
     */
    public static Intent createIntent(Context context, boolean fromNotification) {
        Intent intent = new Intent(context, DeepCleanScanActivity.class);
        intent.putExtra(EXTRA_FROM_NOTIFICATION, fromNotification);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    private boolean fromNotification;

    private class ScanTask extends AsyncTask<Void, String, List<BigFileBean>> {
        private ScanListener listener;

        /**
         * Time of the last published path, used to send at most one progress update per 50 ms.
         */
        private long lastProgressTime;

        public ScanTask(ScanListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Progress may arrive after the activity is gone, so the text view is touched only
            // while it is still alive.
            if (!LifecycleChecker.Companion.isAlive(DeepCleanScanActivity.this)) {
                return;
            }
            if (TextUtils.isEmpty(values[0])) {
                return;
            }
            tvDesc.setText(values[0].replace(rootPath, ""));
        }

        @Override
        protected List<BigFileBean> doInBackground(Void... voids) {
            File rootDir = new File(rootPath);
            return scanDirectory(rootDir);
        }

        @Override
        protected void onPostExecute(List<BigFileBean> bigFilesScanResult) {
            if (listener != null) {
                listener.onScanFinished(bigFilesScanResult);
            }
        }

        /**
         * Depth-first walk that adds matches straight into bigFiles. Recursive calls ignore their
         * return value because every level shares that list. A null or empty listing, such as an
         * unreadable folder, adds nothing. On cancellation it returns the partial list at once.
         */
        public List<BigFileBean> scanDirectory(File dir) {
            File[] files = dir.listFiles();


            if (files != null && files.length > 0) {
                for (File file : files) {

                    if (isCancelled()) {
                        return bigFiles;
                    }

                    DebugLog.log("当前文件夹或文件是 " + file.getName());

                    // 跳过指定路径
                    if (file.getPath().contains("Android/data") ||
                            file.getPath().contains("Tencent/MicroMsg") ||
                            file.getPath().contains(".photoShare/thumb") ||
                            file.getPath().contains("alipay/")
                    ) {
                        // Any path containing one of these fragments is skipped, and for a folder
                        // its whole subtree is never listed.
                        continue;
                    }

                    // Throttled so that a folder with thousands of entries does not flood the UI
                    // thread with text updates.
                    if (System.currentTimeMillis() - lastProgressTime > 50) {
                        publishProgress(file.getPath());
                        lastProgressTime = System.currentTimeMillis();
                    }

                    if (file.isDirectory()) {
                        // 如果是文件夹就递归遍历
                        scanDirectory(file);
                    } else {
                        // 如果是文件，则检查大小和类型
                        long fileSizeInBytes = file.length();
                        // 如果文件大于50M的单个文件
                        if ((fileSizeInBytes / 1024 / 1024) >= 50) {
                            // Integer division rounds down, so the cutoff is 52,428,800 bytes: a
                            // 52,428,799-byte file gives 49 and is skipped. The type checks run in
                            // order, so a path matching more than one takes the first. The codes
                            // are 0 zip, 1 video and 2 music, the ones DeepCleanActivity groups
                            // by.
                            if (FileTypeChecker.isZipFile(file.getPath())) {
                                BigFileBean bigFileBean = new BigFileBean(file.getName(), fileSizeInBytes, file.getPath(), 0);
                                bigFiles.add(bigFileBean);
                            } else if (FileTypeChecker.isVideoFile(file.getPath())) {
                                BigFileBean bigFileBean = new BigFileBean(file.getName(), fileSizeInBytes, file.getPath(), 1);

                                bigFiles.add(bigFileBean);
                            } else if (FileTypeChecker.isMusicFile(file.getPath())) {
                                BigFileBean bigFileBean = new BigFileBean(file.getName(), fileSizeInBytes, file.getPath(), 2);

                                bigFiles.add(bigFileBean);
                            }
                        }
                    }
                }
            }
            return bigFiles;
        }
    }

    /**
     * Callback run by onPostExecute on the UI thread once the scan completes.
     */
    public interface ScanListener {
        void onScanFinished(List<BigFileBean> bigFilesScanResult);
    }
}
