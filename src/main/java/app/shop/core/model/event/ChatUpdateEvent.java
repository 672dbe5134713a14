package app.shop.core.model.event;

/**
 * Posted on the EventBus when the chat list changed; type tells how ("update", "response").
 */
public class ChatUpdateEvent {
    public final String type;

    public ChatUpdateEvent(String type) {
        this.type = type;
    }
}
