package app.shop.core.model.event;

/**
 * Posted on the EventBus when a drawer menu entry has changed.
 */
public class MenuItemUpdateEvent {
}
