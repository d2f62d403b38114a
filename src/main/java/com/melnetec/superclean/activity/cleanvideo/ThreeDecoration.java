package com.melnetec.superclean.activity.cleanvideo;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps of space px between the cells of a three-column grid, none on the outer edges.
 */
public class ThreeDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public ThreeDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % 3;
        outRect.left = column * space / 3;
        outRect.right = space - (column + 1) * space / 3;
        outRect.top = position < 3 ? 0 : space;
    }
}
