/*
 * Applies a freshly loaded list of pick-up locations to the shipping screen: it reconciles the
 * saved pick-up selection with the list, then hands the list to the pick-up adapter. The work runs
 * on the UI thread of the fragment's activity.
 */
package app.ui.fragment;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.analytics.AppUtils;
import app.shop.core.model.PickUpLocation;
import app.startup.ResultCallback;

import com.belrito.base.adapter.LocalPickUpAdapter;
import com.belrito.base.fragment.CommonShippingFragment;

import java.util.List;

public class PickUpLoadListener implements ResultCallback {

    public final CommonShippingFragment fragment;

    public PickUpLoadListener(CommonShippingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final boolean success, @Nullable final Object... args) {
        // The locations are dropped when the fragment has left its activity.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(() -> {
            // A failure or a missing list leaves both the saved selection and the adapter
            // unchanged.
            if (success && args != null && args.length > 0) {
                if (!TextUtils.isEmpty(AppUtils.getSelectedPickUpHandle())) {
                    // Keep the saved location if it is still offered, otherwise fall back to the first one
                    boolean selected = false;
                    for (PickUpLocation location : ((List<PickUpLocation>) args[0])) {
                        // E.g. saved handle b with locations [a, b] stops at b and keeps it; with
                        // [a, c] nothing matches, so a replaces it.
                        if (location.getHandle().equals(AppUtils.getSelectedPickUpHandle())) {
                            selected = true;
                            break;
                        }
                    }

                    if (!selected) {
                        AppUtils.clearPickUpData();
                        // An empty list leaves no location saved.
                        if (!((List<PickUpLocation>) args[0]).isEmpty()) {
                            AppUtils.saveSelectedPickUp(((List<PickUpLocation>) args[0]).get(0));
                        }
                        // The adapter is refreshed here only when the saved selection changed,
                        // before the new list is set.
                        CommonShippingFragment.getPickUpList(fragment).getAdapter().notifyDataSetChanged();
                    }
                } else if (!((List<PickUpLocation>) args[0]).isEmpty()) {
                    // With nothing saved yet, the first location becomes the selection; an empty
                    // list saves nothing and skips the refresh.
                    AppUtils.saveSelectedPickUp(((List<PickUpLocation>) args[0]).get(0));
                    CommonShippingFragment.getPickUpList(fragment).getAdapter().notifyDataSetChanged();
                }

                ((LocalPickUpAdapter) CommonShippingFragment.getPickUpList(fragment).getAdapter()).setLocations((List<PickUpLocation>) args[0]);
            }
        });
    }
}
