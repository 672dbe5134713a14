/*
 * Applies a search response to the search screen. On the UI thread it stores the raw JSON on the
 * activity, parses products and filters from it, and passes them to the SearchResultListener. It
 * then posts a suggestion event according to the AppConfig backend flags and refreshes the list. A
 * null product list is reported as an empty result instead. A failed result does nothing.
 */
package app.listeners;

import androidx.annotation.Nullable;

import app.analytics.SearchResultListener;
import app.shop.core.model.AppConfig;
import app.shop.core.model.Product;
import app.shop.core.model.event.SearchEventBuilder;
import app.shop.core.model.SearchFilterResult;
import app.network.ApiHelper;
import app.startup.ResultCallback;

import com.belrito.base.activity.IntegrationSearchFilterActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONObject;

public class SearchResultCallback implements ResultCallback {

    public final IntegrationSearchFilterActivity activity;
    public final SearchResultListener listener;

    public SearchResultCallback(final IntegrationSearchFilterActivity activity,
                                final SearchResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onResult(final boolean success,
                         @Nullable final Object... data) {
        this.activity.runOnUiThread(() -> {
            if (success) {
                try {
                    // data[0] must be a JSONObject. A failed cast, missing data or any parsing
                    // exception is caught below, and that update is dropped without any message.
                    this.activity.searchResponse = (JSONObject) data[0];
                    final ArrayList<Product> products =
                            ApiHelper.parseProducts(this.activity.searchResponse);
                    // The filters are parsed with the current page number and stored on the
                    // activity before the listener is called.
                    final SearchFilterResult filterResult =
                            ApiHelper.parseFilters(this.activity.searchResponse,
                                    this.activity.page);
                    this.activity.filters = filterResult.getFilters();

                    if (products != null) {
                        // The boolean argument is true for any page other than 1. For example,
                        // page 2 with 20 products passes "2", 20 and true.
                        this.listener.onResults(products, String.valueOf(this.activity.page),
                                products.size(),
                                this.activity.page != 1,
                                this.activity.filters);

                        // With the suggest API, the suggestions are parsed from this same
                        // response. The legacy path posts the activity's last search term instead.
                        if (AppConfig.useSuggestApi()) {
                            EventBus.getDefault()
                                    .post(new SearchEventBuilder().build(ApiHelper
                                            .parseSuggestions(this.activity.searchResponse)));
                        } else if (AppConfig.useLegacySearch()) {
                            EventBus.getDefault()
                                    .post(new SearchEventBuilder()
                                            .build(this.activity.lastSearchTerm));
                        }

                        // The list is refreshed only when products were parsed, and only after the
                        // event has been posted.
                        IntegrationSearchFilterActivity.updateList(this.activity);
                    } else {
                        // A null product list is reported as no products, page "0", a count of 0
                        // and false flags.
                        this.listener.onResults(null, "0", 0, false, false);
                    }
                } catch (Exception e) {
                }
            }
        });
    }
}
