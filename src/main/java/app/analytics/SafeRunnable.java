/*
 * Runs the wrapped task if one was given; a null task makes run do nothing.
 */
package app.analytics;

public final class SafeRunnable implements Runnable {
    public final Runnable delegate;

    @Override
    public final void run() {
        if (this.delegate != null) {
            this.delegate.run();
        }
    }

    public SafeRunnable(Runnable delegate) {
        this.delegate = delegate;
    }
}
