package app.shop.core.model;

import h.c.f0;
import h.c.i0;

/**
 * The store numbers that must update before starting, with the update link and its message.
 */
public class ForceUpdateConfig extends i0 {
    public f0<RealmString> storeNumbers;
    public String link;
    public String message;
}
