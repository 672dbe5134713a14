// Stand-in for the storefront GraphQL client: response of a checkout line item (CheckoutLineItem).
package b.y.a;

/** A checkout line item (CheckoutLineItem), read from the storefront's answer. */
public class s1 extends GraphObject {
    public Integer l() {
        return (Integer) c("quantity");
    }

    public String m() {
        return (String) c("title");
    }

    public ProductVariant n() {
        return (ProductVariant) c("variant");
    }
}
