package app.listeners;

import app.analytics.ObjectCallback;

/**
 * Runs the callback with the "YES" answer.
 */
public final class YesConfirmRunnable2 implements Runnable {
    public final ObjectCallback callback;

    @Override // java.lang.Runnable
    public final void run() {
        this.callback.onResult("YES");
    }

    public YesConfirmRunnable2(ObjectCallback objectCallback) {
        this.callback = objectCallback;
    }
}
