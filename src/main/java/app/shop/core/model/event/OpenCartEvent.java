package app.shop.core.model.event;

/**
 * Posted on the EventBus to open the basket.
 */
public class OpenCartEvent {
}
