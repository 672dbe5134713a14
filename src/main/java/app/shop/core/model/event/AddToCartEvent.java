package app.shop.core.model.event;

/**
 * Posted on the EventBus when a product can't go straight into the cart (a variant must be chosen
 * first, or it is not for sale): the screen showing the product at position takes it from there.
 */
public class AddToCartEvent {
    public final String productId;
    public final int position;
    public final String[] args;

    public AddToCartEvent(String productId, int position, String[] args) {
        this.productId = productId;
        this.position = position;
        this.args = args;
    }
}
