package com.zenrovel.pointhome;

public final class R {
    private R() {}

    public static final class color {
        public static final int avtcb_clr_fill_error = 2131099709;

        public static final int avtcb_clr_off = 2131099710;

        public static final int avtcb_clr_pale_blue = 2131099711;

        public static final int avtcb_clr_white = 2131099712;

        public static final int black = 2131099717;

        public static final int white = 2131100606;

        private color() {}
    }

    public static final class dimen {
        public static final int fab_margin = 2131166034;

        public static final int webview_rounded_corner = 2131166708;

        private dimen() {}
    }

    public static final class drawable {
        public static final int ph_br_rounded_top = 2131231658;

        public static final int ph_bt_circle_black_close = 2131231659;

        public static final int ph_bt_circle_white_close = 2131231660;

        public static final int ph_bt_layout_negative = 2131231661;

        public static final int ph_bt_layout_positive = 2131231662;

        public static final int ph_di_close_black = 2131231663;

        public static final int ph_di_round_background = 2131231664;

        public static final int ph_fb_close_white = 2131231665;

        public static final int ph_fb_coin_stroke_unit = 2131231666;

        public static final int ph_fb_frame_unit = 2131231667;

        public static final int ph_fb_hole = 2131231668;

        public static final int ph_fb_ic_coin_fill_unit = 2131231669;

        public static final int ph_fb_ic_coin_fly = 2131231670;

        public static final int ph_fb_ic_coin_mark_c_unit = 2131231671;

        public static final int ph_fb_ic_coin_off = 2131231672;

        public static final int ph_fb_ic_coin_on = 2131231673;

        public static final int ph_fb_ic_service_error = 2131231674;

        public static final int ph_fb_ic_service_inspection = 2131231675;

        public static final int ph_fb_ic_service_no_connect = 2131231676;

        public static final int ph_fb_ic_service_not_allow = 2131231677;

        public static final int ph_fb_ic_service_progress = 2131231678;

        public static final int ph_fb_shp_ol_oval_ff0000 = 2131231679;

        public static final int ph_fb_shp_ol_oval_ffffff = 2131231680;

        public static final int ph_ic_circle_placeholder = 2131231681;

        public static final int ph_ic_service_not_connect = 2131231682;

        private drawable() {}
    }

    public static final class id {
        public static final int avt_cp_base_drop_zone_view = 2131362223;

        public static final int avt_cp_base_overlay_cashButtonView = 2131362224;

        public static final int avt_cp_base_wrap_drag_zone = 2131362225;

        public static final int avt_cp_cbsp_ly_attendance_contents = 2131362226;

        public static final int avt_cp_iv_drop_zone_delete = 2131362227;

        public static final int avt_cp_tv_drop_zone_info = 2131362228;

        public static final int avt_cp_tv_drop_zone_info_description = 2131362229;

        public static final int banner_ad_layout = 2131362233;

        public static final int banner_content = 2131362236;

        public static final int banner_frame = 2131362239;

        public static final int container = 2131362479;

        public static final int interstitial_content = 2131363423;

        public static final int interstitial_frame = 2131363427;

        public static final int net_error_close = 2131363822;

        public static final int ph_background_layer = 2131364073;

        public static final int ph_content_container = 2131364074;

        public static final int ph_error_title = 2131364075;

        public static final int ph_error_title_description = 2131364076;

        public static final int ph_fb_bg_cover_frame = 2131364077;

        public static final int ph_fb_bg_cover_hole = 2131364078;

        public static final int ph_fb_iv_center_icon = 2131364079;

        public static final int ph_fb_iv_frame = 2131364080;

        public static final int ph_fb_iv_stateholder = 2131364081;

        public static final int ph_fb_tv_coin = 2131364082;

        public static final int ph_popup_banner_close = 2131364083;

        public static final int ph_sdk_container = 2131364084;

        public static final int ph_sdk_dummy_container = 2131364085;

        public static final int point_home_main_view_container = 2131364087;

        public static final int popup_ad_layout = 2131364088;

        public static final int popup_banner_close_position = 2131364089;

        public static final int popup_banner_container = 2131364090;

        public static final int popup_banner_content = 2131364091;

        public static final int progressBar = 2131364122;

        public static final int state_container = 2131364339;

        private id() {}
    }

    public static final class layout {
        public static final int avtcb_ly_cashbutton_widget = 2131558634;

        public static final int avtcb_ly_component_floating_button = 2131558635;

        public static final int ph_banner_ad_view = 2131558897;

        public static final int ph_bottom_sheet_network_error_popup = 2131558898;

        public static final int ph_dashboard_content_view = 2131558899;

        public static final int ph_interstitial_ad_view = 2131558900;

        public static final int ph_main_presenter = 2131558901;

        public static final int ph_popup_ad_view = 2131558902;

        public static final int ph_state_view = 2131558903;

        private layout() {}
    }

    public static final class string {
        public static final int app_name = 2131951762;

        public static final int first_fragment_label = 2131952043;

        public static final int next = 2131952331;

        public static final int point_home_string_dialog_message_request_adid = 2131952398;

        public static final int point_home_string_dialog_message_session_expiration = 2131952399;

        public static final int point_home_string_dialog_message_session_init_delay = 2131952400;

        public static final int point_home_string_dialog_message_session_init_fail = 2131952401;

        public static final int point_home_string_dialog_negative = 2131952402;

        public static final int point_home_string_dialog_positive = 2131952403;

        public static final int point_home_string_dialog_request_adid_positive = 2131952404;

        public static final int point_home_string_dialog_title_request_adid = 2131952405;

        public static final int point_home_string_dialog_title_session_expiration = 2131952406;

        public static final int point_home_string_dialog_title_session_init_delay = 2131952407;

        public static final int point_home_string_dialog_title_session_init_fail = 2131952408;

        public static final int point_home_string_server_connection_error = 2131952409;

        public static final int point_home_string_server_network_error = 2131952410;

        public static final int point_home_string_server_unknown_errorr = 2131952411;

        public static final int point_home_string_state_messeage_network_error = 2131952412;

        public static final int point_home_string_state_title_loading = 2131952413;

        public static final int point_home_string_state_title_network_error = 2131952414;

        public static final int point_home_string_unable_out_browser = 2131952415;

        public static final int previous = 2131952431;

        public static final int second_fragment_label = 2131952608;

        public static final int title_activity_main = 2131952658;

        private string() {}
    }

    public static final class style {
        public static final int BottomSheet = 2132017479;

        public static final int BottomSheetDialog = 2132017480;

        public static final int MyDialogTheme = 2132017516;

        public static final int NegativeButtonStyle = 2132017520;

        public static final int PositiveButtonStyle = 2132017548;

        private style() {}
    }
}
