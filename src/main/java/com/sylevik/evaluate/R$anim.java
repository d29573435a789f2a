/*
 * Holds the integer identifiers of the app's animation resources as compile-time constants, one
 * field per resource name, so code can refer to an animation through a checked field rather than a
 * string. Every value shares the high half 0x7f01 and differs only in the low 16 bits, and the
 * values rise as the names run in alphabetical order. The class holds no state and no logic, and
 * its only constructor is private.
 */
package com.sylevik.evaluate;

/**
 * Final with a private constructor, so the class serves only as a namespace for the static int
 * constants below.
 */
public final class R$anim {
  /**
   * Each field is a static final int with a constant initialiser, so Java copies the value into
   * any class that references it; a changed value reaches those classes only when they are
   * compiled again.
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

  /**
   * The numbering is hexadecimal: 0x7f01000A is the entry right after 0x7f010009, entry 10 in
   * decimal, not a jump.
   */
  public static final int abc_tooltip_enter = 0x7f01000A;

  public static final int abc_tooltip_exit = 0x7f01000B;

  /**
   * Because these are constant expressions, they may be used as case labels in a switch over an
   * int identifier.
   */
  public static final int activity_back = 0x7f01000C;

  public static final int activity_finish = 0x7f01000D;

  public static final int activity_in = 0x7f01000E;

  public static final int activity_out = 0x7f01000F;

  /**
   * Values are not always consecutive: this one is 0x7f010011 while the field before it is
   * 0x7f01000F, so code must use the named constant and never derive an identifier by adding an
   * offset to a neighbour.
   */
  public static final int anim_always_roate = 0x7f010011;

  public static final int anim_gift_in = 0x7f010012;

  public static final int anim_gift_out = 0x7f010013;

  public static final int anim_scroll_in = 0x7f010015;

  public static final int anim_scroll_out = 0x7f010016;

  public static final int base_bottom_dialog_enter = 0x7f010018;

  public static final int base_bottom_dialog_exit = 0x7f010019;

  public static final int bottom_dialog_enter = 0x7f01001A;

  public static final int bottom_dialog_exit = 0x7f01001B;

  /**
   * The six btn_checkbox_to_ fields take the consecutive run 0x7f01001C through 0x7f010021, in the
   * alphabetical order of their names.
   */
  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01001C;

  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f01001D;

  public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f01001E;

  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f01001F;

  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010020;

  public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010021;

  /**
   * The six btn_radio_to_ fields follow directly, from 0x7f010022 through 0x7f010027, the off
   * variants before the on variants.
   */
  public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010022;

  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010023;

  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010024;

  public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010025;

  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010026;

  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010027;

  public static final int camera_pop_in = 0x7f010028;

  public static final int camera_pop_out = 0x7f010029;

  public static final int chatinput_bottom_enter = 0x7f01002A;

  public static final int close_bottom_left = 0x7f01002B;

  public static final int close_bottom_right = 0x7f01002C;

  public static final int close_top_left = 0x7f01002D;

  public static final int close_top_right = 0x7f01002E;

  public static final int design_bottom_sheet_slide_in = 0x7f01002F;

  public static final int design_bottom_sheet_slide_out = 0x7f010030;

  public static final int design_snackbar_in = 0x7f010031;

  public static final int design_snackbar_out = 0x7f010032;

  public static final int fragment_fast_out_extra_slow_in = 0x7f010033;

  /**
   * The step from 0x7f010033 on the field above to 0x7f010037 here is another gap of four, which
   * again shows that adjacent names carry no fixed arithmetic relation.
   */
  public static final int mtrl_bottom_sheet_slide_in = 0x7f010037;

  public static final int mtrl_bottom_sheet_slide_out = 0x7f010038;

  public static final int mtrl_card_lowers_interpolator = 0x7f010039;

  public static final int open_bottom_left = 0x7f01003A;

  public static final int open_bottom_right = 0x7f01003B;

  public static final int open_top_in = 0x7f01003C;

  public static final int open_top_left = 0x7f01003D;

  public static final int open_top_out = 0x7f01003E;

  public static final int open_top_right = 0x7f01003F;

  public static final int picture_anim_album_dismiss = 0x7f010041;

  public static final int picture_anim_album_show = 0x7f010042;

  public static final int picture_anim_anticipate_interpolator = 0x7f010043;

  public static final int picture_anim_down_out = 0x7f010044;

  public static final int picture_anim_enter = 0x7f010045;

  public static final int picture_anim_exit = 0x7f010046;

  public static final int picture_anim_fade_in = 0x7f010047;

  public static final int picture_anim_fade_out = 0x7f010048;

  public static final int picture_anim_modal_in = 0x7f010049;

  public static final int picture_anim_modal_out = 0x7f01004A;

  public static final int picture_anim_overshoot_interpolator = 0x7f01004B;

  public static final int picture_anim_up_in = 0x7f01004C;

  public static final int push_up_in = 0x7f01004D;

  public static final int push_up_out = 0x7f01004E;

  public static final int refresh_roate = 0x7f01004F;

  public static final int right_dialog_enter = 0x7f010050;

  public static final int right_dialog_exit = 0x7f010051;

  public static final int ring_anim_end = 0x7f010052;

  public static final int ring_anim_start = 0x7f010053;

  public static final int ring_receiver_anim_end = 0x7f010054;

  public static final int ring_receiver_anim_start = 0x7f010055;

  public static final int sb_accelerate_cubic = 0x7f010056;

  public static final int sb_decelerate_cubic = 0x7f010057;

  public static final int sb_top_in = 0x7f010058;

  public static final int sb_top_out = 0x7f010059;

  public static final int scrolltextview_bottom_enter = 0x7f01005A;

  public static final int scrolltextview_bottom_exit = 0x7f01005B;

  /**
   * This value is 0x7f01005D, two above 0x7f01005B on the field before it.
   */
  public static final int svga_gift_streamer_enter_anim = 0x7f01005D;

  public static final int svga_gift_streamer_exit_anim = 0x7f01005E;

  public static final int televisions_anim_enter = 0x7f01005F;

  public static final int televisions_anim_out = 0x7f010060;

  public static final int top_dialog_enter = 0x7f010061;

  public static final int top_dialog_exit = 0x7f010062;

  public static final int ucrop_anim_fade_in = 0x7f010063;

  public static final int ucrop_close = 0x7f010064;

  public static final int ucrop_item_animation_fall_down = 0x7f010065;

  public static final int ucrop_layout_animation_fall_down = 0x7f010066;

  public static final int ucrop_loader_circle_path = 0x7f010067;

  public static final int ucrop_loader_circle_scale = 0x7f010068;

  public static final int vip_message_anim = 0x7f010069;

  /**
   * At 0x7f01006A this is the highest value in the class; since the values strictly rise, no two
   * fields share an identifier, and two names with one value would both resolve to the same
   * resource.
   */
  public static final int vip_message_anim_with_mount = 0x7f01006A;

  /**
   * Private constructor blocks instantiation with new, so all access goes through the static
   * fields.
   */
  private R$anim() {}
}
