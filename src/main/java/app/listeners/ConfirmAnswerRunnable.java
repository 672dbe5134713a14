package app.listeners;

import app.analytics.ObjectCallback;

/**
 * Reports the answer "YES" to the callback when it runs.
 */
public final class ConfirmAnswerRunnable implements Runnable {
    public final ObjectCallback callback;

    public ConfirmAnswerRunnable(final ObjectCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.onResult("YES");
    }

}
