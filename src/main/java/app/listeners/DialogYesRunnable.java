package app.listeners;

import app.analytics.ObjectCallback;

/**
 * On run, reports "YES" to the callback.
 */
public final class DialogYesRunnable implements Runnable {
    public final ObjectCallback callback;

    @Override
    public final void run() {
        this.callback.onResult("YES");
    }

    public DialogYesRunnable(ObjectCallback callback) {
        this.callback = callback;
    }
}
