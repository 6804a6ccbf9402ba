/*
 * A button whose typeface is chosen in XML through the foodFont attribute and loaded by
 * FontHelper; without that attribute the theme's typeface stays.
 */
package com.garlarel.recipetube.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.garlarel.recipetube.R;
import com.garlarel.recipetube.utils.Font;
import com.garlarel.recipetube.utils.FontHelper;

public class FoodButton extends AppCompatButton {
    private static final String TAG = "TextView";

    public FoodButton(Context context) {
        super(context);
    }

    public FoodButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }


    public FoodButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCustomFont(context, attrs);
    }


    private void setCustomFont(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FoodButton);
        if (ta.hasValue(R.styleable.FoodButton_foodFont)) {
            // The attribute integer is an index into Font.values(), so each value it can hold must
            // be a valid Font ordinal; the Regular default is never used because hasValue was
            // checked first.
            Font font = Font.values()[ta.getInteger(R.styleable.FoodButton_foodFont, Font.Regular.ordinal())];
            setTypeface(font);
        }
        ta.recycle();
    }

    /**
     * Lets code switch the font later through the same FontHelper lookup.
     */
    public void setTypeface(Font font) {
        Typeface typeface = FontHelper.getInstance(getContext()).getTypeface(font);
        setTypeface(typeface);
    }
}
