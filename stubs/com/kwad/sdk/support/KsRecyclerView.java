// Stand-in for the Kuaishou content SDK's feed list view (com.kwad.sdk.support.KsRecyclerView), a RecyclerView.
package com.kwad.sdk.support;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public class KsRecyclerView extends RecyclerView {

    public KsRecyclerView(Context context) {
        super(context);
    }
}
