// Stand-in for Google Pay's constants (Google Pay, a billing service, can't be had here).
package com.google.android.gms.wallet;

public final class WalletConstants {
    public static final int ENVIRONMENT_PRODUCTION = 1;

    private WalletConstants() {
    }
}
