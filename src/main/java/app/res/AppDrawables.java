/*
 * Each constant copies the matching R.drawable id from app.shop.core.R, so other packages can name
 * a drawable through app.res alone. The ints are fixed when the class loads and the drawables are
 * looked up from the resources when used. Entries are sorted by resource name.
 */
package app.res;

import app.shop.core.R;

/**
 * Ids of the drawable resources: dialog and notification icons, card-brand logos and card faces,
 * the logo placeholder, and rounded_bg, a shape that the dialog buttons tint.
 */
public final class AppDrawables {
    public static final int alert_info = R.drawable.alert_info;
    /**
     * The brand logo ids amex, maestro, mastercard and visa are spelled differently from the
     * pattern ids in AppStrings (ameExp, masterCard), so the two sets have to be paired by hand.
     */
    public static final int amex = R.drawable.amex;
    /**
     * The constant keeps the resource's name as it stands, because the R field on the right is
     * generated from that name.
     */
    public static final int back_in_stok_icon = R.drawable.back_in_stok_icon;
    public static final int call_icon = R.drawable.call_icon;
    public static final int card_back = R.drawable.card_back;
    public static final int card_front = R.drawable.card_front;
    public static final int dialog_error_icon = R.drawable.dialog_error_icon;
    public static final int discount_icon = R.drawable.discount_icon;
    public static final int ic_success = R.drawable.ic_success;
    public static final int info_icon = R.drawable.info_icon;
    public static final int instant_cart_icon = R.drawable.instant_cart_icon;
    public static final int logo_placeholder = R.drawable.logo_placeholder;
    public static final int maestro = R.drawable.maestro;
    public static final int mastercard = R.drawable.mastercard;
    public static final int no_internet_icon = R.drawable.no_internet_icon;
    public static final int notification = R.drawable.notification;
    public static final int order_success_icon = R.drawable.order_success_icon;
    public static final int question_icon = R.drawable.question_icon;
    public static final int rounded_bg = R.drawable.rounded_bg;
    public static final int sent_message_icon = R.drawable.sent_message_icon;
    public static final int stockalert = R.drawable.stockalert;
    public static final int visa = R.drawable.visa;
    public static final int warning_icon = R.drawable.warning_icon;
}
