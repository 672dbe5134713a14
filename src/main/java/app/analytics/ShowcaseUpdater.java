/*
 * Applies fetched names to showcase sections and the product items inside them, then passes the
 * list to the next callback. Entries of type "showcase" pick a section by index: keyName renames
 * the section, while key "children" renames the child at childIndex. The callback gets true and
 * the same list whether or not the call succeeded.
 */
package app.analytics;

import androidx.annotation.Nullable;

import app.shop.core.model.ProductItem;
import app.shop.core.model.ShowcaseSection;
import app.res.config.ConfigEntry;
import app.startup.ResultCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class ShowcaseUpdater implements ResultCallback {
    public final ArrayList attributes;
    public final List items;
    public final ResultCallback callback;

    public ShowcaseUpdater(ArrayList attributes, List items, ResultCallback callback) {
        this.attributes = attributes;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            // args[0] must be a JSONObject; the entries are filled from it before the loop reads
            // their values.
            ConfigApplier.fillValues((JSONObject) args[0], this.attributes);
            Iterator it = this.attributes.iterator();
            while (it.hasNext()) {
                ConfigEntry configEntry = (ConfigEntry) it.next();
                // Other types and keys are skipped.
                if (configEntry.type.equals("showcase")) {
                    // index, and for children also childIndex, must be within range, or the get
                    // call throws.
                    if (configEntry.key.equals("keyName")) {
                        ((ShowcaseSection) items.get(configEntry.index)).setName(configEntry.value);
                    } else if (configEntry.key.equals("children")) {
                        ((ProductItem) ((ShowcaseSection) items.get(configEntry.index)).getChildren().get(configEntry.childIndex)).setName(configEntry.value);
                    }
                }
            }
            this.callback.onResult(true, this.items);
            return;
        }
        this.callback.onResult(true, this.items);
    }
}
