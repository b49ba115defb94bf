package com.facebook.ads;

public final class R {
   public static final class attr {
      public static final int adSize = 2130968610;
      public static final int adSizes = 2130968611;
      public static final int adUnitId = 2130968612;
      public static final int buttonSize = 2130968653;
      public static final int circleCrop = 2130968667;
      public static final int colorScheme = 2130968684;
      public static final int imageAspectRatio = 2130968767;
      public static final int imageAspectRatioAdjust = 2130968768;
      public static final int layoutManager = 2130968783;
      public static final int reverseLayout = 2130968861;
      public static final int scopeUris = 2130968863;
      public static final int spanCount = 2130968877;
      public static final int stackFromEnd = 2130968883;
   }

   public static final class color {
      public static final int common_google_signin_btn_text_dark = 2131099690;
      public static final int common_google_signin_btn_text_dark_default = 2131099691;
      public static final int common_google_signin_btn_text_dark_disabled = 2131099692;
      public static final int common_google_signin_btn_text_dark_focused = 2131099693;
      public static final int common_google_signin_btn_text_dark_pressed = 2131099694;
      public static final int common_google_signin_btn_text_light = 2131099695;
      public static final int common_google_signin_btn_text_light_default = 2131099696;
      public static final int common_google_signin_btn_text_light_disabled = 2131099697;
      public static final int common_google_signin_btn_text_light_focused = 2131099698;
      public static final int common_google_signin_btn_text_light_pressed = 2131099699;
   }

   public static final class dimen {
      public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165320;
      public static final int item_touch_helper_swipe_escape_max_velocity = 2131165321;
      public static final int item_touch_helper_swipe_escape_velocity = 2131165322;
   }

   public static final class drawable {
      public static final int common_full_open_on_phone = 2131230822;
      public static final int common_google_signin_btn_icon_dark = 2131230823;
      public static final int common_google_signin_btn_icon_dark_disabled = 2131230824;
      public static final int common_google_signin_btn_icon_dark_focused = 2131230825;
      public static final int common_google_signin_btn_icon_dark_normal = 2131230826;
      public static final int common_google_signin_btn_icon_dark_pressed = 2131230827;
      public static final int common_google_signin_btn_icon_light = 2131230828;
      public static final int common_google_signin_btn_icon_light_disabled = 2131230829;
      public static final int common_google_signin_btn_icon_light_focused = 2131230830;
      public static final int common_google_signin_btn_icon_light_normal = 2131230831;
      public static final int common_google_signin_btn_icon_light_pressed = 2131230832;
      public static final int common_google_signin_btn_text_dark = 2131230833;
      public static final int common_google_signin_btn_text_dark_disabled = 2131230834;
      public static final int common_google_signin_btn_text_dark_focused = 2131230835;
      public static final int common_google_signin_btn_text_dark_normal = 2131230836;
      public static final int common_google_signin_btn_text_dark_pressed = 2131230837;
      public static final int common_google_signin_btn_text_light = 2131230838;
      public static final int common_google_signin_btn_text_light_disabled = 2131230839;
      public static final int common_google_signin_btn_text_light_focused = 2131230840;
      public static final int common_google_signin_btn_text_light_normal = 2131230841;
      public static final int common_google_signin_btn_text_light_pressed = 2131230842;
   }

   public static final class id {
      public static final int adjust_height = 2131296288;
      public static final int adjust_width = 2131296289;
      public static final int auto = 2131296297;
      public static final int center = 2131296329;
      public static final int dark = 2131296343;
      public static final int icon_only = 2131296383;
      public static final int item_touch_helper_previous_elevation = 2131296407;
      public static final int light = 2131296411;
      public static final int none = 2131296439;
      public static final int normal = 2131296440;
      public static final int progressBar = 2131296460;
      public static final int radio = 2131296464;
      public static final int standard = 2131296529;
      public static final int text = 2131296539;
      public static final int text2 = 2131296540;
      public static final int toolbar = 2131296565;
      public static final int wide = 2131296597;
      public static final int wrap_content = 2131296599;
   }

   public static final class integer {
      public static final int google_play_services_version = 2131361799;
   }

   public static final class string {
      public static final int accept = 2131689504;
      public static final int common_google_play_services_enable_button = 2131689522;
      public static final int common_google_play_services_enable_text = 2131689523;
      public static final int common_google_play_services_enable_title = 2131689524;
      public static final int common_google_play_services_install_button = 2131689525;
      public static final int common_google_play_services_install_text = 2131689526;
      public static final int common_google_play_services_install_title = 2131689527;
      public static final int common_google_play_services_notification_ticker = 2131689528;
      public static final int common_google_play_services_unknown_issue = 2131689529;
      public static final int common_google_play_services_unsupported_text = 2131689530;
      public static final int common_google_play_services_update_button = 2131689531;
      public static final int common_google_play_services_update_text = 2131689532;
      public static final int common_google_play_services_update_title = 2131689533;
      public static final int common_google_play_services_updating_text = 2131689534;
      public static final int common_google_play_services_wear_update_text = 2131689535;
      public static final int common_open_on_phone = 2131689536;
      public static final int common_signin_button_text = 2131689537;
      public static final int common_signin_button_text_long = 2131689538;
      public static final int create_calendar_message = 2131689539;
      public static final int create_calendar_title = 2131689540;
      public static final int debug_menu_ad_information = 2131689544;
      public static final int debug_menu_creative_preview = 2131689545;
      public static final int debug_menu_title = 2131689546;
      public static final int debug_menu_troubleshooting = 2131689547;
      public static final int decline = 2131689548;
      public static final int store_picture_message = 2131689646;
      public static final int store_picture_title = 2131689647;
   }

   public static final class style {
      public static final int Theme_IAPTheme = 2131755307;
   }

   public static final class styleable {
      public static final int AdsAttrs_adSize = 0;
      public static final int AdsAttrs_adSizes = 1;
      public static final int AdsAttrs_adUnitId = 2;
      public static final int LoadingImageView_circleCrop = 0;
      public static final int LoadingImageView_imageAspectRatio = 1;
      public static final int LoadingImageView_imageAspectRatioAdjust = 2;
      public static final int RecyclerView_android_descendantFocusability = 1;
      public static final int RecyclerView_android_orientation = 0;
      public static final int RecyclerView_fastScrollEnabled = 2;
      public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
      public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
      public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
      public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
      public static final int RecyclerView_layoutManager = 7;
      public static final int RecyclerView_reverseLayout = 8;
      public static final int RecyclerView_spanCount = 9;
      public static final int RecyclerView_stackFromEnd = 10;
      public static final int SignInButton_buttonSize = 0;
      public static final int SignInButton_colorScheme = 1;
      public static final int SignInButton_scopeUris = 2;
      public static final int[] AdsAttrs = new int[]{2130968610, 2130968611, 2130968612};
      public static final int[] LoadingImageView = new int[]{2130968667, 2130968767, 2130968768};
      public static final int[] RecyclerView = new int[]{16842948, 16842993, 2130968737, 2130968738, 2130968739, 2130968740, 2130968741, 2130968783, 2130968861, 2130968877, 2130968883};
      public static final int[] SignInButton = new int[]{2130968653, 2130968684, 2130968863};
   }
}
