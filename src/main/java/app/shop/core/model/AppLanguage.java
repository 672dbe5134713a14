package app.shop.core.model;

import h.c.i0;

/**
 * A language the shop offers: its display name and its code.
 */
public class AppLanguage extends i0 {
    public String name;
    public String code;
    public Boolean isDefault;
}
