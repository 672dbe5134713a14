/*
 * Lowers the quantity shown in the activity's amountText by one, never below 1, e.g. "3" becomes
 * "2" and "1" stays "1"; non-numeric text makes Integer.parseInt throw.
 */
package app.productdetail;

import com.belrito.theme3.activity.Theme3ProductDetailActivity;

public class DecrementQuantityListener implements android.view.View.OnClickListener{

    public final Theme3ProductDetailActivity activity;

    public DecrementQuantityListener(Theme3ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        int quantity = Integer.parseInt(activity.amountText.getText().toString());
        if (quantity > 1) {
            quantity--;
            activity.amountText.setText(String.valueOf(quantity));
        }
    }
}
