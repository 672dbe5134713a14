package app.shop.core.model.event;

/**
 * Posted on the EventBus after the customer has signed out.
 */
public class SignOutEvent {
}
