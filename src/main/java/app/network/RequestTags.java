package app.network;

/**
 * Tags of the Volley requests that are cancelled as a group.
 */
public final class RequestTags {
    /** The search suggestion requests: a new keystroke cancels those still under way. */
    public static final String SEARCH_SUGGEST = "searchSuggest";

    private RequestTags() {
    }
}
