package app.shop.core.model;

/**
 * A line of the basket, by the product it holds.
 */
public class BasketItem {
    public String productId;

    public String getProductId() {
        return productId;
    }
}
