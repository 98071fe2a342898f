package com.alipay.sdk;

public final class R {
   private R() {}

   public static final class attr {
      public static final int alpha = 2130968625;
      public static final int font = 2130968811;
      public static final int fontProviderAuthority = 2130968813;
      public static final int fontProviderCerts = 2130968814;
      public static final int fontProviderFetchStrategy = 2130968815;
      public static final int fontProviderFetchTimeout = 2130968816;
      public static final int fontProviderPackage = 2130968817;
      public static final int fontProviderQuery = 2130968818;
      public static final int fontStyle = 2130968819;
      public static final int fontWeight = 2130968820;

      private attr() {}
   }

   public static final class color {
      public static final int notification_action_color_filter = 2131099775;
      public static final int notification_icon_bg_color = 2131099776;
      public static final int ripple_material_light = 2131099797;
      public static final int secondary_text_default_material_light = 2131099800;

      private color() {}
   }

   public static final class dimen {
      public static final int compat_button_inset_horizontal_material = 2131165267;
      public static final int compat_button_inset_vertical_material = 2131165268;
      public static final int compat_button_padding_horizontal_material = 2131165269;
      public static final int compat_button_padding_vertical_material = 2131165270;
      public static final int compat_control_corner_material = 2131165271;
      public static final int notification_action_icon_size = 2131165337;
      public static final int notification_action_text_size = 2131165338;
      public static final int notification_big_circle_margin = 2131165339;
      public static final int notification_content_margin_start = 2131165340;
      public static final int notification_large_icon_height = 2131165341;
      public static final int notification_large_icon_width = 2131165342;
      public static final int notification_main_column_padding_top = 2131165343;
      public static final int notification_media_narrow_margin = 2131165344;
      public static final int notification_right_icon_size = 2131165345;
      public static final int notification_right_side_padding_top = 2131165346;
      public static final int notification_small_icon_background_padding = 2131165347;
      public static final int notification_small_icon_size_as_large = 2131165348;
      public static final int notification_subtext_size = 2131165349;
      public static final int notification_top_pad = 2131165350;
      public static final int notification_top_pad_large_text = 2131165351;

      private dimen() {}
   }

   public static final class drawable {
      public static final int notification_action_background = 2131231069;
      public static final int notification_bg = 2131231070;
      public static final int notification_bg_low = 2131231071;
      public static final int notification_bg_low_normal = 2131231072;
      public static final int notification_bg_low_pressed = 2131231073;
      public static final int notification_bg_normal = 2131231074;
      public static final int notification_bg_normal_pressed = 2131231075;
      public static final int notification_icon_background = 2131231076;
      public static final int notification_template_icon_bg = 2131231077;
      public static final int notification_template_icon_low_bg = 2131231078;
      public static final int notification_tile_bg = 2131231079;
      public static final int notify_panel_notification_icon_bg = 2131231080;

      private drawable() {}
   }

   public static final class id {
      public static final int action_container = 2131296293;
      public static final int action_divider = 2131296298;
      public static final int action_image = 2131296305;
      public static final int action_text = 2131296325;
      public static final int actions = 2131296328;
      public static final int async = 2131296363;
      public static final int blocking = 2131296371;
      public static final int chronometer = 2131296461;
      public static final int forever = 2131296580;
      public static final int icon = 2131296608;
      public static final int icon_group = 2131296610;
      public static final int info = 2131296641;
      public static final int italic = 2131296653;
      public static final int line1 = 2131296725;
      public static final int line3 = 2131296726;
      public static final int normal = 2131296809;
      public static final int notification_background = 2131296810;
      public static final int notification_main_column = 2131296811;
      public static final int notification_main_column_container = 2131296812;
      public static final int right_icon = 2131296889;
      public static final int right_side = 2131296890;
      public static final int text = 2131296985;
      public static final int text2 = 2131296986;
      public static final int time = 2131296999;
      public static final int title = 2131297001;

      private id() {}
   }

   public static final class integer {
      public static final int status_bar_notification_info_maxnum = 2131361802;

      private integer() {}
   }

   public static final class layout {
      public static final int notification_action = 2131427627;
      public static final int notification_action_tombstone = 2131427628;
      public static final int notification_template_custom_big = 2131427635;
      public static final int notification_template_icon_group = 2131427636;
      public static final int notification_template_part_chronometer = 2131427640;
      public static final int notification_template_part_time = 2131427641;

      private layout() {}
   }

   public static final class string {
      public static final int status_bar_notification_info_overflow = 2131689593;

      private string() {}
   }

   public static final class style {
      public static final int TextAppearance_Compat_Notification = 2131755311;
      public static final int TextAppearance_Compat_Notification_Info = 2131755312;
      public static final int TextAppearance_Compat_Notification_Line2 = 2131755314;
      public static final int TextAppearance_Compat_Notification_Time = 2131755317;
      public static final int TextAppearance_Compat_Notification_Title = 2131755319;
      public static final int Widget_Compat_NotificationActionContainer = 2131755447;
      public static final int Widget_Compat_NotificationActionText = 2131755448;

      private style() {}
   }

   public static final class styleable {
      public static final int[] ColorStateListItem;
      public static final int ColorStateListItem_alpha = 2;
      public static final int ColorStateListItem_android_alpha = 1;
      public static final int ColorStateListItem_android_color = 0;
      public static final int[] FontFamily;
      public static final int FontFamilyFont_font = 0;
      public static final int[] FontFamilyFont;
      public static final int FontFamilyFont_fontStyle = 1;
      public static final int FontFamilyFont_fontWeight = 2;
      public static final int FontFamily_fontProviderAuthority = 0;
      public static final int FontFamily_fontProviderCerts = 1;
      public static final int FontFamily_fontProviderFetchStrategy = 2;
      public static final int FontFamily_fontProviderFetchTimeout = 3;
      public static final int FontFamily_fontProviderPackage = 4;
      public static final int FontFamily_fontProviderQuery = 5;

      static {
         int[] ids = new int[]{16843173, 16843551, 2130968625};
         ColorStateListItem = ids;
         ids = new int[]{2130968813, 2130968814, 2130968815, 2130968816, 2130968817, 2130968818};
         FontFamily = ids;
         ids = new int[]{2130968811, 2130968819, 2130968820};
         FontFamilyFont = ids;
      }

      private styleable() {}
   }
}
