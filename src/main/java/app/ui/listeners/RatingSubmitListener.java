/*
 * Stores its dialog and overrides nothing from RatingDialog.Builder.SubmitListener.
 */
package app.ui.listeners;

import com.belrito.base.view.RatingDialog;

public class RatingSubmitListener implements RatingDialog.Builder.SubmitListener {
    public final RatingDialog dialog;

    public RatingSubmitListener(RatingDialog dialog){
        this.dialog = dialog;
    }
}
