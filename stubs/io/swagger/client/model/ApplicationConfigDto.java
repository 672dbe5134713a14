// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

import java.util.List;

/** The app's configuration: shop, theme, colours, switches, languages, messages and policies. */
public class ApplicationConfigDto {
    @SerializedName("debugEnabled")
    public Boolean debugEnabled;
    @SerializedName("published")
    public Boolean p;
    @SerializedName("shopifyApp")
    public Boolean a1;
    @SerializedName("searchEnabled")
    public Boolean searchEnabled;
    @SerializedName("wishlistEnabled")
    public Boolean wishlistEnabled;
    @SerializedName("newsletterEnabled")
    public Boolean newsletterEnabled;
    @SerializedName("guestCheckout")
    public Boolean guestCheckout;
    @SerializedName("reviewsEnabled")
    public Boolean reviewsEnabled;
    @SerializedName("showVendor")
    public Boolean showVendor;
    @SerializedName("showSku")
    public Boolean showSku;
    @SerializedName("showDiscountBadge")
    public Boolean showDiscountBadge;
    @SerializedName("quickAddEnabled")
    public Boolean quickAddEnabled;
    @SerializedName("showStock")
    public Boolean showStock;
    @SerializedName("showReviews")
    public Boolean showReviews;
    @SerializedName("showShare")
    public Boolean showShare;
    @SerializedName("showRelated")
    public Boolean showRelated;
    @SerializedName("showZoom")
    public Boolean showZoom;
    @SerializedName("showFilters")
    public Boolean showFilters;
    @SerializedName("showSort")
    public Boolean showSort;
    @SerializedName("showBrand")
    public Boolean showBrand;
    @SerializedName("showSearchBar")
    public Boolean showSearchBar;
    @SerializedName("showTax")
    public Boolean showTax;
    @SerializedName("splashImageUrl")
    public String splashImageUrl;
    @SerializedName("theme")
    public String theme;
    @SerializedName("shopName")
    public String shopName;
    @SerializedName("shopUrl")
    public String n;
    @SerializedName("defaultLanguageCode")
    public String defaultLanguageCode;
    @SerializedName("primaryColor")
    public String primaryColor;
    @SerializedName("backgroundColor")
    public String backgroundColor;
    @SerializedName("headerColor")
    public String headerColor;
    @SerializedName("footerColor")
    public String footerColor;
    @SerializedName("buttonTextColor")
    public String buttonTextColor;
    @SerializedName("buttonColor")
    public String buttonColor;
    @SerializedName("badgeColor")
    public String badgeColor;
    @SerializedName("badgeTextColor")
    public String badgeTextColor;
    @SerializedName("successColor")
    public String successColor;
    @SerializedName("successTextColor")
    public String successTextColor;
    @SerializedName("errorColor")
    public String errorColor;
    @SerializedName("errorTextColor")
    public String errorTextColor;
    @SerializedName("contactEmail")
    public String contactEmail;
    @SerializedName("headerLogoUrl")
    public String headerLogoUrl;
    @SerializedName("footerText")
    public String footerText;
    @SerializedName("splashText")
    public String splashText;
    @SerializedName("welcomeText")
    public String welcomeText;
    @SerializedName("aboutText")
    public String aboutText;
    @SerializedName("supportPhone")
    public String supportPhone;
    @SerializedName("privacyText")
    public String privacyText;
    @SerializedName("currencyFormat")
    public String currencyFormat;
    @SerializedName("bannerText")
    public String bannerText;
    @SerializedName("bannerColor")
    public String bannerColor;
    @SerializedName("bannerLink")
    public String bannerLink;
    @SerializedName("themeVersion")
    public String themeVersion;
    @SerializedName("appId")
    public String appId;
    @SerializedName("platform")
    public String platform;
    @SerializedName("shopId")
    public String b_4;
    @SerializedName("categoryLayout")
    public String categoryLayout;
    @SerializedName("productLayout")
    public String productLayout;
    @SerializedName("menuLayout")
    public String menuLayout;
    @SerializedName("checkoutType")
    public String checkoutType;
    @SerializedName("cartNote")
    public String cartNote;
    @SerializedName("productsPerPage")
    public Integer productsPerPage;
    @SerializedName("cacheDuration")
    public Long cacheDuration;
    @SerializedName("createdAt")
    public DateTime createdAt;
    @SerializedName("updatedAt")
    public DateTime updatedAt;
    @SerializedName("menuIcon")
    public IconEnum menuIcon;
    @SerializedName("chatIcon")
    public IconEnum chatIcon;
    @SerializedName("cartIcon")
    public IconEnum cartIcon;
    @SerializedName("imageOption")
    public ImageOptionEnum imageOption;
    @SerializedName("font")
    public FontEnum font;
    @SerializedName("forceUpdate")
    public ForceUpdate O;
    @SerializedName("clearCache")
    public ClearCacheDto clearCache;
    @SerializedName("languages")
    public List<ApplicationLanguageDto> languages;
    @SerializedName("defaultLanguage")
    public Language defaultLanguage;
    @SerializedName("messages")
    public List<ApplicationMessage> messages;
    @SerializedName("policies")
    public List<Policy> policies;
    @SerializedName("sizeGuide")
    public SizeGuideDto sizeGuide;

    public enum IconEnum {
        TYPE1, TYPE2, TYPE3;

        public String getValue() {
            return name();
        }
    }

    public enum ImageOptionEnum {
        FIT, FILL;

        public String getValue() {
            return name();
        }
    }

    public enum FontEnum {
        TYPE1, TYPE2, TYPE3;

        public String getValue() {
            return name();
        }
    }
}
