package com.belrito.base.activity;

/**
 * The language and currency chooser the home screen opens for result 900 (extras of the result:
 * languageCode, currencyCode or shopneyMCSelectedCurrencyCode).
 */
public class CommonChooseLanguageAndCurrencyActivity extends BelritoBaseActivity {
}
