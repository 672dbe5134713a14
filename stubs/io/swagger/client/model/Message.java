// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

/** A chat message. */
public class Message {
    @SerializedName("id")
    public String a_4;
    @SerializedName("chatId")
    public String b_4;
    @SerializedName("receiverId")
    public String c;
    @SerializedName("createdAt")
    public DateTime d;
    @SerializedName("senderId")
    public String e;
    @SerializedName("fileUrl")
    public String i;
    @SerializedName("senderName")
    public String k;
    @SerializedName("productId")
    public String l;
    @SerializedName("readAt")
    public DateTime n;
    @SerializedName("deliveredAt")
    public DateTime o;
    @SerializedName("seen")
    public Boolean r;
    @SerializedName("status")
    public StatusEnum s;
    @SerializedName("text")
    public String t;
    @SerializedName("type")
    public TypeEnum u;

    public enum StatusEnum {
        SENT, DELIVERED, READ
    }

    public enum TypeEnum {
        TEXT, IMAGE, PRODUCT
    }
}
