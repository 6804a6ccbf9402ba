/*
 * A RelativeLayout sized by a height-to-width ratio read from the proportion attribute, 9/16 by
 * default; its only constructor needs an AttributeSet.
 */
package com.garlarel.recipetube.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.garlarel.recipetube.R;

public class ProportionalRelativeLayout extends RelativeLayout
{
    private float mProportion; // h / w

    public ProportionalRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProportionalRelativeLayout);
        mProportion = typedArray.getFloat(R.styleable.ProportionalRelativeLayout_proportion, 9f / 16f);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Derives a height from the width: with a ratio of 9/16 and a width of 1080, ceil(607.5)
        // gives 608, carried in a spec with the incoming height mode.
        int wMeasSpec = MeasureSpec.makeMeasureSpec((int)Math.ceil(mProportion * width), MeasureSpec.getMode(heightMeasureSpec));
        // A zero height size skips the other candidate and measures with the width-derived height.
        if(0 == height) { super.onMeasure(widthMeasureSpec, wMeasSpec); return; }

        int hMeasSpec = MeasureSpec.makeMeasureSpec((int)Math.ceil(height / mProportion), MeasureSpec.getMode(heightMeasureSpec));

        if(heightMeasureSpec > wMeasSpec) super.onMeasure(widthMeasureSpec, wMeasSpec);
        else super.onMeasure(hMeasSpec, heightMeasureSpec);
    }
}
