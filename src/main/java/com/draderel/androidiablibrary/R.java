package com.draderel.androidiablibrary;

public final class R {
    public static final class attr {
        public static final int font = 2130837516,
            fontProviderAuthority = 2130837517,
            fontProviderCerts = 2130837518,
            fontProviderFetchStrategy = 2130837519,
            fontProviderFetchTimeout = 2130837520,
            fontProviderPackage = 2130837521,
            fontProviderQuery = 2130837522,
            fontStyle = 2130837523,
            fontWeight = 2130837524;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131558403,
            TextAppearance_Compat_Notification_Info = 2131558404,
            TextAppearance_Compat_Notification_Info_Media = 2131558405,
            TextAppearance_Compat_Notification_Line2 = 2131558406,
            TextAppearance_Compat_Notification_Line2_Media = 2131558407,
            TextAppearance_Compat_Notification_Media = 2131558408,
            TextAppearance_Compat_Notification_Time = 2131558409,
            TextAppearance_Compat_Notification_Time_Media = 2131558410,
            TextAppearance_Compat_Notification_Title = 2131558411,
            TextAppearance_Compat_Notification_Title_Media = 2131558412,
            Widget_Compat_NotificationActionContainer = 2131558417,
            Widget_Compat_NotificationActionText = 2131558418;
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130837517, 2130837518, 2130837519, 2130837520, 2130837521, 2130837522};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 2130837516, 2130837523, 2130837524};
        public static final int FontFamilyFont_android_font = 0,
            FontFamilyFont_android_fontStyle = 2,
            FontFamilyFont_android_fontWeight = 1,
            FontFamilyFont_font = 3,
            FontFamilyFont_fontStyle = 4,
            FontFamilyFont_fontWeight = 5,
            FontFamily_fontProviderAuthority = 0,
            FontFamily_fontProviderCerts = 1,
            FontFamily_fontProviderFetchStrategy = 2,
            FontFamily_fontProviderFetchTimeout = 3,
            FontFamily_fontProviderPackage = 4,
            FontFamily_fontProviderQuery = 5;
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131492932;
    }

    public static final class layout {
        public static final int notification_action = 2131296286,
            notification_action_tombstone = 2131296287,
            notification_media_action = 2131296288,
            notification_media_cancel_action = 2131296289,
            notification_template_big_media = 2131296290,
            notification_template_big_media_custom = 2131296291,
            notification_template_big_media_narrow = 2131296292,
            notification_template_big_media_narrow_custom = 2131296293,
            notification_template_custom_big = 2131296294,
            notification_template_icon_group = 2131296295,
            notification_template_lines_media = 2131296296,
            notification_template_media = 2131296297,
            notification_template_media_custom = 2131296298,
            notification_template_part_chronometer = 2131296299,
            notification_template_part_time = 2131296300;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131230720,
            status_bar_notification_info_maxnum = 2131230722;
    }

    public static final class id {
        public static final int action0 = 2131165196,
            action_container = 2131165197,
            action_divider = 2131165198,
            action_image = 2131165199,
            action_text = 2131165200,
            actions = 2131165201,
            async = 2131165207,
            blocking = 2131165209,
            cancel_action = 2131165215,
            chronometer = 2131165217,
            end_padder = 2131165244,
            forever = 2131165246,
            icon = 2131165247,
            icon_group = 2131165248,
            info = 2131165251,
            italic = 2131165253,
            line1 = 2131165257,
            line3 = 2131165258,
            media_actions = 2131165261,
            normal = 2131165316,
            notification_background = 2131165317,
            notification_main_column = 2131165318,
            notification_main_column_container = 2131165319,
            right_icon = 2131165324,
            right_side = 2131165325,
            status_bar_latest_event_content = 2131165328,
            tag_transition_group = 2131165329,
            text = 2131165330,
            text2 = 2131165331,
            time = 2131165334,
            title = 2131165335;
    }

    public static final class drawable {
        public static final int notification_action_background = 2131099769,
            notification_bg = 2131099770,
            notification_bg_low = 2131099771,
            notification_bg_low_normal = 2131099772,
            notification_bg_low_pressed = 2131099773,
            notification_bg_normal = 2131099774,
            notification_bg_normal_pressed = 2131099775,
            notification_icon_background = 2131099776,
            notification_template_icon_bg = 2131099777,
            notification_template_icon_low_bg = 2131099778,
            notification_tile_bg = 2131099779,
            notify_panel_notification_icon_bg = 2131099780;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131034141,
            compat_button_inset_vertical_material = 2131034142,
            compat_button_padding_horizontal_material = 2131034143,
            compat_button_padding_vertical_material = 2131034144,
            compat_control_corner_material = 2131034145,
            notification_action_icon_size = 2131034146,
            notification_action_text_size = 2131034147,
            notification_big_circle_margin = 2131034148,
            notification_content_margin_start = 2131034149,
            notification_large_icon_height = 2131034150,
            notification_large_icon_width = 2131034151,
            notification_main_column_padding_top = 2131034152,
            notification_media_narrow_margin = 2131034153,
            notification_right_icon_size = 2131034154,
            notification_right_side_padding_top = 2131034155,
            notification_small_icon_background_padding = 2131034156,
            notification_small_icon_size_as_large = 2131034157,
            notification_subtext_size = 2131034158,
            notification_top_pad = 2131034159,
            notification_top_pad_large_text = 2131034160;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2130968618,
            notification_icon_bg_color = 2130968619,
            notification_material_background_media_default_color = 2130968620,
            primary_text_default_material_dark = 2130968622,
            ripple_material_light = 2130968623,
            secondary_text_default_material_dark = 2130968624,
            secondary_text_default_material_light = 2130968625;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130903040;
    }
}
