package app.shop.core.model;

import java.util.ArrayList;

import app.model.filter.SearchFilter;

/**
 * The filters a search answer offers.
 */
public class SearchFilterResult {
    public ArrayList<SearchFilter> filters;

    public ArrayList<SearchFilter> getFilters() {
        return filters;
    }
}
