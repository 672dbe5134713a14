package app.shop.core.model.event;

import app.shop.core.model.MenuItem;

/**
 * Posted on the EventBus to open a drawer menu entry from elsewhere.
 */
public class MenuItemSelectedEvent {
    public final MenuItem menuItem;

    public MenuItemSelectedEvent(MenuItem menuItem) {
        this.menuItem = menuItem;
    }
}
