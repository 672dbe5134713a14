package app.listeners;

import app.analytics.ObjectCallback;

/**
 * When run, passes the answer "YES" to the callback.
 */
public final class RetryAnswerRunnable implements Runnable {
    public final ObjectCallback callback;

    public RetryAnswerRunnable(final ObjectCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.onResult("YES");
    }

}
