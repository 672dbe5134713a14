package app.startup;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.model.BlogArticleDto;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The type of the cached blog article list, for reading it back with Gson.
 */
public class BlogListTypeToken extends TypeToken<List<BlogArticleDto>> {
    public BlogListTypeToken(AppLoader loader) {
    }

    public Type listType() {
        return getType();
    }
}
