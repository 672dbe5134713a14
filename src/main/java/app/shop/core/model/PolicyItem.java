package app.shop.core.model;

import h.c.i0;

/**
 * A shop policy sent with the app config: its title and its text.
 */
public class PolicyItem extends i0 {
    public String title;
    public String content;
}
