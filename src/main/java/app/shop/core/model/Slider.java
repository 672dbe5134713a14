package app.shop.core.model;

import io.realm.RealmObject;

/**
 * A slider of the home screen. Stored by the start-up load and cleared with each new app config.
 */
public class Slider extends RealmObject {
}
