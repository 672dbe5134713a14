package app.shop.core.model;

/**
 * A fixed row of the drawer menu that isn't part of the shop's menu, e.g. "LOGOUT_MENU".
 */
public class StaticMenuItem {
    public String type;
}
