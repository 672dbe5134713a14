package app.listeners;

import app.analytics.ObjectCallback;

/**
 * Runs the callback with the "YES" answer.
 */
public final class YesAnswerRunnable implements Runnable {
    public final ObjectCallback callback;

    @Override
    public final void run() {
        this.callback.onResult("YES");
    }

    public YesAnswerRunnable(ObjectCallback callback) {
        this.callback = callback;
    }
}
