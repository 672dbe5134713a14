/*
 * Reads the sign-up form and, once the shared field check in CommonLoginActivity passes, shows the
 * loading view and starts the static signUp. That sends a hand-built customerCreate mutation to
 * the storefront and, on success, signs in through CommonLoginActivity.signIn with the same
 * callback. The callback shows any failure message on the UI thread and then passes the outcome to
 * SignUpCallback in every case.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import app.analytics.AnalyticsTracker;
import app.listeners.SignUpCallback;
import app.res.AppStrings;
import app.shop.core.R;
import app.startup.ApiResultCallback;
import com.shopify.buy3.Storefront;
import com.shopify.buy3.GraphCallResult;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.AbstractQuery;
import kotlin.Unit;

import com.belrito.BelritoApplication;

/**
 * The sign-up screen: creates the customer at the storefront and signs the new customer in; it
 * closes with RESULT_OK when both are done (SignUpCallback).
 */
public class CommonSignUpActivity extends BelritoBaseActivity {
    public View rootView;
    private View loadingView;
    public EditText firstNameInput;
    public EditText lastNameInput;
    public EditText emailInput;
    public EditText passwordInput;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        rootView = findViewById(R.id.sign_up_root);
        loadingView = findViewById(R.id.sign_up_progress);
        firstNameInput = findViewById(R.id.sign_up_first_name);
        lastNameInput = findViewById(R.id.sign_up_last_name);
        emailInput = findViewById(R.id.sign_up_email);
        passwordInput = findViewById(R.id.sign_up_password);
        findViewById(R.id.signUp).setOnClickListener(v -> onSignUpClick());
    }

    /**
     * The loading view is private, so code outside this class reaches it through this static
     * accessor.
     */
    public static View getLoadingView(CommonSignUpActivity activity) {
        return activity.loadingView;
    }

    /** Checks the fields, then creates the customer; a refusal is shown and the screen stays. */
    public void onSignUpClick() {
        String email = emailInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        // checkFields decides whether the email and password are acceptable; on false nothing is
        // sent and the loading view stays hidden.
        if (!CommonLoginActivity.checkFields(this, email, password)) {
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        SignUpCallback result = new SignUpCallback(this);
        signUp(email, password, firstNameInput.getText().toString().trim(), lastNameInput.getText().toString().trim(),
                (success, data) -> {
                    if (!success) {
                        // A failure carries the storefront's message as data[0]; with no data, or
                        // a null message, the generic error string is shown instead.
                        String message = data != null && data.length > 0 ? (String) data[0] : null;
                        runOnUiThread(() -> CommonLoginActivity.showWarning(this, message != null ? message : getString(AppStrings.ann_error_has_occured)));
                    }
                    // Runs for success and failure alike, on the thread that delivered the result
                    // rather than the UI thread.
                    result.onResult(success);
                });
    }

    /**
     * Creates the customer at the storefront (customerCreate), then signs in as the login screen
     * does; the callback hears true, or false with the storefront's message.
     */
    public static void signUp(String email, String password, String firstName, String lastName, ApiResultCallback callback) {
        // The mutation text is built by hand in the same StringBuilder the MutationQuery writes
        // to, so the appends must follow startField in this exact order.
        StringBuilder text = new StringBuilder("{");
        Storefront.MutationQuery mutation = new Storefront.MutationQuery(text);
        mutation.startField("customerCreate");
        text.append("(input:{email:");
        AbstractQuery.appendQuotedString(text, email);
        text.append(",password:");
        AbstractQuery.appendQuotedString(text, password);
        text.append(",firstName:");
        AbstractQuery.appendQuotedString(text, firstName);
        text.append(",lastName:");
        AbstractQuery.appendQuotedString(text, lastName);
        // Asks back only the new customer's id and any customerUserErrors, which is all the check
        // below reads.
        text.append("}){customer{id},customerUserErrors{code,field,message}}");
        text.append('}');
        BelritoApplication.instance.getGraphClient().mutateGraph(mutation).enqueue(response -> {
            AbstractResponse payload = (AbstractResponse) CommonLoginActivity.payload((GraphCallResult) response, "customerCreate");
            // A missing payload, or one with no customer, counts as a refusal, and userError turns
            // the payload into the data passed to the callback.
            if (payload == null || payload.get("customer") == null) {
                callback.onResult(false, CommonLoginActivity.userError(payload));
            } else {
                // Sign-up is tracked only after the customer exists, and signIn then reports to
                // the same callback, so success means both steps worked.
                AnalyticsTracker.getInstance().trackSignup();
                CommonLoginActivity.signIn(email, password, callback);
            }
            // enqueue takes a Kotlin function, so the lambda has to return Unit.
            return Unit.INSTANCE;
        });
    }
}
