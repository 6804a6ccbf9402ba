/*
 * Gives every RecyclerView item the same space on all four sides, so neighbouring items end up 2 ×
 * space apart.
 */
package com.garlarel.recipetube.views;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecorationNo extends RecyclerView.ItemDecoration {

    private int space;

    public SpacesItemDecorationNo(int space) {
        this.space = space;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        outRect.top = space;
    }

}
