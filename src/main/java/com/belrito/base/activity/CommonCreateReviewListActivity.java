/*
 * Fills the review form's fields from the layout, puts the saved email into the email field, and
 * gives every input a focus listener that knows its label and background. Submission goes to
 * ReviewSubmitClickListener, which is handed the whole screen. The fields are public so that both
 * listeners can read them.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.belrito.BelritoApplication;
import com.belrito.base.view.BelritoEditText;
import com.belrito.base.view.BelritoTextView;

import app.listeners.ReviewFocusListener;
import app.listeners.ReviewSubmitClickListener;
import app.shop.core.R;
import io.swagger.client.model.CreateProductReviewRequest;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Writing a review of the product "productId": a star rating, title, text, name and email,
 * checked and sent by ReviewSubmitClickListener.
 */
public class CommonCreateReviewListActivity extends BelritoBaseActivity {
    /**
     * From the "productId" extra; null when the extra is missing.
     */
    public String productId;
    /** The review last sent. */
    public CreateProductReviewRequest reviewRequest;
    /** Takes the focus on submit, so the keyboard's field lets go of it. */
    public View focusView;
    public MaterialRatingBar ratingBar;
    public BelritoEditText titleInput;
    public BelritoTextView titleLabel;
    public View titleUnderline;
    public BelritoEditText bodyInput;
    public BelritoTextView bodyLabel;
    public View bodyUnderline;
    public BelritoEditText nameInput;
    public BelritoTextView nameLabel;
    public BelritoEditText emailInput;
    public BelritoTextView emailLabel;
    public View emailUnderline;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_review);
        productId = getIntent().getStringExtra("productId");
        focusView = findViewById(R.id.layout);
        ratingBar = findViewById(R.id.rating);
        titleInput = findViewById(R.id.titleEt);
        titleLabel = findViewById(R.id.titleTv);
        titleUnderline = findViewById(R.id.titleLine);
        bodyInput = findViewById(R.id.bodyEt);
        bodyLabel = findViewById(R.id.bodyTv);
        bodyUnderline = findViewById(R.id.bodyLine);
        nameInput = findViewById(R.id.nameEt);
        nameLabel = findViewById(R.id.nameTv);
        emailInput = findViewById(R.id.emailEt);
        emailLabel = findViewById(R.id.emailTv);
        emailUnderline = findViewById(R.id.emailLine);
        // Empty when no "email" has been saved yet.
        emailInput.setText(BelritoApplication.instance.preferences.getString("email", ""));

        // The two arrays pair by index, so inputs[i] gets labels[i]; the orders must stay the
        // same.
        BelritoEditText[] inputs = {titleInput, bodyInput, nameInput, emailInput};
        BelritoTextView[] labels = {titleLabel, bodyLabel, nameLabel, emailLabel};
        for (int i = 0; i < inputs.length; i++) {
            // each field recolours its own background
            inputs[i].getBackground().mutate();
            // The listener gets the same background that was just mutated, so its colour changes
            // reach only this field.
            inputs[i].setOnFocusChangeListener(new ReviewFocusListener(this, labels[i], inputs[i].getBackground()));
        }
        // The listener is given this screen and works through its public fields.
        findViewById(R.id.submitBtn).setOnClickListener(new ReviewSubmitClickListener(this));
        // The back button acts as the system back key.
        findViewById(R.id.backBtn).setOnClickListener(v -> onBackPressed());
    }
}
