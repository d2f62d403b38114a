/*
 * Lists one category of picture files, found under the messaging app's storage folders, in a
 * three-column grid and lets the user check, delete or copy them. initViews reads the category
 * from the arguments, builds the grid over fileList and starts PictureScanTask on the thread pool.
 * The task walks the folders in the background. Only on the main thread does it append its results
 * to fileList and run the finish callback, which refreshes the grid or shows the empty view. The
 * select-all box, the item listener and the delete and save buttons all work on the check flags
 * held in the same beans, and each delete posts an ET_Clean event so other screens can react.
 */
package com.melnetec.superclean.activity.wechat.picture;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.util.DialogUtil;
import com.common.android.library_common.util.ToastUtil;
import com.common.android.library_custom_dialog.CustomDialog;
import com.melnetec.superclean.R;
import com.melnetec.superclean.activity.cleanpicture.PictureCleanAdapter;
import com.melnetec.superclean.activity.cleanvideo.ThreeDecoration;
import com.melnetec.superclean.activity.wechat.WeChatCleanActivity;
import com.melnetec.superclean.base.BaseFragment;
import com.melnetec.superclean.bean.PictureFileBean;
import com.melnetec.superclean.bean.eventtypes.ET_Clean;
import com.melnetec.superclean.utils.AdShowHelper;
import com.melnetec.superclean.utils.AnalyticsUtils;
import com.melnetec.superclean.utils.FileCopier;
import com.melnetec.superclean.utils.FileTypeChecker;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 图片
 */

public class WeChatPictureFragment extends BaseFragment {

    @BindView(R.id.rl_ad)
    RelativeLayout rlAd;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.check_box)
    CheckBox checkBox;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Held in a field because the cancel and confirm listeners, attached after the dialog is
     * built, dismiss it through this reference.
     */
    private CustomDialog dialog;
    private PictureCleanAdapter adapter;
    /**
     * The rows shown in the grid. It is only changed on the main thread: the scan appends to it in
     * onPostExecute and deleteChecked removes from it, and each change is followed by
     * notifyDataSetChanged.
     */
    private List<PictureFileBean> fileList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.frg_we_chat_picture;
    }

    /**
     * Category set by newInstance: 1 chat, 2 camera, 3 saved. Any other value, such as the default
     * 0 when the key is missing, matches no branch in scanDirectory, so the page stays empty.
     */
    private int fileType;
    /**
     * Kept so onDestroy can cancel it. A cancelled AsyncTask skips onPostExecute, so its callback
     * never touches the views of a destroyed fragment.
     */
    private PictureScanTask scanTask;
    /**
     * Worked out again on each delete click from the items checked at that moment.
     */
    private boolean hasCheckedForDelete;
    /**
     * Set by the save click when some bean is checked and cleared again at the end of saveChecked,
     * so it is false between clicks.
     */
    private boolean hasCheckedForSave;

    /**
     * Fills the page's own rlAd container with a banner through AdShowHelper, keyed by this page's
     * slot string.
     */
    private void loadAd() {
        HashMap<String, ViewGroup> containerList = new HashMap<>();
        containerList.put("l1807", rlAd);
        AdShowHelper.loadBannerAdsWithSpacing(getActivity(), containerList, 1);
    }

    //全选
    private void selectAll() {
        // Runs from the click handler, by which time the CheckBox has already toggled, so check is
        // the new state: ticking the box checks every bean, unticking clears them all.
        boolean check = checkBox.isChecked();
        for (PictureFileBean bean : fileList) {
            bean.setCheck(check);
        }
        adapter.notifyDataSetChanged();
    }

    //删除已选图片
    private void deleteChecked() {
        // An Iterator is used so beans can be removed during the walk; removing through fileList
        // inside a for-each would throw ConcurrentModificationException.
        Iterator<PictureFileBean> iterator = fileList.iterator();
        // One failure is enough to switch the toast to the failure message, even if other files
        // went. Example: three checked, two deleted and one refused; the list drops two, the third
        // stays listed and checked, and the failure toast shows.
        boolean deletedAll = true;
        while (iterator.hasNext()) {
            PictureFileBean bean = iterator.next();
            if (bean.isCheck()) {
                File file = new File(bean.getPath());
                // A file that could not be deleted stays in the list, and no success is shown.
                if (file.delete()) {
                    iterator.remove();
                } else {
                    deletedAll = false;
                }
            }
        }
        ToastUtil.show(getContext(), deletedAll ? "删除成功" : "删除失败");
        // Once the list is empty, the empty view is shown and the three controls are made
        // unclickable, since nothing is left to select, delete or save.
        if (fileList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            tvDelete.setClickable(false);
            checkBox.setClickable(false);
            tvSave.setClickable(false);
        }

        hasCheckedForDelete = false;
        adapter.notifyDataSetChanged();
        //删除完成后发送通知
        EventBus.getDefault().post(new ET_Clean(ET_Clean.EVENT_WE_CHAT_DELETE));
    }

    /**
     * Builds the confirm dialog from dialog_deep_clean with a banner slot of its own. Files are
     * deleted only when the sure button is pressed; both buttons dismiss the dialog.
     */
    private void showDeleteDialog() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_deep_clean, null);
        TextView tvCancel = dialogView.findViewById(R.id.tv_cancel);
        TextView tvSure = dialogView.findViewById(R.id.tv_sure);
        RelativeLayout rlAd = dialogView.findViewById(R.id.rl_ad);

        HashMap<String, ViewGroup> containerList = new HashMap<>();
        containerList.put("l1808", rlAd);
        AdShowHelper.loadBannerAds(getActivity(), containerList);
        try {
            dialog = DialogUtil.with(context)
                    .createDialog(null, null, null, null, null, dialogView, null, null);
            // With back and outside taps disabled, the dialog closes only through its two buttons.
            dialog.setBackCancelable(false);
            dialog.setOutsideCancelable(false);
            dialog.setCornerRadius(20.0f).show();
            AnalyticsUtils.onEvent("wechat_image_detail_page_delete_dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtils.onEvent("wechat_image_detail_page_ok_delete");
                // deleteChecked runs before dismiss, so the toast, the list update and the event
                // all happen while the dialog is still up.
                deleteChecked();
                dialog.dismiss();
            }
        });
    }

    /**
     * Sets up a three-column grid over fileList, with 10 passed to ThreeDecoration as the spacing
     * between cells.
     */
    private void initRecyclerView() {
        adapter = new PictureCleanAdapter(getContext(), fileList);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ThreeDecoration(10));
        recyclerView.setAdapter(adapter);

        adapter.setListener(new PictureCleanAdapter.ItemCheckListener() {
            @Override
            public void onCheckChanged(boolean check, long checkedSize) {
                // Unchecking any single item clears the select-all box so it no longer claims that
                // everything is checked. Checking items back never ticks it again, and checkedSize
                // is not used here.
                if (!check && checkBox.isChecked()) {
                    checkBox.setChecked(false);
                }
            }
        });
    }

    //保存已选图片
    private void saveChecked() {
        // Copies each checked file into a cwqlds folder under the storage root, keeping only the
        // file name. Example: rootPath/Pictures/WeiXin/a.jpg splits on '/', and its last piece
        // a.jpg gives the target rootPath/cwqlds/a.jpg.
        for (PictureFileBean bean : fileList) {
            if (bean.isCheck()) {
                String path = bean.getPath();
                String[] split = path.split("/");
                FileCopier.copyFile(path, rootPath + "/cwqlds/" + split[split.length - 1]);
            }
        }
        // The check flags are left set after copying, so a later delete click acts on the same
        // items.
        hasCheckedForSave = false;
        ToastUtil.show(getContext(), "保存成功-" + rootPath + "/cwqlds/");
    }

    /**
     * Root of primary external storage, used both for the scan folders and for the save target.
     * Instance field initializers run during construction, so it is set before initViews uses it
     * even though it is declared further down.
     */
    private final String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();

    @Override
    protected void initViews() {
        // Relies on newInstance having set arguments; the fallback 0 only covers a missing key.
        fileType = getArguments().getInt("type", 0);

        initRecyclerView();

        // The callback runs from onPostExecute on the main thread, after the found items are
        // already in fileList.
        scanTask = new PictureScanTask(new WeChatCleanActivity.OnFinishListener() {
            @Override
            public void onFinish() {
                // Posted whether or not anything was found, so a listening screen can stop its
                // progress indicator whenever a scan ends.
                EventBus.getDefault().post(new ET_Clean(ET_Clean.EVENT_WE_CHAT_CLEAN_SCAN_CHANGE));
                if (fileList.size() == 0) {
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // THREAD_POOL_EXECUTOR lets the scans of several fragments run at once instead of queuing
        // on AsyncTask's default serial executor.
        scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        loadAd();
    }

    @OnClick({R.id.check_box, R.id.tv_delete, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_box:
                selectAll();
                break;
            case R.id.tv_delete:
                hasCheckedForDelete = false;
                for (PictureFileBean bean : fileList) {
                    if (bean.isCheck()) {
                        hasCheckedForDelete = true;
                        break;
                    }
                }
                if (hasCheckedForDelete) {
                    showDeleteDialog();
                } else {
                    ToastUtil.show(getContext(), "请勾选要清理的文件");
                }
                break;
            case R.id.tv_save:
                // Unlike the delete branch, the flag is not reset before this loop; it relies on
                // saveChecked clearing it after each save.
                for (PictureFileBean bean : fileList) {
                    if (bean.isCheck()) {
                        hasCheckedForSave = true;
                        break;
                    }
                }

                if (hasCheckedForSave) {
                    saveChecked();
                } else {
                    ToastUtil.show(getContext(), "请勾选要保存的文件");
                }
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) allows the worker thread to be interrupted. After cancel, AsyncTask calls
        // onCancelled instead of onPostExecute, so no results reach fileList.
        scanTask.cancel(true);
    }

    /**
     * The type picks which picture category the page lists.
     */
    public static WeChatPictureFragment newInstance(int type) {
        WeChatPictureFragment fragment = new WeChatPictureFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Collects the pictures off the main thread, then adds them to fileList and calls back on the
     * main thread when done.
     */
    private class PictureScanTask extends AsyncTask<Void, String, String> {
        /**
         * Filled only by doInBackground and read only in onPostExecute, which AsyncTask runs after
         * doInBackground returns, so the two threads never use it at the same time.
         */
        private WeChatCleanActivity.OnFinishListener callback;
        private List<PictureFileBean> found = new ArrayList<>();

        public PictureScanTask(WeChatCleanActivity.OnFinishListener callback) {
            this.callback = callback;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            fileList.addAll(found);
            if (callback != null) {
                callback.onFinish();
            }
        }

        @Override
        protected String doInBackground(Void... voids) {
            //微信存放图片的位置
            File microMsgDir = new File(rootPath + "/Android/data/com.tencent.mm/MicroMsg");
            // Keeps only the MicroMsg entries whose names are exactly 32 characters long; each of
            // these is scanned below.
            File[] files = microMsgDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.length() == 32;
                }
            });
            // listFiles gives null when MicroMsg is missing or cannot be read. In that case the
            // task ends here, and even Pictures/WeiXin is not scanned.
            if (files == null) {
                return null;
            }

            // Each matching subfolder contributes its video, image and image2 trees. The shared
            // Pictures/WeiXin folder is scanned once, after the loop.
            for (File f : files) {
                // All three trees are walked whatever fileType is; scanDirectory decides the
                // category file by file.
                String videoPath = f.getAbsolutePath() + "/video";
                scanDirectory(videoPath);
                String imagePath = f.getAbsolutePath() + "/image";
                scanDirectory(imagePath);
                String image2Path = f.getAbsolutePath() + "/image2";
                scanDirectory(image2Path);
            }
            String picPath = rootPath + "/Pictures/WeiXin";
            scanDirectory(picPath);

            return null;
        }

        //扫描目录下的图片文件
        public void scanDirectory(String path) {
            // Walks the folder depth-first, recursing into every subfolder, and keeps image files
            // that match fileType. A missing or unreadable folder makes listFiles return null and
            // is skipped.
            File dir = new File(path);
            File[] files = dir.listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    scanDirectory(file.getAbsolutePath());
                } else {
                    long size = file.length();
                    String filePath = file.getPath();
                    if (FileTypeChecker.isImageFile(filePath)) {
                        // Camera shots are files named "wx_camera…". The name is checked before
                        // the parent folder, so such a file never counts as saved or chat.
                        if (file.getName().startsWith("wx_camera")) {//拍摄的
                            if (fileType == 2) {
                                found.add(new PictureFileBean(file.getPath(), size));
                            }
                        } else if (file.getParentFile().getName().equals("WeiXin")) {//保存的
                            if (fileType == 3) {
                                found.add(new PictureFileBean(file.getPath(), size));
                            }
                        } else if (fileType == 1) {//聊天
                            found.add(new PictureFileBean(file.getPath(), size));
                        }
                    }
                }
            }
        }
    }
}
