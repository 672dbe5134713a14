package app.analytics;

/**
 * The success dialog's button action, posted once the dialog is dismissed. Runs the delegate when
 * present; a null delegate makes run() a no-op.
 */
public final class SuccessActionRunnable implements Runnable {
    public final Runnable delegate;

    @Override
    public final void run() {
        if (this.delegate != null) {
            this.delegate.run();
        }
    }

    public SuccessActionRunnable(Runnable delegate) {
        this.delegate = delegate;
    }
}
