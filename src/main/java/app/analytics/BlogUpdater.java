package app.analytics;

import androidx.annotation.Nullable;

import app.shop.core.model.BlogItem;
import app.res.config.ConfigEntry;
import app.startup.ResultCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Applies "blog" entries to blog items: keyName sets the name and keyDesc the description.
 */
public final class BlogUpdater implements ResultCallback {
    public final ArrayList attributes;
    public final List items;
    public final ResultCallback callback;

    public BlogUpdater(ArrayList arrayList, List list, ResultCallback resultCallback) {
        this.attributes = arrayList;
        this.items = list;
        this.callback = resultCallback;
    }

    @Override
    public void onResult(boolean z, @Nullable Object... objArr) {
        if (z) {
            // objArr[0] must be a JSONObject; the entries are filled from it before being read.
            ConfigApplier.fillValues((JSONObject) objArr[0], this.attributes);
            List list = this.items;
            Iterator it = this.attributes.iterator();
            while (it.hasNext()) {
                ConfigEntry configEntry = (ConfigEntry) it.next();
                if (configEntry.type.equals("blog")) {
                    // index must be within the list or get throws.
                    if (configEntry.key.equals("keyName")) {
                        String str = configEntry.value;
                        ((BlogItem) list.get(configEntry.index)).setName(str);
                    } else if (configEntry.key.equals("keyDesc")) {
                        String str2 = configEntry.value;
                        ((BlogItem) list.get(configEntry.index)).setDescription(str2);
                    }
                }
            }
            this.callback.onResult(true, this.items);
            return;
        }
        // Failure still reports true, with the items unchanged.
        this.callback.onResult(true, this.items);
    }
}
