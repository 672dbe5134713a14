package app.shop.core.model;

import org.joda.time.DateTime;

import java.util.ArrayList;

/**
 * A chat of the customer with the shop, with its messages in server order.
 */
public class ChatItem {
    public String id;
    public String name;
    public ArrayList<ChatMessage> messages;
    public DateTime updatedAt;
}
