package app.analytics;

/**
 * Runs the delegate only if it is non-null; otherwise run() does nothing.
 */
public final class GuardedRunnable implements Runnable {
    public final Runnable delegate;

    @Override
    public final void run() {
        if (this.delegate != null) {
            this.delegate.run();
        }
    }

    public GuardedRunnable(Runnable delegate) {
        this.delegate = delegate;
    }
}
