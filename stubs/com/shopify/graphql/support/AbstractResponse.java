// Stand-in for the storefront GraphQL client's support library: the base of every response
// object. The fields the response holds are kept by name in responseData, as the storefront sent them.
package com.shopify.graphql.support;

import java.util.HashMap;

/** A response object: field values by key. */
public abstract class AbstractResponse {
    public final HashMap<String, Object> responseData = new HashMap<>();

    /** The value of a field, or null when it was not selected or is null. */
    public Object get(String field) {
        return responseData.get(getKey(field));
    }

    /** The key under which a field is kept. */
    public String getKey(String field) {
        return field;
    }
}
