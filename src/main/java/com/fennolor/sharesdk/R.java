package com.fennolor.sharesdk;

public final class R {
    private R() {
    }

    public static final class color {

        public static final int actionsheet_blue = 2131099675;

        public static final int alertdialog_line = 2131099678;
        public static final int black = 2131099687;

        public static final int navpage = 2131100447;
        private color() {
        }
    }

    public static final class dimen {

        public static final int dialog_title_btn_height = 2131165606;

        public static final int dialog_title_height = 2131165607;

        public static final int dialog_title_margingtop = 2131165608;

        public static final int dialog_width = 2131165611;
        private dimen() {
        }
    }

    public static final class drawable {

        public static final int alert_bg = 2131230847;

        public static final int alert_btn_left_pressed = 2131230848;

        public static final int alert_trans_bg = 2131230850;

        public static final int alertdialog_left_selector = 2131230851;
        public static final int icon_share_by_system = 2131231683;

        public static final int ssdk_oks_classic_platform_cell_back = 2131232300;

        public static final int ssdk_oks_classic_platfrom_cell_back_nor = 2131232301;

        public static final int ssdk_oks_classic_platfrom_cell_back_sel = 2131232302;

        public static final int ssdk_oks_classic_progressbar = 2131232303;
        public static final int ssdk_oks_classic_qq = 2131232304;

        public static final int ssdk_oks_classic_qzone = 2131232305;

        public static final int ssdk_oks_classic_sinaweibo = 2131232306;

        public static final int ssdk_oks_classic_wechat = 2131232307;

        public static final int ssdk_oks_classic_wechatfavorite = 2131232308;

        public static final int ssdk_oks_classic_wechatmoments = 2131232309;

        public static final int ssdk_oks_ptr_ptr = 2131232310;
        private drawable() {
        }
    }

    public static final class id {

        public static final int btn_cancel = 2131296517;

        public static final int btn_submit = 2131296540;

        public static final int lLayout_bg = 2131297402;

        public static final int txt_msg = 2131299045;
        public static final int txt_title = 2131299046;
        private id() {
        }
    }

    public static final class layout {

        public static final int pay_result = 2131493404;

        public static final int view_alertdialog = 2131493545;

        public static final int wx_view_alertdialog = 2131493564;
        private layout() {
        }
    }

    public static final class string {

        public static final int app_btn1 = 2131886178;

        public static final int app_btn2 = 2131886179;

        public static final int app_btn3 = 2131886180;

        public static final int app_btn4 = 2131886181;

        public static final int app_derect_share = 2131886182;

        public static final int app_name = 2131886183;

        public static final int pay_confirm = 2131887580;
        public static final int pay_fail = 2131887581;

        public static final int pay_sus = 2131887585;

        public static final int ssdk_alipay = 2131888002;

        public static final int ssdk_alipay_client_inavailable = 2131888003;

        public static final int ssdk_alipaymoments = 2131888004;

        public static final int ssdk_baidutieba = 2131888005;

        public static final int ssdk_baidutieba_client_inavailable = 2131888006;

        public static final int ssdk_bluetooth = 2131888007;

        public static final int ssdk_dingding = 2131888008;

        public static final int ssdk_douban = 2131888009;

        public static final int ssdk_dropbox = 2131888010;

        public static final int ssdk_email = 2131888011;

        public static final int ssdk_evernote = 2131888012;

        public static final int ssdk_facebook = 2131888013;

        public static final int ssdk_facebookmessenger = 2131888014;

        public static final int ssdk_facebookmessenger_client_inavailable = 2131888015;

        public static final int ssdk_flickr = 2131888016;

        public static final int ssdk_foursquare = 2131888017;

        public static final int ssdk_gender_female = 2131888018;

        public static final int ssdk_gender_male = 2131888019;

        public static final int ssdk_google_plus_client_inavailable = 2131888020;

        public static final int ssdk_googleplus = 2131888021;

        public static final int ssdk_instagram = 2131888022;

        public static final int ssdk_instagram_client_inavailable = 2131888023;

        public static final int ssdk_instapager_email_or_password_incorrect = 2131888024;

        public static final int ssdk_instapager_login_html = 2131888025;

        public static final int ssdk_instapaper = 2131888026;

        public static final int ssdk_instapaper_email = 2131888027;

        public static final int ssdk_instapaper_login = 2131888028;

        public static final int ssdk_instapaper_logining = 2131888029;

        public static final int ssdk_instapaper_pwd = 2131888030;

        public static final int ssdk_kaixin = 2131888031;

        public static final int ssdk_kakaostory = 2131888032;

        public static final int ssdk_kakaostory_client_inavailable = 2131888033;

        public static final int ssdk_kakaotalk = 2131888034;

        public static final int ssdk_kakaotalk_client_inavailable = 2131888035;

        public static final int ssdk_laiwang = 2131888036;

        public static final int ssdk_laiwang_client_inavailable = 2131888037;

        public static final int ssdk_laiwangmoments = 2131888038;

        public static final int ssdk_line = 2131888039;

        public static final int ssdk_line_client_inavailable = 2131888040;

        public static final int ssdk_linkedin = 2131888041;

        public static final int ssdk_meipai = 2131888042;

        public static final int ssdk_mingdao = 2131888043;

        public static final int ssdk_mingdao_share_content = 2131888044;

        public static final int ssdk_neteasemicroblog = 2131888045;

        public static final int ssdk_oks_cancel = 2131888046;

        public static final int ssdk_oks_confirm = 2131888047;

        public static final int ssdk_oks_contacts = 2131888048;

        public static final int ssdk_oks_multi_share = 2131888049;

        public static final int ssdk_oks_pull_to_refresh = 2131888050;

        public static final int ssdk_oks_refreshing = 2131888051;

        public static final int ssdk_oks_release_to_refresh = 2131888052;

        public static final int ssdk_oks_share = 2131888053;

        public static final int ssdk_oks_share_canceled = 2131888054;

        public static final int ssdk_oks_share_completed = 2131888055;

        public static final int ssdk_oks_share_failed = 2131888056;

        public static final int ssdk_oks_sharing = 2131888057;

        public static final int ssdk_pinterest = 2131888058;

        public static final int ssdk_pinterest_client_inavailable = 2131888059;

        public static final int ssdk_plurk = 2131888060;

        public static final int ssdk_pocket = 2131888061;

        public static final int ssdk_qq = 2131888062;

        public static final int ssdk_qq_client_inavailable = 2131888063;

        public static final int ssdk_qzone = 2131888064;

        public static final int ssdk_renren = 2131888065;

        public static final int ssdk_share_to_baidutieba = 2131888066;

        public static final int ssdk_share_to_facebook = 2131888067;

        public static final int ssdk_share_to_googleplus = 2131888068;

        public static final int ssdk_share_to_mingdao = 2131888069;

        public static final int ssdk_share_to_qq = 2131888070;

        public static final int ssdk_share_to_qzone = 2131888071;

        public static final int ssdk_share_to_qzone_default = 2131888072;

        public static final int ssdk_share_to_youtube = 2131888073;

        public static final int ssdk_shortmessage = 2131888074;

        public static final int ssdk_sinaweibo = 2131888075;

        public static final int ssdk_sohumicroblog = 2131888076;

        public static final int ssdk_sohusuishenkan = 2131888077;

        public static final int ssdk_symbol_ellipsis = 2131888078;

        public static final int ssdk_tencentweibo = 2131888079;

        public static final int ssdk_tumblr = 2131888080;

        public static final int ssdk_twitter = 2131888081;

        public static final int ssdk_use_login_button = 2131888082;

        public static final int ssdk_vkontakte = 2131888083;

        public static final int ssdk_website = 2131888084;

        public static final int ssdk_wechat = 2131888085;

        public static final int ssdk_wechat_client_inavailable = 2131888086;

        public static final int ssdk_wechatfavorite = 2131888087;

        public static final int ssdk_wechatmoments = 2131888088;

        public static final int ssdk_weibo_oauth_regiseter = 2131888089;

        public static final int ssdk_weibo_upload_content = 2131888090;

        public static final int ssdk_whatsapp = 2131888091;

        public static final int ssdk_whatsapp_client_inavailable = 2131888092;

        public static final int ssdk_yixin = 2131888093;

        public static final int ssdk_yixin_client_inavailable = 2131888094;

        public static final int ssdk_yixinmoments = 2131888095;

        public static final int ssdk_youdao = 2131888096;

        public static final int ssdk_youtube = 2131888097;
        private string() {
        }
    }

    public static final class style {

        public static final int NavPage = 2131951940;
        private style() {
        }
    }
}
