package app.shop.core.model;

/**
 * One analytics event as the trackers send it: action, category, name (the label) and an optional
 * value; platform and data go with the backend's app events. The trackers reuse one instance, so
 * each sender sets every field it needs. The enum constants' names are the strings sent.
 */
public class AnalyticsEvent {
    public String action;
    public String category;
    public String name;
    public Float value;
    public String platform;
    public Object data;

    public enum EventAction {
        ADDRESS_CREATED, ADDRESS_DELETED, ADDRESS_EDITED, ADD_BASKET, CATEGORY_VIEW,
        CHAT_REQUEST_FROM_MENU, CHAT_REQUEST_FROM_PRODUCT, CHECKOUT_GUEST, CHECKOUT_TYPE,
        FAVORI_PRODUCT_VIEW, FAVOURITE, LOGIN, OFFLINE_OPENED, ORDER_CREATED, ORDER_SHIPMENT_TRACKED,
        PHONE_CALL, PRODUCT_VIEW, PUSH_NOTIFICATION_OPENED, RECENT_PRODUCT_VIEW, REMOVE_BASKET,
        SEARCH_EVENT, SHARE, SIGNUP, SHOWCASE_ITEM_VIEW
    }

    public enum EventCategory {
        APPLICATION, BASKET, CATEGORY, CHAT, CHECKOUT, CONTACT, FAVORITE, NOTIFICATION, ORDER, PRODUCT,
        QUICK_ACTION, RECENT, SHOWCASE
    }

    /** Actions sent from the screens; each name is the same string as in EventAction where both have it. */
    public enum Action {
        FAVOURITE, MENU_ITEM_VIEW, NOTIFY_ME_CLICKED, SHARE, SIGNOUT, UNFAVOURITE
    }

    /** Categories sent from the screens; the names match EventCategory's. */
    public enum Category {
        APPLICATION, MENU, PRODUCT
    }

    /** Names of the app events reported to the backend. */
    public enum EventName {
        APP_OPEN, PUSH_NOTIFICATION_OPENED
    }

    /** Fills this event as a product view of the named product. */
    public void setProductView(String productName) {
        action = EventAction.PRODUCT_VIEW.toString();
        category = EventCategory.PRODUCT.toString();
        name = productName;
        value = null;
    }

    /** Same as setProductView: the tracker passes the product's name. */
    public void initFromString(String productName) {
        setProductView(productName);
    }

    /** Clears every field before the event is filled again. */
    public void reset() {
        action = null;
        category = null;
        name = null;
        value = null;
        platform = null;
        data = null;
    }
}
