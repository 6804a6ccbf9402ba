/*
 * An input field that takes a font from the foodFont attribute and can show a fixed prefix string,
 * drawn by a private Drawable set as the left compound drawable. setPrefix creates or removes that
 * drawable. While one exists, onTouchEvent feeds each event to a GestureDetector, whose single-tap
 * handler reports taps inside the drawable's bounds to the registered OnDrawableClickListner. The
 * base class still receives every event, so focus and editing work as usual.
 */
package com.garlarel.recipetube.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.EditText;

import com.garlarel.recipetube.R;
import com.garlarel.recipetube.utils.Font;
import com.garlarel.recipetube.utils.FontHelper;
import com.garlarel.recipetube.utils.Utils;

/**
 * A {@link TextInputEditText} with a custom font and an optional
 * text prefix drawn as a clickable left compound drawable.
 */
public class FoodEditText extends TextInputEditText {


    private PreFixDrawable preFixDrawable;
    private String prefixText;
    private OnDrawableClickListner onDrawableClickListner;
    private GestureDetector gestureDetector;

    /**
     * @param context The current context being occupied
     *                by the view.
     */
    public FoodEditText(final Context context) {
        // In the layout editor init is skipped, so neither the font nor the prefix is loaded
        // there.
        super(context);
        if (!isInEditMode())
            init(null);
    }

    /**
     * @param context The current context being occupied
     *                by the view.
     * @param attrs   The set of {@link AttributeSet} to apply.
     */
    public FoodEditText(final Context context,
                        final AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode())
            init(attrs);
    }

    /**
     * @param context edit text context
     * @param attrs   attributes
     * @param defAttr styling
     */

    public FoodEditText(final Context context,
                        final AttributeSet attrs,
                        final int defAttr) {
        super(context, attrs, defAttr);
        if (!isInEditMode())
            init(attrs);
    }

    /**
     * Inits the object by specifying the attributes that were
     * set from the attr file.
     *
     * @param attrs the unique styling set for the EditText.
     */
    private void init(AttributeSet attrs) {
        setClickable(true);
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Reached only while preFixDrawable is non-null, since onTouchEvent forwards
                // events to the detector only then; the tap coordinates, relative to this view,
                // are compared against the bounds the drawable set in its constructor.
                if (preFixDrawable.getBounds().contains((int) e.getX(), (int) e.getY())) {
                    if (onDrawableClickListner != null) {
                        onDrawableClickListner.onDrawableClick(FoodEditText.this);
                        // onTouchEvent ignores the detector's return value, so returning false
                        // here does not stop super.onTouchEvent from handling the same tap.
                        return false;
                    }
                }
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }
        });
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FoodEditText);
            if (typedArray.hasValue(R.styleable.FoodEditText_foodFont)) {
                // The attribute integer indexes Font.values() directly, so it must be a valid Font
                // ordinal; the Regular default never applies after hasValue.
                Font font = Font.values()[typedArray.getInteger(R.styleable.FoodEditText_foodFont, Font.Regular.ordinal())];
                Typeface typeface = FontHelper.getInstance(getContext()).getTypeface(font);
                setTypeface(typeface);
            }
            if (typedArray.hasValue(R.styleable.FoodEditText_prefix)) {
                prefixText = typedArray.getString(R.styleable.FoodEditText_prefix);
                setPrefix(prefixText);
            }
            typedArray.recycle();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * setCompoundDrawables uses the drawable's own bounds rather than its intrinsic size, which is
     * why PreFixDrawable sets its bounds when built. A prefix that Utils.HasValue rejects clears
     * all four compound drawables, not only the left one, and turns off tap detection.
     */
    public void setPrefix(String prefix) {
        if (Utils.HasValue(prefix)) {
            preFixDrawable = new PreFixDrawable(this, prefix);
            setCompoundDrawables(preFixDrawable, null, null, null);
        } else {
            preFixDrawable = null;
            setCompoundDrawables(null, null, null, null);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (preFixDrawable != null)
            if (gestureDetector != null){
                gestureDetector.onTouchEvent(event);
            }

        return super.onTouchEvent(event);
    }

    public void setOnDrawableClickListner(OnDrawableClickListner onDrawableClickListner) {
        this.onDrawableClickListner = onDrawableClickListner;
    }

    public interface OnDrawableClickListner {
        void onDrawableClick(EditText editText);
    }

    private class PreFixDrawable extends Drawable {
        final FoodEditText editText;
        private String prefixStr = "+000";

        PreFixDrawable(FoodEditText editText, String prefixStr) {
            this.editText = editText;
            this.prefixStr = prefixStr;
            // Width is the measured prefix plus 2; height is the larger of the text size and the
            // measured width of "000" plus 2. For example, a 48 px prefix, text size 40 and "000"
            // at 54 give bounds of 50 by 56.
            setBounds(0, 0, (int) editText.getPaint().measureText(this.prefixStr) + 2, Math.max((int) editText.getPaint().measureText("000") + 2, (int) FoodEditText.this.getTextSize()));
        }


        @Override
        public void draw(@NonNull Canvas canvas) {
            Paint textPaint = editText.getPaint();
            // Uses the field's own Paint with its text color for the current drawable state, so
            // the prefix matches the field's typeface, size and state colors.
            textPaint.setColor(editText.getTextColors().getColorForState(editText.getDrawableState(), 0));
            // x is 0, the drawable's left edge, and y is the clip top plus the first line's
            // baseline as returned by getLineBounds.
            canvas.drawText(prefixStr, 0, canvas.getClipBounds().top + editText.getLineBounds(0, null), textPaint);
        }

        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSPARENT;
        }
    }

}
