package app.shop.core.model;

import java.util.Locale;

/**
 * A style of the app's font. toString() gives the font key that names its string resource
 * ("base_font_" + key, or the theme type's prefix + key), e.g. "medium".
 */
public enum FontStyle {
    DEFAULT, MEDIUM, LIGHT, ITALIC;

    @Override
    public String toString() {
        return name().toLowerCase(Locale.ROOT);
    }
}
