package app.shop.core.model.event;

/**
 * Posted on the EventBus when the web checkout reaches its thank-you page.
 */
public class CheckoutCompleteEvent {
}
