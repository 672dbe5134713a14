package app.analytics;

/**
 * The out-of-stock dialog's button action, posted once the dialog is dismissed. A null task makes
 * run() a no-op.
 */
public final class OutOfStockActionRunnable implements Runnable {
    public final Runnable task;

    public OutOfStockActionRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (task != null) {
            task.run();
        }
    }
}
