/*
 * Adapts an AnswerCallback to Runnable; nothing but the callback is stored, and every run sends
 * the same fixed answer.
 */
package app.listeners;

import app.analytics.AnswerCallback;

/**
 * Runs the callback with the "YES" answer.
 */
public final class YesAnswerRunnable implements Runnable {
    public final AnswerCallback callback;

    @Override
    public final void run() {
        this.callback.onResult("YES");
    }

    public YesAnswerRunnable(AnswerCallback callback) {
        this.callback = callback;
    }
}
