/*
 * Shows a three-page onboarding pager with a row of indicator dots, and swaps the dots for a
 * quick-start button on the last page. Pages are inflated once in onCreateView, held in pageViews
 * and handed to the ViewPager by GuidePagerAdapter. GuidePageChangeListener updates dot and button
 * visibility on each page change. Tapping quick start or the close icon runs finishGuide, which
 * stores the installed version code in the VERSION preferences, initialises FileSizeFormatter,
 * posts an ET_LaunchLogic finish-page event and calls finishActivity. onDestroyView posts that
 * same event again, so subscribers can receive it twice.
 */
package com.melnetec.superclean.activity;

import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.android.library_common.fragment.FG_BtBase;
import com.common.android.library_common.util.PrefsHelper;
import com.common.android.library_common.util.shape.ShapeDrawableHelper;
import com.melnetec.superclean.R;
import com.melnetec.superclean.bean.eventtypes.ET_LaunchLogic;
import com.melnetec.superclean.utils.FileSizeFormatter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class FG_Guide extends FG_BtBase {

    protected LinearLayout viewPointLayout;
    protected ImageView ivGuideImage1;
    protected ImageView ivGuideImage2;
    protected ImageView ivGuideImage3;
    protected ImageView ivCloseGuide;
    protected GuidePagerAdapter pagerAdapter;
    protected ArrayList<View> pageViews;
    protected boolean closeButtonEnabled = true;
    private ViewPager viewPager;
    /**
     * One dot per page, indexed like pageViews. Only the current page's dot is visible at any
     * time.
     */
    private ImageView[] dots;
    private ImageView tempDot;
    private ViewGroup rootView;
    private ViewGroup dotContainer;
    protected ImageView ivQuickStart;
    protected TextView tvQuickStart;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = (ViewGroup) inflater.inflate(R.layout.fg_guide, container, false);
        viewPointLayout = (LinearLayout) rootView.findViewById(R.id.ll_viewpiont);
        ivCloseGuide = (ImageView) rootView.findViewById(R.id.iv_close_guide);
        ivQuickStart = (ImageView) rootView.findViewById(R.id.iv_quick_start);
        tvQuickStart = (TextView) rootView.findViewById(R.id.tv_quick_start);
        GradientDrawable gradientDrawable = ShapeDrawableHelper.createDrawable(
                getActivity(),
                ShapeDrawableHelper.ShapeType.RECTANGLE,
                getResources().getColor(R.color.color_06),
                getResources().getColor(R.color.color_06),
                0.0F,
                25.0F);
        tvQuickStart.setBackgroundDrawable(gradientDrawable);


        pageViews = new ArrayList<View>();
        // Inflated without a parent because the adapter adds these same three views to the pager
        // and removes them as pages scroll in and out.
        final View view1 = inflater.inflate(R.layout.viewpager_page_new_1, null);
        final View view2 = inflater.inflate(R.layout.viewpager_page_new_2, null);
        final View view3 = inflater.inflate(R.layout.viewpager_page_new_3, null);

        ImageView guideImage1 = (ImageView) view1.findViewById(R.id.guide_img_1);
        ImageView guideImage2 = (ImageView) view2.findViewById(R.id.guide_img_1);
        ImageView guideImage3 = (ImageView)view3.findViewById(R.id.guide_img_1);

        tvQuickStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishGuide();
            }
        });
        pageViews.add(view1);
        pageViews.add(view2);
        pageViews.add(view3);
        // Sized from pageViews after all three pages are added, so dot i always matches page i.
        dots = new ImageView[pageViews.size()];
        ivCloseGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishGuide();
            }
        });
        // The close icon starts hidden, so its listener can only fire if the icon is made visible
        // again.
        ivCloseGuide.setVisibility(View.GONE);

        dotContainer = (ViewGroup) rootView.findViewById(R.id.viewGroup);
        viewPager = (ViewPager) rootView.findViewById(R.id.guidePages);
        for (int i = 0; i < pageViews.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tempDot = new ImageView(getActivity());
            tempDot.setLayoutParams(lp);
            dots[i] = tempDot;
            dots[i].setImageResource(R.drawable.icon_button_carousel);
            // Only the first dot starts visible because the pager opens on page 0.
            if (i == 0) {
                dots[i].setVisibility(View.VISIBLE);
            } else {
                dots[i].setVisibility(View.INVISIBLE);
            }
            dotContainer.addView(dots[i]);
        }

        pagerAdapter = new GuidePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new GuidePageChangeListener());

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Posted on every view teardown, not only after finishGuide. The launch logic is told the
        // guide is gone however it closes.
        EventBus.getDefault().post(new ET_LaunchLogic(ET_LaunchLogic.TASKID_FINISH_PAGE));
        super.onDestroyView();
    }

    /**
     * If the package lookup throws NameNotFoundException, nothing after it runs: no version is
     * saved, no event is posted and the guide stays open.
     */
    private void finishGuide() {
        int versionCode;
        try {
            versionCode = getActivity().getPackageManager().getPackageInfo(
                    getActivity().getPackageName(), 0).versionCode;
            PrefsHelper helper = new PrefsHelper(getActivity(), "VERSION");
            helper.put("versionCode", Integer.valueOf(versionCode));
            FileSizeFormatter.init(getActivity());
            EventBus.getDefault().post(new ET_LaunchLogic(ET_LaunchLogic.TASKID_FINISH_PAGE));
            finishActivity();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    class GuidePagerAdapter extends PagerAdapter {

        /**
         * Removes the same prebuilt view that instantiateItem added. Views are never recreated, so
         * a page is the same object each time it scrolls back into range.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(pageViews.get(position));
            return pageViews.get(position);
        }

        /**
         * An identity comparison works because instantiateItem returns the page view itself as the
         * key object.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Each pass shows the selected dot again and hides dot i unless it is the selected
            // one. For example, selecting page 1 of 3 leaves dot 1 visible and dots 0 and 2
            // invisible.
            for (int i = 0; i < dots.length; i++) {
                dots[position].setVisibility(View.VISIBLE);
                if (position != i) {
                    dots[i].setVisibility(View.INVISIBLE);
                }
            }
            // On the last page (index 2 with three pages) the whole dot row is hidden and quick
            // start appears. Swiping back shows the dots again and removes the button from layout
            // with GONE.
            if (position == dots.length - 1) {
                dotContainer.setVisibility(View.INVISIBLE);
                tvQuickStart.setVisibility(View.VISIBLE);
            } else {
                dotContainer.setVisibility(View.VISIBLE);
                tvQuickStart.setVisibility(View.GONE);
            }

            if (closeButtonEnabled) {
                if (position == dots.length - 1) {
                    ivCloseGuide.setVisibility(View.GONE);
                } else {
                    ivCloseGuide.setVisibility(View.GONE);
                }
            }
        }

    }
}
