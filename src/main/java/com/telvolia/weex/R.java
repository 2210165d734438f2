package com.telvolia.weex;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int slide_out_down = 2130772065;
        public static final int slide_out_left = 2130772066;
        public static final int slide_out_up = 2130772069;

        private anim() {
        }
    }

    public static final class attr {
        public static final int full_screen = 2130969151;
        public static final int landScape = 2130969267;
        public static final int waveAmplitude = 2130970224;
        public static final int waveColor = 2130970225;
        public static final int waveFillBottom = 2130970227;
        public static final int waveFillTop = 2130970228;
        public static final int waveFillType = 2130970229;
        public static final int waveProgress = 2130970233;
        public static final int waveSpeed = 2130970235;
        public static final int waveStart = 2130970236;
        public static final int waveStartPeriod = 2130970237;
        public static final int waveType = 2130970238;

        private attr() {
        }
    }

    public static final class color {
        public static final int colorAccent = 2131099751;
        public static final int colorPrimary = 2131099753;
        public static final int colorPrimaryDark = 2131099754;
        public static final int lighter_gray = 2131099947;

        private color() {
        }
    }

    public static final class drawable {
        public static final int bg_bt_lighter_gray = 2131230881;
        public static final int bg_bt_lighter_gray_b10 = 2131230882;
        public static final int bg_bt_white = 2131230883;
        public static final int bg_bt_white_b10 = 2131230884;
        public static final int icon_jr_weex_failed = 2131231654;
        public static final int icon_jr_weex_success = 2131231655;
        public static final int icon_wx_close_normal = 2131231695;
        public static final int icon_wx_close_pressed = 2131231696;
        public static final int selector_bg_bt = 2131232172;
        public static final int selector_bg_bt_last = 2131232173;
        public static final int selector_wx_close = 2131232179;
        public static final int switch_custom_thumb_off = 2131232345;
        public static final int switch_custom_thumb_on = 2131232346;
        public static final int switch_custom_thumb_selector = 2131232347;
        public static final int switch_custom_track_off = 2131232348;
        public static final int switch_custom_track_on = 2131232349;
        public static final int switch_custom_track_selector = 2131232350;

        private drawable() {
        }
    }

    public static final class id {
        public static final int bottom = 2131296469;
        public static final int container = 2131296667;
        public static final int cos = 2131296680;
        public static final int fl_container = 2131296877;
        public static final int grade_layout = 2131296937;
        public static final int gradepb = 2131296938;
        public static final int iv_loading_show_icon = 2131297251;
        public static final int iv_nav_bar_left = 2131297277;
        public static final int iv_nav_bar_right = 2131297278;
        public static final int iv_record = 2131297329;
        public static final int iv_wx_loading = 2131297388;
        public static final int iv_wx_loading_failed = 2131297389;
        public static final int keyboardPlace = 2131297400;
        public static final int ll_container = 2131297473;
        public static final int ll_loading_show = 2131297510;
        public static final int ll_wx_close = 2131297582;
        public static final int lottieView = 2131297596;
        public static final int pagView = 2131297738;
        public static final int pb_record = 2131297769;
        public static final int pb_wait = 2131297770;
        public static final int pb_weex_loading = 2131297772;
        public static final int rl_loading_show = 2131298028;
        public static final int rl_nav_bar_container = 2131298039;
        public static final int root = 2131298104;
        public static final int sin = 2131298233;
        public static final int top = 2131298415;
        public static final int tv_left = 2131298749;
        public static final int tv_loading_failed = 2131298760;
        public static final int tv_loading_show_msg = 2131298761;
        public static final int tv_msg = 2131298779;
        public static final int tv_nav_bar_left = 2131298787;
        public static final int tv_nav_bar_right = 2131298788;
        public static final int tv_nav_bar_title = 2131298789;
        public static final int tv_right = 2131298889;
        public static final int tv_title = 2131298972;
        public static final int tv_try = 2131298996;
        public static final int view_div = 2131299085;
        public static final int view_wx_close = 2131299119;
        public static final int view_wx_menu = 2131299120;
        public static final int waveView1 = 2131299136;
        public static final int waveView2 = 2131299137;
        public static final int weex_image_id = 2131299142;
        public static final int wv_chinese = 2131299155;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_wx_navigator = 2131493004;
        public static final int activity_wx_page = 2131493005;
        public static final int activity_wx_part = 2131493006;
        public static final int dialog_wx_alert = 2131493149;
        public static final int item_button = 2131493248;
        public static final int view_eval_score = 2131493547;
        public static final int view_weex_eval_record = 2131493552;
        public static final int view_weex_hzt = 2131493553;
        public static final int view_weex_lottie = 2131493554;
        public static final int view_weex_nav_bar = 2131493555;
        public static final int view_weex_pag = 2131493556;

        private layout() {
        }
    }

    public static final class style {
        public static final int NoTitleDialog = 2131951941;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] RadarWaveView = new int[]{2130970224, 2130970225,
                2130970227, 2130970228, 2130970229, 2130970233, 2130970235, 2130970236,
                2130970237, 2130970238};
        public static final int RadarWaveView_waveAmplitude = 0;
        public static final int RadarWaveView_waveColor = 1;
        public static final int RadarWaveView_waveFillBottom = 2;
        public static final int RadarWaveView_waveFillTop = 3;
        public static final int RadarWaveView_waveFillType = 4;
        public static final int RadarWaveView_waveProgress = 5;
        public static final int RadarWaveView_waveSpeed = 6;
        public static final int RadarWaveView_waveStart = 7;
        public static final int RadarWaveView_waveStartPeriod = 8;
        public static final int RadarWaveView_waveType = 9;
        public static final int[] WeexContainerView = new int[]{2130969151, 2130969267};
        public static final int WeexContainerView_full_screen = 0;
        public static final int WeexContainerView_landScape = 1;

        private styleable() {
        }
    }
}
