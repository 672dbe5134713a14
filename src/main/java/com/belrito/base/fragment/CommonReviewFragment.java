/*
 * Builds the policy list in two stages. The app config's policies from Realm show at once. Then a
 * hand-built shop query asks the storefront for the four policy fields, and ReviewLoadListener
 * gets the storefront policies followed by the config ones, or false when the shop answer is
 * missing. Rows hold either PolicyItem, which opens the footer-detail fragment with its title and
 * content, or ShopPolicy, whose click goes to PolicyClickListener. While the fragment is attached,
 * any answer hides the loading view.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiHelper;
import app.shop.core.R;
import app.shop.core.model.AppConfig;
import app.shop.core.model.PolicyItem;
import app.shop.core.model.ShopPolicy;
import app.ui.fragment.PolicyClickListener;
import app.ui.fragment.ReviewLoadListener;
import com.shopify.buy3.Storefront;
import com.shopify.buy3.GraphCallResult;
import com.shopify.graphql.support.AbstractResponse;
import io.realm.Realm;
import kotlin.Unit;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoginActivity;

/**
 * The shop's policies to review (key "review", opened from the profile): the storefront's
 * policies, which open their page (CommonPolicyInfoActivity), then those of the app config, whose
 * text shows in CommonFooterDetailFragment. Until the storefront answers, or when it fails, the
 * app config's ones show.
 */
public class CommonReviewFragment extends BaseFragment {
    private RecyclerView recyclerView;
    public View loadingView;

    /** The storefront's policy fields of the shop. */
    private static final String[] POLICIES = {"privacyPolicy", "refundPolicy", "termsOfService", "shippingPolicy"};

    public static RecyclerView getRecyclerView(CommonReviewFragment fragment) {
        return fragment.recyclerView;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_review, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingView = view.findViewById(R.id.review_progress);
        recyclerView = view.findViewById(R.id.policyRv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The list is typed Object because it mixes PolicyItem and ShopPolicy entries; a missing
        // config, or a config without policies, leaves it empty.
        ArrayList<Object> configPolicies = new ArrayList<>();
        AppConfig config = ApiHelper.getAppConfig(Realm.getDefaultInstance());
        if (config != null && config.policies != null) {
            configPolicies.addAll(config.policies);
        }
        recyclerView.setAdapter(new ReviewAdapter(configPolicies));
        // The same config list backs the first adapter and is passed to the loader, so the merged
        // list ends with these very entries.
        loadPolicies(new ReviewLoadListener(this, configPolicies), configPolicies);
    }

    /** Reads the shop's policies from the storefront and hands the whole list to the listener. */
    public void loadPolicies(ReviewLoadListener listener, List<Object> configPolicies) {
        StringBuilder text = new StringBuilder("{");
        Storefront.QueryRootQuery root = new Storefront.QueryRootQuery(text);
        // Written straight into the builder: "shop", an opening brace, then each name in POLICIES
        // with a "{title,url}" selection, and "}}" closing shop and the root.
        root.startField("shop");
        text.append('{');
        Storefront.ShopQuery shop = new Storefront.ShopQuery(text);
        for (String policy : POLICIES) {
            shop.startField(policy);
            text.append("{title,url}");
        }
        text.append("}}");
        BelritoApplication.instance.getGraphClient().queryGraph(root).enqueue(response -> {
            AbstractResponse answer = (AbstractResponse) CommonLoginActivity.payload((GraphCallResult) response, "shop");
            // Nothing is updated once the fragment is detached.
            if (getActivity() == null) {
                return Unit.INSTANCE;
            }
            // Hiding the loading view is posted to the UI thread, while the listener calls below
            // run on the callback's own thread.
            getActivity().runOnUiThread(() -> loadingView.setVisibility(View.GONE));
            if (answer == null) {
                listener.onResult(false);
                return Unit.INSTANCE;
            }
            ArrayList<Object> policies = new ArrayList<>();
            for (String field : POLICIES) {
                AbstractResponse fields = (AbstractResponse) answer.get(field);
                // A policy the shop has not set comes back null and is left out; a shop with only
                // a refund policy yields one storefront row ahead of the config rows.
                if (fields != null) {
                    ShopPolicy policy = new ShopPolicy();
                    policy.title = (String) fields.get("title");
                    policy.url = (String) fields.get("url");
                    policies.add(policy);
                }
            }
            // Storefront policies come first, in POLICIES order, and the config policies follow.
            policies.addAll(configPolicies);
            listener.onResult(true, policies);
            return Unit.INSTANCE;
        });
    }

    /** The rows of the policies: their titles; a tap opens the policy. */
    public static class PolicyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final CommonReviewFragment fragment;
        public final List<?> policies;

        public PolicyAdapter(CommonReviewFragment fragment, List<?> policies) {
            this.fragment = fragment;
            this.policies = policies;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_policy, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object policy = policies.get(position);
            TextView title = (TextView) holder.itemView;
            // PolicyItem rows show their text in the app; any other entry is cast to ShopPolicy.
            if (policy instanceof PolicyItem) {
                title.setText(((PolicyItem) policy).title);
                // The arguments are built at tap time from this row's policy.
                title.setOnClickListener(v -> {
                    Bundle args = new Bundle();
                    args.putString("title", ((PolicyItem) policy).title);
                    args.putString("content", ((PolicyItem) policy).content);
                    CommonProfileFragment.open(fragment, "footerDetail", args);
                });
            } else {
                title.setText(((ShopPolicy) policy).getTitle());
                title.setOnClickListener(new PolicyClickListener(this, policy));
            }
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows instead of throwing.
            return policies == null ? 0 : policies.size();
        }
    }

    /** The fragment's policy list. */
    public class ReviewAdapter extends PolicyAdapter {
        /**
         * Binds the adapter to the enclosing fragment; PolicyAdapter itself accepts any
         * CommonReviewFragment.
         */
        public ReviewAdapter(List<?> policies) {
            super(CommonReviewFragment.this, policies);
        }
    }
}
