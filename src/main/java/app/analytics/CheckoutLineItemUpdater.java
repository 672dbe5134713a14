package app.analytics;

import androidx.annotation.Nullable;

import app.res.config.ConfigEntry;
import app.startup.ResultCallback;
import b.y.a.s1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Writes "checkoutLineItem" values under "title": keyName on the line item itself, keyVariantType
 * on what its n() returns.
 */
public final class CheckoutLineItemUpdater implements ResultCallback {
    public final ArrayList attributes;
    public final List items;
    public final ResultCallback callback;

    public CheckoutLineItemUpdater(ArrayList arrayList, List list, ResultCallback resultCallback) {
        this.attributes = arrayList;
        this.items = list;
        this.callback = resultCallback;
    }

    @Override
    public void onResult(boolean z, @Nullable Object... objArr) {
        if (z) {
            // objArr[0] must be a JSONObject; the entries are filled from it first.
            ConfigApplier.fillValues((JSONObject) objArr[0], this.attributes);
            List list = this.items;
            Iterator it = this.attributes.iterator();
            while (it.hasNext()) {
                ConfigEntry configEntry = (ConfigEntry) it.next();
                if (configEntry.type.equals("checkoutLineItem")) {
                    if (configEntry.key.equals("keyName")) {
                        String str = configEntry.value;
                        // index must be within the list; childIndex is not used for these entries.
                        b.y.b.a.a response = (s1) list.get(configEntry.index);
                        response.b_4.put(response.e("title"), str);
                    } else if (configEntry.key.equals("keyVariantType")) {
                        String str2 = configEntry.value;
                        b.y.b.a.a response = ((s1) list.get(configEntry.index)).n();
                        response.b_4.put(response.e("title"), str2);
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
