// Stand-in for the Matomo analytics SDK (its server can't be had here): TrackHelper and its event,
// screen and order builders. Each builds its request on a copy of the base request and hands it
// to the tracker.
package o.c.a.g;

import java.math.BigDecimal;

import o.c.a.b_2;

public class f_2 {
    /** The base request every built request starts from. */
    public final o.c.a.c_2 a_4;

    public f_2(o.c.a.c_2 base) {
        this.a_4 = base != null ? base : new o.c.a.c_2();
    }

    /** Minor units as the request writes a price: 1999 becomes "19.99". */
    static String price(Integer minorUnits) {
        return minorUnits == null ? null : BigDecimal.valueOf(minorUnits, 2).toPlainString();
    }

    /** An event: category and action, with an optional name (d) and value (e). */
    public static class c_2 {
        private final f_2 helper;
        private final String category;
        private final String action;
        public String d;
        public Float e;

        public c_2(f_2 helper, String category, String action) {
            this.helper = helper;
            this.category = category;
            this.action = action;
        }

        /** Sends the event with the tracker. */
        public void b(o.c.a.d tracker) {
            tracker.track(new o.c.a.c_2(helper.a_4)
                    .c(b_2.EVENT_CATEGORY, category)
                    .c(b_2.EVENT_ACTION, action)
                    .c(b_2.EVENT_NAME, d)
                    .c(b_2.EVENT_VALUE, e == null ? null : String.valueOf(e)));
        }
    }

    /** A screen view: its path, with an optional title (e). */
    public static class e_2 {
        private final f_2 helper;
        private final String path;
        public String e;

        public e_2(f_2 helper, String path) {
            this.helper = helper;
            this.path = path;
        }

        /** Sends the screen view with the tracker. */
        public void b(o.c.a.d tracker) {
            tracker.track(new o.c.a.c_2(helper.a_4)
                    .c(b_2.URL_PATH, path)
                    .c(b_2.ACTION_NAME, e));
        }
    }

    /**
     * An ecommerce order: id and grand total, then items (d), discount (e), shipping (f), tax (g)
     * and subtotal (h); amounts in minor units.
     */
    public static class d {
        private final f_2 helper;
        private final String orderId;
        private final int grandTotal;
        public o.c.a.g.e_2 d;
        public Integer e;
        public Integer f;
        public Integer g;
        public Integer h;

        public d(f_2 helper, String orderId, int grandTotal) {
            this.helper = helper;
            this.orderId = orderId;
            this.grandTotal = grandTotal;
        }

        /** Sends the order with the tracker. */
        public void b(o.c.a.d tracker) {
            tracker.track(new o.c.a.c_2(helper.a_4)
                    .c(b_2.ORDER_ID, orderId)
                    .c(b_2.REVENUE, price(grandTotal))
                    .c(b_2.ECOMMERCE_ITEMS, d == null ? null : d.toJson())
                    .c(b_2.DISCOUNT, price(e))
                    .c(b_2.SHIPPING, price(f))
                    .c(b_2.TAX, price(g))
                    .c(b_2.SUBTOTAL, price(h)));
        }
    }
}
