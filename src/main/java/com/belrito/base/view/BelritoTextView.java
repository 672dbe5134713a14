package com.belrito.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * The app's text view: takes the shop's custom font and letter spacing.
 */
public class BelritoTextView extends TextView {
    public BelritoTextView(Context context) {
        super(context);
    }

    public BelritoTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the font named by the string resource (see AppUtils.getFontResId); 0 or a font that
     * cannot be read keeps the current one.
     */
    public void applyFont(Context context, @StringRes int fontResId) {
        Typeface typeface = loadFont(context, fontResId);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    public void setSpacing(float letterSpacing) {
        setLetterSpacing(letterSpacing);
    }

    /**
     * The font file whose asset path the string resource holds, or null when there is none.
     */
    @Nullable
    public static Typeface loadFont(Context context, @StringRes int fontResId) {
        if (fontResId == 0) {
            return null;
        }
        try {
            return Typeface.createFromAsset(context.getAssets(), context.getString(fontResId));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
