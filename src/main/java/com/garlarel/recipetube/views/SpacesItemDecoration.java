/*
 * Gives each RecyclerView item the space on its left, right and bottom, and twice the space on top
 * for the first row, whose length is the grid's span count or 1 for other layout managers.
 */
package com.garlarel.recipetube.views;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int colCount = 1;
        if (layoutManager instanceof GridLayoutManager){
            colCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }

        // Add top margin only for the first row to avoid double space between items
        if(parent.getChildLayoutPosition(view) < colCount) {
            // With space 8 and a span count of 3, positions 0 to 2 get a top of 16 and later items
            // get 0.
            outRect.top = space *2;
        } else {
            outRect.top = 0;
        }
    }

}
