// Stand-in for the storefront GraphQL client: response of a checkout line item (CheckoutLineItem).
package b.y.a;

/** A checkout line item (CheckoutLineItem), read from the storefront's answer. */
public class s1 extends GraphObject {
    public Integer l() {
        return (Integer) get("quantity");
    }

    public String m() {
        return (String) get("title");
    }

    public ProductVariant n() {
        return (ProductVariant) get("variant");
    }
}
