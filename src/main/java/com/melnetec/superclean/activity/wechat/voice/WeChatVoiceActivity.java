/*
 * Scans the chat app's MicroMsg account folders on external storage for voice files on a worker
 * thread, then lists them with a tick box per row, a select-all box and a delete button. initViews
 * starts VoiceScanTask and a progress spinner. The task gathers results in its own list and hands
 * them to audioFiles on the main thread, and then showList builds the adapter over that same list
 * object. Row ticks are written into the AudioFileBean items, which delete and select-all read
 * back. Deleting runs through a confirm dialog, removes the files that really went, refreshes the
 * list and posts an ET_Clean event.
 */
package com.melnetec.superclean.activity.wechat.voice;

import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.util.ToastUtil;
import com.melnetec.superclean.R;
import com.melnetec.superclean.activity.wechat.WeChatCleanActivity;
import com.melnetec.superclean.base.BaseActivity;
import com.melnetec.superclean.bean.AudioFileBean;
import com.melnetec.superclean.bean.eventtypes.ET_Clean;
import com.melnetec.superclean.customview.ClickListener;
import com.melnetec.superclean.customview.ConfirmDialog;
import com.melnetec.superclean.utils.AdShowHelper;
import com.melnetec.superclean.utils.AnalyticsUtils;
import com.melnetec.superclean.utils.FileTypeChecker;
import com.melnetec.superclean.utils.ImageAnimUtils;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class WeChatVoiceActivity extends BaseActivity {

    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.check_box)
    CheckBox checkBox;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    private WeChatVoiceAdapter adapter;
    @BindView(R.id.rl_ad)
    RelativeLayout rlAd;
    /**
     * Filled on the main thread in onPostExecute with what the scan task found on a worker thread;
     * the adapter is only built after the scan finishes, so the list is not shown while it is
     * still growing.
     */
    private List<AudioFileBean> audioFiles = new ArrayList<>();
    /**
     * Read once when the activity object is built; every scan path is made by appending to this
     * external storage root.
     */
    private String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Held so onDestroy can cancel the scan.
     */
    private VoiceScanTask scanTask;
    /**
     * Kept in a field because the dialog's own button callbacks read it at click time to dismiss
     * it.
     */
    private ConfirmDialog deleteDialog;
    @BindView(R.id.iv_progress)
    ImageView ivProgress;

    @Override
    protected int getLayoutId() {
        return R.layout.act_we_chat_voice_clean;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .statusBarColor("#00C459")
                .statusBarDarkFont(true)
                .init();
        // The listener runs from onPostExecute on the main thread, after audioFiles has been
        // filled, so showList sees the full result.
        scanTask = new VoiceScanTask(new WeChatCleanActivity.OnFinishListener() {
            @Override
            public void onFinish() {
                showList();
            }
        });
        // The thread pool executor lets the scan run alongside other AsyncTasks instead of waiting
        // in the default serial queue.
        scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // The spinner keeps going until showList hides ivProgress.
        ImageAnimUtils.startAnim(ivProgress);
        showAd();
        AnalyticsUtils.onEvent("wechat_voice_detail_page_show");
    }

    private void showAd(){
        HashMap<String,ViewGroup> adArgs=new HashMap<>();
        adArgs.put("l1815",rlAd);
        AdShowHelper.loadBannerAdsWithSpacing(this,adArgs,0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A cancelled AsyncTask does not get onPostExecute, so showList is never called on the
        // views of a destroyed screen. If the scan has already finished, cancelling does nothing.
        scanTask.cancel(true);
    }

    @OnClick({R.id.iv_back, R.id.tv_delete,R.id.check_box})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                AnalyticsUtils.onEvent("wechat_voice_detail_page_show_click_back");
                finish();
                break;
            case R.id.tv_delete:
                // hasSelection is worked out again from the rows ticked at this tap.
                hasSelection = false;
                for (AudioFileBean audioFileBean : audioFiles) {
                    if (audioFileBean.isCheck()) {
                        hasSelection = true;
                        break;
                    }
                }
                if (hasSelection) {
                    showDeleteDialog();
                } else {
                    // Nothing is ticked, so no dialog opens and a toast asks the user to tick
                    // files first.
                    ToastUtil.show(this,"请勾选要删除的文件");
                }
                break;
            case R.id.check_box:
                toggleSelectAll();
                break;
        }
    }

    /**
     * Set by the delete button's scan of the ticked rows.
     */
    private boolean hasSelection;

    /**
     * The adapter is installed even when nothing was found, so the empty view and an empty list
     * are shown together.
     */
    private void showList() {
        ivProgress.setVisibility(View.GONE);
        if (audioFiles.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
        }
        adapter = new WeChatVoiceAdapter(this, audioFiles);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnCheckBoxChangeListener(new WeChatVoiceAdapter.CheckBoxChangeListener() {
            @Override
            public void onCheckChanged(boolean isChecked) {
                // Unticking any row clears the select-all box. Ticking every row by hand does not
                // set it. Calling setChecked from code is not a click, so toggleSelectAll is not
                // run and the other rows keep their ticks.
                if (!isChecked && checkBox.isChecked()) {
                    checkBox.setChecked(false);
                }
            }
        });
    }

    /**
     * Copies the select-all box's new state to every item. Before the scan ends there are no items
     * and no adapter yet, because the adapter is built only in showList.
     */
    private void toggleSelectAll() {
        boolean isChecked = checkBox.isChecked();
        for (AudioFileBean audioFileBean : audioFiles) {
            audioFileBean.setCheck(isChecked);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only opened from the delete button once at least one row is ticked. Cancel just closes the
     * dialog, and confirm closes it before deleting.
     */
    public void showDeleteDialog() {
        AnalyticsUtils.onEvent("wechat_voice_detail_page_delete_dialog");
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
                        AnalyticsUtils.onEvent("wechat_voice_detail_page_ok_delete");
                        deleteSelected();
                    }
                });
        deleteDialog.show();
        // The banner is loaded into the dialog's own ad container, which exists once the dialog is
        // shown.
        AdShowHelper.loadBannerAdsWithPadding(this,deleteDialog.mapAdContainer("l1816"));
    }

    /**
     * Removes ticked items through the iterator so the list can shrink during the loop. A file that
     * fails to delete stays in the list, and the toast then reports the failure.
     */
    private void deleteSelected() {
        Iterator<AudioFileBean> iterator = audioFiles.iterator();
        // Starts true and is cleared by any ticked file whose delete fails. With 3 ticked and 1
        // failing, 2 rows go, the failed one stays ticked, and the failure toast is shown.
        boolean deletedAll = true;
        while (iterator.hasNext()) {
            AudioFileBean audioFileBean = iterator.next();
            if (audioFileBean.isCheck()) {
                if (new File(audioFileBean.getPath()).delete()) {
                    iterator.remove();
                } else {
                    deletedAll = false;
                }
            }
        }
        hasSelection = false;
        // The adapter is non-null here because items exist only after onPostExecute, which calls
        // showList in the same main-thread step.
        adapter.notifyDataSetChanged();
        // Posted whatever the outcome, even when some deletes failed.
        EventBus.getDefault().post(new ET_Clean(ET_Clean.EVENT_WE_CHAT_DELETE));
        ToastUtil.show(this, deletedAll ? "删除成功" : "删除失败");
    }

    /**
     * Results go into found, which only this task writes. They reach audioFiles in onPostExecute,
     * so the shared list is only touched on the main thread.
     */
    private class VoiceScanTask extends AsyncTask<Void, String, String> {

        private WeChatCleanActivity.OnFinishListener callback;
        private List<AudioFileBean> found = new ArrayList<>();

        public VoiceScanTask( WeChatCleanActivity.OnFinishListener callback) {
            this.callback = callback;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Account folders under MicroMsg have 32-character names
            File[] files = new File(rootPath + "/Android/data/com.tencent.mm/MicroMsg").listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.length() == 32;
                }
            });
            if (files == null) {
                return null;
            }
            for (File file : files) {
                // Only each account's voice2 subfolder is searched, and its subfolders are walked
                // by scanDirectory.
                scanDirectory(file.getAbsolutePath() + "/voice2");
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            audioFiles.addAll(found);
            if (callback != null) {
                callback.onFinish();
            }
        }

        /**
         * Walks the folder depth first. A folder that cannot be listed is skipped. A file is kept
         * only when FileTypeChecker.isMusicFile accepts its path, and its size and last-modified
         * time are taken when it is found.
         */
        public void scanDirectory(String path) {
            File[] listFiles = new File(path).listFiles();
            if (listFiles == null) {
                return;
            }
            for (File file : listFiles) {
                if (file.isDirectory()) {
                    scanDirectory(file.getAbsolutePath());
                } else {
                    long length = file.length();
                    if (FileTypeChecker.isMusicFile(file.getPath())) {
                        found.add(new AudioFileBean(file.getPath(), file.getName(), length, file.lastModified()));
                    }
                }
            }
        }

    }


}
