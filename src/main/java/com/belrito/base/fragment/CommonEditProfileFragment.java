/*
 * Lets the signed-in customer edit first name, last name and phone, with the fields prefilled from
 * the stored customer. save writes a customerUpdate GraphQL mutation by hand, using the saved
 * access token, and enqueues it. The answer is moved to the UI thread with runOnUiThread. Only
 * when the storefront returns a customer object does onSaved write the new values into the stored
 * customer and reopen the profile; otherwise a warning dialog appears and the edits stay in the
 * fields. The loading view covers the time from save until onSaved.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics.AppUtils;
import app.analytics.DialogHelper;
import app.network.ApiHelper;
import app.res.AppStrings;
import app.shop.core.R;
import app.shop.core.model.Customer;
import app.ui.fragment.ProfileFocusListener;
import com.shopify.buy3.Storefront;
import com.shopify.buy3.GraphCallResult;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.AbstractQuery;
import io.realm.Realm;
import kotlin.Unit;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoginActivity;

/**
 * Edits the signed-in customer's name and phone (key "editProfile"): saved at the storefront
 * (customerUpdate) and in the stored customer, then the profile shows again.
 */
public class CommonEditProfileFragment extends BaseFragment {
    public EditText firstNameInput;
    public EditText lastNameInput;
    public EditText phoneInput;
    public View loadingView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingView = view.findViewById(R.id.edit_profile_progress);
        // Each input gets its own ProfileFocusListener, built from the matching label and layout
        // views.
        firstNameInput = field(view, R.id.edit_first_name, R.id.edit_first_name_label, R.id.edit_first_name_layout);
        lastNameInput = field(view, R.id.edit_last_name, R.id.edit_last_name_label, R.id.edit_last_name_layout);
        phoneInput = field(view, R.id.edit_phone, R.id.edit_phone_label, R.id.edit_phone_layout);
        // Without a stored customer, the three fields start empty.
        Customer customer = ApiHelper.getCustomer(Realm.getDefaultInstance());
        if (customer != null) {
            firstNameInput.setText(customer.firstName);
            lastNameInput.setText(customer.lastName);
            phoneInput.setText(customer.getPhone());
        }
        view.findViewById(R.id.edit_profile_save).setOnClickListener(v -> save());
    }

    private EditText field(View view, int inputId, int labelId, int layoutId) {
        EditText input = view.findViewById(inputId);
        input.setOnFocusChangeListener(new ProfileFocusListener(this, view.findViewById(labelId), view.findViewById(layoutId)));
        return input;
    }

    /** Sends the fields to the storefront; the stored customer follows when it accepts them. */
    public void save() {
        // Values are trimmed before sending, so " 555 0100 " goes out as "555 0100"; an empty
        // field is sent as an empty string, not left out.
        String firstName = firstNameInput.getText().toString().trim();
        String lastName = lastNameInput.getText().toString().trim();
        String phone = phoneInput.getText().toString().trim();
        loadingView.setVisibility(View.VISIBLE);
        // The mutation text is written straight into the builder the MutationQuery wraps.
        // startField adds the field name, and the arguments and selection are appended by hand,
        // with each value passed through appendQuotedString so quotes inside it are escaped.
        StringBuilder text = new StringBuilder("{");
        Storefront.MutationQuery mutation = new Storefront.MutationQuery(text);
        mutation.startField("customerUpdate");
        text.append("(customerAccessToken:");
        // A missing token is sent as an empty quoted string.
        AbstractQuery.appendQuotedString(text, BelritoApplication.instance.preferences.getString("shopifyToken", ""));
        text.append(",customer:{firstName:");
        AbstractQuery.appendQuotedString(text, firstName);
        text.append(",lastName:");
        AbstractQuery.appendQuotedString(text, lastName);
        text.append(",phone:");
        AbstractQuery.appendQuotedString(text, phone);
        // The customer's id is requested only to tell success from failure; customerUserErrors is
        // selected alongside it.
        text.append("}){customer{id},customerUserErrors{code,field,message}}");
        // Closes the outer brace the builder was created with.
        text.append('}');
        BelritoApplication.instance.getGraphClient().mutateGraph(mutation).enqueue(response -> {
            // payload yields the customerUpdate object or null. The save counts only when that
            // object holds a non-null customer, so an answer carrying only user errors is a
            // failure.
            AbstractResponse payload = (AbstractResponse) CommonLoginActivity.payload((GraphCallResult) response, "customerUpdate");
            boolean saved = payload != null && payload.get("customer") != null;
            // If the fragment has left its activity when the answer arrives, the result is dropped
            // and the loading view is left as it is.
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> onSaved(saved, firstName, lastName, phone));
            }
            return Unit.INSTANCE;
        });
    }

    private void onSaved(boolean saved, String firstName, String lastName, String phone) {
        loadingView.setVisibility(View.GONE);
        if (!saved) {
            new DialogHelper(context).showWarningDialog(getString(AppStrings.ann_error_has_occured),
                    getString(AppStrings.button_title_ok).toUpperCase(), null, false);
            return;
        }
        Customer customer = ApiHelper.getCustomer(Realm.getDefaultInstance());
        // The email and account id come from the stored customer; only the name and phone take the
        // submitted values.
        AppUtils.saveCustomer(customer.getEmail(), firstName, lastName, phone, customer.getShopifyId());
        // Replaces the editor with a new profile fragment, which reads the updated stored
        // customer.
        CommonProfileFragment.open(this, "profile", null);
    }
}
