package app.shop.core.model;

/**
 * A colour by its red, green and blue parts (0 to 255).
 */
public class RgbColor {
    public float red;
    public float green;
    public float blue;
}
