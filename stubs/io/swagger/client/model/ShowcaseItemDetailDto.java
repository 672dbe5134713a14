// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** One item of a showcase section: what it shows and where a tap leads (type and targetId). */
public class ShowcaseItemDetailDto {
    @SerializedName("discountCode")
    public String discountCode;
    @SerializedName("discountTitle")
    public String discountTitle;
    @SerializedName("id")
    public String id;
    @SerializedName("image")
    public UploadDto image;
    @SerializedName("title")
    public String title;
    @SerializedName("subtitle")
    public String subtitle;
    @SerializedName("linkUrl")
    public String linkUrl;
    @SerializedName("mediaUrl")
    public String mediaUrl;
    @SerializedName("type")
    public TypeEnum type;
    @SerializedName("targetId")
    public String targetId;

    public enum TypeEnum {
        CATEGORY, PRODUCT, URL, LOYALTY, DISCOUNT, NONE
    }
}
