/*
 * Shows an ad SDK content page as a child fragment, or a hint asking the user to retry. loadVideo
 * runs when the views are initialised and again on each tap of the retry button. It checks
 * connectivity, asks KsAdSDK for its load manager and, if a content page comes back, adds that
 * page's fragment into video_fragment.
 */
package com.melnetec.superclean.activity.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnetec.superclean.R;
import com.melnetec.superclean.base.BaseFragment;
import com.common.android.library_common.util.NetworkUtil;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

/**
 * 视频Fragment
 */
public class KsVideoFragment extends BaseFragment {

    @BindView(R.id.retry_btn)
    AppCompatButton retryBtn;
    @BindView(R.id.no_network_ll)
    LinearLayout noNetworkLl;

    @BindView(R.id.tv_hint_text)
    TextView tvHintText;

    public static KsVideoFragment newInstance() {
        return new KsVideoFragment();
    }

    @Override
    protected void initViews() {
        loadVideo();
    }

    @OnClick({R.id.retry_btn})
    public void retry(View view) {
        if (view.getId() == R.id.retry_btn) {
            loadVideo();
        }
    }

    /**
     * There are three outcomes. With no network, the no-network panel is shown with a network
     * message. If the load manager or the content page is missing, only the hint text changes and
     * the panel keeps its current visibility. On success the panel is hidden and the content
     * fragment is added.
     */
    private void loadVideo() {
        if (NetworkUtil.isNetworkAvailable(requireContext())) {
            // content page position id at the ad platform
            KsScene scene = new KsScene.Builder(0L).build();
            KsLoadManager mLoadManager = KsAdSDK.getLoadManager();
            // The null check matters because calling loadContentPage on a null manager would
            // throw.
            if (mLoadManager != null) {
                KsContentPage contentPage = mLoadManager.loadContentPage(scene);
                if (contentPage != null) {
                    noNetworkLl.setVisibility(View.GONE);
                    Fragment fragment = contentPage.getFragment();
                    // commitAllowingStateLoss lets the transaction run even after the host state
                    // has been saved, where commit would throw; the added fragment can then be
                    // lost on restore.
                    getChildFragmentManager()
                            .beginTransaction()
                            .add(R.id.video_fragment, fragment)
                            .commitAllowingStateLoss();
                } else {
                    tvHintText.setText("暂未获取到数据，请重试");
                }
            } else {
                tvHintText.setText("暂未获取到数据，请重试");
            }
        } else {
            noNetworkLl.setVisibility(View.VISIBLE);
            tvHintText.setText("您的网络有问题，请重试");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ks_video;
    }


}
