package app.listeners;

import android.app.Activity;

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

    public FiltersCallback(CommonFiltersActivity commonFiltersActivity, BoolCallback boolCallback) {
        this.activity = commonFiltersActivity;
        this.callback = boolCallback;
    }

    @Override // app.startup.ResultCallback
    public void onResult(final boolean z, @Nullable final Object... objArr) {
        Activity activity = this.activity;
        final BoolCallback boolCallback = this.callback;
        activity.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                FiltersCallback filtersCallback = FiltersCallback.this;
                boolean z2 = z;
                Object[] objArr2 = objArr;
                BoolCallback boolCallback2 = boolCallback;
                CommonFiltersActivity commonFiltersActivity = filtersCallback.activity;
                try {
                    // Success needs z true and a non-null, non-empty array. The first element must
                    // be a JSONObject, or the cast throws, the exception is printed, and the
                    // callback gets false.
                    if (z2 && objArr2 != null && objArr2.length > 0) {
                        commonFiltersActivity.filtersJson = (JSONObject) objArr2[0];
                        // If parsing throws, filtersJson already holds the new object while
                        // filterItems keeps the old list and filtersChanged is left unchanged.
                        commonFiltersActivity.filterItems = ApiHelper.parseFilterItems(commonFiltersActivity.filtersJson);
                        commonFiltersActivity.filtersChanged = false;
                        boolCallback2.onResult(true);
                    } else {
                        boolCallback2.onResult(false);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    boolCallback2.onResult(false);
                }
            }
        });
    }
}
