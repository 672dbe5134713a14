package app.shop.core.model;

/**
 * A line of the basket, by the product it holds: the cart's variant and quantity.
 */
public class BasketItem {
    public String productId;
    public String variantId;
    public int quantity;
    public ProductVariant variant;

    public String getProductId() {
        return productId;
    }
}
