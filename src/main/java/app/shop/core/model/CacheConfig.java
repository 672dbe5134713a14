package app.shop.core.model;

import h.c.f0;
import h.c.i0;

/**
 * The store numbers whose local cache must be cleared.
 */
public class CacheConfig extends i0 {
    public f0<RealmString> versions;
}
