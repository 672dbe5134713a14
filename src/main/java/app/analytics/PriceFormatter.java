package app.analytics;

import androidx.annotation.Nullable;

import java.math.BigDecimal;

/**
 * Prices in minor units as the text Matomo's ecommerce items carry: 1999 gives "19.99".
 */
public final class PriceFormatter {
    private PriceFormatter() {
    }

    @Nullable
    public static String formatPrice(@Nullable Integer minorUnits) {
        return minorUnits == null ? null : new BigDecimal(minorUnits).movePointLeft(2).toPlainString();
    }
}
