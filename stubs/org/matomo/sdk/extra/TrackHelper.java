// Stand-in for the Matomo analytics SDK (its server can't be had here): TrackHelper and its event,
// screen and order builders. Each builds its request on a copy of the base request and hands it
// to the tracker.
package org.matomo.sdk.extra;

import java.math.BigDecimal;

import org.matomo.sdk.QueryParams;
import org.matomo.sdk.TrackMe;
import org.matomo.sdk.Tracker;

public class TrackHelper {
    /** The base request every built request starts from. */
    public final TrackMe baseTrackMe;

    public TrackHelper(TrackMe base) {
        this.baseTrackMe = base != null ? base : new TrackMe();
    }

    /** Minor units as the request writes a price: 1999 becomes "19.99". */
    static String price(Integer minorUnits) {
        return minorUnits == null ? null : BigDecimal.valueOf(minorUnits, 2).toPlainString();
    }

    /** An event: category and action, with an optional name and value. */
    public static class EventBuilder {
        private final TrackHelper helper;
        private final String category;
        private final String action;
        public String name;
        public Float value;

        public EventBuilder(TrackHelper helper, String category, String action) {
            this.helper = helper;
            this.category = category;
            this.action = action;
        }

        /** Sends the event with the tracker. */
        public void with(Tracker tracker) {
            tracker.track(new TrackMe(helper.baseTrackMe)
                    .set(QueryParams.EVENT_CATEGORY, category)
                    .set(QueryParams.EVENT_ACTION, action)
                    .set(QueryParams.EVENT_NAME, name)
                    .set(QueryParams.EVENT_VALUE, value == null ? null : String.valueOf(value)));
        }
    }

    /** A screen view: its path, with an optional title. */
    public static class Screen {
        private final TrackHelper helper;
        private final String path;
        public String title;

        public Screen(TrackHelper helper, String path) {
            this.helper = helper;
            this.path = path;
        }

        /** Sends the screen view with the tracker. */
        public void with(Tracker tracker) {
            tracker.track(new TrackMe(helper.baseTrackMe)
                    .set(QueryParams.URL_PATH, path)
                    .set(QueryParams.ACTION_NAME, title));
        }
    }

    /**
     * An ecommerce order: id and grand total, then items, discount, shipping, tax and subtotal;
     * amounts in minor units.
     */
    public static class Order {
        private final TrackHelper helper;
        private final String orderId;
        private final int grandTotal;
        public EcommerceItems ecommerceItems;
        public Integer discount;
        public Integer shipping;
        public Integer tax;
        public Integer subTotal;

        public Order(TrackHelper helper, String orderId, int grandTotal) {
            this.helper = helper;
            this.orderId = orderId;
            this.grandTotal = grandTotal;
        }

        /** Sends the order with the tracker. */
        public void with(Tracker tracker) {
            tracker.track(new TrackMe(helper.baseTrackMe)
                    .set(QueryParams.ORDER_ID, orderId)
                    .set(QueryParams.REVENUE, price(grandTotal))
                    .set(QueryParams.ECOMMERCE_ITEMS, ecommerceItems == null ? null : ecommerceItems.toJson())
                    .set(QueryParams.DISCOUNT, price(discount))
                    .set(QueryParams.SHIPPING, price(shipping))
                    .set(QueryParams.TAX, price(tax))
                    .set(QueryParams.SUBTOTAL, price(subTotal)));
        }
    }
}
