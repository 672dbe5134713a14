package app.shop.core.model;

import io.realm.RealmObject;

/**
 * A message sent with the app config. type is its display type ("ONCE" or "ALWAYS"); read tells
 * whether it was shown already and is kept across reloads.
 */
public class AppMessage extends RealmObject implements AlertInfo {
    public String id;
    public String count;
    public String text;
    public String type;
    public boolean read;

    public boolean isRead() {
        return read;
    }

    @Override
    public String getDisplayType() {
        return type;
    }

    @Override
    public String getMessage() {
        return text;
    }

    @Override
    public boolean isShown() {
        return read;
    }

    @Override
    public void setShown(boolean shown) {
        read = shown;
    }
}
