/*
 * Receives the answer to a product availability check started from a chat message: on the UI
 * thread it closes the waiting dialog, then either opens the product detail screen for the product
 * id or warns that the product is missing.
 */
package app.chat.callback;

import android.app.AlertDialog;
import android.content.Intent;

import app.res.AppStrings;
import app.analytics.AppUtils;
import app.analytics.ProductAvailabilityCallback;
import app.analytics.DialogHelper;

import com.belrito.base.activity.chat.ChatScreen;

public class ProductOpenListener implements ProductAvailabilityCallback {

    public final AlertDialog dialog;
    public final ChatScreen.MessageAdapter adapter;
    public final String productId;

    public ProductOpenListener(ChatScreen.MessageAdapter adapter, AlertDialog dialog, String productId) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.productId = productId;
    }

    @Override
    public void onResult(boolean success) {
        adapter.chatScreen.runOnUiThread(() -> {
            // Dismissed in both branches, before anything new is shown.
            dialog.dismiss();
            if (success) {
                // The screen class is looked up by the "productDetail" key rather than referenced
                // directly.
                Class shopActivity = AppUtils.findActivityClass("productDetail", true);
                Intent intent = new Intent(ChatScreen.MessageAdapter.getContext(adapter), shopActivity);
                String[] productIdList = new String[1];
                productIdList[0] = productId;
                intent.putExtra("productId", productId);
                // The detail screen gets the id both alone and as a one-element list.
                intent.putExtra("productIdList", productIdList);
                adapter.chatScreen.startActivity(intent);
            } else {
                DialogHelper dialogHelper = new DialogHelper(ChatScreen.MessageAdapter.getContext(adapter));
                dialogHelper.showWarningDialog(adapter.chatScreen.getString(AppStrings.chat_application_alert_message_no_product), adapter.chatScreen.getString(AppStrings.button_title_ok), null, false);
            }
        });
    }
}
