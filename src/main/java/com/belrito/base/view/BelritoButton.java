/*
 * A Button whose font and letter spacing can be set after inflation; the font comes from
 * BelritoTextView.loadFont, so it matches the text views.
 */
package com.belrito.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * The app's button: takes the shop's custom font and letter spacing like BelritoTextView.
 */
public class BelritoButton extends Button {
    public BelritoButton(Context context) {
        super(context);
    }

    public BelritoButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyFont(Context context, @StringRes int fontResId) {
        Typeface typeface = BelritoTextView.loadFont(context, fontResId);
        // Null, from a 0 resource id or an asset that fails to load, keeps the current typeface.
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    /**
     * Spacing is in ems, as TextView.setLetterSpacing takes it; 0 is the platform default.
     */
    public void setSpacing(float letterSpacing) {
        setLetterSpacing(letterSpacing);
    }
}
