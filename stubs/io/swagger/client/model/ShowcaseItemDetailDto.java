// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** One item of a showcase section: what it shows and where a tap leads (type and targetId). */
public class ShowcaseItemDetailDto {
    @SerializedName("discountCode")
    public String a_4;
    @SerializedName("discountTitle")
    public String b_4;
    @SerializedName("id")
    public String c;
    @SerializedName("image")
    public UploadDto d;
    @SerializedName("title")
    public String e;
    @SerializedName("subtitle")
    public String f;
    @SerializedName("linkUrl")
    public String g;
    @SerializedName("mediaUrl")
    public String h;
    @SerializedName("type")
    public TypeEnum i;
    @SerializedName("targetId")
    public String j;

    public enum TypeEnum {
        CATEGORY, PRODUCT, URL, LOYALTY, DISCOUNT, NONE
    }
}
