package com.belrito.base.activity;

/**
 * The search filter screen (extras categoryId, selectedFilterList, selectedSortKey, cornerType).
 */
public class CommonSearchFilterActivity extends BelritoBaseActivity {
}
