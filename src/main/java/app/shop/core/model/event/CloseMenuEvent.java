package app.shop.core.model.event;

/**
 * Posted on the EventBus to close the drawer menu.
 */
public class CloseMenuEvent {
}
