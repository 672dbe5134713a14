package app.shop.core.model;

import java.io.Serializable;

/**
 * The reviews of a product in short: how many there are and the average rating.
 */
public class RatingSummary implements Serializable {
    public Long reviewCount;
    public float rating;

    public Long getReviewCount() {
        return reviewCount;
    }

    public float getRating() {
        return rating;
    }
}
