// Stand-in for the storefront GraphQL client: response of a checkout (Checkout).
package b.y.a;

/** A checkout (Checkout), read from the storefront's answer. */
public class i0 extends GraphObject {
    /** The checkout's currency. */
    public c3 n() {
        return (c3) c("currencyCode");
    }

    /** The checkout's web pages, where the buyer can pay. */
    public String getWebUrl() {
        return (String) c("webUrl");
    }

    /** The chosen shipping rate, or null. */
    public ShippingRate v() {
        return (ShippingRate) c("shippingLine");
    }

    /** The selected page of line items. */
    @SuppressWarnings("unchecked")
    public Connection<w1> p() {
        return (Connection<w1>) c("lineItems");
    }

    /** The subtotal, before shipping and taxes. */
    public MoneyV2 w() {
        return (MoneyV2) c("subtotalPriceV2");
    }

    /** The total, with shipping and taxes. */
    public MoneyV2 x() {
        return (MoneyV2) c("totalPriceV2");
    }

    /** The taxes. */
    public MoneyV2 y() {
        return (MoneyV2) c("totalTaxV2");
    }
}
