package app.listeners;

import app.analytics.AnswerCallback;

/**
 * The Try again button of the scan sign-in's error dialog: calls the callback with "YES" when run,
 * which signs in again.
 */
public final class ScanRetryRunnable implements Runnable {
    public final AnswerCallback callback;

    @Override
    public final void run() {
        this.callback.onResult("YES");
    }

    public ScanRetryRunnable(AnswerCallback callback) {
        this.callback = callback;
    }
}
