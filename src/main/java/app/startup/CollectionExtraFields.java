package app.startup;

import com.shopify.buy3.Storefront;

import java.util.function.Consumer;

/**
 * The image fields selected with each collection of the collection list.
 */
public final class CollectionExtraFields implements Consumer<Storefront.ImageQuery> {
    public static final CollectionExtraFields INSTANCE = new CollectionExtraFields();

    @Override
    public void accept(Storefront.ImageQuery image) {
        AppLoader.appendProductImageFields(image);
    }
}
