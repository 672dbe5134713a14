package app.model.filter;

import java.io.Serializable;

/**
 * A filter chosen on the search filter screen, handed between screens in intents.
 */
public class SearchFilter implements Serializable {
}
