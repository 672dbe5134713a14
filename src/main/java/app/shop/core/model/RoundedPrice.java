package app.shop.core.model;

/**
 * A converted price after its rounding rule, with the fraction digits to show it with.
 */
public class RoundedPrice {
    public double price;
    public int fractionDigits;

    public RoundedPrice(double price, int fractionDigits) {
        this.price = price;
        this.fractionDigits = fractionDigits;
    }
}
