/*
 * Click listener bound to one product in a ShowcaseBuilder.CircleAdapter; each click passes that
 * adapter's builder and the stored product to ShowcaseBuilder.onItemClicked.
 */
package app.analytics;

import app.shop.core.model.ProductItem;

public class CircleItemClickHandler implements android.view.View.OnClickListener {
    public final ShowcaseBuilder.CircleAdapter owner;
    public final ProductItem item;

    public CircleItemClickHandler(ShowcaseBuilder.CircleAdapter owner, ProductItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(android.view.View v) {
        ShowcaseBuilder.onItemClicked(owner.builder, item);
    }
}
