package app.model.filter;

import java.io.Serializable;
import java.util.Objects;

/**
 * A filter chosen on the search filter screen, handed between screens in intents: one value of a
 * facet the search service offers (key "vendor", "productType" or "tag"), with the facet's title
 * and the number of products that have the value. Two filters are the same when key and value are.
 */
public class SearchFilter implements Serializable {
    public String key;
    public String title;
    public String value;
    public int count;

    @Override
    public boolean equals(Object other) {
        return other instanceof SearchFilter && Objects.equals(key, ((SearchFilter) other).key)
                && Objects.equals(value, ((SearchFilter) other).value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, value);
    }
}
