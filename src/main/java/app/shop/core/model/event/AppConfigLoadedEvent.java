package app.shop.core.model.event;

/**
 * Posted on the EventBus when the start-up load has stored a new app config.
 */
public class AppConfigLoadedEvent {
}
