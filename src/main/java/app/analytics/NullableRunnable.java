package app.analytics;

/**
 * Runs the delegate when present; a null delegate makes run() a no-op.
 */
public final class NullableRunnable implements Runnable {
    public final Runnable delegate;

    @Override
    public final void run() {
        if (this.delegate != null) {
            this.delegate.run();
        }
    }

    public NullableRunnable(Runnable delegate) {
        this.delegate = delegate;
    }
}
