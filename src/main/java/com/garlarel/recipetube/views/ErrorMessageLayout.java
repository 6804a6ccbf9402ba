/*
 * Inflates an error panel, made of an image, a heading, a message and a button, into itself and
 * fills it from XML attributes, falling back to a no-connection image and default strings when an
 * attribute is missing. The child views are bound only by init, which runs only in the
 * constructors that take an AttributeSet. Each setter stores its value in a field and pushes it to
 * the matching child only when that child is bound, so values set on a view built from code alone
 * are kept but not shown.
 */
package com.garlarel.recipetube.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.garlarel.recipetube.R;
import com.garlarel.recipetube.utils.Utils;

public class ErrorMessageLayout extends LinearLayout {

    private Drawable drawable;
    String headMessage;
    String message;
    String btnText;
    AppCompatImageView ivError;
    FoodTextView tvHeadMessage;
    FoodTextView tvMessage;
    AppCompatButton btnRetry;

    /**
     * Skips init, so no child views are inflated and the getters return null until a setter is
     * called.
     */
    public ErrorMessageLayout(Context context) {
        super(context);
    }

    public ErrorMessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ErrorMessageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Reads the four styled attributes, recycles the TypedArray, substitutes defaults for missing
     * values, then inflates the layout and copies each value into its child. The defaults must be
     * settled before the copy step, because the children show exactly what the fields hold.
     */
    void init(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ErrorMessageLayout);
        drawable = typedArray.getDrawable(R.styleable.ErrorMessageLayout_errorDrawable);
        headMessage = typedArray.getString(R.styleable.ErrorMessageLayout_headMessage);
        btnText = typedArray.getString(R.styleable.ErrorMessageLayout_btnText);
        message = typedArray.getString(R.styleable.ErrorMessageLayout_message);
        typedArray.recycle();
        // Whenever Utils.HasValue rejects the attribute value, the heading falls back to a string
        // resource; the message and button text below follow the same rule.
        if (!Utils.HasValue(headMessage)) {
            headMessage = getResources().getString(R.string.oh_no);
        }
        if (!Utils.HasValue(message)) {
            message = getResources().getString(R.string.no_internet_found_check_your_connection_or_try_again_);
        }
        if (!Utils.HasValue(btnText)) {
            btnText = getResources().getString(R.string.retry);
        }
        if (drawable == null) {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.img_no_connection_230dp);
        }
        // Passing this as the root attaches the inflated children to this layout, and the lookups
        // below search that hierarchy.
        View rootV = inflate(getContext(), R.layout.layout_no_internet, this);
        ivError = rootV.findViewById(R.id.ivError);
        tvHeadMessage = rootV.findViewById(R.id.tvHeadMessage);
        tvMessage = rootV.findViewById(R.id.txtMessage);
        btnRetry = rootV.findViewById(R.id.btnRetry);
        ivError.setImageDrawable(drawable);
        tvHeadMessage.setText(headMessage);
        tvMessage.setText(message);
        btnRetry.setText(btnText);
    }

    public String getMessage() {
        return message;
    }

    public String getHeadMessage() {
        return headMessage;
    }

    public String getBtnText() {
        return btnText;
    }

    /**
     * Resolves the resource to a string and delegates, so the field and the view are updated by
     * one path.
     */
    public void setHeadMessage(int resId) {
        setHeadMessage(getResources().getString(resId));
    }

    public void setMessage(int resId) {
        setMessage(getResources().getString(resId));
    }

    public void setBtnText(int resId) {
        setBtnText(getResources().getString(resId));
    }

    /**
     * Does nothing when the button was never bound.
     */
    public void hideButton(){
        if (btnRetry!=null){
            btnRetry.setVisibility(GONE);
        }
    }
    public void showButton(){
        if (btnRetry!=null){
            btnRetry.setVisibility(VISIBLE);
        }
    }


    public void setHeadMessage(String headMessage) {
        this.headMessage = headMessage;
        if (tvHeadMessage != null) {
            tvHeadMessage.setText(headMessage);
        }
    }

    public void setMessage(String message) {
        this.message = message;
        if (tvMessage != null) {
            tvMessage.setText(message);
        }
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
        if (btnRetry != null) {
            btnRetry.setText(btnText);
        }
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        if (ivError != null) {
            ivError.setImageDrawable(drawable);
        }
    }

    public void setDrawable(@DrawableRes int res) {
        setDrawable(ContextCompat.getDrawable(getContext(), res));
    }

    public void setOnButtonClick(OnClickListener l) {
        btnRetry.setOnClickListener(l);
    }
}
