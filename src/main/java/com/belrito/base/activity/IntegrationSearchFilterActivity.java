package com.belrito.base.activity;

/**
 * The search filter screen of the search integration (same extras as CommonSearchFilterActivity).
 */
public class IntegrationSearchFilterActivity extends BelritoBaseActivity {
}
