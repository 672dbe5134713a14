/*
 * Holds int identifiers for animation resources: 79 constants whose values run one apart from
 * 0x7f010000 to 0x7f01004e, in sorted order of name. Each is a static final int with a constant
 * initializer, so Java inlines its value wherever another class reads it, and such a class keeps
 * the old number until it is recompiled. Only the id lives here, never the animation itself.
 */
package app.res;

public final class AnimResources {
    /**
     * abc_fade_in has the lowest value, 0x7f010000, because abc_ names sort first; the abc_ group
     * ends at abc_tooltip_exit, 0x7f01000b, the twelfth id.
     */
    public static final int abc_fade_in = 0x7f010000;

    public static final int abc_fade_out = 0x7f010001;

    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;

    public static final int abc_popup_enter = 0x7f010003;

    public static final int abc_popup_exit = 0x7f010004;

    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;

    public static final int abc_slide_in_bottom = 0x7f010006;

    public static final int abc_slide_in_top = 0x7f010007;

    public static final int abc_slide_out_bottom = 0x7f010008;

    public static final int abc_slide_out_top = 0x7f010009;

    public static final int abc_tooltip_enter = 0x7f01000a;

    public static final int abc_tooltip_exit = 0x7f01000b;

    /**
     * After the twelve abc_ names, anim_interpolator continues the count at 0x7f01000c, so each id
     * depends only on its sorted position and not on any name prefix.
     */
    public static final int anim_interpolator = 0x7f01000c;

    public static final int bottom_up = 0x7f01000d;

    public static final int bounce = 0x7f01000e;

    /**
     * The six btn_checkbox_ names take 0x7f01000f through 0x7f010014, and the six btn_radio_ names
     * after them take 0x7f010015 through 0x7f01001a.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01000f;

    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010010;

    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010011;

    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010012;

    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010013;

    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010014;

    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010015;

    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010016;

    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010017;

    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010018;

    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010019;

    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001a;

    /**
     * Four design_ names occupy 0x7f01001b to 0x7f01001e; fade_in then sits at 0x7f01001f,
     * directly before fade_out at 0x7f010020.
     */
    public static final int design_bottom_sheet_slide_in = 0x7f01001b;

    public static final int design_bottom_sheet_slide_out = 0x7f01001c;

    public static final int design_snackbar_in = 0x7f01001d;

    public static final int design_snackbar_out = 0x7f01001e;

    public static final int fade_in = 0x7f01001f;

    public static final int fade_out = 0x7f010020;

    /**
     * The seven fragment_ names run from 0x7f010021 to 0x7f010027 in order of full name, so
     * fragment_fast_out_extra_slow_in falls between the fade pair and the open pair.
     */
    public static final int fragment_close_enter = 0x7f010021;

    public static final int fragment_close_exit = 0x7f010022;

    public static final int fragment_fade_enter = 0x7f010023;

    public static final int fragment_fade_exit = 0x7f010024;

    public static final int fragment_fast_out_extra_slow_in = 0x7f010025;

    public static final int fragment_open_enter = 0x7f010026;

    public static final int fragment_open_exit = 0x7f010027;

    public static final int grid_item_anim = 0x7f010028;

    public static final int indicator_animator = 0x7f010029;

    public static final int indicator_animator_reverse = 0x7f01002a;

    public static final int jump_from_down = 0x7f01002b;

    public static final int jump_to_down = 0x7f01002c;

    public static final int lefttoright = 0x7f01002d;

    public static final int midtoleft = 0x7f01002e;

    public static final int midtoright = 0x7f01002f;

    public static final int mtrl_bottom_sheet_slide_in = 0x7f010030;

    public static final int mtrl_bottom_sheet_slide_out = 0x7f010031;

    public static final int mtrl_card_lowers_interpolator = 0x7f010032;

    public static final int righttoleft = 0x7f010033;

    public static final int righttoright = 0x7f010034;

    public static final int slide = 0x7f010035;

    public static final int slide_down = 0x7f010036;

    public static final int slide_in_bottom = 0x7f010037;

    public static final int slide_in_down = 0x7f010038;

    public static final int slide_in_left = 0x7f010039;

    public static final int slide_in_right = 0x7f01003a;

    public static final int slide_in_top = 0x7f01003b;

    public static final int slide_out_down = 0x7f01003c;

    public static final int slide_out_left = 0x7f01003d;

    public static final int slide_out_right = 0x7f01003e;

    public static final int slide_out_top = 0x7f01003f;

    public static final int slide_up = 0x7f010040;

    public static final int todown = 0x7f010041;

    public static final int toleft = 0x7f010042;

    public static final int toleftfast = 0x7f010043;

    public static final int toleftlclp = 0x7f010044;

    public static final int toleftslow = 0x7f010045;

    public static final int topfast = 0x7f010046;

    public static final int toright = 0x7f010047;

    public static final int torightfrom0 = 0x7f010048;

    public static final int torightlclp = 0x7f010049;

    public static final int toup = 0x7f01004a;

    public static final int toupfrom0 = 0x7f01004b;

    public static final int toupslow = 0x7f01004c;

    public static final int zoomin = 0x7f01004d;

    /**
     * zoomout holds the highest id, 0x7f01004e, which is 78 past abc_fade_in, matching 79
     * constants counted from zero.
     */
    public static final int zoomout = 0x7f01004e;
}
