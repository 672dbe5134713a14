package app.theme3;

import app.shop.core.R;

/**
 * Ids of the views of the Theme3 product detail layout that its helpers look up.
 */
public final class Theme3Ids {
    public static final int recommendedLy = R.id.recommendedLy;
}
