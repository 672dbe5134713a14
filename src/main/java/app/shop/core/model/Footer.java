package app.shop.core.model;

import h.c.i0;

/**
 * The footer content of the shop. Stored by the start-up load and cleared with each new app config.
 */
public class Footer extends i0 {
}
