/*
 * Hosts a tab strip above a ViewPager: subclasses build pagerAdapter in initPagers, which runs in
 * onCreate so that the adapter exists before onCreateView calls setupViewPager. onCreateView
 * returns its own tab layout instead of the common root built by the base class.
 */
package com.common.android.library_common.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.android.library_common.R;
import com.common.android.library_common.util_common.view.tab.PagerSlidingTab;

/**
 * @ClassName: FG_TabPager
 */
public abstract class FG_TabPager extends FG_BtBase {
	protected PagerSlidingTab tabIndicator;
	protected PagerAdapter pagerAdapter;
	protected ViewPager viewPager;
	protected View lineView;

	/**
	 * @Title: initPagers
	 * @Description: 初始化Tab下Fragments
	 */
	protected abstract void initPagers();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initPagers();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View tabView = inflater.inflate(R.layout.fg_tab_viewpager,
			container, false);
		tabIndicator = tabView
			.findViewById(R.id.title_indicator);
		viewPager = tabView.findViewById(R.id.tab1ViewPager);
		lineView = tabView.findViewById(R.id.view_line);
		setupViewPager();
		return tabView;
	}

	public void setupViewPager() {
		// Nothing is wired while pagerAdapter is null; the pager gets its adapter before the strip
		// is attached to it.
		if (null != pagerAdapter) {
			viewPager.setAdapter(pagerAdapter);
			pagerAdapter.notifyDataSetChanged();

			tabIndicator.setViewPager(viewPager);

			final float density = getResources().getDisplayMetrics().density;

			tabIndicator.setTabSelectedTextColorResource(R.color.color_01);
			tabIndicator.setIndicatorColorResource(R.color.color_06);

			tabIndicator.setTypeface(null, Typeface.NORMAL);
			// The size is scaled by density, so 14 at density 3 gives 42.
			tabIndicator.setTextSize((int) (14 * density));
			tabIndicator.setTextColor(getResources().getColor(R.color.color_03));
		}
	}
}
