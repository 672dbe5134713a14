/*
 * Callback contract for product data: loaded as a list, updated, or empty.
 */
package app.chat.adapter;

import app.shop.core.model.Product;

import java.util.ArrayList;
import java.util.List;

public interface ChatDataListener {
    void onLoaded(ArrayList<Product> products);

    void onUpdated(List<Product> items);

    void onEmpty();
}
