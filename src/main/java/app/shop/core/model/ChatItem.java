package app.shop.core.model;

import java.util.ArrayList;
import java.util.Date;

/**
 * A chat of the customer with the shop, with its messages in server order.
 */
public class ChatItem {
    public String id;
    public String name;
    public ArrayList<ChatMessage> messages;
    public Date updatedAt;
}
