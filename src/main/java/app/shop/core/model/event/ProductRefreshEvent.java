package app.shop.core.model.event;

/**
 * Posted on the EventBus when the shown product must be read again from the store.
 */
public class ProductRefreshEvent {
}
