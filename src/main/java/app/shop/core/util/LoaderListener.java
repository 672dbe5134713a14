package app.shop.core.util;

import app.analytics.AnswerCallback;
import app.startup.AppLoader;

/**
 * The screen that runs the start-up load (the launcher) hears from AppLoader through this.
 */
public interface LoaderListener {
    void onLoadingStarted();

    /**
     * Loading failed; the screen asks the user, and the answer "YES" passed to answer loads again.
     */
    void onError(AppLoader loader, Exception e, int code, AnswerCallback answer);

    /**
     * Everything is loaded; the answer "OK" passed to answer goes on to the home screen.
     */
    void onReady(AnswerCallback answer);

    /** This app version is no longer served: the user was sent to update it. */
    void onUpdateRequired();
}
