package app.analytics;

import app.res.PageEvent;

/**
 * Receives a single PageEvent; no success flag is passed.
 */
public interface PageEventCallback {
    void onResult(PageEvent pageEvent);
}
