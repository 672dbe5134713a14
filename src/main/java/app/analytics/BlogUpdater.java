/*
 * Applies fetched text values to a list of blog items and then passes the list to the next
 * callback. On success, each entry of type "blog" writes its value as the name or description of
 * the item at its index; other types and keys are skipped. The callback receives true and the same
 * list in both branches, changed or not.
 */
package app.analytics;

import androidx.annotation.Nullable;

import app.shop.core.model.BlogItem;
import app.res.config.ConfigEntry;
import app.startup.ResultCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class BlogUpdater implements ResultCallback {
    public final ArrayList attributes;
    public final List items;
    public final ResultCallback callback;

    public BlogUpdater(ArrayList attributes, List items, ResultCallback callback) {
        this.attributes = attributes;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            // args[0] must be a JSONObject; the entries are filled from it before being read.
            ConfigApplier.fillValues((JSONObject) args[0], this.attributes);
            Iterator it = this.attributes.iterator();
            while (it.hasNext()) {
                ConfigEntry configEntry = (ConfigEntry) it.next();
                if (configEntry.type.equals("blog")) {
                    // An entry's index must lie within items, or get throws
                    // IndexOutOfBoundsException.
                    if (configEntry.key.equals("keyName")) {
                        ((BlogItem) items.get(configEntry.index)).setName(configEntry.value);
                    } else if (configEntry.key.equals("keyDesc")) {
                        ((BlogItem) items.get(configEntry.index)).setDescription(configEntry.value);
                    }
                }
            }
            this.callback.onResult(true, this.items);
            return;
        }
        this.callback.onResult(true, this.items);
    }
}
