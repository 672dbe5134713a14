// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** A device registered for push notifications. */
public class DeviceDto {
    @SerializedName("appVersion")
    public String appVersion;
    @SerializedName("model")
    public String model;
    @SerializedName("deviceId")
    public String deviceId;
    @SerializedName("test")
    public Boolean test;
    @SerializedName("ip")
    public String ip;
    @SerializedName("language")
    public String language;
    @SerializedName("locale")
    public String locale;
    @SerializedName("osVersion")
    public String osVersion;
    @SerializedName("email")
    public String email;
    @SerializedName("phone")
    public String phone;
    @SerializedName("packageName")
    public String packageName;
    @SerializedName("pushToken")
    public String pushToken;
}
