/*
 * A text field whose font can be swapped at run time through BelritoTextView.loadFont, matching
 * the app's other text views.
 */
package com.belrito.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * The app's text field: takes the shop's custom font like BelritoTextView.
 */
public class BelritoEditText extends EditText {
    public BelritoEditText(Context context) {
        super(context);
    }

    public BelritoEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyFont(Context context, @StringRes int fontResId) {
        Typeface typeface = BelritoTextView.loadFont(context, fontResId);
        // A 0 resource id or an unreadable font asset gives null, leaving the field's typeface as
        // it was.
        if (typeface != null) {
            setTypeface(typeface);
        }
    }
}
