package app.shop.core.model;

import io.realm.RealmObject;

/**
 * One setting of an integration: its key and its value as text (JSON for lists and maps).
 */
public class IntegrationProperty extends RealmObject {
    public String key;
    public String value;
}
