/*
 * Applies fetched texts to a list of products and their variants, then passes the list to the next
 * callback. Each entry of type "product" picks a product by index. keyName and keyDesc set its
 * name and description, keyVariantType renames the variant type at childIndex, and keyVariantInfo
 * renames the info at subIndex inside the variant at childIndex. The callback gets true and the
 * same list either way.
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
import java.util.List;

import org.json.JSONObject;

public final class ProductUpdater implements ResultCallback {
    public final ArrayList attributes;
    public final List items;
    public final ResultCallback callback;

    public ProductUpdater(ArrayList attributes, List items, ResultCallback callback) {
        this.attributes = attributes;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            // args[0] must be a JSONObject; the entries are filled from it before the loop reads
            // them.
            ConfigApplier.fillValues((JSONObject) args[0], this.attributes);
            Iterator it = this.attributes.iterator();
            while (it.hasNext()) {
                ConfigEntry configEntry = (ConfigEntry) it.next();
                // Entries of other types and unknown keys change nothing.
                if (configEntry.type.equals("product")) {
                    // Example: an entry with index 2, childIndex 1, subIndex 0 and key
                    // keyVariantInfo renames the first info of the second variant of the third
                    // product.
                    if (configEntry.key.equals("keyName")) {
                        ((Product) items.get(configEntry.index)).setName(configEntry.value);
                    } else if (configEntry.key.equals("keyDesc")) {
                        ((Product) items.get(configEntry.index)).setDescription(configEntry.value);
                    } else if (configEntry.key.equals("keyVariantType")) {
                        ((ProductVariantType) ((Product) items.get(configEntry.index)).getVariantTypes().get(configEntry.childIndex)).setName(configEntry.value);
                    } else if (configEntry.key.equals("keyVariantInfo")) {
                        ((VariantInfo) ((ProductVariant) ((Product) items.get(configEntry.index)).getVariants().get(configEntry.childIndex)).getVariantInfos().get(configEntry.subIndex)).setName(configEntry.value);
                    }
                }
            }
            this.callback.onResult(true, this.items);
            return;
        }
        this.callback.onResult(true, this.items);
    }
}
