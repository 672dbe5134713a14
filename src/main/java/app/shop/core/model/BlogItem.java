package app.shop.core.model;

/**
 * A blog article as the translations see it; BlogArticle implements it.
 */
public interface BlogItem {
    void setName(String name);

    void setDescription(String description);
}
