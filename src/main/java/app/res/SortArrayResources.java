/*
 * Two array ids, 0x7f030000 and 0x7f030001, in name order.
 */
package app.res;

public final class SortArrayResources {
    public static final int product_collection_sort_list = 0x7f030000;

    public static final int product_sort_list = 0x7f030001;
}
