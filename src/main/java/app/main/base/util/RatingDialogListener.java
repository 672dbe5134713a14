package app.main.base.util;

import app.analytics.AppUtils;
import app.analytics.DialogHelper;
import app.shop.core.R;

import com.belrito.BelritoApplication;
import com.belrito.base.view.RatingDialog;

/**
 * A good rating leads to the app's store page, to rate it there; a lower one is thanked for.
 */
public class RatingDialogListener implements RatingDialog.Builder.Listener {
    public final DialogHelper dialogHelper;

    public RatingDialogListener(DialogHelper dialogHelper) {
        this.dialogHelper = dialogHelper;
    }

    @Override
    public void onRated(RatingDialog dialog, float rating, boolean thresholdCleared) {
        if (thresholdCleared) {
            AppUtils.openUrl(dialogHelper.context, "https://play.google.com/store/apps/details?id="
                    + BelritoApplication.instance.getPackageName());
        } else {
            dialogHelper.showSuccessDialog(dialogHelper.context.getString(R.string.rating_thanks), null, null);
        }
    }
}
