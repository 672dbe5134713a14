package app.listeners;

import app.analytics.ObjectCallback;

/**
 * On run, reports "YES" to the callback.
 */
public final class YesConfirmRunnable3 implements Runnable {
    public final ObjectCallback callback;

    @Override // java.lang.Runnable
    public final void run() {
        this.callback.onResult("YES");
    }

    public YesConfirmRunnable3(ObjectCallback objectCallback) {
        this.callback = objectCallback;
    }
}
