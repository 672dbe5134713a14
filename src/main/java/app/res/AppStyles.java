package app.res;

import app.shop.core.R;

/**
 * Ids of the dialog styles: each is a dialog theme that also names its own window enter and exit
 * animations, so it serves as windowAnimations too.
 */
public final class AppStyles {
    public static final int DialogAnimation = R.style.DialogAnimation;
    public static final int DialogTheme = R.style.DialogTheme;
}
