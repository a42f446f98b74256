package com.galberio.lib;

public final class R {
    public static final class drawable {
        public static final int u9pay_back_btn_bg=0x7f02003e;
        public static final int u9pay_loading_drawable=0x7f02003f;
        public static final int u9pay_login_activity_bg=0x7f020040;
        public static final int u9pay_login_back_btn_onclick=0x7f020041;
        public static final int u9pay_pay_back_btn=0x7f020042;
        public static final int u9pay_pay_back_btn_onclick=0x7f020043;
        public static final int u9pay_qq_vip_quite=0x7f020044;
    }
    public static final class id {
        public static final int hy_login_loading_layout=0x7f0b006b;
        public static final int hy_login_progress_text=0x7f0b006c;
        public static final int zalleren_title_layout=0x7f0b0070;
        public static final int zalleren_title_text=0x7f0b0072;
        public static final int u9pay_pay_back_btn=0x7f0b0071;
        public static final int u9pay_qq_vip_loading=0x7f0b006d;
        public static final int u9pay_qq_vip_quite=0x7f0b006f;
        public static final int u9pay_qq_vip_webview=0x7f0b006e;
        public static final int u9pay_title_layout=0x7f0b0068;
        public static final int u9pay_webview=0x7f0b006a;
        public static final int u9pay_webview_prb=0x7f0b0069;
    }
    public static final class color {
        public static final int hy_background_color_white=0x7f0a0024;
        public static final int hy_dialog_title_color_blue=0x7f0a0025;
        public static final int hy_dialog_title_color_blue_onclick=0x7f0a0026;
        public static final int hy_login_btn_black=0x7f0a0027;
        public static final int hy_login_btn_black_onclick=0x7f0a0028;
        public static final int hy_login_btn_green=0x7f0a0029;
        public static final int hy_login_btn_green_onclick=0x7f0a002a;
        public static final int hy_login_btn_red=0x7f0a002b;
        public static final int hy_login_btn_red_onclick=0x7f0a002c;
        public static final int hy_text_color_balck1=0x7f0a002d;
        public static final int hy_text_color_balck2=0x7f0a002e;
        public static final int hy_text_color_gray=0x7f0a002f;
        public static final int hy_text_color_gray_onclick=0x7f0a0030;
        public static final int hy_text_color_red=0x7f0a0031;
        public static final int hy_text_color_white=0x7f0a0032;
        public static final int hy_text_color_yellow=0x7f0a0033;
        public static final int hy_title_color_balck=0x7f0a0034;
        public static final int hy_title_color_gray=0x7f0a0035;
        public static final int hy_title_color_gray_white=0x7f0a0036;
    }
    public static final class layout {
        public static final int zalleren_gamecenter_layout=0x7f03001a;
        public static final int zalleren_progress_dialog=0x7f03001b;
        public static final int zalleren_qq_vip_web=0x7f03001c;
        public static final int zalleren_title_bar=0x7f03001d;
    }
    public static final class style {
        public static final int ZalleRen_Login_Dialog=0x7f0700a5;
        public static final int ZalleRen_Transparent=0x7f0700a6;
    }
}
