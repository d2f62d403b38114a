/*
 * Shows the running apps held by AppDataManager as a checklist, with every app checked at first,
 * and keeps a speed-up estimate in step with the checks. setupContent fills the list and wires the
 * adapter's SelectionListener to updateBoostText. updateBoostText writes the estimate, the count
 * and the chosen list back into the shared RunningAppData object. Starting a boost, by the button
 * or by the timed auto-start for new users, stores that object back in AppDataManager and asks
 * PhoneBoostActivity to show its speed-up step. The back button also stores it, then asks for the
 * exit dialog.
 */
package com.melnetec.superclean.activity.boost;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.util.ToastUtil;
import com.melnetec.superclean.R;
import com.melnetec.superclean.base.AppDataManager;
import com.melnetec.superclean.base.BaseFragment;
import com.melnetec.superclean.bean.RunningAppData;
import com.melnetec.superclean.bean.home.BN_AppInfo;
import com.melnetec.superclean.utils.AdShowHelper;
import com.melnetec.superclean.utils.AnalyticsUtils;
import com.melnetec.superclean.utils.FileSizeFormatter;
import com.gyf.immersionbar.ImmersionBar;
import common.task.TaskScheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RunningAppFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private RunningAppAdapter adapter;
    @BindView(R.id.tv_size)
    TextView mTvSize;
    private RunningAppData appData;
    @BindView(R.id.rl_ad)
    ViewGroup mRlAd;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    /**
     * Read only inside setupContent, so it must be set before the views are initialized for the
     * auto-start path to be taken instead of the banner ads.
     */
    public boolean isNewUser;

    @Override
    protected void initViews() {

        setupContent();
    }

    public static RunningAppFragment newInstance() {
        RunningAppFragment fragment = new RunningAppFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void setupContent() {
        ImmersionBar
                .with(getActivity())
                .navigationBarColorInt(ContextCompat.getColor(getActivity(),R.color.white))
                .statusBarDarkFont(true)
                .init();
        // When there is no data or no app list, the size, list and description stay untouched and
        // adapter stays null, so a later boost attempt only shows the select-apps toast.
        appData = AppDataManager.getInstance().getRunningAppData();
        if (appData != null) {
            List<BN_AppInfo> runningAppList = appData.mAppList;
            if (runningAppList != null) {
                mTvSize.setText(String.valueOf(appData.mRunningAppSize));
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                adapter = new RunningAppAdapter(getActivity(), appData.mAppList, new RunningAppAdapter.SelectionListener() {
                    @Override
                    public void onSelectionChanged(List<BN_AppInfo> cleanAppList) {
                        updateBoostText(cleanAppList);
                    }
                });
                mRecyclerView.setAdapter(adapter);
                // Seeds the description with every app counted, matching the adapter, which starts
                // with all apps selected. After this, the listener passes the adapter's own
                // selection list.
                updateBoostText(appData.mAppList);
            }
        }

        if(isNewUser){
            // start boosting automatically after a short delay
            TaskScheduler.Holder.getInstance().postDelayed(1000L, null, new Runnable() {
                @Override
                public void run() {
                    if (getActivity() !=null && isAdded()){
                        startBoost();
                    }
                }
            });
        } else {
            // Maps the ad slot key to the container that receives the banner.
            HashMap<String ,ViewGroup> hashMap = new HashMap<>();
            hashMap.put("l301" ,mRlAd);
            AdShowHelper.loadBannerAds(getActivity(), hashMap);
        }
    }

    /**
     * Sums the memory of the chosen apps and scales it by the whole-device figures. For example,
     * 200 chosen out of an mMemorySize of 1000, with mMemoryPercent 1, gives 200*1*100/1000 = 20,
     * shown as 20%. The int cast truncates the float result toward zero.
     */
    private void updateBoostText(List<BN_AppInfo> cleanAppList) {
        long memorySize = 0;
        for (BN_AppInfo item : cleanAppList) {
            memorySize += item.memorySize;
        }
        appData.mBoostPercent = (int)(memorySize*appData.mMemoryPercent*100.0F/appData.mMemorySize);
        appData.mCleanAppSize = cleanAppList.size();
        // The listener hands over the adapter's live selection list, so mCleanAppList shares that
        // list rather than holding a copy.
        appData.mCleanAppList = cleanAppList;
        mTvDesc.setText("强力加速彻底清理后速度可提升"+appData.mBoostPercent+"%");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_app_running;
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        AnalyticsUtils.onEvent("push_to_pass_detail_page_click_back");
        // Stores the possibly changed selection back into AppDataManager before the exit dialog is
        // requested.
        AppDataManager.getInstance().setRunningAppData(appData);
        if(getActivity() != null && getActivity() instanceof PhoneBoostActivity) {
            ((PhoneBoostActivity)getActivity()).showExitDialog();
        }
    }

    @OnClick(R.id.tv_boost)
    public void onBoostClick() {
        startBoost();
    }

    private void startBoost(){
        // Logged on every attempt, including the timed auto-start and attempts with nothing
        // selected.
        AnalyticsUtils.onEvent("push_to_pass_detail_page_click_clean");
        if (getActivity() != null) {
            // A null adapter, left when there was no app data, counts as nothing selected and gets
            // the toast. If apps are selected but the host is not PhoneBoostActivity, nothing
            // happens.
            if (adapter != null && !adapter.isNoneSelected()){
                if (getActivity() instanceof PhoneBoostActivity) {
                    AppDataManager.getInstance().setRunningAppData(appData);
                    ((PhoneBoostActivity)getActivity()).showSpeedUpFragment();
                }
            } else {
                ToastUtil.show(getActivity(),"请选择需要清理应用");
            }
        }
    }

    /**
     * Keeps its own selection list apart from the displayed apps. The constructor fills it with
     * every app, so the screen opens fully checked. contains and remove match entries by
     * BN_AppInfo's equals.
     */
    private static class RunningAppAdapter extends RecyclerView.Adapter<RunningAppAdapter.AppViewHolder> {

        private Activity activity;
        private List<BN_AppInfo> apps;
        private List<BN_AppInfo> selectedApps = new ArrayList<>();
        private SelectionListener listener;

        public RunningAppAdapter(Activity activity, List<BN_AppInfo> apps, SelectionListener listener) {
            this.apps = apps;
            this.selectedApps.clear();
            this.selectedApps.addAll(this.apps);
            this.activity = activity;
            this.listener = listener;
        }

        @Override
        public void onBindViewHolder(AppViewHolder holder, final int position) {
            final BN_AppInfo app = apps.get(position);
            holder.nameText.setText(app.getAppName());

            // If formatting throws, the size text is not set, so a recycled row keeps the text it
            // showed before.
            try {
                holder.memSizeText.setText(FileSizeFormatter.formatSize(holder.memSizeText.getContext(), app.memorySize));
            } catch (Exception e) {
            }
            holder.iconView.setImageDrawable(app.getIcon());


            // isSelected is captured at bind time. notifyItemChanged below rebinds the row so the
            // next tap sees the new state; without it, a second tap would repeat the same add or
            // remove.
            final boolean isSelected = selectedApps.contains(app);
            holder.flagView.setActivated(isSelected);
            holder.flagView.setOnClickListener(v -> {
                if (isSelected) {
                    selectedApps.remove(app);
                } else {
                    selectedApps.add(app);
                }
                if (listener != null) {
                    listener.onSelectionChanged(selectedApps);
                }
                notifyItemChanged(position);

            });
        }

        @Override
        public int getItemCount() {
            return apps == null ? 0 : apps.size();
        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_running_app_item, null);
            return new AppViewHolder(view);
        }

        public void clearSelection() {
            selectedApps.clear();
            notifyDataSetChanged();
            if (listener != null) {
                listener.onSelectionChanged(selectedApps);
            }
        }

        /**
         * Compares counts only, so it depends on selectedApps holding no duplicates.
         */
        public boolean isAllSelected() {
            return selectedApps.size() == apps.size();
        }

        public boolean isNoneSelected() {
            return selectedApps.isEmpty();
        }

        /**
         * Clears the selection before refilling it, so repeated calls never duplicate entries. It
         * then redraws all rows and reports the full list.
         */
        public void selectAll() {
            selectedApps.clear();
            selectedApps.addAll(apps);
            notifyDataSetChanged();
            if (listener != null) {
                listener.onSelectionChanged(selectedApps);
            }
        }

        private static class AppViewHolder extends RecyclerView.ViewHolder {

            TextView nameText;
            TextView memSizeText;
            ImageView iconView;
            ImageView flagView;

            public AppViewHolder(View itemView) {
                super(itemView);
                memSizeText = itemView.findViewById(R.id.tv_mem_size);
                nameText = itemView.findViewById(R.id.tv_text);
                iconView = itemView.findViewById(R.id.iv_app_icon);
                flagView = itemView.findViewById(R.id.iv_flag);
            }
        }

        /**
         * Receives the adapter's live selection list after each change, not a copy.
         */
        interface SelectionListener {
            void onSelectionChanged(List<BN_AppInfo> cleanAppList);
        }
    }
}
