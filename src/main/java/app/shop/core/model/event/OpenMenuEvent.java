package app.shop.core.model.event;

/**
 * Posted on the EventBus to open the drawer menu.
 */
public class OpenMenuEvent {
}
