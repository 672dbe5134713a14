package app.main.theme;

import app.shop.core.R;

/**
 * Layouts of the Theme3 home screen.
 */
public final class ThemeLayouts {
    public static final int activity_main_theme3 = R.layout.activity_main_theme3;
    public static final int layout_fast_action_theme3 = R.layout.layout_fast_action_theme3;
}
