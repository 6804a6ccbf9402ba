/*
 * A text view whose typeface comes from the foodFont attribute, resolved through the shared
 * FontHelper instance; views created from code alone keep the default typeface until
 * setTypeface(Font) is called.
 */
package com.garlarel.recipetube.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.garlarel.recipetube.R;
import com.garlarel.recipetube.utils.Font;
import com.garlarel.recipetube.utils.FontHelper;

public class FoodTextView extends AppCompatTextView {
    private static final String TAG = "TextView";

    public FoodTextView(Context context) {
        super(context);
    }

    public FoodTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }


    public FoodTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCustomFont(context, attrs);
    }


    private void setCustomFont(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FoodTextView);
        if (ta.hasValue(R.styleable.FoodTextView_foodFont)) {
            // The attribute value indexes Font.values() directly, so an integer outside that range
            // throws ArrayIndexOutOfBoundsException; the Regular fallback is unreachable after the
            // hasValue check.
            Font font = Font.values()[ta.getInteger(R.styleable.FoodTextView_foodFont, Font.Regular.ordinal())];
            setTypeface(font);
        }
        // Recycled on both paths, whether or not the font attribute was present.
        ta.recycle();
    }

    public void setTypeface(Font font) {
        Typeface typeface = FontHelper.getInstance(getContext()).getTypeface(font);
        setTypeface(typeface);
    }
}
