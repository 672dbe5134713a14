package app.shop.core.model;

import io.realm.RealmModel;

/**
 * A message from the app config as the main screen shows it as an alert: "ONCE" alerts until they
 * were shown, "ALWAYS" alerts on every start. The stored AppMessage implements it.
 */
public interface AlertInfo extends RealmModel {
    String getDisplayType();

    String getMessage();

    boolean isShown();

    void setShown(boolean shown);
}
