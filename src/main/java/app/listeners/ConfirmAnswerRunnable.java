/*
 * Reports the fixed answer "YES" to its AnswerCallback every time it runs, which lets a confirm
 * action be passed around as a plain Runnable.
 */
package app.listeners;

import app.analytics.AnswerCallback;

public final class ConfirmAnswerRunnable implements Runnable {
    public final AnswerCallback callback;

    public ConfirmAnswerRunnable(final AnswerCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.onResult("YES");
    }

}
