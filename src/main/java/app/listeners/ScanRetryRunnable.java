package app.listeners;

import app.analytics.ObjectCallback;

/**
 * The Try again button of the scan sign-in's error dialog: calls the callback with "YES" when run,
 * which signs in again.
 */
public final class ScanRetryRunnable implements Runnable {
    public final ObjectCallback callback;

    @Override
    public final void run() {
        this.callback.onResult("YES");
    }

    public ScanRetryRunnable(ObjectCallback callback) {
        this.callback = callback;
    }
}
