package app.analytics;

/**
 * A null task makes run() a no-op.
 */
public final class SafeRunnable4 implements Runnable {
    public final Runnable task;

    public SafeRunnable4(Runnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        Runnable r = task;
        if (r != null) {
            r.run();
        }
    }
}
