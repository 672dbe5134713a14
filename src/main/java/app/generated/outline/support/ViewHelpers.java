package app.generated.outline.support;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.belrito.base.view.BelritoTextView;
import com.bumptech.glide.RequestManager;

import app.analytics.AppUtils;
import app.shop.core.model.FontStyle;

/**
 * Short view helpers that many screens repeat: a font style on a text, a string resource as text,
 * a drawable through the image loader.
 */
public final class ViewHelpers {
    private ViewHelpers() {
    }

    /**
     * Gives the text view the shop's font for the style (nothing when the shop has none).
     */
    public static void applyFont(FontStyle style, Context context, BelritoTextView textView, Context fontContext) {
        textView.applyFont(context, AppUtils.getFontResId(fontContext, style.toString()));
    }

    /**
     * applyFont followed by the letter spacing.
     */
    public static void setTextViewFontAndSpacing(FontStyle style, Context context, BelritoTextView textView, Context fontContext, float spacing) {
        applyFont(style, context, textView, fontContext);
        textView.setSpacing(spacing);
    }

    public static void setTextFromResource(Resources resources, @StringRes int stringRes, TextView textView) {
        textView.setText(resources.getString(stringRes));
    }

    public static void loadDrawable(@DrawableRes int drawableRes, RequestManager requestManager, ImageView imageView) {
        requestManager.load(drawableRes).into(imageView);
    }

    public static boolean isTextEmpty(EditText editText) {
        return TextUtils.isEmpty(editText.getText());
    }

    /**
     * The width of one of columns cells when gapCount gaps of spacing px share totalWidth.
     */
    public static int calculateSize(int gapCount, int spacing, int totalWidth, int columns) {
        return (totalWidth - gapCount * spacing) / columns;
    }
}
