// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A side-menu entry. type is SHOWCASE, CATEGORY, GROUP, PAGE, BLOG, BASKET, MY_ORDER, MY_ACCOUNT,
 * SHOPNEY_MESSAGE (chat) or URL; a GROUP holds children, a PAGE names its storefront page, a
 * CATEGORY its category (storefront collection) id, a URL its web page.
 */
public class MenuDtoV2 {
    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("type")
    public String type;
    @SerializedName("sequence")
    public Integer sequence;
    @SerializedName("shopifyPageUniqueId")
    public String shopifyPageUniqueId;
    @SerializedName("url")
    public String url;
    @SerializedName("categoryId")
    public String categoryId;
    @SerializedName("iconType")
    public String iconType;
    @SerializedName("iconName")
    public String iconName;
    @SerializedName("selectedIconName")
    public String selectedIconName;
    @SerializedName("icon")
    public UploadDto icon;
    @SerializedName("selectedIcon")
    public UploadDto selectedIcon;
    @SerializedName("tintColor")
    public String tintColor;
    @SerializedName("children")
    public List<MenuDtoV2> children;
}
