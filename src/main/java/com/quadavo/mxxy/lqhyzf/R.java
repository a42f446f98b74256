package com.quadavo.mxxy.lqhyzf;

public final class R {

    public static final class attr {
    }

    public static final class color {
        public static final int colorAccent = 2131034112;
        public static final int colorPrimary = 2131034113;
        public static final int colorPrimaryDark = 2131034114;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2130968576;
        public static final int activity_vertical_margin = 2130968577;
    }

    public static final class drawable {
        public static final int hy_demo_account_delect = 2130837504;
        public static final int hy_demo_account_login = 2130837505;
        public static final int hy_demo_account_more = 2130837506;
        public static final int hy_demo_activity_bg = 2130837507;
        public static final int hy_demo_edittext_bg = 2130837508;
        public static final int hy_demo_edittext_normal_bg = 2130837509;
        public static final int hy_demo_float_dark = 2130837510;
        public static final int hy_demo_float_dark_left = 2130837511;
        public static final int hy_demo_float_dark_right = 2130837512;
        public static final int hy_demo_float_light = 2130837513;
        public static final int hy_demo_float_no_transparent = 2130837514;
        public static final int hy_demo_login_btn_bg = 2130837515;
        public static final int icon = 2130837516;
    }

    public static final class id {
        public static final int activity_main = 2131230720;
        public static final int demo_line = 2131230723;
        public static final int demo_title = 2131230722;
        public static final int hy_btn1 = 2131230724;
        public static final int hy_btn2 = 2131230725;
        public static final int hy_btn3 = 2131230726;
        public static final int hy_demo_delect_account = 2131230734;
        public static final int hy_demo_edit_user = 2131230730;
        public static final int hy_demo_login_account_list = 2131230733;
        public static final int hy_demo_login_account_more_btn = 2131230732;
        public static final int hy_demo_login_btn = 2131230731;
        public static final int hy_dialog_title_layout = 2131230729;
        public static final int pay_name = 2131230727;
        public static final int rootLayout = 2131230721;
        public static final int version_title = 2131230728;
    }

    public static final class layout {
        public static final int activity_main = 2130903040;
        public static final int hy_demo_activity = 2130903041;
        public static final int hy_demo_login_activity = 2130903042;
        public static final int hy_demo_login_more_account_listview = 2130903043;
    }

    public static final class string {
        public static final int app_name = 2131099648;
    }

    public static final class style {
        public static final int AppTheme = 2131165184;
        public static final int ZalleRen_DemoLogin_Dialog = 2131165185;
        public static final int ZalleRen_Transparent = 2131165186;
    }
}
