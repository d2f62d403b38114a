/*
 * Shows a grid of file categories with their total sizes, filled by a background MediaStore scan
 * once storage write permission is held. onCreate either starts FileScanTask at once or asks for
 * the permission and lets onRequestPermissionsResult start it; a refusal shows the categories as
 * FileTypeManager provides them, together with the empty view. FileScanTask queries files, groups
 * them by each FileType's suffix list, writes the totals into those FileType objects and hands the
 * list back on the UI thread to FileTypeAdapter. Rows that hold files open FileListActivity. A
 * native ad is loaded into the page separately from the scan.
 */
package com.melnetec.superclean.activity.file;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.android.library_common.fragment.utils.AppSettings;
import com.common.android.library_common.util.DebugLog;
import com.common.android.library_common.util.DensityUtils;
import com.common.android.library_common.util_ui.AC_Base;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.melnetec.superclean.R;
import com.melnetec.superclean.activity.ad.AdLoadCallback;
import com.melnetec.superclean.activity.home.FG_CleanResult;
import com.melnetec.superclean.base.AppDataManager;
import com.melnetec.superclean.bean.FileItem;
import com.melnetec.superclean.bean.FileType;
import com.melnetec.superclean.utils.FileTypeManager;
import com.melnetec.superclean.utils.PageNavigator;
import com.gyf.immersionbar.ImmersionBar;
import com.qb.adsdk.AdSdk;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class FileCleanActivity extends AC_Base {

    /**
     * Request code that onRequestPermissionsResult matches to recognize the storage request.
     */
    private static final int REQUEST_CODE_STORAGE = 17;

    private RecyclerView recyclerView;
    private ViewGroup emptyView;
    private RelativeLayout adContainer;
    private AdSdk.NativeAd nativeAd;
    /**
     * Kept so that onDestroy can cancel a scan that is still running.
     */
    private FileScanTask scanTask;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FileCleanActivity.class));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 123 is handled. It opens FG_CleanResult with the
        // deleted byte count from EXTRA_DELETE_FILE_SIZE (0 if absent) and then closes this page.
        if (Activity.RESULT_OK == resultCode && requestCode == 123) {
            long deleteFileSize = data.getLongExtra("EXTRA_DELETE_FILE_SIZE", 0);
            startActivity(AC_ContainFGBase.createIntentWithArgs(activity, FG_CleanResult.class.getName(), "",
                    FG_CleanResult.createArgs(2, deleteFileSize)));
            activity.finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_clean);
        // 设置竖屏
        try {
            // Any exception from locking the orientation is ignored, so setup continues.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception ex) {
        }
        overridePendingTransition(R.anim.page_in_right, R.anim.no_anim);

        ImmersionBar.with(activity)
                .statusBarColorInt(0xFF19A9FE)
                .statusBarDarkFont(true)
                .init();

        emptyView = findViewById(R.id.ll_empty);
        // Stays hidden until a scan result or a permission refusal decides whether it is needed.
        emptyView.setVisibility(View.GONE);

        adContainer = findViewById(R.id.frame_ad_container);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        findViewById(R.id.iv_back).setOnClickListener(v -> {
            PageNavigator.navigate(activity, 6);
        });

        // Without write permission the scan waits for onRequestPermissionsResult; with it the scan
        // starts now.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_STORAGE);
        } else {
            startScan();
        }

        // The ad load runs whether or not the permission is held.
        loadAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a running scan is cancelled. After cancel(true), AsyncTask calls onCancelled
        // instead of onPostExecute, so the callback does not touch the views of the destroyed
        // page.
        if (scanTask != null) {
            if (scanTask.getStatus() == AsyncTask.Status.RUNNING) {
                scanTask.cancel(true);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_STORAGE) {
            // Every requested permission must be granted; an empty grantResults (an interrupted
            // request) counts as denied.
            boolean hasPermission = grantResults.length > 0;
            for (int result : grantResults) {
                if (PackageManager.PERMISSION_GRANTED != result) {
                    hasPermission = false;
                    break;
                }
            }
            DebugLog.log("是否有读取存储权限 = " + hasPermission);
            if (hasPermission) {
                startScan();
            } else {
                // On refusal no scan runs; the categories are listed with the size fields they
                // already hold, and the empty view is shown as well.
                List<FileType> fileTypeList = FileTypeManager.getInstance().getFileTypes();
                recyclerView.setAdapter(new FileTypeAdapter(this, fileTypeList));
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void startScan() {
        // The task queries through the application context, while this callback runs on the UI
        // thread and updates this page's views.
        scanTask = new FileScanTask(getApplicationContext(), new FileScanTask.ScanCallback() {
            @Override
            public void onResult(List<FileType> fileTypeList) {
                // A null or empty result leaves the grid as it was.
                if (fileTypeList != null && !fileTypeList.isEmpty()) {
                    long allSize = 0;
                    for (FileType fileType : fileTypeList) {
                        allSize = allSize + fileType.mTypeAllSize;
                    }

                    // The list is shown even when every category is empty: category totals of 0
                    // and 0 give an allSize of 0, so the empty view is made visible too.
                    boolean hasFile = allSize > 0;
                    recyclerView.setAdapter(new FileTypeAdapter(FileCleanActivity.this, fileTypeList));

                    if (hasFile) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        if (scanTask.getStatus() != AsyncTask.Status.RUNNING) {
            scanTask.execute();
        }
    }

    private void loadAd() {
        // Does nothing until the ad SDK reports that it is ready.
        if (!AppDataManager.getInstance().isAdSdkReady()) {
            return;
        }
        // The ad width in dp is the screen width minus a 12 dp margin on each side. For example, a
        // 1080 px screen at density 3 gives 1080 - 72 = 1008 px, which is 336 dp.
        float width = DensityUtils.px2dp(this, UIUtil.getScreenWidth(this) - DensityUtils.dp2px(this, 12) * 2);
        try {
            // Requests one ad with key AppSettings.l110Key; the first ad delivered is kept in
            // nativeAd and rendered into adContainer.
            AdSdk.getInstance().loadNativeAd(this, AppSettings.l110Key, width, 1, new AdLoadCallback() {
                @Override
                public void onAdLoaded(List<AdSdk.NativeAd> nativeAds) {
                    nativeAd = nativeAds.get(0);

                    nativeAd.render(adContainer);
                }
            });
        } catch (Exception e) {
            // A failure to start the load is only printed, and the page carries on without an ad.
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Slides the page out to the right, matching the slide-in set in onCreate.
        overridePendingTransition(R.anim.no_anim, R.anim.page_out_right);
    }

    /**
     * Static, so it holds no implicit reference to the activity. It reads MediaStore off the UI
     * thread and passes the filled category list to ScanCallback from onPostExecute.
     */
    public static class FileScanTask extends AsyncTask<Void, Void, List<FileType>> {

        private static final String[] FILE_PROJECTION = new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.TITLE};

        private final Context context;
        private final ScanCallback callback;


        public FileScanTask(Context context, ScanCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        protected List<FileType> doInBackground(Void... voids) {
            // Every scanned file is tested against every category, so the work grows with the
            // number of files times the number of categories.
            List<FileItem> fileItems = queryFiles();
            List<FileType> fileTypeList = FileTypeManager.getInstance().getFileTypes();

            System.out.println("文件总个数 = " + fileItems.size() + " fileTypeList.size = " + fileTypeList.size());
            for (FileType fileType : fileTypeList) {
                long allSize = 0;
                List<FileItem> itemList = new ArrayList<>();
                for (FileItem item : fileItems) {
                    String ext = fileType.mFileExt;
                    if (!TextUtils.isEmpty(ext)) {
                        String[] extensions;
                        // A category's extension, for example ".doc", picks the suffix array used
                        // to match paths for that category.
                        switch (ext) {
                            case ".ppt":
                                extensions = FileType.PPT_EXT;
                                break;
                            case ".doc":
                                extensions = FileType.WORD_EXT;
                                break;
                            case ".xls":
                                extensions = FileType.EXCEL_EXT;
                                break;
                            case ".zip":
                                extensions = FileType.ARCHIVE_EXT;
                                break;
                            case ".apk":
                                extensions = FileType.APK_EXT;
                                break;
                            case ".pdf":
                                extensions = FileType.PDF_EXT;
                                break;
                            default:
                                extensions = null;
                                break;
                        }
                        if (endsWithAny(extensions, item.mFilePath)) {
                            // readFiles has already required mFileSize to parse as a number
                            // greater than zero.
                            allSize += Long.parseLong(item.mFileSize);
                            itemList.add(item);
                        }
                    }
                }
                // Results are written into the FileType objects themselves, which are what the
                // returned list holds.
                fileType.mTypeAllSize = allSize;

                // calcSize splits the byte total into a display number and a unit; a null result
                // keeps the earlier mSize and mSizeUnit.
                Pair<String, String> result = FileType.calcSize(allSize);
                if (result != null) {
                    fileType.mSize = result.first;
                    fileType.mSizeUnit = result.second;
                }
                fileType.mFileItems = itemList;

                System.out.println("fileType = 【 type = " + fileType.mFileExt + " , size = " + allSize + " , list = " + itemList.size() + " 】");
            }
            return fileTypeList;
        }

        @Override
        protected void onPostExecute(List<FileType> fileTypeList) {
            // Runs on the UI thread, so the callback may update views directly.
            super.onPostExecute(fileTypeList);
            if (callback != null) {
                callback.onResult(fileTypeList);
            }
        }

        private List<FileItem> queryFiles() {
            Uri url = MediaStore.Files.getContentUri("external");
            // The selection string comes from FileType; doInBackground still matches each returned
            // path against the category suffixes.
            String selectStr = FileType.genFileExtensionLikeSelection();
            System.out.println("selection = " + selectStr);
            List<FileItem> list = new ArrayList<>();
            // Newest additions come first, which also sets the order of the files inside each
            // category.
            String sortOrder = MediaStore.Files.FileColumns.DATE_ADDED + " DESC"; //倒叙排序
            Cursor cursor = context.getContentResolver().query(
                    url, FILE_PROJECTION, selectStr, null, sortOrder);
            // The cursor is closed in finally, even if reading throws; a null cursor yields an
            // empty list.
            try {
                if (cursor != null) {
                    list = readFiles(cursor);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return list;
        }

        private List<FileItem> readFiles(Cursor cursor) {
            List<FileItem> list = new ArrayList<>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    FileItem fileItem = new FileItem();
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                    String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.TITLE));
                    fileItem.mFileId = id;
                    fileItem.mFilePath = path;
                    fileItem.mFileName = name;
                    // Rows missing a path or a title are skipped before any other column is read.
                    if (TextUtils.isEmpty(path) || TextUtils.isEmpty(name)) {
                        continue;
                    }
                    String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE));
                    // A missing MIME type is stored as an empty string, never as null.
                    if (TextUtils.isEmpty(mimeType)) {
                        mimeType = "";
                    }
                    fileItem.mMimeType = mimeType;
                    String size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE));
                    // The size must parse as a number greater than zero: "2048" is kept, "0" is
                    // dropped, and "abc" throws and is dropped by the catch.
                    try {
                        // 去除空文件
                        if (TextUtils.isEmpty(size) || !(Double.parseDouble(size) > 0)) {
                            continue;
                        }
                        fileItem.mFileSize = size;
                    } catch (Exception e) {
                        // 去除没有大小的文件
                        continue;
                    }

                    // 去除重复的文件
                    if (!list.contains(fileItem)) {
                        // Duplicates are judged by FileItem.equals, and each check scans the whole
                        // list built so far.
                        list.add(fileItem);
                    }
                }
            }

            return list;
        }

        /**
         * Returns whether the file name ends with any of the given suffixes.
         */
        boolean endsWithAny(String[] suffixes, String fileName) {
            // Matching is case-sensitive, so "a.PDF" does not end with ".pdf"; an empty array
            // gives false.
            for (String suffix : suffixes) {
                if (fileName.endsWith(suffix)) return true;
            }
            return false;
        }


        /**
         * Receives the category list on the UI thread after the scan finishes.
         */
        public interface ScanCallback {
            void onResult(List<FileType> fileTypeList);
        }
    }

    /**
     * Binds one row per category. A row turns red and opens FileListActivity for its extension
     * only when the scan put files in it; otherwise it is grey.
     */
    private static class FileTypeAdapter extends RecyclerView.Adapter<FileTypeAdapter.FileTypeViewHolder> {
        private List<FileType> fileTypeList;
        private Activity activity;

        public FileTypeAdapter(Activity activity, List<FileType> fileTypeList) {
            this.fileTypeList = fileTypeList;
            this.activity = activity;
        }

        @Override
        public void onBindViewHolder(@NonNull FileTypeViewHolder holder, int position) {
            FileType fileType = fileTypeList.get(position);

            holder.typeNameView.setText(fileType.mTypeName);
            holder.sizeView.setText(fileType.mSize + fileType.mSizeUnit);
            holder.iconView.setImageResource(fileType.mIconResId);

            boolean hasFile = fileType.mFileItems != null && !fileType.mFileItems.isEmpty();
            if (hasFile) {
                holder.sizeView.setTextColor(0xFFFF2929);
                holder.itemView.setOnClickListener(v -> {
                    FileListActivity.start(activity, fileType.mFileExt);
                });
            } else {
                holder.sizeView.setTextColor(0xFFBBBBBB);
            }
        }

        @Override
        public int getItemCount() {
            // A null list shows no rows.
            return fileTypeList == null ? 0 : fileTypeList.size();
        }

        @NonNull
        @Override
        public FileTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_file_type_item, null);
            return new FileTypeViewHolder(itemView);
        }

        private static class FileTypeViewHolder extends RecyclerView.ViewHolder {
            TextView typeNameView;
            TextView sizeView;
            ImageView iconView;

            public FileTypeViewHolder(View itemView) {
                super(itemView);
                sizeView = itemView.findViewById(R.id.tv_total_size);
                typeNameView = itemView.findViewById(R.id.tv_type);
                iconView = itemView.findViewById(R.id.iv_image);
            }
        }
    }
}
