/*
 * Each constant copies a matching R.string id from app.shop.core.R and is fixed when the class
 * loads. The text itself is looked up from the resources when used, so it follows the device
 * language. Entries are sorted by resource name, so ameExp comes after alert_title_warning.
 */
package app.res;

import app.shop.core.R;

/**
 * Ids of the string resources that the dialogs and screens show: alert titles and messages,
 * button titles, and the card-brand patterns of the payment form (visa, masterCard, ameExp,
 * maestro are regular expressions matched against the typed card number).
 */
public final class AppStrings {
    public static final int alert_title_info = R.string.alert_title_info;
    public static final int alert_title_logout = R.string.alert_title_logout;
    public static final int alert_title_success = R.string.alert_title_success;
    public static final int alert_title_warning = R.string.alert_title_warning;
    /**
     * This id names a card-brand pattern, not display text. Its resource must stay a valid Java
     * regular expression, because matching against an invalid one throws PatternSyntaxException.
     */
    public static final int ameExp = R.string.ameExp;
    /**
     * Spellings such as occured, sended, succes and credit_cart follow the resource names.
     * Renaming a resource means changing the R field here along with it, or the class no longer
     * compiles.
     */
    public static final int ann_error_has_occured = R.string.ann_error_has_occured;
    public static final int application_alert_button_title_try_again = R.string.application_alert_button_title_try_again;
    public static final int application_alert_message_disable = R.string.application_alert_message_disable;
    public static final int application_alert_message_invalid_email = R.string.application_alert_message_invalid_email;
    public static final int application_alert_message_no_internet_content = R.string.application_alert_message_no_internet_content;
    public static final int application_alert_message_thank_you = R.string.application_alert_message_thank_you;
    public static final int application_alert_title_an_error_occurred = R.string.application_alert_title_an_error_occurred;
    public static final int application_alert_title_exit = R.string.application_alert_title_exit;
    public static final int basket_enter_quantity = R.string.basket_enter_quantity;
    public static final int basket_out_of_stock_button = R.string.basket_out_of_stock_button;
    public static final int basket_out_of_stock_content = R.string.basket_out_of_stock_content;
    public static final int basket_out_of_stock_title = R.string.basket_out_of_stock_title;
    public static final int button_title_apply = R.string.button_title_apply;
    public static final int button_title_cancel = R.string.button_title_cancel;
    public static final int button_title_ok = R.string.button_title_ok;
    public static final int cart_button_title_go_shopping = R.string.cart_button_title_go_shopping;
    public static final int chat_alert_message_delete = R.string.chat_alert_message_delete;
    public static final int chat_alert_message_sended = R.string.chat_alert_message_sended;
    public static final int chat_alert_title_sent_message = R.string.chat_alert_title_sent_message;
    public static final int chat_application_alert_message_discount = R.string.chat_application_alert_message_discount;
    public static final int chat_application_alert_message_no_product = R.string.chat_application_alert_message_no_product;
    public static final int chat_application_alert_title_discount = R.string.chat_application_alert_title_discount;
    public static final int checkout_alert_message_credit_cart_empty_error = R.string.checkout_alert_message_credit_cart_empty_error;
    public static final int checkout_alert_message_credit_cart_empty_holder = R.string.checkout_alert_message_credit_cart_empty_holder;
    public static final int checkout_alert_message_credit_cart_invalid = R.string.checkout_alert_message_credit_cart_invalid;
    public static final int checkout_alert_message_order_succes = R.string.checkout_alert_message_order_succes;
    public static final int checkout_title_credit_cart_cvv = R.string.checkout_title_credit_cart_cvv;
    public static final int connection_error = R.string.connection_error;
    /**
     * exit_button_title_yes and exit_button_title_no are separate ids from button_title_ok and
     * button_title_cancel, so changing the text of one pair leaves the other pair as it was.
     */
    public static final int exit_button_title_no = R.string.exit_button_title_no;
    public static final int exit_button_title_yes = R.string.exit_button_title_yes;
    public static final int logout_alert_message = R.string.logout_alert_message;
    /**
     * AppStrings.maestro and AppStrings.visa share simple names with AppDrawables.maestro and
     * AppDrawables.visa but hold different ids. Where both classes are imported, qualify each one
     * by its class.
     */
    public static final int maestro = R.string.maestro;
    /**
     * The capital C is part of the name: the string id is masterCard, while the drawable id is
     * mastercard.
     */
    public static final int masterCard = R.string.masterCard;
    public static final int preview_alert_message_wrong_email_or_password = R.string.preview_alert_message_wrong_email_or_password;
    public static final int product_detail_alert_message_inform_me = R.string.product_detail_alert_message_inform_me;
    public static final int product_detail_alert_title_inform_me_notification_request = R.string.product_detail_alert_title_inform_me_notification_request;
    public static final int product_detail_hint_inform_me_enter_email = R.string.product_detail_hint_inform_me_enter_email;
    public static final int quick_action_alert_message_call = R.string.quick_action_alert_message_call;
    public static final int quick_action_button_title_call = R.string.quick_action_button_title_call;
    public static final int reset_password_alert_message_success = R.string.reset_password_alert_message_success;
    /**
     * Like ameExp, maestro and masterCard, this is a pattern tested against the typed digits. If
     * two patterns can match the same number, the brand chosen depends on the order in which the
     * caller tests them.
     */
    public static final int visa = R.string.visa;
    public static final int write_review_action_button_title_submit = R.string.write_review_action_button_title_submit;
    public static final int write_review_alert_message_empty_star = R.string.write_review_alert_message_empty_star;
    public static final int write_review_alert_message_success = R.string.write_review_alert_message_success;
    /**
     * The write_review title and message ids are distinct from alert_title_success, so changing
     * the review texts leaves the generic success title as it was.
     */
    public static final int write_review_alert_title_success = R.string.write_review_alert_title_success;
}
