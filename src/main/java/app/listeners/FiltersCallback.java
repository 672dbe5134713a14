package app.listeners;

import androidx.annotation.Nullable;

import app.startup.ResultCallback;
import app.analytics.BoolCallback;
import app.network.ApiHelper;

import com.belrito.base.activity.CommonFiltersActivity;

import org.json.JSONObject;

/**
 * Applies a filter fetch result to the filters activity. It always switches to the UI thread
 * before touching activity fields or calling back.
 */
public class FiltersCallback implements ResultCallback {
    public final CommonFiltersActivity activity;
    public final BoolCallback callback;

    public FiltersCallback(CommonFiltersActivity activity, BoolCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResult(final boolean success, @Nullable final Object... data) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                try {
                    // Success needs a true result and a non-null, non-empty array. The first
                    // element must be a JSONObject, or the cast throws, the exception is printed,
                    // and the callback gets false.
                    if (success && data != null && data.length > 0) {
                        activity.filtersJson = (JSONObject) data[0];
                        // If parsing throws, filtersJson already holds the new object while
                        // filterItems keeps the old list and filtersChanged is left unchanged.
                        activity.filterItems = ApiHelper.parseFilterItems(activity.filtersJson);
                        activity.filtersChanged = false;
                        callback.onResult(true);
                    } else {
                        callback.onResult(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onResult(false);
                }
            }
        });
    }
}
