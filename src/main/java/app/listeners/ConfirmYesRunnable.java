package app.listeners;

import app.analytics.ObjectCallback;

/**
 * Reports the answer "YES" to the callback when run.
 */
public final class ConfirmYesRunnable implements Runnable {
    public final ObjectCallback callback;

    public ConfirmYesRunnable(final ObjectCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.onResult("YES");
    }

}
