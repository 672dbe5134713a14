package com.belrito.base.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RatingBar;

import app.shop.core.R;

import com.belrito.BelritoApplication;

/**
 * Asks the user to rate the app with stars. It is shown until the user has rated once; the
 * listener hears the rating and whether it reached the threshold.
 */
public class RatingDialog extends Dialog {
    public final Builder builder;

    public RatingDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rating);
        RatingBar ratingBar = findViewById(R.id.rating_bar);
        ratingBar.setProgressTintList(ColorStateList.valueOf(builder.primaryColor));
        Button submit = findViewById(R.id.rating_submit);
        submit.setBackgroundTintList(ColorStateList.valueOf(builder.buttonColor));
        findViewById(R.id.rating_later).setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            float rating = ratingBar.getRating();
            if (rating == 0) {
                return;
            }
            preferences().edit().putBoolean("ratingDone", true).apply();
            dismiss();
            if (builder.listener != null) {
                builder.listener.onRated(this, rating, rating >= builder.threshold);
            }
        });
    }

    /** Shows the dialog unless the user has already rated. */
    @Override
    public void show() {
        if (!preferences().getBoolean("ratingDone", false)) {
            super.show();
        }
    }

    private static SharedPreferences preferences() {
        return BelritoApplication.instance.preferences;
    }

    /** The dialog's settings. */
    public static class Builder {
        public final Context context;
        /** The least rating (in stars) that counts as a good one. */
        public int threshold;
        public int primaryColor;
        public int buttonColor;
        public Listener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /** Hears the rating. */
        public interface Listener {
            void onRated(RatingDialog dialog, float rating, boolean thresholdCleared);
        }

        /** Marks a holder of a dialog whose threshold was reached. */
        public interface ThresholdListener {
        }

        /** Marks a holder of a dialog that was submitted. */
        public interface SubmitListener {
        }
    }
}
