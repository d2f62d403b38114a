/*
 * Serves a pager from a fixed list of fragments, where page n shows fragments.get(n).
 */
package com.melnetec.superclean.activity.main;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class HomePagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    /**
     * The list reference is stored as given, so its contents define the pages. behavior goes
     * straight to FragmentPagerAdapter, which uses it to decide which pages reach the resumed
     * state.
     */
    public HomePagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments, int behavior) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // An index outside 0 to getCount() - 1 throws from List.get.
        return fragments.get(position);
    }
}
