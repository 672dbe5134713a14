package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;

import app.analytics.AppUtils;
import app.shop.core.R;
import app.shop.core.model.AppConfig;
import app.shop.core.model.AppLanguage;
import app.shop.core.model.CurrencyConfig;
import app.shop.core.model.IntegrationConfig;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The language and currency chooser the home screen opens for result 900. It lists the shop's
 * languages and the currencies prices can be shown in. A language is saved as "languageCode"
 * (the launcher applies it when the app starts again) and answered as languageCode. A currency
 * is saved and answered as currencyCode with several markets (the storefront prices in it), else
 * as shopneyMCSelectedCurrencyCode (prices are converted by its rate).
 */
public class CommonChooseLanguageAndCurrencyActivity extends BelritoBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_language_currency);

        List<AppLanguage> languages = AppConfig.getLanguages();
        ArrayList<String> languageNames = new ArrayList<>();
        for (AppLanguage language : languages) {
            languageNames.add(language.name);
        }
        boolean languageShown = AppConfig.isStoreLocalizationEnabled() || AppConfig.isTranslationEnabled();
        ListView languageList = show(R.id.language_title, R.id.language_list, languageShown, languageNames);
        languageList.setOnItemClickListener((parent, view, position, id) -> {
            String code = languages.get(position).code;
            BelritoApplication.instance.preferences.edit().putString("languageCode", code).commit();
            answer("languageCode", code);
        });

        boolean markets = AppUtils.hasMultipleMarkets();
        ArrayList<String> currencies = new ArrayList<>();
        if (markets) {
            for (Object currency : BelritoApplication.instance.enabledCurrencies) {
                currencies.add(currency.toString());
            }
        } else if (AppConfig.isShopneyMultiCurrencyEnabled()) {
            for (CurrencyConfig currency : IntegrationConfig.getCurrencies()) {
                currencies.add(currency.code);
            }
        }
        ListView currencyList = show(R.id.currency_title, R.id.currency_list, !currencies.isEmpty(), currencies);
        currencyList.setOnItemClickListener((parent, view, position, id) -> {
            String code = currencies.get(position);
            if (markets) {
                BelritoApplication.instance.preferences.edit().putString("currencyCode", code).commit();
                answer("currencyCode", code);
            } else {
                // A chosen currency stays: the start-up no longer picks one by country.
                IntegrationConfig.setSelectedCurrency(code);
                BelritoApplication.instance.preferences.edit().putBoolean("shopneyMCChanged", true).commit();
                answer("shopneyMCSelectedCurrencyCode", code);
            }
        });
    }

    private ListView show(int titleId, int listId, boolean shown, List<String> rows) {
        ListView list = findViewById(listId);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        findViewById(titleId).setVisibility(shown ? View.VISIBLE : View.GONE);
        list.setVisibility(shown ? View.VISIBLE : View.GONE);
        return list;
    }

    private void answer(String key, String code) {
        setResult(RESULT_OK, new Intent().putExtra(key, code));
        finish();
    }
}
