package app.analytics;

import android.view.View;

import app.shop.core.model.ProductItem;
import app.shop.core.model.ShowcaseSection;

/**
 * Click on one stacked banner of a SHOWCASE_BANNER, SHOWCASE_LOYALTY or SHOWCASE_DISCOUNT
 * section: the banner's item goes to ShowcaseBuilder.onItemClicked like every other item click.
 */
public class BannerClickHandler implements View.OnClickListener {
    public final ShowcaseBuilder builder;
    public final ShowcaseSection section;
    public final ProductItem item;

    public BannerClickHandler(ShowcaseBuilder builder, ShowcaseSection section, ProductItem item) {
        this.builder = builder;
        this.section = section;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ShowcaseBuilder.onItemClicked(builder, item);
    }
}
