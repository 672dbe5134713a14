package app.shop.core.util;

import app.shop.core.model.Menu;
import app.startup.ResultCallback;

import h.c.a0;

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
        a0 realm = a0.n0();
        try {
            realm.d();
            for (Menu menu : menus) {
                realm.k0(menu);
            }
            realm.I();
        } catch (Exception e) {
            if (realm.X()) {
                realm.k();
            }
            callback.onResult(false);
            return;
        }
        callback.onResult(true, menus);
    }
}
