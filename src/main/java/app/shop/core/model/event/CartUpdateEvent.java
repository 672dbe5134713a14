package app.shop.core.model.event;

/**
 * Posted on the EventBus when a new line is added to the cart.
 */
public class CartUpdateEvent {
}
