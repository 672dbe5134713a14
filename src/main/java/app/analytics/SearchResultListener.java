package app.analytics;

import java.util.ArrayList;

import app.shop.core.model.Product;

/**
 * Receives a page of search results: the products (null when the answer had none), the page
 * number as text, their count, whether they follow the products already shown (false for the
 * first page) and the filters the answer offers (a list of SearchFilter, or false when there are
 * none).
 */
public interface SearchResultListener {
    void onResults(ArrayList<Product> products, String page, int count, boolean append, Object filters);
}
