/*
 * One chat message as a plain object, not a Realm object, with Joda DateTime times.
 */
package app.shop.core.model;

import org.joda.time.DateTime;

/**
 * A message of a chat.
 */
public class ChatMessage {
    public String id;
    public String chatId;
    public String status;
    public String type;
    public String text;
    public DateTime createdAt;
    public String senderId;
    public String senderName;
    public String receiverId;
    public String fileUrl;
    public String productId;
    public DateTime readAt;
    public DateTime deliveredAt;
    /**
     * A Boolean, so it may be null as well as true or false.
     */
    public Boolean seen;
}
