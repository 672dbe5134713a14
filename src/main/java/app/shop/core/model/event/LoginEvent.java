package app.shop.core.model.event;

/**
 * Posted on the EventBus after a login; menuItemId names the drawer entry that asked for it, or is
 * null.
 */
public class LoginEvent {
    public final String menuItemId;

    public LoginEvent(String menuItemId) {
        this.menuItemId = menuItemId;
    }
}
