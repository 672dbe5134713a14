package app.analytics;

/**
 * The button action of the dialog closed by DialogHelper.dismissAndPostRunnableOther, posted once
 * it is dismissed. A null task makes run() a no-op.
 */
public final class OtherActionRunnable implements Runnable {
    public final Runnable task;

    public OtherActionRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (task != null) {
            task.run();
        }
    }
}
