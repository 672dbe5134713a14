/*
 * Fills the review list on the UI thread once reviews load: success uses the list in args[0], and
 * failure falls back to the list given at construction.
 */
package app.ui.fragment;

import android.app.Activity;

import androidx.annotation.Nullable;

import app.startup.ResultCallback;

import com.belrito.base.fragment.CommonReviewFragment;

import java.util.ArrayList;
import java.util.List;

public class ReviewLoadListener implements ResultCallback {
    public final CommonReviewFragment fragment;
    public final ArrayList list;

    public ReviewLoadListener(CommonReviewFragment fragment, ArrayList list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void onResult(final boolean success, @Nullable final Object... args) {
        final Activity activity = fragment.getActivity();
        // The reviews are dropped when the fragment has left its activity.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (success) {
                // ReviewAdapter is an inner class of the fragment, so each new adapter is created
                // through that fragment instance.
                CommonReviewFragment.getRecyclerView(fragment).setAdapter(fragment.new ReviewAdapter((List) args[0]));
            } else {
                // Each result replaces the whole adapter instead of updating the existing one.
                CommonReviewFragment.getRecyclerView(fragment).setAdapter(fragment.new ReviewAdapter(list));
            }
        });
    }
}
