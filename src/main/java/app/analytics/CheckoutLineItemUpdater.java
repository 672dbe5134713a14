/*
 * Applies fetched text values to checkout line items, then passes the list on to the next
 * callback. Matching entries are written straight into each response's data map rather than
 * through setters. The callback receives true and the same list whether or not the call succeeded.
 */
package app.analytics;

import androidx.annotation.Nullable;

import app.res.config.ConfigEntry;
import app.startup.ResultCallback;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.AbstractResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Writes "checkoutLineItem" values under "title": keyName on the line item itself, keyVariantType
 * on its variant.
 */
public final class CheckoutLineItemUpdater implements ResultCallback {
    public final ArrayList attributes;
    public final List items;
    public final ResultCallback callback;

    public CheckoutLineItemUpdater(ArrayList attributes, List items, ResultCallback callback) {
        this.attributes = attributes;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            // args[0] must be a JSONObject; the entries are filled from it first.
            ConfigApplier.fillValues((JSONObject) args[0], this.attributes);
            Iterator it = this.attributes.iterator();
            while (it.hasNext()) {
                ConfigEntry configEntry = (ConfigEntry) it.next();
                if (configEntry.type.equals("checkoutLineItem")) {
                    if (configEntry.key.equals("keyName")) {
                        // getKey("title") gives the map key under which the response stores its
                        // title field; the index must lie within items.
                        AbstractResponse response = (Storefront.CheckoutLineItem) items.get(configEntry.index);
                        response.responseData.put(response.getKey("title"), configEntry.value);
                    } else if (configEntry.key.equals("keyVariantType")) {
                        // The variant is a separate response object, so its own getKey and data
                        // map are used.
                        AbstractResponse response = ((Storefront.CheckoutLineItem) items.get(configEntry.index)).getVariant();
                        response.responseData.put(response.getKey("title"), configEntry.value);
                    }
                }
            }
            this.callback.onResult(true, this.items);
            return;
        }
        this.callback.onResult(true, this.items);
    }
}
