package app.shop.core.util;

import androidx.annotation.Nullable;

import app.shop.core.model.Product;
import app.startup.ResultCallback;
import app.store.data.helper.RealmHelper;

/**
 * Stores a product once its texts are translated, and reports the store write to the callback.
 */
public class ProductTranslateListener implements ResultCallback {
    public final ResultCallback callback;
    public final Product product;

    public ProductTranslateListener(ResultCallback callback, Product product) {
        this.callback = callback;
        this.product = product;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... extras) {
        RealmHelper.saveProduct(product, callback);
    }
}
