package app.shop.core.model;

import h.c.i0;

/**
 * One setting of an integration: its key and its value as text (JSON for lists and maps).
 */
public class IntegrationProperty extends i0 {
    public String key;
    public String value;
}
