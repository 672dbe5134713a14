/*
 * Applies translations from a response to a menu list and hands that list to the callback.
 * ConfigApplier.fillValues first receives the response and the ConfigEntry list; then each entry
 * whose section is "menu" is routed by its field to an item name, a category title or a child
 * name.
 */
package app.analytics;

import androidx.annotation.Nullable;

import app.shop.core.model.MenuCategory;
import app.shop.core.model.MenuItem;
import app.res.config.ConfigEntry;
import app.startup.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * attributes holds ConfigEntry records. The items list is translated in place, and that same
 * list is passed on.
 */
public final class MenuUpdateHandler implements ResultCallback {
    public final ArrayList attributes;
    public final List items;
    public final ResultCallback callback;

    public MenuUpdateHandler(
            ArrayList attributes,
            List items,
            ResultCallback callback
    ) {
        this.attributes = attributes;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            JSONObject data = (JSONObject) args[0];
            ConfigApplier.fillValues(data, attributes);

            for (ConfigEntry config : (ArrayList<ConfigEntry>)attributes) {
                // Entries in other sections, and fields other than the three below, are ignored;
                // index picks the item and subIndex the category or child, e.g. index 2, subIndex
                // 0, field children renames the first child of items[2].
                if (config.section.equals("menu")) {
                    if (config.field.equals("keyName")) {
                        ((MenuItem) items.get(config.index)).setName(config.translation);
                    } else if (config.field.equals("categoryRelation")) {
                        ((MenuCategory) ((MenuItem) items.get(config.index)).getCategories().get(config.subIndex)).setTitle(config.translation);
                    } else if (config.field.equals("children")) {
                        ((MenuItem) ((MenuItem) items.get(config.index)).getChildren().get(config.subIndex)).setName(config.translation);
                    }
                }
            }

            callback.onResult(true, items);
        } else {
            callback.onResult(true, items);
        }

    }
}
