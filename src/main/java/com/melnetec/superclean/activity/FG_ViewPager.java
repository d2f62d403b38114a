/*
 * A base fragment for a paged view with a row of bar indicators; subclasses supply the pages and
 * react to page changes. A subclass calls setPageViews after onCreateView has found the pager and
 * the dot container. That installs an adapter over the list, reports page 0 through onPageChanged,
 * and builds one bar per page with the first highlighted. When the user swipes, onPageSelected
 * moves the highlight and forwards the position to onPageChanged.
 */
package com.melnetec.superclean.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.android.library_common.fragment.FG_BtBase;
import com.common.android.library_common.util.DensityUtils;
import com.melnetec.superclean.R;

import java.util.ArrayList;
import java.util.List;

public abstract class FG_ViewPager extends FG_BtBase implements ViewPager.OnPageChangeListener {

    ViewPager viewPager;
    LinearLayout dotContainer;
    /**
     * Index of the highlighted bar; reset to 0 by initDots and updated by selectDot.
     */
    protected int currentIndex;
    /**
     * One bar per page, kept parallel to pageViews and rebuilt by initDots.
     */
    private View[] dotViews;
    protected List<View> pageViews=new ArrayList<>();

    /**
     * Adapter over a fixed list of ready-made views. Each page's key object is the view itself, so
     * isViewFromObject is an identity check, and instantiateItem and destroyItem only add or
     * remove that view.
     */
    public class AD_MyViewPager extends PagerAdapter {

        private List<View> views = new ArrayList<View>();
        public AD_MyViewPager(List<View> views) {
            this.views = views;
        }
        @Override
        public int getCount() {
            return views.size();
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        /**
         * The inherited answer is POSITION_UNCHANGED, so notifyDataSetChanged does not rebuild
         * pages already shown.
         */
        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }
        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView(views.get(position));
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The fragment's own layout is returned in place of the base view. viewPager and
        // dotContainer must be found here before setPageViews is called.
        View view = inflater.inflate(R.layout.fg_viewpager, null);

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        dotContainer = (LinearLayout) view.findViewById(R.id.ll_point);
        return view;
    }

    private void initDots(){
        dotContainer.removeAllViews();
        // With no pages, the container is left empty and no bars are built.
        if(pageViews.size()==0){return;}
        dotViews = new View[pageViews.size()];
        // w is 1 dp in pixels, truncated. At density 2.0 each bar is 30 by 6 px with a 10 px right
        // gap. At density 1.5, w truncates to 1, giving 15 by 3 px bars with a 5 px gap.
        int w = (int) ( DensityUtils.getDensity(getActivity()) * 1);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(5 * 3 * w,
                3 * w);
        layoutParams.setMargins(0,0,w *5,0);
        // All bars share one LayoutParams object and start in color_08 before the first is
        // switched to color_02.
        for (int i = 0; i < pageViews.size(); i++) {
            View view = new View(getActivity());
            view.setBackgroundColor(getResources().getColor(R.color.color_08));
            view.setLayoutParams(layoutParams);
            dotContainer.addView(view);
            dotViews[i] = view;
        }
        currentIndex = 0;
        dotViews[currentIndex].setBackgroundColor(getResources().
                getColor(R.color.color_02));
    }

    /**
     * Installs a new adapter over the current pageViews. When there is a page, it reports page 0
     * to the subclass before selecting it.
     */
    private void setupPager() {
        AD_MyViewPager adapter = new AD_MyViewPager(pageViews);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        if(pageViews.size()>0){
            onPageChanged(0);
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * setupPager runs first, so onPageChanged(0) reaches the subclass before the bars are rebuilt.
     * selectDot relies on dotViews, which initDots then sizes to the new page count.
     */
    protected void setPageViews(List<View> pageViews){
        this.pageViews=pageViews;
        setupPager();
        initDots();
    }


    private void selectDot(int position) {
        // Positions outside 0 to size-1 are ignored, which also covers an empty page list.
        if (position >= 0 && position <= pageViews.size() - 1) {
            dotViews[position].setBackgroundColor(getResources().
                    getColor(R.color.color_02));
            dotViews[currentIndex].setBackgroundColor(getResources().
                    getColor(R.color.color_08));
            currentIndex = position;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        selectDot(position);
        onPageChanged(position);
    }

    /**
     * Receives the selected page index, including 0 when pages are first set.
     */
    protected abstract void onPageChanged(int position);
}
