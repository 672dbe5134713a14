/*
 * Raises the quantity shown in the activity's amountText by one with no upper bound, e.g. "2"
 * becomes "3"; non-numeric text makes Integer.parseInt throw.
 */
package app.productdetail;

import com.belrito.theme3.activity.Theme3ProductDetailActivity;

public class IncrementQuantityListener implements android.view.View.OnClickListener {

    public final Theme3ProductDetailActivity activity;

    public IncrementQuantityListener(Theme3ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        int quantity = Integer.parseInt(activity.amountText.getText().toString());
        quantity++;
        activity.amountText.setText(String.valueOf(quantity));
    }
}
