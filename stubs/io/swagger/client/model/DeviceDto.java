// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** A device registered for push notifications. */
public class DeviceDto {
    @SerializedName("appVersion")
    public String a_4;
    @SerializedName("model")
    public String b_4;
    @SerializedName("deviceId")
    public String c;
    @SerializedName("test")
    public Boolean d;
    @SerializedName("ip")
    public String e;
    @SerializedName("language")
    public String f;
    @SerializedName("locale")
    public String g;
    @SerializedName("osVersion")
    public String h;
    @SerializedName("email")
    public String i;
    @SerializedName("phone")
    public String j;
    @SerializedName("packageName")
    public String k;
    @SerializedName("pushToken")
    public String l;
}
