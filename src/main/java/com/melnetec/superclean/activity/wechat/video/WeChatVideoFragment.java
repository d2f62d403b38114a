/*
 * Lists one category of video files from the messaging app's storage in a three-column grid and
 * lets the user check, delete or copy them. initViews reads the category from the arguments,
 * builds the grid over fileList and starts VideoScanTask on the thread pool. The task walks only
 * the folders its category needs. Then, on the main thread, it appends its results and runs the
 * callback, which posts a scan-finished event and refreshes the grid or shows the empty view.
 * Select-all, delete and save act on the check flags stored in the same beans, and each delete
 * posts an ET_Clean event.
 */
package com.melnetec.superclean.activity.wechat.video;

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
import com.melnetec.superclean.activity.cleanvideo.ThreeDecoration;
import com.melnetec.superclean.activity.cleanvideo.VideoCleanAdapter;
import com.melnetec.superclean.activity.wechat.WeChatCleanActivity;
import com.melnetec.superclean.base.BaseFragment;
import com.melnetec.superclean.bean.VideoFileBean;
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
 * 视频
 */

public class WeChatVideoFragment extends BaseFragment {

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
     * Kept in a field because the cancel and confirm listeners, attached after the dialog is
     * built, dismiss it through this reference.
     */
    private CustomDialog dialog;
    private VideoCleanAdapter adapter;
    /**
     * The rows in the grid, changed only on the main thread: appended in onPostExecute and pruned
     * in deleteChecked, each time followed by notifyDataSetChanged.
     */
    private List<VideoFileBean> fileList = new ArrayList<>();
    /**
     * Category set by newInstance: 1 chat, 2 camera, 3 saved. With the default 0, the scan still
     * walks Pictures/WeiXin but keeps nothing, since no branch in scanDirectory matches 0.
     */
    private int fileType;
    @Override
    protected int getLayoutId() {
        return R.layout.frg_we_chat_video;
    }

    /**
     * Kept so onDestroy can cancel it; once cancelled, AsyncTask skips onPostExecute, so the
     * callback never reaches the views.
     */
    private VideoScanTask scanTask;
    /**
     * Worked out again on each delete click from what is checked at that moment.
     */
    private boolean hasCheckedForDelete;
    /**
     * Set by the save click when a bean is checked and cleared at the end of saveChecked, so it is
     * false between clicks.
     */
    private boolean hasCheckedForSave;

    /**
     * Fills this page's rlAd container with a banner through AdShowHelper under the page's slot
     * string.
     */
    private void loadAd(){
        HashMap<String,ViewGroup> containerList=new HashMap<>();
        containerList.put("l1803",rlAd);
        AdShowHelper.loadBannerAdsWithSpacing(getActivity(),containerList,1);
    }

    //全选
    private void selectAll() {
        // Runs after the CheckBox has toggled, so check is the new state and is copied to every
        // bean.
        boolean check = checkBox.isChecked();
        for (VideoFileBean bean : fileList) {
            bean.setCheck(check);
        }
        adapter.notifyDataSetChanged();
    }

    //删除已选视频
    private void deleteChecked() {
        // Removal goes through the Iterator; removing from fileList inside a for-each would throw
        // ConcurrentModificationException.
        Iterator<VideoFileBean> iterator = fileList.iterator();
        // A single refused delete turns the toast into the failure message. Example: two checked,
        // one removed and one refused; one row disappears, the other stays listed and checked.
        boolean deletedAll = true;
        while (iterator.hasNext()) {
            VideoFileBean bean = iterator.next();
            if (bean.isCheck()) {
                File file = new File(bean.getPath());
                // A file that could not be deleted stays listed, and no success is reported.
                if (file.delete()) {
                    iterator.remove();
                } else {
                    deletedAll = false;
                }
            }
        }
        ToastUtil.show(getContext(), deletedAll ? "删除成功" : "删除失败");
        // An empty list shows the empty view and makes the three controls unclickable.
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
     * Builds the confirm dialog from dialog_deep_clean with its own banner slot. Only the sure
     * button deletes; both buttons dismiss the dialog.
     */
    private void showDeleteDialog() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_deep_clean, null);
        TextView tvCancel = dialogView.findViewById(R.id.tv_cancel);
        TextView tvSure = dialogView.findViewById(R.id.tv_sure);
        RelativeLayout rlAd = dialogView.findViewById(R.id.rl_ad);

        HashMap<String,ViewGroup> containerList=new HashMap<>();
        containerList.put("l1804",rlAd);
        AdShowHelper.loadBannerAds(getActivity(),containerList);
        try {
            dialog = DialogUtil.with(context)
                    .createDialog(null, null, null, null, null, dialogView, null, null);
            // The dialog can be closed only through its two buttons, not by back or an outside
            // tap.
            dialog.setBackCancelable(false);
            dialog.setOutsideCancelable(false);
            dialog.setCornerRadius(20.0f).show();
            AnalyticsUtils.onEvent("wechat_vido_detail_page_delete_dialog");
        } catch (Exception e){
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
                AnalyticsUtils.onEvent("wechat_vido_detail_page_ok_delete");
                // Deletion, its toast and the posted event all finish before the dialog is
                // dismissed.
                deleteChecked();
                dialog.dismiss();
            }
        });
    }

    /**
     * Three-column grid over fileList, with 10 passed to ThreeDecoration as the cell spacing.
     */
    private void initRecyclerView() {
        adapter = new VideoCleanAdapter(getContext(), fileList);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ThreeDecoration(10));
        recyclerView.setAdapter(adapter);

        adapter.setListener(new VideoCleanAdapter.VideoCheckListener() {
            @Override
            public void onCheckChanged(boolean check, long checkedSize) {
                // Unchecking any item clears the select-all box; checking items never ticks it,
                // and checkedSize is ignored here.
                if (!check && checkBox.isChecked()) {
                    checkBox.setChecked(false);
                }
            }
        });
    }

    //保存已选视频
    private void saveChecked() {
        // Copies each checked file into rootPath/cwqlds, keeping only the name. Example:
        // rootPath/Pictures/WeiXin/clip.mp4 gives its last '/' piece, clip.mp4, so the target is
        // rootPath/cwqlds/clip.mp4. The check flags stay set afterwards.
        for (VideoFileBean bean : fileList) {
            if (bean.isCheck()) {
                String path = bean.getPath();
                String[] split = path.split("/");
                FileCopier.copyFile(path,rootPath+"/cwqlds/"+split[split.length-1]);
            }
        }
        hasCheckedForSave = false;
        ToastUtil.show(getContext(),"保存成功-"+rootPath+"/cwqlds/");
    }

    /**
     * Primary external storage root, used for both the scan folders and the save target. Field
     * initializers run at construction, so it is set before initViews reads it.
     */
    private String rootPath= Environment.getExternalStorageDirectory().getAbsolutePath();

    @Override
    protected void initViews() {
        // Relies on newInstance having set arguments; 0 is used only when the key is missing.
        fileType = getArguments().getInt("type",0);

        initRecyclerView();

        // Invoked from onPostExecute on the main thread, after found has been added to fileList.
        scanTask = new VideoScanTask(new WeChatCleanActivity.OnFinishListener() {
            @Override
            public void onFinish() {
                // Posted on every finish, even with nothing found, so the hosting activity can
                // hide its progress image.
                EventBus.getDefault().post(new ET_Clean(ET_Clean.EVENT_WE_CHAT_CLEAN_SCAN_CHANGE));
                if (fileList.size()==0){
                    llEmpty.setVisibility(View.VISIBLE);
                }else {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // The thread pool lets the three pages' scans run at the same time rather than queuing on
        // AsyncTask's serial executor.
        scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        loadAd();
    }

    @OnClick({R.id.check_box,R.id.tv_delete,R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_box:
                selectAll();
                break;
            case R.id.tv_delete:
                hasCheckedForDelete = false;
                for (VideoFileBean bean : fileList) {
                    if (bean.isCheck()) {
                        hasCheckedForDelete = true;
                        break;
                    }
                }

                if (hasCheckedForDelete) {
                    showDeleteDialog();
                } else {
                    ToastUtil.show(getContext(),"请勾选要清理的文件");
                }
                break;
            case R.id.tv_save:
                // No reset before this loop; the flag is cleared by saveChecked after each save.
                for (VideoFileBean bean : fileList) {
                    if (bean.isCheck()) {
                        hasCheckedForSave = true;
                        break;
                    }
                }
                if (hasCheckedForSave) {
                    saveChecked();
                } else {
                    ToastUtil.show(getContext(),"请勾选要保存的文件");
                }
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) allows interruption; after cancel, onCancelled runs instead of
        // onPostExecute, so fileList gets no results.
        scanTask.cancel(true);
    }

    /**
     * The type selects which video category is listed.
     */
    public static WeChatVideoFragment newInstance(int type) {
        WeChatVideoFragment fragment = new WeChatVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Collects matching videos into found off the main thread, then hands them to fileList and the
     * callback in onPostExecute on the main thread. found is never used by both threads at once,
     * because onPostExecute runs only after doInBackground returns.
     */
    private class VideoScanTask extends AsyncTask<Void, String, String> {
        private WeChatCleanActivity.OnFinishListener callback;
        private List<VideoFileBean> found = new ArrayList<>();

        public VideoScanTask(WeChatCleanActivity.OnFinishListener callback) {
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
            //微信存放视频的位置
            File microMsgDir = new File(rootPath + "/Android/data/com.tencent.mm/MicroMsg");
            // Keeps only the MicroMsg entries whose names are exactly 32 characters long.
            File[] files = microMsgDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.length() == 32;
                }
            });
            // If MicroMsg cannot be listed, the task ends here, so types 2 and 3 also find
            // nothing, although they only need Pictures/WeiXin.
            if (files == null) {
                return null;
            }

            for (File f : files) {
                // Chat scans each folder's "video" tree. Camera and saved both scan the shared
                // Pictures/WeiXin once, after the loop.
                if (fileType == 1) {
                    String videoPath = f.getAbsolutePath() + "/video";
                    scanDirectory(videoPath);//聊天
                }

            }
            // Types 2 and 3 walk the same tree; scanDirectory tells them apart by file name.
            if (fileType != 1) {
                String picPath = rootPath + "/Pictures/WeiXin";
                scanDirectory(picPath);//其他
            }

            return null;
        }

        //扫描目录下的视频文件
        public void scanDirectory(String path) {
            // Depth-first walk of every subfolder that keeps video files matching fileType; a
            // folder that listFiles cannot read yields null and is skipped.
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
                    if (FileTypeChecker.isVideoFile(filePath)){
                        // Branch order matters: a wx_camera file is never taken as chat or saved.
                        // Chat files must sit directly in a folder named video, so video/ab/x.mp4
                        // is dropped for type 1. Example with type 3:
                        // Pictures/WeiXin/wx_camera_1.mp4 fails all three branches, while
                        // Pictures/WeiXin/clip.mp4 is kept.
                        if (file.getName().startsWith("wx_camera") && fileType == 2) {//拍摄的
                            found.add(new VideoFileBean(file.getPath(), size,null));
                        } else if (file.getParentFile().getName().equals("video") && fileType == 1) {//聊天
                            found.add(new VideoFileBean(file.getPath(), size,null));
                        } else if (fileType == 3 && !file.getName().startsWith("wx_camera")) {//保存的
                            found.add(new VideoFileBean(file.getPath(), size,null));
                        }
                    }
                }
            }
        }
    }
}
