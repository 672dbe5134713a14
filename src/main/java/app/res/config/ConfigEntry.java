package app.res.config;

/**
 * One text sent for translation, and where its translation goes. type names the model list
 * ("blog", "collection", "product", "showcase", "order", "checkoutLineItem"), key the text
 * ("keyName", "keyDesc", "keyVariantType", "keyVariantInfo", "children"), index, childIndex and
 * subIndex the place; value receives the translation. Menu entries name the same parts section,
 * field and translation.
 */
public class ConfigEntry {
    public String type;
    public String key;
    public String value;
    public int index;
    public int childIndex;
    public int subIndex;
    public String section;
    public String field;
    public String translation;
}
