package app.shop.core.model.event;

/**
 * Posted on the EventBus when the drawer menu has been rebuilt.
 */
public class MenuUpdatedEvent {
}
