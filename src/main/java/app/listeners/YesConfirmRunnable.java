package app.listeners;

import app.analytics.ObjectCallback;

/**
 * Calls the callback with "YES" when run.
 */
public final class YesConfirmRunnable implements Runnable {
    public final ObjectCallback callback;

    @Override // java.lang.Runnable
    public final void run() {
        this.callback.onResult("YES");
    }

    public YesConfirmRunnable(ObjectCallback objectCallback) {
        this.callback = objectCallback;
    }
}
