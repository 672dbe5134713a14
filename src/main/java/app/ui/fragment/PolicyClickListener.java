/*
 * Click handler for an item in the review screen's policy list that opens the policy detail screen
 * with the policy's URL and title.
 */
package app.ui.fragment;

import android.content.Intent;
import android.view.View;

import app.shop.core.model.ShopPolicy;

import com.belrito.base.activity.CommonPolicyInfoActivity;
import com.belrito.base.fragment.CommonReviewFragment;

public class PolicyClickListener implements View.OnClickListener {
    /**
     * Typed as Object; only a ShopPolicy opens anything, and any other value makes the click do
     * nothing.
     */
    public final Object policy;
    public final CommonReviewFragment.PolicyAdapter adapter;

    public PolicyClickListener(CommonReviewFragment.PolicyAdapter adapter, Object policy) {
        this.adapter = adapter;
        this.policy = policy;
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored while the loading view is showing.
        if (adapter.fragment.loadingView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (policy instanceof ShopPolicy) {
            Intent intent = new Intent(adapter.fragment.getActivity(), CommonPolicyInfoActivity.class);
            intent.putExtra("policyUrl", ((ShopPolicy) policy).getUrl());
            intent.putExtra("title", ((ShopPolicy) policy).getTitle());
            adapter.fragment.startActivity(intent);
        }
    }
}
