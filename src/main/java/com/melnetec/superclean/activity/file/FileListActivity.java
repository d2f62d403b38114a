/*
 * Lists the scanned files of the extension named in the launching intent, lets the user tick them,
 * and deletes the ticked files after a confirm dialog. Items come from FileTypeManager's shared
 * FileType entries. The adapter writes ticks into those FileItem objects, and getCheckedSize and
 * deleteChecked read the same flags. deleteChecked always finishes the activity.
 */
package com.melnetec.superclean.activity.file;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.android.library_common.util.DialogUtil;
import com.common.android.library_common.util.ToastUtil;
import com.common.android.library_common.util_ui.AC_Base;
import com.common.android.library_custom_dialog.CustomDialog;
import com.melnetec.superclean.R;
import com.melnetec.superclean.base.BaseRecyAdapter;
import com.melnetec.superclean.base.BaseViewHolder;
import com.melnetec.superclean.bean.FileItem;
import com.melnetec.superclean.bean.FileType;
import com.melnetec.superclean.utils.FileSizeFormatter;
import com.melnetec.superclean.utils.FileTypeManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The files of one type found by FileCleanActivity's scan. The ticked ones are deleted, and the
 * deleted size goes back to FileCleanActivity (request code 123) as EXTRA_DELETE_FILE_SIZE.
 */
public class FileListActivity extends AC_Base {

    private static final String EXTRA_FILE_EXT = "EXTRA_FILE_EXT";

    /**
     * Holds the same FileItem objects as FileTypeManager, not copies, so a tick here also sets
     * mChecked on the shared item.
     */
    private final List<FileItem> fileItems = new ArrayList<>();
    /**
     * Kept in a field because the confirm callback, built in the same call that creates the
     * dialog, has to reach it in order to dismiss it.
     */
    private CustomDialog deleteDialog;

    public static void start(Activity activity, String fileExt) {
        Intent intent = new Intent(activity, FileListActivity.class);
        intent.putExtra(EXTRA_FILE_EXT, fileExt);
        activity.startActivityForResult(intent, 123);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_list);
        String fileExt = getIntent().getStringExtra(EXTRA_FILE_EXT);
        TextView tvTitle = findViewById(R.id.tv_title);
        for (FileType fileType : FileTypeManager.getInstance().getFileTypes()) {
            // Every FileType with a matching extension and a non-null list adds its items, and the
            // title comes from the last match. With no match the list stays empty. A null extra
            // never matches, since equals then returns false.
            if (fileType.mFileExt.equals(fileExt) && fileType.mFileItems != null) {
                tvTitle.setText(fileType.mTypeName);
                fileItems.addAll(fileType.mFileItems);
            }
        }
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new FileListAdapter(fileItems));

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_delete).setOnClickListener(v -> {
            // Nothing ticked gives a sum of 0, so only the toast is shown and no dialog opens.
            if (getCheckedSize() == 0) {
                ToastUtil.show(activity, "请勾选要删除的文件");
                return;
            }
            deleteDialog = DialogUtil.with(activity).createDialog(null, null, "确定删除勾选的文件吗？",
                    "取消", "删除", null, null, view -> {
                        deleteDialog.dismiss();
                        deleteChecked();
                    });
            deleteDialog.show();
        });
    }

    /**
     * Parses each ticked item's mFileSize string as a decimal long; a non-numeric string throws
     * NumberFormatException. For ticked "1500" and "2500" this returns 4000.
     */
    private long getCheckedSize() {
        long size = 0;
        for (FileItem item : fileItems) {
            if (item.mChecked) {
                size += Long.parseLong(item.mFileSize);
            }
        }
        return size;
    }

    /**
     * Only files that were really deleted count toward the size sent back.
     */
    private void deleteChecked() {
        long deletedSize = 0;
        for (FileItem item : fileItems) {
            // && short-circuits, so unticked files are never touched and a failed delete adds
            // nothing: with ticked 1500 and 2500 and the second delete failing, 1500 is sent back.
            if (item.mChecked && new File(item.mFilePath).delete()) {
                deletedSize += Long.parseLong(item.mFileSize);
            }
        }
        // RESULT_OK is set even when nothing was removed, in which case the extra is 0.
        setResult(Activity.RESULT_OK, new Intent().putExtra("EXTRA_DELETE_FILE_SIZE", deletedSize));
        finish();
    }

    private class FileListAdapter extends BaseRecyAdapter<FileItem> {

        FileListAdapter(List<FileItem> data) {
            super(FileListActivity.this, data);
        }

        @Override
        protected int getItemLayout(ViewGroup parent, int viewType) {
            return R.layout.item_audio_clean_list;
        }

        @Override
        protected void bindItem(BaseViewHolder holder, FileItem item, int position) {
            holder.setText(R.id.tv_name, new File(item.mFilePath).getName());
            holder.setText(R.id.tv_date, item.mFilePath);
            holder.setText(R.id.tv_size, FileSizeFormatter.formatSize(context, Long.parseLong(item.mFileSize)));
            CheckBox checkBox = (CheckBox) holder.getView(R.id.check_box);
            // Cleared before setChecked so that a recycled row's old listener does not write this
            // item's state into the previous item.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(item.mChecked);
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> item.mChecked = isChecked);
        }
    }
}
