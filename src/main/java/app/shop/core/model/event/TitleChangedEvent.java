package app.shop.core.model.event;

/**
 * Posted on the EventBus to change the main screen's toolbar title.
 */
public class TitleChangedEvent {
    public final String title;

    public TitleChangedEvent(String title) {
        this.title = title;
    }
}
