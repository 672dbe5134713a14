package app.shop.core.model.event;

/**
 * Posted on the EventBus when a category is opened; the main screen shows its title in the
 * toolbar unless keepTitle is set.
 */
public class CategorySelectedEvent {
    public final String title;
    public boolean keepTitle;

    public CategorySelectedEvent(String title) {
        this.title = title;
    }
}
