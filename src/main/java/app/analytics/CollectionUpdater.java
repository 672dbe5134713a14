/*
 * Applies fetched names to a list of categories and passes the list to the next callback. On
 * success, only entries of type "collection" with key "keyName" change anything, renaming the
 * category at their index. The callback gets true and the same list in every case.
 */
package app.analytics;

import androidx.annotation.Nullable;

import app.shop.core.model.Category;
import app.res.config.ConfigEntry;
import app.startup.ResultCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class CollectionUpdater implements ResultCallback {
    public final ArrayList attributes;
    public final List items;
    public final ResultCallback callback;

    public CollectionUpdater(ArrayList attributes, List items, ResultCallback callback) {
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
                // Both type and key must match, and other entries are skipped; the index must lie
                // within items, or get throws.
                if (configEntry.type.equals("collection") && configEntry.key.equals("keyName")) {
                    ((Category) items.get(configEntry.index)).setName(configEntry.value);
                }
            }
            this.callback.onResult(true, this.items);
            return;
        }
        this.callback.onResult(true, this.items);
    }
}
