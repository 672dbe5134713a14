/*
 * Applies fetched texts to one product instead of a list, then passes that product to the next
 * callback. Entries of type "product" apply without looking at index. keyName and keyDesc set the
 * name and description, keyVariantType renames the variant type at childIndex, and keyVariantInfo
 * renames the info at subIndex of the variant at childIndex. The callback gets true and the
 * product in both branches.
 */
package app.analytics;

import androidx.annotation.Nullable;

import app.shop.core.model.Product;
import app.shop.core.model.ProductVariant;
import app.shop.core.model.ProductVariantType;
import app.shop.core.model.VariantInfo;
import app.res.config.ConfigEntry;
import app.startup.ResultCallback;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public final class SingleProductUpdater implements ResultCallback {
    public final ArrayList attributes;
    public final Product product;
    public final ResultCallback callback;

    public SingleProductUpdater(ArrayList attributes, Product product, ResultCallback callback) {
        this.attributes = attributes;
        this.product = product;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            // args[0] must be a JSONObject; the entries are filled from it before they are read.
            ConfigApplier.fillValues((JSONObject) args[0], this.attributes);
            Iterator it = this.attributes.iterator();
            while (it.hasNext()) {
                ConfigEntry configEntry = (ConfigEntry) it.next();
                // Because index is ignored, product entries with the same key overwrite each
                // other, and the last one in the list wins.
                if (configEntry.type.equals("product")) {
                    if (configEntry.key.equals("keyName")) {
                        product.setName(configEntry.value);
                    } else if (configEntry.key.equals("keyDesc")) {
                        product.setDescription(configEntry.value);
                    } else if (configEntry.key.equals("keyVariantType")) {
                        ((ProductVariantType) product.getVariantTypes().get(configEntry.childIndex)).setName(configEntry.value);
                    } else if (configEntry.key.equals("keyVariantInfo")) {
                        ((VariantInfo) ((ProductVariant) product.getVariants().get(configEntry.childIndex)).getVariantInfos().get(configEntry.subIndex)).setName(configEntry.value);
                    }
                }
            }
            this.callback.onResult(true, this.product);
            return;
        }
        this.callback.onResult(true, this.product);
    }
}
