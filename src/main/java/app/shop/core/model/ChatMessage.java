package app.shop.core.model;

import java.util.Date;

/**
 * A message of a chat.
 */
public class ChatMessage {
    public String id;
    public String chatId;
    public String status;
    public String type;
    public String text;
    public Date createdAt;
    public String senderId;
    public String senderName;
    public String receiverId;
    public String fileUrl;
    public String productId;
    public Date readAt;
    public Date deliveredAt;
    public Boolean seen;
}
