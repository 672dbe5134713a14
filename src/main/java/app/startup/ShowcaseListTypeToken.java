package app.startup;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.model.ShowcaseItemDto;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The type of the cached showcase list, for reading it back with Gson.
 */
public class ShowcaseListTypeToken extends TypeToken<List<ShowcaseItemDto>> {
    public ShowcaseListTypeToken(AppLoader loader) {
    }

    public Type listType() {
        return getType();
    }
}
