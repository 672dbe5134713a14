/*
 * Click listener bound to one product in a ShowcaseBuilder.GridAdapter; each click passes that
 * adapter's builder and the stored product to ShowcaseBuilder.onItemClicked.
 */
package app.analytics;

import app.shop.core.model.ProductItem;

public class GridItemClickHandler implements android.view.View.OnClickListener {
    public final ShowcaseBuilder.GridAdapter owner;
    public final ProductItem item;

    public GridItemClickHandler(ShowcaseBuilder.GridAdapter owner, ProductItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(android.view.View v) {
        ShowcaseBuilder.onItemClicked(owner.builder, item);
    }
}
