package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import java.time.Instant;
import java.util.Date;
import java.util.List;

import app.analytics.AnalyticsTracker;
import app.analytics.AppUtils;
import app.analytics.DialogHelper;
import app.listeners.LoginCheckoutRunnable;
import app.listeners.LoginEventPoster;
import app.network.ApiHelper;
import app.res.AppStrings;
import app.shop.core.R;
import app.shop.core.model.AnalyticsEvent;
import app.shop.core.model.AppConfig;
import app.shop.core.model.Customer;
import app.startup.ApiResultCallback;
import com.shopify.buy3.Storefront;
import com.shopify.buy3.GraphCallResult;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.AbstractQuery;
import io.realm.Realm;
import kotlin.Unit;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.chat.MessageScreenActivity;

/**
 * The sign-in screen: the customer's email and password are signed in at the storefront and the
 * customer is saved as the signed-in one. Extras: "menuItemId" (the drawer entry that asked for
 * the sign-in; LoginEvent carries it back to the home screen), "from" ("checkout": the checkout
 * goes on after the sign-in), "type" ("main": opened by the chat button; "productDetail": by a
 * product's feedback, with its "productId"; the sign-in then opens the message screen).
 */
public class CommonLoginActivity extends BelritoBaseActivity {
    /** Request code of the sign-up screen opened from here. */
    public static final int SIGN_UP_REQUEST = 301;

    public View loadingView;
    /** The id of the drawer entry that asked for the sign-in, or null. */
    public String loginResult;
    public EditText emailInput;
    public EditText passwordInput;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        loadingView = findViewById(R.id.login_progress);
        emailInput = findViewById(R.id.login_email);
        passwordInput = findViewById(R.id.login_password);
        loginResult = extras != null ? extras.getString("menuItemId") : null;
        findViewById(R.id.login_btn).setOnClickListener(v -> onLoginClick());
        findViewById(R.id.sign_up_tv).setOnClickListener(v ->
                startActivityForResult(new Intent(context, CommonSignUpActivity.class), SIGN_UP_REQUEST));
        // a shop that takes guest orders lets the checkout go on without a sign-in
        View guest = findViewById(R.id.continue_as_guest);
        AppConfig config = ApiHelper.getAppConfig(Realm.getDefaultInstance());
        if (extras != null && "checkout".equals(extras.getString("from"))
                && config != null && Boolean.TRUE.equals(config.guestCheckout)) {
            guest.setVisibility(View.VISIBLE);
            guest.setOnClickListener(v -> {
                AnalyticsTracker.getInstance().trackGuestCheckout(true);
                handler.post(new LoginCheckoutRunnable(this, true));
            });
        }
    }

    /** Checks the fields, then signs in; a refusal is shown and the screen stays. */
    public void onLoginClick() {
        String email = emailInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        if (!checkFields(this, email, password)) {
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        signIn(email, password, (success, data) -> runOnUiThread(() -> {
            if (success) {
                onSignedIn();
            } else {
                loadingView.setVisibility(View.GONE);
                showWarning(this, getString(AppStrings.preview_alert_message_wrong_email_or_password));
            }
        }));
    }

    /**
     * The customer is signed in (here or on the sign-up screen): the checkout goes on, or the
     * screen closes and the home screen hears LoginEvent; opened by the chat button or a product's
     * feedback, it first opens the message screen as a signed-in tap does.
     */
    public void onSignedIn() {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        tracker.eventData.action = AnalyticsEvent.EventAction.LOGIN.toString();
        tracker.eventData.category = AnalyticsEvent.EventCategory.APPLICATION.toString();
        tracker.eventData.name = "ANDROID";
        tracker.eventData.value = null;
        tracker.sendEvent(tracker.eventData);
        // the drawer gains its sign-out row when the home screen resumes
        BelritoApplication.instance.menuChanged = true;
        if (extras != null && "checkout".equals(extras.getString("from"))) {
            handler.post(new LoginCheckoutRunnable(this, true));
            return;
        }
        String type = extras != null ? extras.getString("type") : null;
        if ("main".equals(type) || "productDetail".equals(type)) {
            Intent chat = new Intent(context, MessageScreenActivity.class);
            chat.putExtra("type", "main".equals(type) ? type : "feedback");
            chat.putExtra("productId", extras.getString("productId"));
            startActivity(chat);
        }
        handler.post(new LoginEventPoster(this));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SIGN_UP_REQUEST && resultCode == RESULT_OK) {
            onSignedIn();
        }
    }

    /** Both fields filled and the email well formed; otherwise the warning is shown (also for sign-up). */
    static boolean checkFields(BelritoBaseActivity activity, String email, String password) {
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            showWarning(activity, activity.getString(R.string.login_alert_message_fill_fields));
            return false;
        }
        if (!AppUtils.isValidEmail(email)) {
            showWarning(activity, activity.getString(AppStrings.application_alert_message_invalid_email));
            return false;
        }
        return true;
    }

    static void showWarning(BelritoBaseActivity activity, String text) {
        new DialogHelper(activity).showWarningDialog(text, activity.getString(AppStrings.button_title_ok).toUpperCase(), null, false);
    }

    /**
     * Signs the customer in at the storefront: a customer token for the email and password, then
     * the customer's details. The token is kept as "shopifyToken" with the customer, who is saved
     * as AppUtils.saveCustomer does, and the session is active. The callback hears true, or false
     * with the storefront's message, on the storefront client's thread.
     */
    public static void signIn(String email, String password, ApiResultCallback callback) {
        StringBuilder text = new StringBuilder("{");
        Storefront.MutationQuery mutation = new Storefront.MutationQuery(text);
        mutation.startField("customerAccessTokenCreate");
        text.append("(input:{email:");
        AbstractQuery.appendQuotedString(text, email);
        text.append(",password:");
        AbstractQuery.appendQuotedString(text, password);
        text.append("}){customerAccessToken{accessToken,expiresAt},customerUserErrors{code,field,message}}");
        text.append('}');
        BelritoApplication.instance.getGraphClient().mutateGraph(mutation).enqueue(response -> {
            AbstractResponse token = null;
            AbstractResponse payload = (AbstractResponse) payload((GraphCallResult) response, "customerAccessTokenCreate");
            if (payload != null) {
                token = (AbstractResponse) payload.get("customerAccessToken");
            }
            if (token == null) {
                callback.onResult(false, userError(payload));
            } else {
                loadCustomer((String) token.get("accessToken"), (String) token.get("expiresAt"), callback);
            }
            return Unit.INSTANCE;
        });
    }

    /** Reads the customer of the token and saves both. */
    private static void loadCustomer(String accessToken, String expiresAt, ApiResultCallback callback) {
        StringBuilder text = new StringBuilder("{");
        Storefront.QueryRootQuery root = new Storefront.QueryRootQuery(text);
        root.startField("customer");
        text.append("(customerAccessToken:");
        AbstractQuery.appendQuotedString(text, accessToken);
        text.append("){id,email,firstName,lastName,phone}");
        text.append('}');
        BelritoApplication.instance.getGraphClient().queryGraph(root).enqueue(response -> {
            AbstractResponse fields = (AbstractResponse) payload((GraphCallResult) response, "customer");
            if (fields == null) {
                callback.onResult(false);
                return Unit.INSTANCE;
            }
            String email = (String) fields.get("email");
            BelritoApplication.instance.preferences.edit().putString("shopifyToken", accessToken).apply();
            AppUtils.saveEmail(email);
            AppUtils.saveCustomer(email, (String) fields.get("firstName"), (String) fields.get("lastName"),
                    (String) fields.get("phone"), ((ID) fields.get("id")).id);
            Realm realm = Realm.getDefaultInstance();
            Customer customer = ApiHelper.getCustomer(realm);
            realm.beginTransaction();
            customer.accessToken = accessToken;
            customer.tokenExpiry = Date.from(Instant.parse(expiresAt));
            realm.insertOrUpdate(customer);
            realm.commitTransaction();
            BelritoApplication.instance.setCustomerSessionActive(true);
            callback.onResult(true);
            return Unit.INSTANCE;
        });
    }

    /** A root field of a storefront answer, or null when the call or the field failed. */
    @Nullable
    public static Object payload(GraphCallResult response, String field) {
        if (!(response instanceof GraphCallResult.Success) || ((GraphCallResult.Success) response).response.data == null) {
            return null;
        }
        return ((GraphCallResult.Success) response).response.data.get(field);
    }

    /** The message of the payload's first user error, or null. */
    @Nullable
    public static String userError(@Nullable AbstractResponse payload) {
        List<?> errors = payload == null ? null : (List<?>) payload.get("customerUserErrors");
        return errors == null || errors.isEmpty() ? null : (String) ((AbstractResponse) errors.get(0)).get("message");
    }
}
