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

/**
 * Applies "product" entries to products in the list: name, description, variant type names and
 * variant info names.
 */
public final class ProductUpdater implements ResultCallback {
    public final ArrayList attributes;
    public final List items;
    public final ResultCallback callback;

    public ProductUpdater(ArrayList arrayList, List list, ResultCallback resultCallback) {
        this.attributes = arrayList;
        this.items = list;
        this.callback = resultCallback;
    }

    @Override
    public void onResult(boolean z, @Nullable Object... objArr) {
        if (z) {
            // objArr[0] must be a JSONObject; the entries are filled from it before the loop reads
            // them.
            ConfigApplier.fillValues((JSONObject) objArr[0], this.attributes);
            List list = this.items;
            Iterator it = this.attributes.iterator();
            while (it.hasNext()) {
                ConfigEntry configEntry = (ConfigEntry) it.next();
                if (configEntry.type.equals("product")) {
                    if (configEntry.key.equals("keyName")) {
                        String str = configEntry.value;
                        ((Product) list.get(configEntry.index)).setName(str);
                    } else if (configEntry.key.equals("keyDesc")) {
                        String str2 = configEntry.value;
                        ((Product) list.get(configEntry.index)).setDescription(str2);
                    } else if (configEntry.key.equals("keyVariantType")) {
                        String str3 = configEntry.value;
                        ((ProductVariantType) ((Product) list.get(configEntry.index)).getVariantTypes().get(configEntry.childIndex)).setName(str3);
                    } else if (configEntry.key.equals("keyVariantInfo")) {
                        String str4 = configEntry.value;
                        ((VariantInfo) ((ProductVariant) ((Product) list.get(configEntry.index)).getVariants().get(configEntry.childIndex)).getVariantInfos().get(configEntry.subIndex)).setName(str4);
                    }
                }
            }
            this.callback.onResult(true, this.items);
            return;
        }
        // Failure still reports true, with the list unchanged.
        this.callback.onResult(true, this.items);
    }
}
