/*
 * Maps animation and interpolator resource names to integer IDs, so other code can pass a readable
 * constant wherever an Android API expects an animation resource ID. There is no state and there
 * are no methods: every field is a static final int with a constant initializer, so the Java
 * compiler inlines each value into the code that reads it. Fields are listed in alphabetical
 * order, and their values rise in the same order, so each name maps to its own ID.
 */
package com.app.base;

/**
 * The class is final and its only constructor is private, so it exists purely as a namespace for
 * the static constants below.
 */
public final class R$anim {
  /**
   * Because each value is a compile-time constant, it can be used as a case label in a switch over
   * a resource ID. Callers compiled against an older value keep that old number until they are
   * recompiled.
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
   * Code that compares these IDs should use ==. The values are plain ints with no resource lookup
   * behind them, so equality is the only meaningful comparison.
   */
  public static final int activity_back = 0x7f01000c;

  public static final int activity_finish = 0x7f01000d;

  public static final int activity_in = 0x7f01000e;

  public static final int activity_out = 0x7f01000f;

  public static final int base_bottom_dialog_enter = 0x7f010018;

  public static final int base_bottom_dialog_exit = 0x7f010019;

  public static final int bottom_dialog_enter = 0x7f01001a;

  public static final int bottom_dialog_exit = 0x7f01001b;

  /**
   * Each of these long names gets its own distinct ID, even where the names differ only in a
   * middle word, as in inner versus outer.
   */
  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01001c;

  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f01001d;

  public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f01001e;

  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f01001f;

  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010020;

  public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010021;

  public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010022;

  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010023;

  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010024;

  public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010025;

  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010026;

  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010027;

  public static final int camera_pop_in = 0x7f010028;

  public static final int camera_pop_out = 0x7f010029;

  public static final int close_bottom_left = 0x7f01002b;

  public static final int close_bottom_right = 0x7f01002c;

  public static final int close_top_left = 0x7f01002d;

  public static final int close_top_right = 0x7f01002e;

  public static final int design_bottom_sheet_slide_in = 0x7f01002f;

  public static final int design_bottom_sheet_slide_out = 0x7f010030;

  public static final int design_snackbar_in = 0x7f010031;

  public static final int design_snackbar_out = 0x7f010032;

  public static final int fragment_fast_out_extra_slow_in = 0x7f010033;

  public static final int mtrl_bottom_sheet_slide_in = 0x7f010037;

  public static final int mtrl_bottom_sheet_slide_out = 0x7f010038;

  /**
   * Entries whose names end in interpolator sit in the same class as the animations. Their IDs
   * therefore come from the same sequence and must not collide with any other field here.
   */
  public static final int mtrl_card_lowers_interpolator = 0x7f010039;

  public static final int open_bottom_left = 0x7f01003a;

  public static final int open_bottom_right = 0x7f01003b;

  public static final int open_top_in = 0x7f01003c;

  public static final int open_top_left = 0x7f01003d;

  public static final int open_top_out = 0x7f01003e;

  public static final int open_top_right = 0x7f01003f;

  public static final int picture_anim_album_dismiss = 0x7f010041;

  public static final int picture_anim_album_show = 0x7f010042;

  public static final int picture_anim_anticipate_interpolator = 0x7f010043;

  public static final int picture_anim_down_out = 0x7f010044;

  public static final int picture_anim_enter = 0x7f010045;

  public static final int picture_anim_exit = 0x7f010046;

  public static final int picture_anim_fade_in = 0x7f010047;

  public static final int picture_anim_fade_out = 0x7f010048;

  public static final int picture_anim_modal_in = 0x7f010049;

  public static final int picture_anim_modal_out = 0x7f01004a;

  public static final int picture_anim_overshoot_interpolator = 0x7f01004b;

  public static final int picture_anim_up_in = 0x7f01004c;

  /**
   * The ucrop_ group continues the same ascending sequence at the end of the alphabetical order.
   */
  public static final int ucrop_anim_fade_in = 0x7f010063;

  public static final int ucrop_close = 0x7f010064;

  public static final int ucrop_item_animation_fall_down = 0x7f010065;

  public static final int ucrop_layout_animation_fall_down = 0x7f010066;

  public static final int ucrop_loader_circle_path = 0x7f010067;

  public static final int ucrop_loader_circle_scale = 0x7f010068;

  /**
   * This private constructor blocks instantiation, so the fields can only be reached statically,
   * for example as R$anim.abc_fade_in.
   */
  private R$anim() {}
}
