package com.facebook.ads;

public final class R {
    public static final class attr {
        public static final int adSize = 2130772001;
        public static final int adSizes = 2130772002;
        public static final int adUnitId = 2130772003;
        public static final int buttonSize = 2130772173;
        public static final int circleCrop = 2130772145;
        public static final int colorScheme = 2130772174;
        public static final int imageAspectRatio = 2130772144;
        public static final int imageAspectRatioAdjust = 2130772143;
        public static final int layoutManager = 2130772156;
        public static final int reverseLayout = 2130772158;
        public static final int scopeUris = 2130772175;
        public static final int spanCount = 2130772157;
        public static final int stackFromEnd = 2130772159;
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131427445;
        public static final int common_google_signin_btn_text_dark_default = 2131427359;
        public static final int common_google_signin_btn_text_dark_disabled = 2131427360;
        public static final int common_google_signin_btn_text_dark_focused = 2131427361;
        public static final int common_google_signin_btn_text_dark_pressed = 2131427362;
        public static final int common_google_signin_btn_text_light = 2131427446;
        public static final int common_google_signin_btn_text_light_default = 2131427363;
        public static final int common_google_signin_btn_text_light_disabled = 2131427364;
        public static final int common_google_signin_btn_text_light_focused = 2131427365;
        public static final int common_google_signin_btn_text_light_pressed = 2131427366;
        public static final int notification_action_color_filter = 2131427328;
        public static final int notification_icon_bg_color = 2131427395;
        public static final int notification_material_background_media_default_color = 2131427396;
        public static final int primary_text_default_material_dark = 2131427403;
        public static final int ripple_material_light = 2131427408;
        public static final int secondary_text_default_material_dark = 2131427409;
        public static final int secondary_text_default_material_light = 2131427410;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837591;
        public static final int common_google_signin_btn_icon_dark = 2130837592;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837593;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837594;
        public static final int common_google_signin_btn_icon_light = 2130837597;
        public static final int common_google_signin_btn_icon_light_focused = 2130837598;
        public static final int common_google_signin_btn_icon_light_normal = 2130837599;
        public static final int common_google_signin_btn_text_dark = 2130837601;
        public static final int common_google_signin_btn_text_dark_focused = 2130837602;
        public static final int common_google_signin_btn_text_dark_normal = 2130837603;
        public static final int common_google_signin_btn_text_light = 2130837606;
        public static final int common_google_signin_btn_text_light_focused = 2130837607;
        public static final int common_google_signin_btn_text_light_normal = 2130837608;
        public static final int notification_action_background = 2130837630;
        public static final int notification_bg = 2130837631;
        public static final int notification_bg_low = 2130837632;
        public static final int notification_bg_low_normal = 2130837633;
        public static final int notification_bg_low_pressed = 2130837634;
        public static final int notification_bg_normal = 2130837635;
        public static final int notification_bg_normal_pressed = 2130837636;
        public static final int notification_icon_background = 2130837637;
        public static final int notification_template_icon_bg = 2130837670;
        public static final int notification_template_icon_low_bg = 2130837671;
        public static final int notification_tile_bg = 2130837638;
        public static final int notify_panel_notification_icon_bg = 2130837639;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131623938;
        public static final int google_play_services_version = 2131623939;
        public static final int status_bar_notification_info_maxnum = 2131623940;
    }

    public static final class layout {
        public static final int notification_action = 2130968607;
        public static final int notification_action_tombstone = 2130968608;
        public static final int notification_media_action = 2130968609;
        public static final int notification_media_cancel_action = 2130968610;
        public static final int notification_template_big_media = 2130968611;
        public static final int notification_template_big_media_custom = 2130968612;
        public static final int notification_template_big_media_narrow = 2130968613;
        public static final int notification_template_big_media_narrow_custom = 2130968614;
        public static final int notification_template_custom_big = 2130968615;
        public static final int notification_template_icon_group = 2130968616;
        public static final int notification_template_lines_media = 2130968617;
        public static final int notification_template_media = 2130968618;
        public static final int notification_template_media_custom = 2130968619;
        public static final int notification_template_part_chronometer = 2130968620;
        public static final int notification_template_part_time = 2130968621;
    }

    public static final class string {
        public static final int common_google_play_services_enable_button = 2131165203;
        public static final int common_google_play_services_enable_text = 2131165204;
        public static final int common_google_play_services_enable_title = 2131165205;
        public static final int common_google_play_services_install_button = 2131165206;
        public static final int common_google_play_services_install_text = 2131165207;
        public static final int common_google_play_services_install_title = 2131165208;
        public static final int common_google_play_services_notification_ticker = 2131165209;
        public static final int common_google_play_services_unknown_issue = 2131165210;
        public static final int common_google_play_services_unsupported_text = 2131165211;
        public static final int common_google_play_services_update_button = 2131165212;
        public static final int common_google_play_services_update_text = 2131165213;
        public static final int common_google_play_services_update_title = 2131165214;
        public static final int common_google_play_services_updating_text = 2131165215;
        public static final int common_google_play_services_wear_update_text = 2131165216;
        public static final int common_open_on_phone = 2131165217;
        public static final int common_signin_button_text = 2131165218;
        public static final int common_signin_button_text_long = 2131165219;
        public static final int status_bar_notification_info_overflow = 2131165227;
    }

    public static final class style {
        public static final int Theme_IAPTheme = 2131296534;
    }

    public static final class styleable {
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] AdsAttrs = new int[]{attr.adSize, attr.adSizes, attr.adUnitId};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] LoadingImageView = new int[]{attr.imageAspectRatioAdjust, attr.imageAspectRatio, attr.circleCrop};
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int[] RecyclerView = new int[]{16842948, 16842993, attr.layoutManager, attr.spanCount, attr.reverseLayout, attr.stackFromEnd};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] SignInButton = new int[]{attr.buttonSize, attr.colorScheme, attr.scopeUris};
    }

    public static final class raw {
    }
}
