// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

import java.util.List;

/** A chat between a customer (email, and deviceId for a guest) and the shop. */
public class Chat {
    @SerializedName("id")
    public String id;
    @SerializedName("messages")
    public List<Message> messages;
    @SerializedName("createdAt")
    public DateTime createdAt;
    @SerializedName("updatedAt")
    public DateTime updatedAt;
    @SerializedName("status")
    public StatusEnum status;
    @SerializedName("name")
    public String name;
    @SerializedName("email")
    public String email;
    @SerializedName("deviceId")
    public String deviceId;

    public enum StatusEnum {
        OPEN, CLOSED
    }
}
