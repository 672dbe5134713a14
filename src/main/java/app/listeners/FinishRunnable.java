/*
 * Finishes the review screen held by a ReviewSubmitCallback when run. ReviewSubmitCallback passes
 * it as the action of its success dialog.
 */
package app.listeners;

public final class FinishRunnable implements Runnable {
    public final ReviewSubmitCallback callback;

    public FinishRunnable(final ReviewSubmitCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.activity.finish();
    }

}
