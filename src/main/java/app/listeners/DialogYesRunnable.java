/*
 * Holds one AnswerCallback, fixed at construction; each call of run reports to it again, so
 * running twice answers twice.
 */
package app.listeners;

import app.analytics.AnswerCallback;

/**
 * On run, reports "YES" to the callback.
 */
public final class DialogYesRunnable implements Runnable {
    public final AnswerCallback callback;

    @Override
    public final void run() {
        this.callback.onResult("YES");
    }

    public DialogYesRunnable(AnswerCallback callback) {
        this.callback = callback;
    }
}
