/*
 * Reports the result of submitting a product review on the review screen. Success shows a success
 * dialog, whose action is a FinishRunnable that closes the screen. Failure shows a generic error
 * warning. Both dialogs are built inside runOnUiThread, so this callback may be invoked from any
 * thread.
 */
package app.listeners;

import androidx.annotation.Nullable;

import app.res.AppStrings;
import app.analytics.DialogHelper;
import app.startup.ResultCallback;

import com.belrito.base.activity.CommonCreateReviewListActivity;

public class ReviewSubmitCallback implements ResultCallback {

    /**
     * The activity.
     */
    public final CommonCreateReviewListActivity activity;

    /**
     * Instantiates a new review submit callback.
     *
     * @param activity the activity
     */
    public ReviewSubmitCallback(final CommonCreateReviewListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... data) {
        // Only the success flag is read. Any data passed in, such as the exception from
        // ReviewSubmitClickListener, is ignored.
        if (success) {
            this.activity.runOnUiThread(() -> {
                DialogHelper dialogHelper = new DialogHelper(this.activity);
                dialogHelper.showReviewSuccessDialog(
                        this.activity.getString(AppStrings.write_review_alert_message_success),
                        this.activity.getString(AppStrings.button_title_ok).toUpperCase(),
                        new FinishRunnable(this));
            });
        } else {
            this.activity.runOnUiThread(() -> {
                DialogHelper dialogHelper = new DialogHelper(this.activity);
                // No FinishRunnable is passed here, so this path does not close the review screen.
                dialogHelper.showWarningDialog(
                        this.activity.getString(AppStrings.ann_error_has_occured),
                        this.activity.getString(AppStrings.button_title_ok).toUpperCase(), null,
                        false);
            });
        }
    }
}
