package app.listeners;

import app.analytics.AnswerCallback;

/**
 * The Try again button of the start-up load's error dialog: reports the answer "YES" to the
 * callback when run, which loads again.
 */
public final class LoadRetryRunnable implements Runnable {
    public final AnswerCallback callback;

    public LoadRetryRunnable(final AnswerCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.onResult("YES");
    }

}
