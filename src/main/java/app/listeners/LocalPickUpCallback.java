/*
 * Handles the list of pick-up locations returned to the address screen. On the UI thread it checks
 * whether the saved pick-up handle is still in the list. If the handle is gone, the saved data is
 * cleared and the first location, if there is one, is saved instead. If no handle was saved, the
 * first location is saved. The list is then handed to the pick-up adapter on every successful
 * result.
 */
package app.listeners;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.analytics.AppUtils;
import app.shop.core.model.PickUpLocation;
import app.startup.ResultCallback;

import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.adapter.LocalPickUpAdapter;

import java.util.List;

public class LocalPickUpCallback implements ResultCallback {
    public final CommonChooseAdressActivity activity;

    public LocalPickUpCallback(final CommonChooseAdressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... data) {
        this.activity.runOnUiThread(() -> {
            // A failure, null data or an empty data array leaves both the saved pick-up and the
            // adapter untouched. data[0] is cast to a List of PickUpLocation.
            if (success && data != null && data.length > 0) {
                if (!TextUtils.isEmpty(AppUtils.getSelectedPickUpHandle())) {
                    boolean sameLocation = false;
                    // This is a linear search by handle. For example, a saved handle "store-b"
                    // with the locations [store-a, store-b] sets sameLocation, and the selection
                    // is kept.
                    for (PickUpLocation location : (List<PickUpLocation>) data[0]) {
                        if (location.getHandle().equals(AppUtils.getSelectedPickUpHandle())) {
                            sameLocation = true;
                            break;
                        }
                    }
                    if (!sameLocation) {
                        AppUtils.clearPickUpData();
                        // An empty list leaves no location saved.
                        if (!((List<PickUpLocation>) data[0]).isEmpty()) {
                            // For example, a saved handle "store-c" with the locations [store-a,
                            // store-b] ends with store-a saved.
                            AppUtils.saveSelectedPickUp(((List<PickUpLocation>) data[0]).get(0));
                        }
                        // The adapter is notified so that its rows redraw with the changed
                        // selection.
                        CommonChooseAdressActivity.getPickUpRecycler(this.activity).getAdapter().notifyDataSetChanged();
                    }
                } else if (!((List<PickUpLocation>) data[0]).isEmpty()) {
                    AppUtils.saveSelectedPickUp(((List<PickUpLocation>) data[0]).get(0));
                    CommonChooseAdressActivity.getPickUpRecycler(this.activity).getAdapter().notifyDataSetChanged();
                }

                ((LocalPickUpAdapter)CommonChooseAdressActivity.getPickUpRecycler(this.activity).getAdapter()).setLocations((List<PickUpLocation>) data[0]);
            }
        });
    }

}
