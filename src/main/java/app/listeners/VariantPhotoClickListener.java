/*
 * On click, opens the activity class that AppUtils.findActivityClass returns for showPhoto,
 * passing the variant screen's productId and a from extra of chooseVariant.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.analytics.AppUtils;

import com.belrito.base.activity.ChooseVariantActivity;

public class VariantPhotoClickListener implements View.OnClickListener {
    public final ChooseVariantActivity activity;

    public VariantPhotoClickListener(ChooseVariantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity.context, AppUtils.findActivityClass("showPhoto", false));
        intent.putExtra("productId", this.activity.productId);
        intent.putExtra("from", "chooseVariant");
        this.activity.startActivity(intent);
    }
}
