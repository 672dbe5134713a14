package app.shop.core.model;

import h.c.i0;

/**
 * A vendor of the shop's products. Stored by the start-up load and cleared with each new app config.
 */
public class Vendor extends i0 {
}
