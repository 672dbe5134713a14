package app.shop.core.model.event;

/**
 * Posted on the EventBus when the main screen must rebuild its content, e.g. after a currency change.
 */
public class RefreshMainEvent {
}
