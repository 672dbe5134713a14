package app.shop.core.model.event;

/**
 * Posted on the EventBus when the web checkout reaches a step, e.g. "shipping".
 */
public class CheckoutStepEvent {
    public final String step;

    public CheckoutStepEvent(String step) {
        this.step = step;
    }
}
