/*
 * Writes all menus to Realm in one transaction, so either every entry is stored or none is, then
 * reports to the callback: false alone on failure, true with the same list on success.
 */
package app.shop.core.util;

import app.shop.core.model.Menu;
import app.startup.ResultCallback;

import io.realm.Realm;

import java.util.List;

/**
 * Stores the menu entries of the app config (with their children), then reports to the callback
 * with the list.
 */
public class MenuSaveTask implements Runnable {
    public final List<Menu> menus;
    public final ResultCallback callback;

    public MenuSaveTask(List<Menu> menus, ResultCallback callback) {
        this.menus = menus;
        this.callback = callback;
    }

    @Override
    public void run() {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            for (Menu menu : menus) {
                realm.insertOrUpdate(menu);
            }
            realm.commitTransaction();
        } catch (Exception e) {
            // Cancels only an open transaction, since the failure may come from beginTransaction
            // itself.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            callback.onResult(false);
            return;
        }
        callback.onResult(true, menus);
    }
}
