// Stands in for the shop backend's generated client (io.swagger.client): the customer's chats with the shop.
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.Chat;
import io.swagger.client.model.Message;

/** Chats kept in the shop data: a sent message comes back in the list. */
public class ChatEndpointsApi {
    public ApiClient apiClient;

    public ChatEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Sends a message: into its chat (message.chatId), or into a new chat of the customer when it
     * names none. The answer is the chat with the message; 404 for another customer's chat.
     */
    public void sendMessageAsync(String deviceId, String email, Message message, ApiCallback<Chat> callback) throws ApiException {
        ApiClient.required(message, "message");
        apiClient.executeAsync(() -> {
            apiClient.requireToken();
            ApiClient.require(email, "email");
            if ((message.text == null || message.text.isEmpty()) && message.fileUrl == null && message.productId == null) {
                throw new ApiException(400, "{\"error\":\"message.empty\"}");
            }
            JSONArray chats = ApiClient.list("chats");
            JSONObject chat;
            if (message.chatId == null) {
                chat = new JSONObject();
                int number = chats.length() + 1;
                while (ApiClient.find(chats, "id", "chat-" + number) != null) {
                    number++;
                }
                ApiClient.put(chat, "id", "chat-" + number);
                ApiClient.put(chat, "name", ApiClient.backend().optJSONObject("applicationConfig").optString("shopName"));
                ApiClient.put(chat, "email", email);
                ApiClient.put(chat, "deviceId", deviceId);
                ApiClient.put(chat, "createdAt", ApiClient.now());
                ApiClient.put(chat, "status", "OPEN");
                ApiClient.put(chat, "messages", new JSONArray());
                chats.put(chat);
            } else {
                chat = ApiClient.find(chats, "id", message.chatId);
                if (chat == null || !owns(chat, deviceId, email)) {
                    throw new ApiException(404, "{\"error\":\"chat.notFound\"}");
                }
            }
            JSONArray messages = chat.optJSONArray("messages");
            JSONObject sent = ApiClient.toJson(message);
            ApiClient.put(sent, "id", chat.optString("id") + "-" + (messages.length() + 1));
            ApiClient.put(sent, "chatId", chat.optString("id"));
            ApiClient.put(sent, "createdAt", ApiClient.now());
            ApiClient.put(sent, "status", "SENT");
            ApiClient.put(sent, "type", message.type == null ? "TEXT" : message.type.name());
            messages.put(sent);
            ApiClient.put(chat, "updatedAt", sent.optString("createdAt"));
            return ApiClient.fromJson(chat, Chat.class);
        }, callback);
    }

    /**
     * The customer's chats: by email, and for a guest also by device (the app asks for all of them:
     * no chat id, status or page).
     */
    public void getChatsAsync(String deviceId, String chatId, String status, Integer page, Integer size, String email,
                  ApiCallback<List<Chat>> callback) throws ApiException {
        apiClient.executeAsync(() -> {
            apiClient.requireToken();
            ApiClient.require(email, "email");
            JSONArray chats = ApiClient.list("chats");
            JSONArray mine = new JSONArray();
            for (int i = 0; i < chats.length(); i++) {
                JSONObject chat = chats.optJSONObject(i);
                if (owns(chat, deviceId, email)) {
                    mine.put(chat);
                }
            }
            return ApiClient.fromJson(mine, new TypeToken<List<Chat>>() { }.getType());
        }, callback);
    }

    /** Deletes a chat of the customer with its messages; 404 for another customer's chat. */
    public void deleteChatAsync(String chatId, String deviceId, String email, ApiCallback<Void> callback) throws ApiException {
        ApiClient.required(chatId, "chatId");
        apiClient.executeAsync(() -> {
            apiClient.requireToken();
            ApiClient.require(email, "email");
            JSONArray chats = ApiClient.list("chats");
            for (int i = 0; i < chats.length(); i++) {
                JSONObject chat = chats.optJSONObject(i);
                if (chatId.equals(chat.optString("id")) && owns(chat, deviceId, email)) {
                    chats.remove(i);
                    return null;
                }
            }
            throw new ApiException(404, "{\"error\":\"chat.notFound\"}");
        }, callback);
    }

    private static boolean owns(JSONObject chat, String deviceId, String email) {
        return email.equals(chat.optString("email")) && (deviceId == null || deviceId.equals(chat.optString("deviceId")));
    }
}
