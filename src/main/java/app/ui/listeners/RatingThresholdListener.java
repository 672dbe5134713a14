/*
 * Stores its dialog and overrides nothing from RatingDialog.Builder.ThresholdListener.
 */
package app.ui.listeners;

import com.belrito.base.view.RatingDialog;

public class RatingThresholdListener implements RatingDialog.Builder.ThresholdListener {
    public final RatingDialog dialog;

    public RatingThresholdListener(RatingDialog dialog){
        this.dialog = dialog;
    }
}
