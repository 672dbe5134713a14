package app.shop.core.model.event;

/**
 * Posted on the EventBus when a checkout step is done; data carries the step's result (for
 * "payment" the card vault token).
 */
public class CheckoutEvent {
    public final String step;
    public Object data;

    public CheckoutEvent(String step) {
        this.step = step;
    }
}
