/*
 * Measures the storage used by the com.tencent.mm data folders and lets the user delete two of the
 * measured groups. initViews starts a spinner and a background CalculateSizeTask that adds byte
 * counts into the size fields. When the task finishes, onPostExecute calls onScanFinished on the
 * main thread to show the totals and enable taps. The cache and small-app junk folders are deleted
 * here after a confirm dialog, and the result page then opens with the bytes removed. Video,
 * picture, voice and file categories open their own pages instead. An ET_Clean delete event runs
 * the whole scan again.
 */
package com.melnetec.superclean.activity.wechat;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.util.DebugLog;
import com.common.android.library_common.util.PrefsHelper;
import com.common.android.library_common.util.ToastUtil;
import com.melnetec.superclean.R;
import com.melnetec.superclean.activity.NotificationReminder;
import com.melnetec.superclean.activity.result.ResultActivity;
import com.melnetec.superclean.activity.wechat.file.WeChatFileActivity;
import com.melnetec.superclean.activity.wechat.picture.WeChatPictureCleanActivity;
import com.melnetec.superclean.activity.wechat.video.WeChatVideoCleanActivity;
import com.melnetec.superclean.activity.wechat.voice.WeChatVoiceActivity;
import com.melnetec.superclean.base.BaseActivity;
import com.melnetec.superclean.bean.eventtypes.ET_Clean;
import com.melnetec.superclean.customview.ClickListener;
import com.melnetec.superclean.customview.ConfirmDialog;
import com.melnetec.superclean.utils.AdManager;
import com.melnetec.superclean.utils.AdShowHelper;
import com.melnetec.superclean.utils.AnalyticsUtils;
import com.melnetec.superclean.utils.FileCopier;
import com.melnetec.superclean.utils.FileSizeFormatter;
import com.melnetec.superclean.utils.FileTypeChecker;
import com.melnetec.superclean.utils.SafUriUtils;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FilenameFilter;
import java.util.HashMap;

public class WeChatCleanActivity extends BaseActivity {
    @BindView(R.id.iv_progress)
    ImageView ivProgress;
    @BindView(R.id.tv_total_size)
    TextView tvTotalSize;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_has_select_size)
    TextView tvHasSelectSize;
    @BindView(R.id.cb_app_junk)
    CheckBox cbAppJunk;
    @BindView(R.id.tv_app_junk_size)
    TextView tvAppJunkSize;
    @BindView(R.id.cb_small_app_junk)
    CheckBox cbSmallAppJunk;
    @BindView(R.id.tv_small_app_junk_size)
    TextView tvSmallAppJunkSize;
    @BindView(R.id.tv_video_size)
    TextView tvVideoSize;
    @BindView(R.id.tv_pic_size)
    TextView tvPicSize;
    @BindView(R.id.tv_file_size)
    TextView tvFileSize;
    @BindView(R.id.tv_voice_size)
    TextView tvVoiceSize;
    @BindView(R.id.tv_op_clean)
    TextView tvOpClean;
    @BindView(R.id.ll_voice)
    LinearLayout llVoice;
    @BindView(R.id.ll_file)
    LinearLayout llFile;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.ll_pic)
    LinearLayout llPic;
    @BindView(R.id.rl_ad)
    RelativeLayout rlAd;

    /**
     * Byte counts from the last scan. startScan zeroes them, the background task fills them, and
     * onScanFinished reads them on the main thread.
     */
    private long cacheSize;
    private long smallJunkSize;
    private long picSize;
    private long videoSize;
    private long voiceSize;
    private long fileSize;
    private long totalSize;
    private ObjectAnimator rotateAnimator;
    /**
     * The external storage root is read once, and every scanned path is built on it.
     */
    private String externalDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Kept in a field so the dialog's own button listener can dismiss it.
     */
    private ConfirmDialog deleteDialog;
    /**
     * Kept so onDestroy can cancel the running scan.
     */
    private CalculateSizeTask sizeTask;
    /**
     * False while a scan is running. onClick ignores every tap until it turns true, so no action
     * works on sizes still being counted.
     */
    private boolean scanFinished;

    @Override
    protected int getLayoutId() {
        return R.layout.act_we_chat_clean;
    }

    @Override
    protected void initViews() {
        // Present only when opened from the reminder notification: it removes that notification
        // and stores the current time as its last show time.
        if (getIntent() != null && getIntent().hasExtra(NotificationReminder.EXTRA_FROM_NOTIFICATION)) {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(NotificationReminder.NOTIFY_ID_WECHAT);
            long lastShowTime = System.currentTimeMillis();
            new PrefsHelper(this).put("notification_wechat_last_show_time", lastShowTime);
        }
        // The status bar takes the page's header color with dark icons.
        ImmersionBar.with(this).statusBarColorInt(ContextCompat.getColor(this, R.color.ColorModular1)).statusBarDarkFont(true).init();
        // The spinner starts before the scan so it is turning while the task runs; onScanFinished
        // hides and cancels it.
        startRotateAnimation();
        startScan();
        setCheckListeners();
        initAd();
        AnalyticsUtils.onEvent("wechat_detail_page_show");
    }

    @OnClick({R.id.iv_back, R.id.tv_op_clean, R.id.ll_voice, R.id.ll_video, R.id.ll_file, R.id.ll_pic})
    public void onClick(View view) {
        // Taps arriving during a scan are dropped, including back and clean.
        if (!scanFinished) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_video:
                // A category with 0 bytes shows a toast instead of opening a page that would have
                // nothing to list.
                if (videoSize == 0) {
                    ToastUtil.show(this, "无需清理");
                    return;
                }
                startActivity(new Intent(this, WeChatVideoCleanActivity.class));
                break;
            case R.id.ll_pic:
                if (picSize == 0) {
                    ToastUtil.show(this, "无需清理");
                    return;
                }
                startActivity(new Intent(this, WeChatPictureCleanActivity.class));
                break;
            case R.id.ll_voice:
                if (voiceSize == 0) {
                    ToastUtil.show(this, "无需清理");
                    return;
                }
                startActivity(new Intent(this, WeChatVoiceActivity.class));
                break;
            case R.id.ll_file:
                if (fileSize == 0) {
                    ToastUtil.show(this, "无需清理");
                    return;
                }
                startActivity(new Intent(this, WeChatFileActivity.class));
                break;
            case R.id.iv_back:
                AnalyticsUtils.onEvent("wechat_detail_page_click_back");
                exitPage();
                break;
            case R.id.tv_op_clean:
                // The "l301" ad is preloaded on every clean tap, before any check, so the result
                // page can use it.
                AdManager.getInstance().preloadNativeExpressAd(this, "l301");
                AnalyticsUtils.onEvent("wechat_detail_page_click_clean");
                // If both deletable groups are empty, a toast reports there is nothing to clean.
                // If space exists but neither box is ticked, a different toast asks for a
                // selection. Only with a ticked box and some space does the confirm dialog open.
                if (cacheSize == 0 && smallJunkSize == 0) {
                    ToastUtil.show(this, "已清理干净啦");
                    return;
                } else if (!cbAppJunk.isChecked() && !cbSmallAppJunk.isChecked()) {
                    ToastUtil.show(this, "请勾选需要清理的文件");
                } else {
                    showDeleteDialog();
                }
                break;
        }
    }

    private void exitPage() {
        finish();
    }

    private void initAd() {
        // The "l301" ad slot is mapped to the rlAd container, and the helper loads a banner into
        // it.
        HashMap<String, ViewGroup> map = new HashMap<>();
        map.put("l301", rlAd);
        AdShowHelper.loadBannerAdsWithSpacing(this, map, 1);
    }

    private void calculateWeChatSizes() {
        // cacheSize is assigned, not added to, while the small-app junk is the sum of two folders.
        // getDirSize returns 0 for a missing folder, so absent paths count as empty.
        cacheSize = getDirSize(externalDir + "/Android/data/com.tencent.mm/cache");
        smallJunkSize = getDirSize(externalDir + "/Android/data/com.tencent.mm/MicroMsg/wxanewfiles");
        smallJunkSize += getDirSize(externalDir + "/Android/data/com.tencent.mm/MicroMsg/wxafiles");
        fileSize = getDirSize(externalDir + "/Android/data/com.tencent.mm/MicroMsg/Download");
        // Only entries under MicroMsg whose names are exactly 32 characters long are scanned for
        // media. Each one's video, voice2 and image folders feed scanDirectory.
        File[] files = new File(externalDir + "/Android/data/com.tencent.mm/MicroMsg").listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.length() == 32;
            }
        });
        // If MicroMsg cannot be listed, files is null and the loop throws. The empty catch ends
        // the scan there, keeping any sizes already counted and skipping the Pictures folder.
        try {
            for (File file : files) {
                scanDirectory(file.getAbsolutePath() + "/video");
                scanDirectory(file.getAbsolutePath() + "/voice2");
                scanDirectory(file.getAbsolutePath() + "/image");
            }
            // This folder does not depend on an account folder, so it is counted once for all.
            scanDirectory(externalDir + "/Pictures/WeiXin");
        } catch (Exception e) {
        }
    }

    private void calculateCacheSize() {
        // Opens the cache folder as a tree through the storage access framework, using the URI
        // from SafUriUtils, and sums it with sumDocumentSize.
        DocumentFile tree = DocumentFile.fromTreeUri(this, Uri.parse(SafUriUtils.getTreeUri("com.tencent.mm/cache")));
        DebugLog.log("getName---cacheSize== " + tree.length());
        sumDocumentSize(tree);
    }

    private void sumDocumentSize(DocumentFile documentFile) {
        // Recurses into every subfolder and adds each file's length to cacheSize. It adds rather
        // than assigns, so cacheSize must be reset before a fresh count.
        for (DocumentFile file : documentFile.listFiles()) {
            if (file.isDirectory()) {
                sumDocumentSize(file);
            } else if (file.isFile()) {
                cacheSize += file.length();
                DebugLog.log("cacheSize---" + cacheSize + "---fileName is " + file.getName());
            }
        }
    }

    private void setCheckListeners() {
        // Each box's listener recomputes the selected total from both boxes' states. For example,
        // with a 30 MB cache and 10 MB of small-app junk, unticking the cache while the other box
        // stays ticked shows 10 MB. The local totalSize hides the field, which keeps the scan's
        // full total.
        cbAppJunk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                long totalSize;
                if (isChecked) {
                    totalSize = cbSmallAppJunk.isChecked() ? (cacheSize + smallJunkSize) : cacheSize;
                } else {
                    totalSize = cbSmallAppJunk.isChecked() ? smallJunkSize : 0;
                }
                String size = FileSizeFormatter.formatSize(WeChatCleanActivity.this, totalSize);
                tvHasSelectSize.setText("已选中 " + size);
                tvOpClean.setText("清理" + size);
            }
        });

        cbSmallAppJunk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                long totalSize;
                if (isChecked) {
                    totalSize = cbAppJunk.isChecked() ? (cacheSize + smallJunkSize) : smallJunkSize;
                } else {
                    totalSize = cbAppJunk.isChecked() ? cacheSize : 0;
                }
                String size = FileSizeFormatter.formatSize(WeChatCleanActivity.this, totalSize);
                tvHasSelectSize.setText("已选中 " + size);
                tvOpClean.setText("清理" + size);
            }
        });
    }

    private void cleanSelected() {
        // Each ticked group's size is added before its box is cleared. For example, a ticked 30 MB
        // cache alone sends 30 MB in bytes to the result page. Clearing a box fires its listener,
        // and disabling it stops it from being ticked again for folders already emptied.
        long cleanSize = 0;
        if (cbAppJunk.isChecked()) {
            cleanSize += cacheSize;
            DebugLog.log("删除微信缓存");
            File cacheDir = new File(externalDir + "/Android/data/com.tencent.mm/cache");
            FileDeleteUtils.delete(cacheDir);
            cbAppJunk.setChecked(false);
            cbAppJunk.setClickable(false);
        }
        if (cbSmallAppJunk.isChecked()) {
            cleanSize += smallJunkSize;
            File wxaNewFilesDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.mm/MicroMsg/wxanewfiles");
            File wxaFilesDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.mm/MicroMsg/wxafiles");
            FileDeleteUtils.delete(wxaNewFilesDir);
            FileDeleteUtils.delete(wxaFilesDir);
            cbSmallAppJunk.setChecked(false);
            cbSmallAppJunk.setClickable(false);
        }
        Intent intent = new Intent(WeChatCleanActivity.this, ResultActivity.class);
        // 120 selects this clean result on the result page, and size carries the bytes removed. No
        // ad preload is asked for, since the clean button already preloaded "l301".
        intent.putExtra("result_act", 120);
        intent.putExtra("size", cleanSize);
        intent.putExtra("result_fg_need_pre_load_ad", false);
        startActivity(intent);
        finish();
    }

    /**
     * Every total is set to 0 before a new scan, because the scan methods add to these fields
     * rather than assign them; taps are ignored again until the new scan has finished.
     */
    private void startScan() {
        scanFinished = false;
        cacheSize = 0;
        smallJunkSize = 0;
        picSize = 0;
        videoSize = 0;
        voiceSize = 0;
        fileSize = 0;
        totalSize = 0;
        // The callback runs through onPostExecute on the main thread, so onScanFinished can touch
        // views. THREAD_POOL_EXECUTOR runs the task in parallel rather than queueing it behind
        // other AsyncTasks on the default serial executor.
        sizeTask = new CalculateSizeTask(new OnFinishListener() {
            @Override
            public void onFinish() {
                onScanFinished();
            }
        });
        sizeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void showDeleteDialog() {
        // The dialog is stored before show, so both button handlers can reach it. Delete dismisses
        // it first and then runs cleanSelected.
        deleteDialog = new ConfirmDialog(this).setTitleText("删除操作")
                .setContentText("确定将选中的文件永久删除？")
                .setCancelText("取消")
                .setSureText("删除").setButtonListener(new ClickListener() {
                    @Override
                    public void onCancel() {
                        deleteDialog.dismiss();
                    }

                    @Override
                    public void onSure() {
                        deleteDialog.dismiss();
                        cleanSelected();
                    }
                });
        deleteDialog.show();
    }

    private void onScanFinished() {
        // Taps are allowed from here on, and the spinner is hidden and stopped.
        scanFinished = true;
        ivProgress.setVisibility(View.GONE);
        rotateAnimator.cancel();
        // The headline total adds all six categories, while the selection labels below use only
        // cache and small-app junk, the groups this page can delete.
        totalSize = cacheSize + smallJunkSize + picSize + voiceSize + videoSize + fileSize;
        String tSize = FileSizeFormatter.formatSize(this, totalSize);

        // The formatted size is split into a number and a unit. GB, MB and KB are tested before
        // plain B because each of them contains "B". For example, "12.5MB" becomes "12.5" with the
        // unit MB. A string with none of these units leaves both labels unchanged.
        if (tSize.contains("GB")) {
            tvTotalSize.setText(tSize.replace("GB", ""));
            tvUnit.setText("GB");
        } else if (tSize.contains("MB")) {
            tvTotalSize.setText(tSize.replace("MB", ""));
            tvUnit.setText("MB");
        } else if (tSize.contains("KB")) {
            tvTotalSize.setText(tSize.replace("KB", ""));
            tvUnit.setText("KB");
        } else if (tSize.contains("B")) {
            tvTotalSize.setText(tSize.replace("B", ""));
            tvUnit.setText("B");
        }

        // The selection labels start at cache plus small-app junk, the same value the box
        // listeners give when both boxes are ticked.
        tvHasSelectSize.setText("已选中 " + FileSizeFormatter.formatSize(this, (cacheSize + smallJunkSize)));
        tvOpClean.setText("清理" + FileSizeFormatter.formatSize(this, (cacheSize + smallJunkSize)));

        cbAppJunk.setVisibility(View.VISIBLE);
        cbSmallAppJunk.setVisibility(View.VISIBLE);
        tvAppJunkSize.setText(FileSizeFormatter.formatSize(this, cacheSize));
        tvSmallAppJunkSize.setText(FileSizeFormatter.formatSize(this, smallJunkSize));
        tvVideoSize.setText(FileSizeFormatter.formatSize(this, videoSize));
        tvPicSize.setText(FileSizeFormatter.formatSize(this, picSize));
        tvFileSize.setText(FileSizeFormatter.formatSize(this, fileSize));
        tvVoiceSize.setText(FileSizeFormatter.formatSize(this, voiceSize));
    }

    private void startRotateAnimation() {
        // One full turn takes 500 ms.
        rotateAnimator = ObjectAnimator.ofFloat(ivProgress, "rotation", 0f, 360f);
        // The spinner runs until onScanFinished cancels it.
        rotateAnimator.setDuration(500).setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down (or repeat) part of back closes the page. The up event falls through
        // to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
            exitPage();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // sizeTask is set by startScan in initViews. Cancelling it with interrupt means
        // onPostExecute, and so onScanFinished, does not run on views of a destroyed page.
        sizeTask.cancel(true);
    }

    private class CalculateSizeTask extends AsyncTask<Void, String, String> {
        /**
         * Called from onPostExecute when the background work ends.
         */
        private OnFinishListener listener;

        public CalculateSizeTask(OnFinishListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected String doInBackground(Void... voids) {
            // On Android 11 (API 30) and later, no folders are scanned. The result page opens with
            // size -1 and this page finishes. On older versions, calculateWeChatSizes fills the
            // size fields on this worker thread.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Intent intent = new Intent(WeChatCleanActivity.this, ResultActivity.class);
                intent.putExtra("result_act", 120);
                intent.putExtra("size", -1);
                intent.putExtra("result_fg_need_pre_load_ad", false);
                startActivity(intent);
                finish();
            } else {
                calculateWeChatSizes();
            }
            // The String result carries nothing; onPostExecute only uses the listener.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (listener != null) {
                listener.onFinish();
            }
        }
    }

    /**
     * Returns 0 for a path that does not exist. Otherwise the recursive folder size comes from
     * FileCopier.getFolderSize.
     */
    protected long getDirSize(String path) {
        long size = 0;
        File dirFile = new File(path);
        if (dirFile.exists()) {
            size = FileCopier.getFolderSize(dirFile.getAbsolutePath());
        }
        return size;
    }

    /**
     * 遍历目标目录下文件夹及文件
     *
     * @param path 目标目录
     */
    public void scanDirectory(String path) {
        // A null listing, for a missing, unreadable or non-folder path, ends this branch with
        // nothing added.
        File file = new File(path);
        File[] list = file.listFiles();
        if (list == null) {
            return;
        }
        // Files are sorted by type, not by the folder they sit in: a video found under image still
        // counts as video. Files of no recognized type add nothing. Sizes are added to the fields,
        // which is why startScan zeroes them first.
        for (File f : list) {
            if (f.isDirectory()) {
                scanDirectory(f.getAbsolutePath());
            } else {
                if (FileTypeChecker.isVideoFile(f.getPath())) {
                    videoSize += f.length();
                } else if (FileTypeChecker.isMusicFile(f.getPath())) {
                    voiceSize += f.length();
                } else if (FileTypeChecker.isImageFile(f.getPath())) {
                    picSize += f.length();
                }
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_Clean event) {
        DebugLog.log("onEventMainThread" + event.taskId);
        // Only the delete event triggers a rescan, so sizes shown here follow what the detail
        // pages removed. Other task ids are logged and ignored.
        if (event.taskId == ET_Clean.EVENT_WE_CHAT_DELETE) {
            startScan();
        }
    }

    /**
     * Lets CalculateSizeTask report completion without knowing what the page does next.
     */
    public interface OnFinishListener {
        void onFinish();
    }
}
