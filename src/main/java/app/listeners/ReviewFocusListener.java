/*
 * Restyles a review field when it gains focus: the given text view's color becomes color_59, and
 * the given background drawable gets a stroke of width 1 in base_divider through
 * AppUtils.setDrawableStroke. Losing focus changes nothing, so the focused look stays after focus
 * moves away.
 */
package app.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.analytics.AppUtils;
import app.res.AppColors;

import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.view.BelritoTextView;

public class ReviewFocusListener implements View.OnFocusChangeListener {
    public final CommonCreateReviewListActivity activity;
    public final Drawable background;
    public final BelritoTextView view;

    public ReviewFocusListener(CommonCreateReviewListActivity activity, BelritoTextView view, Drawable background) {
        this.activity = activity;
        this.view = view;
        this.background = background;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.view.setTextColor(this.activity.getResources().getColor(AppColors.color_59));
            AppUtils.setDrawableStroke(this.activity, this.background, this.activity.getResources().getColor(AppColors.base_divider), 1);
        }
    }
}
