/*
 * Holds int identifiers for integer resources: 27 constants numbered one apart from 0x7f0a0000 to
 * 0x7f0a001a in name order. Like every field in these res classes, they are compile-time
 * constants, so code that reads them gets the literal copied in and must be recompiled if a value
 * changes.
 */
package app.res;

public final class IntegerResources {
    /**
     * An id here is not the integer it names; for example, config_tooltipAnimTime is 0x7f0a0005,
     * the sixth id, not the stored value.
     */
    public static final int abc_config_activityDefaultDur = 0x7f0a0000;

    public static final int abc_config_activityShortDur = 0x7f0a0001;

    public static final int app_bar_elevation_anim_duration = 0x7f0a0002;

    public static final int bottom_sheet_slide_duration = 0x7f0a0003;

    public static final int cancel_button_image_alpha = 0x7f0a0004;

    public static final int config_tooltipAnimTime = 0x7f0a0005;

    public static final int default_circle_indicator_orientation = 0x7f0a0006;

    public static final int default_title_indicator_footer_indicator_style = 0x7f0a0007;

    public static final int default_title_indicator_line_position = 0x7f0a0008;

    public static final int default_underline_indicator_fade_delay = 0x7f0a0009;

    public static final int default_underline_indicator_fade_length = 0x7f0a000a;

    public static final int design_snackbar_text_max_lines = 0x7f0a000b;

    public static final int design_tab_indicator_anim_duration_ms = 0x7f0a000c;

    /**
     * google_play_services_version follows design_tab_indicator_anim_duration_ms by one, going
     * from 0x7f0a000c to 0x7f0a000d, because g sorts right after d in this list.
     */
    public static final int google_play_services_version = 0x7f0a000d;

    public static final int hide_password_duration = 0x7f0a000e;

    public static final int mtrl_badge_max_character_count = 0x7f0a000f;

    public static final int mtrl_btn_anim_delay_ms = 0x7f0a0010;

    public static final int mtrl_btn_anim_duration_ms = 0x7f0a0011;

    public static final int mtrl_calendar_header_orientation = 0x7f0a0012;

    public static final int mtrl_calendar_selection_text_lines = 0x7f0a0013;

    public static final int mtrl_calendar_year_selector_span = 0x7f0a0014;

    public static final int mtrl_card_anim_delay_ms = 0x7f0a0015;

    public static final int mtrl_card_anim_duration_ms = 0x7f0a0016;

    public static final int mtrl_chip_anim_duration = 0x7f0a0017;

    public static final int mtrl_tab_indicator_anim_duration_ms = 0x7f0a0018;

    public static final int show_password_duration = 0x7f0a0019;

    /**
     * status_bar_notification_info_maxnum is last in name order and takes the highest id,
     * 0x7f0a001a, which is 26 past the first.
     */
    public static final int status_bar_notification_info_maxnum = 0x7f0a001a;
}
