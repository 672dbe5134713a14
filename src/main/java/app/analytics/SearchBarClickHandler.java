package app.analytics;

import android.view.View;

import app.shop.core.model.ShowcaseSection;

/**
 * Click on the showcase search bar: opens the search screen, whose search field takes the bar's
 * corner type (TYPE1 square, TYPE2 rounded, otherwise ellipse).
 */
public class SearchBarClickHandler implements View.OnClickListener {
    public final ShowcaseBuilder builder;
    public final ShowcaseSection section;

    public SearchBarClickHandler(ShowcaseBuilder builder, ShowcaseSection section) {
        this.builder = builder;
        this.section = section;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openSearchFilter(builder.activity, section.getSearchBarType(), null, null, null);
    }
}
