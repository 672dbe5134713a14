/*
 * Sizes the product image pager once, after layout has measured the summary block. The pager gets
 * the screen height minus the add-to-cart bar, a 16 dp margin, the toolbar, the summary, the
 * status bar and a cutout term, and the listener then removes itself from the summary's observer.
 */
package app.productdetail;

import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import app.analytics.AppUtils;
import app.res.AppDimens;

import com.belrito.theme3.activity.Theme3ProductDetailActivity;

public class ProductLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Theme3ProductDetailActivity activity;

    public ProductLayoutListener(Theme3ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        try {
            // isFavouriteUpdating acts as a run-once guard here: set on the first pass, it makes
            // every later layout pass skip the body.
            if (!activity.isFavouriteUpdating) {
                activity.isFavouriteUpdating = true;

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.imagePager.getLayoutParams();
                int screenHeight = AppUtils.getScreenHeight(activity.context);
                int statusBarHeightCut = 0;

                // Status bar height comes from the system dimen by name and stays 0 when the
                // resource is not found.
                int resourceId = activity.context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                int cutoutInset = 0;
                if (resourceId > 0) {
                    statusBarHeightCut = activity.context.getResources().getDimensionPixelSize(resourceId);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    View rootView = activity.getWindow().getDecorView();
                    DisplayCutout cutout = rootView.getRootWindowInsets().getDisplayCutout();

                    if (cutout != null) {
                        cutoutInset = 0 - cutout.getSafeInsetTop() - cutout.getSafeInsetBottom();
                    }
                    Log.i("sada", "sad");

                }


                // Example on a 2000 px screen with cart bar 150, 16 dp converted to 48, toolbar
                // 168, summary 400, status bar 72 and no cutout: 2000 - 150 - 48 - 168 - 400 - 72
                // = 1162.
                params.height = (int) (screenHeight -
                        activity.getResources().getDimension(AppDimens.base_add_to_cart_height) -
                        AppUtils.dpToPx(activity.context, 16) -
                        activity.getResources().getDimension(AppDimens.base_toolbar_height) -
                        activity.summaryLayout.getHeight()
                        - cutoutInset - statusBarHeightCut);

                activity.summaryLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        } catch (Exception e) {
        }
    }
}
