package app.analytics;

/**
 * The error dialog's button action, posted once the dialog is dismissed. A null task makes run() a
 * no-op.
 */
public final class ErrorActionRunnable implements Runnable {
    public final Runnable task;

    public ErrorActionRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (task != null) {
            task.run();
        }
    }
}
