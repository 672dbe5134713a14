package app.shop.core.model.translation;

import app.res.config.ConfigEntry;

/**
 * A text of a product sent for translation: the same entry the translation appliers fill.
 */
public class TranslationText extends ConfigEntry {
}
