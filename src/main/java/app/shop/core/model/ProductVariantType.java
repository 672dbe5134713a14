package app.shop.core.model;

/**
 * An option of a product (e.g. "Size") as the translations see it; ProductOption implements it.
 */
public interface ProductVariantType {
    void setName(String name);
}
