/*
 * Fetches recommended products for the activity's current product and shows them in its
 * recommendations list. run builds a Storefront GraphQL query through
 * AppLoader.appendProductRecommendations, enqueues it on the app's graph client and hands the
 * result to the callback it defines, which either fills the adapter or hides the whole
 * recommendations block.
 */
package app.productdetail;

import android.view.View;

import androidx.annotation.Nullable;

import app.network.ApiHelper;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;

import app.shop.core.model.Product;
import app.startup.AppLoader;
import app.startup.ResultCallback;
import app.theme3.Theme3Ids;

import io.realm.Realm;
import io.realm.RealmList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.RecommendedProductsAdapter;
import com.belrito.theme3.activity.Theme3ProductDetailActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class RecommendedProductsLoader implements Runnable {
    public final Theme3ProductDetailActivity activity;

    public RecommendedProductsLoader(Theme3ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The product's id is wrapped as a GraphQL ID for the recommendations query.
        ID encodedId = new ID(activity.product.getId());
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(boolean success, @Nullable Object... results) {
                if (success) {
                    // results[0] must be a RealmList of Product; an empty list is handled like a
                    // failure, by hiding the recommendedLy block.
                    RealmList products = (RealmList) results[0];
                    if (products.size() != 0) {
                        activity.recommendedProductsTitle.setVisibility(View.VISIBLE);
                        activity.recommendedProductsList.setVisibility(View.VISIBLE);
                        activity.noRecommendedProductsView.setVisibility(View.GONE);

                        // Convert to list
                        ArrayList<Product> list = new ArrayList<>();
                        // Copied into an ArrayList so it can be added to the adapter's list in one
                        // call.
                        list.addAll(products);

                        RecommendedProductsAdapter adapter = activity.recommendedProductsAdapter;
                        Iterator<Product> iterator = adapter.productList.iterator();

                        // This scan runs over the products already in the adapter, before the new
                        // ones are added. It stops at the first product that ApiHelper.getProduct
                        // doesn't find.
                        while (iterator.hasNext()) {
                            Product p = iterator.next();
                            if (ApiHelper.getProduct(Realm.getDefaultInstance(), p.getId()) == null) {
                                adapter.hasMissingProduct = true;
                                break;
                            }
                        }

                        // New products are appended after whatever the adapter already holds, then
                        // the whole list is redrawn with notifyDataSetChanged.
                        adapter.productList.addAll(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        View recommendedBlock = activity.findViewById(Theme3Ids.recommendedLy);
                        recommendedBlock.setVisibility(View.GONE);
                    }
                } else {
                    View recommendedBlock = activity.findViewById(Theme3Ids.recommendedLy);
                    recommendedBlock.setVisibility(View.GONE);
                }
            }
        };

        // Build query
        StringBuilder payload = new StringBuilder();
        // The query root writes into payload, so the braces around the appended recommendations
        // field have to be added before and after it.
        payload.append('{');
        Storefront.QueryRootQuery builder = new Storefront.QueryRootQuery(payload);
        AppLoader.appendProductRecommendations(encodedId, builder);
        payload.append('}');

        // Execute request
        GraphCall requestCall = BelritoApplication.instance
                .getGraphClient()
                .queryGraph(builder);
        // The response is handed to AppLoader on the UI thread, which reports to the callback above.
        Function1 listener = response -> {
            activity.runOnUiThread(() -> AppLoader.handleProductRecommendations(callback, (GraphCallResult) response));
            return Unit.INSTANCE;
        };
        // enqueue returns at once; until the response arrives the adapter keeps its current list.
        requestCall.enqueue(listener);
    }
}
