/*
 * Connects a search field to the search screen. Submitting a query resets paging and shows the
 * full results. Every text change also resets paging, starts the loading state and fetches
 * suggestions, which reach subscribers as a SearchEvent on the default EventBus. An empty query
 * posts a SearchEvent with null data. The backend is chosen on each call from AppConfig: a POST to
 * the suggest API, a JSON request through ApiHelper, or no request if neither flag is set.
 */
package app.listeners;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;

import app.analytics.AppUtils;
import app.shop.core.model.AppConfig;
import app.shop.core.model.event.SearchEvent;
import app.network.ApiHelper;
import app.network.RequestTags;
import app.startup.ResultCallback;
import app.startup.SearchSuggestRequest;

import com.android.volley.Request;
import com.belrito.base.activity.IntegrationSearchFilterActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONObject;

public class IntegrationSearchQueryListener implements SearchView.OnQueryTextListener {

    public final IntegrationSearchFilterActivity activity;

    public IntegrationSearchQueryListener(final IntegrationSearchFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(final String query) {
        // The page is reset before the results are shown, so the new query starts from page 0.
        this.activity.page = 0;
        this.activity.setSearchQuery(query);
        this.activity.showResults(true);
        // Returning true tells SearchView that the listener handled the submit, so SearchView does
        // not run its default action.
        return true;
    }

    @Override
    public boolean onQueryTextChange(final String query) {
        this.activity.page = 0;
        // Every keystroke lands here. The check keeps startLoading from being called again while a
        // load is already running.
        if (!this.activity.isLoading) {
            this.activity.startLoading();
        }
        // TextUtils.isEmpty treats both null and "" as empty.
        if (TextUtils.isEmpty(query)) {
            final SearchEvent event = new SearchEvent();
            event.data = null;
            EventBus.getDefault().post(event);
        } else {
            // The collection id is decoded once, and both backend URLs use it.
            final String sanitizedId = AppUtils
                    .decodeCollectionId(this.activity.collectionId);

            final ResultCallback callback = new ResultCallback() {
                @Override
                public void onResult(final boolean success,
                                     @Nullable final Object... data) {
                    // The event is posted from the UI thread, whichever thread delivers the
                    // result.
                    activity.runOnUiThread(() -> postSearchEvent(success, data));
                }

                private void postSearchEvent(final boolean success,
                                             @Nullable final Object[] data) {
                    // A failure, missing data or a first item that is not a JSONObject posts no
                    // event at all.
                    if (success && data != null && data.length > 0 &&
                            data[0] instanceof JSONObject) {
                        final SearchEvent event = new SearchEvent();
                        event.data = (JSONObject) data[0];
                        EventBus.getDefault().post(event);
                    }
                }
            };

            if (AppConfig.useSuggestApi()) {
                final String url = ApiHelper.buildSearchUrl(query, sanitizedId);
                final String siteId = AppConfig.getSiteId();
                final Map<String, Object> postParams = new HashMap<>();
                postParams.put("siteId", siteId);
                postParams.put("query", query);
                postParams.put("suggestionCount", 4);

                // The map becomes the JSON body, for example {"siteId": …, "query": "shoe",
                // "suggestionCount": 4}.
                final JSONObject jsonObject = new JSONObject(postParams);
                final SearchSuggestRequest suggestRequest = new SearchSuggestRequest(
                        Request.Method.POST, url, jsonObject,
                        r -> ApiHelper.handleSuggestSuccess(callback, r),
                        err -> ApiHelper.handleSuggestError(callback, err));

                // Volley's cancelAll(tag) drops pending requests that carry that tag before the
                // new request is queued. This stops replies for earlier keystrokes from being
                // delivered.
                ApiHelper.getRequestQueue().cancelAll(RequestTags.SEARCH_SUGGEST);
                ApiHelper.getRequestQueue().add(suggestRequest);
            } else if (AppConfig.useLegacySearch()) {
                // This path fetches the same kind of URL through ApiHelper.requestJson with the
                // same callback, and earlier requests are not cancelled first.
                final String url = ApiHelper.buildSearchUrl(query, sanitizedId);
                ApiHelper.requestJson(url, callback);
            }
        }
        // Always returns true, marking each text change as handled by this listener.
        return true;
    }
}
