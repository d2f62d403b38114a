/*
 * Pager adapter whose page count and tab titles come from a title array. getItem returns null
 * here, so subclasses supply the fragments, and setTitles swaps in a new array and notifies the
 * pager, ignoring null.
 */
package com.common.android.library_common.fragment.tab;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class AD_Tab_Base extends FragmentPagerAdapter {

	protected String[] titles = new String[0];
	public Context context;

	public AD_Tab_Base(Context context, FragmentManager fm) {
		super(fm);
		this.context = context;
		this.titles = new String[0];
	}

	public void setTitles(String[] nTitles) {
		if (nTitles != null) {
			this.titles = nTitles;
			notifyDataSetChanged();
		}
	}

	@Override
	public Fragment getItem(int position) {
		return null;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo keeps the index in range; with 3 titles, position 4 gives titles[1].
		return titles[(position) % titles.length];
	}
}
