/*
 * Reads the device's videos from MediaStore once, keeps those whose files still exist, and shows
 * them in a three-column grid where each can be checked for deletion. initViews sets the order:
 * loadVideos fills videoFiles and totalSize before initRecyclerView hands that list to
 * VideoCleanAdapter. The adapter's check callback recomputes the checked total for the delete
 * label. The label text also serves as state, because onClick opens the confirmation dialog only
 * when a size has been appended to it. The dialog's confirm button runs deleteSelectedFiles, which
 * removes items from the same list and updates totalSize and the label.
 */
package com.melnetec.superclean.activity.cleanvideo;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.util.DebugLog;
import com.common.android.library_common.util.DialogUtil;
import com.common.android.library_common.util.ToastUtil;
import com.common.android.library_custom_dialog.CustomDialog;
import com.melnetec.superclean.R;
import com.melnetec.superclean.base.BaseActivity;
import com.melnetec.superclean.bean.VideoFileBean;
import com.melnetec.superclean.utils.AnalyticsUtils;
import com.melnetec.superclean.utils.FileSizeFormatter;
import com.melnetec.superclean.utils.StatusBarUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lists videos from MediaStore in a three-column grid and deletes the checked ones; totalSize
 * covers the listed videos, checkedSize is only reset here.
 */
public class VideoCleanActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.check_box)
    CheckBox checkBox;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.ll_status)
    LinearLayout llStatus;
    @BindView(R.id.rl_ad)
    RelativeLayout rlAd;

    /**
     * Columns fetched for each video's thumbnail rows; loadVideos reads only DATA, the thumbnail
     * image path.
     */
    private static final String[] THUMBNAIL_PROJECTION = {
            MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID, MediaStore.Video.Thumbnails.KIND, MediaStore.Video.Thumbnails.WIDTH, MediaStore.Video.Thumbnails.HEIGHT
    };
    /**
     * Columns fetched for each video row; loadVideos reads only _ID, DATA and SIZE from them.
     */
    private static final String[] VIDEO_PROJECTION = {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.DATE_MODIFIED,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.ARTIST,
            MediaStore.Video.Media.ALBUM,
            MediaStore.Video.Media.RESOLUTION,
            MediaStore.Video.Media.DESCRIPTION,
            MediaStore.Video.Media.IS_PRIVATE,
            MediaStore.Video.Media.TAGS,
            MediaStore.Video.Media.CATEGORY,
            MediaStore.Video.Media.LANGUAGE,
            MediaStore.Video.Media.LATITUDE,
            MediaStore.Video.Media.LONGITUDE,
            MediaStore.Video.Media.DATE_TAKEN,
            MediaStore.Video.Media.MINI_THUMB_MAGIC,
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.BOOKMARK
    };
    /**
     * Filled by loadVideos and then used by the adapter and by every select, size and delete step;
     * it is null only before loadVideos runs.
     */
    private List<VideoFileBean> videoFiles;
    private VideoCleanAdapter adapter;
    /**
     * totalSize is the byte sum of all listed videos: it grows in loadVideos, drops for each file
     * deleted, and is what select-all shows.
     */
    private long totalSize, checkedSize;
    /**
     * Replaced on each showDeleteDialog call; the Cancel and Sure listeners dismiss whichever
     * dialog is stored here when they run.
     */
    private CustomDialog deleteDialog;

    @Override
    protected void initViews() {
        // Pushes the content down by the status bar height so the header is not drawn under the
        // status bar.
        llStatus.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        // Must run before initRecyclerView, which reads videoFiles to choose between the grid and
        // the empty view.
        loadVideos();
        initEmptyState();
        initRecyclerView();
        AnalyticsUtils.onEvent("video_file_detail_page_show");

    }

    @OnClick({R.id.iv_back, R.id.tv_delete, R.id.check_box})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                AnalyticsUtils.onEvent("video_file_detail_page_show_click_back");
                finish();
                break;
            case R.id.tv_delete:
                // "删除" is two characters, so "删除" alone fails this test and shows the toast, while
                // "删除" followed by a formatted size, as set by selectAll, the check callback or a
                // failed delete, passes it.
                if (tvDelete.getText().toString().length()>2) {
                    showDeleteDialog();
                } else {
                    ToastUtil.show(activity,"请先勾选要清理的文件");
                }
                break;
            case R.id.check_box:
                // The box's state after the click decides between checking and unchecking every
                // video.
                selectAll(checkBox.isChecked());
                break;
        }
    }

    /**
     * Checks or unchecks every video; when checking, the label shows totalSize, the size of the
     * listed files.
     */
    private void selectAll(boolean selectedAll) {
        for (VideoFileBean file : videoFiles) {
            file.setCheck(selectedAll);
        }
        if (selectedAll) {
            tvDelete.setText("删除" + FileSizeFormatter.formatSize(activity, totalSize));
        } else {
            checkedSize = 0;
            tvDelete.setText("删除");
        }
        adapter.notifyDataSetChanged();
        DebugLog.log("curSize11== " + checkedSize);
    }

    private void initRecyclerView() {
        // With no videos the grid gets no adapter; the empty view is shown, the delete button is
        // dimmed, and both it and the select-all box are made unclickable.
        if (videoFiles == null || videoFiles.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            tvDelete.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_gradient_bg_alpha40));
            tvDelete.setClickable(false);
            checkBox.setClickable(false);
            return;
        }
        adapter = new VideoCleanAdapter(this, videoFiles);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new ThreeDecoration(10));
        recyclerView.setAdapter(adapter);
        adapter.setListener(new VideoCleanAdapter.VideoCheckListener() {
            @Override
            public void onCheckChanged(boolean isChecked, long size) {
                // Unchecking any single video also clears the select-all box; checking one never
                // sets it, even when every video ends up checked.
                if (!isChecked && checkBox.isChecked()) {
                    checkBox.setChecked(false);
                }
                // The label is rebuilt from a full pass over videoFiles: checking 4 MB and 6 MB
                // videos shows "删除" plus 10 MB formatted, and unchecking both returns it to the
                // bare "删除".
                long curSize = getCheckedSize();
                if (curSize == 0) {
                    tvDelete.setText("删除");
                } else {
                    tvDelete.setText("删除" + FileSizeFormatter.formatSize(activity, curSize));
                }
                DebugLog.log("curSize22== " + curSize);
            }
        });
    }

    private void initEmptyState() {
    }

    /**
     * Builds videoFiles once from MediaStore; each video whose file still exists is listed once,
     * with its first thumbnail row if it has one.
     */
    private void loadVideos() {

        videoFiles = new ArrayList<>();

        // Queries all external videos with no filter or ordering; a null cursor leaves videoFiles
        // empty and totalSize unchanged.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION, null, null, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                int videoID = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));

                long videoSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));

                // Runs one extra thumbnail query per video, matched on its numeric id; thumbPath
                // stays null when no thumbnail row exists.
                String selection = MediaStore.Video.Thumbnails.VIDEO_ID + "=" + videoID;
                Cursor thumbCursor = getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, THUMBNAIL_PROJECTION, selection, null, null);
                String thumbPath = null;
                if (thumbCursor != null) {
                    if (thumbCursor.moveToFirst()) {
                        thumbPath = thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                    }
                    thumbCursor.close();
                }
                // For example, rows of 5 MB and 3 MB where the 3 MB file is gone list one video
                // and give a totalSize of 5 MB.
                File file = new File(path);
                if (file.exists()) {
                    videoFiles.add(new VideoFileBean(path, videoSize, thumbPath));
                    totalSize += videoSize;
                }
            }
            cursor.close();
        }

    }

    private void showDeleteDialog() {
        // The Cancel and Sure buttons are looked up in the custom body before the dialog is built,
        // so their listeners can be attached after it is shown.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_deep_clean, null);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        TextView tvSure = contentView.findViewById(R.id.tv_sure);
        RelativeLayout adContainer = contentView.findViewById(R.id.rl_ad);
        try {
            deleteDialog = DialogUtil.with(this).createDialog(null, null, null,
                    null, null, contentView, null, null);
            // The dialog closes only through its own buttons, not by an outside touch or the back
            // key.
            deleteDialog.setOutsideCancelable(false);
            deleteDialog.setBackCancelable(false);
            deleteDialog.setCornerRadius(20f).show();
            AnalyticsUtils.onEvent("video_file_detail_page_delete_dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.onEvent("video_file_detail_page_ok_delete");
                deleteSelectedFiles();
                deleteDialog.dismiss();
            }
        });
    }

    /**
     * Removes the checked items that File.delete removed from disk; one that could not be deleted
     * stays in the list, checked, and in totalSize, and no success is reported.
     */
    private void deleteSelectedFiles() {
        boolean failed = false;
        Iterator<VideoFileBean> iterator = videoFiles.iterator();
        while (iterator.hasNext()) {
            VideoFileBean fileBean = iterator.next();
            if (fileBean.isCheck()) {
                File file = new File(fileBean.getPath());
                // A file that cannot be deleted is skipped and not removed from the list.
                if (!file.delete()) {
                    failed = true;
                    continue;
                }
                totalSize -= fileBean.getSize();
                // Removing through the iterator keeps the loop valid while the list shrinks. For
                // example, if checked A (10 MB) is deleted and checked B (5 MB) fails, B stays
                // listed, totalSize drops by 10 MB, a failure toast appears and the label shows 5
                // MB.
                iterator.remove();
            }
        }
        ToastUtil.show(this, failed ? "删除失败" : "删除成功");
        // Nothing deleted is checked any more, so the label goes back to the bare "删除", or to the
        // size of the checked videos that could not be deleted.
        tvDelete.setText(failed ? "删除" + FileSizeFormatter.formatSize(activity, getCheckedSize()) : "删除");
        // Redraws the whole grid because items may have been removed at any positions.
        adapter.notifyDataSetChanged();

        // Once the last video is gone, the page switches to the same dimmed, unclickable empty
        // state that initRecyclerView sets for an empty list.
        if (videoFiles.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            tvDelete.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_gradient_bg_alpha40));
            tvDelete.setClickable(false);
            checkBox.setClickable(false);
        }
    }

    /**
     * Sums the byte sizes of checked videos; the result is 0 when none is checked or the list is
     * empty.
     */
    private long getCheckedSize() {
        long size = 0;
        for (VideoFileBean file : videoFiles) {
            if (file.isCheck()) {
                size += file.getSize();
            }
        }
        return size;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_video_clean;
    }
}
