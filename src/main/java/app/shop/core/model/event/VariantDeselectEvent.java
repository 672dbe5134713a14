package app.shop.core.model.event;

/**
 * Posted on the EventBus when the selected variant of a product is cleared.
 */
public class VariantDeselectEvent {
}
