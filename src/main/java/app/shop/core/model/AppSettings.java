package app.shop.core.model;

import io.realm.RealmModel;

/**
 * The stored app settings as the screens and trackers read them. They are the app config the
 * start-up load stores (AppConfig implements this), so a lookup of AppSettings finds that config.
 */
public interface AppSettings extends RealmModel {
    String getAppName();

    String getPlatform();

    String getPrimaryColor();

    String getSecondaryColor();

    String getTextColor();

    String getBackgroundColor();

    String getBadgeColor();

    String getCustomBadgeColor();

    String getPrimaryButtonColor();

    String getPrimaryButtonTitleColor();

    String getSecondaryButtonColor();

    String getSecondaryButtonTitleColor();

    String getCustomFont();

    String getStylesheetUrl();

    String getCustomCss();

    String getExtraHtml();

    int getProductsPerPage();

    boolean isWebCheckout();

    boolean isMultiMarketEnabled();

    boolean isInstantCartEnabled();

    void setDefaultLanguage(String languageCode);
}
