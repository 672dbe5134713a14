/*
 * Builds and shows the app's modal dialogs and holds the click handlers that close them. Most show
 * methods create a BelritoAlertDialogBuilder, store it in alertBuilder, show it and apply fonts,
 * then label, color and wire its positive button and an optional negative one. The quantity and
 * instant-cart dialogs instead inflate a layout into a plain AlertDialog. Button colors come from
 * AppSettings read from the default Realm, with fixed fallback colors when no settings exist. Many
 * handlers dismiss the alert and run the caller's Runnable 500 ms later on a Handler, some
 * wrapping it in a helper runnable; all of them read the shared alertBuilder field when clicked.
 */
package app.analytics;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.ActivityCompat;

import app.res.AppColors;
import app.res.AppDrawables;
import app.res.AppLayouts;
import app.res.AppStrings;
import app.res.AppStyles;
import app.res.ResourceIds;
import app.shop.core.model.FontStyle;
import app.shop.core.model.AppSettings;
import app.shop.core.model.Product;
import app.shop.core.model.ProductVariant;

import app.generated.outline.support.ViewHelpers;
import app.network.ApiHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.util.BelritoAlertDialogBuilder;
import com.belrito.base.view.BelritoEditText;
import com.belrito.base.view.BelritoTextView;

import io.realm.Realm;

public class DialogHelper {
    /**
     * The alert most recently built by a show method. Each show method replaces it, and the
     * handlers dismiss alertBuilder.dialog as read at click time. So if a second alert is shown
     * through the same helper before the first is closed, the first alert's buttons act on the
     * second one.
     */
    public BelritoAlertDialogBuilder alertBuilder;
    /**
     * Used for resources, themes and casts, and never reassigned after the constructor. Only
     * showNoInternetDialog, showWarningDialog and showWarningWithSecondaryDialog check it for
     * null, and they return without showing anything when it is.
     */
    public Context context;

    /**
     * Many paths cast context to Activity, and several cast it to BelritoBaseActivity to use its
     * handler. A plain Context fails with ClassCastException when such a button is pressed, or on
     * show for the quantity dialog.
     */
    public DialogHelper(Context context) {
        this.context = context;
    }

    /**
     * Gives tv the secondary look: a text color plus a tinted rounded background, both taken from
     * the stored settings' secondary colors. When getSettings returns null, fixed fallback hex
     * strings are used instead. When settings exist, their strings must be in a form
     * Color.parseColor accepts, such as #RRGGBB, or parseColor throws and the styling stops
     * partway.
     */
    public static void applyRedButtonStyle(Context context, TextView tv) {
        AppSettings appSettings = ApiHelper.getSettings(Realm.getDefaultInstance());
        String buttonBackgroundColor = appSettings != null ? appSettings.getSecondaryButtonColor() : "#F74962";
        String buttonTitleColor = appSettings != null ? appSettings.getSecondaryButtonTitleColor() : "#FFFFFF";
        tv.setTextColor(Color.parseColor(buttonTitleColor));
        // The rounded_bg drawable is tinted with AppUtils.setDrawableColor and then set as the
        // background, replacing whatever background tv had before.
        Drawable d = context.getResources().getDrawable(AppDrawables.rounded_bg);
        AppUtils.setDrawableColor(d, Color.parseColor(buttonBackgroundColor));
        tv.setBackgroundDrawable(d);
    }

    // Applies the custom fonts only when the settings define them
    public final void applyDialogFonts() {
        // Both lookups go through the default Realm. With no settings, or settings without a
        // custom font, the builder's views keep the typefaces they already have.
        if (ApiHelper.getSettings(Realm.getDefaultInstance()) != null && ApiHelper.getSettings(Realm.getDefaultInstance()).getCustomFont() != null) {
            // The five views are handled in order inside one try block. The first exception skips
            // every view after it and leaves only an info-level log entry.
            try {
                // The title and all three buttons take the MEDIUM font and the message takes
                // LIGHT. Each font resource id is resolved from the style's name.
                alertBuilder.titleTv.applyFont(context, AppUtils.getFontResId(context, FontStyle.MEDIUM.toString()));
                alertBuilder.messageTv.applyFont(context, AppUtils.getFontResId(context, FontStyle.LIGHT.toString()));
                alertBuilder.positiveButton.applyFont(context, AppUtils.getFontResId(context, FontStyle.MEDIUM.toString()));
                alertBuilder.negativeButton.applyFont(context, AppUtils.getFontResId(context, FontStyle.MEDIUM.toString()));
                alertBuilder.neutralButton.applyFont(context, AppUtils.getFontResId(context, FontStyle.MEDIUM.toString()));
            } catch (Exception e){
                Log.i("sad","");
            }
        }
    }

    /**
     * Same steps as applyRedButtonStyle, but with the primary button colors from settings and a
     * different fallback pair. In this class it styles the confirming buttons, such as Apply, OK,
     * Call and Try again.
     */
    public static void applyGreenButtonStyle(Context context, TextView tv) {
        AppSettings appSettings = ApiHelper.getSettings(Realm.getDefaultInstance());
        String buttonBackgroundColor = appSettings != null ? appSettings.getPrimaryButtonColor() : "#29D093";
        String buttonTitleColor = appSettings != null ? appSettings.getPrimaryButtonTitleColor() : "#FFFFFF";
        tv.setTextColor(Color.parseColor(buttonTitleColor));
        Drawable d = context.getResources().getDrawable(AppDrawables.rounded_bg);
        AppUtils.setDrawableColor(d, Color.parseColor(buttonBackgroundColor));
        tv.setBackgroundDrawable(d);
    }

    /**
     * Shows a number-entry dialog and hands a valid quantity to basketCallback. The text must
     * parse to an int of at least 1. "12" dismisses the dialog and calls onResult(12). "0" returns
     * with the dialog still open. "99999999999" overflows int, and the NumberFormatException is
     * caught, so nothing happens.
     */
    public void showQuantityDialog(final IntCallback basketCallback) {
        // Built as a plain AlertDialog rather than with BelritoAlertDialogBuilder. The alertBuilder
        // field is left untouched, and the listeners below close over this dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, AppStyles.DialogTheme));
        builder.setView(AppLayouts.layout_basket_amount_dialog);

        final AlertDialog dialog = builder.create();

        // The window animation style is set on the window's attributes object before the dialog is
        // shown.
        if (dialog.getWindow() != null && dialog.getWindow().getAttributes() != null) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.windowAnimations = AppStyles.DialogTheme;
        }

        // Back presses and outside taps do not close this dialog, so Apply with valid input or
        // Cancel are the only ways out.
        dialog.setCancelable(false);
        // A transparent window background leaves only the inflated layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // The views are looked up only after show(). An AlertDialog installs its content,
        // including the setView layout, when it is first shown, and findViewById returns null
        // before that.
        dialog.show();

        View alpha = dialog.findViewById(ResourceIds.alpha);
        ImageView ivDialog = (ImageView) dialog.findViewById(ResourceIds.dialogIv);
        BelritoEditText et = (BelritoEditText) dialog.findViewById(ResourceIds.dialogEt);
        BelritoTextView btnCancel = (BelritoTextView) dialog.findViewById(ResourceIds.dialogCancelBtn);
        BelritoTextView btnApply = (BelritoTextView) dialog.findViewById(ResourceIds.dialogApplyBtn);

        // The layout's image and alpha views are hidden, so only the field and the two buttons
        // remain.
        ivDialog.setVisibility(View.GONE);
        alpha.setVisibility(View.GONE);
        et.applyFont(context, AppUtils.getFontResId(context, FontStyle.DEFAULT.toString()));
        ViewHelpers.applyFont(FontStyle.MEDIUM, context, btnApply, context);
        btnCancel.applyFont(context, AppUtils.getFontResId(context, FontStyle.MEDIUM.toString()));
        // TYPE_CLASS_NUMBER without signed or decimal flags limits keyboard entry to digits. That
        // is why the Apply handler only has to reject zero and values too large for an int.
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        et.setSingleLine(true);
        et.setTextColor(context.getResources().getColor(AppColors.text_gray));
        et.setHintTextColor(context.getResources().getColor(AppColors.text_lgray));
        et.requestFocus();
        AppUtils.toggleKeyboard((Activity) context);

        // All texts are read from the application-wide resources through
        // BelritoApplication.instance, not from context.
        et.setHint(BelritoApplication.instance.getResources().getString(AppStrings.basket_enter_quantity));
        ViewHelpers.setTextFromResource(BelritoApplication.instance.getResources(), AppStrings.button_title_apply, btnApply);
        ViewHelpers.setTextFromResource(BelritoApplication.instance.getResources(), AppStrings.button_title_cancel, btnCancel);

        applyGreenButtonStyle(context, btnApply);
        applyRedButtonStyle(context, btnCancel);

        // The keyboard is hidden while the field is still attached, so its window token is valid.
        // The dialog is dismissed next, and the callback runs last, after the dialog is gone.
        btnApply.setOnClickListener(v -> {
            if (!ViewHelpers.isTextEmpty(et)) {
                try {
                    int quantity = Integer.parseInt(et.getText().toString());
                    // Zero ends up here, and the dialog stays open without any message to the
                    // user.
                    if (quantity < 1) {
                        return;
                    }
                    ((InputMethodManager) ((Activity) context).getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(et.getWindowToken(), 0);
                    dialog.dismiss();
                    basketCallback.onResult(quantity);
                } catch (Exception e) {
                }
            }
        });

        // Cancel only hides the keyboard and dismisses the dialog. basketCallback is never called,
        // so the caller gets no signal that the dialog was cancelled.
        btnCancel.setOnClickListener(v -> {
            InputMethodManager imm = (InputMethodManager) ((Activity) context).getSystemService(Context.INPUT_METHOD_SERVICE);
            if (et != null)
                imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
            dialog.dismiss();
        });
    }

    /**
     * Asks the user to confirm a call to phoneNumber. The placeholder token in the message is
     * replaced with the number, so phoneNumber must be non-null, because String.replace throws
     * NullPointerException on a null replacement. On Call, "1" is tracked with
     * trackCustomAction("PHONE") and "2" with trackQuickAction("PHONE"). Any other non-empty type,
     * for example "menu", goes to trackPhoneCall with that value, and a null or empty type is not
     * tracked.
     */
    public void showCallDialog(@Nullable final String type, final String phoneNumber) {
        this.alertBuilder = new BelritoAlertDialogBuilder(
                this.context,
                BelritoApplication.instance.getResources().getString(AppStrings.quick_action_button_title_call).toUpperCase(),
                BelritoApplication.instance.getResources().getString(AppStrings.quick_action_alert_message_call).replace("£#$", phoneNumber),
                null,
                null,
                AppDrawables.call_icon, -1);

        // The alert is shown first, and all button setup below runs on the visible dialog.
        alertBuilder.show();
        applyDialogFonts();

        ViewHelpers.setTextFromResource(BelritoApplication.instance.getResources(), AppStrings.quick_action_button_title_call, alertBuilder.positiveButton);
        applyGreenButtonStyle(context, alertBuilder.positiveButton);
        alertBuilder.positiveButton.setVisibility(View.VISIBLE);
        alertBuilder.positiveButton.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(type) && type.equals("1")) {
                AnalyticsTracker.getInstance().trackCustomAction("PHONE");
            } else if (!TextUtils.isEmpty(type) && type.equals("2")) {
                AnalyticsTracker.getInstance().trackQuickAction("PHONE");
            } else if (!TextUtils.isEmpty(type)) {
                AnalyticsTracker.getInstance().trackPhoneCall(type);
            }
            // Dismisses first, then places the call 500 ms later. new Handler() binds to the
            // looper of the thread running the click, which is the main thread.
            // requestCallPermission is handed to AppUtils.callPhone as a callback, and context
            // must be an Activity for the cast.
            this.alertBuilder.dialog.dismiss();

            new Handler().postDelayed(() -> AppUtils.callPhone((Activity) context, this::requestCallPermission, phoneNumber), 500L);
        });

        alertBuilder.negativeButton.setVisibility(View.VISIBLE);
        ViewHelpers.setTextFromResource(BelritoApplication.instance.getResources(), AppStrings.button_title_cancel, alertBuilder.negativeButton);
        applyRedButtonStyle(context, alertBuilder.negativeButton);
        // Cancel only dismisses; nothing is tracked and no call is made.
        alertBuilder.negativeButton.setOnClickListener(v -> alertBuilder.dialog.dismiss());
    }

    /**
     * Shows a discount notice with a single button. That button only closes the alert through
     * onDiscountButtonClick, no negative button is made visible, and no callback is taken.
     */
    public void showDiscountDialog() {
        this.alertBuilder = new BelritoAlertDialogBuilder(
                this.context,
                BelritoApplication.instance.getResources().getString(AppStrings.chat_application_alert_title_discount),
                BelritoApplication.instance.getResources().getString(AppStrings.chat_application_alert_message_discount),
                null,
                null,
                AppDrawables.discount_icon, -1);

        alertBuilder.show();
        applyDialogFonts();
        alertBuilder.positiveButton.setText(BelritoApplication.instance.getResources().getString(AppStrings.cart_button_title_go_shopping));
        applyGreenButtonStyle(context, alertBuilder.positiveButton);
        alertBuilder.positiveButton.setOnClickListener(this::onDiscountButtonClick);
        this.alertBuilder.positiveButton.setVisibility(View.VISIBLE);
    }

    /**
     * Generic alert with an icon, title and text supplied by the caller. title must be non-null
     * because it is uppercased. The positive button dismisses the alert and runs onPositiveClick
     * 500 ms later, wrapped in SafeRunnable. When isCancellable is true, a Cancel button is added
     * that only dismisses.
     */
    public void showInfoDialog(int icon, String title, String text, String buttonTitle, @Nullable final Runnable onPositiveClick, boolean isCancellable) {
        this.alertBuilder = new BelritoAlertDialogBuilder(
                this.context,
                title.toUpperCase(),
                text,
                null,
                null,
                icon, -1);

        alertBuilder.show();
        applyDialogFonts();

        // A null buttonTitle falls back to the OK string. The chosen label is then uppercased
        // again on the next line, so a caller label such as "Retry" shows as "RETRY" and the
        // fallback is unchanged.
        String btnText = buttonTitle != null ? buttonTitle : BelritoApplication.instance.getResources().getString(AppStrings.button_title_ok).toUpperCase();
        this.alertBuilder.positiveButton.setText(btnText.toUpperCase());
        applyGreenButtonStyle(this.context, alertBuilder.positiveButton);
        alertBuilder.positiveButton.setOnClickListener(v -> dismissAndPostRunnableInfo(onPositiveClick, v));
        alertBuilder.positiveButton.setVisibility(View.VISIBLE);

        if (isCancellable) {
            // Before the Cancel button appears, the button row is set to match the parent width,
            // with 8 dp converted to pixels as its left and right margins.
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llp.setMargins(AppUtils.dpToPx(context, 8), 0, AppUtils.dpToPx(context, 8), 0);
            alertBuilder.buttonLayout.setLayoutParams(llp);
            alertBuilder.negativeButton.setVisibility(View.VISIBLE);
            ViewHelpers.setTextFromResource(BelritoApplication.instance.getResources(), AppStrings.button_title_cancel, alertBuilder.negativeButton);
            applyRedButtonStyle(context, alertBuilder.negativeButton);
            alertBuilder.negativeButton.setOnClickListener(this::onInfoCancelClick);
        }
    }

    /**
     * Same flow as showInfoDialog, but with the fixed error icon. The positive click is posted
     * through ErrorActionRunnable, and Cancel goes through onErrorCancelClick, which only
     * dismisses.
     */
    public void showErrorDialog(String title, String text, String buttonTitle, @Nullable final Runnable onPositiveClick, boolean isCancellable) {
        this.alertBuilder = new BelritoAlertDialogBuilder(
                this.context,
                title.toUpperCase(),
                text,
                null,
                null,
                AppDrawables.dialog_error_icon, -1);
        alertBuilder.show();
        applyDialogFonts();
        String btnText = buttonTitle != null ? buttonTitle : BelritoApplication.instance.getResources().getString(AppStrings.button_title_ok).toUpperCase();
        this.alertBuilder.positiveButton.setText(btnText.toUpperCase());
        applyGreenButtonStyle(this.context, alertBuilder.positiveButton);
        alertBuilder.positiveButton.setOnClickListener(v -> dismissAndPostRunnableError(onPositiveClick, v));
        alertBuilder.positiveButton.setVisibility(View.VISIBLE);
        if (isCancellable) {
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llp.setMargins(AppUtils.dpToPx(context, 8), 0, AppUtils.dpToPx(context, 8), 0);
            alertBuilder.buttonLayout.setLayoutParams(llp);
            alertBuilder.negativeButton.setVisibility(View.VISIBLE);
            ViewHelpers.setTextFromResource(BelritoApplication.instance.getResources(), AppStrings.button_title_cancel, alertBuilder.negativeButton);
            applyRedButtonStyle(context, alertBuilder.negativeButton);
            alertBuilder.negativeButton.setOnClickListener(this::onErrorCancelClick);
        }
    }

    /**
     * Offers to open the basket or keep shopping, and shows only when the settings enable instant
     * cart. getSettings is dereferenced here without a null check, so settings must already be
     * stored. Go to cart dismisses and starts the activity class that AppUtils.findActivityClass
     * resolves for "basket". Continue only dismisses.
     */
    public void showInstantCartDialog() {
        if (!ApiHelper.getSettings(Realm.getDefaultInstance()).isInstantCartEnabled()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, AppStyles.DialogTheme));
        builder.setView(AppLayouts.layout_instant_cart);

        final AlertDialog dialog = builder.create();

        if (dialog.getWindow() != null && dialog.getWindow().getAttributes() != null) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.windowAnimations = AppStyles.DialogTheme;
        }

        // The dialog is not cancellable, so one of its two buttons has to be pressed to close it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.show();

        // The views are looked up after show(), as in showQuantityDialog, so the layout's views
        // exist by then.
        ImageView ivDialog = (ImageView) dialog.findViewById(ResourceIds.giftDialogIv);
        BelritoTextView btnGoToCart = (BelritoTextView) dialog.findViewById(ResourceIds.goToCartBtn);
        BelritoTextView tvContent = (BelritoTextView) dialog.findViewById(ResourceIds.contentTv);
        BelritoTextView tvTitle = (BelritoTextView) dialog.findViewById(ResourceIds.titleTv);
        BelritoTextView btnContinue = (BelritoTextView) dialog.findViewById(ResourceIds.continueBtn);


        ViewHelpers.applyFont(FontStyle.DEFAULT, context, btnGoToCart, context);
        ViewHelpers.applyFont(FontStyle.DEFAULT, context, btnContinue, context);
        ViewHelpers.applyFont(FontStyle.DEFAULT, context, tvContent, context);
        ViewHelpers.applyFont(FontStyle.MEDIUM, context, tvTitle, context);

        View alpha = dialog.findViewById(ResourceIds.alpha);
        alpha.setVisibility(View.GONE);

        // Glide is bound to context, so the icon load follows that component's lifecycle.
        RequestManager requestManager = Glide.with(context);
        ViewHelpers.loadDrawable(AppDrawables.instant_cart_icon, requestManager, ivDialog);
        applyGreenButtonStyle(context, btnGoToCart);
        applyRedButtonStyle(context, btnContinue);
        btnGoToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Class<?> basketActivity = AppUtils.findActivityClass("basket", false);
                Intent intent = new Intent(context, basketActivity);
                context.startActivity(intent);
            }
        });

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows a connection-error alert with Try again and, when isCancellable is true, a Cancel
     * button. Try again goes through retryConnection and Cancel through onNoInternetCancel. Both
     * accept null Runnables, and with null they only dismiss.
     */
    public void showNoInternetDialog(@Nullable final Runnable onRetry, boolean isCancellable, @Nullable final Runnable onCancel) {
        if (this.context == null) {
            return;
        }
        this.alertBuilder = new BelritoAlertDialogBuilder(
                this.context,
                BelritoApplication.instance.getResources().getString(AppStrings.connection_error).toUpperCase(),
                BelritoApplication.instance.getResources().getString(AppStrings.application_alert_message_no_internet_content),
                null,
                null,
                AppDrawables.no_internet_icon, -1);
        this.alertBuilder.show();
        applyDialogFonts();

        // When the builder has no positive button, the method stops here. The alert stays shown
        // with only the builder's defaults.
        if (alertBuilder.positiveButton == null) {
            return;
        }

        ViewHelpers.setTextFromResource(BelritoApplication.instance.getResources(), AppStrings.application_alert_button_title_try_again, alertBuilder.positiveButton);
        applyGreenButtonStyle(this.context, alertBuilder.positiveButton);
        alertBuilder.positiveButton.setOnClickListener(v -> retryConnection(onRetry, v));
        alertBuilder.positiveButton.setVisibility(View.VISIBLE);

        // Unlike the info, error and warning dialogs, this dialog always gets the full-width row
        // and 8 dp margins, whether or not Cancel will be shown.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llp.setMargins(AppUtils.dpToPx(this.context, 8), 0, AppUtils.dpToPx(this.context, 8), 0);
        alertBuilder.buttonLayout.setLayoutParams(llp);

        // The negative button is labelled and styled before the cancellable check so both cases
        // share the setup. It is hidden when not cancellable. When shown, Cancel dismisses the
        // alert and runs onCancel.
        applyRedButtonStyle(this.context, alertBuilder.negativeButton);

        ViewHelpers.setTextFromResource(BelritoApplication.instance.getResources(), AppStrings.button_title_cancel, alertBuilder.negativeButton);

        if (!isCancellable) {
            alertBuilder.negativeButton.setVisibility(View.GONE);
        } else {
            alertBuilder.negativeButton.setOnClickListener(v -> onNoInternetCancel(onCancel, v));
            alertBuilder.negativeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Thanks the user for an order. OK dismisses the alert and posts onPositiveClick on the
     * BelritoBaseActivity handler after 500 ms, so context must be of that type.
     */
    public void showOrderSuccessDialog(final Runnable onPositiveClick) {
        this.alertBuilder = new BelritoAlertDialogBuilder(
                this.context,
                BelritoApplication.instance.getResources().getString(AppStrings.application_alert_message_thank_you).toUpperCase(),
                BelritoApplication.instance.getResources().getString(AppStrings.checkout_alert_message_order_succes),
                null,
                null,
                AppDrawables.order_success_icon, -1);
        this.alertBuilder.show();
        applyDialogFonts();
        ViewHelpers.setTextFromResource(BelritoApplication.instance.getResources(), AppStrings.button_title_ok, this.alertBuilder.positiveButton);
        applyGreenButtonStyle(this.context, alertBuilder.positiveButton);
        alertBuilder.positiveButton.setOnClickListener(v -> dismissAndPostRunnableSuccessOk(onPositiveClick, v));
        alertBuilder.positiveButton.setVisibility(View.VISIBLE);
        // This runs right after the alert is shown, not when OK is tapped. The user session is
        // therefore cleared even if OK is never pressed.
        AppUtils.clearUserSession(null);
    }

    /**
     * Single-button alert whose only button gets the secondary style. OK runs onPositiveClick
     * through OutOfStockActionRunnable 500 ms after dismissing, and no negative button is shown.
     */
    public void showOutOfStockDialog(Runnable onPositiveClick) {
        this.alertBuilder = new BelritoAlertDialogBuilder(
                this.context,
                BelritoApplication.instance.getResources().getString(AppStrings.basket_out_of_stock_title).toUpperCase(),
                BelritoApplication.instance.getResources().getString(AppStrings.basket_out_of_stock_content),
                null,
                null,
                AppDrawables.stockalert, -1);
        this.alertBuilder.show();
        applyDialogFonts();

        // setAllCaps leaves the stored text unchanged and only draws it in capitals. The other
        // dialogs call toUpperCase on the string instead.
        this.alertBuilder.positiveButton.setAllCaps(true);
        this.alertBuilder.positiveButton.setText(BelritoApplication.instance.getResources().getString(AppStrings.basket_out_of_stock_button));
        applyRedButtonStyle(this.context, this.alertBuilder.positiveButton);
        this.alertBuilder.positiveButton.setVisibility(View.VISIBLE);

        alertBuilder.positiveButton.setOnClickListener(v -> dismissAndPostRunnableOutOfStock(onPositiveClick, v));
    }

    /**
     * Yes/no alert. title, posButtonTitle and negButtonTitle must all be non-null because each is
     * uppercased. The positive button posts onPositiveClick through QuestionActionRunnable after
     * 500 ms. The negative button is always visible here and only dismisses.
     */
    public void showQuestionDialog(String title, String text, @Nullable final Runnable onPositiveClick, String posButtonTitle, String negButtonTitle) {
        this.alertBuilder = new BelritoAlertDialogBuilder(
                this.context,
                title.toUpperCase(),
                text,
                null,
                null,
                AppDrawables.question_icon, -1);
        alertBuilder.show();
        applyDialogFonts();
        alertBuilder.positiveButton.setText(posButtonTitle.toUpperCase());
        applyGreenButtonStyle(this.context, alertBuilder.positiveButton);
        alertBuilder.positiveButton.setOnClickListener(v -> dismissAndPostRunnableQuestion(onPositiveClick, v));
        alertBuilder.positiveButton.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llp.setMargins(AppUtils.dpToPx(context, 8), 0, AppUtils.dpToPx(context, 8), 0);
        alertBuilder.buttonLayout.setLayoutParams(llp);
        alertBuilder.negativeButton.setVisibility(View.VISIBLE);
        alertBuilder.negativeButton.setText(negButtonTitle.toUpperCase());
        applyRedButtonStyle(context, alertBuilder.negativeButton);
        alertBuilder.negativeButton.setOnClickListener(this::dismissOnClick);
    }

    /**
     * Password-reset confirmation that reuses the order-success icon and title. OK goes through
     * dismissAndPostRunnable, so context must be a BelritoBaseActivity.
     */
    public void showPasswordResetDialog(final Runnable onPositiveClick) {
        this.alertBuilder = new BelritoAlertDialogBuilder(
                this.context,
                BelritoApplication.instance.getResources().getString(AppStrings.application_alert_message_thank_you).toUpperCase(),
                BelritoApplication.instance.getResources().getString(AppStrings.reset_password_alert_message_success),
                null,
                null,
                AppDrawables.order_success_icon, -1);

        this.alertBuilder.show();
        applyDialogFonts();
        // Styling before setting the text gives the same result, because the style changes only
        // the text color and the background.
        applyGreenButtonStyle(this.context, alertBuilder.positiveButton);
        ViewHelpers.setTextFromResource(BelritoApplication.instance.getResources(), AppStrings.button_title_ok, this.alertBuilder.positiveButton);
        alertBuilder.positiveButton.setOnClickListener(v -> dismissAndPostRunnable(onPositiveClick, v));
        alertBuilder.positiveButton.setVisibility(View.VISIBLE);
    }

    /**
     * successMessage is shown as it is, and a null okButtonTitle falls back to OK. Unlike the
     * other success dialogs, OK runs onPositiveClick right after the dismiss, with no delay and on
     * the click thread. onPositiveClick must therefore be non-null.
     */
    public void showReviewSuccessDialog(String successMessage, String okButtonTitle, final Runnable onPositiveClick) {
        this.alertBuilder = new BelritoAlertDialogBuilder(
                this.context,
                BelritoApplication.instance.getResources().getString(AppStrings.write_review_alert_title_success).toUpperCase(),
                successMessage,
                null,
                null,
                AppDrawables.order_success_icon, -1);

        this.alertBuilder.show();
        applyDialogFonts();

        String btnTitle = okButtonTitle != null ? okButtonTitle : BelritoApplication.instance.getResources().getString(AppStrings.button_title_ok).toUpperCase();
        alertBuilder.positiveButton.setVisibility(View.VISIBLE);
        alertBuilder.positiveButton.setText(btnTitle.toUpperCase());
        applyGreenButtonStyle(this.context, alertBuilder.positiveButton);
        // The anonymous listener reads the alertBuilder field at click time, just like the lambdas
        // in the other dialogs.
        alertBuilder.positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertBuilder.dialog.dismiss();
                onPositiveClick.run();
            }
        });
    }

    /**
     * Confirms that a chat message was sent. OK goes through dismissAndPostRunnableChat, which
     * posts on the BelritoBaseActivity handler after 500 ms.
     */
    public void showMessageSentDialog(Runnable onPositiveClick) {
        this.alertBuilder = new BelritoAlertDialogBuilder(
                this.context,
                BelritoApplication.instance.getResources().getString(AppStrings.chat_alert_title_sent_message).toUpperCase(),
                BelritoApplication.instance.getResources().getString(AppStrings.chat_alert_message_sended),
                null,
                null,
                AppDrawables.sent_message_icon, -1);
        this.alertBuilder.show();
        applyDialogFonts();
        ViewHelpers.setTextFromResource(BelritoApplication.instance.getResources(), AppStrings.button_title_ok, alertBuilder.positiveButton);
        applyGreenButtonStyle(this.context, alertBuilder.positiveButton);
        alertBuilder.positiveButton.setOnClickListener(v -> dismissAndPostRunnableChat(onPositiveClick, v));
        alertBuilder.positiveButton.setVisibility(View.VISIBLE);
    }

    /**
     * The title is the success string as stored; it is not uppercased as in the other dialogs, and
     * text must be non-null. OK wraps onPositiveClick in SuccessActionRunnable and posts it 500 ms
     * after dismissing, on a Handler of the clicking thread.
     */
    public void showSuccessDialog(@NonNull String text, String buttonTitle, final Runnable onPositiveClick) {
        this.alertBuilder = new BelritoAlertDialogBuilder(
                this.context,
                BelritoApplication.instance.getResources().getString(AppStrings.alert_title_success),
                text,
                null,
                null,
                AppDrawables.ic_success, -1);

        this.alertBuilder.show();
        applyDialogFonts();

        String btnText = buttonTitle != null ? buttonTitle : BelritoApplication.instance.getResources().getString(AppStrings.button_title_ok).toUpperCase();
        this.alertBuilder.positiveButton.setText(btnText.toUpperCase());
        applyGreenButtonStyle(this.context, alertBuilder.positiveButton);
        alertBuilder.positiveButton.setOnClickListener(v -> dismissAndPostRunnableSuccess(onPositiveClick, v));
        alertBuilder.positiveButton.setVisibility(View.VISIBLE);
    }

    /**
     * Warning alert with a fixed title and icon, and no alert is shown when context is null. The
     * positive click runs through WarningActionRunnable after 500 ms. When isCancellable is true,
     * a Cancel button appears that only dismisses.
     */
    public void showWarningDialog(String text, String buttonTitle, @Nullable final Runnable onPositiveClick, boolean isCancellable) {
        if (this.context == null) {
            return;
        }
        this.alertBuilder = new BelritoAlertDialogBuilder(
                this.context,
                BelritoApplication.instance.getResources().getString(AppStrings.alert_title_warning).toUpperCase(),
                text,
                null,
                null,
                AppDrawables.warning_icon, -1);

        this.alertBuilder.show();
        applyDialogFonts();

        String btnText = buttonTitle != null ? buttonTitle : BelritoApplication.instance.getResources().getString(AppStrings.button_title_ok).toUpperCase();
        this.alertBuilder.positiveButton.setText(btnText.toUpperCase());
        applyGreenButtonStyle(this.context, alertBuilder.positiveButton);
        alertBuilder.positiveButton.setOnClickListener(v -> dismissAndPostRunnableWarning(onPositiveClick, v));
        alertBuilder.positiveButton.setVisibility(View.VISIBLE);

        if (isCancellable) {
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llp.setMargins(AppUtils.dpToPx(this.context, 8), 0, AppUtils.dpToPx(this.context, 8), 0);
            alertBuilder.buttonLayout.setLayoutParams(llp);
            alertBuilder.negativeButton.setVisibility(View.VISIBLE);
            ViewHelpers.setTextFromResource(BelritoApplication.instance.getResources(), AppStrings.button_title_cancel, alertBuilder.negativeButton);
            applyRedButtonStyle(this.context, alertBuilder.negativeButton);
            alertBuilder.negativeButton.setOnClickListener(this::dismissWarningOnClick);
        }
    }

    /**
     * Like showWarningDialog, but the second button carries the caller's label and runs
     * onSecondaryClick instead of only dismissing. That button sits in the negative slot and
     * appears only when isCancellable is true, so with false onSecondaryClick never fires. When
     * isCancellable is true, secondaryButtonTitle must be non-null because it is uppercased. Both
     * callbacks are wrapped in SafeRunnable and posted 500 ms after the dismissal.
     */
    public void showWarningWithSecondaryDialog(String text, String buttonTitle, @Nullable final Runnable onPositiveClick, boolean isCancellable, String secondaryButtonTitle, @Nullable Runnable onSecondaryClick) {
        if (this.context == null) {
            return;
        }
        this.alertBuilder = new BelritoAlertDialogBuilder(
                this.context,
                BelritoApplication.instance.getResources().getString(AppStrings.alert_title_warning).toUpperCase(),
                text,
                null,
                null,
                AppDrawables.warning_icon, -1);

        this.alertBuilder.show();
        applyDialogFonts();

        String btnText = buttonTitle != null ? buttonTitle : BelritoApplication.instance.getResources().getString(AppStrings.button_title_ok).toUpperCase();
        this.alertBuilder.positiveButton.setText(btnText.toUpperCase());
        applyGreenButtonStyle(this.context, alertBuilder.positiveButton);
        alertBuilder.positiveButton.setOnClickListener(v -> dismissAndPostRunnableWarningAction(onPositiveClick, v));
        alertBuilder.positiveButton.setVisibility(View.VISIBLE);

        if (isCancellable) {
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llp.setMargins(AppUtils.dpToPx(this.context, 8), 0, AppUtils.dpToPx(this.context, 8), 0);
            alertBuilder.buttonLayout.setLayoutParams(llp);
            alertBuilder.negativeButton.setVisibility(View.VISIBLE);
            alertBuilder.negativeButton.setText(secondaryButtonTitle.toUpperCase());
            applyRedButtonStyle(this.context, alertBuilder.negativeButton);
            alertBuilder.negativeButton.setOnClickListener(v -> dismissAndPostRunnableSecondary(onSecondaryClick, v));
        }
    }

    /**
     * Posts on the BelritoBaseActivity's handler 500 ms after dismissing, so context must be that
     * activity type.
     */
    public void dismissAndPostRunnable(final Runnable onPositiveClick, View v) {
        alertBuilder.dialog.dismiss();
        ((BelritoBaseActivity) context).handler.postDelayed(onPositiveClick, 500);
    }

    /**
     * Same steps as dismissAndPostRunnable, used by showMessageSentDialog. If context is not a
     * BelritoBaseActivity, the cast throws ClassCastException after the dialog has already been
     * dismissed.
     */
    public void dismissAndPostRunnableChat(final Runnable onPositiveClick, View v) {
        alertBuilder.dialog.dismiss();
        ((BelritoBaseActivity) context).handler.postDelayed(onPositiveClick, 500);
    }

    /**
     * Posts on a new Handler for the calling thread's looper instead of the activity's handler, so
     * no BelritoBaseActivity cast is needed. The callback is wrapped in SuccessActionRunnable.
     */
    public void dismissAndPostRunnableSuccess(final Runnable onPositiveClick, View v) {
        alertBuilder.dialog.dismiss();
        Handler handler = new Handler();
        handler.postDelayed(new SuccessActionRunnable(onPositiveClick), 500);
    }

    /**
     * Cancel handler of showWarningDialog; it only dismisses and runs no callback.
     */
    public void dismissWarningOnClick(View v) {
        alertBuilder.dialog.dismiss();
    }

    /**
     * Positive handler of showWarningDialog. The nullable onPositiveClick reaches
     * WarningActionRunnable unchanged.
     */
    public void dismissAndPostRunnableWarning(final Runnable onPositiveClick, View v) {
        alertBuilder.dialog.dismiss();
        Handler handler = new Handler();
        handler.postDelayed(new WarningActionRunnable(onPositiveClick), 500);
    }

    /**
     * Positive handler of showWarningWithSecondaryDialog, posting the callback through
     * SafeRunnable after 500 ms.
     */
    public void dismissAndPostRunnableWarningAction(final Runnable onPositiveClick, View v) {
        alertBuilder.dialog.dismiss();
        Handler handler = new Handler();
        handler.postDelayed(new SafeRunnable(onPositiveClick), 500);
    }

    /**
     * Handler of the secondary button. onSecondaryClick is posted the same way as the positive
     * callback, so both paths close the alert first.
     */
    public void dismissAndPostRunnableSecondary(final Runnable onSecondaryClick, View v) {
        alertBuilder.dialog.dismiss();
        Handler handler = new Handler();
        handler.postDelayed(new SafeRunnable(onSecondaryClick), 500);
    }

    /**
     * CALL_PHONE is requested only when no rationale is due. When the platform says a rationale
     * should be shown, nothing is requested. The result arrives in the activity's
     * onRequestPermissionsResult with request code BelritoBaseActivity.CALL_PERMISSION_REQUEST.
     */
    public void requestCallPermission() {
        // Should we show an explanation?
        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.CALL_PHONE)) {
        } else {
            // No explanation needed, we can request the permission.
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.CALL_PHONE},
                    BelritoBaseActivity.CALL_PERMISSION_REQUEST);
            
        }
    }

    /**
     * Negative handler of showQuestionDialog; it only dismisses.
     */
    public void dismissOnClick(View v) {
        alertBuilder.dialog.dismiss();
    }

    /**
     * Applies the same checks as the Apply lambda in showQuantityDialog, with the field, dialog
     * and callback passed in. Empty text does nothing, and "0" returns with the dialog left open.
     * "5" hides the keyboard, dismisses and calls onResult(5). A NumberFormatException from an
     * over-long number is caught and ignored.
     */
    public void onQuantityApply(BelritoEditText quantityEt, AlertDialog dialog, IntCallback basketCallback, View v) {
        if (!ViewHelpers.isTextEmpty(quantityEt)) {
            try {
                int quantity = Integer.parseInt(quantityEt.getText()
                        .toString());
                if (quantity < 1) {
                    return;
                }
                ((InputMethodManager) ((Activity) context).getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(quantityEt.getWindowToken(), 0);
                dialog.dismiss();
                basketCallback.onResult(quantity);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Cancel counterpart of onQuantityApply. It hides the keyboard when the field is non-null,
     * always dismisses and never calls a callback. context must be an Activity for the
     * system-service cast.
     */
    public void onQuantityCancel(BelritoEditText quantityEt, AlertDialog dialog, View v) {
        InputMethodManager imm = (InputMethodManager) ((Activity) context).getSystemService(Context.INPUT_METHOD_SERVICE);
        if (quantityEt != null)
            imm.hideSoftInputFromWindow(quantityEt.getWindowToken(), 0);
        dialog.dismiss();
    }

    /**
     * Same tracking and delayed call as the Call lambda in showCallDialog, with type and
     * phoneNumber passed in. "1" is tracked as a custom action and "2" as a quick action. Any
     * other non-empty type is tracked as a phone call with its value.
     */
    public void onCallButtonClick(final String type, final String phoneNumber, View v) {
        if (!TextUtils.isEmpty(type) && type.equals("1")) {
            AnalyticsTracker.getInstance().trackCustomAction("PHONE");
        } else if (!TextUtils.isEmpty(type) && type.equals("2")) {
            AnalyticsTracker.getInstance().trackQuickAction("PHONE");
        } else if (!TextUtils.isEmpty(type)) {
            AnalyticsTracker.getInstance().trackPhoneCall(type);
        }
        alertBuilder.dialog.dismiss();

        new Handler().postDelayed(() -> AppUtils.callPhone((Activity) context, this::requestCallPermission, phoneNumber), 500L);
    }

    /**
     * Cancel handler for a call alert; it only dismisses.
     */
    public void onCallCancelClick(View v) {
        alertBuilder.dialog.dismiss();
    }

    /**
     * Positive handler of showDiscountDialog. Besides dismissing it does nothing, so no navigation
     * happens here.
     */
    public void onDiscountButtonClick(View v) {
        alertBuilder.dialog.dismiss();
    }

    /**
     * Positive handler of showErrorDialog. The callback goes through ErrorActionRunnable 500 ms
     * after the alert closes.
     */
    public void dismissAndPostRunnableError(final Runnable onPositiveClick, View v) {
        alertBuilder.dialog.dismiss();
        Handler handler = new Handler();
        handler.postDelayed(new ErrorActionRunnable(onPositiveClick), 500);
    }

    /**
     * Cancel handler of showErrorDialog; it only dismisses.
     */
    public void onErrorCancelClick(View v) {
        alertBuilder.dialog.dismiss();
    }

    /**
     * Positive handler of showInfoDialog, which wraps the nullable callback in SafeRunnable.
     */
    public void dismissAndPostRunnableInfo(final Runnable onPositiveClick, View v) {
        alertBuilder.dialog.dismiss();
        Handler handler = new Handler();
        handler.postDelayed(new SafeRunnable(onPositiveClick), 500);
    }

    /**
     * Cancel handler of showInfoDialog; it only dismisses.
     */
    public void onInfoCancelClick(View v) {
        alertBuilder.dialog.dismiss();
    }

    /**
     * Uses the same dismiss-then-post pattern with SafeRunnable as dismissAndPostRunnableInfo.
     */
    public void dismissAndPostRunnableAlert(final Runnable onPositiveClick, View v) {
        alertBuilder.dialog.dismiss();
        Handler handler = new Handler();
        handler.postDelayed(new SafeRunnable(onPositiveClick), 500);
    }

    /**
     * Also posts through SafeRunnable after 500 ms, on a Handler of the calling thread.
     */
    public void dismissAndPostRunnableNoInternet(final Runnable onPositiveClick, View v) {
        alertBuilder.dialog.dismiss();
        Handler handler = new Handler();
        handler.postDelayed(new SafeRunnable(onPositiveClick), 500);
    }

    /**
     * Dismisses the alert, then after 500 ms calls finishAffinity. That finishes this activity and
     * the activities below it in the current task that share its affinity, so context must be an
     * Activity.
     */
    public void dismissAndFinishAffinity(View v) {
        alertBuilder.dialog.dismiss();
        new Handler().postDelayed(() -> ((Activity) context).finishAffinity(), 500L);
    }

    /**
     * Only dismisses the current alert.
     */
    public void onSimpleDismissClick(View v) {
        alertBuilder.dialog.dismiss();
    }

    /**
     * Posts the callback wrapped in OtherActionRunnable 500 ms after dismissing.
     */
    public void dismissAndPostRunnableOther(final Runnable onPositiveClick, View v) {
        alertBuilder.dialog.dismiss();
        Handler handler = new Handler();
        handler.postDelayed(new OtherActionRunnable(onPositiveClick), 500);
    }

    public void onEmailSaveClick(final BelritoEditText emailEt, String oEmail, ProductVariant productVariant, Product product, AlertDialog alertDialog, View v) {
        if (!AppUtils.isValidEmail(String.valueOf(emailEt.getText()))) {
            AppUtils.shakeView(emailEt);
            emailEt.setTextColor(context.getResources().getColor(AppColors.base_red));
            return;
        }
        if (!oEmail.equals(emailEt.getText().toString())) {
            // apply() updates the in-memory preferences at once and writes the "email" entry to
            // disk in the background.
            BelritoApplication.instance.preferences.edit().putString("email", String.valueOf(emailEt.getText())).apply();
            AppUtils.subscribeFirebaseTopic();
        }
        AppUtils.showNotifyMeDialog((Activity) context, productVariant, product, true);
        AppUtils.hideKeyboardFromWindow((Activity) context, emailEt.getWindowToken());
        alertDialog.dismiss();
    }

    /**
     * Hides the keyboard only when the field still has a window token, which is null once the view
     * is detached. alertDialog is dismissed in either case.
     */
    public void onDialogCancelHideKeyboard(BelritoEditText emailEt, AlertDialog alertDialog, View v) {
        Activity activity = (Activity) context;
        IBinder windowToken = emailEt.getWindowToken();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (windowToken != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
        alertDialog.dismiss();
    }

    /**
     * With a null callback this only dismisses. Otherwise the callback runs 500 ms later on the
     * activity's handler. If posting throws, for example because context is not a
     * BelritoBaseActivity, it runs through runOnUiThread without the delay.
     */
    public void retryConnection(Runnable onPositiveClick, View v) {
        alertBuilder.dialog.dismiss();
        if (onPositiveClick != null) {
            try {
                ((BelritoBaseActivity) context).handler.postDelayed(() -> onPositiveClick.run(), 500);
            } catch (Exception ex) {
                ((Activity) context).runOnUiThread(onPositiveClick);
            }
        }
    }

    /**
     * With a null callback this only dismisses. Any exception while posting is swallowed, so the
     * callback is silently skipped when context is not a BelritoBaseActivity.
     */
    public void onNoInternetCancel(Runnable onCancelClick, View v) {
        alertBuilder.dialog.dismiss();
        if (onCancelClick != null) {
            try {
                ((BelritoBaseActivity) context).handler.postDelayed(new SafeRunnable(onCancelClick), 500);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Dismisses the alert, then after 500 ms calls AppUtils.openAutostartSettings with context
     * cast to an Activity.
     */
    public void dismissAndRunActivityAction(View v) {
        alertBuilder.dialog.dismiss();
        new Handler().postDelayed(() -> AppUtils.openAutostartSettings((Activity) context), 500L);
    }

    /**
     * Positive handler of showOrderSuccessDialog. Like dismissAndPostRunnable, it needs a
     * BelritoBaseActivity context for the handler.
     */
    public void dismissAndPostRunnableSuccessOk(final Runnable onPositiveClick, View v) {
        alertBuilder.dialog.dismiss();
        ((BelritoBaseActivity) context).handler.postDelayed(onPositiveClick, 500);
    }

    /**
     * Positive handler of showOutOfStockDialog. The callback runs through OutOfStockActionRunnable
     * on a new Handler.
     */
    public void dismissAndPostRunnableOutOfStock(final Runnable onPositiveClick, View v) {
        alertBuilder.dialog.dismiss();
        new Handler().postDelayed(new OutOfStockActionRunnable(onPositiveClick), 500);
    }

    /**
     * Positive handler of showQuestionDialog. The nullable callback runs through
     * QuestionActionRunnable 500 ms after dismissal.
     */
    public void dismissAndPostRunnableQuestion(final Runnable onPositiveClick, View v) {
        alertBuilder.dialog.dismiss();
        new Handler().postDelayed(new QuestionActionRunnable(onPositiveClick), 500);
    }

}
