package com.fenravel.affiliateapp;

public final class R {
    private R() {}

    public static final class id {
        private id() {}
        public static int main = 0x7f080126;

        public static int action_homeFragment_to_bottomMenuFragment = 0x7f08003f;

        public static int action_homeFragment_to_maintenanceFragment = 0x7f080040;

        public static int action_homeFragment_to_subAffiliateFragment = 0x7f080041;

        public static int action_homeFragment_to_supportFragment = 0x7f080042;

        public static int action_landingScreenFragment_to_homeFragment = 0x7f080044;

        public static int bottomMenuFragment = 0x7f08006a;

        public static int crd_btn_update_available = 0x7f080099;

        public static int crd_header = 0x7f08009b;

        public static int crd_download = 0x7f08009a;

        public static int homeFragment = 0x7f0800f0;

        public static int img_logo = 0x7f0800fb;

        public static int landingScreenFragment = 0x7f08010f;

        public static int lyt_child_web_view = 0x7f08011c;

        public static int lyt_head = 0x7f08011d;

        public static int lyt_loader = 0x7f08011e;

        public static int lyt_loading = 0x7f08011f;

        public static int lyt_logo = 0x7f080120;

        public static int lyt_no_internet = 0x7f080121;

        public static int lyt_progressbar = 0x7f080122;

        public static int lyt_update = 0x7f080123;

        public static int lyt_web_view = 0x7f080124;

        public static int btn_submit = 0x7f080074;

        public static int et_domain_host = 0x7f0800cd;

        public static int iv_back_arrow = 0x7f080104;

        public static int iv_cancel = 0x7f080105;

        public static int iv_close = 0x7f080106;

        public static int iv_dummy = 0x7f080107;

        public static int iv_loader = 0x7f080108;

        public static int iv_logo_load = 0x7f080109;

        public static int iv_no_internet = 0x7f08010a;

        public static int iv_ticket = 0x7f08010b;

        public static int maintenance = 0x7f080127;

        public static int maintenanceFragment = 0x7f080128;

        public static int maintenance_heading = 0x7f080129;

        public static int maintenance_img = 0x7f08012a;

        public static int maintenance_textView2 = 0x7f08012b;

        public static int myGif = 0x7f080168;

        public static int nav_fragment = 0x7f08016a;

        public static int nav_graph = 0x7f08016b;

        public static int pb_custom_header = 0x7f0801a1;

        public static int subAffiliateFragment = 0x7f0801f3;

        public static int supportFragment = 0x7f0801f6;

        public static int sw_internet = 0x7f0801f8;

        public static int tv_app_update = 0x7f08022a;

        public static int tv_baseUrl_footer = 0x7f08022b;

        public static int tv_download = 0x7f08022c;

        public static int tv_enter_host = 0x7f08022d;

        public static int tv_heading = 0x7f08022e;

        public static int tv_loading = 0x7f08022f;

        public static int tv_logout = 0x7f080230;

        public static int tv_no_internet = 0x7f080231;

        public static int tv_refresh = 0x7f080232;

        public static int tv_show_content = 0x7f080233;

        public static int update_heading = 0x7f080238;

        public static int update_img = 0x7f080239;

        public static int wv_child_web_view = 0x7f08024e;

        public static int wv_sub_affiliate = 0x7f08024f;

        public static int wv_whatsapp = 0x7f080250;

        public static int wv_whatsapp_support = 0x7f080251;
    }

    public static final class layout {
        private layout() {}
        public static int activity_app_configuration = 0x7f0b001c;

        public static int activity_launcher = 0x7f0b001d;

        public static int child_web_view_dialog_xml = 0x7f0b0021;

        public static int custom_network_alert = 0x7f0b0023;

        public static int custom_progress_bar_xml = 0x7f0b0024;

        public static int activity_main = 0x7f0b001e;

        public static int fragment_bottom_menu = 0x7f0b0034;

        public static int fragment_home = 0x7f0b0035;

        public static int fragment_landing_screen = 0x7f0b0036;

        public static int fragment_maintenance = 0x7f0b0037;

        public static int fragment_sub_affiliate = 0x7f0b0038;

        public static int fragment_support = 0x7f0b0039;

        public static int layout_header = 0x7f0b003c;

    }

    public static final class navigation {
        private navigation() {}
        public static int nav_graph = 0x7f0e0000;
    }

    public static final class anim {
        private anim() {}
        public static int nav_slide_in_bottom = 0x7f010030;
        public static int nav_slide_in_left = 0x7f010031;
        public static int nav_slide_in_right = 0x7f010032;
        public static int nav_slide_in_top = 0x7f010033;
        public static int nav_slide_out_bottom = 0x7f010034;
        public static int nav_slide_out_left = 0x7f010035;
        public static int nav_slide_out_right = 0x7f010036;
        public static int nav_slide_out_top = 0x7f010037;
    }

    public static final class color {
        private color() {}
        public static int black = 0x7f050021;
        public static int blue = 0x7f050022;
        public static int gray = 0x7f05006e;
        public static int green = 0x7f05006f;
        public static int half_transparent = 0x7f050070;
        public static int light_blue = 0x7f050073;
        public static int light_green = 0x7f050074;
        public static int light_pink = 0x7f050075;
        public static int light_red = 0x7f050076;
        public static int light_yellow = 0x7f050077;
        public static int pink = 0x7f050309;
        public static int red = 0x7f050312;
        public static int status_bar_red = 0x7f050319;
        public static int trans = 0x7f050322;
        public static int transparent = 0x7f050323;
        public static int white = 0x7f050324;
        public static int yellow = 0x7f050325;
    }

    public static final class drawable {
        private drawable() {}
        public static int app_loader = 0x7f070078;
        public static int common_btn = 0x7f070083;

        public static int edit_txt_border_gray = 0x7f07009c;

        public static int ic_launcher_background = 0x7f0700a9;

        public static int ic_launcher_foreground = 0x7f0700aa;

        public static int ic_stat_onesignal_default = 0x7f0700b4;

        public static int img_add = 0x7f0700b5;

        public static int img_add_filled = 0x7f0700b6;

        public static int img_balance = 0x7f0700b7;

        public static int img_cancel = 0x7f0700b8;

        public static int img_double_arrow_down = 0x7f0700b9;

        public static int img_exchange = 0x7f0700ba;

        public static int img_home = 0x7f0700bb;

        public static int img_left_arrow = 0x7f0700bc;

        public static int img_logo = 0x7f0700bd;

        public static int img_maintenance = 0x7f0700be;

        public static int img_menu = 0x7f0700bf;

        public static int img_pointer = 0x7f0700c0;

        public static int img_report_icon = 0x7f0700c1;

        public static int img_road_cross = 0x7f0700c2;

        public static int img_software_update = 0x7f0700c3;

        public static int img_update = 0x7f0700c4;

        public static int logo_img = 0x7f0700c6;

        public static int rectangle_border = 0x7f07010f;

        public static int rectangle_curve = 0x7f070110;

    }

    public static final class mipmap {
        private mipmap() {}
        public static int app_logo = 0x7f0d0000;

        public static int ic_launcher = 0x7f0d0001;

        public static int ic_launcher_round = 0x7f0d0002;

    }

    public static final class string {
        private string() {}
        public static int app_name = 0x7f11001c;

        public static int dialogMessage = 0x7f110043;

        public static int dialogTitle = 0x7f110044;

        public static int hello_blank_fragment = 0x7f11004e;

        public static int tv_got_it = 0x7f1100ce;

        public static int tv_hint_content = 0x7f1100cf;

        public static int tv_hint_heading = 0x7f1100d0;

        public static int tv_something_went_wrong_please_try_again_later = 0x7f1100d1;

        public static int txt_app_maintenance = 0x7f1100d2;

        public static int txt_app_name = 0x7f1100d3;

        public static int txt_app_updating = 0x7f1100d4;

        public static int txt_loading = 0x7f1100d5;

        public static int txt_maintenance = 0x7f1100d6;

        public static int txt_poor_connection_please_check_your_network = 0x7f1100d7;

        public static int txt_update_heading = 0x7f1100d8;

        public static int missing_permission_read_contact = 0x7f11007c;
    }

    public static final class style {
        private style() {}
        public static int HeadingText = 0x7f120123;

        public static int MicroSmallText = 0x7f120138;

        public static int NanoSmallText = 0x7f120139;

        public static int NormalText = 0x7f12013a;

        public static int SmallText = 0x7f120198;

        public static int TextOnly = 0x7f120216;

        public static int Theme_AffiliateApp = 0x7f120217;

    }

    public static final class xml {
        private xml() {}
        public static int backup_rules = 0x7f140000;

        public static int data_extraction_rules = 0x7f140001;

        public static int file_paths = 0x7f140002;

    }
}
