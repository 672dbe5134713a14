package app.startup;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The type of the cached review sort list, for reading it back with Gson.
 */
public class ReviewSortTypeToken extends TypeToken<ArrayList<String>> {
    public ReviewSortTypeToken(AppLoader loader) {
    }

    public Type listType() {
        return getType();
    }
}
