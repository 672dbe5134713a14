package app.analytics;

/**
 * The question dialog's button action, posted once the dialog is dismissed. A null task makes run()
 * a no-op.
 */
public final class QuestionActionRunnable implements Runnable {
    public final Runnable task;

    public QuestionActionRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (task != null) {
            task.run();
        }
    }
}
