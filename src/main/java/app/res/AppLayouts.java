/*
 * Each constant copies a matching R.layout id from app.shop.core.R and is fixed when the class
 * loads. Unlike the other id holders here, entries are not in name order:
 * dialog_progressbar_without_bg comes after fragment_payment.
 */
package app.res;

import app.shop.core.R;

/**
 * Ids of the layout resources that the dialogs, screens and list adapters inflate.
 */
public final class AppLayouts {
    public static final int activity_gpay = R.layout.activity_gpay;
    public static final int dialog_progressbar = R.layout.dialog_progressbar;
    public static final int fragment_payment = R.layout.fragment_payment;
    public static final int dialog_progressbar_without_bg = R.layout.dialog_progressbar_without_bg;
    public static final int layout_basket_amount_dialog = R.layout.layout_basket_amount_dialog;
    public static final int layout_enter_gift = R.layout.layout_enter_gift;
    public static final int layout_instant_cart = R.layout.layout_instant_cart;
    public static final int item_sort_list = R.layout.item_sort_list;
    public static final int item_product_detail_document_info = R.layout.item_product_detail_document_info;
    public static final int order_detail_item = R.layout.order_detail_item;
}
