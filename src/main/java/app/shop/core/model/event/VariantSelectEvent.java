package app.shop.core.model.event;

import app.shop.core.model.ProductVariant;

/**
 * Posted on the EventBus when a variant of the shown product is chosen.
 */
public class VariantSelectEvent {
    public final ProductVariant variant;

    public VariantSelectEvent(ProductVariant variant) {
        this.variant = variant;
    }
}
