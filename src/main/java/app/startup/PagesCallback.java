package app.startup;

/**
 * Told when the shop pages of the menu are stored.
 */
public interface PagesCallback extends ResultCallback {
}
