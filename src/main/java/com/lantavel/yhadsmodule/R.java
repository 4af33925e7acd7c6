package com.lantavel.yhadsmodule;

public final class R {

    public static final class color {
        public static final int tb_munion_item_force = 2131165220;
    }

    public static final class dimen {
        public static final int gift_icon_size = 2131230733;
    }

    public static final class drawable {
        public static final int gift_light = 2130837543;
        public static final int gift_light2 = 2130837544;
        public static final int gift_light3 = 2130837545;
        public static final int gift_light_off = 2130837546;
        public static final int giftanim = 2130837547;
        public static final int giftanim2 = 2130837548;
        public static final int giftbox_1 = 2130837549;
        public static final int giftbox_2 = 2130837550;
        public static final int giftbox_3 = 2130837551;
        public static final int giftbox_4 = 2130837552;
        public static final int giftlighting = 2130837553;
        public static final int goodluck = 2130837554;
        public static final int icon_1 = 2130837560;
        public static final int icon_2 = 2130837561;
        public static final int icon_3 = 2130837562;
        public static final int icon_4 = 2130837563;
        public static final int tb_munion_icon = 2130837621;
        public static final int tb_munion_item_selector = 2130837622;
        public static final int umeng_common_gradient_green = 2130837624;
        public static final int umeng_common_gradient_orange = 2130837625;
        public static final int umeng_common_gradient_red = 2130837626;
        public static final int umeng_fb_bar_bg = 2130837627;
        public static final int umeng_fb_statusbar_icon = 2130837628;
        public static final int umeng_fb_top_banner = 2130837629;
        public static final int umeng_strock_bg_1 = 2130837630;
        public static final int umeng_update_btn_check_off_focused_holo_light = 2130837631;
        public static final int umeng_update_btn_check_off_holo_light = 2130837632;
        public static final int umeng_update_btn_check_off_pressed_holo_light = 2130837633;
        public static final int umeng_update_btn_check_on_focused_holo_light = 2130837634;
        public static final int umeng_update_btn_check_on_holo_light = 2130837635;
        public static final int umeng_update_btn_check_on_pressed_holo_light = 2130837636;
        public static final int umeng_update_button_cancel_bg_focused = 2130837637;
        public static final int umeng_update_button_cancel_bg_normal = 2130837638;
        public static final int umeng_update_button_cancel_bg_selector = 2130837639;
        public static final int umeng_update_button_cancel_bg_tap = 2130837640;
        public static final int umeng_update_button_check_selector = 2130837641;
        public static final int umeng_update_button_close_bg_selector = 2130837642;
        public static final int umeng_update_button_ok_bg_focused = 2130837643;
        public static final int umeng_update_button_ok_bg_normal = 2130837644;
        public static final int umeng_update_button_ok_bg_selector = 2130837645;
        public static final int umeng_update_button_ok_bg_tap = 2130837646;
        public static final int umeng_update_close_bg_normal = 2130837647;
        public static final int umeng_update_close_bg_tap = 2130837648;
        public static final int umeng_update_dialog_bg = 2130837649;
        public static final int umeng_update_title_bg = 2130837650;
        public static final int umeng_update_wifi_disable = 2130837651;
    }

    public static final class id {
        public static final int ad_image = 2131296319;
        public static final int app = 2131296335;
        public static final int appIcon = 2131296336;
        public static final int description = 2131296340;
        public static final int loading = 2131296323;
        public static final int notification = 2131296338;
        public static final int progress_bar = 2131296341;
        public static final int progress_frame = 2131296321;
        public static final int progress_text = 2131296337;
        public static final int promoter_frame = 2131296320;
        public static final int status_msg = 2131296322;
        public static final int title = 2131296339;
        public static final int umeng_common_app = 2131296324;
        public static final int umeng_common_appIcon = 2131296325;
        public static final int umeng_common_description = 2131296329;
        public static final int umeng_common_icon_view = 2131296331;
        public static final int umeng_common_notification = 2131296327;
        public static final int umeng_common_notification_controller = 2131296332;
        public static final int umeng_common_progress_bar = 2131296330;
        public static final int umeng_common_progress_text = 2131296326;
        public static final int umeng_common_rich_notification_cancel = 2131296334;
        public static final int umeng_common_rich_notification_continue = 2131296333;
        public static final int umeng_common_title = 2131296328;
        public static final int umeng_update_content = 2131296345;
        public static final int umeng_update_frame = 2131296342;
        public static final int umeng_update_id_cancel = 2131296348;
        public static final int umeng_update_id_check = 2131296346;
        public static final int umeng_update_id_close = 2131296344;
        public static final int umeng_update_id_ignore = 2131296349;
        public static final int umeng_update_id_ok = 2131296347;
        public static final int umeng_update_wifi_indicator = 2131296343;
        public static final int update_ignore = 2131296351;
        public static final int update_tip_info = 2131296350;
    }

    public static final class layout {
        public static final int main = 2130903043;
        public static final int tb_munion_aditem = 2130903052;
        public static final int tb_munion_adview = 2130903053;
        public static final int umeng_common_download_notification = 2130903054;
        public static final int umeng_download_notification = 2130903055;
        public static final int umeng_update_dialog = 2130903056;
        public static final int update_layout = 2130903057;
    }

    public static final class string {
        public static final int UMAppUpdate = 2131427328;
        public static final int UMBreak_Network = 2131427329;
        public static final int UMDialog_InstallAPK = 2131427330;
        public static final int UMGprsCondition = 2131427331;
        public static final int UMIgnore = 2131427332;
        public static final int UMNewVersion = 2131427333;
        public static final int UMNotNow = 2131427334;
        public static final int UMTargetSize = 2131427335;
        public static final int UMToast_IsUpdating = 2131427336;
        public static final int UMUpdateCheck = 2131427337;
        public static final int UMUpdateContent = 2131427338;
        public static final int UMUpdateNow = 2131427339;
        public static final int UMUpdateSize = 2131427340;
        public static final int UMUpdateTitle = 2131427341;
        public static final int tb_munion_tip_download_prefix = 2131427396;
        public static final int umeng_common_action_cancel = 2131427401;
        public static final int umeng_common_action_continue = 2131427402;
        public static final int umeng_common_action_info_exist = 2131427403;
        public static final int umeng_common_action_pause = 2131427404;
        public static final int umeng_common_download_failed = 2131427405;
        public static final int umeng_common_download_finish = 2131427406;
        public static final int umeng_common_download_notification_prefix = 2131427407;
        public static final int umeng_common_icon = 2131427408;
        public static final int umeng_common_info_interrupt = 2131427409;
        public static final int umeng_common_network_break_alert = 2131427410;
        public static final int umeng_common_patch_finish = 2131427411;
        public static final int umeng_common_pause_notification_prefix = 2131427412;
        public static final int umeng_common_silent_download_finish = 2131427413;
        public static final int umeng_common_start_download_notification = 2131427414;
        public static final int umeng_common_start_patch_notification = 2131427415;
        public static final int update_tip = 2131427416;
    }
}
