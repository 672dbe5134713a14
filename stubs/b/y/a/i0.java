// Stand-in for the storefront GraphQL client: response of a checkout (Checkout).
package b.y.a;

/** A checkout (Checkout), read from the storefront's answer. */
public class i0 extends GraphObject {
    /** The checkout's currency. */
    public c3 n() {
        return (c3) get("currencyCode");
    }

    /** The checkout's web pages, where the buyer can pay. */
    public String getWebUrl() {
        return (String) get("webUrl");
    }

    /** The chosen shipping rate, or null. */
    public ShippingRate v() {
        return (ShippingRate) get("shippingLine");
    }

    /** The selected page of line items. */
    @SuppressWarnings("unchecked")
    public Connection<w1> p() {
        return (Connection<w1>) get("lineItems");
    }

    /** The subtotal, before shipping and taxes. */
    public MoneyV2 w() {
        return (MoneyV2) get("subtotalPriceV2");
    }

    /** The total, with shipping and taxes. */
    public MoneyV2 x() {
        return (MoneyV2) get("totalPriceV2");
    }

    /** The taxes. */
    public MoneyV2 y() {
        return (MoneyV2) get("totalTaxV2");
    }
}
