// Stand-in for the Kuaishou content SDK's horizontal feed page (com.kwad.sdk.api.KsHorizontalFeedPage):
// a feed with no items, whose view is the SDK's list (id ksad_recycler_view) as the callers look it up.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.support.KsRecyclerView;

public class KsHorizontalFeedPage {

    public Fragment getFragment() {
        return new FeedFragment();
    }

    public static class FeedFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            KsRecyclerView list = new KsRecyclerView(inflater.getContext());
            list.setId(getResources().getIdentifier("ksad_recycler_view", "id", inflater.getContext().getPackageName()));
            return list;
        }
    }
}
