// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

/** A chat message. */
public class Message {
    @SerializedName("id")
    public String id;
    @SerializedName("chatId")
    public String chatId;
    @SerializedName("receiverId")
    public String receiverId;
    @SerializedName("createdAt")
    public DateTime createdAt;
    @SerializedName("senderId")
    public String senderId;
    @SerializedName("fileUrl")
    public String fileUrl;
    @SerializedName("senderName")
    public String senderName;
    @SerializedName("productId")
    public String productId;
    @SerializedName("readAt")
    public DateTime readAt;
    @SerializedName("deliveredAt")
    public DateTime deliveredAt;
    @SerializedName("seen")
    public Boolean seen;
    @SerializedName("status")
    public StatusEnum status;
    @SerializedName("text")
    public String text;
    @SerializedName("type")
    public TypeEnum type;

    public enum StatusEnum {
        SENT, DELIVERED, READ
    }

    public enum TypeEnum {
        TEXT, IMAGE, PRODUCT
    }
}
