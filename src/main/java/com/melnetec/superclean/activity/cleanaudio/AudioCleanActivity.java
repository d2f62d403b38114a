/*
 * Lists the device's audio files from MediaStore, lets the user tick some or all of them, and
 * deletes the ticked files after a confirmation dialog. initViews drives setup: loadAudioFiles
 * fills audioFiles and totalSize, then setupList either shows the empty state or hands that same
 * list object to AudioCleanListAdapter. Check state lives on each AudioFileBean, shared by the
 * adapter rows and this activity. Row toggles come back through the adapter listener and the
 * header checkbox goes through setAllChecked; both rewrite the delete button's label, and that
 * label text is the selection flag onClick reads before opening the dialog.
 */
package com.melnetec.superclean.activity.cleanaudio;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.util.DebugLog;
import com.common.android.library_common.util.DialogUtil;
import com.common.android.library_common.util.ToastUtil;
import com.common.android.library_custom_dialog.CustomDialog;
import com.melnetec.superclean.R;
import com.melnetec.superclean.base.BaseActivity;
import com.melnetec.superclean.bean.AudioFileBean;
import com.melnetec.superclean.utils.AdShowHelper;
import com.melnetec.superclean.utils.AnalyticsUtils;
import com.melnetec.superclean.utils.FileSizeFormatter;
import com.melnetec.superclean.utils.StatusBarUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AudioCleanActivity extends BaseActivity {
    /**
     * Sum of the sizes of the listed files in bytes, as MediaStore SIZE reports them; added to in
     * loadAudioFiles and reduced for each deleted file, so setAllChecked can show it as the full
     * selection.
     */
    private long totalSize;
    private AudioCleanListAdapter adapter;
    /**
     * Same list object the adapter renders, so removals here appear in the rows after
     * notifyDataSetChanged.
     */
    private List<AudioFileBean> audioFiles;
    /**
     * Held as a field so the button listeners set up in showDeleteDialog can dismiss it.
     */
    private CustomDialog dialog;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.check_box)
    CheckBox checkBox;
    @BindView(R.id.ll_status)
    LinearLayout llStatus;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.rl_ad)
    RelativeLayout rlAd;

    @Override
    protected int getLayoutId() {
        return R.layout.act_audio_clean;
    }

    private void initAd() {
        HashMap<String, ViewGroup> adMap = new HashMap<>();
        adMap.put("l2201", rlAd);
        AdShowHelper.loadBannerAdsWithSpacing(this, adMap, 1);
    }

    /**
     * Walks the list backwards so remove(i) never shifts an element that has not been visited yet.
     * A file that could not be deleted stays in the list, checked, and in totalSize.
     */
    private void deleteChecked() {
        boolean failed = false;
        for (int i = audioFiles.size() - 1; i > -1; i--) {
            if (audioFiles.get(i).isCheck()) {
                String path = audioFiles.get(i).getPath();
                if (!new File(path).delete()) {
                    failed = true;
                    continue;
                }
                totalSize -= audioFiles.get(i).getSize();
                audioFiles.remove(i);
            }
        }
        // One toast covers the whole batch: a single failure reports failure even when other files
        // were removed.
        ToastUtil.show(this, failed ? "删除失败" : "删除成功");
        // Once nothing is left, the page switches to the same disabled state setupList uses for an
        // empty list.
        if (audioFiles.size() == 0) {
            tvDelete.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_gradient_bg_alpha40));
            tvDelete.setClickable(false);
            checkBox.setClickable(false);
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Resetting the label to "删除" is what makes onClick treat the selection as empty until
        // something is checked again; files that could not be deleted stay checked and counted.
        tvDelete.setText(failed ? "删除" + FileSizeFormatter.formatSize(activity, calculateCheckedSize()) : "删除");
    }

    /**
     * Builds a confirmation dialog from a custom layout with its own banner; it cannot be
     * cancelled by back or outside touch, so only the two buttons close it. If creating or showing
     * it throws, the error is printed and the listeners are still attached.
     */
    private void showDeleteDialog() {
        View dialogView = LayoutInflater.from(AudioCleanActivity.this).inflate(R.layout.dialog_deep_clean, null);
        TextView tvCancel = dialogView.findViewById(R.id.tv_cancel);
        TextView tvSure = dialogView.findViewById(R.id.tv_sure);
        RelativeLayout rlAd = dialogView.findViewById(R.id.rl_ad);
        HashMap<String, ViewGroup> adMap = new HashMap<>();
        adMap.put("l2202", rlAd);
        AdShowHelper.loadBannerAds(AudioCleanActivity.this, adMap);
        try {
            dialog = DialogUtil.with(AudioCleanActivity.this).createDialog(null,
                    null,
                    null, null, null,
                    dialogView,
                    null, null);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCornerRadius(20.0F).show();
            AnalyticsUtils.onEvent("audio_detail_page_delete_dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.onEvent("audio_detail_page_ok_delete");
                deleteChecked();
                dialog.dismiss();
            }
        });
    }

    /**
     * Sums the sizes of checked files and, as a side effect, syncs the header checkbox: it ends
     * checked only if no file is unchecked, so an empty list leaves it checked. Example: sizes
     * 100, 200 and 300 with the first two checked returns 300 and clears the box.
     */
    private long calculateCheckedSize() {
        boolean isCheckAll = true;
        long checkSize = 0;
        for (AudioFileBean audioFile : audioFiles) {
            if (audioFile.isCheck()) {
                checkSize = checkSize + audioFile.getSize();
            } else {
                isCheckAll = false;
            }
        }
        checkBox.setChecked(isCheckAll);
        return checkSize;
    }

    private void loadAudioFiles() {
        audioFiles = new ArrayList<>();
        ContentResolver cr = getContentResolver();
        // Queries every external audio entry with all columns, sorted by TITLE_KEY; setupList
        // later replaces this order with its own sort.
        Cursor cursor = cr.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,null,
                null, null,
                MediaStore.Audio.Media.TITLE_KEY
        );
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                // DATE_ADDED is in seconds; it is multiplied by 1000 below so the bean holds
                // milliseconds, e.g. 1700 becomes 1700000.
                long date = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED));
                DebugLog.log("date == "+date);
                // Entries with no size, or whose file is no longer on disk, are skipped, so
                // totalSize counts only files that can be offered for deletion.
                if (size > 0 && new File(path).exists()) {
                    AudioFileBean audioFileBean = new AudioFileBean(path, name, size, date * 1000);
                    audioFiles.add(audioFileBean);
                    totalSize += size;
                }
            }
            cursor.close();
        }
    }

    /**
     * No adapter is created for an empty list; instead the empty view is shown and the delete
     * button and header checkbox are made unclickable.
     */
    private void setupList() {
        if (audioFiles == null || audioFiles.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            tvDelete.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_gradient_bg_alpha40));
            tvDelete.setClickable(false);
            checkBox.setClickable(false);
        } else {
            llEmpty.setVisibility(View.GONE);
            Collections.sort(audioFiles, new AudioFileComparator());
            adapter = new AudioCleanListAdapter(this, audioFiles);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
            adapter.setOnCheckBoxChangeListener(new AudioCleanListAdapter.OnCheckBoxChangeListener() {
                @Override
                public void onCheckChanged(boolean isChecked) {
                    // Unticking a row clears the header box at once; calculateCheckedSize then
                    // recomputes it from every bean, and the label gets a size appended only when
                    // something is checked.
                    if (!isChecked && checkBox.isChecked()) {
                        checkBox.setChecked(false);
                    }
                    long checkedSize = calculateCheckedSize();
                    if (checkedSize == 0) {
                        tvDelete.setText("删除");
                    } else {
                        tvDelete.setText("删除" + FileSizeFormatter.formatSize(activity, checkedSize));
                    }
                }
            });
        }
    }

    /**
     * loadAudioFiles must run before setupList, which reads audioFiles to choose between the empty
     * state and the list; the status bar height becomes top padding so the header sits below it.
     */
    @Override
    protected void initViews() {
        llStatus.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        loadAudioFiles();
        initAd();
        setupList();
        AnalyticsUtils.onEvent("audio_detail_page_show");
    }

    @OnClick({R.id.tv_delete, R.id.iv_back, R.id.check_box})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                AnalyticsUtils.onEvent("audio_detail_page_show_click_back");
                finish();
                break;
            case R.id.tv_delete:
                if (audioFiles.size() > 0) {
                    // the label is longer than "删除" only when a checked size is appended
                    if (tvDelete.getText().toString().length() > 2) {
                        showDeleteDialog();
                    } else {
                        ToastUtil.show(AudioCleanActivity.this, "请勾选要删除的文件");
                    }
                } else {
                    ToastUtil.show(this, "文件已清空");
                }
                break;
            case R.id.check_box:
                // The CheckBox has already toggled itself when the click arrives, so isChecked is
                // the new state to copy onto every file.
                setAllChecked(checkBox.isChecked());
                break;
        }
    }

    /**
     * When all are checked the label uses totalSize instead of summing the beans, e.g. files of 1,
     * 2 and 3 MB give a label showing 6 MB. bindItem drops each row's listener before setting its
     * state, so the rebind below does not call onCheckChanged for each row.
     */
    private void setAllChecked(boolean isChecked) {
        for (AudioFileBean audioFile : audioFiles) {
            audioFile.setCheck(isChecked);
        }
        if (isChecked) {
            tvDelete.setText("删除" + FileSizeFormatter.formatSize(activity, totalSize));
        } else {
            tvDelete.setText("删除");
        }
        adapter.notifyDataSetChanged();
    }
}
