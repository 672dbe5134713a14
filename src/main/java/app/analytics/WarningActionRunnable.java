package app.analytics;

/**
 * The warning dialog's button action, posted once the dialog is dismissed. Runs the delegate only
 * if it is non-null; otherwise run() does nothing.
 */
public final class WarningActionRunnable implements Runnable {
    public final Runnable delegate;

    @Override
    public final void run() {
        if (this.delegate != null) {
            this.delegate.run();
        }
    }

    public WarningActionRunnable(Runnable delegate) {
        this.delegate = delegate;
    }
}
