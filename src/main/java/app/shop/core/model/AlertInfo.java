package app.shop.core.model;

import h.c.g0;

/**
 * A message from the app config as the main screen shows it as an alert: "ONCE" alerts until they
 * were shown, "ALWAYS" alerts on every start. The stored AppMessage implements it.
 */
public interface AlertInfo extends g0 {
    String getDisplayType();

    String getMessage();

    boolean isShown();

    void setShown(boolean shown);
}
