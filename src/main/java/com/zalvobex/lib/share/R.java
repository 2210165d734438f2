package com.zalvobex.lib.share;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int icon_platform_qq = 2131231665;

        public static final int icon_platform_qzone = 2131231666;

        public static final int icon_platform_sina = 2131231667;

        public static final int icon_platform_system = 2131231668;

        public static final int icon_platform_wechat = 2131231669;

        public static final int icon_platform_wechat_fav = 2131231670;

        public static final int icon_platform_wechatmoments = 2131231671;
    }

    public static final class id {
        private id() {
        }

        public static final int cl_share = 2131296633;

        public static final int icon_platform = 2131297005;

        public static final int rv_share = 2131298153;

        public static final int tv_platform_name = 2131298821;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_author_ckl = 2131492912;

        public static final int activity_ckl_share = 2131492935;

        public static final int activity_share_platform = 2131492989;

        public static final int item_share_platform = 2131493297;
    }

    public static final class style {
        private style() {
        }

        public static final int ActivityDialog = 2131951618;

        public static final int ActivityDialogGray = 2131951619;

        public static final int AlertDialogStyle = 2131951624;

        public static final int CustomDialog = 2131951903;

        public static final int CustomDialogTransparent = 2131951904;

        public static final int ThemeAnimation = 2131952284;

        public static final int ThemeAnimationActivity = 2131952285;

        public static final int ThemeFullScreenTranslucent = 2131952287;
    }
}
