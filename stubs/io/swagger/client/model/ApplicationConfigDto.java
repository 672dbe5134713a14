// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

import java.util.List;

/** The app's configuration: shop, theme, colours, switches, languages, messages and policies. */
public class ApplicationConfigDto {
    @SerializedName("debugEnabled")
    public Boolean H;
    @SerializedName("published")
    public Boolean p;
    @SerializedName("shopifyApp")
    public Boolean a1;
    @SerializedName("searchEnabled")
    public Boolean I;
    @SerializedName("wishlistEnabled")
    public Boolean F;
    @SerializedName("newsletterEnabled")
    public Boolean n0;
    @SerializedName("guestCheckout")
    public Boolean G;
    @SerializedName("reviewsEnabled")
    public Boolean t;
    @SerializedName("showVendor")
    public Boolean S;
    @SerializedName("showSku")
    public Boolean h;
    @SerializedName("showDiscountBadge")
    public Boolean C;
    @SerializedName("quickAddEnabled")
    public Boolean Q;
    @SerializedName("showStock")
    public Boolean I0;
    @SerializedName("showReviews")
    public Boolean N0;
    @SerializedName("showShare")
    public Boolean q0;
    @SerializedName("showRelated")
    public Boolean y0;
    @SerializedName("showZoom")
    public Boolean O0;
    @SerializedName("showFilters")
    public Boolean S0;
    @SerializedName("showSort")
    public Boolean d0;
    @SerializedName("showBrand")
    public Boolean J;
    @SerializedName("showSearchBar")
    public Boolean K;
    @SerializedName("showTax")
    public Boolean L0;
    @SerializedName("splashImageUrl")
    public String i0;
    @SerializedName("theme")
    public String X0;
    @SerializedName("shopName")
    public String m;
    @SerializedName("shopUrl")
    public String n;
    @SerializedName("defaultLanguageCode")
    public String E;
    @SerializedName("primaryColor")
    public String u0;
    @SerializedName("backgroundColor")
    public String D0;
    @SerializedName("headerColor")
    public String x0;
    @SerializedName("footerColor")
    public String B0;
    @SerializedName("buttonTextColor")
    public String s;
    @SerializedName("buttonColor")
    public String o;
    @SerializedName("badgeColor")
    public String o0;
    @SerializedName("badgeTextColor")
    public String p0;
    @SerializedName("successColor")
    public String d;
    @SerializedName("successTextColor")
    public String e;
    @SerializedName("errorColor")
    public String f;
    @SerializedName("errorTextColor")
    public String g;
    @SerializedName("contactEmail")
    public String T0;
    @SerializedName("headerLogoUrl")
    public String G0;
    @SerializedName("footerText")
    public String R0;
    @SerializedName("splashText")
    public String j0;
    @SerializedName("welcomeText")
    public String N;
    @SerializedName("aboutText")
    public String q;
    @SerializedName("supportPhone")
    public String s0;
    @SerializedName("privacyText")
    public String Q0;
    @SerializedName("currencyFormat")
    public String E0;
    @SerializedName("bannerText")
    public String W0;
    @SerializedName("bannerColor")
    public String V0;
    @SerializedName("bannerLink")
    public String U0;
    @SerializedName("themeVersion")
    public String Y0;
    @SerializedName("appId")
    public String j;
    @SerializedName("platform")
    public String b1;
    @SerializedName("shopId")
    public String b_4;
    @SerializedName("categoryLayout")
    public String B;
    @SerializedName("productLayout")
    public String x;
    @SerializedName("menuLayout")
    public String c;
    @SerializedName("checkoutType")
    public String m0;
    @SerializedName("cartNote")
    public String F0;
    @SerializedName("productsPerPage")
    public Integer r0;
    @SerializedName("cacheDuration")
    public Long i;
    @SerializedName("createdAt")
    public DateTime z;
    @SerializedName("updatedAt")
    public DateTime c1;
    @SerializedName("menuIcon")
    public IconEnum k0;
    @SerializedName("chatIcon")
    public IconEnum u;
    @SerializedName("cartIcon")
    public IconEnum r;
    @SerializedName("imageOption")
    public ImageOptionEnum e0;
    @SerializedName("font")
    public FontEnum M;
    @SerializedName("forceUpdate")
    public ForceUpdate O;
    @SerializedName("clearCache")
    public ClearCacheDto v;
    @SerializedName("languages")
    public List<ApplicationLanguageDto> y;
    @SerializedName("defaultLanguage")
    public Language D;
    @SerializedName("messages")
    public List<ApplicationMessage> l0;
    @SerializedName("policies")
    public List<Policy> J0;
    @SerializedName("sizeGuide")
    public SizeGuideDto P0;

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
