package app.shop.core.model;

import h.c.i0;

/**
 * A slider of the home screen. Stored by the start-up load and cleared with each new app config.
 */
public class Slider extends i0 {
}
