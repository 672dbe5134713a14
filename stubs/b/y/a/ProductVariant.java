// Stand-in for the storefront GraphQL client: response of a product variant (ProductVariant).
package b.y.a;

/** A product variant (ProductVariant), read from the storefront's answer. */
public class ProductVariant extends GraphObject {
    /** The variant's price. */
    public MoneyV2 p() {
        return (MoneyV2) get("priceV2");
    }
}
