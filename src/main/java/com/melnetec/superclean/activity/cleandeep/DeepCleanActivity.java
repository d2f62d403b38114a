/*
 * Shows the large files found by the scan in three expandable groups (zip, video and music) and
 * lets the user tick files before deleting them. loadScanResult reads the scanned list from the
 * launching intent, splits and sorts it, and fills the parallel titles and groups lists that the
 * adapter renders. The adapter reports each tick through a listener, and updateSelectedSize keeps
 * the running byte total that drives the bottom bar and the clean button. Confirming the delete
 * dialog hands the ticked files and that total to DeepCleanAnimActivity and closes this screen;
 * back presses go through a confirmation dialog first.
 */
package com.melnetec.superclean.activity.cleandeep;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.fragment.customview.PinnedHeaderExpandableListView;
import com.common.android.library_common.fragment.utils.AppSettings;
import com.common.android.library_common.util.DebugLog;
import com.common.android.library_common.util.DialogUtil;
import com.common.android.library_common.util.ToastUtil;
import com.common.android.library_custom_dialog.CustomDialog;
import com.melnetec.superclean.R;
import com.melnetec.superclean.base.BaseActivity;
import com.melnetec.superclean.bean.BigFileBean;
import com.melnetec.superclean.bean.home.BN_RublishTitle;
import com.melnetec.superclean.utils.ActivityUtils;
import com.melnetec.superclean.utils.AdShowHelper;
import com.melnetec.superclean.utils.AnalyticsUtils;
import com.melnetec.superclean.utils.FileSizeFormatter;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DeepCleanActivity extends BaseActivity {

    private View adHeaderView;
    private DeepCleanAdapter adapter;
    /**
     * Group headers; the entry at index i describes the file list at index i in groups, so both
     * lists must be appended together.
     */
    private List<BN_RublishTitle> titles = new ArrayList<>();
    /**
     * Child lists shown by the adapter; once loadScanResult runs these are the same list objects
     * as zipFiles, videoFiles and musicFiles.
     */
    private List<List<BigFileBean>> groups = new ArrayList<>();
    @BindView(R.id.op_clean_root)
    RelativeLayout op_clean_root;
    @BindView(R.id.phelv_rubbish)
    PinnedHeaderExpandableListView lvRubbish;
    @BindView(R.id.rl_select_junk)
    RelativeLayout rl_select_junk;
    @BindView(R.id.select_junk_unit)
    TextView select_junk_unit;
    @BindView(R.id.select_junk)
    TextView select_junk;
    @BindView(R.id.tv_find_file_size)
    TextView tv_find_file_size;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.iv_go_select_tip)
    ImageView iv_go_select_tip;
    @BindView(R.id.tv_go_select_tip)
    TextView tv_go_select_tip;
    @BindView(R.id.tv_op_clean)
    TextView tv_op_clean;

    private List<BigFileBean> zipFiles = new ArrayList<>();
    private List<BigFileBean> videoFiles = new ArrayList<>();
    private List<BigFileBean> musicFiles = new ArrayList<>();

    /**
     * Sum in bytes of the currently ticked files, changed only through updateSelectedSize; the
     * clean button refuses to act while it is zero or below.
     */
    private long selectedSize;

    /**
     * Per-category byte sums built while splitting the scan result; they feed each group header
     * and the total shown at the top.
     */
    private long zipTotalSize;
    private long videoTotalSize;
    private long musicTotalSize;

    /**
     * Builds the delete confirmation from a custom layout and keeps it in the dialog field so both
     * button listeners can dismiss it. Back and outside taps are disabled, so only the two buttons
     * close it.
     */
    private void showDeleteDialog() {
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_deep_clean,
                null);
        TextView tv_cancel = layout.findViewById(R.id.tv_cancel);
        TextView tv_sure = layout.findViewById(R.id.tv_sure);
        try {
            dialog = DialogUtil.with(this).createDialog(null, null, null, null, null,
                    layout, null, null);
            dialog.setBackCancelable(false);
            dialog.setOutsideCancelable(false);
            dialog.setCornerRadius(20).show();
            AnalyticsUtils.onEvent("deep_clean_detail_page_delete_dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsUtils.onEvent("deep_clean_detail_page_ok_delete");
                // The files are handed off before dismissing; deleteSelectedFiles also finishes
                // this activity.
                deleteSelectedFiles();
                dialog.dismiss();
            }
        });
    }

    /**
     * Walks every group and collects the ticked files in group order (zip, then video, then
     * music), each group already sorted by size. The deletion itself happens in
     * DeepCleanAnimActivity, which receives the list and the byte total. Finishing removes this
     * screen from the back stack.
     */
    private void deleteSelectedFiles() {
        List<BigFileBean> checkedFiles = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            List<BigFileBean> bigFileBeans = groups.get(i);
            for (int j = 0; j < bigFileBeans.size(); j++) {
                BigFileBean bigFileBean = bigFileBeans.get(j);
                if (bigFileBean.isSelected()) {
                    checkedFiles.add(bigFileBean);
                }
            }
        }
        Intent intent = new Intent(activity, DeepCleanAnimActivity.class);
        // The cast holds because checkedFiles was created as an ArrayList just above; BigFileBean
        // has to be Parcelable to travel as this extra.
        intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) checkedFiles);
        intent.putExtra("size", selectedSize);
        startActivity(intent);
        finish();
    }


    /**
     * Reads the scan result from the list extra and sorts it into three categories by type code: 0
     * zip, 1 video, 2 music. Any other code is dropped. A null or empty list shows the empty view
     * and hides the cleaning area. Otherwise all three groups are added even when one is empty, so
     * every category gets a header.
     */
    private void loadScanResult() {
        Intent intent = getIntent();
        List<BigFileBean> bigFileBeanList = intent.getParcelableArrayListExtra("list");
        if (bigFileBeanList != null && bigFileBeanList.size() != 0) {

            for (BigFileBean bigFileBean : bigFileBeanList) {
                if (bigFileBean.getType() == 0) {
                    zipFiles.add(bigFileBean);
                    zipTotalSize += bigFileBean.getFileSize();
                } else if (bigFileBean.getType() == 1) {
                    videoFiles.add(bigFileBean);
                    videoTotalSize += bigFileBean.getFileSize();
                } else if (bigFileBean.getType() == 2) {
                    musicFiles.add(bigFileBean);
                    musicTotalSize += bigFileBean.getFileSize();
                }
            }

            // Each category is ordered largest file first, for example 120 MB, 80 MB, 51 MB.
            FileSizeComparator comparator = new FileSizeComparator();

            Collections.sort(zipFiles, comparator);
            Collections.sort(videoFiles, comparator);
            Collections.sort(musicFiles, comparator);

            // The top summary is the sum of the three category totals, so a file with an unknown
            // type code is not counted.
            tv_find_file_size.setText("共发现 " + FileSizeFormatter.formatSize(activity, zipTotalSize + videoTotalSize + musicTotalSize));

            BN_RublishTitle zip = new BN_RublishTitle();
            zip.setTitle("压缩包文件");
            zip.setTitleImageId(R.drawable.icon_deep_clean_file_zip);
            zip.setTotalSize(zipTotalSize);

            titles.add(zip);
            groups.add(zipFiles);

            BN_RublishTitle video = new BN_RublishTitle();
            video.setTitle("视频文件");
            video.setTitleImageId(R.drawable.icon_deep_clean_file_video);
            video.setTotalSize(videoTotalSize);
            titles.add(video);
            groups.add(videoFiles);

            BN_RublishTitle music = new BN_RublishTitle();
            music.setTitle("音乐文件");
            music.setTitleImageId(R.drawable.icon_deep_clean_file_music);
            music.setTotalSize(musicTotalSize);
            titles.add(music);
            groups.add(musicFiles);

            // The adapter already holds these lists from initViews; setting them again and
            // notifying makes it redraw with the filled data.
            adapter.setGroups(titles);
            adapter.setChildren(groups);
            adapter.notifyDataSetChanged();

            // Every group the adapter reports is expanded, so all files are visible without
            // tapping a header.
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                lvRubbish.expandGroup(i);

            }
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            op_clean_root.setVisibility(View.GONE);
        }
    }


    /**
     * Intercepts the back key before normal handling. Any back event other than ACTION_UP opens
     * the exit prompt and is consumed. ACTION_UP and all other keys go to the default dispatch.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
            showBackHintDialog();
            DebugLog.log("showBackHintDialog");
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    protected void initViews() {
        // Tints the status bar and switches to dark status icons to match this screen.
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_private_hint_end)
                .statusBarDarkFont(true)
                .init();

        lvRubbish.setGroupIndicator(null);
        // The ad container is the list's first header, so it scrolls with the file groups; it is
        // added before the adapter is set.
        adHeaderView = LayoutInflater.from(this).inflate(R.layout.item_ad_inside_layout, null);
        lvRubbish.addHeaderView(adHeaderView);
        // The adapter must exist before loadScanResult, which fills it and expands its groups.
        adapter = new DeepCleanAdapter(this, titles, groups);
        lvRubbish.setAdapter(adapter);
        // Each tick or untick reported by the adapter adjusts the running selected total by that
        // file's size.
        adapter.setOnSelectItemListener(new DeepCleanAdapter.OnSelectItemListener() {
            @Override
            public void onItemSelected(long fileSizeSelect, boolean isSelected) {
                updateSelectedSize(fileSizeSelect, isSelected);
            }
        });

        loadScanResult();

        Intent intent = getIntent();
        // Read after the list is loaded; it only decides where confirming exit in the back prompt
        // leads.
        fromNotification = intent.getBooleanExtra(AppSettings.fromNotification, false);
        AnalyticsUtils.onEvent("deep_clean_detail_page_show");

        //列表广告
        HashMap<String, ViewGroup> viewGroupMap = new HashMap<>();
        viewGroupMap.put("l304", (RelativeLayout) adHeaderView.findViewById(R.id.rl_ad));
        AdShowHelper.loadBannerAdsWithSpacing(this, viewGroupMap, 2);
    }


    /**
     * Asks the user to confirm leaving. When the main activity is not running, the app is
     * restarted to its launch screen and no dialog is shown. The cancel button, labelled to
     * confirm exit, leaves this screen: back to main when opened from a notification, otherwise by
     * finishing. The ok button, labelled to keep cleaning, only closes the dialog.
     */
    public void showBackHintDialog() {
        if (!ActivityUtils.isMainActivityRunning(this)) {
            ActivityUtils.restartToLaunch(this);
            return;
        }
        View layout = LayoutInflater.from(this).inflate(
                R.layout.dialog_click_deep_clean_back_hint, null);
        try {
            CustomDialog dialog = DialogUtil
                    .with(this)
                    .createDialog(null, null, null, null, null, layout,
                            null, null);
            dialog.setBackCancelable(false);
            dialog.setOutsideCancelable(false);
            dialog.setCornerRadius(16).show();

            // One listener serves both buttons: only the cancel id leaves the screen, and both
            // paths dismiss the dialog.
            View.OnClickListener clickOkOrCancelListener = v -> {
                if (v.getId() == R.id.tv_cancel) {
                    if (fromNotification) {
                        ActivityUtils.backToMain(this);
                    } else {
                        finish();
                    }
                }
                dialog.dismiss();
            };

            TextView tv_ok = layout.findViewById(R.id.tv_ok);
            TextView tv_cancel = layout.findViewById(R.id.tv_cancel);
            tv_cancel.setText("确认退出");
            tv_cancel.setOnClickListener(clickOkOrCancelListener);
            tv_ok.setText("继续清理");
            tv_ok.setOnClickListener(clickOkOrCancelListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The back arrow reuses the exit prompt. The clean button shows a toast asking the user to
     * tick files while nothing is selected; otherwise it opens the delete confirmation.
     */
    @OnClick({R.id.iv_back, R.id.tv_op_clean})
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            AnalyticsUtils.onEvent("deep_clean_detail_page_show_click_back");
            showBackHintDialog();
        } else if (v.getId() == R.id.tv_op_clean) {
            AnalyticsUtils.onEvent("deep_clean_detail_page_clean_click");
            if (selectedSize <= 0) {
                ToastUtil.show(this, "请勾选要清理的文件");
                return;
            }
            showDeleteDialog();
        }
    }


    /**
     * Adds or subtracts one file's size from the running total. It then swaps the bottom area
     * between the select hint (total zero or below) and the selected-size display.
     */
    private void updateSelectedSize(long fileSize, boolean isAdd) {
        if (isAdd) {
            selectedSize += fileSize;
        } else {
            selectedSize -= fileSize;
        }

        if (selectedSize > 0) {
            iv_go_select_tip.setVisibility(View.GONE);
            tv_go_select_tip.setVisibility(View.GONE);
            rl_select_junk.setVisibility(View.VISIBLE);// 展示出已勾选垃圾的大小

            // The formatted size is split into a number and a unit for two text views. GB, MB and
            // KB are tested before plain B because each of them also contains the letter B. For a
            // string such as 120MB, the MB branch leaves 120 as the number and MB as the unit;
            // anything else around the unit, such as a space, stays in the number text.
            String selectedSizeStr = FileSizeFormatter.formatSize(activity, selectedSize);
            if (selectedSizeStr.contains("GB")) {
                selectedSizeStr = selectedSizeStr.replace("GB", "");
                select_junk.setText(selectedSizeStr);
                select_junk_unit.setText("GB");
            } else if (selectedSizeStr.contains("MB")) {
                selectedSizeStr = selectedSizeStr.replace("MB", "");
                select_junk.setText(selectedSizeStr);
                select_junk_unit.setText("MB");
            } else if (selectedSizeStr.contains("KB")) {
                selectedSizeStr = selectedSizeStr.replace("KB", "");
                select_junk.setText(selectedSizeStr);
                select_junk_unit.setText("KB");
            } else if (selectedSizeStr.contains("B")) {
                selectedSizeStr = selectedSizeStr.replace("B", "");
                select_junk.setText(selectedSizeStr);
                select_junk_unit.setText("B");
            }
            // The clean button shows the full formatted size, unit included.
            tv_op_clean.setText("清理" + FileSizeFormatter.formatSize(activity, selectedSize));
        } else {
            iv_go_select_tip.setVisibility(View.VISIBLE);
            tv_go_select_tip.setVisibility(View.VISIBLE);
            rl_select_junk.setVisibility(View.GONE);
            tv_op_clean.setText("选择");
        }
    }

    /**
     * Whether the scan was opened from a notification; set in initViews from the intent extra.
     */
    private boolean fromNotification;


    @Override
    protected int getLayoutId() {
        return R.layout.act_deep_clean;
    }


    /**
     * Delete confirmation created by showDeleteDialog; its button listeners dismiss it through
     * this field.
     */
    private CustomDialog dialog;
}
