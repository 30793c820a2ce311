package androidx.viewpager;

public final class R {
  private R() {}

  public static final class attr {
    public static final int alpha = 2130968683;
    public static final int font = 2130969211;
    public static final int fontProviderAuthority = 2130969213;
    public static final int fontProviderCerts = 2130969214;
    public static final int fontProviderFetchStrategy = 2130969216;
    public static final int fontProviderFetchTimeout = 2130969217;
    public static final int fontProviderPackage = 2130969218;
    public static final int fontProviderQuery = 2130969219;
    public static final int fontStyle = 2130969221;
    public static final int fontVariationSettings = 2130969222;
    public static final int fontWeight = 2130969223;
    public static final int ttcIndex = 2130970037;

    private attr() {}
  }

  public static final class color {
    public static final int notification_action_color_filter = 2131100490;
    public static final int notification_icon_bg_color = 2131100491;
    public static final int ripple_material_light = 2131100554;
    public static final int secondary_text_default_material_light = 2131100556;

    private color() {}
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 2131165975;
    public static final int compat_button_inset_vertical_material = 2131165976;
    public static final int compat_button_padding_horizontal_material = 2131165977;
    public static final int compat_button_padding_vertical_material = 2131165978;
    public static final int compat_control_corner_material = 2131165979;
    public static final int compat_notification_large_icon_max_height = 2131165980;
    public static final int compat_notification_large_icon_max_width = 2131165981;
    public static final int notification_action_icon_size = 2131166665;
    public static final int notification_action_text_size = 2131166666;
    public static final int notification_big_circle_margin = 2131166667;
    public static final int notification_content_margin_start = 2131166668;
    public static final int notification_large_icon_height = 2131166669;
    public static final int notification_large_icon_width = 2131166670;
    public static final int notification_main_column_padding_top = 2131166671;
    public static final int notification_media_narrow_margin = 2131166672;
    public static final int notification_right_icon_size = 2131166673;
    public static final int notification_right_side_padding_top = 2131166674;
    public static final int notification_small_icon_background_padding = 2131166675;
    public static final int notification_small_icon_size_as_large = 2131166676;
    public static final int notification_subtext_size = 2131166677;
    public static final int notification_top_pad = 2131166678;
    public static final int notification_top_pad_large_text = 2131166679;

    private dimen() {}
  }

  public static final class drawable {
    public static final int notification_action_background = 2131231634;
    public static final int notification_bg = 2131231635;
    public static final int notification_bg_low = 2131231636;
    public static final int notification_bg_low_normal = 2131231637;
    public static final int notification_bg_low_pressed = 2131231638;
    public static final int notification_bg_normal = 2131231639;
    public static final int notification_bg_normal_pressed = 2131231640;
    public static final int notification_icon_background = 2131231641;
    public static final int notification_template_icon_bg = 2131231643;
    public static final int notification_template_icon_low_bg = 2131231644;
    public static final int notification_tile_bg = 2131231645;
    public static final int notify_panel_notification_icon_bg = 2131231646;

    private drawable() {}
  }

  public static final class id {
    public static final int action_container = 2131361852;
    public static final int action_divider = 2131361854;
    public static final int action_image = 2131361855;
    public static final int action_text = 2131361862;
    public static final int actions = 2131361863;
    public static final int async = 2131362218;
    public static final int blocking = 2131362256;
    public static final int chronometer = 2131362396;
    public static final int forever = 2131363143;
    public static final int icon = 2131363386;
    public static final int icon_group = 2131363387;
    public static final int info = 2131363404;
    public static final int italic = 2131363432;
    public static final int line1 = 2131363450;
    public static final int line3 = 2131363451;
    public static final int normal = 2131363850;
    public static final int notification_background = 2131363869;
    public static final int notification_main_column = 2131363870;
    public static final int notification_main_column_container = 2131363871;
    public static final int right_icon = 2131364208;
    public static final int right_side = 2131364209;
    public static final int tag_transition_group = 2131364375;
    public static final int tag_unhandled_key_event_manager = 2131364376;
    public static final int tag_unhandled_key_listeners = 2131364377;
    public static final int text = 2131364398;
    public static final int text2 = 2131364399;
    public static final int time = 2131364418;
    public static final int title = 2131364419;

    private id() {}
  }

  public static final class integer {
    public static final int status_bar_notification_info_maxnum = 2131427397;

    private integer() {}
  }

  public static final class layout {
    public static final int notification_action = 2131558890;
    public static final int notification_action_tombstone = 2131558891;
    public static final int notification_template_custom_big = 2131558892;
    public static final int notification_template_icon_group = 2131558893;
    public static final int notification_template_part_chronometer = 2131558894;
    public static final int notification_template_part_time = 2131558895;

    private layout() {}
  }

  public static final class string {
    public static final int status_bar_notification_info_overflow = 2131952635;

    private string() {}
  }

  public static final class style {
    public static final int TextAppearance_Compat_Notification = 2132017680;
    public static final int TextAppearance_Compat_Notification_Info = 2132017681;
    public static final int TextAppearance_Compat_Notification_Line2 = 2132017682;
    public static final int TextAppearance_Compat_Notification_Time = 2132017683;
    public static final int TextAppearance_Compat_Notification_Title = 2132017684;
    public static final int Widget_Compat_NotificationActionContainer = 2132018045;
    public static final int Widget_Compat_NotificationActionText = 2132018046;

    private style() {}
  }

  public static final class styleable {
    public static final int ColorStateListItem_alpha = 3;

    public static final int ColorStateListItem_android_alpha = 1;

    public static final int ColorStateListItem_android_color = 0;

    public static final int ColorStateListItem_android_lStar = 2;

    public static final int ColorStateListItem_lStar = 4;

    public static final int FontFamilyFont_android_font = 0;

    public static final int FontFamilyFont_android_fontStyle = 2;

    public static final int FontFamilyFont_android_fontVariationSettings = 4;

    public static final int FontFamilyFont_android_fontWeight = 1;

    public static final int FontFamilyFont_android_ttcIndex = 3;

    public static final int FontFamilyFont_font = 5;

    public static final int FontFamilyFont_fontStyle = 6;

    public static final int FontFamilyFont_fontVariationSettings = 7;

    public static final int FontFamilyFont_fontWeight = 8;

    public static final int FontFamilyFont_ttcIndex = 9;

    public static final int FontFamily_fontProviderAuthority = 0;

    public static final int FontFamily_fontProviderCerts = 1;

    public static final int FontFamily_fontProviderFallbackQuery = 2;

    public static final int FontFamily_fontProviderFetchStrategy = 3;

    public static final int FontFamily_fontProviderFetchTimeout = 4;

    public static final int FontFamily_fontProviderPackage = 5;

    public static final int FontFamily_fontProviderQuery = 6;

    public static final int FontFamily_fontProviderSystemFontFamily = 7;

    public static final int GradientColorItem_android_color = 0;

    public static final int GradientColorItem_android_offset = 1;

    public static final int GradientColor_android_centerColor = 7;

    public static final int GradientColor_android_centerX = 3;

    public static final int GradientColor_android_centerY = 4;

    public static final int GradientColor_android_endColor = 1;

    public static final int GradientColor_android_endX = 10;

    public static final int GradientColor_android_endY = 11;

    public static final int GradientColor_android_gradientRadius = 5;

    public static final int GradientColor_android_startColor = 0;

    public static final int GradientColor_android_startX = 8;

    public static final int GradientColor_android_startY = 9;

    public static final int GradientColor_android_tileMode = 6;

    public static final int GradientColor_android_type = 2;

    public static final int[] ColorStateListItem = {
      16843173, 16843551, 16844359, 2130968683, 2130969327
    };

    public static final int[] FontFamily = {
      2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220
    };

    public static final int[] FontFamilyFont = {
      16844082, 16844083, 16844095, 16844143, 16844144, 2130969211, 2130969221, 2130969222, 2130969223, 2130970037
    };

    public static final int[] GradientColor = {
      16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051
    };

    public static final int[] GradientColorItem = {
      16843173, 16844052
    };

    private styleable() {}
  }
}
