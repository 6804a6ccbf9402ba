package com.garlarel.recipetube.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

import com.garlarel.recipetube.R;

/**
 * CardView that fits the largest box of a set width:height ratio inside the space it is given.
 */
public class ScaleCardLayout extends CardView {

	public int mAspectRatioWidth = 640;
	public int mAspectRatioHeight = 360;

	public ScaleCardLayout(Context context) {
		super(context);
	}

	public ScaleCardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		Init(context, attrs);
	}

	public ScaleCardLayout(Context context, AttributeSet attrs, int defaultStyle) {
		super(context, attrs, defaultStyle);
		Init(context, attrs);
	}
	
	private void Init(Context context, AttributeSet attrs)
	{
		//Load defined values
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScaleCardLayout);
        // The XML defaults of 16:9 replace the field defaults of 640:360, which are the same
        // ratio; those field values only apply to the Context-only constructor.
        mAspectRatioWidth = typedArray.getInt(R.styleable.ScaleCardLayout_aspectRatioWidth, 16);
        mAspectRatioHeight = typedArray.getInt(R.styleable.ScaleCardLayout_aspectRatioHeight, 9);
        typedArray.recycle();
	}
	
	@Override	
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mAspectRatioHeight == mAspectRatioWidth) {
			// Use it as a square
			super.onMeasure(widthMeasureSpec, widthMeasureSpec);
		}

		// The computation runs even after the square branch, and its final super.onMeasure call
		// decides the size.
		int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
		int originalHeight = MeasureSpec.getSize(heightMeasureSpec);

		// With a width of 1080 at 16:9, the height is 1080 × 9 / 16 = 607.
		int calculatedHeight = (int) ((float) (mAspectRatioHeight * originalWidth) / mAspectRatioWidth);

		int finalWidth, finalHeight;

		// If the height overflows, the height is kept and the width is shrunk instead. For
		// example, a height of 500 gives a width of 500 × 16 / 9 = 888. An unspecified height, as
		// in a scrolling list, never overflows.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && calculatedHeight > originalHeight) {
			finalWidth = (int) ((float) (mAspectRatioWidth * originalHeight) / mAspectRatioHeight);
			finalHeight = originalHeight;
		} else {
			finalWidth = originalWidth;
			finalHeight = calculatedHeight;
		}

		// EXACTLY forces the card to the computed box whatever its children ask for.
		super.onMeasure(MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY), 
				MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY));
    }
}
