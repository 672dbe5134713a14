package app.shop.core.model;

import io.realm.RealmObject;

/**
 * A vendor of the shop's products. Stored by the start-up load and cleared with each new app config.
 */
public class Vendor extends RealmObject {
}
