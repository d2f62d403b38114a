/*
 * Lists the device's JPEG and PNG images from the media store in a three-column grid, and lets the
 * user check pictures one by one or all at once. Checked files are deleted from disk after a
 * confirm dialog. initViews loads pictures and totalSize before initRecyclerView builds the
 * adapter over that same list, so the order of those calls matters. The delete button's text also
 * holds state: the bare label means nothing is checked, and the label with a size appended means
 * something is. onClick reads the text's length to decide whether to open the dialog.
 */
package com.melnetec.superclean.activity.cleanpicture;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.melnetec.superclean.activity.cleanvideo.ThreeDecoration;
import com.melnetec.superclean.base.BaseActivity;
import com.melnetec.superclean.bean.PictureFileBean;
import com.melnetec.superclean.utils.AdShowHelper;
import com.melnetec.superclean.utils.AnalyticsUtils;
import com.melnetec.superclean.utils.FileSizeFormatter;
import com.melnetec.superclean.utils.StatusBarUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PictureCleanActivity extends BaseActivity {

    private List<PictureFileBean> pictures;
    private PictureCleanAdapter adapter;
    /**
     * Sum of the sizes of the listed pictures. It is shown as the selection size when everything
     * is selected.
     */
    private long totalSize;
    /**
     * Assigned only in selectAll, where it is reset to 0, and read only for a debug log; the
     * button's size comes from getSelectedSize.
     */
    private long selectedSize;
    /**
     * Kept as a field so the cancel and confirm listeners can dismiss the dialog they belong to.
     */
    private CustomDialog deleteDialog;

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

    @Override
    protected int getLayoutId() {
        return R.layout.act_picture_clean;
    }

    /**
     * 初始化广告
     */
    private void initAd() {
        // The page banner is loaded into rlAd under this key; the dialog uses the plain loader
        // instead of the spacing one.
        HashMap<String, ViewGroup> containers = new HashMap<>();
        containers.put("l2101", rlAd);
        AdShowHelper.loadBannerAdsWithSpacing(this, containers, 1);
    }

    /**
     * 删除已勾选的图片文件
     */
    private void deleteSelected() {
        // Iterator.remove lets entries be dropped during the walk. Removing through the list
        // inside a for-each would throw ConcurrentModificationException.
        // A picture that could not be deleted stays in the grid, checked, and in totalSize.
        boolean failed = false;
        Iterator<PictureFileBean> iterator = pictures.iterator();
        while (iterator.hasNext()) {
            PictureFileBean next = iterator.next();
            if (next.isCheck()) {
                File file = new File(next.getPath());
                // After a failed delete, the total and the list are both left alone, so they still
                // match what remains on disk.
                if (!file.delete()) {
                    failed = true;
                    continue;
                }
                // Keeps the select-all figure in step: a totalSize of 900 with a 300-byte picture
                // deleted becomes 600.
                totalSize -= next.getSize();
                iterator.remove();
            }
        }

        ToastUtil.show(PictureCleanActivity.this,failed ? "删除失败" : "删除成功");
        adapter.notifyDataSetChanged();
        // Nothing is checked after deleting, so the button goes back to the bare label. onClick
        // treats that label as "no selection". Pictures that could not be deleted stay checked and
        // in the label.
        tvDelete.setText(failed ? "删除" + FileSizeFormatter.formatSize(activity, getSelectedSize()) : "删除");

        // Once the grid is empty, the empty view appears and the button and select-all box stop
        // taking clicks; the button gets the faded background.
        if (pictures.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            tvDelete.setBackground(ContextCompat.getDrawable(this,R.drawable.btn_gradient_bg_alpha40));
            tvDelete.setClickable(false);
            checkBox.setClickable(false);
        }
    }

    /**
     * 删除弹窗
     */
    private void showDeleteDialog() {
        // The dialog's views are inflated fresh on each call, so each call brings its own buttons
        // and listeners.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_deep_clean, null);
        TextView tvCancel = dialogView.findViewById(R.id.tv_cancel);
        TextView tvSure = dialogView.findViewById(R.id.tv_sure);

        RelativeLayout rlAd = dialogView.findViewById(R.id.rl_ad);
        HashMap<String, ViewGroup> containers = new HashMap<>();
        containers.put("l2102", rlAd);
        AdShowHelper.loadBannerAds(this, containers);

        // Neither the back key nor an outside tap closes the dialog, so only the two buttons below
        // end it. Any exception while building or showing it is printed and not rethrown.
        try {
            deleteDialog = DialogUtil.with(this).createDialog(
                    null,
                    null,
                    null,
                    null,
                    null,
                    dialogView,
                    null,
                    null);
            deleteDialog.setBackCancelable(false);
            deleteDialog.setOutsideCancelable(false);
            deleteDialog.setCornerRadius(20.0F).show();

            AnalyticsUtils.onEvent("photo_detail_page_delete_dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtils.onEvent("photo_detail_page_ok_delete");

                // The files are deleted and the grid and label updated before the dialog is
                // dismissed.
                deleteSelected();

                deleteDialog.dismiss();
            }
        });
    }

    /**
     * 从媒体库读取 jpeg/png 图片
     */
    private void loadPictures() {
        // The list is replaced on each call, but totalSize is only added to here, never reset.
        pictures = new ArrayList<>();
        // 获取文件资源
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = { MediaStore.Images.Media._ID,MediaStore.Images.Media.DATA,MediaStore.Images.Media.SIZE,MediaStore.Images.Media.DISPLAY_NAME};
        //"image/jpeg" 等为 文件类型
        String selection = MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=?";
        String filePath;
        long size = 0;
        ContentResolver contentResolver  = getContentResolver();
        Cursor cursor = contentResolver.query(uri,projection,selection,new String[]{"image/jpeg", "image/png"},MediaStore.Images.Media.DATE_MODIFIED +" desc");
        if ( cursor != null ) {
            while ( cursor.moveToNext()){
                // Both columns are in the projection, so getColumnIndex finds them.
                filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                File file = new File(filePath);
                // Rows whose file no longer exists on disk are left out of the grid and of
                // totalSize.
                if (file.exists()) {
                    pictures.add(new PictureFileBean(filePath, size));
                    totalSize += size;
                }
            }

            // The cursor is closed only after the whole result has been read, and only when the
            // query returned one.
            cursor.close();
        }
    }

    /**
     * Walks the whole list on each call and sums the checked sizes: checked pictures of 200 and
     * 300 bytes give 500.
     */
    private long getSelectedSize() {
        long size = 0;

        for (PictureFileBean bean : pictures) {
            if (bean.isCheck()) {
                size += bean.getSize();
            }
        }

        return size;
    }

    private void initRecyclerView() {
        // With no pictures no adapter is built, and the select-all box is disabled; a delete tap
        // then reaches the empty-list toast.
        if ( pictures == null || pictures.size() == 0 ) {
            llEmpty.setVisibility(View.VISIBLE);

            checkBox.setClickable(false);
        } else {
            adapter = new PictureCleanAdapter(this, pictures);
            //每一行展示三个
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            //recyclerView 分割线
            recyclerView.addItemDecoration(new ThreeDecoration(10));
            recyclerView.setAdapter(adapter);
            adapter.setListener(new PictureCleanAdapter.ItemCheckListener() {
                @Override
                public void onCheckChanged(boolean isChecked, long size) {
                    // Unchecking any single picture clears the select-all box. setChecked does not
                    // fire its click listener, so selectAll is not run again.
                    if ( !isChecked && checkBox.isChecked()) {
                        checkBox.setChecked(false);
                    }

                    // The label is recomputed from every bean rather than adjusted by the size
                    // argument, which goes unused here.
                    long curSize = getSelectedSize();

                    // A zero total restores the bare label, which onClick reads as nothing
                    // selected.
                    if(curSize == 0){
                        tvDelete.setText("删除");
                    }else{
                        String sizeText = FileSizeFormatter.formatSize(activity, curSize);
                        tvDelete.setText("删除"+sizeText);

                    }


                    DebugLog.log("curSize22== " +curSize);

                }
            });
        }
    }

    private void selectAll(boolean isSelectAll) {
        for (PictureFileBean bean : pictures) {
            bean.setCheck(isSelectAll);
        }

        if (isSelectAll) {
            // Select-all shows the cached totalSize instead of summing the list.
            String trashSize = FileSizeFormatter.formatSize(activity, totalSize);
            tvDelete.setText("删除" + trashSize);
        } else {
            selectedSize = 0;
            tvDelete.setText("删除");
        }

        // Refreshes every cell so each checkbox shows the new state.
        adapter.notifyDataSetChanged();
        DebugLog.log("curSize11== " +selectedSize);
    }

    @Override
    protected void initViews() {
        // Pads the header down by the status bar's height so its content sits below it.
        llStatus.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

        loadPictures();

        initAd();

        initRecyclerView();

        AnalyticsUtils.onEvent("photo_detail_page_show");
    }

    @OnClick({R.id.check_box, R.id.tv_delete, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AnalyticsUtils.onEvent("photo_detail_page_show_click_back");

                finish();
                break;
            case R.id.check_box:
                // By the time the click arrives the box has already toggled, so isChecked is the
                // new state.
                selectAll(checkBox.isChecked());

                break;
            case R.id.tv_delete:
                if (pictures.size() > 0) {
                    // The bare label is two characters long, and any appended size makes it
                    // longer, so length above 2 means something is checked.
                    if (tvDelete.getText().toString().length() > 2) {
                        showDeleteDialog();
                    } else {
                        ToastUtil.show(activity, "请先勾选要清理的文件");
                    }
                } else {
                    ToastUtil.show(PictureCleanActivity.this, "文件已清空");
                }
                break;
        }
    }
}
