// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** The answer of the preview app's sign-in. */
public class ShopneyMobileLoginSuccessDto {
    @SerializedName("accessToken")
    public String accessToken;
    @SerializedName("refreshToken")
    public String refreshToken;
    @SerializedName("userId")
    public String userId;
    @SerializedName("shopId")
    public String shopId;
}
