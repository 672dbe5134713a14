package app.startup;

import b.y.a.l5;

import java.util.function.Consumer;

/**
 * The image fields selected with each collection of the collection list.
 */
public final class CollectionExtraFields implements Consumer<l5> {
    public static final CollectionExtraFields INSTANCE = new CollectionExtraFields();

    @Override
    public void accept(l5 image) {
        AppLoader.appendProductImageFields(image);
    }
}
