/*
 * Callback with one method that receives a page event.
 */
package app.analytics;

import app.shop.core.model.event.PageEvent;

public interface PageEventCallback {
    void onResult(PageEvent pageEvent);
}
