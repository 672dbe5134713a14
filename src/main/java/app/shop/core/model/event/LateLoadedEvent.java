package app.shop.core.model.event;

/**
 * Posted on the EventBus when the second showcase pass and its follow-up loads have finished.
 */
public class LateLoadedEvent {
}
