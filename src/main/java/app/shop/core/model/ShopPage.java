package app.shop.core.model;

import h.c.i0;

/**
 * A content page of the shop. Stored by the start-up load and cleared with each new app config.
 */
public class ShopPage extends i0 {
}
