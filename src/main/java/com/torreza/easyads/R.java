package com.torreza.easyads;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int adSize = 2130903074;
        public static final int adSizes = 2130903075;
        public static final int adUnitId = 2130903076;
        public static final int font = 2130903254;
        public static final int fontProviderAuthority = 2130903256;
        public static final int fontProviderCerts = 2130903257;
        public static final int fontProviderFetchStrategy = 2130903258;
        public static final int fontProviderFetchTimeout = 2130903259;
        public static final int fontProviderPackage = 2130903260;
        public static final int fontProviderQuery = 2130903261;
        public static final int fontStyle = 2130903262;
        public static final int fontWeight = 2130903264;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131034234;
        public static final int notification_icon_bg_color = 2131034235;
        public static final int notification_material_background_media_default_color = 2131034236;
        public static final int primary_text_default_material_dark = 2131034245;
        public static final int ripple_material_light = 2131034251;
        public static final int secondary_text_default_material_dark = 2131034253;
        public static final int secondary_text_default_material_light = 2131034254;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099730;
        public static final int compat_button_inset_vertical_material = 2131099731;
        public static final int compat_button_padding_horizontal_material = 2131099732;
        public static final int compat_button_padding_vertical_material = 2131099733;
        public static final int compat_control_corner_material = 2131099734;
        public static final int notification_action_icon_size = 2131099862;
        public static final int notification_action_text_size = 2131099863;
        public static final int notification_big_circle_margin = 2131099864;
        public static final int notification_content_margin_start = 2131099865;
        public static final int notification_large_icon_height = 2131099866;
        public static final int notification_large_icon_width = 2131099867;
        public static final int notification_main_column_padding_top = 2131099868;
        public static final int notification_media_narrow_margin = 2131099869;
        public static final int notification_right_icon_size = 2131099870;
        public static final int notification_right_side_padding_top = 2131099871;
        public static final int notification_small_icon_background_padding = 2131099872;
        public static final int notification_small_icon_size_as_large = 2131099873;
        public static final int notification_subtext_size = 2131099874;
        public static final int notification_top_pad = 2131099875;
        public static final int notification_top_pad_large_text = 2131099876;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131165329;
        public static final int notification_bg = 2131165330;
        public static final int notification_bg_low = 2131165331;
        public static final int notification_bg_low_normal = 2131165332;
        public static final int notification_bg_low_pressed = 2131165333;
        public static final int notification_bg_normal = 2131165334;
        public static final int notification_bg_normal_pressed = 2131165335;
        public static final int notification_icon_background = 2131165336;
        public static final int notification_template_icon_bg = 2131165337;
        public static final int notification_template_icon_low_bg = 2131165338;
        public static final int notification_tile_bg = 2131165339;
        public static final int notify_panel_notification_icon_bg = 2131165340;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 2131230726;
        public static final int action_container = 2131230734;
        public static final int action_divider = 2131230736;
        public static final int action_image = 2131230737;
        public static final int action_text = 2131230744;
        public static final int actions = 2131230745;
        public static final int async = 2131230754;
        public static final int blocking = 2131230761;
        public static final int cancel_action = 2131230770;
        public static final int chronometer = 2131230777;
        public static final int end_padder = 2131230802;
        public static final int forever = 2131230814;
        public static final int icon = 2131230821;
        public static final int icon_group = 2131230822;
        public static final int info = 2131230834;
        public static final int italic = 2131230835;
        public static final int line1 = 2131230844;
        public static final int line3 = 2131230845;
        public static final int media_actions = 2131230850;
        public static final int normal = 2131230872;
        public static final int notification_background = 2131230873;
        public static final int notification_main_column = 2131230874;
        public static final int notification_main_column_container = 2131230875;
        public static final int right_icon = 2131230891;
        public static final int right_side = 2131230892;
        public static final int status_bar_latest_event_content = 2131230936;
        public static final int text = 2131230947;
        public static final int text2 = 2131230948;
        public static final int time = 2131230959;
        public static final int title = 2131230960;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131296260;
        public static final int google_play_services_version = 2131296264;
        public static final int status_bar_notification_info_maxnum = 2131296271;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131427392;
        public static final int notification_action_tombstone = 2131427393;
        public static final int notification_media_action = 2131427394;
        public static final int notification_media_cancel_action = 2131427395;
        public static final int notification_template_big_media = 2131427396;
        public static final int notification_template_big_media_custom = 2131427397;
        public static final int notification_template_big_media_narrow = 2131427398;
        public static final int notification_template_big_media_narrow_custom = 2131427399;
        public static final int notification_template_custom_big = 2131427400;
        public static final int notification_template_icon_group = 2131427401;
        public static final int notification_template_lines_media = 2131427402;
        public static final int notification_template_media = 2131427403;
        public static final int notification_template_media_custom = 2131427404;
        public static final int notification_template_part_chronometer = 2131427405;
        public static final int notification_template_part_time = 2131427406;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131623979;
        public static final int common_google_play_services_unknown_issue = 2131623995;
        public static final int lib_key_crashalitics_rep_api_1 = 2131624023;
        public static final int lib_key_crashalitics_rep_api_2 = 2131624024;
        public static final int lib_key_crashalitics_rep_api_3 = 2131624025;
        public static final int lib_key_crashalitics_rep_api_4 = 2131624026;
        public static final int lib_key_crashalitics_rep_api_5 = 2131624027;
        public static final int lib_key_crashalitics_rep_api_a = 2131624028;
        public static final int lib_key_crashalitics_rep_api_b = 2131624029;
        public static final int s1 = 2131624046;
        public static final int s2 = 2131624047;
        public static final int s3 = 2131624048;
        public static final int s4 = 2131624049;
        public static final int s5 = 2131624050;
        public static final int s6 = 2131624051;
        public static final int s7 = 2131624052;
        public static final int status_bar_notification_info_overflow = 2131624058;
        public static final int test1 = 2131624059;
        public static final int test2 = 2131624060;
        public static final int test3 = 2131624061;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131689757;
        public static final int TextAppearance_Compat_Notification_Info = 2131689758;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131689759;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689760;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131689761;
        public static final int TextAppearance_Compat_Notification_Media = 2131689762;
        public static final int TextAppearance_Compat_Notification_Time = 2131689763;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131689764;
        public static final int TextAppearance_Compat_Notification_Title = 2131689765;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131689766;
        public static final int Theme_IAPTheme = 2131689820;
        public static final int Widget_Compat_NotificationActionContainer = 2131689934;
        public static final int Widget_Compat_NotificationActionText = 2131689935;

        private style() {
        }
    }

    public static final class styleable {
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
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
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] AdsAttrs = {2130903074, 2130903075, 2130903076};
        public static final int[] FontFamily = {2130903256, 2130903257, 2130903258, 2130903259, 2130903260, 2130903261};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903254, 2130903262, 2130903263, 2130903264, 2130903529};

        private styleable() {
        }
    }
}
