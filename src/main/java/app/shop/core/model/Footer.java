package app.shop.core.model;

import io.realm.RealmObject;

/**
 * The footer content of the shop. Stored by the start-up load and cleared with each new app config.
 */
public class Footer extends RealmObject {
}
