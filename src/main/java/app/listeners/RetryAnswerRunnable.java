/*
 * Acts as a retry action by reporting the answer "YES" to its AnswerCallback each time it runs.
 * Its body is the same as ConfirmAnswerRunnable's.
 */
package app.listeners;

import app.analytics.AnswerCallback;

public final class RetryAnswerRunnable implements Runnable {
    public final AnswerCallback callback;

    public RetryAnswerRunnable(final AnswerCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.onResult("YES");
    }

}
