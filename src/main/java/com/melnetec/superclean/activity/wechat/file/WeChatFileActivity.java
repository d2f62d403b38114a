/*
 * A background walk of the download folder fills a tickable list, and the select-all box, the row
 * boxes and the delete button all work on the check flag of the same AudioFileBean objects.
 * FileScanTask collects into its own list and hands it to files in onPostExecute on the main
 * thread, so files is only changed there and in deleteSelected. Deleting happens only after the
 * confirm dialog's sure button.
 */
package com.melnetec.superclean.activity.wechat.file;

import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.android.library_common.util.ToastUtil;
import com.melnetec.superclean.R;
import com.melnetec.superclean.activity.wechat.voice.WeChatVoiceAdapter;
import com.melnetec.superclean.base.BaseActivity;
import com.melnetec.superclean.bean.AudioFileBean;
import com.melnetec.superclean.bean.eventtypes.ET_Clean;
import com.melnetec.superclean.customview.ClickListener;
import com.melnetec.superclean.customview.ConfirmDialog;
import com.melnetec.superclean.utils.ImageAnimUtils;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lists the files in WeChat's download folder (MicroMsg/Download), lets the user tick them and
 * deletes the ticked files after confirmation, like WeChatVoiceActivity does for voice files.
 */
public class WeChatFileActivity extends BaseActivity {

    private CheckBox checkBox;
    private RecyclerView recyclerView;
    private LinearLayout llEmpty;
    private ImageView ivProgress;
    private WeChatVoiceAdapter adapter;
    /**
     * The adapter shows this same list, so every change to it needs notifyDataSetChanged.
     */
    private final List<AudioFileBean> files = new ArrayList<>();
    private final String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    private FileScanTask scanTask;
    private ConfirmDialog deleteDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.act_we_chat_file_clean;
    }

    @Override
    protected void initViews() {
        checkBox = findViewById(R.id.check_box);
        recyclerView = findViewById(R.id.recycler_view);
        llEmpty = findViewById(R.id.ll_empty);
        ivProgress = findViewById(R.id.iv_progress);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_delete).setOnClickListener(v -> onDeleteClick());
        checkBox.setOnClickListener(v -> toggleSelectAll());
        ImmersionBar.with(this).statusBarColor("#00C459").statusBarDarkFont(true).init();
        ImageAnimUtils.startAnim(ivProgress);
        scanTask = new FileScanTask();
        // Runs on the shared thread pool instead of the serial default, so this scan does not
        // queue behind other AsyncTasks.
        scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A cancelled task skips onPostExecute, so views are not touched after the activity is
        // gone; the directory walk itself does not check isCancelled and runs to its end.
        scanTask.cancel(true);
    }

    private void showList() {
        ivProgress.setVisibility(View.GONE);
        // An empty scan shows the empty view but still sets the adapter, so the list simply has no
        // rows.
        if (files.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
        }
        adapter = new WeChatVoiceAdapter(this, files);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnCheckBoxChangeListener(isChecked -> {
            // Unticking a row unticks the select-all box.
            if (!isChecked && checkBox.isChecked()) {
                checkBox.setChecked(false);
            }
        });
    }

    private void toggleSelectAll() {
        // The box has already toggled when the click arrives, so its new state is copied to every
        // file.
        boolean isChecked = checkBox.isChecked();
        for (AudioFileBean bean : files) {
            bean.setCheck(isChecked);
        }
        // Before the scan finishes there is no adapter; the flags are still set and show once the
        // list is built.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void onDeleteClick() {
        // Stops at the first ticked file; the toast appears only when nothing is ticked.
        for (AudioFileBean bean : files) {
            if (bean.isCheck()) {
                showDeleteDialog();
                return;
            }
        }
        ToastUtil.show(this, "请勾选要删除的文件");
    }

    private void showDeleteDialog() {
        deleteDialog = new ConfirmDialog(this)
                .setTitleText("删除操作")
                .setContentText("确定将选中的文件永久删除？")
                .setCancelText("取消")
                .setSureText("删除")
                .setButtonListener(new ClickListener() {
                    @Override
                    public void onCancel() {
                        deleteDialog.dismiss();
                    }

                    @Override
                    public void onSure() {
                        deleteDialog.dismiss();
                        deleteSelected();
                    }
                });
        deleteDialog.show();
    }

    private void deleteSelected() {
        // Removal goes through the iterator so the list can shrink while it is walked without a
        // ConcurrentModificationException.
        Iterator<AudioFileBean> iterator = files.iterator();
        boolean deletedAll = true;
        while (iterator.hasNext()) {
            AudioFileBean bean = iterator.next();
            if (bean.isCheck()) {
                // A file that could not be deleted stays in the list, and no success is shown.
                if (new File(bean.getPath()).delete()) {
                    iterator.remove();
                } else {
                    deletedAll = false;
                }
            }
        }
        // Example: with three ticked files of which one fails, two rows disappear, the failing one
        // stays ticked and the failure toast is shown; the event below is posted either way.
        adapter.notifyDataSetChanged();
        if (files.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
        }
        // 607 makes WeChatCleanActivity scan again.
        EventBus.getDefault().post(new ET_Clean(ET_Clean.EVENT_WE_CHAT_DELETE));
        ToastUtil.show(this, deletedAll ? "删除成功" : "删除失败");
    }

    private class FileScanTask extends AsyncTask<Void, String, String> {
        private final List<AudioFileBean> found = new ArrayList<>();

        @Override
        protected String doInBackground(Void... voids) {
            // A missing or unreadable folder makes listFiles return null and ends the walk
            // quietly, leaving an empty list.
            scanDirectory(rootPath + "/Android/data/com.tencent.mm/MicroMsg/Download");
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            files.addAll(found);
            showList();
        }

        private void scanDirectory(String path) {
            File[] listFiles = new File(path).listFiles();
            if (listFiles == null) {
                return;
            }
            for (File file : listFiles) {
                if (file.isDirectory()) {
                    scanDirectory(file.getAbsolutePath());
                } else {
                    // Every regular file counts, whatever its type; size and date are taken now,
                    // at scan time.
                    found.add(new AudioFileBean(file.getPath(), file.getName(), file.length(), file.lastModified()));
                }
            }
        }
    }
}
